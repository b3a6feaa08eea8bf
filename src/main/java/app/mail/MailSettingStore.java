/*
 * Keeps one mail account setting in a private SharedPreferences file named mailsetting and mirrors
 * it in a static cache. saveSetting writes every field and replaces the cache at once; getSetting
 * reads preferences only while the cache is empty; clearSetting wipes the file and empties the
 * cache so the next read rebuilds from defaults. isConfigured goes through getSetting, so it may
 * trigger that load.
 */
package app.mail;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalverix.quarolor.email.bean.MailSetting;

import logging.Logger;

/**
 * 邮箱信息存储工具类
 */
public class MailSettingStore {

    public static Logger logger = Logger.getLogger(MailSettingStore.class);

    /**
     * Null means not loaded yet; getSetting fills it on first use and clearSetting resets it.
     */
    public static MailSetting cachedSetting = null;

    public static void saveSetting(Context ctx, MailSetting setting) {
        SharedPreferences sp = ctx.getSharedPreferences("mailsetting", Context.MODE_PRIVATE);
        // Keys and value types here must match those getSetting reads; a value stored with
        // putString but read with getInt throws ClassCastException. The address is stored under
        // the mail_user_name key.
        sp.edit().putString("mail_user_uid", setting.getC_uid())
                .putString("mail_user_name", setting.getC_mail_address())
                .putString("mail_user_password", setting.getC_mail_password())
                .putString("i_receive_server_type", setting.getI_receive_server_type())
                .putString("c_receive_server", setting.getC_receive_server())
                .putInt("i_receive_server_ssl_switch", setting.getI_receive_server_ssl_switch())
                .putInt("i_receive_server_port", setting.getI_receive_server_port())
                .putString("c_smtp_server", setting.getC_smtp_server())
                .putInt("i_smtp_server_ssl_switch", setting.getI_smtp_server_ssl_switch())
                .putInt("i_smtp_server_port", setting.getI_smtp_server_port())
                .apply();
        // apply writes to disk asynchronously, so the cache is updated right away and the next
        // getSetting returns this object without a reread.
        cachedSetting = setting;
    }// end method

    public static boolean isConfigured(Context appContext) {
        MailSetting setting = getSetting(appContext);
        // getSetting never returns null, since missing keys fall back to empty strings; with
        // nothing saved both fields are empty and this returns false.
        if (!TextUtils.isEmpty(setting.getC_mail_address()) && !TextUtils.isEmpty(setting.getC_mail_password())) {
            return true;
        }
        return false;
    }// end method


    /**
     * 获取邮箱配置
     */
    public static MailSetting getSetting(Context appContext) {
        synchronized (MailSettingStore.class) {
            MailSetting current = cachedSetting;
            if (current == null) {
                SharedPreferences sp = appContext.getSharedPreferences("mailsetting", Context.MODE_PRIVATE);
                MailSetting setting = new MailSetting();
                // Missing keys default to empty strings and zero ports and switches, so a
                // never-saved account yields an empty but non-null setting.
                setting.setC_uid(sp.getString("mail_user_uid", ""));
                setting.setC_mail_address(sp.getString("mail_user_name", ""));
                setting.setC_mail_password(sp.getString("mail_user_password", ""));
                setting.setI_receive_server_type(sp.getString("i_receive_server_type", ""));
                setting.setC_receive_server(sp.getString("c_receive_server", ""));
                setting.setI_receive_server_ssl_switch(sp.getInt("i_receive_server_ssl_switch", 0));
                setting.setI_receive_server_port(sp.getInt("i_receive_server_port", 0));
                setting.setC_smtp_server(sp.getString("c_smtp_server", ""));
                setting.setI_smtp_server_ssl_switch(sp.getInt("i_smtp_server_ssl_switch", 0));
                setting.setI_smtp_server_port(sp.getInt("i_smtp_server_port", 0));
                // Cached so later calls skip the preferences read until saveSetting or
                // clearSetting changes it.
                cachedSetting = setting;
                current = setting;
            }
            // Returns the value read once above. saveSetting and clearSetting write the cache without the lock.
            return current;
        }// end synchronized block
    }// end method

    /**
     * 清除邮箱配置
     */
    public static void clearSetting(Context appContext) {
        SharedPreferences sp = appContext.getSharedPreferences("mailsetting", Context.MODE_PRIVATE);
        // clear removes every key in the mailsetting file, not only the ones saveSetting writes.
        sp.edit().clear().apply();
        cachedSetting = null;
    }// end method

}
