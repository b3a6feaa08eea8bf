/*
 * On click, asks the IM login manager to send its request to kick the PC client, with no further
 * work in the fragment.
 */
package app.home.listeners;

import android.view.View;

import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;

public class PcKickClickListener implements View.OnClickListener {
    public final MessageFragmentV3 fragment;

    public PcKickClickListener(MessageFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        IMLoginManager.instance().reqKickPCClient();
    }
}
