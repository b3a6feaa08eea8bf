/*
 * Applies the filter dialog's result to the linked-invoice list: the city value becomes the seller
 * name and the street value becomes the invoice code, then an automatic refresh reloads the data.
 */
package app.oa.listener;

import android.text.TextUtils;

import com.jalverix.quarolor.oa.activity.LinkedInvoiceActivity;

import app.invoice.dialog.OaFilterDialog;

public class LinkedInvoiceSelectCallback implements OaFilterDialog.FilterListener {
    public final LinkedInvoiceActivity activity;

    public LinkedInvoiceSelectCallback(LinkedInvoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterConfirmed(String province, String city, String street, int age) {
        //过滤
        if (!TextUtils.isEmpty(city)) {
            LinkedInvoiceActivity.setSellerName(activity, city);
            LinkedInvoiceActivity.setInvoiceCode(activity, street);
        } else {
            LinkedInvoiceActivity.setSellerName(activity, "");
            LinkedInvoiceActivity.setInvoiceCode(activity, "");
        }

        //重新加载数据
        LinkedInvoiceActivity.getRefreshLayout(activity).autoRefresh(true);
    }

    @Override
    public void onFilterCleared(String mStartDate, String mEndDate) {
        // Clearing only resets the two filters and does not start a reload; the dates are ignored.
        LinkedInvoiceActivity.setSellerName(activity, "");
        LinkedInvoiceActivity.setInvoiceCode(activity, "");
    }
}
