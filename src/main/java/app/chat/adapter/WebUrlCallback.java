/*
 * Handles the answer of the login check started from a search-result tap. It opens the web page
 * for the recent session in either case: with the url the check returns on success, or with the
 * session's stored app url on failure. Both cases pass the session's name, key and parsed content.
 */
package app.chat.adapter;

import com.jalverix.quarolor.h5.PushWebActivity;
import com.jalverix.quarolor.im.imservice.callback.IMListener;
import com.jalverix.quarolor.im.imservice.entity.RecentInfo;
import com.jalverix.quarolor.im.imservice.entity.TextContent;

public class WebUrlCallback extends IMListener<String> {
    public final SearchResultClickHandler owner;
    public final RecentInfo info;
    public final TextContent content;

    public WebUrlCallback(SearchResultClickHandler owner, RecentInfo info, TextContent content) {
        this.owner = owner;
        this.info = info;
        this.content = content;
    }

    @Override
    public void onSuccess(String url) {
        PushWebActivity.startActivity(
            SearchResultAdapter.getContext(owner.host),
            info.getName(),
            url,
            info.getSessionKey(),
            content);
    }

    /**
     * A failure still opens the page, just with the session's original app url in place of a
     * returned one.
     */
    @Override
    public void onFaild() {
        PushWebActivity.startActivity(
            SearchResultAdapter.getContext(owner.host),
            info.getName(),
            info.getappurl(),
            info.getSessionKey(),
            content);
    }
}
