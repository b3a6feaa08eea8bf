/*
 * Handles the daily-report detail response. It parses the body as JSON and, when the code is
 * "200", stores a Gson-built DailyDetailBean on the activity and fills the page. It then sorts the
 * attachments into images and other files, and hands each group to its own fragment. Other codes
 * hide the content and report the server message, either as a toast or as a dialog that closes the
 * page.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.DailyDetailActivity;
import com.jalverix.quarolor.oa.bean.DailyDetailBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.home.popup.SimpleDialog;
import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

public class DailyDetailLoadCallback extends ApiCallback<ResponseBody> {

    public final DailyDetailActivity activity;

    public DailyDetailLoadCallback(DailyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody body) throws IOException {
        JSONObject jsonObject;
        try {
            // body.string() reads the whole response once; an IOException from it leaves success,
            // while JSON errors are caught below.
            jsonObject = new JSONObject(body.string());
            if ("200".equals(jsonObject.optString("code"))) {
                // The already parsed JSON is serialised again and handed to Gson, so the bean
                // holds the full response, including code and message.
                DailyDetailActivity.setDailyDetail(activity, new Gson().fromJson(jsonObject.toString() , DailyDetailBean.class));// 请求结果赋值
                // A "200" reply can still carry no data; then the content stays hidden and the
                // server message is shown as a toast.
                if(DailyDetailActivity.getDailyDetail(activity).getData() == null) {
                    DailyDetailActivity.getContentLayout(activity).setVisibility(View.GONE);
                    AppUtils.showToast(activity, DailyDetailActivity.getDailyDetail(activity).getMessage());
                } else {
                    DailyDetailActivity.getContentLayout(activity).setVisibility(View.VISIBLE);
                    DailyDetailActivity.showDetail(activity, DailyDetailActivity.getDailyDetail(activity)); // 将日报详情信息填充至页面
                    // The list is iterated directly, so the attachment list has to be present
                    // whenever data is.
                    List<DailyDetailBean.DataBean.AttachmentListBean> data = DailyDetailActivity.getDailyDetail(activity).getData().getAttachmentList();
                    List<AttachFileBean> images = new ArrayList<>();
                    List<AttachFileBean> otherFile = new ArrayList<>();
                    // Each attachment is copied into an AttachFileBean, with its id used as both
                    // id and formid. For a full URL with no dot, lastIndexOf gives -1 and the
                    // whole lowercased URL becomes the tail, so it lands in the other-files list.
                    for (int i = 0; i < data.size(); i++) {
                        DailyDetailBean.DataBean.AttachmentListBean bean = data.get(i);
                        AttachFileBean file = new AttachFileBean();
                        file.setFormid(bean.getId());
                        file.setFullurl(bean.getFullUrl());
                        file.setId(bean.getId());
                        file.setCSize(bean.getSize());
                        file.setName(bean.getName());
                        file.setUrl(bean.getUrl());
                        // The type comes from the text after the last dot of the full URL, lowercased;
                        // "a.PNG" gives "png".
                        String tail = bean.getFullUrl().substring(bean.getFullUrl().lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
                        // Only jpg, png, jpeg, gif and bmp, in any case, are treated as images.
                        if (Arrays.asList("jpg", "png","jpeg", "gif", "bmp").contains(tail)) {
                            images.add(file);
                        } else {
                            otherFile.add(file);
                        }
                    }

                    // The attachment divider line and the file fragment are used only when there
                    // are non-image files; otherwise the line is hidden and the fragment is left
                    // untouched.
                    if (otherFile.size() > 0) {
                        activity.findViewById(R.id.attach_line).setVisibility(View.VISIBLE);
                        DailyDetailActivity.getAttachFragment(activity).setFiles(otherFile);
                    } else {
                        activity.findViewById(R.id.attach_line).setVisibility(View.GONE);
                    }
                    // The images line is shown only when at least one image exists.
                    if (images.size() == 0) {
                        DailyDetailActivity.getImagesLine(activity).setVisibility(View.GONE);
                    } else {
                        DailyDetailActivity.getImagesLine(activity).setVisibility(View.VISIBLE);
                    }
                    // The images fragment receives the list even when it is empty, unlike the file
                    // fragment above.
                    DailyDetailActivity.getImagesFragment(activity).setAttachFiles(images);
                }
            } else {
                // Any code other than "200" hides the content area before the message is reported.
                DailyDetailActivity.getContentLayout(activity).setVisibility(View.GONE);
                // Only this exact message text opens a modal dialog, whose confirm button finishes
                // the activity through FinishOnClickListener2. Any other message is only toasted.
                if ("抱歉！您无权查看该内容".equals(jsonObject.optString("message"))) {
                    SimpleDialog.Builder builder = new SimpleDialog.Builder(activity);
                    builder.setMessage("抱歉！您无权查看该内容");
                    builder.setPositiveButton("确定", new FinishOnClickListener2(this));
                    builder.create().show();
                } else {
                    AppUtils.showToast(activity, jsonObject.optString("message"));// 未能成功请求时
                }
            }
        } catch (JSONException e) {
            // A malformed body is printed and dropped, and the page is left as it was.
            e.printStackTrace();
        }
    }

    /**
     * A failed request changes nothing on screen.
     */
    @Override
    public void failure() {

    }
}
