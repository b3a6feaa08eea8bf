package app.core.client.im.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.im.ui.activity.EpSearchActivity;

/**
 * Clears the colleague search results once the keyword is erased; searching itself waits for the
 * keyboard's search key.
 */
public class EpSearchTextWatcher implements TextWatcher {
    public final EpSearchActivity activity;

    public EpSearchTextWatcher(EpSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 0) {
            activity.users.clear();
            activity.adapter.notifyDataSetChanged();
            activity.statusView.hideAllViews();
        }
    }
}
