/*
 * When the search container's animation ends, switches the advance invoice screen into search
 * mode. The search layout appears, the top bar and invoice list are hidden, and the search box
 * takes focus with the keyboard shown. Start and repeat events are ignored.
 */
package app.oa.listener;

import android.view.View;
import android.view.animation.Animation;

import com.jalverix.quarolor.oa.activity.LinkedAdvanceInvoiceActivity;

import app.util2.AppUtils;

public class LinkedAdvanceInvoiceAnimationListener implements Animation.AnimationListener {

    public final LinkedAdvanceInvoiceActivity activity;

    public LinkedAdvanceInvoiceAnimationListener(LinkedAdvanceInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LinkedAdvanceInvoiceActivity.getSearchContainer(activity).clearAnimation();
        LinkedAdvanceInvoiceActivity.getSearchLayout(activity).setVisibility(View.VISIBLE);
        LinkedAdvanceInvoiceActivity.getTopBarLayout(activity).setVisibility(View.GONE);
        LinkedAdvanceInvoiceActivity.getInvoiceListView(activity).setVisibility(View.GONE);
        // The box is made focusable in both modes before requestFocus(), which does nothing on a
        // view that cannot take focus. showKeyboard comes last, so it targets the now focused box.
        LinkedAdvanceInvoiceActivity.getSearchEditText(activity).setFocusable(true);
        LinkedAdvanceInvoiceActivity.getSearchEditText(activity).setFocusableInTouchMode(true);
        LinkedAdvanceInvoiceActivity.getSearchEditText(activity).requestFocus();
        AppUtils.showKeyboard(activity, LinkedAdvanceInvoiceActivity.getSearchEditText(activity));
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
