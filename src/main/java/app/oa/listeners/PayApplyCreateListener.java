/*
 * Click handler that opens the add-detail flow through ForwardRouter with the fragment's employee
 * info and cost attributions. It passes true where PayApplyEditListener passes false, with the
 * same 2 and 1002 arguments.
 */
package app.oa.listeners;

import android.view.View;

import app.cache2.ForwardRouter;
import com.jalverix.quarolor.oa.fragment.PayApplyFragment;

public class PayApplyCreateListener implements View.OnClickListener {

    public final PayApplyFragment fragment;

    public PayApplyCreateListener(PayApplyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ForwardRouter.startAddDetail(fragment, 2, PayApplyFragment.accessEmployeeInfo(fragment),
                fragment.getCostAttributions(), true, 1002);
    }
}
