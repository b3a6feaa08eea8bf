/*
 * Reports each touch on a row view to the advance-invoice presenter, reaching the fragment through
 * the adapter it holds.
 */
package app.oa.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceListFragment;

public class AdvInvoiceTouchListener implements View.OnTouchListener {
    public final AdvInvoiceAdapter holder;

    public AdvInvoiceTouchListener(AdvInvoiceAdapter adapter) {
        holder = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AdvInvoiceListFragment.presenterOf(holder.fragment).handleTouch(v);
        // Returning false leaves the event unconsumed, so the view's normal click and scroll
        // handling still runs after the presenter has seen it.
        return false;
    }
}
