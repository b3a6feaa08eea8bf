/*
 * Click handler that dismisses the Dialog passed to its constructor. The clicked view itself is
 * ignored.
 */
package app.crm.customer.list;

import android.app.Dialog;
import android.view.View;

import com.jalverix.quarolor.crm.fragment.customerFragments.CusBasicFragment;

public class DialogDismissListener implements View.OnClickListener {

    public final CusBasicFragment fragment;
    public final Dialog dialog;

    public DialogDismissListener(CusBasicFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
