/*
 * Fills the task detail screen from the task-detail API reply. A reply with code "200" is parsed
 * with Gson into a task detail bean, which is stored on the activity. The bean is then spread over
 * the screen: header fields, optional rows hidden when empty, the checker or applicant row, the
 * progress badge, the priority badge, the report list and attachments split into images and files.
 * Any other code hides the detail layout and shows a no-permission dialog or a toast with the
 * server message. A malformed body is caught and only printed.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.TaskDetailActivity;
import com.jalverix.quarolor.oa.bean.TaskDetailBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.google.gson.Gson;

import app.net.ApiCallback;
import app.util2.AppUtils;
import app.home.popup.SimpleDialog;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailLoadCallback extends ApiCallback<ResponseBody> {
    /**
     * Public. The listeners built further down receive this callback rather than the activity
     * itself.
     */
    public final TaskDetailActivity activity;

    public TaskDetailLoadCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure() {

    }

    @Override
    public void success(ResponseBody response) throws IOException {
        try {
            JSONObject jsonObject = new JSONObject(response.string());
            // The code is compared as text. optString turns a numeric 200 into "200", so either
            // form matches.
            if (TextUtils.equals("200", jsonObject.optString("code"))) {
                // The parsed object is serialised again for Gson, so the whole reply, including
                // code and message, maps onto the bean.
                TaskDetailBean taskDetail = new Gson().fromJson(jsonObject.toString(), TaskDetailBean.class);
                TaskDetailActivity.getTaskDetailLayout(activity).setVisibility(View.VISIBLE);
                TaskDetailActivity.setTaskDetail(activity, taskDetail);
                TaskDetailBean.DataBean.TaskInfoBean taskInfo = taskDetail.getData().getTaskInfo();
                TaskDetailActivity.getTitleText(activity).setText(taskInfo.getTitle());
                TaskDetailActivity.getNotes(activity).setText(taskInfo.getEmployeeName());
                TaskDetailActivity.getNoteDate(activity).setText(TextUtils.concat("| " , taskInfo.getIssueTime()));
                TaskDetailActivity.getEndDate(activity).setText(taskInfo.getEndTime());

                // Each optional row below follows the same pattern: its text is set first, then
                // the row is hidden when the value is null or empty.
                if (TextUtils.isEmpty(taskInfo.getEndTime())){
                    TaskDetailActivity.getEndDateLayout(activity).setVisibility(View.GONE);
                }else {
                    TaskDetailActivity.getEndDateLayout(activity).setVisibility(View.VISIBLE);
                }



                TaskDetailActivity.getTaskDesc(activity).setText(taskInfo.getRemark());

                if (TextUtils.isEmpty(taskInfo.getRemark())){
                    TaskDetailActivity.getTaskDescLayout(activity).setVisibility(View.GONE);
                }else {
                    TaskDetailActivity.getTaskDescLayout(activity).setVisibility(View.VISIBLE);
                }

                // The copy range reads like "2个部门3个同事" (2 departments, 3 colleagues). The row
                // hides only when both counts are exactly the string "0"; a null count shows as
                // "null" in the text.
                TaskDetailActivity.getTaskCopyRange(activity).setText(String.format("%s个部门%s个同事", taskDetail.getData().getIccDeptNum(), taskDetail.getData().getIccEmpNum()));
                if (TextUtils.equals("0", taskDetail.getData().getIccDeptNum()) && TextUtils.equals("0", taskDetail.getData().getIccEmpNum())) {
                    TaskDetailActivity.getTaskCopyLayout(activity).setVisibility(View.GONE);
                } else {
                    TaskDetailActivity.getTaskCopyLayout(activity).setVisibility(View.VISIBLE);
                }

                //是否显示关联产品
                TaskDetailActivity.getLinkProduct(activity).setText(taskInfo.getFormDescribe());

                if (TextUtils.isEmpty(taskInfo.getFormDescribe())){

                    TaskDetailActivity.getLinkProductLayout(activity).setVisibility(View.GONE);
                }
                else {
                    TaskDetailActivity.getLinkProductLayout(activity).setVisibility(View.VISIBLE);
                }


                // The whole content block hides only when every optional value is empty,
                // copyemployee included, and both copy counts are "0". The attach line is hidden
                // here together with it.
                if (TextUtils.isEmpty(taskInfo.getEndTime())
                        &&TextUtils.isEmpty(taskInfo.getRemark())
                        &&TextUtils.isEmpty(taskDetail.getData().getCopyemployee())
                        &&TextUtils.isEmpty(taskInfo.getFormDescribe())
                        && TextUtils.equals("0", taskDetail.getData().getIccDeptNum())
                        && TextUtils.equals("0", taskDetail.getData().getIccEmpNum())) {

                    TaskDetailActivity.getContentLayout(activity).setVisibility(View.GONE);
                    TaskDetailActivity.getAttachLine(activity).setVisibility(View.GONE);
                }else {
                    TaskDetailActivity.getContentLayout(activity).setVisibility(View.VISIBLE);
                }


                String breifName = taskDetail.getData().getBreifName();
                TaskDetailActivity.getExecutorText(activity).setText(breifName);
                TaskDetailActivity.getCheckText(activity).setText(taskDetail.getData().getCheckName());
                // Three values of the apply count mean no applications: empty, "0" and the text
                // "null". In that case the row shows the checker name, with "等N人" (N people in
                // all) taken from the check count.
                if (TextUtils.isEmpty(taskDetail.getData().getAplyNum())
                        || TextUtils.equals("0", taskDetail.getData().getAplyNum())
                        || TextUtils.equals("null", taskDetail.getData().getAplyNum())) {
                    TaskDetailActivity.getCheckEmpTv(activity).setText("检查人");
                    TaskDetailActivity.getCheckText(activity).setText(taskDetail.getData().getCheckName());
                    TaskDetailActivity.getTaskCheckTv(activity).setText(String.format("等%s人", taskDetail.getData().getCheckNum()));
                    TaskDetailActivity.getCheckNum(activity).setVisibility(View.GONE);
                    TaskDetailActivity.getTaskCheckTv(activity).setVisibility(View.VISIBLE);
                    // With no checker name, the checker row and its divider are both hidden.
                    if (TextUtils.isEmpty(taskDetail.getData().getCheckName())) {
                        TaskDetailActivity.getTaskCheckLayout(activity).setVisibility(View.GONE);
                        TaskDetailActivity.getCheckLine(activity).setVisibility(View.GONE);
                    } else {
                        TaskDetailActivity.getTaskCheckLayout(activity).setVisibility(View.VISIBLE);
                        TaskDetailActivity.getCheckLine(activity).setVisibility(View.VISIBLE);
                    }
                } else {
                    // Even with applications present, a closed task (status "-1") shows the same
                    // checker view as the no-application branch.
                    if (TextUtils.equals("-1", taskInfo.getStatus())) {
                        TaskDetailActivity.getCheckEmpTv(activity).setText("检查人");
                        TaskDetailActivity.getCheckText(activity).setText(taskDetail.getData().getCheckName());
                        TaskDetailActivity.getTaskCheckTv(activity).setText(String.format("等%s人", taskDetail.getData().getCheckNum()));
                        TaskDetailActivity.getCheckNum(activity).setVisibility(View.GONE);
                        TaskDetailActivity.getTaskCheckTv(activity).setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(taskDetail.getData().getCheckName())) {
                            TaskDetailActivity.getTaskCheckLayout(activity).setVisibility(View.GONE);
                            TaskDetailActivity.getCheckLine(activity).setVisibility(View.GONE);
                        } else {
                            TaskDetailActivity.getTaskCheckLayout(activity).setVisibility(View.VISIBLE);
                            TaskDetailActivity.getCheckLine(activity).setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Otherwise the row switches to "待检查" (awaiting check) and shows the
                        // applicant count as a badge next to the applicant name. For example,
                        // aplyNum "3" gives "等3人提交申请完成" (3 people submitted completion).
                        // Visibility of the check layout is not changed in this branch.
                        TaskDetailActivity.getCheckEmpTv(activity).setText("待检查");
                        TaskDetailActivity.getCheckNum(activity).setVisibility(View.VISIBLE);
                        TaskDetailActivity.getCheckNum(activity).setText(taskDetail.getData().getAplyNum());
                        TaskDetailActivity.getTaskCheckTv(activity).setVisibility(View.VISIBLE);
                        TaskDetailActivity.getCheckText(activity).setText(taskDetail.getData().getApplyName());
                        TaskDetailActivity.getTaskCheckTv(activity).setText(String.format("等%s人提交申请完成", taskDetail.getData().getAplyNum()));
                    }
                }

                TaskDetailActivity.getExecutorNum(activity).setText(String.format("等%s人", taskDetail.getData().getTaskInfo().getExecutorNum()));
                // The closed status "-1" wins over progress. Otherwise the finish and executor
                // counts are compared as strings: "4" and "4" show the complete label then "4/4",
                // while "2" and "4" show "进行中2/4" (in progress). getFinishNum must not be null
                // here.
                if (TextUtils.equals("-1", taskInfo.getStatus())) {
                    TaskDetailActivity.getTaskRankText(activity).setText(activity.getResources().getString(R.string.oa_task_closetask));
                } else if (taskInfo.getFinishNum().equals(taskInfo.getExecutorNum())) {
                    TaskDetailActivity.getTaskRankText(activity).setText(TextUtils.concat(activity.getResources().getString(R.string.oa_task_completetask),
                            taskInfo.getFinishNum() ,"/" , taskInfo.getExecutorNum()));
                } else {
                    TaskDetailActivity.getTaskRankText(activity).setText(TextUtils.concat("进行中",
                            taskInfo.getFinishNum() ,"/" , taskInfo.getExecutorNum()));
                }

                // The action buttons for this task come from the reply and are handed to the
                // presenter.
                TaskDetailActivity.getPresenter(activity).setButtons(taskDetail.getData().getButtons());

                // Levels "0", "1" and "2" map to 普通, 重要 and 紧急 (normal, important, urgent), each
                // with its own badge background. Any other level leaves both the badge and the
                // text as they were.
                if("0".equals(taskInfo.getLevel())){

                    TaskDetailActivity.getTaskRankText(activity).setBackgroundResource(R.drawable.task_normal_circle);
                    TaskDetailActivity.getTaskRankDetail(activity).setText(String.format("%s", "普通"));

                }else if ("1".equals(taskInfo.getLevel())) {
                    TaskDetailActivity.getTaskRankText(activity).setBackgroundResource(R.drawable.yellow_circle);
                    TaskDetailActivity.getTaskRankDetail(activity).setText(String.format("%s", "重要"));

                }else if ("2".equals(taskInfo.getLevel())) {

                    TaskDetailActivity.getTaskRankText(activity).setBackgroundResource(R.drawable.urgency_circle);
                    TaskDetailActivity.getTaskRankDetail(activity).setText(String.format("%s", "紧急"));
                }
                // The report list is handed over even when it is empty, and the header shows only
                // when there is at least one report. The list must not be null, since its size is
                // read.
                TaskDetailActivity.getTaskReportFragment(activity).setDataList(taskDetail.getData().getTaskReportList());
                if (taskDetail.getData().getTaskReportList().size() > 0) {
                    TaskDetailActivity.getContentHeadLayout(activity).setVisibility(View.VISIBLE);
                } else {
                    TaskDetailActivity.getContentHeadLayout(activity).setVisibility(View.GONE);
                }


                List<TaskDetailBean.DataBean.AttachmentListBean> attachmentList = taskDetail.getData().getAttachmentList();
                List<AttachFileBean> attachImage = new ArrayList<>();
                List<AttachFileBean> attachFile = new ArrayList<>();

                // Splits attachments into images and files by the URL extension, as a
                // case-insensitive match.
                for (int i = 0; i < attachmentList.size(); i++) {
                    TaskDetailBean.DataBean.AttachmentListBean item = attachmentList.get(i);
                    AttachFileBean aItem = new AttachFileBean();
                    aItem.setFormid(item.getCformId());
                    aItem.setFullurl(item.getFullurl());
                    aItem.setId(item.getCid());
                    aItem.setName(item.getCname());
                    aItem.setUrl(item.getFullurl());
                    aItem.setCSize(item.getCsize());

                    // The suffix is everything after the last dot. ".../a.PNG" gives "png" and
                    // counts as an image, while ".../a.jpg?x=1" gives "jpg?x=1" and goes to files.
                    // A URL with no dot yields the whole URL, so it also lands in files.
                    String suffix = item.getFullurl().substring(item.getFullurl().lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
                    if (Arrays.asList(new String[]{"jpg", "png", "jpeg", "gif", "bmp"}).contains(suffix)) {
                        attachImage.add(aItem);
                    } else {
                        attachFile.add(aItem);
                    }
                }

                // 附件文件列表
                if (attachFile.size() > 0) {
                    activity.findViewById(R.id.attach_line).setVisibility(View.VISIBLE);
                    TaskDetailActivity.getAttachFragment(activity).setDataList(attachFile);
                    // Uses this task's form id; the related id is updated to it further down.
                    TaskDetailActivity.getAttachFragment(activity).setFormId(taskInfo.getFormId());
                } else {
                    activity.findViewById(R.id.attach_line).setVisibility(View.GONE);
                }

                // This only hides the images line; it is never made visible here, so with images
                // present it keeps its earlier state.
                if (attachImage.size() == 0) {
                    TaskDetailActivity.getImagesLine(activity).setVisibility(View.GONE);
                }
                // 图片附件列表
                TaskDetailActivity.getPicGridFragment(activity).setAttachFiles(attachImage);
                // The related id and type code are saved on the activity after the attachment
                // views are filled. The check-row listener is attached last, once all this state
                // is in place.
                TaskDetailActivity.setRelatedId(activity, taskInfo.getFormId());

                TaskDetailActivity.setTaskTypeCode(activity, taskInfo.getFormType());
                TaskDetailActivity.getTaskCheckLayout(activity).setOnClickListener(new TaskDetailApplyClickListener(this));
            } else {
                // For any reply other than 200, the detail layout is hidden first. The exact
                // no-permission message ("抱歉！您无权查看该内容", sorry, you may not view this content) gets
                // a dialog whose OK button is handled by a listener holding this callback. Any
                // other message is shown as a toast.
                TaskDetailActivity.getTaskDetailLayout(activity).setVisibility(View.GONE);
                if (TextUtils.equals("抱歉！您无权查看该内容", jsonObject.optString("message"))) {
                    SimpleDialog.Builder builder = new SimpleDialog.Builder(activity);
                    builder.setMessage("抱歉！您无权查看该内容");
                    builder.setPositiveButton("确定", new TaskDetailDialogClickListener(this));
                    SimpleDialog alert = builder.create();
                    alert.show();
                } else {
                    AppUtils.showToast(TaskDetailActivity.getActivityContext(activity), jsonObject.optString("message"));
                }
            }
        } catch (JSONException e) {
            // A JSON error is only logged. Views already updated before the error keep their new
            // state.
            e.printStackTrace();
        }
    }
}
