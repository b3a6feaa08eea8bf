/*
 * Shows a non-empty success reply from the group-admin update as a toast, using the exit
 * listener's activity as context.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.widget.Toast;

import app.net.ApiCallback;

public class ToastOnSuccessCallback extends ApiCallback<String> {
    public final GroupManagerExitListener owner;

    public ToastOnSuccessCallback(GroupManagerExitListener owner) {
        this.owner = owner;
    }

    @Override
    public void success(String s) throws Exception {
        // A null or empty reply shows nothing.
        if (!TextUtils.isEmpty(s)) {
            Toast.makeText(owner.activity, s, Toast.LENGTH_SHORT).show();
        }
    }
}
