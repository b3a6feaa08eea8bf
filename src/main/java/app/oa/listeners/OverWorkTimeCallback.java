package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.OverWorkFragment;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import app.oa.adapter.OverWorkAdapter;
import app.timewheel.WheelDataFactory;
import app.util.text.StringUtils;

import java.util.ArrayList;

public class OverWorkTimeCallback implements OverWorkAdapter.OnTimeChangedListener {
    public final OverWorkFragment fragment;

    public OverWorkTimeCallback(OverWorkFragment overWorkFragment) {
        this.fragment = overWorkFragment;
    }

    @Override // app.oa.adapter.OverWorkAdapter.OnTimeChangedListener
    public void onTimeChanged(boolean z, String str, int i) {
        // The wheel data is copied so that replacing the first column leaves the fragment's own
        // data untouched.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(OverWorkFragment.getTimeWheelData(this.fragment));
        // replace the date column with one bounded by the given time
        if (z && !StringUtils.isEmpty(str)) {
            arrayList.remove(0);
            arrayList.addAll(0, WheelDataFactory.getDateWheelFromDate(8, str, OverWorkFragment.getStartTimeMillis(this.fragment)));
        } else if (!z && !StringUtils.isEmpty(str)) {
            arrayList.remove(0);
            arrayList.addAll(0, WheelDataFactory.getDateWheelForward(8, str));
        }
        // The picker result returns under the request code the adapter passed in as i.
        this.fragment.startActivityForResult(TimeWheelActivityV2.createIntent(OverWorkFragment.getHostContext(this.fragment), z, arrayList), i);
    }
}
