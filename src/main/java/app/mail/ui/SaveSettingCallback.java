package app.mail.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.email.activity.AdvanceSettingActivity;
import com.jalverix.quarolor.email.bean.MailSetting;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseRespone;

import app.home.popup.CustomDialog;
import app.mail.MailSettingStore;
import app.net.ApiCallback;
import app.plugin.PluginEntry;
import app.plugin.PluginRegistry;
import logging.Logger;

/**
 * 网络请求返回
 */
public class SaveSettingCallback extends ApiCallback<BaseRespone> {

    public final AdvanceSettingActivity activity;

    public final MailSetting setting;

    public SaveSettingCallback(AdvanceSettingActivity activity, MailSetting setting) {
        this.activity = activity;
        this.setting = setting;
    }

    @Override
    public void success(BaseRespone body) throws Exception {
        // Only "true" counts as success. The setting is saved locally and the plugin is told; any
        // other result clears the local setting and shows the server message.
        if ("true".equals(body.getResult())) {
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();

            Context context = ((BaseActivity) this.activity).mContext;
            MailSettingStore.saveSetting(context, this.setting);

            PluginRegistry registry = PluginRegistry.INSTANCE;

            PluginEntry entry = registry.get(PluginEntry.class);

            if (entry != null) {
                entry.openInbox(this.activity);
            }
        } else {
            MailSettingStore.clearSetting(AdvanceSettingActivity.getContextOf(this.activity));
            BaseActivity.show(AdvanceSettingActivity.getContextOf(this.activity), body.getMessage());
        }
    }

    @Override
    public void failure(Throwable error) {
        // Every failure is logged before the user is shown a message.
        Logger logger = Logger.getNamed("email");
        logger.error(String.valueOf(error));

        // Known failure types get a dialog that cannot be cancelled and must be closed with its
        // button; other errors show a toast.
        if (error instanceof PluginEntry.AuthFailedException) {
            CustomDialog.Builder builder = new CustomDialog.Builder(
                    AdvanceSettingActivity.getContextOf(this.activity));

            builder.setMessage("请检查账号或密码是否正确");

            builder.setPositiveButton(R.string.tips_know, null);

            builder.setCancelable(false);

            Dialog dialog = builder.createSimple();
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
        } else if (error instanceof PluginEntry.ServerUnreachableException) {
            CustomDialog.Builder builder = new CustomDialog.Builder(
                    AdvanceSettingActivity.getContextOf(this.activity));

            builder.setMessage("无法连接服务器,请检查参数填写是否正确");

            builder.setPositiveButton(R.string.tips_know, null);

            builder.setCancelable(false);

            Dialog dialog = builder.createSimple();
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
        } else {
            // A null error falls back to a generic bind-failed message.
            BaseActivity.show(((BaseActivity) this.activity).mContext,
                    error != null ? error.getMessage() : "绑定失败");
        }
    }
}
