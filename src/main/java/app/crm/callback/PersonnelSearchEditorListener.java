/*
 * Handles the keyboard search key on the personnel search screen. It hides the keyboard, then
 * applies the search field's text as the keyword. If there is no keyword, it shows a toast asking
 * for search content instead.
 */
package app.crm.callback;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.crm.activity.CrmOnlinePersonnelSearchAct;

import app.crm.util.CommonUtils;
import app.util2.AppUtils;

public class PersonnelSearchEditorListener implements TextView.OnEditorActionListener {
    public final CrmOnlinePersonnelSearchAct act;

    public PersonnelSearchEditorListener(CrmOnlinePersonnelSearchAct activity) {
        this.act = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            AppUtils.hideKeyboard(act);
            // The emptiness check reads getKeyword, while the value applied is read directly from
            // the search field.
            if (!TextUtils.isEmpty(CrmOnlinePersonnelSearchAct.getKeyword(act))) {
                act.applyKeyword(CrmOnlinePersonnelSearchAct.getSearchEdit(act).getText().toString());
            } else {
                CommonUtils.showTextToast(act.mContext, "请输入搜索内容！");
            }
        }
        // Returns true for every action id, so actions other than search are consumed as well.
        return true;
    }
}
