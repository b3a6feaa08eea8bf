/*
 * Retries the IM login on click when a network is available, and otherwise shows a short
 * no-network toast.
 */
package app.home.listeners;

import android.view.View;
import android.widget.Toast;

import app.chat.export.NetworkUtil;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;

public class MessageReloginClickListener implements View.OnClickListener {
    public final MessageFragmentV3 fragment;

    public MessageReloginClickListener(MessageFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            // The fragment's error-pending flag is set before relogin is called, so it is already
            // set while the relogin request runs.
            MessageFragmentV3.setErrorPending(fragment, true);
            IMLoginManager.instance().relogin();
        } else {
            Toast.makeText(fragment.getActivity(), R.string.no_network_toast, Toast.LENGTH_SHORT).show();
        }
    }
}
