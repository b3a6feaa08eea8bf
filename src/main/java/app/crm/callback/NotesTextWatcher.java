package app.crm.callback;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.activity.OtherNotesAct;

/**
 * Updates the confirm button color and the character counter as the notes text changes.
 */
public class NotesTextWatcher implements TextWatcher {
    public final OtherNotesAct act;

    public NotesTextWatcher(OtherNotesAct act) {
        this.act = act;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The color rule only applies when isEmpty is false. Otherwise the button color is left
        // alone.
        if (!OtherNotesAct.getIsEmpty(act)) {
            if (s.length() > 0) {
                OtherNotesAct.getConfirmButton(act).setTextColor(Color.parseColor("#129FDD"));
            } else {
                // #50129FDD is the same blue with alpha 0x50, roughly 31% opacity, which makes the
                // button look disabled.
                OtherNotesAct.getConfirmButton(act).setTextColor(Color.parseColor("#50129FDD"));
            }
        }
        // The counter updates on every change, so deleting everything shows a count of zero.
        if (s.length() > 0) {
            OtherNotesAct.getCountText(act).setText(String.format("%s/%s",  s.length(), OtherNotesAct.getMaxSize(act)));
        } else {
            OtherNotesAct.getCountText(act).setText(String.format("%s/%s",  0, OtherNotesAct.getMaxSize(act)));
        }
    }
}
