/*
 * Reacts to a tapped phone number in a PhoneClickTextView by showing a confirmation dialog. If the
 * user confirms, PhoneCallConfirmListener places the call through the hosting activity.
 */
package crm.workinfo.adapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.fragment.workinfofg.WorkInfoDataFragment;
import com.jalverix.quarolor.view.PhoneClickTextView;

import app.crm.util.CrmDialogs;

public class PhoneClickListener implements PhoneClickTextView.PhoneClickListener {
    public final WorkInfoDataFragment fragment;

    public PhoneClickListener(WorkInfoDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhoneClick(String phone) {
        // The dialog text includes the number itself, so the user sees exactly what will be
        // dialled before confirming.
        CrmDialogs.showDialog(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.tips_cancel), phone,
                fragment.getResources().getString(R.string.crm_call_ok), new PhoneCallConfirmListener(this, phone));
    }
}
