/*
 * Closes the progress dialog and switches the picture record screen to edit mode once the request
 * succeeds; the result value itself is not read.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.ChatPictureRecordAct;

import app.net.ApiCallback;

public class PictureRecordCallback extends ApiCallback<Boolean> {
    
	public final ChatPictureRecordAct activity;

	public PictureRecordCallback(ChatPictureRecordAct act) {
		this.activity = act;
	}

	@Override
	public void success(Boolean result) throws Exception {
		ChatPictureRecordAct.getProgressDialog(this.activity).dismiss();
		this.activity.setEditState(true);
	}
}
