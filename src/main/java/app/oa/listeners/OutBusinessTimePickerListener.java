/*
 * Turns the out-business adapter's picker requests into launches of the wheel picker activity.
 * Each callback first records a picker type on the fragment (0 for time, 1 for type, 2 for
 * options), so the result handler can tell which picker returned. It then loads the wheel data and
 * starts the picker with the row position as the request code.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.OutBusinessFragment;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import app.oa.adapter.OutBusinessAdapter;
import app.timewheel.WheelDataFactory;

import java.util.ArrayList;

public class OutBusinessTimePickerListener implements OutBusinessAdapter.OutBusinessSelectListener {
    public final OutBusinessFragment fragment;

    public OutBusinessTimePickerListener(OutBusinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSelected(boolean start, String time, int position) {
        OutBusinessFragment.setPickerType(fragment, 0);
        // Both branches load the same minute wheel; start only changes the flag passed to the
        // picker.
        if (start) {
            OutBusinessFragment.getTimeWheelData(fragment).clear();
            // The fragment's list is cleared and refilled in place, so the fragment's reference to
            // it stays valid.
            OutBusinessFragment.getTimeWheelData(fragment).addAll(0, WheelDataFactory.getMinuteWheel());
        } else {
            OutBusinessFragment.getTimeWheelData(fragment).clear();
            OutBusinessFragment.getTimeWheelData(fragment).addAll(0, WheelDataFactory.getMinuteWheel());
        }
        fragment.startActivityForResult(TimeWheelActivityV2.createIntent(OutBusinessFragment.getHostActivity(fragment), start, OutBusinessFragment.getTimeWheelData(fragment)), position);

    }

    @Override
    public void onTypeSelected(String flag, int position) {
        OutBusinessFragment.setPickerType(fragment, 1);
        OutBusinessFragment.getTimeWheelData(fragment).clear();
        // The type picker loads the date wheel and always passes false for start.
        OutBusinessFragment.getTimeWheelData(fragment).addAll(0, WheelDataFactory.getDateWheel());
        fragment.startActivityForResult(TimeWheelActivityV2.createIntent(OutBusinessFragment.getHostActivity(fragment), false, OutBusinessFragment.getTimeWheelData(fragment)), position);
    }

    @Override
    public void onOptionSelected(ArrayList<String> options, int position) {
        // Options go into a new one-entry list instead of the fragment's wheel data, which is left
        // unchanged.
        ArrayList<TDataWVInfo> tmpData = new ArrayList<TDataWVInfo>();
        tmpData.add(new TDataWVInfo(options, 0));
        OutBusinessFragment.setPickerType(fragment, 2);
        fragment.startActivityForResult(TimeWheelActivityV2.createIntent(OutBusinessFragment.getHostActivity(fragment), false, tmpData), position);
    }
}
