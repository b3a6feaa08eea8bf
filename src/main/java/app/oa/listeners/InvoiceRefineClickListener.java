/*
 * Handles the dialog button that switches the invoice between refined and unrefined mode. It flips
 * the fragment's oilFlag between "0" and "1" and swaps the two mode images to match. It then
 * resets the detail container to a single row with cleared fields, a visible add-image area, and
 * price and unit hints that say "required" when the flag is "1" and "optional" otherwise.
 */
package app.oa.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

public class InvoiceRefineClickListener implements DialogInterface.OnClickListener {
    public final AdvInvoiceNewFragment fragment;

    public InvoiceRefineClickListener(AdvInvoiceNewFragment advInvoiceNewFragment) {
        this.fragment = advInvoiceNewFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the exact value "0" switches to "1"; any other value, including null, switches to
        // "0".
        if ("0".equals(fragment.oilFlag)) {
            fragment.oilFlag = "1";
            AdvInvoiceNewFragment.getRefinedImage(fragment).setImageResource(R.mipmap.oa_invoice_refined);
            AdvInvoiceNewFragment.getUnrefinedImage(fragment).setImageResource(R.mipmap.oa_invoice_grayunrefined);
        } else {
            fragment.oilFlag = "0";
            AdvInvoiceNewFragment.getRefinedImage(fragment).setImageResource(R.mipmap.oa_invoice_grayrefined);
            AdvInvoiceNewFragment.getUnrefinedImage(fragment).setImageResource(R.mipmap.oa_invoice_unrefined);
        }
        // getChildCount is read again on each pass, so the bound shrinks as rows are removed.
        for (int i = 0; i < AdvInvoiceNewFragment.getDetailContainer(fragment).getChildCount(); i++) {
            // findViewById on the container returns the first matching descendant in depth-first
            // order, so these calls reach the first row's views.
            if (i == 0) {
                ((TextView)AdvInvoiceNewFragment.getDetailContainer(fragment).findViewById(R.id.common_name)).setText("");
                ((TextView)AdvInvoiceNewFragment.getDetailContainer(fragment).findViewById(R.id.invoice_model)).setText("");
                ((TextView)AdvInvoiceNewFragment.getDetailContainer(fragment).findViewById(R.id.invoice_unit)).setText("");
                ((TextView)AdvInvoiceNewFragment.getDetailContainer(fragment).findViewById(R.id.invoice_num)).setText("");
                ((TextView)AdvInvoiceNewFragment.getDetailContainer(fragment).findViewById(R.id.invoice_price)).setText("");
                ((TextView)AdvInvoiceNewFragment.getDetailContainer(fragment).findViewById(R.id.invoice_money)).setText("");
                ((TextView)AdvInvoiceNewFragment.getDetailContainer(fragment).findViewById(R.id.invoice_rate)).setText("");

                // The add-image area is made visible only in the remaining first row.
                AdvInvoiceNewFragment.getDetailContainer(fragment).findViewById(R.id.ll_add_image).setVisibility(View.VISIBLE);
                // The hint text depends on the flag value that was just set above, not on the old
                // value.
                if ("1".equals(fragment.oilFlag)) {
                    ((TextView)AdvInvoiceNewFragment.getDetailContainer(fragment).findViewById(R.id.invoice_price)).setHint("请输入单价(必填)");
                    ((TextView)AdvInvoiceNewFragment.getDetailContainer(fragment).findViewById(R.id.invoice_unit)).setHint("请输入计量单位(必填)");
                } else {
                    ((TextView)AdvInvoiceNewFragment.getDetailContainer(fragment).findViewById(R.id.invoice_price)).setHint("请输入单价(选填)");
                    ((TextView)AdvInvoiceNewFragment.getDetailContainer(fragment).findViewById(R.id.invoice_unit)).setHint("请输入计量单位(选填)");
                }
            } else {
                // keep only the first detail row; the next row shifts into this index
                AdvInvoiceNewFragment.getDetailContainer(fragment).removeViewAt(i);
                // For example, with 3 rows: at i = 1 row 1 is removed and i drops to 0, then the
                // loop increments it back to 1. The row that moved into index 1 is removed,
                // leaving one child, so the loop ends.
                i--;
            }
        }
    }
}
