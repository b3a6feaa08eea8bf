/*
 * Forwards a row click to the BottomCallListView's item listener with the string at that position.
 * It closes the list only when the list uses the call-view item layout.
 */
package app.crm.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.view.BottomCallListView;

public class BottomCallItemClickListener implements AdapterView.OnItemClickListener
{
	public final BottomCallListView view;

	public BottomCallItemClickListener(BottomCallListView view)
	{
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The item listener is called without a null check, so one must be set before any row is
		// clicked.
		BottomCallListView.getItemClickListener(this.view).onClickItem(BottomCallListView.getItems(this.view).get(position));
		if (R.layout.item_crm_callview == BottomCallListView.getLayoutRes(this.view))
			this.view.toggle();
	}
}
