/*
 * Starts a message search when the keyboard's search action fires and the activity holds a
 * non-empty keyword. It hides the keyboard first and passes false as the search flag.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.im.ui.activity.MessageSearchAct;

import app.util2.AppUtils;

public class MessageSearchEditorListener implements TextView.OnEditorActionListener
{
    public final MessageSearchAct activity;

    public MessageSearchEditorListener(MessageSearchAct act)
    {
        this.activity = act;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean ret = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(MessageSearchAct.getKeyword(activity)))
        {
            AppUtils.hideKeyboard(activity);
            MessageSearchAct.searchFor(activity, MessageSearchAct.getKeyword(activity), false);
            // Only a search that actually ran consumes the action; otherwise false lets the editor
            // handle it by default.
            ret = true;
        }
        return ret;
    }
}
