/*
 * Opens the time-wheel picker for one leave row, showing a single column built from the fragment's
 * project-name copy starting at index 0. The row position is used as the request code, and Android
 * returns it with the result in onActivityResult.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.LeaveApplyFragment;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import java.util.ArrayList;

public class LeaveTimeClickListener implements View.OnClickListener {
    public final int position;
    public final LeaveDetailAdapter adapter;

    public LeaveTimeClickListener(LeaveDetailAdapter leaveDetailAdapter, int position) {
        this.adapter = leaveDetailAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no project names the click does nothing.
        if (LeaveApplyFragment.getProjectNames(adapter.fragment).size() > 0) {
            ArrayList<TDataWVInfo> wheelData = new ArrayList<>();
            wheelData.add(new TDataWVInfo(LeaveApplyFragment.getProjectNameCopy(adapter.fragment), 0));
            adapter.fragment.startActivityForResult(TimeWheelActivityV2.createIntent(
                    adapter.fragment.getActivity(), true, wheelData, false), position);
        }
    }
}
