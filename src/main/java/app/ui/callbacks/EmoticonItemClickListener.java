/*
 * Toggles an emoticon in the activity's selection map while editing, then refreshes the delete
 * count and the tapped item; taps outside edit mode are ignored.
 */
package app.ui.callbacks;

import app.ui.adapter.BaseRecyclerAdapter;
import com.jalverix.quarolor.im.bean.TEmoBean;
import com.jalverix.quarolor.im.ui.activity.DefEmoSetActivity;

import java.util.List;

public class EmoticonItemClickListener implements BaseRecyclerAdapter.ItemClickListener<TEmoBean> {

    public final DefEmoSetActivity activity;

    public EmoticonItemClickListener(DefEmoSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, TEmoBean data, List<TEmoBean> items) {
        if (!DefEmoSetActivity.isEditing(activity)) {
            return;
        }

        // Selection is keyed by id, so a second tap removes it: with {a} selected, tapping b gives
        // {a, b} and a count of 2, then tapping a gives {b} and a count of 1.
        if (DefEmoSetActivity.getSelectedEmos(activity).containsKey(data.id)) {
            DefEmoSetActivity.getSelectedEmos(activity).remove(data.id);
        }
        else {
            DefEmoSetActivity.getSelectedEmos(activity).put(data.id, data);
        }

        DefEmoSetActivity.updateDeleteCount(activity, DefEmoSetActivity.getSelectedEmos(activity).size());
        // Only the tapped position is redrawn, not the whole list.
        DefEmoSetActivity.getEmoAdapter(activity).notifyItemChanged(position);
    }
}
