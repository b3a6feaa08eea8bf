/*
 * Opens the type tab of a CrmFilterView. If there is type data and 500 ms have passed since the
 * last accepted click, it sets the expanded flag, loads typeData into the shared adapter and
 * selects tab 1.
 */
package app.crm.ui;

import android.view.View;

import com.jalverix.quarolor.crm.view.CrmFilterView;

public class CrmFilterTabOneClickListener implements View.OnClickListener
{
	public final CrmFilterView view;

	public CrmFilterTabOneClickListener(CrmFilterView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		if (this.view.typeData.size() > 0)
		{
			long now = System.currentTimeMillis();
			if (now - CrmFilterView.getTimeValue(this.view) > 500L)
			{
				CrmFilterView.setExpanded(this.view, true);  //展开类型列表
				CrmFilterView.getAdapter(this.view).setItems(this.view.typeData);
				this.view.selectTab(1);
				CrmFilterView.setTimeValue(this.view, now);
			}
		}
	}
}
