/*
 * Builds a one-column time wheel of day values in half-day steps, up to the selected maximum. It
 * then starts the time wheel screen for a result under the given request code.
 */
package app.oa.listener;

import androidx.fragment.app.FragmentActivity;

import com.jalverix.quarolor.oa.activity.OWorkAbtActivity;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import java.util.ArrayList;

import app.oa.adapter.OvertimeAdapter;

public class OWorkAbtTimeWheelListener implements OvertimeAdapter.OnSelectListener {

    public final OWorkAbtActivity activity;

    public OWorkAbtTimeWheelListener(OWorkAbtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(float value, int reqId) {
        ArrayList<TDataWVInfo> wvinfos = new ArrayList<>();
        ArrayList<String> days = new ArrayList<>();
        // Values start at 0.5, so a maximum below 0.5 gives an empty column. For example, value
        // 1.5 yields 0.5天, 1.0天 and 1.5天.
        float dayValue = 0.5f;
        while (true) {
            if (dayValue <= value) {
                // %.1f follows the default locale, which sets the decimal separator shown in each
                // label.
                days.add(String.format("%.1f", dayValue) + "天");
                // Half steps are exact in binary floating point, so the <= comparison never drifts
                // past a half-day maximum.
                dayValue = (float) ((double) dayValue + 0.5d);
            } else {
                wvinfos.add(new TDataWVInfo(days, 0));
                FragmentActivity activity = this.activity;
                activity.startActivityForResult(TimeWheelActivityV2.createIntent(activity, wvinfos), reqId);
                return;
            }
        }
    }

}
