package com.jalverix.quarolor.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.login.activity.MemberCreationAct;
import com.jalverix.quarolor.login.activity.MemberCreationSucAct;
import com.jalverix.quarolor.login.activity.MemberRegisterAct;
import com.jalverix.quarolor.login.activity.RegisterJobTest;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.prefs.LoginPrefs;

import static org.junit.Assert.assertEquals;

/** A member of two teams switches the team they work in, from the Mine tab's company list. */
@RunWith(StandInRunner.class)
public class CompanySwitchJobTest {

    @Test
    public void switchToTheOtherTeam() throws Exception {
        String mobile = RegisterJobTest.newMobile();
        MemberRegisterAct member = RegisterJobTest.register(mobile, "Reg@2024x", true);
        AppDriver.click(member, R.id.creation_bt);
        MemberCreationAct creation = AppDriver.follow(MemberCreationAct.class, 5);
        ((EditText) creation.findViewById(R.id.et_real_name)).setText("吴切换");
        ((EditText) creation.findViewById(R.id.et_name)).setText("切换团队" + mobile.substring(7));
        AppDriver.click(creation, R.id.creation_bt);
        AppDriver.follow(MemberCreationSucAct.class, 10);
        // the user is also a member of the seed company (as if its reviewer had let them in)
        String uid = StandInRunner.server().store().where("users", "mobile", mobile).get(0).get("id").getAsString();
        String seedCompany = StandInRunner.server().store().where("companies", "name", "青岚商贸有限公司").get(0).get("id").getAsString();
        JsonObject employee = new JsonObject();
        employee.addProperty("companyId", seedCompany);
        employee.addProperty("userId", uid);
        employee.addProperty("name", "吴切换");
        employee.addProperty("mobile", mobile);
        employee.addProperty("status", "1");
        StandInRunner.server().store().insert("employees", employee);

        MainActivity main = SettingsJobTest.toMine(mobile, "Reg@2024x");
        AppDriver.click(main.fragments[MainActivity.TAB_MINE].getView().findViewById(R.id.myCompany));
        MoreCompanyAct companies = AppDriver.follow(MoreCompanyAct.class, 5);
        assertEquals("创建团队", companies.btnBlow.getText().toString()); // the bottom button opens team creation
        AppDriver.click(companies, R.id.tvRight); // 切换
        ListView list = companies.findViewById(R.id.my_enterprise_ListView);
        View seedRow = list.getAdapter().getView(1, null, list);
        AppDriver.click(seedRow.findViewById(R.id.ll_change_com));
        AppDriver.click(companies, R.id.tvRight); // 确定
        AppDriver.idleUntil(companies::isFinishing, 10);
        assertEquals(seedCompany, StandInRunner.server().store().get("users", uid).get("defCompanyId").getAsString());
        assertEquals(seedCompany, LoginPrefs.getCurrentUser(companies).getDefCompanyId());
    }
}
