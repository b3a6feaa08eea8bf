/*
 * Restores a saved work report draft into the screen. On code "200" with a data object, it parses
 * the nested content JSON and sorts the attachments into images and other files. It then fills the
 * finish, plan, summary and remark fields, the date when present, the attachment lists and the
 * carbon copy recipients. Other codes show the server's message, and any exception inside the try
 * block is only printed.
 */
package app.oa.listener;

import app.net.ApiCallback;
import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.WorkReportActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkReportLoadCallback extends ApiCallback<okhttp3.ResponseBody> {

    public final WorkReportActivity activity;

    public WorkReportLoadCallback(WorkReportActivity activity) {

        this.activity = activity;
    }

    @Override
    public void failure(Throwable error) {
        super.failure(error);
    }

    @Override
    public void success(okhttp3.ResponseBody body) throws Exception {
        // This parse sits outside the try, so a body that is not JSON is thrown to the caller
        // instead of being printed here.
        JSONObject infos = new JSONObject(body.string());
        try {

            if ("200".equals(infos.optString("code"))) {
                JSONObject data = infos.optJSONObject("data");
                if (data != null) {
                    // content is a JSON string inside data, so it is parsed a second time.
                    JSONObject content = new JSONObject(data.optString("content"));

                    JSONArray array = content.optJSONArray("attachmentList");
                    // The array is stored on the activity, and the loop below reads it back from
                    // there on each pass.
                    WorkReportActivity.setAttachmentList(activity, array);

                    List<PhotoBean> mListPhotoAdapter = new ArrayList<PhotoBean>();
                    List<AttachFileBean> mList = new ArrayList<>();
                    for (int i = 0; i < WorkReportActivity.getAttachmentList(activity).length(); i++) {
                        JSONObject jsonobject = WorkReportActivity.getAttachmentList(activity).optJSONObject(i);
                        AttachFileBean mAttach = new AttachFileBean(jsonobject.optString("cName"), jsonobject.optString("cUrl"));
                        // AttachFileBean decides from its name and URL whether it is an image.
                        // Images become PhotoBeans that also carry the full URL and size, and the
                        // rest stay as file entries.
                        if (mAttach.isImage()) {

                            PhotoBean mPhotoImage = new PhotoBean();
                            mPhotoImage.setcUrl(jsonobject.optString("cUrl"));
                            mPhotoImage.setName(jsonobject.optString("cName"));
                            mPhotoImage.setUrl(jsonobject.optString("fullurl"));
                            mPhotoImage.setCSize(jsonobject.optString("cSize"));
                            mListPhotoAdapter.add(mPhotoImage);
                        } else {
                            mList.add(mAttach);

                        }
                    }

                    // CRLF and lone CR both become LF, so "a\r\nb" and "a\rb" both display as
                    // "a\nb".
                    WorkReportActivity.getFinishView(activity).setEtContent(content.optString("cFinish").replaceAll("\r\n?", "\n"));
                    WorkReportActivity.getPlanView(activity).setEtContent(content.optString("cPlan").replaceAll("\r\n?", "\n"));
                    WorkReportActivity.getSummaryView(activity).setEtContent(content.optString("cSummary").replaceAll("\r\n?", "\n"));
                    WorkReportActivity.getRemarkView(activity).setText(content.optString("cRemark").replaceAll("\r\n?", "\n"));
                    // The date view is set only when a date is present, otherwise it keeps its
                    // current text.
                    if (!AppUtils.isEmpty(content.optString("dtDate"))) {
                        WorkReportActivity.getDateView(activity).setText(content.optString("dtDate"));
                    }

                    activity.setAttachFiles(mList, mListPhotoAdapter);

                    WorkReportActivity.getCarbonCopyView(activity).setCarbonId(activity.parseCarbonList(content.optJSONArray("carbonList")));

                }
            } else {
                AppUtils.showToast(activity, infos.optString("message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
