/*
 * Handles a click on a question row's product field. It opens the work edit screen through
 * CrmNavigator with 0, the row's product name and 102, then records the row's position with
 * UpdateBackAct.setQuestionIndex.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.UpdateBackAct;
import com.jalverix.quarolor.crm.bean.TUpdateBack;

import app.crm.util.CrmNavigator;

public class ProductClickListener implements View.OnClickListener {
    public final QuestionListAdapter adapter;
    public final TUpdateBack.DataBean.QuestionListBean bean;
    public final int position;

    public ProductClickListener(QuestionListAdapter adapter, TUpdateBack.DataBean.QuestionListBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The name comes from the bean captured when the row was bound, not from a fresh read of
        // questionList.
        CrmNavigator.startWorkEditWithDefault(this.adapter.activity, 0, this.bean.getProduct_name().toString(), 102);
        UpdateBackAct.setQuestionIndex(this.adapter.activity, this.position);
    }
}
