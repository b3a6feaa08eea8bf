/*
 * Runnable that opens, switches or closes the track detail panel for one fragment index, based on
 * the bottom sheet's state when it runs. If the sheet is expanded and that fragment is hidden, it
 * shows the fragment, re-applies the peek height and moves the map by the panel height. If the
 * sheet is expanded and the fragment is already visible, it collapses the sheet only when
 * collapseOnHide is set. If the sheet is collapsed, it shows the fragment and expands. Any other
 * state leaves everything as is.
 */
package app.crm.callback;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmSeeGjMapAct;
import com.jalverix.quarolor.crm.view.widget.MyBottomSheetBehavior;

import app.util.DensityUtil;

/**
 * Toggles the detail panel for a track marker based on the current bottom sheet state.
 */
public class GjMarkerStateTask implements Runnable {
    public final int index;
    public final boolean collapseOnHide;
    public final CrmSeeGjMapAct act;
    /**
     * Held in dp and converted to pixels with dpToPx at each use.
     */
    public final int offsetDp;

    public GjMarkerStateTask(CrmSeeGjMapAct activity, int markerIndex, int height, boolean collapse) {
        this.act = activity;
        this.index = markerIndex;
        this.offsetDp = height;
        this.collapseOnHide = collapse;
    }

    @Override
    public void run() {
        if (CrmSeeGjMapAct.getBottomSheet(act).getState() == MyBottomSheetBehavior.STATE_EXPANDED) {
            if (CrmSeeGjMapAct.getFragments(act)[index].isHidden()) {
                act.showFragment(index);
                CrmSeeGjMapAct.getBottomSheet(act).setPeekHeightAndState(DensityUtil.dpToPx(act.mContext, offsetDp), MyBottomSheetBehavior.STATE_EXPANDED);
                act.moveMap(CrmSeeGjMapAct.getPanelHeight(act));
                if (index == 0) {
                    // The selected marker's icon is chosen this way: selection 0 gets the start
                    // icon and the last marker gets the end icon. Any other marker takes
                    // markerIcons at the index given by its point's position_nature parsed as an
                    // int. For example, with 5 markers, selection 2 and nature "1", markerIcons[1]
                    // is used. A non-numeric nature throws NumberFormatException.
                    int resId = CrmSeeGjMapAct.getSelectedIndex(act) == 0 ? R.mipmap.crm_gj_start :
                            CrmSeeGjMapAct.getSelectedIndex(act) == act.Markerlist.size() - 1 ? R.mipmap.crm_gj_end :
                                    act.markerIcons[Integer.parseInt(CrmSeeGjMapAct.getGjList(act).getPoints().get(CrmSeeGjMapAct.getSelectedIndex(act)).getPosition_nature())];
                    act.updateMarkerIcon(act.createMarkerBitmap(CrmSeeGjMapAct.getSelectedIndex(act), resId), CrmSeeGjMapAct.getSelectedIndex(act));
                }
            } else if (collapseOnHide) {
                CrmSeeGjMapAct.getBottomSheet(act).setState(MyBottomSheetBehavior.STATE_COLLAPSED);
            }
        } else if (CrmSeeGjMapAct.getBottomSheet(act).getState() == MyBottomSheetBehavior.STATE_COLLAPSED) {
            act.showFragment(index);
            CrmSeeGjMapAct.getBottomSheet(act).setStateAndPeekHeight(MyBottomSheetBehavior.STATE_EXPANDED, DensityUtil.dpToPx(act.mContext, offsetDp));
        }
    }
}
