/*
 * Handles a tap on a "more results" entry. It starts the more-results screen for the result's data
 * type and the adapter's current keyword, and expects a result back.
 */
package app.chat.adapter;

import android.view.View;

import com.jalverix.quarolor.im.bean.TSearchResult;
import com.jalverix.quarolor.im.ui.activity.MessageSearchAct;
import com.jalverix.quarolor.im.ui.activity.MessageSearchMoreAct;

public class SearchMoreClickListener implements View.OnClickListener {
    public final SearchResultAdapter host;
    public final TSearchResult searchResult;

    public SearchMoreClickListener(SearchResultAdapter host, TSearchResult searchResult) {
        this.host = host;
        this.searchResult = searchResult;
    }

    /**
     * The adapter context is cast to the search activity, so the adapter must be hosted by that
     * activity. Request code 100 identifies the reply in that activity's onActivityResult.
     */
    @Override
    public void onClick(View v) {
        //点击了搜索更多
        ((MessageSearchAct) SearchResultAdapter.getContext(host)).startActivityForResult(
            MessageSearchMoreAct.newIntent(
                    SearchResultAdapter.getContext(host),
                    searchResult.getDataType(),
                    SearchResultAdapter.getKeyword(host)),
            100 // request code
        );
    }
}
