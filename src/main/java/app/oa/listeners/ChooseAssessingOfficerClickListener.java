package app.oa.listeners;

import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.MakeCopyActivity;
import com.jalverix.quarolor.oa.fragment.ChooseAssessingOfficerFrag;

/**
 * The add button of the approver row works as a toggle: with no approver chosen (tag 0) it opens
 * the colleague picker (result code 1 brings back "sortItem"); with one chosen it clears it.
 */
public class ChooseAssessingOfficerClickListener implements View.OnClickListener {
    public final ChooseAssessingOfficerFrag fragment;

    public ChooseAssessingOfficerClickListener(ChooseAssessingOfficerFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A second tap within 500 ms and a locked row are ignored.
        if (fragment.submitClick() || !fragment.enabled) {
            return;
        }
        if (fragment.add.getTag().equals(0)) {
            Intent intent = new Intent(fragment.getActivity(), MakeCopyActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("employeeInfo", fragment.employeeInfoBean);
            intent.putExtra("formId", fragment.formID);
            intent.putExtra("ACTIVITY_NAME_KEY", fragment.getActivity().getComponentName().getShortClassName());
            intent.putExtra("formEmpId", fragment.formEmpID);
            fragment.startActivityForResult(intent, 1);
        } else {
            fragment.resetAssessingOfficer();
            fragment.hasClicked = false;
        }
    }
}
