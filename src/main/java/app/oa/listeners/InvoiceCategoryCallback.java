/*
 * Handles a tax-category lookup for one invoice detail row. On a "true" result, the first entry of
 * the data array fills the row through the fragment, with the row position and the searched
 * content. An empty array shows a toast asking the user to choose, and clears that row's
 * common-name text.
 */
package app.oa.listeners;

import android.view.ViewGroup;
import android.widget.TextView;

import app.net.ApiCallback;
import app.util2.AppUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.fragment.AdvInvoiceNewFragment;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceCategoryCallback extends ApiCallback<ResponseBody> {

    public final int position;
    public final String content;
    public final AdvInvoiceNewFragment advInvoiceFragment;

    public InvoiceCategoryCallback(AdvInvoiceNewFragment advInvoiceFragment, int position, String content) {
        this.advInvoiceFragment = advInvoiceFragment;
        this.position = position;
        this.content = content;
    }

    @Override
    public void failure(Throwable t) {
        super.failure(t);
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject obj = new JSONObject(responseBody.string());
        if ("true".equals(obj.optString("result"))) {
            // getJSONArray throws when "data" is missing, and that exception leaves success.
            JSONArray dataArr = obj.getJSONArray("data");
            if (dataArr.length() > 0) {
                AdvInvoiceNewFragment.fillTaxRowFor(advInvoiceFragment, dataArr.getJSONObject(0), position, content);
            } else {
                // Positions count from 1 here: position 1 clears the container's child 0.
                AppUtils.showToast(advInvoiceFragment.getActivity(), "分类未匹配，请选择");
                ((TextView) ((ViewGroup) AdvInvoiceNewFragment.getDetailContainer(advInvoiceFragment).getChildAt(position - 1))
                        .findViewById(R.id.common_name)).setText("");
            }
        }
    }
}
