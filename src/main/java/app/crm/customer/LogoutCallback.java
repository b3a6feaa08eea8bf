/*
 * Completes logout once the server answers the query started by MinePresenter.logout. The progress
 * dialog is dismissed first in every case. A true result reports duration, cancels location
 * alarms, clears the stored login session, sets RESULT_OK, opens the login screen and finishes the
 * activity. A false result or an unparseable reply shows a toast instead.
 */
package app.crm.customer;

import android.app.Activity;
import android.content.Intent;

import com.jalverix.quarolor.crm.activity.CrmLoginAct;
import com.jalverix.quarolor.crm.manage.LocationServiceManage;

import app.cache.CrmServiceManager;
import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;
import app.download.FinishCallback;
import app.download.task.NetErrors;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutCallback implements FinishCallback<String> {
    public final MinePresenter presenter;

    public LogoutCallback(MinePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finish(String content) {
        MinePresenter.getDialog(presenter).dismiss();
        // A null reply ends here without a message, after the dialog is dismissed.
        if (content != null) {
            try {
                JSONObject object = new JSONObject(content);
                boolean boo = object.optBoolean("result");
                if (boo) {
                    CrmServiceManager.getInstance().reportDuration();
                    LocationServiceManage.getInstance().cancelAlarms();
                    CrmSessionStore.clearLoginSession(MinePresenter.getContext(presenter));
                    ((Activity) MinePresenter.getContext(presenter)).setResult(Activity.RESULT_OK);
                    // The login screen is started before the current activity finishes, so the
                    // user lands on it directly.
                    MinePresenter.getContext(presenter).startActivity(new Intent(MinePresenter.getContext(presenter), CrmLoginAct.class));
                    ((Activity) MinePresenter.getContext(presenter)).finish();

                } else {
                    String msg = object.optString("msg");
                    CommonUtils.showTextToast(MinePresenter.getContext(presenter), msg);
                }

            } catch (JSONException exception) {
                exception.printStackTrace();
                // NetErrors.describeError turns the parse error into the text shown to the user.
                CommonUtils.showTextToast(MinePresenter.getContext(presenter), NetErrors.describeError(exception));
            }
        }
    }
}
