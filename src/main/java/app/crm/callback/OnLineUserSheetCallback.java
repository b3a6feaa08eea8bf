package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmOnLineUserMapAct;
import com.jalverix.quarolor.crm.view.widget.MyBottomSheetBehavior;

/**
 * Bottom panel of the online-user map: opening it moves the map above the panel; closing it
 * unselects the marker, gives the map its room back, and then shows a user picked on the search
 * screen while the panel was open.
 */
public class OnLineUserSheetCallback extends MyBottomSheetBehavior.StateCallback {
    public final CrmOnLineUserMapAct activity;

    public OnLineUserSheetCallback(CrmOnLineUserMapAct activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        switch (newState) {
            case 3:
                activity.moveMap(activity.panelOffset);
                break;
            case 4:
                activity.setPanelState(R.mipmap.crm_gj_map_unselected, activity.selectedIndex);
                activity.selectedIndex = -1;
                activity.moveMap(50);
                if (activity.userPosition >= 0) {
                    int position = activity.userPosition;
                    activity.userPosition = -1;
                    activity.userListItemClick(position);
                }
                break;
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
