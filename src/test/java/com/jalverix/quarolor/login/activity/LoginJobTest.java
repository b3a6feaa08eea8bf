package com.jalverix.quarolor.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.LabelSelectActivity;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.home.popup.VerifyCodeDialog;
import app.prefs.LoginPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Logging in: by password (a saved account picked from the list; a wrong password is refused with the server's message) and by an SMS code. */
@RunWith(StandInRunner.class)
public class LoginJobTest {

    @Test
    public void wrongPasswordIsRefused() {
        AppDriver.login("13800000002", "LiNa@2024"); // logged in here before: the account is in the saved list
        LoginActivity login = AppDriver.open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.userName_editText)).setText("");
        AppDriver.click(login, R.id.iv_saved_users);
        View saved = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppDriver.click(saved.findViewById(R.id.user_item_1).findViewById(R.id.text_item));
        assertEquals("13800000002", ((EditText) login.findViewById(R.id.userName_editText)).getText().toString());
        ((EditText) login.findViewById(R.id.password_editText)).setText("Wrong@2024");
        ((CheckBox) login.findViewById(R.id.cb_privacy)).setChecked(true);
        AppDriver.click(login, R.id.login_button);
        AppDriver.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10);
        assertEquals("登录", ((TextView) login.findViewById(R.id.login_button)).getText().toString());
        assertFalse(LoginPrefs.isLoggedIn(login));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void accountIsRememberedBesideSixSavedOnes() {
        LoginActivity first = AppDriver.open(LoginActivity.class); // six other accounts saved on this phone before
        for (int i = 0; i < 6; i++) {
            first.savedUsers.add(new LoginActivity.SavedUser("1390000000" + i, ""));
        }
        LoginPrefs.setSavedUsers(first, first.buildPreferenceKeys(false));
        AppDriver.login("13800000002", "LiNa@2024");
        LoginActivity login = AppDriver.open(LoginActivity.class);
        assertEquals(6, login.savedUsers.size());
        assertEquals("13800000002", login.savedUsers.get(0).username);
    }

    @Test
    public void smsCodeLogin() throws Exception {
        LoginActivity login = AppDriver.open(LoginActivity.class);
        AppDriver.click(login, R.id.tv_code_login);
        CodeLoginActivity codeLogin = AppDriver.follow(CodeLoginActivity.class, 5);
        ((EditText) codeLogin.findViewById(R.id.et_phone)).setText("13800000003");
        AppDriver.click(codeLogin, R.id.tv_get_code);
        String code = smsCode("13800000003");

        ((EditText) codeLogin.findViewById(R.id.et_code)).setText(code);
        ((CheckBox) codeLogin.findViewById(R.id.cb_privacy)).setChecked(true);
        AppDriver.click(codeLogin, R.id.login_button);
        AppDriver.follow(LabelSelectActivity.class, 20);
        assertEquals("13800000003", LoginPrefs.getCurrentUser(codeLogin).getCMobile());
    }

    /**
     * Answers the picture-code dialog the app shows before it sends an SMS (the picture's text read
     * off the stand-in), then reads the SMS code the stand-in "sent" to the mobile.
     */
    public static String smsCode(String mobile) throws Exception {
        VerifyCodeDialog dialog = (VerifyCodeDialog) ShadowDialog.getLatestDialog();
        AppDriver.idleUntil(() -> standin("captcha?mobile=" + mobile) != null, 10);
        ((EditText) dialog.findViewById(R.id.et_code)).setText(field(standin("captcha?mobile=" + mobile), "text"));
        String before = standin("sms?mobile=" + mobile);
        AppDriver.click(dialog.findViewById(R.id.positiveButton));
        AppDriver.idleUntil(() -> {
            String now = standin("sms?mobile=" + mobile);
            return now != null && !now.equals(before);
        }, 10);
        return field(standin("sms?mobile=" + mobile), "code");
    }

    /** A test-only path of the stand-in (/_standin/...), or null when it answers 404. */
    public static String standin(String what) {
        String uc = System.getProperty("standin.lab.USERCENTER");
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(uc.substring(0, uc.indexOf("/uc/")) + "/_standin/" + what).openConnection();
            if (c.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }
}
