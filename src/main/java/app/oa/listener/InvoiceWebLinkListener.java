/*
 * Click listener that opens a fixed web page in a titled web-view screen, adding a "from" query
 * parameter to the address.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;
import com.jalverix.quarolor.oa.activity.InvoiceListActivity;

public class InvoiceWebLinkListener implements View.OnClickListener {
    public final InvoiceListActivity activity;

    public InvoiceWebLinkListener(InvoiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The trailing 5 is passed through unchanged to the web-view starter.
        ShowTitleWebviewActivity.startActivity(activity.mContext, "https://service.example/WeiXinServer/newMenuPage/dianzifapiao.html"
                + "?from=" + "nuoyan", 5);
    }
}
