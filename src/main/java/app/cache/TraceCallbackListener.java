/*
 * Responds to the trace SDK's lifecycle callbacks, mostly by logging through
 * LocationServiceManage's logger. When the trace service starts, it attaches
 * LocationServiceManage's trace listener to the shared client and starts the lock receiver. When
 * the service stops, it cancels the check intent if an alarm manager exists and stops the lock
 * receiver. Gather start and stop only log, and the bind and push callbacks do nothing.
 */
package app.cache;

import com.jalverix.quarolor.crm.manage.LocationServiceManage;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;

public final class TraceCallbackListener implements OnTraceListener {

    @Override
    public void onBindServiceCallback(int status, String message) {

    }

    @Override
    public void onInitBOSCallback(int status, String message) {
        LocationServiceManage.getLogger().log("jdoe-onInitBOSCallback-%s %s", message, Integer.valueOf(status), message);
    }

    @Override
    public void onPushCallback(byte messageType, PushMessage pushMessage) {

    }

    @Override
    public void onStartGatherCallback(int status, String message) {

        LocationServiceManage.getLogger().log("jdoe--%s %s", message, "开启轨迹采集");
    }

    @Override
    public void onStartTraceCallback(int status, String message) {
        LocationServiceManage.getLogger().log("jdoe--%s %s", message, "开启轨迹服务");
        // The status is not checked, so these steps run on every start callback, whatever status
        // it reports.
        LocationServiceManage.TraceClientHolder.getClient().attachListener(LocationServiceManage.getTraceListener());
        LocationServiceManage.startLockReceiver();
    }

    @Override
    public void onStopGatherCallback(int status, String message) {
        LocationServiceManage.getLogger().log("jdoe--%s %s", message, "关闭轨迹采集");
    }

    @Override
    public void onStopTraceCallback(int status, String message) {
        LocationServiceManage.getLogger().log("jdoe--%s %s", message, "关闭轨迹服务");
        if (LocationServiceManage.getAlarmManager() != null) {
            LocationServiceManage.getAlarmManager().cancel(LocationServiceManage.getCheckIntent());
        }
        LocationServiceManage.stopLockReceiver();
    }
}
