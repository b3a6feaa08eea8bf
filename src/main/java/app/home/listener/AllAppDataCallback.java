/*
 * Handles the response that loads the all-apps page. Only when the result string is exactly "true"
 * and the data is not null does it apply the data to the activity, then run the employee info
 * check, then save the selected apps. Any other result or null data is ignored without a message.
 */
package app.home.listener;

import com.jalverix.quarolor.home.activity.AllAppAct;
import com.jalverix.quarolor.home.struct.AllAppData;
import com.jalverix.quarolor.http.entity.BaseRespone;

import app.net.ApiCallback;

/**
 * Applies the loaded app data to the page.
 */
public class AllAppDataCallback extends ApiCallback<BaseRespone<AllAppData>> {
    public final AllAppAct activity;

    public AllAppDataCallback(AllAppAct activity) {
        this.activity = activity;
    }

    @Override
    public void success(BaseRespone<AllAppData> rs) {
        if ("true".equals(rs.getResult())) {
            AllAppData data = rs.getData();
            if (data != null) {
                AllAppAct.applyDataTo(activity, data);
                activity.checkEmployeeInfo();
                AllAppAct.saveSelectedAppsOf(activity);
            }
        }
    }
}
