/*
 * Forwards a recent-session callback from the recent list adapter to the message fragment, which
 * handles it the same way it handles a tapped recent item.
 */
package app.home.listeners;

import app.chat.adapter.RecentListAdapter;

import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.imservice.entity.RecentInfo;

public class MessageRecentListener implements RecentListAdapter.RecentItemCallback {
    public final MessageFragmentV3 fragment;

    public MessageRecentListener(MessageFragmentV3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecentChanged(RecentInfo recentInfo) {
        fragment.onRecentItemClick(recentInfo);
    }
}
