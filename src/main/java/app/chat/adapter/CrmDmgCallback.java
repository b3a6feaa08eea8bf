/*
 * Opens CrmDmgActivity for a clicked recent session after the LoginFlow.verifyAndLogin call in
 * RecentSessionClickListener reports back. On success the page loads the URL that the callback
 * delivers. On failure it loads the session's stored app URL, so the screen opens either way.
 */
package app.chat.adapter;

import com.jalverix.quarolor.h5.CrmDmgActivity;
import com.jalverix.quarolor.im.imservice.callback.IMListener;
import com.jalverix.quarolor.im.imservice.entity.TextContent;

public class CrmDmgCallback extends IMListener<String> {

    public final RecentSessionClickListener owner;

    public final TextContent content;

    public CrmDmgCallback(RecentSessionClickListener owner, TextContent content) {
        this.owner = owner;
        this.content = content;
    }

    @Override
    public void onFaild() {
        // The failure path substitutes info.getappurl() for the resolved URL and keeps the same
        // title, session key and message content.
        CrmDmgActivity.startActivity(RecentListAdapter.getContext(this.owner.owner), this.owner.info.getName(), this.owner.info.getappurl(), this.owner.info.getSessionKey(), this.content);
    }

    @Override
    public void onSuccess(String url) {
        CrmDmgActivity.startActivity(RecentListAdapter.getContext(this.owner.owner), this.owner.info.getName(), url, this.owner.info.getSessionKey(), this.content);
    }
}
