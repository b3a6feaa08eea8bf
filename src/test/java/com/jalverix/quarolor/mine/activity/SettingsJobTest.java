package com.jalverix.quarolor.mine.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalverix.config.lab.activity.LabModifyUrlActivity;
import com.jalverix.config.lab.activity.LaboratoryActivity;
import com.jalverix.config.lab.view.LabUrlItem;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.LabelSelectActivity;
import com.jalverix.quarolor.h5.UserCenterVIPActivity;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.login.activity.LoginActivity;
import com.jalverix.quarolor.login.activity.LoginJobTest;
import com.jalverix.quarolor.login.activity.RegisterJobTest;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.labs.LabPreferences;

import app.prefs.LoginPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab's settings: feedback, account security (phone, password, cancelling), privacy and authorizations, the hidden lab,
 * inviting colleagues, the VIP member centre.
 */
@RunWith(StandInRunner.class)
public class SettingsJobTest {

    @Test
    public void suggestionIsSent() throws Exception {
        MainActivity main = freshPerson();
        APPSettingActivity settings = openSettings(main);
        AppDriver.click(settings, R.id.suggest);
        SuggestAct suggest = AppDriver.follow(SuggestAct.class, 5);
        String text = "希望增加夜间模式 " + System.nanoTime();
        ((EditText) suggest.findViewById(R.id.et_suggest)).setText(text);
        AppDriver.click(suggest, R.id.submit);
        AppDriver.idleUntil(() -> !StandInRunner.server().store().where("cmSuggests", "suggest", text).isEmpty(), 10);
        AppDriver.idleUntil(suggest::isFinishing, 10);
        assertTrue(ShadowToast.showedToast("提交成功，感谢您的意见或建议"));
    }

    @Test
    public void phoneAndPasswordChangeThenLoginWithNewOnes() throws Exception {
        String mobile = RegisterJobTest.newMobile();
        RegisterJobTest.register(mobile, "Reg@2024x", true);
        AccountSafeActivity safe = openSafe(AppDriver.open(MainActivity.class));
        // 更换手机号: the code sent to the number in use (下一步), then the new number and its code (立即绑定)
        AppDriver.click(safe, R.id.modify_phone);
        ModifyTelActV2 tel = AppDriver.follow(ModifyTelActV2.class, 5);
        AppDriver.click(tel, R.id.tv_getCode);
        ((EditText) tel.findViewById(R.id.et_code)).setText(LoginJobTest.smsCode(mobile));
        AppDriver.click(tel, R.id.btn_next);
        AppDriver.idleUntil(() -> "立即绑定".equals(tel.nextButton.getText().toString()), 10);
        String newMobile = RegisterJobTest.newMobile();
        ((EditText) tel.findViewById(R.id.et_phone)).setText(newMobile);
        AppDriver.click(tel, R.id.tv_getCode);
        ((EditText) tel.findViewById(R.id.et_code)).setText(LoginJobTest.smsCode(newMobile));
        AppDriver.click(tel, R.id.btn_next);
        String uid = LoginPrefs.getCurrentUser(tel).getCUserId();
        AppDriver.idleUntil(() -> newMobile.equals(StandInRunner.server().store().get("users", uid).get("mobile").getAsString()), 10);

        AppDriver.click(safe, R.id.modify_password);
        ModifyPasswordAct modify = AppDriver.follow(ModifyPasswordAct.class, 5);
        ((EditText) modify.findViewById(R.id.old_password)).setText("Reg@2024x");
        ((EditText) modify.findViewById(R.id.new_password)).setText("Chg@2024z");
        ((EditText) modify.findViewById(R.id.confirm_password)).setText("Chg@2024z");
        AppDriver.click(modify, R.id.confirm);
        AppDriver.follow(LoginActivity.class, 10);
        assertFalse(LoginPrefs.isLoggedIn(modify));
        AppDriver.open(LabelSelectActivity.class, AppDriver.login(newMobile, "Chg@2024z"));
    }

