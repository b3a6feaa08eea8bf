package app.auth.user;

import com.jalverix.quarolor.email.bean.MailSetting;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures the generic mail setting list type for Gson.
 */
public class MailSettingTypeToken extends TypeToken<List<MailSetting>> {

    public final MailSettingCallback owner;

    /**
     * TypeToken's constructor is protected, so this subclass captures List<MailSetting> for Gson.
     */
    public MailSettingTypeToken(MailSettingCallback owner) {
        this.owner = owner;
    }
}
