/*
 * Watches the message input. It empties the input while the breathing status is -1, and stops
 * speech output whenever the text is non-empty.
 */
package ai.ui.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.ai.v.activity.NuoAIActivity;

public class InputTextWatcher implements TextWatcher {

    public final NuoAIActivity activity;

    public InputTextWatcher(NuoAIActivity ref) {
        activity = ref;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // While the status is -1, any typed text is wiped. The setText("") call re-enters
        // afterTextChanged with an empty field, and the length check stops further clearing.
        if (NuoAIActivity.getBreatheStatus(activity) == -1 && NuoAIActivity.getMessageEdit(activity).length()
                > 0) {
            NuoAIActivity.getMessageEdit(activity).setText("");
        }

        // Typing any character stops ongoing speech, so the spoken reply does not continue while
        // the user writes.
        if (!TextUtils.isEmpty(s)) {
            NuoAIActivity.getSpeechManager(activity).stop();
        }
    }
}
