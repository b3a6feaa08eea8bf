/*
 * Network callback for the question info screen. On success it hands the response text to the
 * activity. On failure it swaps the column tabs and the pager for the empty layout.
 */
package app.support.ui;

import okhttp3.ResponseBody;

import android.view.View;

import com.jalverix.quarolor.activity.QuestionInfoActivity;

import app.net.ApiCallback;

public class QuestionInfoCallback extends ApiCallback<ResponseBody> {
    public final QuestionInfoActivity activity;

    public QuestionInfoCallback(QuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure() {
        // The base failure handling runs before the views are swapped.
        super.failure();
        QuestionInfoActivity.getColumnScrollView(activity).setVisibility(View.GONE);
        QuestionInfoActivity.getViewPager(activity).setVisibility(View.GONE);
        QuestionInfoActivity.getEmptyLayout(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        QuestionInfoActivity.loadQuestions(activity,body.string());
    }
}
