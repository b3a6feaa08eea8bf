/*
 * Shows or hides the file type section based on an introduction fetched over the network. The text
 * is read from data.introduction only when the result flag is true. A false flag, a missing data
 * object or an empty string all leave it empty, which hides the section; non-empty text is shown.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.FileInfoActivity;

import org.json.JSONObject;

import app.net.ApiCallback;
import app.util2.AppUtils;
import okhttp3.ResponseBody;

public class FileInfoIntroCallback extends ApiCallback<ResponseBody> {
    public final FileInfoActivity activity;

    public FileInfoIntroCallback(FileInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject jsonObject = new JSONObject(responseBody.string());
        String introduction = "";
        if (jsonObject.optBoolean("result")) {
            JSONObject data = jsonObject.optJSONObject("data");
            if (data != null) {
                introduction = data.optString("introduction");
            }
        }
        if (AppUtils.isEmpty(introduction)) {
            FileInfoActivity.getTypeLayout(activity).setVisibility(View.GONE);
        } else {
            FileInfoActivity.getTypeLayout(activity).setVisibility(View.VISIBLE);
            FileInfoActivity.getFunctionView(activity).setText(introduction);
        }
    }
}
