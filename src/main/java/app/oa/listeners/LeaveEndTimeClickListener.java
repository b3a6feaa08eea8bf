/*
 * Opens the time wheel for a row's end time. The intent gets false as its second argument plus the
 * fragment's wheel data, and it is started with request code 23. The fragment's current position
 * is then set to this row.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.LeaveApplyFragment;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import static com.jalverix.quarolor.oa.fragment.LeaveApplyFragment.getFragmentContext;
import static com.jalverix.quarolor.oa.fragment.LeaveApplyFragment.getWheelData;
import static com.jalverix.quarolor.oa.fragment.LeaveApplyFragment.setCurrentPosition;

public class LeaveEndTimeClickListener implements View.OnClickListener {

    public final int position;
    public final LeaveDetailAdapter owner;

    public LeaveEndTimeClickListener(LeaveDetailAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        LeaveApplyFragment fragment = owner.fragment;
        fragment.startActivityForResult(TimeWheelActivityV2.createIntent(
                getFragmentContext(fragment), false, getWheelData(fragment)), 23);
        // The activity result arrives later, after this call has returned, so the fragment already
        // holds this row's position when it comes.
        setCurrentPosition(fragment, position);
    }
}
