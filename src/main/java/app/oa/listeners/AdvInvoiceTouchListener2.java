/*
 * Touch listener that reports each touched view to the fragment's presenter.
 */
package app.oa.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceListFragment;

public class AdvInvoiceTouchListener2 implements View.OnTouchListener {
    public final AdvInvoiceListFragment fragment;

    public AdvInvoiceTouchListener2(AdvInvoiceListFragment advInvoiceListFragment) {
        this.fragment = advInvoiceListFragment;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        AdvInvoiceListFragment.presenterOf(this.fragment).handleTouch(view);
        // Returning false leaves the touch unconsumed, so the view's own click and scroll handling
        // still receive it.
        return false;
    }
}
