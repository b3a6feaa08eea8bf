package app.crm.callback;

import com.jalverix.quarolor.crm.activity.CrmOnLineUserMapAct;

import app.util.DensityUtil;

/**
 * Opens the bottom panel of the online-user map on the given fragment (0 the user list, 1 one
 * user's info) at the given height in dp. When the panel is already open on that fragment, a
 * second request with collapse set closes it.
 */
public class MapSheetStateRunnable implements Runnable {
    public final CrmOnLineUserMapAct activity;
    public final int index;
    public final int offsetDp;
    public final boolean collapse;

    public MapSheetStateRunnable(CrmOnLineUserMapAct activity, int index, int offsetDp, boolean collapse) {
        this.activity = activity;
        this.index = index;
        this.offsetDp = offsetDp;
        this.collapse = collapse;
    }

    @Override
    public void run() {
        if (activity.bottomSheetBehavior.getState() == 3) {
            if (activity.fragments[index].isHidden()) {
                activity.showFragment(index);
                activity.bottomSheetBehavior.setPeekHeightAndState(DensityUtil.dpToPx(activity.mContext, offsetDp), 3);
                activity.moveMap(offsetDp);
            } else if (collapse) {
                activity.bottomSheetBehavior.setState(4);
            }
        } else if (activity.bottomSheetBehavior.getState() == 4) {
            activity.showFragment(index);
            activity.bottomSheetBehavior.setStateAndPeekHeight(3, DensityUtil.dpToPx(activity.mContext, offsetDp));
        }
    }
}
