/*
 * Handles a choice from the bottom call list on the dispatch map. An entry containing "地图" ("map")
 * is passed to startNavigation. Any other entry is treated as a phone number and shown in a
 * confirm dialog whose listener gets "tel:" plus the text.
 */
package app.crm.callback;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmDispatchMapAct;
import com.jalverix.quarolor.crm.view.BottomCallListView;

import app.crm.util.CommonUtils;
import app.crm.util.CrmDialogs;

public class MapNavigateCallback implements BottomCallListView.ItemClickCallback {
    public final CrmDispatchMapAct mapAct;

    public MapNavigateCallback(CrmDispatchMapAct mapAct) {
        this.mapAct = mapAct;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClickItem(String text) {
        if (text.contains("地图")) {
            try {
                // Any exception from starting navigation is caught and reported with a failure
                // toast, so the screen stays open.
                mapAct.startNavigation(text);
            } catch (Exception e) {
                CommonUtils.showTextToast(mapAct.mContext, "启动地图导航失败");
            }
        } else {
            // For an entry such as "12345", the listener receives "tel:12345".
            CrmDialogs.showDialog(mapAct.mContext, mapAct.getResources().getString(R.string.tips_cancel),
                    text, mapAct.mContext.getResources().getString(R.string.crm_call_ok),
                    new MapCallConfirmListener(mapAct, "tel:" + text));
        }
    }
}
