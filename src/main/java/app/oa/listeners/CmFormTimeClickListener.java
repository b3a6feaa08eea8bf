/*
 * Click handler that shows the time-wheel picker over the fragment's chosen items or, when no item
 * list is held yet, asks the fragment to reload the data instead.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.CmFormFragment;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import java.util.ArrayList;

public class CmFormTimeClickListener implements View.OnClickListener {
    public final CmFormFragment fragment;

    public CmFormTimeClickListener(CmFormFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        // Only null triggers the reload; an empty but non-null list still opens the picker.
        if (CmFormFragment.getChosenItems(fragment) == null) {
            CmFormFragment.reloadCompanyData(fragment);
        } else {
            // Request code 1 and the picker setup match CmFormCallback, so both paths deliver the
            // pick under the same code.
            ArrayList<TDataWVInfo> dataItems = new ArrayList<>();
            dataItems.add(new TDataWVInfo(CmFormFragment.getChosenItems(fragment), CmFormFragment.getSelectedId(fragment)));
            fragment.startActivityForResult(TimeWheelActivityV2.createIntent(fragment.getActivity(), true, dataItems, false), 1);
        }
    }
}
