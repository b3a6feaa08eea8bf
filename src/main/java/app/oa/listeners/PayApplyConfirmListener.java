/*
 * Click handler that passes the payment-application fragment's context and employee info to the
 * confirm listener the fragment holds. The listener is looked up at click time, so it must be set
 * by then.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.PayApplyFragment;

public class PayApplyConfirmListener implements View.OnClickListener {

    public final PayApplyFragment fragment;

    public PayApplyConfirmListener(PayApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PayApplyFragment.accessListener(fragment).onConfirm(PayApplyFragment.accessContext(fragment), PayApplyFragment.accessEmployeeInfo(fragment));
    }
}
