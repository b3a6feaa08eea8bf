/*
 * Click handler that reads the phone and qq fields of the JSON row it was built with, then asks
 * the fragment to show its contact dialog with both values.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.AdvInvoiceNoLimitsFragment;

import org.json.JSONException;
import org.json.JSONObject;

import static com.jalverix.quarolor.oa.fragment.AdvInvoiceNoLimitsFragment.invokeContactDialog;

public class AdvInvoiceContactClickListener implements View.OnClickListener {

    public final AdvInvoiceNoLimitsFragment fragment;
    public final JSONObject object;

    public AdvInvoiceContactClickListener(AdvInvoiceNoLimitsFragment fragment, JSONObject object){
        this.fragment = fragment;
        this.object = object;
    }

    @Override
    public void onClick(View view) {
        try {
            // getString throws when either key is missing, so no dialog opens unless both keys
            // exist.
            invokeContactDialog(fragment, object.getString("phone"), object.getString("qq"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
