/*
 * Opens the person-or-department picker for copy recipients when clicked, passing the fragment's
 * current selection, employee info, form id and source type, and waits for the result under
 * request code 124. The fragment's static accessors are both read and written here, so the picker
 * receives the adjusted type.
 */
package app.oa.listeners;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.jalverix.quarolor.oa.activity.ChoosePersonOrDepartmentAct;
import com.jalverix.quarolor.oa.fragment.MakeCopyFragment;

import java.util.ArrayList;

/**
 * @title 抄送
 */
public class MakeCopyChooseClickListener implements View.OnClickListener {
    public final MakeCopyFragment fragment;

    public MakeCopyChooseClickListener(MakeCopyFragment context) {
        fragment = context;
    }

    @Override
    public void onClick(View v) {
        // Types 4, 5 and 2 are first replaced by the fragment's mode, and every later check and
        // extra uses that replaced value.
        if (MakeCopyFragment.getFromType(fragment) == 4 || MakeCopyFragment.getFromType(fragment) == 5 || MakeCopyFragment.getFromType(fragment) == 2) {
            MakeCopyFragment.setFromType(fragment, MakeCopyFragment.getModeOf(fragment));
        }

        if (MakeCopyFragment.getFromType(fragment) == 8) {
            MakeCopyFragment.setFormIdOf(fragment, fragment.getFormId());
        }
        Intent linkman = new Intent(fragment.getActivity(), ChoosePersonOrDepartmentAct.class);
        linkman.putParcelableArrayListExtra("makeCopyList", (ArrayList<? extends Parcelable>) MakeCopyFragment.getSelectedItemsOf(fragment));
        linkman.putExtra("type", "2");
        linkman.putExtra("employeeInfo", MakeCopyFragment.getEmployeeInfoOf(fragment));

        // For type 9 an empty form id is sent instead of the stored one.
        linkman.putExtra("formId", MakeCopyFragment.getFromType(fragment) == 9 ? "" : MakeCopyFragment.getFormIdOf(fragment));
        linkman.putExtra("fromType", MakeCopyFragment.getFromType(fragment));
        fragment.startActivityForResult(linkman, 124);
    }
}
