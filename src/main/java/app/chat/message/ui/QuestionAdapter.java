/*
 * List adapter that shows robot questions as numbered rows in the tv_center_list text view.
 */
package app.chat.message.ui;

import android.content.Context;

import app.ui.adapter.BaseListAdapter;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.RobotEntity;

import java.util.List;

public class QuestionAdapter extends BaseListAdapter<RobotEntity.Question> {
	public final ChatDataProvider owner;

	public QuestionAdapter(ChatDataProvider owner,
						   Context context,
						   List questions,
						   int layout) {
		super(context, questions, layout);
		this.owner = owner;
	}

	@Override
	public void bindItem(BaseListAdapter.ItemViewHolder helper, RobotEntity.Question item, int position) {
		// Numbering starts at one, so position 0 shows "1. " followed by the question text.
		helper.setText(R.id.tv_center_list, (CharSequence) (position + 1 + ". " + item.getQuestion()));
	}
}
