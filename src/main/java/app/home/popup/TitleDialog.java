package app.home.popup;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * Dialog whose title view is looked up by id after its content is set.
 */
public class TitleDialog extends Dialog {
    public TextView titleView;

    public TitleDialog(Context context, int resId) {
        super(context, resId);
    }

    public void setTitleResId(int resId) {
        this.titleView = (TextView) findViewById(resId);
    }

    /**
     * Does nothing until setTitleResId has found a title view.
     */
    public void setTitleText(CharSequence title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    /**
     * Shows the dialog with the given text in its title view.
     */
    public void show(CharSequence title) {
        setTitleText(title);
        show();
    }

    /**
     * Closes the dialog if it is showing.
     */
    public void dismissLoading() {
        if (isShowing()) {
            dismiss();
        }
    }
}
