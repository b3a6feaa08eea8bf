/*
 * Runs when logout completes on the password screen. It reports duration through
 * CrmServiceManager, cancels the location alarms, clears the stored login session, then opens the
 * login screen and closes this one. The incoming data string is not used.
 */
package app.crm.callback;

import android.app.Activity;
import android.content.Intent;

import com.jalverix.quarolor.crm.activity.CrmLoginAct;
import com.jalverix.quarolor.crm.activity.CrmModifyPswAct;
import com.jalverix.quarolor.crm.manage.LocationServiceManage;

import app.cache.CrmServiceManager;
import app.crm.util.CrmSessionStore;
import app.download.FinishCallback;

public class LogoutCallback implements FinishCallback<String> {
    public final CrmModifyPswAct activity;

    public LogoutCallback(CrmModifyPswAct activity) {
        this.activity = activity;
    }

    @Override
    public void finish(String data) {
        CrmServiceManager.getInstance().reportDuration();
        LocationServiceManage.getInstance().cancelAlarms();
        CrmSessionStore.clearLoginSession(this.activity.mContext);
        // The caller is told this screen finished normally.
        this.activity.setResult(Activity.RESULT_OK);
        // The login screen is started before this activity finishes, so the result set above is
        // delivered as this screen closes.
        this.activity.startActivity(new Intent(this.activity, CrmLoginAct.class));
        this.activity.finish();
    }
}
