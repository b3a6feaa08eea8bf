/*
 * Runs a name search when the search field submits a key. It reacts only to a key-down event that
 * arrives with IME_NULL and is non-null and not cancelled, and only for Tab, Enter or Search. A
 * trimmed keyword of two or more characters is stored, the page is reset to 0 and the first page
 * is requested. Shorter input hides the list, shows the no-result layout and asks for the first
 * two characters of a name.
 */
package app.mine.listener;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final QueryByOrganizeAct activity;

    public SearchEditorActionListener(QueryByOrganizeAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Keyboard action buttons that report another actionId or a null event are ignored by this
        // check.
        if (actionId == EditorInfo.IME_NULL && event != null && !event.isCanceled() && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_TAB:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_SEARCH:
                    String searchKey = v.getText().toString().trim();
                    // For example, "ab" starts a search, while "a" or " a " shows the prompt
                    // because the length is measured after trimming.
                    if (searchKey.length() >= 2) {
                        QueryByOrganizeAct.setSearchKeyword(activity, searchKey);
                        QueryByOrganizeAct.setPageNumber(activity, 0);
                        activity.searchByKeyword(QueryByOrganizeAct.getPageNumber(activity), QueryByOrganizeAct.getSearchKeyword(activity));
                    } else {
                        QueryByOrganizeAct.getRecyclerView(activity).setVisibility(View.GONE);
                        QueryByOrganizeAct.getNoSearchResultText(activity).setText("");
                        QueryByOrganizeAct.getNoSearchResultLayoutOf(activity).setVisibility(View.VISIBLE);
                        BaseActivity.show(activity.mContext, "输入姓名前两位搜索");
                    }
                    break;
                default:
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the text view's default handling still
        // runs.
        return false;
    }
}
