/*
 * Handles the reply to a suggestion submission.
 */
package app.mine.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.SuggestAct;

import org.json.JSONObject;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

public  class SuggestSubmitCallback extends ApiCallback<ResponseBody> {

    public final SuggestAct activity;

    public SuggestSubmitCallback(SuggestAct activity) {
        this.activity = activity;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        // The body can be read only once, so it is parsed a single time here.
        JSONObject json = new JSONObject(body.string());
        // A true result flag shows the mine_suggest_tip message and closes the screen. A missing
        // or false flag keeps the screen open and shows the server's message string, which is ""
        // when absent.
        if (json.optBoolean("result")) {
            BaseActivity.show(SuggestAct.getContext(activity), R.string.mine_suggest_tip);
            activity.finish();
        } else {
            BaseActivity.show(activity.mContext, json.optString("message"));
        }
    }
}
