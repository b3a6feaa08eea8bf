package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

/**
 * Tap on the refined-oil image: while the invoice is unrefined (oilFlag "0") it asks whether to
 * switch to refined oil; when refined oil is already chosen it does nothing.
 */
public class AdvInvoiceZeroClickListener implements View.OnClickListener {
    public final AdvInvoiceNewFragment fragment;

    public AdvInvoiceZeroClickListener(AdvInvoiceNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if ("0".equals(fragment.oilFlag)) {
            fragment.showOilDialog();
        }
    }
}
