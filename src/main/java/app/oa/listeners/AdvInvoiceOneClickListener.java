package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

/**
 * Tap on the unrefined-oil image: while refined oil is chosen (oilFlag "1") it asks whether to
 * switch back to unrefined; when the invoice is already unrefined it does nothing.
 */
public class AdvInvoiceOneClickListener implements View.OnClickListener {
    public final AdvInvoiceNewFragment fragment;

    public AdvInvoiceOneClickListener(AdvInvoiceNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if ("1".equals(fragment.oilFlag)) {
            fragment.showOilDialog();
        }
    }
}
