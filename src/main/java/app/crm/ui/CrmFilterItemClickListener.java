/*
 * Handles a filter row click. The position becomes the time index, or the type index when the type
 * list is expanded; then the matching tab is reselected and the refresh listener, if set, gets
 * both indexes.
 */
package app.crm.ui;

import android.view.View;

import com.jalverix.quarolor.crm.view.CrmFilterView;

public class CrmFilterItemClickListener implements View.OnClickListener
{
	public final int position;
	public final CrmFilterAdapter owner;

	public CrmFilterItemClickListener(CrmFilterAdapter owner, int pos)
	{
		this.owner = owner;
		this.position = pos;
	}

	@Override
	public void onClick(View v)
	{
		if (!CrmFilterView.getExpanded(this.owner.view))
			this.owner.view.timeIndex = this.position;
		else
			this.owner.view.typeIndex = this.position;
		// Expanded maps to tab 1 (types) and collapsed to tab 0 (time), the same mapping the tab
		// listeners use.
		this.owner.view.selectTab(CrmFilterView.getExpanded(this.owner.view) ? 1 : 0);
		if (this.owner.view.refreshListener != null)
			this.owner.view.refreshListener.onFilterSwitched(this.owner.view.typeIndex, this.owner.view.timeIndex);
	}
}