    @Test
    public void accountIsCancelledWithItsSmsCode() throws Exception {
        String mobile = RegisterJobTest.newMobile();
        RegisterJobTest.register(mobile, "Reg@2024x", true);
        AccountSafeActivity safe = openSafe(AppDriver.open(MainActivity.class));
        AppDriver.click(safe, R.id.cancel_account);
        CancelAccountActivity cancel = AppDriver.follow(CancelAccountActivity.class, 5);
        ((CheckBox) cancel.findViewById(R.id.select)).setChecked(true);
        AppDriver.click(cancel, R.id.btn_cancel);
        CodeVerifyActivity verify = AppDriver.follow(CodeVerifyActivity.class, 10);
        AppDriver.click(verify, R.id.tv_send_code);
        AppDriver.idleUntil(() -> "1".equals(LoginJobTest.field(LoginJobTest.standin("sms?mobile=" + mobile), "purpose")), 10);
        ((EditText) verify.findViewById(R.id.et_code)).setText(LoginJobTest.field(LoginJobTest.standin("sms?mobile=" + mobile), "code"));
        AppDriver.click(verify, R.id.btn_next);
        CancelReasonAct reason = AppDriver.follow(CancelReasonAct.class, 5);
        ((EditText) reason.findViewById(R.id.et_cancel)).setText("不再使用");
        AppDriver.click(reason, R.id.btn_submit);
        AppDriver.idleUntil(reason::isFinishing, 10);
        assertTrue(StandInRunner.server().store().where("users", "mobile", mobile).get(0).get("cancelled").getAsBoolean());
    }

