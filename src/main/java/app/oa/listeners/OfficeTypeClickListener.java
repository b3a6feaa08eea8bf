/*
 * Opens the office type picker for one row. It records the row index in the fragment, then starts
 * OfficeTypeSelectAct with request code 100, passing the employee info, the current rows, the type
 * list and the event items as extras.
 */
package app.oa.listeners;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.jalverix.quarolor.oa.activity.OfficeTypeSelectAct;
import com.jalverix.quarolor.oa.fragment.OfficeApplyFragment;

import java.util.ArrayList;

public class OfficeTypeClickListener implements View.OnClickListener {
    public final OfficeApplyFragment fragment;
    public final int position;

    public OfficeTypeClickListener(OfficeApplyFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The index is stored before launch, so the fragment already holds which row the pick is
        // for when the result arrives.
        OfficeApplyFragment.setCurrentPosition(fragment, position);
        Intent intent = new Intent(OfficeApplyFragment.getContext(fragment),
                OfficeTypeSelectAct.class);
        intent.putExtra("mEmployeeInfoBean",
                OfficeApplyFragment.getEmployeeInfo(fragment));
        // These casts need each list to be an ArrayList of Parcelable items; any other List type
        // throws ClassCastException here.
        intent.putParcelableArrayListExtra("selectDates", (ArrayList<? extends Parcelable>) fragment.getOfficeItems());
        intent.putParcelableArrayListExtra("datas",
                (ArrayList<? extends Parcelable>) OfficeApplyFragment.getTypeList(fragment));
        intent.putParcelableArrayListExtra("childrenBeenList", (ArrayList<? extends Parcelable>) OfficeApplyFragment.getEventItems(fragment));
        fragment.startActivityForResult(intent, 100);
    }
}
