/*
 * When the soft keyboard closes, recomputes one of price, count and money in the most recently
 * added invoice detail row from the other two. The row is taken from the fragment's detail
 * container, and its three texts are trimmed and normalised. Exactly one derivation is then
 * chosen: money as count times price, or price or count as money divided by the other. Each value
 * written is passed to the fragment's integer-digit limiter together with its label resource.
 */
package app.oa.listeners;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

import app.cache2.NumberFormatter;
import app.invoice.dialog.KeyboardVisibilityListener;

public class InvoiceCalcWatcher implements KeyboardVisibilityListener.KeyboardVisibilityCallback {

    public final AdvInvoiceNewFragment fragment;

    public InvoiceCalcWatcher(AdvInvoiceNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardChanged(boolean isVisible, int keyboardHeight) {
        if (!isVisible) {
            // The detail index counts the rows added so far. Below 1 there is no row to read;
            // otherwise the row is the child at index minus one.
            if (AdvInvoiceNewFragment.getDetailIndex(fragment) < 1) {
                return;
            }
            ViewGroup prev = (ViewGroup) AdvInvoiceNewFragment.getDetailContainer(fragment).getChildAt(AdvInvoiceNewFragment.getDetailIndex(fragment) - 1);
            String price = ((TextView) prev.findViewById(R.id.invoice_price)).getText().toString().trim();
            String count = ((TextView) prev.findViewById(R.id.invoice_num)).getText().toString().trim();
            String money = ((TextView) prev.findViewById(R.id.invoice_money)).getText().toString().trim();

            // A lone decimal point would make Double.parseDouble throw, so it is read as 0.0. Any
            // other non-empty text must already be something parseDouble accepts.
            price = ".".equals(price) ? "0.0" : price;
            count = ".".equals(count) ? "0.0" : count;
            money = ".".equals(money) ? "0.0" : money;

            if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(count) && !TextUtils.isEmpty(money)) {// all three are not empty
                // With all three filled, rowIndex 1 or 2 recomputes money: count 4 and price 12.5
                // give 50, shown with two decimals. Any other rowIndex recomputes price from money
                // and count instead.
                if (AdvInvoiceNewFragment.getRowIndex(fragment) == 1 || AdvInvoiceNewFragment.getRowIndex(fragment) == 2) {
                    double result = Double.parseDouble(count) * Double.parseDouble(price);
                    ((TextView)prev.findViewById(R.id.invoice_money)).setText(NumberFormatter.getInstance().formatTwoDecimals(result));
                    AdvInvoiceNewFragment.limitIntegerDigitsFor(fragment, ((TextView)prev.findViewById(R.id.invoice_money)), R.string.adv_invoice_money);
                } else if (Double.parseDouble(count) != 0) {
                    // A zero count leaves price as entered rather than dividing by it.
                    double result = Double.parseDouble(money) / Double.parseDouble(count);
                    ((TextView)prev.findViewById(R.id.invoice_price)).setText(NumberFormatter.getInstance().formatSixDecimals(result));
                    AdvInvoiceNewFragment.limitIntegerDigitsFor(fragment, ((TextView)prev.findViewById(R.id.invoice_price)), R.string.adv_invoice_price);
                }
            } else if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(count)) {// compute money
                double result = Double.parseDouble(count) * Double.parseDouble(price);
                ((TextView)prev.findViewById(R.id.invoice_money)).setText(NumberFormatter.getInstance().formatTwoDecimals(result));
                AdvInvoiceNewFragment.limitIntegerDigitsFor(fragment, ((TextView)prev.findViewById(R.id.invoice_money)), R.string.adv_invoice_money);
            } else if (!TextUtils.isEmpty(count) && !TextUtils.isEmpty(money) && Double.parseDouble(count) != 0) {// compute price
                double result = Double.parseDouble(money) / Double.parseDouble(count);
                ((TextView)prev.findViewById(R.id.invoice_price)).setText(NumberFormatter.getInstance().formatSixDecimals(result));
                AdvInvoiceNewFragment.limitIntegerDigitsFor(fragment, ((TextView)prev.findViewById(R.id.invoice_price)), R.string.adv_invoice_price);
            } else if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(money) && Double.parseDouble(price) != 0) {// compute count
                double result = Double.parseDouble(money) / Double.parseDouble(price);
                ((TextView)prev.findViewById(R.id.invoice_num)).setText(NumberFormatter.getInstance().formatSixDecimals(result));
                AdvInvoiceNewFragment.limitIntegerDigitsFor(fragment, ((TextView)prev.findViewById(R.id.invoice_num)), R.string.adv_invoice_num);
            }
        }
    }
}
