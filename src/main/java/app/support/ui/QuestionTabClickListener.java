/*
 * Tab click handler that selects the tab by its view, passing -1 instead of a position, and then
 * moves the pager to the index selectTab stored. selectTab must run first so that the index is
 * current.
 */
package app.support.ui;

import android.view.View;

import com.jalverix.quarolor.activity.QuestionInfoActivity;

public class QuestionTabClickListener implements View.OnClickListener {
    public final QuestionInfoActivity activity;

    public QuestionTabClickListener(QuestionInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QuestionInfoActivity.selectTab(activity,v, -1);
        QuestionInfoActivity.getViewPager(activity).setCurrentItem(QuestionInfoActivity.getSelectedIndex(activity));
    }
}
