package app.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalverix.quarolor.email.activity.AdvanceSettingActivity;
import com.jalverix.quarolor.email.activity.BindMailActivity;
import com.jalverix.quarolor.email.activity.EmailWriteActivity;
import com.jalverix.quarolor.email.bean.EmailContactBean;
import com.jalverix.quarolor.h5.WebViewActivity;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;
import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;
import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;

import java.util.ArrayList;
import java.util.List;

/**
 * The host app's side of the mail plugin: its screens, its contacts and its IM unread counts.
 */
public class HostPlugins implements IntentProvider, PluginIntentProvider, MailBindProvider, CameraPlugin,
        ContactProvider, ImContactAdapter {

    @Override
    public Intent createComposeIntent(Context context) {
        return new Intent(context, EmailWriteActivity.class);
    }

    @Override
    public Intent createWebIntent(Context context) {
        return new Intent(context, WebViewActivity.class);
    }

    @Override
    public Intent buildIntent(Context context) {
        return new Intent(context, BindMailActivity.class);
    }

    @Override
    public Intent createBindIntent(Context context) {
        return new Intent(context, AdvanceSettingActivity.class);
    }

    @Override
    public Intent getCameraIntent(Context context) {
        return new Intent(context, ChatCameraActivity.class);
    }

    @Override
    public List<EmailContactBean> getList() {
        List<EmailContactBean> list = new ArrayList<>();
        for (UserEntity user : UserCache.getInstance().getAllUsers()) {
            if (!TextUtils.isEmpty(user.getEmail())) {
                list.add(new EmailContactBean(user.getShowName(), user.getEmail(), user.getAvatar()));
            }
        }
        return list;
    }

    @Override
    public EmailContactBean findContact(int type, String email) {
        if (TextUtils.isEmpty(email)) {
            return null;
        }
        for (EmailContactBean contact : getList()) {
            if (email.equalsIgnoreCase(contact.getEmail())) {
                return contact;
            }
        }
        return null;
    }

    @Override
    public void report(String sessionKey) {
        if (IMUnreadMsgManager.instance().findUnread(sessionKey) != null) {
            IMUnreadMsgManager.instance().readUnreadSession(sessionKey);
        }
    }
}
