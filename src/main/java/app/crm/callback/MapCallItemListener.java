/*
 * Handles a choice from the dispatch map's bottom list. Items whose text contains "地图" (map) go to
 * the activity's startNavigation. Any other item is treated as a phone number and shown in a
 * confirm dialog whose OK button dials it.
 */
package app.crm.callback;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmDispatchMapAct;
import com.jalverix.quarolor.crm.view.BottomCallListView;

import app.crm.util.CommonUtils;
import app.crm.util.CrmDialogs;

public class MapCallItemListener implements BottomCallListView.ItemClickCallback {
    public final CrmDispatchMapAct activity;

    public MapCallItemListener(CrmDispatchMapAct act) {
        activity = act;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClickItem(String item) {
        if (item.contains("地图")) {
            try {
                activity.startNavigation(item);
            } catch (Exception e) {
                CommonUtils.showTextToast(activity.mContext, "启动地图导航失败");
            }
        } else {
            CrmDialogs.showDialog(activity.mContext, activity.getResources().getString(R.string.tips_cancel), item, activity.mContext.getResources().getString(R.string.crm_call_ok), new PhoneDialClickListener(this, item));
        }
    }
}
