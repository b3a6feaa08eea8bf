/*
 * Keeps the map framing in step with the bottom sheet. When the sheet settles expanded, the map is
 * moved by the activity's panel height. When it settles collapsed, the selected marker is updated
 * with false and the map moves by a fixed 50 instead.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmSeeGjMapAct;
import com.jalverix.quarolor.crm.view.widget.MyBottomSheetBehavior;

public class BottomSheetCallback extends MyBottomSheetBehavior.StateCallback {
    public final CrmSeeGjMapAct sheetAct;

    public BottomSheetCallback(CrmSeeGjMapAct sheetAct) {
        this.sheetAct = sheetAct;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        switch (newState) {
            case MyBottomSheetBehavior.STATE_EXPANDED:
                sheetAct.moveMap(CrmSeeGjMapAct.getPanelHeight(sheetAct));
                break;
            case MyBottomSheetBehavior.STATE_COLLAPSED:
                sheetAct.updateMarkerState(CrmSeeGjMapAct.getSelectedIndex(sheetAct), false);
                sheetAct.moveMap(50);
                break;
        }
    }

    /**
     * Slide offsets between states are ignored, so the map only moves once the sheet has settled.
     */
    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
