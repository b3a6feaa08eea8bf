/*
 * Forwards a click to the status view's refreshListener along with the clicked view; when no
 * listener is set the click is ignored, so it can be attached before one exists.
 */
package app.home.popup;

import android.view.View;

import com.jalverix.quarolor.view.MutiStatusView;

public class RefreshClickListener implements View.OnClickListener {
    public final MutiStatusView statusView;

    public RefreshClickListener(MutiStatusView view) {
        this.statusView = view;
    }

    @Override
    public void onClick(View v) {
        if (statusView.refreshListener != null) {
            statusView.refreshListener.onClickRefresh(v);
        }
    }
}
