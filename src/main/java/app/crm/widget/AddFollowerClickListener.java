/*
 * Opens the person selection screen for a result when the follower list's add entry is tapped,
 * handing it the current followers and the current employee id.
 */
package app.crm.widget;

import android.app.Activity;
import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmSelectListAct;

/**
 * 点击添加按钮时打开人员选择页
 */
public class AddFollowerClickListener implements View.OnClickListener {
	public final FollowerAdapter adapter;
	public final int position;

	public AddFollowerClickListener(FollowerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Only the entry with CODE -1 reacts; the adapter's context is cast to Activity, so it
		// must be one for the result to return under requestCode.
		if (adapter.persons.get(position).getCODE() == -1L) {
			((Activity) adapter.context).startActivityForResult(
					CrmSelectListAct.newCreateIntent(adapter.context, 28,
							adapter.persons, adapter.currentEmployeeId),
					adapter.requestCode);
		}
	}
}
