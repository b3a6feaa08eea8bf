/*
 * Runs when a follower deletion is confirmed: it closes the dialog, removes the follower at the
 * captured position through the adapter, and keeps the removed entry in the adapter's pending
 * list, readable through getPendingList.
 */
package app.crm.widget;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.bean.TrackPersonListBean;

import java.util.List;

/**
 * 确认删除后移除跟进人并记入待删除列表
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
	public final DeleteFollowerClickListener clickListener;

	public DeleteConfirmListener(DeleteFollowerClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		List<TrackPersonListBean> list = this.clickListener.adapter.pendingList;
		DeleteFollowerClickListener listener = this.clickListener;
		list.add(listener.adapter.removePerson(listener.position));
	}
}
