package com.jalverix.quarolor.login.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.CompanyListItem;
import com.jalverix.quarolor.home.activity.LabelSelectActivity;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.login.fragment.RegPersonFragment;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import app.prefs.LoginPrefs;

import static com.jalverix.quarolor.login.activity.LoginJobTest.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Registering a person account, then creating or joining a team; recovering a forgotten password. */
@RunWith(StandInRunner.class)
public class RegisterJobTest {

    @Test
    public void registerPersonThenCreateTeam() throws Exception {
        String mobile = newMobile();
        MemberRegisterAct member = register(mobile, "Reg@2024x", true);
        AppDriver.click(member, R.id.creation_bt);
        MemberCreationAct creation = AppDriver.follow(MemberCreationAct.class, 5);
        String team = "测试团队" + mobile.substring(7);
        ((EditText) creation.findViewById(R.id.et_real_name)).setText("赵新");
        ((EditText) creation.findViewById(R.id.et_name)).setText(team);
        AppDriver.click(creation, R.id.creation_bt);
        MemberCreationSucAct done = AppDriver.follow(MemberCreationSucAct.class, 10);
        assertEquals("团队名称：" + team, ((TextView) done.findViewById(R.id.success_company_name)).getText().toString());
        assertEquals(team, LoginPrefs.getCurrentUser(done).getCCompanyName());
        AppDriver.click(done, R.id.go_main_bt);
        AppDriver.idleUntil(done::isFinishing, 10);
        assertEquals(1, LoginPrefs.getCurrentUser(done).getCUserType()); // now in a company
    }

    /** Skipping the team choice: a person in no company (user type 0) gets the workbench of the app's name, no employee check. */
    @Test
    public void registeredPersonSkipsTeam() throws Exception {
        MemberRegisterAct member = register(newMobile(), "Reg@2024x", true);
        assertEquals(0, LoginPrefs.getCurrentUser(member).getCUserType());
        AppDriver.click(member, R.id.tvRight);
        Intent next = AppDriver.nextStarted(10);
        if (LabelSelectActivity.class.getName().equals(next.getComponent().getClassName())) {
            AppDriver.click(AppDriver.open(LabelSelectActivity.class, next), R.id.tv_over_step);
            next = AppDriver.nextStarted(10);
        }
        MainActivity main = AppDriver.open(MainActivity.class, next);
        AppDriver.tap(main.findViewById(R.id.tab_home));
        AppDriver.idleUntil(() -> main.findViewById(R.id.company_name) != null
                && ((GridView) main.findViewById(R.id.gv_favorite_apps)).getAdapter().getCount() > 1, 20);
        AppDriver.settle(1000); // an employee's identity is checked after the page
        assertEquals(main.getString(R.string.app_flavor_name), ((TextView) main.findViewById(R.id.company_name)).getText().toString());
        assertFalse(ShadowToast.showedToast("缺少参数：userId"));
    }

    @Test
    public void registerPersonThenApplyToJoinTeam() throws Exception {
        MemberRegisterAct member = register(newMobile(), "Reg@2024x", true);
        AppDriver.click(member, R.id.join_bt);
        SearchCompanyJoinAct search = AppDriver.follow(SearchCompanyJoinAct.class, 5);
        EditText keyword = search.findViewById(R.id.et_search_id);
        int[] field = new int[2], results = new int[2];
        keyword.getLocationInWindow(field);
        search.findViewById(R.id.lv_company_list).getLocationInWindow(results);
        assertTrue(field[1] < results[1]); // the search field heads the results, not under them
        keyword.setText("青岚");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = search.findViewById(R.id.lv_company_list);
        AppDriver.idleUntil(() -> list.getAdapter().getCount() > 0, 10);
        TextView joinButton = list.getAdapter().getView(0, null, list).findViewById(R.id.join_bt);
        assertEquals(View.VISIBLE, joinButton.getVisibility()); // a team one is not in offers joining
        AppDriver.click(joinButton);
        MemberJoinAct join = AppDriver.follow(MemberJoinAct.class, 5);
        ((EditText) join.findViewById(R.id.et_name)).setText("钱加入");
        AppDriver.click(join, R.id.join_bt);
        MemberJoinSucAct done = AppDriver.follow(MemberJoinSucAct.class, 10);
        assertTrue(((TextView) done.findViewById(R.id.success_company_name)).getText().toString().contains("青岚商贸有限公司"));
    }

