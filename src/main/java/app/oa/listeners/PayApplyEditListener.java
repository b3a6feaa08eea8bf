/*
 * Click handler that opens the add-detail flow through ForwardRouter with the fragment's employee
 * info and cost attributions. It passes false where PayApplyCreateListener passes true, with the
 * same other arguments.
 */
package app.oa.listeners;

import android.view.View;

import app.cache2.ForwardRouter;
import com.jalverix.quarolor.oa.fragment.PayApplyFragment;

public class PayApplyEditListener implements View.OnClickListener {

    public final PayApplyFragment fragment;

    public PayApplyEditListener(PayApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ForwardRouter.startAddDetail(fragment, 2, PayApplyFragment.accessEmployeeInfo(fragment), fragment.getCostAttributions(), false, 1002);
    }
}
