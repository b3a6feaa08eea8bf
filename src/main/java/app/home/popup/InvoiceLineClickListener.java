/*
 * Click handler that, on a tap, passes the captured EquipmentInfo's invoiceLine value to the
 * InvoiceBanner, so each instance ties one banner to one equipment entry.
 */
package app.home.popup;

import android.view.View;

import com.jalverix.quarolor.home.struct.THomeFunInvoice;
import com.jalverix.quarolor.view.InvoiceBanner;

public class InvoiceLineClickListener implements View.OnClickListener {
    public final InvoiceBanner banner;
    public final THomeFunInvoice.EquipmentInfo info;

    public InvoiceLineClickListener(InvoiceBanner banner, THomeFunInvoice.EquipmentInfo info) {
        this.banner = banner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        banner.setInvoiceLines(info.invoiceLine);
    }
}
