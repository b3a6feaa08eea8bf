package app.crm.callback;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.crm.activity.UpdateBakcAddressAct;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.crm.util.CommonUtils;

/**
 * POI选择点击监听器
 */
public class PoiSelectClickListener implements View.OnClickListener {

    private final UpdateBakcAddressAct activity;

    public PoiSelectClickListener(UpdateBakcAddressAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without POI results the user sees a toast and the screen stays open. Otherwise the
        // selected POI's city, district and snippet are joined with no separators. The joined
        // text is passed back as it is.
        if (UpdateBakcAddressAct.getPoiItems(activity) != null && UpdateBakcAddressAct.getPoiItems(activity).size() > 0) {
            Intent intent = new Intent();
            intent.putExtra(
                "address",
                String.valueOf(
                    String.format(
                        "%s%s%s",
                        UpdateBakcAddressAct.getPoiItems(activity)
                            .get(UpdateBakcAddressAct.getSelectedPosition(activity))
                            .getCityName(),
                        UpdateBakcAddressAct.getPoiItems(activity)
                            .get(UpdateBakcAddressAct.getSelectedPosition(activity))
                            .getAdName(),
                        UpdateBakcAddressAct.getPoiItems(activity)
                            .get(UpdateBakcAddressAct.getSelectedPosition(activity))
                            .getSnippet())));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            CommonUtils.showTextToast(((BaseActivity) activity).mContext, "未检索到企业地址!");
        }
    }
}
