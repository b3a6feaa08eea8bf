/*
 * Does the same cancel handling as BottomCallCancelListener, but debounced through the view's last
 * accepted click time.
 */
package app.crm.ui;

import android.view.View;

import com.jalverix.quarolor.crm.view.BottomCallListView;

public class BottomCallDebounceClickListener implements View.OnClickListener
{
	public final BottomCallListView view;

	public BottomCallDebounceClickListener(BottomCallListView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		long now = System.currentTimeMillis();
		// For example, if the last accepted click was at 1000 ms, a click at 1400 is dropped and
		// one at 1600 runs. The time is stored only for accepted clicks.
		if (now - BottomCallListView.getLastTime(this.view) > 500L)
		{
			if (BottomCallListView.getCallBackCancel(this.view) && BottomCallListView.getItemClickListener(this.view) != null)
				BottomCallListView.getItemClickListener(this.view).onClickItem("取消");
			this.view.toggle();
			BottomCallListView.setLastTime(this.view, now);
		}
	}
}
