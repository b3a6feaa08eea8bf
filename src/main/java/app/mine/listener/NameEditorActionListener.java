package app.mine.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.mine.activity.ModifyNameAct;

/**
 * The keyboard's done key on the name field saves like the title bar's save button.
 */
public class NameEditorActionListener implements TextView.OnEditorActionListener {
    public final ModifyNameAct activity;

    public NameEditorActionListener(ModifyNameAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            new ModifyNameClickListener(activity).onClick(v);
            return true;
        }
        return false;
    }
}
