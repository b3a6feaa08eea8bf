/*
 * Receives the index chosen in the service-unit dialog and restarts the record list for that unit.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.AppointRecordAct;

import app.download.FinishCallback;

public class AppointRecordServiceUnitListener implements FinishCallback<Integer> {
    public final AppointRecordClickListener outer;

    public AppointRecordServiceUnitListener(AppointRecordClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void finish(Integer integer) {
        // The index must lie within the service-unit list the dialog showed, or get throws.
        AppointRecordAct.setServiceId(outer.activity, AppointRecordAct.getServiceUnits(outer.activity).get(integer.intValue()).serviceid);
        // Resetting to page 1 makes the refresh callback clear the list instead of appending, and
        // the list is scrolled back to the top.
        outer.activity.pageIndex = 1;
        outer.activity.lvOrderRecord.setSelection(0);
        outer.activity.orderRecordPRV.autoRefresh(true, 200);
    }
}
