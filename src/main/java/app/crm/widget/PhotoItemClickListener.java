/*
 * Forwards a photo tap to PhotoAdapter.onPhotoClicked, passing the tapped view and the position
 * captured when the row was bound.
 */
package app.crm.widget;

import android.view.View;

/**
 * 照片条目点击
 */
public class PhotoItemClickListener implements View.OnClickListener {
	public final PhotoAdapter adapter;
	public final int position;

	public PhotoItemClickListener(PhotoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		adapter.onPhotoClicked(position, view);
	}
}
