/*
 * Opens PushWebActivity for a recent session after the login check from
 * RecentSessionClickListener's default branch finishes. Success uses the delivered URL. Failure
 * uses the session's stored app URL, so the page still opens.
 */
package app.chat.adapter;

import com.jalverix.quarolor.h5.PushWebActivity;
import com.jalverix.quarolor.im.imservice.callback.IMListener;
import com.jalverix.quarolor.im.imservice.entity.TextContent;

public class PushWebCallback extends IMListener<String> {

    public final RecentSessionClickListener owner;

    public final TextContent content;

    public PushWebCallback(RecentSessionClickListener owner, TextContent content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void onFaild() {
        // The failure path keeps the title, session key and content, and swaps only the URL.
        PushWebActivity.startActivity(RecentListAdapter.getContext(this.owner.owner), this.owner.info.getName(), this.owner.info.getappurl(), this.owner.info.getSessionKey(), this.content);
    }

    @Override
    public void onSuccess(String url) {
        PushWebActivity.startActivity(RecentListAdapter.getContext(this.owner.owner), this.owner.info.getName(), url, this.owner.info.getSessionKey(), this.content);
    }
}
