/*
 * Parses a saved common form's response and fills the entry screen. The model gets the remark and
 * form type first, and the view and the activity are then updated from it. The process list and
 * the attachment list come from the "application" object. The context must be an
 * EntryApplyActivity, because its label, process list and remark field are set directly. The
 * carbon id goes to the copy fragment, and the attachments go to the picture fragment with the
 * attach fragment and container.
 */
package app.oa.entry;

import android.content.Context;
import android.widget.LinearLayout;

import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.fragment.AttachFragment;
import com.jalverix.quarolor.oa.fragment.MakeCopyFragment;

import app.net.ApiCallback;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理回调结果
 */
public class FormLoadObserver extends ApiCallback<ResponseBody> {

    public final CommonFormPresenter presenter;
    public final Context context;
    public final MakeCopyFragment makeCopyFragment;
    public final PicGridViewFragment picFragment;
    public final AttachFragment attachFragment;
    public final String formId;
    public final EmployeeInfoBean employee;
    public final LinearLayout container;

    public FormLoadObserver(CommonFormPresenter presenter, Context context, MakeCopyFragment copyFragment, PicGridViewFragment picFragment,
                     AttachFragment attachFragment, String formId, EmployeeInfoBean employeeInfo, LinearLayout container) {
        this.presenter = presenter;
        this.context = context;
        this.makeCopyFragment = copyFragment;
        this.picFragment = picFragment;
        this.attachFragment = attachFragment;
        this.formId = formId;
        employee = employeeInfo;
        this.container = container;

    }

    @Override
    public void success(ResponseBody result) throws Exception {
        // The body is read once here; the rest of the method works on this string.
        String response = result.string();
        try {
            JSONObject json = new JSONObject(response);
            // Only "success" and "error" are handled; any other result value changes nothing.
            if ("success".equals(json.optString("result"))) {
                List<AttachFileBean> attachFileBeans = new ArrayList<>();
                List<LinkedProcessBean> processlist = new ArrayList<>();

                // getJSONObject throws when "application" is missing. The catch below then only
                // prints the error, and nothing has been updated yet.
                JSONObject json_result = json.getJSONObject("application");

                CommonFormPresenter.getModel(presenter).setRemark(json_result.optString("remark"));
                CommonFormPresenter.getModel(presenter).setCmFormType(json_result.optString("commonName"));
                if (!json_result.isNull("processlist")) {
                    JSONArray array1 = json_result.getJSONArray("processlist");
                    for (int i = 0; i < array1.length(); i++) {
                        // Each processlist entry must be a JSON object for this cast to succeed.
                        JSONObject object = (JSONObject) array1.get(i);
                        processlist.add(new LinkedProcessBean(object));
                    }
                }
                // optJSONArray returns null when attachmentList is missing, so the attachment
                // list then stays empty.
                JSONArray array1 = json_result.optJSONArray("attachmentList");
                if(array1!=null) {
                    for (int i = 0; i < array1.length(); i++) {
                        JSONObject object = array1.getJSONObject(i);
                        attachFileBeans.add(new AttachFileBean(object, 1));
                    }
                }

                // The linked-process list is always assigned; with no processes, the label
                // is cleared and the list is empty.
                if(processlist.size()>0){
                    ((EntryApplyActivity)context).link_process.setText(String.format("%d个", processlist.size()));
                    ((EntryApplyActivity)context).linkedProcess = processlist;
                }else{
                    ((EntryApplyActivity)context).link_process.setText("");
                    ((EntryApplyActivity)context).linkedProcess = processlist;
                }
                ((EntryApplyActivity)context).etRemark.setText(CommonFormPresenter.getModel(presenter).getRemark());
                // The form type goes to the view from the model, where it was stored above.
                CommonFormPresenter.getView(presenter).setCmFormType(CommonFormPresenter.getModel(presenter).getCmFormType());
                makeCopyFragment.setFixedItems(json_result.optString("carbonId"));
                // The formId, employee and container pass through unchanged to the picture
                // fragment.
                picFragment.loadAttachments(attachFileBeans, attachFragment, formId, employee, container);
            } else if ("error".equals(json.optString("result"))) {
                AppUtils.showToast(context, json.optString("message"));
            }
        } catch (JSONException e) {
            // Parse errors are only logged; no toast is shown.
            e.printStackTrace();
        }
    }
}
