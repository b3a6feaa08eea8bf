/*
 * Completes the user-id query started by CrmServiceManager.fetchLocation. With a caller callback
 * it only forwards the result. Without one it ignores the result, cancels the location alarms and
 * clears the stored login session.
 */
package app.cache;

import com.jalverix.quarolor.crm.manage.LocationServiceManage;

import app.crm.util.CrmSessionStore;
import app.download.FinishCallback;

final class LocationResultCallback implements FinishCallback<String> {
    private final CrmServiceManager manager;
    private final FinishCallback callback;

    LocationResultCallback(CrmServiceManager manager, FinishCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void finish(String result) {
        if (this.callback != null) {
            this.callback.finish(result);
        } else {
            LocationServiceManage.getInstance().cancelAlarms();
            CrmSessionStore.clearLoginSession(CrmServiceManager.getContext(this.manager));
        }
    }
}
