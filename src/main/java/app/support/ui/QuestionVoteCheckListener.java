/*
 * Vote handler for the yes/no radio group on a question detail screen. While voting is enabled, a
 * check records "1" for the yes button or "-1" for the no button and swaps both buttons' drawables
 * to show the choice. It then sends the question id and the vote as feedback, with
 * QuestionVoteCallback handling the reply, and disables further votes. Once voting is disabled, a
 * toast is shown instead.
 */
package app.support.ui;

import android.widget.RadioGroup;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.activity.QuestionListInfoActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util2.AppUtils;
import io.reactivex.schedulers.Schedulers;

public class QuestionVoteCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final QuestionListInfoActivity activity;

    public QuestionVoteCheckListener(QuestionListInfoActivity act) {
        this.activity = act;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int rid) {
        if (QuestionListInfoActivity.isVoteEnabled(activity)) {
            if (rid == QuestionListInfoActivity.getYesButton(activity).getId()) {
                QuestionListInfoActivity.setSelectedVote(activity,"1");
                QuestionListInfoActivity.getYesButton(activity).setButtonDrawable(R.mipmap.zan_ok);
                QuestionListInfoActivity.getNoButton(activity).setButtonDrawable(R.mipmap.zan_nod);
            } else if (rid == QuestionListInfoActivity.getNoButton(activity).getId()) {
                QuestionListInfoActivity.setSelectedVote(activity,"-1");
                QuestionListInfoActivity.getYesButton(activity).setButtonDrawable(R.mipmap.zan_okd);
                QuestionListInfoActivity.getNoButton(activity).setButtonDrawable(R.mipmap.zan_no);
            }
            HttpClientFactory.getInstance().createServiceApi(true)
                    .feedback(QuestionListInfoActivity.getQuestionId(activity),QuestionListInfoActivity.getSelectedVote(activity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(activity,null,new QuestionVoteCallback(this)));
            // Voting is disabled right after the request is sent, before any reply arrives. A
            // second change in the meantime therefore gets the toast rather than sending another
            // request.
            QuestionListInfoActivity.setVoteEnabled(activity,false);
        } else {
            AppUtils.showToast(activity,"只能评论一次");
        }

    }
}
