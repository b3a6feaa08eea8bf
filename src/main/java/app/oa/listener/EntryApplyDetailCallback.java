/*
 * Handles the reply to the entry form detail request and fills the apply screen from it.
 * Attachments go to the photo grid fragment and the remark to its text field. Linked processes go
 * to the activity's list and label, and the rest of the content goes to callFillCopyData.
 * callLoadTypeData(activity) runs instead on a failed request, a code other than "200", an absent
 * data object, or any exception in the try block. After a complete fill, callFillCopyData is the
 * last step and callLoadTypeData is not called here.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.util2.AppUtils;

public class EntryApplyDetailCallback extends ApiCallback<okhttp3.ResponseBody> {

    public final EntryApplyActivity activity;

    public EntryApplyDetailCallback(EntryApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure(Throwable t) {
        // The base failure handling runs first; callLoadTypeData then still loads the form's type
        // data, without any detail content.
        super.failure(t);
        EntryApplyActivity.callLoadTypeData(activity);
    }

    /**
     * Only code "200" with a data object fills the form. A missing data object calls callLoadTypeData(activity),
     * the same as a failed request.
     */
    @Override
    public void success(okhttp3.ResponseBody responseBody) throws Exception {
        // This parse sits outside the try block, so a body that is not JSON throws out of
        // success() and callLoadTypeData is not reached.
        JSONObject json = new JSONObject(responseBody.string());
        // Any exception in this block is printed and the type data is then loaded, though the form
        // can end up partly filled.
        try {
            if ("200".equals(json.optString("code"))) {
                JSONObject jsonData = json.optJSONObject("data");
                if (jsonData != null) {//存在数据详情
                    // The changed flag is set before any content is read, so it stays true even if
                    // a later step throws.
                    EntryApplyActivity.setFlagChanged(activity,true);
                    // content is a JSON string inside data, not a nested object. An empty or
                    // malformed string throws here and lands in the catch.
                    JSONObject content = new JSONObject(jsonData.optString("content"));
                    EntryApplyActivity.setAttachmentArray(activity,content.optJSONArray("attachmentList"));
                    // Each attachment becomes a PhotoBean, with cUrl, cName, fullurl and cSize
                    // mapped onto it, and the whole list is handed to loadPhotos at once.
                    List<PhotoBean> photoBeans = new ArrayList<>();
                    for (int i = 0; i < EntryApplyActivity.getAttachmentArray(activity).length(); i++) {
                        JSONObject attachment = EntryApplyActivity.getAttachmentArray(activity).optJSONObject(i);
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.setcUrl(attachment.optString("cUrl"));
                        photoBean.setName(attachment.optString("cName"));
                        photoBean.setUrl(attachment.optString("fullurl"));
                        photoBean.setCSize(attachment.optString("cSize"));
                        photoBeans.add(photoBean);
                    }
                    EntryApplyActivity.getPicGridFragment(activity).loadPhotos(photoBeans,
                            activity.mAttachFragment, EntryApplyActivity.getFormId(activity),
                            EntryApplyActivity.getEmployeeInfo(activity), activity.fragmentAtachLl);

                    activity.etRemark.setText(content.optString("remark"));
                    // Form types 14 and 15 read processAssociationList through
                    // LinkedProcessBean.inst. All other types read proAssociationList through the
                    // constructor with false. A missing array adds nothing.
                    if (EntryApplyActivity.getFormType(activity) == 14 || EntryApplyActivity.getFormType(activity) == 15) {
                        JSONArray array = content.optJSONArray("processAssociationList");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                LinkedProcessBean bean = LinkedProcessBean.inst(array.optJSONObject(i));
                                // Beans are appended to activity.linkedProcess without clearing it
                                // first.
                                activity.linkedProcess.add(bean);
                            }
                        }
                    } else {
                        JSONArray array = content.optJSONArray("proAssociationList");
                        if (array != null) {
                            for (int i = 0; i < array.length(); i++) {
                                LinkedProcessBean bean = new LinkedProcessBean((JSONObject) array.get(i), false);
                                activity.linkedProcess.add(bean);
                            }
                        }
                    }
                    if (activity.linkedProcess != null && activity.linkedProcess.size() > 0) {
                        // The label fills the oa_apply_linkprocess format with the list size; for
                        // example, 3 linked processes put 3 into that string. An empty list clears
                        // the text instead.
                        activity.link_process.setText(String.format(activity.getResources().getString(R.string.oa_apply_linkprocess), activity.linkedProcess.size()));
                    } else {
                        activity.link_process.setText("");
                    }

                    EntryApplyActivity.callFillCopyData(activity,content);

                } else {
                    EntryApplyActivity.callLoadTypeData(activity);
                }
            } else {
                AppUtils.showToast(activity, json.optString("message"));
                EntryApplyActivity.callLoadTypeData(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            EntryApplyActivity.callLoadTypeData(activity);
        }
    }
}
