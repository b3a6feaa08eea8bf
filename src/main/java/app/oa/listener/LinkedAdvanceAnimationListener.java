/*
 * Runs when the search panel's animation ends. It clears the animation and shows the top bar and
 * invoice list, then hides the search layout and starts an automatic refresh.
 */
package app.oa.listener;

import android.view.View;
import android.view.animation.Animation;

import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;

public class LinkedAdvanceAnimationListener implements Animation.AnimationListener {
    public final LinkedAdvanceInvoiceActivity activity;

    public LinkedAdvanceAnimationListener(LinkedAdvanceInvoiceActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        LinkedAdvanceInvoiceActivity.getSearchContainer(activity).clearAnimation();
        LinkedAdvanceInvoiceActivity.getTopBarLayout(activity).setVisibility(View.VISIBLE);
        LinkedAdvanceInvoiceActivity.getInvoiceListView(activity).setVisibility(View.VISIBLE);
        LinkedAdvanceInvoiceActivity.getSearchLayout(activity).setVisibility(View.GONE);
        // The refresh starts only after the list is visible again, so the list reloads once the
        // search panel has closed.
        LinkedAdvanceInvoiceActivity.getRefreshLayout(activity).autoRefresh(true);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
