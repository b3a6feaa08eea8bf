/*
 * Handles a click on a question row's problem-number field. It opens the work edit screen through
 * CrmNavigator with the fixed arguments 20, "无" (none) and 102, then records the row's position
 * with UpdateBackAct.setQuestionIndex.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.UpdateBackAct;

import app.crm.util.CrmNavigator;

public class ProblemNumClickListener implements View.OnClickListener {
    public final QuestionListAdapter adapter;
    public final int position;

    public ProblemNumClickListener(QuestionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CrmNavigator.startWorkEditWithDefault(this.adapter.activity, 20, "无", 102);
        UpdateBackAct.setQuestionIndex(this.adapter.activity, this.position);
    }
}
