/*
 * Opens the time wheel picker with a single column holding the current year and the year before,
 * as strings. It waits for the pick under request code 22.
 */
package app.oa.listener;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.jalverix.quarolor.oa.activity.VacationCaseActivity;
import com.jalverix.quarolor.view.timewheel.TDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import java.util.ArrayList;
import java.util.Calendar;

public class VacationYearClickListener implements View.OnClickListener{

    public final VacationCaseActivity activity;

    public VacationYearClickListener(VacationCaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<TDataWVInfo> datas = new ArrayList<>();
        ArrayList<String> mYears = new ArrayList<>();
        String thisYear = Calendar.getInstance().get(Calendar.YEAR) + "";
        mYears.add(thisYear);
        // The previous year is found by parsing the current year string and subtracting 1, so for
        // year Y the column reads Y then Y-1.
        String lastYear = Integer.parseInt(thisYear) - 1 + "";
        mYears.add(lastYear);
        TDataWVInfo yearWVInfo = new TDataWVInfo(mYears, 0);
        datas.add(yearWVInfo);
        FragmentActivity fragmentActivity = activity;
        fragmentActivity.startActivityForResult(TimeWheelActivityV2.createIntent(fragmentActivity, true, datas, false), 22);
    }
}
