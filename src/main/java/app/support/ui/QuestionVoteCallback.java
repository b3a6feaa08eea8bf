/*
 * Reply handler for a vote request. On success it parses the body as JSON and shows its message on
 * the activity of the listener that sent the vote. On failure it does only the base handling.
 */
package app.support.ui;

import okhttp3.ResponseBody;

import com.jalverix.quarolor.frame.activity.BaseActivity;

import org.json.JSONObject;

import app.net.ApiCallback;

public class QuestionVoteCallback extends ApiCallback<ResponseBody> {
    public final QuestionVoteCheckListener owner;

    public QuestionVoteCallback(QuestionVoteCheckListener act) {
        this.owner = act;
    }

    @Override
    public void failure() {
        super.failure();
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        JSONObject jObj=new JSONObject(body.string());
        BaseActivity.show(owner.activity,jObj.optString("message"));
    }
}
