package app.mail.ui;

import android.app.Activity;

import com.jalverix.quarolor.email.activity.UnBindActivity;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;

import app.mail.MailSettingStore;
import app.net.ApiCallback;
import app.plugin.PluginEntry;
import app.plugin.PluginRegistry;

/**
 * 解绑成功后回调
 */
public class UnbindSuccessCallback extends ApiCallback<BaseRespone> {

    public final UnBindActivity activity;

    public UnbindSuccessCallback(UnBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(BaseRespone body) throws Exception {
        // Only the literal string "true" counts as success; any other result does nothing and
        // gives no message.
        if ("true".equals(body.getResult())) {
            // Removes the mail session from the session list.
            IMSessionManager.instance().reqRemoveSession("1_33");
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
            // Local settings are cleared after finish() is called, which is fine because finish
            // does not stop this method running.
            MailSettingStore.clearSetting(this.activity);

            PluginRegistry registry = PluginRegistry.INSTANCE;

            PluginEntry entry = registry.get(PluginEntry.class);

            if (entry != null) {
                entry.clearSession(this.activity);
            }
        }
    }
}
