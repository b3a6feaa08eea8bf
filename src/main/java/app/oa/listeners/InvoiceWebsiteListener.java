/*
 * Opens a fixed web page in the titled web view activity, passing the fragment's activity and the
 * fixed value 6.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;
import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

/**
 * 点击打开网页
 */
public class InvoiceWebsiteListener implements View.OnClickListener {
    public final AdvInvoiceNewFragment fragment;

    public InvoiceWebsiteListener(AdvInvoiceNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ShowTitleWebviewActivity.startActivity(fragment.getActivity(), "https://lookup.example", 6);
    }
}
