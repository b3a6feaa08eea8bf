/*
 * Focus handler for the staff search box. Gaining focus shows the cancel button, empties the staff
 * list and notifies the adapter so the rows disappear. Losing focus does nothing.
 */
package app.support.ui;

import android.view.View;

import com.jalverix.quarolor.activity.ServeStaffListAct;

public class StaffListFocusListener implements View.OnFocusChangeListener {
    public final ServeStaffListAct activity;

    public StaffListFocusListener(ServeStaffListAct serveStaffListAct) {
        this.activity = serveStaffListAct;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ServeStaffListAct.getCancelButton(activity).setVisibility(View.VISIBLE);
            ServeStaffListAct.getStaffs(activity).clear();
            ServeStaffListAct.getAdapter(activity).notifyDataSetChanged();
        }
    }
}
