package app.mail.ui;

import com.jalverix.quarolor.email.activity.AdvanceSettingActivity;
import com.jalverix.quarolor.email.bean.MailSetting;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.net.HttpClientFactory;
import app.util.EncodeUtils;

/**
 * 提交邮箱设置请求
 */
public class SaveSettingFunction implements io.reactivex.functions.Function<Boolean, io.reactivex.SingleSource<BaseRespone>> {

    public final AdvanceSettingActivity activity;

    public final MailSetting setting;

    public SaveSettingFunction(AdvanceSettingActivity activity, MailSetting setting) {
        this.activity = activity;
        this.setting = setting;
    }

    @Override
    public io.reactivex.SingleSource<BaseRespone> apply(Boolean aBoolean) throws Exception {
        // When false, null is returned, which RxJava operators such as flatMap reject with an
        // error.
        if (aBoolean) {
            Gson gson = new GsonBuilder().create();

            String json = gson.toJson(this.setting);

            HttpClientFactory factory = HttpClientFactory.getInstance();

            // The setting is sent as encoded JSON; all of its serialisable fields are included.
            return factory.createFriendService(true).updateMail(EncodeUtils.encode(json));
        }
        return null;
    }
}
