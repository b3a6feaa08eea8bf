/*
 * Save handler for a phone-edit dialog. It checks the typed number, shows the activity's progress
 * dialog, and sends the number through CrmController with the session user id, the customer id and
 * the address id. It then closes the edit dialog. The reply goes to AddressUpdateCallback, which
 * reads this listener's fragment field to reach the basic fragment.
 */
package app.crm.customer.list;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.bean.TCustomerAddress;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusBasicFragment;

import app.crm.CrmController;
import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;

public class PhoneSaveClickListener implements View.OnClickListener {

    public final CusBasicFragment fragment;

    public final EditText phoneText;
    public final TCustomerAddress tb;
    public final Dialog dialog;

    public PhoneSaveClickListener(CusBasicFragment fragment, EditText phoneText, TCustomerAddress tb, Dialog dialog) {
        this.fragment = fragment;
        this.phoneText = phoneText;
        this.tb = tb;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The text is trimmed both for this check and for the request, so surrounding spaces are
        // never sent.
        if (CommonUtils.isPhoneNumber(phoneText.getText().toString().trim())) {

            // The progress dialog is shown only if it is not already visible.
            if (!((CustomerActivity) fragment.getActivity()).crmProgerssDialog.isShowing()) {
                ((CustomerActivity) fragment.getActivity()).crmProgerssDialog.show();
            }
            CrmController.getInstance().queryPayment(fragment.getActivity(),
                    CrmSessionStore.getSessionMap(fragment.getActivity()).get("crm_userid"),
                    CusBasicFragment.getCustomerId(fragment),
                    tb.getADDR_ID(), phoneText.getText().toString().trim(),
                    new AddressUpdateCallback(this));

            // The edit dialog closes right after the request is sent, before any reply arrives. An
            // invalid number instead keeps the dialog open and shows a toast.
            dialog.dismiss();
        } else {
            CommonUtils.showTextToast(fragment.getActivity(), "请填写正确的手机号码");
        }
    }
}
