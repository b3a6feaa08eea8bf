/*
 * Keeps a fixed position and, on click, passes the clicked view and that position to
 * PictureRecordAdapter.openPreview for its adapter.
 */
package app.chat.adapter;

import android.view.View;

public class MemberActionClickListener implements View.OnClickListener {
	private final PictureRecordAdapter handler;
	private final int position;

	public MemberActionClickListener(PictureRecordAdapter handler, int position) {
		this.handler = handler;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		PictureRecordAdapter.openPreview(handler, v, this.position);
	}
}
