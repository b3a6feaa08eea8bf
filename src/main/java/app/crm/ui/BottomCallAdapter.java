/*
 * Binds the string rows of a bottom call list. For the call-view layout it fills and colours a
 * plain text row itself; for any other layout it hands the row to the owning view's item listener.
 */
package app.crm.ui;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.view.BottomCallListView;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class BottomCallAdapter extends BaseListAdapter<String>
{
	public final BottomCallListView view;

	public final int layoutResId;

	public BottomCallAdapter(BottomCallListView view, Context context, List<String> data, int layoutResId, int itemViewId)
	{
		super(context, data, layoutResId);
		this.view = view;
		// Holds the itemViewId argument, not the layout passed to the base adapter. bindItem
		// compares it against the call-view layout to choose its branch.
		this.layoutResId = itemViewId;
	}

	@Override
	public void bindItem(ItemViewHolder helper, String item, int position)
	{
		if (R.layout.item_crm_callview == this.layoutResId)
		{
			helper.setText(R.id.tv, item);
			// When the temp-store colour is applied, only the first row gets the highlight colour
			// and every other row uses the view's list text colour.
			if (BottomCallListView.getTempStoreColorApplied(this.view) && position == 0)
				helper.setTextColor(R.id.tv, this.view.getResources().getColor(R.color.apply_tempstore_bottom));
			else
				helper.setTextColor(R.id.tv, this.view.getResources().getColor(BottomCallListView.getListItemText(this.view)));
		}
		else
			BottomCallListView.getItemViewListener(this.view).onItemChosen(helper, item, position);
	}
}
