/*
 * Asks for confirmation before a follower is deleted by showing a dialog with three fixed texts;
 * its confirm action is a DeleteConfirmListener built from this listener, so it acts on the same
 * adapter and position.
 */
package app.crm.widget;

import android.view.View;

import app.crm.util.CrmDialogs;

/**
 * 删除跟进人前弹出确认框
 */
public class DeleteFollowerClickListener implements View.OnClickListener {
	public final FollowerAdapter adapter;
	public final int position;

	public DeleteFollowerClickListener(FollowerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		CrmDialogs.showDialog(adapter.context, "\u53d6\u6d88",
				"\u5220\u9664\u540e\u8be5\u4eba\u5458\u5c06\u65e0\u6cd5\u8ddf\u8fdb\u5546\u673a",
				"\u786e\u5b9a", new DeleteConfirmListener(this));
	}
}
