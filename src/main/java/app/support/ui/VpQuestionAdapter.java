/*
 * List adapter for question rows. It binds each VpInfoItem's question text into the vp_question_tv
 * view of the row layout given at construction, and the item list is passed to the base adapter.
 */
package app.support.ui;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.VpInfoItem;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class VpQuestionAdapter extends BaseListAdapter<VpInfoItem> {
    public final QuestionListView owner;

    public VpQuestionAdapter(QuestionListView owner, Context context, List<VpInfoItem> list, int iresId) {
        super(context, list, iresId);
        this.owner = owner;
    }

    @Override
    public void bindItem(BaseListAdapter.ItemViewHolder holder, VpInfoItem question, int position) {
        holder.setText(R.id.vp_question_tv, (CharSequence) question.question);
    }
}
