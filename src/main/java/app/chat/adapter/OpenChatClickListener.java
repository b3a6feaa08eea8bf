/*
 * Hides the adapter's tips, then opens the chat for the session key of the search result this
 * listener was built with, using the adapter's context.
 */
package app.chat.adapter;

import android.view.View;

import app.chat.export.IntentNavigator;

import com.jalverix.quarolor.im.bean.TSearchResult;

public class OpenChatClickListener implements View.OnClickListener {
    public final SearchResultAdapter host;
    public final TSearchResult searchResult;

    public OpenChatClickListener(SearchResultAdapter host, TSearchResult searchResult) {
        this.host = host;
        this.searchResult = searchResult;
    }

    @Override
    public void onClick(View v) {
        host.hideTips();
        IntentNavigator.openChat(
            SearchResultAdapter.getContext(host),
            searchResult.getSessionKey()
        );
    }
}
