package com.jalverix.quarolor.oa.activity;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.CheckBox;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.Json;
import standin.server.oa.OaAttendanceRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Attendance settings, from the attendance screen's menu: switching the clock-in reminder on keeps it on the OA
 * server and sets the reminder alarm; the rule entry shows the company's work times.
 */
@RunWith(StandInRunner.class)
public class AttendanceSettingsJobTest {

    @Test
    public void reminderIsSwitchedOnAndRuleShown() throws Exception {
        AttendanceActivityV2 attendance = OaScreens.openTile("13800000004", "Chen@2024", "ny0002", "考勤打卡",
                AttendanceActivityV2.class);
        AppDriver.idleUntil(() -> attendance.rule != null, 20);
        AppDriver.click(attendance, R.id.btRight);
        AppDriver.click(attendance.titlePopup.contentView.findViewById(R.id.id_attend_remind));
        AttendSettingAct settings = AppDriver.follow(AttendSettingAct.class, 10);
        AppDriver.idleUntil(() -> settings.reminder != null, 20);

        AppDriver.click(settings.findViewById(R.id.checkbox));
        assertEquals(true, ((CheckBox) settings.findViewById(R.id.checkbox)).isChecked());
        AppDriver.idleUntil(() -> "1".equals(Json.str(StandInRunner.server().store().findOne(OaAttendanceRoutes.REMINDERS,
                r -> Json.str(r, "employeeId").equals(OaScreens.employeeId("13800000004"))), "cState")), 20);
        AlarmManager alarms = (AlarmManager) settings.getSystemService(Context.ALARM_SERVICE);
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        AppDriver.click(attendance, R.id.btRight);
        AppDriver.click(attendance.titlePopup.contentView.findViewById(R.id.id_attend_rule));
        AttendRuleActivity rule = AppDriver.follow(AttendRuleActivity.class, 10);
        assertEquals("09:00-18:00，弹性时间10分钟", ((android.widget.TextView) rule.findViewById(R.id.tv_attend_time_one)).getText().toString());
        // the work time stands in the row of its word
        assertNotNull(OaScreens.findText((android.view.View) rule.findViewById(R.id.tv_attend_time_one).getParent().getParent(), "打卡时间"));
        // each site reads beside its 查看地图 link
        AppDriver.idleUntil(() -> OaScreens.findText(rule.findViewById(R.id.lv_attend_place), "青岚商贸大厦") != null, 20);
        assertNotNull(OaScreens.findText((android.view.View) OaScreens.findText(rule.findViewById(R.id.lv_attend_place), "青岚商贸大厦").getParent(), "查看地图"));
    }
}
