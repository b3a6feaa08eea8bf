/*
 * Reselects the filter view's current tab and ignores clicks within 500 ms of the last one. It
 * shares that click time with the tab listeners, so all of them debounce each other.
 */
package app.crm.ui;

import android.view.View;

import com.jalverix.quarolor.crm.view.CrmFilterView;

public class CrmFilterRefreshClickListener implements View.OnClickListener
{
	public final CrmFilterView view;

	public CrmFilterRefreshClickListener(CrmFilterView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		long now = System.currentTimeMillis();
		if (now - CrmFilterView.getTimeValue(this.view) > 500L)
		{
			this.view.selectTab(this.view.getSelectedType());
			CrmFilterView.setTimeValue(this.view, now);
		}
	}
}
