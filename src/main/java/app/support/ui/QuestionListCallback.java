/*
 * Network callback for one QuestionListView. Success passes the body text to parseQuestions.
 * Failure runs the base handling, then hides the list and shows the empty view.
 */
package app.support.ui;

import okhttp3.ResponseBody;

import android.view.View;

import app.net.ApiCallback;

public class QuestionListCallback extends ApiCallback<ResponseBody> {
    public final QuestionListView owner;

    public QuestionListCallback(QuestionListView owner) {
        this.owner = owner;
    }

    @Override
    public void failure() {
        super.failure();
        QuestionListView.getListView(owner).setVisibility(View.GONE);
        QuestionListView.getEmptyView(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        QuestionListView.parseQuestions(owner,body.string());
    }
}
