/*
 * Handles the mail-setting reply that MailSettingLoader requests. When the result is "true", it
 * decodes the data string, parses it with Gson into a list of MailSetting, and runs
 * endecodePassword on each. It then saves the first entry and sets up the mail plugin with it if
 * one is registered. Any exception on that path clears the stored setting and the plugin session
 * instead.
 */
package app.auth.user;

import app.mail.MailSettingStore;
import app.net.ApiCallback;
import app.plugin.PluginEntry;
import app.plugin.PluginRegistry;
import app.util.EncodeUtils;
import com.jalverix.quarolor.email.bean.MailSetting;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

public class MailSettingCallback extends ApiCallback<BaseRespone<String>> {

    public final MailSettingLoader parent;

    public MailSettingCallback(MailSettingLoader response) {
        super();
        parent = response;
    }

    @Override
    public void success(BaseRespone<String> response) throws Exception {
        PluginEntry plugin = PluginRegistry.INSTANCE.get(PluginEntry.class);
        if ("true".equals(response.getResult())) {
            try {
                // Non-"true" results change nothing. Inside this try, an empty list makes get(0)
                // throw and null JSON makes the loop throw, so both end in the catch and clear the
                // stored setting.
                String data = EncodeUtils.decode(response.getData());
                Type type = new MailSettingTypeToken(this).getType();
                List<MailSetting> list = new GsonBuilder().create().fromJson(data, type);
                for (MailSetting setting : list) {
                    setting.endecodePassword();
                }
                MailSettingStore.saveSetting(parent.context, list.get(0));
                if (plugin != null) {
                    plugin.setup(parent.context, list.get(0));
                }
            } catch (Exception e) {
                MailSettingStore.clearSetting(parent.context);
                if (plugin != null) {
                    plugin.clearSession(parent.context);
                }
            }
        }
    }
}
