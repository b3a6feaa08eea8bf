/*
 * Acts on the entry picked from a file bubble's popup menu. Forwarding is handled here: the file
 * needs a local path or a remote URL, is copied for forwarding as the logged-in user, and the chat
 * chooser opens. Every other entry goes to the adapter's onMenuItemClick.
 */
package app.chat.message.action;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;

import app.call.ui3.MessageLongPressPopup;
import app.chat.export.IntentNavigator;

public class FileMenuListener implements MessageLongPressPopup.ItemSelectListener {
    public final FileLongClickListener owner;
    public FileMenuListener(FileLongClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onItemSelected(int pos, String action) {
        switch (action) {
            case "a转发":
                // With neither a path nor a URL there is nothing to forward, so only a toast is
                // shown.
                if (TextUtils.isEmpty(owner.msg.getPath()) && TextUtils.isEmpty(owner.msg.getUrl(false))) {
                    Toast.makeText(owner.holder.adapter.getContext(), owner.holder.adapter.getContext().getString(R.string.file_path_avaluable), Toast.LENGTH_LONG).show();
                    return;
                }
                // The adapter's context must be an Activity here; any other context makes this
                // cast throw ClassCastException.
                Activity activity = (Activity) owner.holder.adapter.getContext();
                FileMessage newFile = (FileMessage) owner.msg.copyForForward(owner.holder.adapter.getLoginUser());
                String title = owner.holder.adapter.getContext().getString(R.string.title_change_chat);
                IntentNavigator.openChooseSend(activity, newFile, title);
                break;
            default:
                owner.holder.adapter.onMenuItemClick(owner.msg, action);
        }
    }
}
