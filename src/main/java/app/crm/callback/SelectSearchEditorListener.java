/*
 * Handles the keyboard search key on the select list. It hides the keyboard, then either shows a
 * toast asking for a product to search or filters by the typed text.
 */
package app.crm.callback;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.crm.activity.WorkEditSelectList;

import app.crm.util.CommonUtils;
import app.util2.AppUtils;

public class SelectSearchEditorListener implements TextView.OnEditorActionListener {
    public final WorkEditSelectList list;

    public SelectSearchEditorListener(WorkEditSelectList list) {
        this.list = list;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideKeyboard(list);
            if (AppUtils.isEmpty(WorkEditSelectList.getSearchEdit(list).getText().toString())) {
                CommonUtils.showTextToast(list.mContext, "请输入搜索产品");
            } else {
                WorkEditSelectList.performFilter(list, WorkEditSelectList.getSearchEdit(list).getText().toString());
            }
            // Only the search action is consumed; any other action returns false so default editor
            // handling continues.
            return true;
        }
        return false;
    }
}
