/*
 * Recolors the submit text as the suggestion field changes: full-opacity blue once any text is
 * present, and the same blue at reduced alpha when the field is empty.
 */
package app.crm.callback;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.activity.CrmSuggestActivity;

/**
 * TextWatcher of CrmSuggestActivity: colors the submit view #129FDD when there is
 * text, #50129FDD when empty.
 */
public class SuggestColorWatcher implements TextWatcher {
    public final CrmSuggestActivity activity;

    public SuggestColorWatcher(CrmSuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // In the #AARRGGBB form the empty state has alpha 0x50, which is 80 of 255 or about 31
        // percent, so the button looks dimmed.
        if (charSequence.length() > 0)
            CrmSuggestActivity.getSubmitView(activity).setTextColor(Color.parseColor("#129FDD"));
        else
            CrmSuggestActivity.getSubmitView(activity).setTextColor(Color.parseColor("#50129FDD"));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    @Override
    public void afterTextChanged(Editable editable) {}
}