    /** A company row with no contact person shows none, also in a row last used for a company with one. */
    @Test
    public void companyRowWithoutContactShowsNone() throws Exception {
        MemberRegisterAct member = register(newMobile(), "Reg@2024x", true);
        AppDriver.click(member, R.id.join_bt);
        SearchCompanyJoinAct search = AppDriver.follow(SearchCompanyJoinAct.class, 5);
        search.dataSearchList.add(new CompanyListItem().setCompanyName("青岚商贸有限公司").setLinkMan("周明"));
        search.dataSearchList.add(new CompanyListItem().setCompanyName("测试团队").setLinkMan(""));
        ListView list = search.findViewById(R.id.lv_company_list);
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("", ((TextView) row.findViewById(R.id.tv_person)).getText().toString());
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        String mobile = newMobile();
        register(mobile, "Reg@2024x", true);
        register(mobile, "New@2024y", false);
        AppDriver.open(LabelSelectActivity.class, AppDriver.login(mobile, "New@2024y"));
    }

    @Test
    public void weakPasswordIsUpgradedAtLogin() throws Exception {
        String mobile = newMobile();
        register(mobile, "Reg@2024x", true);
        StandInRunner.server().store().where("users", "mobile", mobile).get(0).addProperty("isUpdatePwd", true);
        ModifyPasswordCheckAct check = AppDriver.open(ModifyPasswordCheckAct.class, AppDriver.login(mobile, "Reg@2024x"));
        ImageView picture = check.findViewById(R.id.iv_gv);
        AppDriver.idleUntil(() -> picture.getDrawable() != null, 10); // its arrival clears both code fields
        ((EditText) check.findViewById(R.id.et_gv)).setText(LoginJobTest.field(LoginJobTest.standin("captcha?mobile=" + mobile), "text"));
        AppDriver.click(check, R.id.tv_getcode);
        AppDriver.idleUntil(() -> "loginModPassword".equals(LoginJobTest.field(LoginJobTest.standin("sms?mobile=" + mobile), "purpose")), 10);
        AppDriver.settle(300);
        ((EditText) check.findViewById(R.id.et_messagecode)).setText(LoginJobTest.field(LoginJobTest.standin("sms?mobile=" + mobile), "code"));
        AppDriver.click(check, R.id.btn_next);
        RegisterAct2 passwords = AppDriver.follow(RegisterAct2.class, 10);
        ((EditText) passwords.findViewById(R.id.et_password1)).setText("Upg@2024w");
        ((EditText) passwords.findViewById(R.id.et_password2)).setText("Upg@2024w");
        AppDriver.click(passwords, R.id.btn_finish);
        AppDriver.follow(LoginActivity.class, 10);
        AppDriver.open(LabelSelectActivity.class, AppDriver.login(mobile, "Upg@2024w"));
    }

    /**
     * The register (or "forgot password") screen of the login page: the person tab, the mobile, the
     * SMS code, the password twice. Registering ends on the team choice, recovering back at login.
     */
    public static MemberRegisterAct register(String mobile, String password, boolean newAccount) throws Exception {
        // a logged-out app: no user left in memory, else the login after registering logs that user in by token
        LoginPrefs.resetCurrentUser();
        LoginActivity login = AppDriver.open(LoginActivity.class);
        AppDriver.click(login, newAccount ? R.id.tv_register : R.id.tv_find_psw);
        RegisterAct register = AppDriver.follow(RegisterAct.class, 5);
        Fragment person = null;
        for (Fragment f : register.getSupportFragmentManager().getFragments()) {
            if (f instanceof RegPersonFragment) {
                person = f;
            }
        }
        ((EditText) person.getView().findViewById(R.id.et_person_phone)).setText(mobile);
        AppDriver.click(person.getView().findViewById(R.id.tv_person_code));
        ((EditText) person.getView().findViewById(R.id.et_person_code)).setText(smsCode(mobile));
        // the form takes a code only once the app has noted its sending (the server answers first)
        AppDriver.idleUntil(() -> register.getSharedPreferences("checkCode", 0).getLong("nowTime", 0) > 0, 10);
        ((CheckBox) person.getView().findViewById(R.id.select)).setChecked(true);
        AppDriver.click(person.getView().findViewById(R.id.btn_next));
        RegisterAct2 passwords = AppDriver.follow(RegisterAct2.class, 10);
        ((EditText) passwords.findViewById(R.id.et_password1)).setText(password);
        ((EditText) passwords.findViewById(R.id.et_password2)).setText(password);
        AppDriver.click(passwords, R.id.btn_finish);
        if (!newAccount) {
            AppDriver.idleUntil(passwords::isFinishing, 10);
            return null;
        }
        return AppDriver.follow(MemberRegisterAct.class, 10);
    }

    public static String newMobile() {
        return "137" + String.format("%08d", System.nanoTime() % 100000000L);
    }
}