    @Test
    public void privacySwitchesAndRevokedAuthorization() throws Exception {
        MainActivity main = freshPerson();
        String uid = LoginPrefs.getCurrentUser(main).getCUserId();
        StandInRunner.server().store().insert("nyAuthApps", authorization(uid, "ny0014"));
        APPSettingActivity settings = openSettings(main);
        AppDriver.click(settings, R.id.layout_privacy_safe);
        PrivacySafeActivity privacy = AppDriver.follow(PrivacySafeActivity.class, 5);

        // contact protection and personalised recommendations are switched on, and kept
        AppDriver.click(privacy, R.id.tr_contact_safe);
        ContactSafeActivity contact = AppDriver.follow(ContactSafeActivity.class, 5);
        AppDriver.idleUntil(() -> !contact.checked, 10); // the server's answer: off
        AppDriver.click(contact, R.id.iv_contact_setting);
        AppDriver.idleUntil(() -> contact.checked, 10);
        assertEquals(1, StandInRunner.server().store().get("frExtends", uid).get("phone_hidden").getAsInt());
        AppDriver.click(privacy, R.id.tr_personal_rec);
        PersonalRecActivity rec = AppDriver.follow(PersonalRecActivity.class, 5);
        CheckBox recommend = rec.findViewById(R.id.cb_personal_rec);
        AppDriver.idleUntil(() -> !recommend.isChecked(), 10);
        AppDriver.click(recommend);
        AppDriver.idleUntil(() -> StandInRunner.server().store().get("frExtends", uid).has("appRecommend"), 10);
        assertEquals(1, StandInRunner.server().store().get("frExtends", uid).get("appRecommend").getAsInt());
        assertTrue(recommend.isChecked());

        // an account-set authorization is revoked and leaves the list
        AppDriver.click(privacy, R.id.tr_authorize_manage);
        AuthorizeManageAct list = AppDriver.follow(AuthorizeManageAct.class, 5);
        RecyclerView rows = list.findViewById(R.id.rv);
        AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 1, 10);
        AppDriver.settle(200);
        AppDriver.click(rows.getChildAt(0));
        Intent opened = AppDriver.nextStarted(5);
        AccAuthorizeDetailedAct detail = AppDriver.open(AccAuthorizeDetailedAct.class, opened);
        assertEquals("商城", ((TextView) detail.findViewById(R.id.tv_app_name)).getText().toString());
        AppDriver.click(detail, R.id.btn);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        AppDriver.idleUntil(detail::isFinishing, 10);
        assertEquals(0, StandInRunner.server().store().get("nyAuthApps", uid + "_ny0014").get("valid").getAsInt());
        shadowOf(list).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        AppDriver.idleUntil(() -> rows.getAdapter().getItemCount() == 0, 10);
    }

    @Test
    public void bindAccountShowsEachPlatformsState() throws Exception {
        MainActivity main = freshPerson();
        String uid = LoginPrefs.getCurrentUser(main).getCUserId();
        StandInRunner.server().store().get("users", uid).getAsJsonObject("outIds").addProperty("1:wx" + uid, "微信昵称");
        AppDriver.click(openSettings(main), R.id.bind_account);
        BindAccountActivity bind = AppDriver.follow(BindAccountActivity.class, 5);
        AppDriver.idleUntil(() -> "已绑定".equals(bind.wechatTv.getText().toString()), 10);
        assertEquals("未绑定", bind.qqTv.getText().toString());
    }

    @Test
    public void labChangesAServerAddress() throws Exception {
        MainActivity main = freshPerson();
        APPSettingActivity settings = openSettings(main);
        AppDriver.click(settings, R.id.about);
        AboutAct about = AppDriver.follow(AboutAct.class, 5);
        AppDriver.click(about, R.id.btRight);
        LaboratoryActivity lab = AppDriver.follow(LaboratoryActivity.class, 5);
        AppDriver.click(lab, R.id.modify_url);
        LabModifyUrlActivity urls = AppDriver.follow(LabModifyUrlActivity.class, 5);
        AppDriver.click(urls, R.id.layout_test);
        for (LabUrlItem item : urls.urlItems) {
            if ("USERCENTER".equals(item.getTag())) {
                item.urlEdit.setText("http://uc.lab.example/");
            }
        }
        String before = LabPreferences.getInstance().getString("USERCENTER", "");
        try {
            AppDriver.click(urls, R.id.tvRight);
            AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(urls.isFinishing());
            assertEquals("http://uc.lab.example/", LabPreferences.getInstance().getString("USERCENTER", ""));
        } finally {
            LabPreferences.getInstance().putString("USERCENTER", before); // the next tests' app starts with the stand-in's
        }
    }

    @Test
    public void inviteLinkIsCopied() throws Exception {
        MainActivity main = toMine("13800000002", "LiNa@2024");
        AppDriver.click(main.fragments[MainActivity.TAB_MINE].getView().findViewById(R.id.invite));
        InviteActivity invite = AppDriver.follow(InviteActivity.class, 5);
        AppDriver.click(invite, R.id.invite_colleague);
        InviteColleagueActivity colleague = AppDriver.follow(InviteColleagueActivity.class, 5);
        AppDriver.idleUntil(() -> colleague.shareUrl != null && !colleague.shareUrl.isEmpty(), 10);
        AppDriver.click(colleague, R.id.tr_link);
        String copied = ((ClipboardManager) colleague.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        assertTrue(copied, copied.contains("青岚商贸有限公司") && copied.contains(colleague.shareUrl));
    }

    @Test
    public void vipMemberCentreOpens() throws Exception {
        MainActivity main = toMine("91370200MA3C000001", "Qinglan@2024");
        TextView level = main.fragments[MainActivity.TAB_MINE].getView().findViewById(R.id.username_vip);
        AppDriver.idleUntil(() -> level.getText().toString().equals("会员等级：企业黄金会员"), 10);
        AppDriver.click(main.fragments[MainActivity.TAB_MINE].getView().findViewById(R.id.myVip));
        Intent page = AppDriver.nextStarted(10);
        assertEquals(UserCenterVIPActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("webUrl");
        assertTrue(url, url.startsWith(System.getProperty("standin.lab.USERCENTER") + "u/v1/auth/look?redirect_online=")
                && Uri.parse(url).getQueryParameter("redirect_online").contains("member/index.html?memberNo="));
    }

    static JsonObject authorization(String uid, String app) {
        JsonObject a = new JsonObject();
        a.addProperty("id", uid + "_" + app);
        a.addProperty("uid", uid);
        a.addProperty("cId", app);
        a.addProperty("valid", 1);
        a.addProperty("updateTime", System.currentTimeMillis());
        return a;
    }

    static MainActivity freshPerson() throws Exception {
        RegisterJobTest.register(RegisterJobTest.newMobile(), "Reg@2024x", true);
        return AppDriver.open(MainActivity.class);
    }

    /** Logs in, skips the labels, opens the Mine tab. */
    static MainActivity toMine(String mobile, String password) {
        LabelSelectActivity labels = AppDriver.open(LabelSelectActivity.class, AppDriver.login(mobile, password));
        AppDriver.click(labels, R.id.tv_over_step);
        return mineTab(AppDriver.follow(MainActivity.class, 10));
    }

    /** Lets the main screen load, then opens its Mine tab. */
    static MainActivity mineTab(MainActivity main) {
        AppDriver.settle(500);
        AppDriver.tap(main.findViewById(R.id.tab_mine));
        AppDriver.drain();
        return main;
    }

    /** Settings, 账号安全. */
    static AccountSafeActivity openSafe(MainActivity main) {
        AppDriver.click(openSettings(main), R.id.safe);
        return AppDriver.follow(AccountSafeActivity.class, 5);
    }

    static APPSettingActivity openSettings(MainActivity main) {
        mineTab(main);
        AppDriver.click(main.fragments[MainActivity.TAB_MINE].getView().findViewById(R.id.setting));
        return AppDriver.follow(APPSettingActivity.class, 5);
    }
}
