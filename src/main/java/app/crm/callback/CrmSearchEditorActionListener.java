/*
 * Starts a fresh search when the keyboard's search action fires. The trimmed text becomes the
 * keyword and paging resets to 1. The result list scrolls to the top and is hidden, and then the
 * search runs with the new keyword.
 */
package app.crm.callback;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.crm.activity.CrmSearchAct;

/**
 * CRM搜索 - 编辑框回车搜索监听器
 */
public class CrmSearchEditorActionListener implements TextView.OnEditorActionListener {

    private final CrmSearchAct activity;

    public CrmSearchEditorActionListener(CrmSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Other actions return false so the editor's default handling still applies.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }

        CrmSearchAct.setKeyword(activity, CrmSearchAct.getSearchEdit(activity).getText().toString().trim());
        CrmSearchAct.setPage(activity, 1);
        CrmSearchAct.getResultList(activity).setSelection(0);
        CrmSearchAct.invokeHideResults(activity);
        CrmSearchAct.invokeSearch(activity, CrmSearchAct.getKeyword(activity));
        return true;
    }
}
