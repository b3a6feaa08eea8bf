/*
 * List adapter for ComplainActivity's complaint types. Each row shows only the type's value in
 * tv_title; the type's key is read later by ComplainItemClickListener when a row is chosen.
 */
package app.ui.callbacks;

import android.content.Context;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class ComplainAdapter extends BaseListAdapter<ComplainActivity.ComplaintType> {
    public final ComplainActivity ceo;

    public ComplainAdapter(ComplainActivity ceo, Context context, List<ComplainActivity.ComplaintType> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.ceo = ceo;
    }

    @Override
    public void bindItem(ItemViewHolder holder, ComplainActivity.ComplaintType item, int position) {
        ((TextView) holder.findView(R.id.tv_title)).setText(item.value);
    }
}
