/*
 * Passes a click and its view on to the status view's refreshListener, doing nothing while that
 * listener is null, so retry and refresh reach the same handler.
 */
package app.home.popup;

import android.view.View;

import com.jalverix.quarolor.view.MutiStatusView;

public class RetryClickListener implements View.OnClickListener {
    public final MutiStatusView statusView;

    public RetryClickListener(MutiStatusView view) {
        this.statusView = view;
    }

    @Override
    public void onClick(View v) {
        if (statusView.refreshListener != null) {
            statusView.refreshListener.onClickRefresh(v);
        }
    }
}
