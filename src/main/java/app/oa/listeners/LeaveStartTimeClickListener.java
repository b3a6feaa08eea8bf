/*
 * Opens the time wheel for a row's start time. The intent gets true as its second argument plus
 * the fragment's wheel data, and it is started with request code 22. The fragment's current
 * position is then set to this row.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.LeaveApplyFragment;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import static com.jalverix.quarolor.oa.fragment.LeaveApplyFragment.getFragmentContext;
import static com.jalverix.quarolor.oa.fragment.LeaveApplyFragment.getWheelData;
import static com.jalverix.quarolor.oa.fragment.LeaveApplyFragment.setCurrentPosition;

public class LeaveStartTimeClickListener implements View.OnClickListener {

    public final int position;
    public final LeaveDetailAdapter owner;

    public LeaveStartTimeClickListener(LeaveDetailAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        LeaveApplyFragment fragment = owner.fragment;
        // Code 22 is kept distinct from the 23 that the end-time listener uses.
        fragment.startActivityForResult(TimeWheelActivityV2.createIntent(
                getFragmentContext(fragment), true, getWheelData(fragment)), 22);
        setCurrentPosition(fragment, position);
    }
}
