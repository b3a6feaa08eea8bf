package app.ui.callbacks;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;

import app.ui.dialog.StringPickerDialog;

/**
 * The phone menu of a profile: item 0 dials the number, item 1 copies it.
 */
public class PersonInfoCopyListener implements StringPickerDialog.OnStringPickedListener {
    public final PersonInfoActivity activity;
    public final String number;

    public PersonInfoCopyListener(PersonInfoActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onItemPicked(int index, String item) {
        if (index == 0) {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        } else if (index == 1) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("phone", number));
                Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
