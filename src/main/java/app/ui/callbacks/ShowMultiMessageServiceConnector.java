/*
 * Connects ShowMultiMessageActivity to the IM service and loads the activity's data once the
 * service reports it is connected. A disconnection is ignored.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.imservice.support.IMServiceConnector;
import com.jalverix.quarolor.im.ui.activity.ShowMultiMessageActivity;

public class ShowMultiMessageServiceConnector extends IMServiceConnector {
	@SuppressWarnings("FieldCanBeLocal")
	public final ShowMultiMessageActivity activity;

	public ShowMultiMessageServiceConnector(ShowMultiMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIMServiceConnected() {
		ShowMultiMessageActivity.initDataFor(activity);
	}

	@Override
	public void onServiceDisconnected() {
	}
}
