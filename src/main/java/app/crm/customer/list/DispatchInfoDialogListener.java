/*
 * Dialog button handler that opens WorkInfoActivity for the dispatch named in a JSON object,
 * reading its dispatchId field and passing the fixed code 108.
 */
package app.crm.customer.list;

import android.content.DialogInterface;

import com.jalverix.quarolor.crm.activity.WorkInfoActivity;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusBasicFragment;

import org.json.JSONObject;

public class DispatchInfoDialogListener implements DialogInterface.OnClickListener {

    public final JSONObject object;
    public final CusBasicFragment fragment;

    public DispatchInfoDialogListener(CusBasicFragment fragment, JSONObject object) {
        this.fragment = fragment;
        this.object = object;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // dispatchId must hold a numeric string, or Long.valueOf throws NumberFormatException.
        WorkInfoActivity.intentCreate(fragment.getActivity(), Long.valueOf(object.optString("dispatchId")), 108);
    }
}
