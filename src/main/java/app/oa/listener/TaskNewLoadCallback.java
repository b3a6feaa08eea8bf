/*
 * Fills the task editing screen from a loaded TaskUpdateBean when its code is "200". It sets the
 * title, priority, end time and remark. It turns the carbon-copy, checker and executor lists into
 * SortItem lists for their fragments and turns the attachments into photos. Finally it refreshes
 * the copy and executor fragments and sets the carbon id. Any other code, and any failure, leaves
 * the screen unchanged.
 */
package app.oa.listener;

import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.activity.TaskNewActivity;
import com.jalverix.quarolor.oa.bean.TaskUpdateBean;
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;

import java.util.ArrayList;
import java.util.List;

import app.net.ApiCallback;

public class TaskNewLoadCallback extends ApiCallback<TaskUpdateBean> {
    public final TaskNewActivity activity;

    public TaskNewLoadCallback(TaskNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(TaskUpdateBean body) {
        if ("200".equals(body.getCode())) {
            // The bean is stored on the activity first, and every field below is read back through
            // the activity.
            TaskNewActivity.setTaskUpdateBean(activity, body);
            TaskNewActivity.getThemeEdit(activity).setText(TaskNewActivity.getTaskUpdateBean(activity).getData().getTaskInfo().getTitle());
            // level has to be a decimal index into the priority options; for example, "2" shows
            // the option at index 2.
            TaskNewActivity.getTaskRankText(activity).setText(TaskNewActivity.getPriorityOptions(activity)[Integer.parseInt(TaskNewActivity.getTaskUpdateBean(activity).getData().getTaskInfo().getLevel())]);
            TaskNewActivity.getCutTimeText(activity).setText(TaskNewActivity.getTaskUpdateBean(activity).getData().getTaskInfo().getEndTime());
            TaskNewActivity.getRemarkEdit(activity).setText(TaskNewActivity.getTaskUpdateBean(activity).getData().getTaskInfo().getRemark());

            //任务抄送人回显
            List<TaskUpdateBean.DataBean.TaskCopeListBean> taskCopeListBeanList;
            List<SortItem> copyUserList;
            SortItem sortItem;
            taskCopeListBeanList = TaskNewActivity.getTaskUpdateBean(activity).getData().getTaskCopeList();
            copyUserList = new ArrayList<>();
            // Each carbon-copy entry keeps the server's id, name and type as they are.
            for (int j = 0; j < taskCopeListBeanList.size(); j++) {
                sortItem = new SortItem();
                sortItem.setId(taskCopeListBeanList.get(j).getCcId());
                sortItem.setName(taskCopeListBeanList.get(j).getCcName());
                sortItem.setType(taskCopeListBeanList.get(j).getCcType());
                copyUserList.add(sortItem);
            }
            TaskNewActivity.getCopyFragment(activity).setItems(copyUserList);

            //任务检查人回显
            List<TaskUpdateBean.DataBean.TaskCheckListBean> taskCheckListBeanList = TaskNewActivity.getTaskUpdateBean(activity).getData().getTaskCheckList();
            List<SortItem> examinerUserList;
            SortItem examinerItem;
            examinerUserList = new ArrayList<>();
            // Checkers are always given type "1". check is set to "Y" only when the entry says
            // "Y"; otherwise it keeps SortItem's default.
            for (int j = 0; j < taskCheckListBeanList.size(); j++) {
                examinerItem = new SortItem();
                examinerItem.setId(taskCheckListBeanList.get(j).getEmployeeId());
                examinerItem.setName(taskCheckListBeanList.get(j).getEmployeeName());
                examinerItem.setType("1");
                if ("Y".equals(taskCheckListBeanList.get(j).getChecked())) {
                    examinerItem.setCheck("Y");
                }
                examinerUserList.add(examinerItem);
            }
            TaskNewActivity.getExaminerFragment(activity).setItems(examinerUserList);

            //任务执行人回显
            List<TaskUpdateBean.DataBean.TaskExecutorListBean> TaskExecutorListBeanBeanList = TaskNewActivity.getTaskUpdateBean(activity).getData().getTaskExecutorList();
            List<SortItem> executorUserList;
            SortItem executorItem;
            executorUserList = new ArrayList<>();
            // Executors follow the same pattern as checkers, but the name comes from each entry's
            // nested employee info.
            for (int j = 0; j < TaskExecutorListBeanBeanList.size(); j++) {
                executorItem = new SortItem();
                executorItem.setId(TaskExecutorListBeanBeanList.get(j).getEmployeeId());
                executorItem.setName(TaskExecutorListBeanBeanList.get(j).getEmployeeInfo().getEmployeeName());
                executorItem.setType("1");
                if ("Y".equals(TaskExecutorListBeanBeanList.get(j).getChecked())) {
                    executorItem.setCheck("Y");
                }
                executorUserList.add(executorItem);
            }

            //图片回显
            if (body.getData().getAttachmentList() != null) {
                TaskUpdateBean.DataBean.AttachmentListBean attachmentListBean;
                PhotoBean photoBean;
                List<PhotoBean> photoBeanList = new ArrayList<>();
                for (int j = 0; j < body.getData().getAttachmentList().size(); j++) {
                    attachmentListBean = body.getData().getAttachmentList().get(j);
                    photoBean = new PhotoBean();
                    // The full URL becomes the photo's url, and the other fields are copied as
                    // they are.
                    photoBean.setUrl(attachmentListBean.getFullurl());
                    photoBean.setcUrl(attachmentListBean.getCurl());
                    photoBean.setId(attachmentListBean.getCid());
                    photoBean.setName(attachmentListBean.getCname());
                    photoBeanList.add(photoBean);
                }
                TaskNewActivity.getPicFragment(activity).setPhotos(photoBeanList);
            }
            // The executor items are set here, after the photos, and both the copy and executor
            // fragments are then refreshed.
            TaskNewActivity.getExecutorFragment(activity).setItems(executorUserList);
            TaskNewActivity.getCopyFragment(activity).refresh();
            // The carbon id is taken from the data's breif name field.
            TaskNewActivity.getCopyFragment(activity).setCarbonId(TaskNewActivity.getTaskUpdateBean(activity).getData().getBreifName());
            TaskNewActivity.getExecutorFragment(activity).refresh();
        }
    }

    @Override
    public void failure() {
    }
}
