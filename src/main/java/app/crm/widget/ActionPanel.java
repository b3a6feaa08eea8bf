package app.crm.widget;

import android.view.View;

/**
 * A panel of actions shown over a screen (a view that is shown and hidden); its cancel view closes
 * it through ActionDismissListener, and the callback hears that it was closed.
 */
public class ActionPanel {

    public interface Callback {
        void onDismiss();
    }

    public final View panelView;
    public boolean showing;
    public Callback callback;

    public ActionPanel(View panelView, View cancelView, Callback callback) {
        this.panelView = panelView;
        this.callback = callback;
        cancelView.setOnClickListener(new ActionDismissListener(this));
    }

    public static boolean setShowing(ActionPanel panel, boolean showing) {
        panel.showing = showing;
        panel.panelView.setVisibility(showing ? View.VISIBLE : View.GONE);
        return showing;
    }

    public static Callback getCallback(ActionPanel panel) {
        return panel.callback;
    }

    public void show() {
        setShowing(this, true);
    }

    public boolean isShowing() {
        return showing;
    }
}
