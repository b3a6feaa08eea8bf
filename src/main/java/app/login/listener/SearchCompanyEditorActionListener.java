/*
 * Runs a company search from the keyboard action: the trimmed text becomes the activity's keyword,
 * an empty keyword clears the results and shows the no-data message, and otherwise query runs; the
 * keyboard is then hidden.
 */
package app.login.listener;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.login.activity.SearchCompanyJoinAct;

import app.util2.AppUtils;

public class SearchCompanyEditorActionListener implements TextView.OnEditorActionListener {
    public final SearchCompanyJoinAct activity;

    public SearchCompanyEditorActionListener(SearchCompanyJoinAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        SearchCompanyJoinAct.setKeyword(activity, SearchCompanyJoinAct.getSearchEdit(activity).getText().toString().trim());
        // Whitespace-only input trims to empty, so it takes this branch rather than querying.
        if (TextUtils.isEmpty(SearchCompanyJoinAct.getKeyword(activity)) || "".equals(SearchCompanyJoinAct.getKeyword(activity))) {
            activity.dataSearchList.clear();
            activity.adapter.notifyDataSetChanged();
            SearchCompanyJoinAct.getNoDataLayout(activity).setVisibility(View.VISIBLE);
            SearchCompanyJoinAct.getNoResultText(activity).setText("抱歉，未搜到企业");
        } else {
            activity.query();
        }
        AppUtils.hideKeyboard(activity);
        // Returns true for every action id, consuming the event.
        return true;
    }
}
