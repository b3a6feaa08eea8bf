/*
 * Click listener for a LargeTalkActivity dialog that only dismisses the dialog, whichever button
 * was pressed. The stored activity is not used by the click.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.jalverix.quarolor.im.ui.activity.LargeTalkActivity;

// ==================== LargeTalkActivity 独立类 ====================

/** 对话框点击事件 */
public class LargeTalkDialogClickListener implements DialogInterface.OnClickListener {
	@SuppressWarnings("FieldCanBeLocal")
	public final LargeTalkActivity activity;

	public LargeTalkDialogClickListener(LargeTalkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
