/*
 * Completion handler shared by the image uploads of one order: each successful upload appends a
 * URL built from its key to the activity's image URL list.
 */
package app.support.ui;

import com.jalverix.quarolor.activity.ServiceOrderAct;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.List;

import org.json.JSONObject;

public class UploadCompletionHandler implements UpCompletionHandler {
    public final ServiceOrderAct activity;
    public final List list;

    public UploadCompletionHandler(ServiceOrderAct serviceOrderAct, List list) {
        this.activity = serviceOrderAct;
        this.list = list;
    }

    @Override // com.qiniu.android.storage.UpCompletionHandler
    public void complete(String key, ResponseInfo responseInfo, JSONObject response) {
        if (responseInfo.isOK()) {
            ServiceOrderAct.getImageUrls(activity).add("https://cdn.example/" + key);
            // Submission starts when the URL count reaches the size of the upload list, e.g. on
            // the third success out of three; a failed upload dismisses the progress dialog
            // instead and adds no URL.
            if (ServiceOrderAct.getImageUrls(activity).size() == list.size()) {
                ServiceOrderAct.doSubmitOrder(activity);
            }
        } else {
            ServiceOrderAct.getProgressDialog(activity).dismiss();
        }
    }
}
