package app.home.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

/**
 * The one-time hint on the Mine tab that points at the new user-status row. It lives in a view of
 * the page (shown and hidden there); once hidden, the key is remembered so the hint never shows
 * again for that key.
 */
public class StatusTipsView {
    public static final String PREFS = "status_tips";
    public static final String KEY_STATUS_TIPS = "mine_status_tips_shown";

    public final Context context;
    public final View tipsView;
    public String shownKey;

    public StatusTipsView(Context context, View tipsView) {
        this.context = context;
        this.tipsView = tipsView;
        if (tipsView != null) {
            tipsView.setVisibility(View.GONE);
        }
    }

    public String getStatusTipsKey() {
        return KEY_STATUS_TIPS;
    }

    /** Shows the hint unless it was already seen under this key. */
    public void showTips(String key) {
        if (tipsView == null || context == null || prefs().getBoolean(key, false)) {
            return;
        }
        shownKey = key;
        tipsView.setVisibility(View.VISIBLE);
    }

    /** Hides the hint and remembers that it was seen. */
    public void hide() {
        if (tipsView == null || tipsView.getVisibility() != View.VISIBLE) {
            return;
        }
        tipsView.setVisibility(View.GONE);
        if (shownKey != null) {
            prefs().edit().putBoolean(shownKey, true).apply();
        }
    }

    public boolean isShowing() {
        return tipsView != null && tipsView.getVisibility() == View.VISIBLE;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
