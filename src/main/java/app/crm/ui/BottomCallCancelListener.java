/*
 * Handles the cancel control of a BottomCallListView. It reports the fixed cancel string to the
 * item listener only when cancel callbacks are on and a listener is set, then always toggles the
 * view.
 */
package app.crm.ui;

import android.view.View;

import com.jalverix.quarolor.crm.view.BottomCallListView;

public class BottomCallCancelListener implements View.OnClickListener
{
	public final BottomCallListView view;

	public BottomCallCancelListener(BottomCallListView view)
	{
		this.view = view;
	}

	@Override
	public void onClick(View v)
	{
		if (BottomCallListView.getCallBackCancel(this.view) && BottomCallListView.getItemClickListener(this.view) != null)
			BottomCallListView.getItemClickListener(this.view).onClickItem("取消");
		this.view.toggle();
	}
}
