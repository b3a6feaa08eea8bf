/*
 * Works like the type tab handler but for the time list. With time data present and the shared 500
 * ms gap passed, it clears the expanded flag, loads timeData and selects tab 0.
 */
package app.crm.ui;

import android.view.View;

import com.jalverix.quarolor.crm.view.CrmFilterView;

public class CrmFilterTabTwoClickListener implements View.OnClickListener
{
	public final CrmFilterView view;

	public CrmFilterTabTwoClickListener(CrmFilterView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		if (this.view.timeData.size() > 0)
		{
			long now = System.currentTimeMillis();
			if (now - CrmFilterView.getTimeValue(this.view) > 500L)
			{
				CrmFilterView.setExpanded(this.view, false);
				CrmFilterView.getAdapter(this.view).setItems(this.view.timeData);
				this.view.selectTab(0);
				CrmFilterView.setTimeValue(this.view, now);
			}
		}
	}
}
