/*
 * Timeout step for CsChatActivity, run on behalf of its OvertimeThread.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.SystemMessage;
import com.jalverix.quarolor.im.ui.activity.CsChatActivity;

public class CsChatOvertimeTask implements Runnable {
	@SuppressWarnings("FieldCanBeLocal")
	public final CsChatActivity.OvertimeThread holder;

	public CsChatOvertimeTask(CsChatActivity.OvertimeThread holder) {
		this.holder = holder;
	}

	@Override
	public void run() {
		// The timeout notice is pushed only while the bottom layout is still showing, so a later
		// run after it was hidden adds no second notice. The header bar is reset and the layout
		// hidden either way.
		if (CsChatActivity.getBottomLayout(holder.outer).getVisibility() != View.GONE) {
			holder.outer.pushList(new SystemMessage(holder.outer.getString(R.string.custom_service_overtime_finish), 112));
		}
		CsChatActivity.getHeaderBar(holder.outer).reset();
		CsChatActivity.getBottomLayout(holder.outer).setVisibility(View.GONE);
	}
}
