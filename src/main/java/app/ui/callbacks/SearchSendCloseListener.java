/*
 * Click listener that closes the search-and-send screen by finishing its activity, whichever view
 * was clicked.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.SearchSendActivity;

public class SearchSendCloseListener implements View.OnClickListener {
    public final SearchSendActivity activity;

    public SearchSendCloseListener(SearchSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
