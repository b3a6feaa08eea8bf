package app.mail.ui;

import android.graphics.Color;

import com.jalverix.quarolor.email.R;
import com.jalverix.quarolor.email.activity.EmailWriteActivity;
import com.jalverix.quarolor.email.view.AccessoryExpandView;

/**
 * 附件删除点击事件监听
 */
public class AttachmentDeleteListener implements AccessoryExpandView.OnRightClickListener {

    public final EmailWriteActivity activity;

    public AttachmentDeleteListener(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick(int pos) {
        // The index is saved first so the delete action, run later from the popup, knows which
        // attachment to remove.
        EmailWriteActivity.setSelectedIndex(this.activity, pos);

        EmailWriteActivity.getBottomPopup(this.activity).setFirstItem(activity.getString(R.string.email_is_delete_file), activity.getResources().getColor(com.jalverix.quarolor.email.R.color.text_color_9B)).setTextSize(14);
        EmailWriteActivity.getBottomPopup(this.activity).setSecondItem(activity.getString(R.string.delete), Color.parseColor("#F23030"));
        // The shared popup is reconfigured on every click because other actions reuse it with
        // their own listener.
        EmailWriteActivity.getBottomPopup(this.activity).setOnBottomPopClickListener(EmailWriteActivity.getExitAction(this.activity));
        EmailWriteActivity.getBottomPopup(this.activity).show();
    }
}
