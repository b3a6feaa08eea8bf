/*
 * Offers to restart a failed electronic contract from the entry detail screen. A click opens a
 * dialog only in modes 0 and 4; any other mode ignores it. The dialog shows the given message, or
 * a default text when the message is null or empty. Its positive button runs EntryDeleteListener
 * and its negative button runs DialogDismissListener3, and each of them gets this listener.
 */
package app.oa.listener;

import android.text.TextUtils;
import android.view.View;

import app.home.popup.SimpleDialog;
import com.jalverix.quarolor.oa.activity.EntryDetailActivity;

public class EntryResendListener implements View.OnClickListener {

    public final EntryDetailActivity activity;
    public final int mode;
    public final String message;

    public EntryResendListener(EntryDetailActivity activity, int mode, String message) {
        this.activity = activity;
        this.mode = mode;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (this.mode == 0 || this.mode == 4) {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(this.activity);
            builder.setTitle("提示");
            builder.setMessage(TextUtils.isEmpty(this.message) ? "电子合同发起失败，请联系管理员或重新发起" : this.message);
            builder.setPositiveButton("重新发起", new EntryDeleteListener(this));
            builder.setNegativeButton("取消", new DialogDismissListener3(this));
            SimpleDialog dialog = builder.create();
            dialog.show();
        }
    }

}
