/*
 * List adapter for UpdateBackAct's question rows. Each bind fills the labels and two text fields
 * from the row's bean. It then attaches an AnswerTextWatcher and a ContentTextWatcher, which write
 * edits back into the activity's questionList, plus click listeners for the product and
 * problem-number fields that open the work edit screen.
 */
package app.crm.callback;

import android.content.Context;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.UpdateBackAct;
import com.jalverix.quarolor.crm.bean.TUpdateBack;

import java.util.List;

import app.crm.util.CommonUtils;
import app.ui.adapter.BaseListAdapter;

public class QuestionListAdapter extends BaseListAdapter<TUpdateBack.DataBean.QuestionListBean> {
    public final UpdateBackAct activity;

    public QuestionListAdapter(UpdateBackAct activity, Context context, List<TUpdateBack.DataBean.QuestionListBean> list, int itemLayoutId) {
        super(context, list, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseListAdapter.ItemViewHolder holder, TUpdateBack.DataBean.QuestionListBean item, int position) {
        EditText et_problem_content = (EditText) holder.findView(R.id.et_problem_answer);
        EditText et_problem_des = (EditText) holder.findView(R.id.et_problem_des);
        // The label is "产品" (product) followed by a 1-based number only when there is more than
        // one question. For example, position 1 of 3 shows 产品2, while a single question shows just
        // 产品.
        holder.setText(R.id.tv, (CharSequence) String.format("产品%s", new Object[]{this.activity.questionList.size() > 1 ? position + 1 + "" : ""}));
        holder.setText(R.id.tv_product_name, (CharSequence) item.getProduct_name());
        holder.setText(R.id.tv_problem_num, (CharSequence) CommonUtils.emptyToDefault(item.getMaintain_questionid()));
        // The old watchers must go before setText; otherwise the new text would fire them and
        // write this item's values into the position the recycled view was last bound to.
        detachWatcher(et_problem_content);
        detachWatcher(et_problem_des);
        et_problem_content.setText(item.getMaintain_question_answer());
        et_problem_des.setText(item.getMaintain_question_content());
        // Watchers are added on every bind; the one from an earlier binding of a recycled EditText
        // is removed first.
        TextWatcher answerWatcher = new AnswerTextWatcher(this, position, et_problem_content);
        // The watcher is stored as a tag on its own view under the et_problem_answer key, so the
        // next bind can find and remove it.
        et_problem_content.setTag(R.id.et_problem_answer, answerWatcher);
        et_problem_content.addTextChangedListener(answerWatcher);
        TextWatcher desWatcher = new ContentTextWatcher(this, position, et_problem_des);
        // Tags belong to each view, so using the same key on the description field does not clash
        // with the answer field's watcher.
        et_problem_des.setTag(R.id.et_problem_answer, desWatcher);
        et_problem_des.addTextChangedListener(desWatcher);
        holder.setOnClickListener(R.id.ll_product, new ProductClickListener(this, item, position));
        holder.setOnClickListener(R.id.ll_problem_num, new ProblemNumClickListener(this, position));
    }

    /**
     * Removes the watcher stored by an earlier bind, if there is one. A freshly created field has
     * no tag, so nothing is removed.
     */
    private static void detachWatcher(EditText et) {
        Object old = et.getTag(R.id.et_problem_answer);
        if (old instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) old);
        }
    }
}
