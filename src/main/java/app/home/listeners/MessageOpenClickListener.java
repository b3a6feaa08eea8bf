/*
 * On click, asks the IM action controller to log out through the message fragment's activity,
 * handing it the fragment's header view.
 */
package app.home.listeners;

import android.view.View;

import app.chat.api.ImActionController;

import com.jalverix.quarolor.home.fragment.MessageFragmentV3;

public class MessageOpenClickListener implements View.OnClickListener {
    public final MessageFragmentV3 fragment;

    public MessageOpenClickListener(MessageFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ImActionController.getInstance().logoutWithView(this.fragment.getActivity(), MessageFragmentV3.getHeaderView(fragment));
    }
}
