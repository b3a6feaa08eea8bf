package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.AttenItemErrorBeanV2;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.home.WorkbenchJobTest;
import com.jalverix.quarolor.oa.OaPick;
import com.jalverix.quarolor.oa.ReviewFormJobTest;
import com.jalverix.quarolor.oa.fragment.CalendarFragment;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;
import com.jalverix.quarolor.view.timewheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.prefs.LoginPrefs;

import standin.server.Json;
import standin.server.oa.OaAttendanceRoutes;
import standin.server.oa.OaCore;
import standin.server.oa.OaForms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An employee opens attendance from the workbench tile (ny0002); once the location fix falls inside the company's
 * site the clock-in button sends the punch, which the OA server keeps as the day's record at that site; the day's list
 * then shows the punch.
 */
@RunWith(StandInRunner.class)
public class ClockInJobTest {

    @Test
    public void clockInAtTheOfficeIsKept() throws Exception {
        lateShift("13800000003");
        AttendanceActivityV2 screen = OaScreens.openTile("13800000003", "Wang@2024", "ny0002", "考勤打卡", AttendanceActivityV2.class);
        AppDriver.idleUntil(() -> screen.rule != null, 20);

        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(36.067208);
        fix.setLongitude(120.382721);
        fix.setAddress("青岚商贸大厦");
        fix.setErrorCode(0);
        screen.onLocationChanged(fix);
        assertEquals("已进入考勤范围", ((TextView) screen.findViewById(R.id.location_dec)).getText().toString());

        AppDriver.click(screen, R.id.sign);
        AppDriver.idleUntil(() -> !records().isEmpty(), 20);
        JsonObject kept = records().get(0);
        assertEquals("青岚商贸大厦", Json.str(kept, "site"));
        assertFalse(Json.str(kept, "time").isEmpty());

        // the day's list then shows the punch, drawn as its row
        AppDriver.idleUntil(() -> OaScreens.findText(screen, "打卡时间") != null, 20);
        AppDriver.draw(screen.findViewById(R.id.record));
        // the date title heads the screen above the list, the sign button below it, the records button says what it is
        int[] title = new int[2], list = new int[2], sign = new int[2];
        screen.findViewById(R.id.tvTitle).getLocationInWindow(title);
        screen.findViewById(R.id.record).getLocationInWindow(list);
        screen.findViewById(R.id.sign).getLocationInWindow(sign);
        assertTrue(title[1] < list[1] && list[1] < sign[1]);
        assertNotNull(OaScreens.findText(screen.findViewById(R.id.btRight2), "考勤记录"));
        // the punched slot shows its time beside its icon and the site under the time
        TextView punched = OaScreens.findText(screen.findViewById(R.id.record), "打卡时间");
        View slot = (View) punched.getParent().getParent();
        int[] icon = new int[2], at = new int[2], site = new int[2];
        slot.findViewById(R.id.dutytype).getLocationInWindow(icon);
        punched.getLocationInWindow(at);
        slot.findViewById(R.id.location).getLocationInWindow(site);
        assertTrue(icon[0] < at[0] && Math.abs(icon[1] - at[1]) < 12 && site[0] == at[0] && site[1] > at[1]);

        // an exception form 王强 filed for today (as its submit route keeps it), waiting for approval
        OaCore.Who wang = new OaCore.Who();
        wang.empId = OaScreens.employeeId("13800000003");
        wang.companyId = Json.str(kept, "companyId");
        JsonObject form = StandInRunner.server().service(OaForms.class).newForm(wang, 9);
        form.add("detail", Json.obj("attendanceDate", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), "status", "2"));
        StandInRunner.server().store().insert(OaForms.FORMS, form);

        // the records show the month's counts in one row, and the punch's state beside its time
        AppDriver.settle(600);
        AppDriver.click(screen, R.id.btRight2);
        ActivityController<PunchRecordActivity> opened = Robolectric.buildActivity(PunchRecordActivity.class, AppDriver.nextStarted(10)).setup();
        PunchRecordActivity month = opened.get();
        AppDriver.idleUntil(() -> month.findViewById(R.id.record_first).isShown(), 20);
        int[] normal = new int[2], absence = new int[2], state = new int[2], time = new int[2];
        month.findViewById(R.id.tv_normal).getLocationInWindow(normal);
        month.findViewById(R.id.tv_absence).getLocationInWindow(absence);
        month.findViewById(R.id.first_status_tv).getLocationInWindow(state);
        month.findViewById(R.id.first_attd_time).getLocationInWindow(time);
        assertTrue(normal[1] == absence[1] && normal[0] < absence[0]);
        assertTrue(state[0] < time[0] && Math.abs(state[1] - time[1]) < 10);
        // the day's forms list the exception form: its kind with its state at the right of the same row
        AppDriver.idleUntil(() -> OaScreens.findText(month, "审批中") != null, 20);
        AppDriver.settle(300);
        TextView kind = month.findViewById(R.id.tv_bill_name), shown = OaScreens.findText(month, "审批中");
        int[] k = new int[2], st = new int[2];
        kind.getLocationInWindow(k);
        shown.getLocationInWindow(st);
        assertTrue(kind.getText().toString().contains("考勤异常"));
        assertTrue(st[0] >= k[0] + kind.getWidth() && Math.abs(st[1] - k[1]) < 30);

        // back closes the records as on a phone; opened again they choose today, its punch and the form listed
        month.onBackPressed();
        opened.pause().stop().destroy();
        AppDriver.settle(600);
        AppDriver.click(screen, R.id.btRight2);
        ActivityController<PunchRecordActivity> reopened = Robolectric.buildActivity(PunchRecordActivity.class, AppDriver.nextStarted(10)).setup();
        PunchRecordActivity again = reopened.get();
        AppDriver.idleUntil(() -> dayShown(again) && OaScreens.findText(again, "审批中") != null, 20);
        // today's mark says whether its punch was in order (green) or not (red); tapping today keeps both rows
        View today = todayCell(again);
        assertTrue(today.findViewById(R.id.tips).isShown());
        assertEquals(Json.num(kept, "status", 1) == 1 ? 0xFF2DB85C : 0xFFF23030,
                ((GradientDrawable) today.findViewById(R.id.tips).getBackground()).getColor().getDefaultColor());
        GridView days = (GridView) today.getParent();
        days.performItemClick(today, days.getFirstVisiblePosition() + days.indexOfChild(today), 0);
        AppDriver.settle(1500);
        assertTrue(dayShown(again) && OaScreens.findText(again, "审批中") != null);
        int[] punch = new int[2], row = new int[2];
        OaScreens.findText(again.findViewById(R.id.records), "打卡时间").getLocationInWindow(punch);
        OaScreens.findText(again, "审批中").getLocationInWindow(row);
        assertTrue(punch[1] < row[1]);
        // swiped to the next month, its calendar reads no 今天 (the server's today is not in it)
        again.pager.setCurrentItem(again.pager.getCurrentItem() + 1);
        AppDriver.settle(1500);
        int next = 0;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalendarFragment && CalendarFragment.yearOf((CalendarFragment) f) * 100
                    + CalendarFragment.monthOf((CalendarFragment) f) == again.selectedMonth) {
                next++;
                assertTrue(OaScreens.findText(f.getView(), "1") != null && OaScreens.findText(f.getView(), "今天") == null);
            }
        }
        assertEquals(1, next);
        // left as on a phone, which also drops the records' day cache (kept across screens in static maps)
        reopened.pause().stop().destroy();
    }

    /** On 考勤打卡, a late punch's 考勤异常说明 opens the exception form for that punch. */
    @Test
    public void latePunchIsExplainedFromClockIn() throws Exception {
        // 周明 works every day by his own rule, and was late today (kept as the punch route keeps it)
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        JsonObject rule = everyDayRule("13800000001");
        StandInRunner.server().store().insert(OaAttendanceRoutes.RECORDS, Json.obj("employeeId", OaScreens.employeeId("13800000001"),
                "companyId", Json.str(rule, "companyId"), "date", today, "dutyType", 1, "time", today + " 09:30:00", "standardTime", "09:00",
                "status", 2, "site", "青岚商贸大厦", "ruleId", Json.str(rule, "id")));

        AttendanceActivityV2 screen = OaScreens.openTile("13800000001", "Zhou@2024", "ny0002", "考勤打卡", AttendanceActivityV2.class);
        AppDriver.idleUntil(() -> OaScreens.findText(screen.findViewById(R.id.record), "考勤异常说明") != null, 20);
        AppDriver.settle(500);
        TextView explain = OaScreens.findText(screen.findViewById(R.id.record), "考勤异常说明");
        assertTrue(explain.isShown());
        AppDriver.click(explain);
        EntryApplyActivity form = AppDriver.follow(EntryApplyActivity.class, 20);
        AppDriver.idleUntil(() -> form.findViewById(R.id.error_qk) != null, 20);
        AppDriver.settle(300);
        assertEquals("迟到", ((TextView) form.findViewById(R.id.error_qk)).getText().toString());

        // his late punch is counted beside 考勤记录, and the bar keeps the back arrow, the date title and 考勤记录 apart
        AppDriver.idleUntil(() -> screen.tv_unread_text.isShown(), 20);
        for (int know : new int[] {R.id.task_i_know1, R.id.task_i_know}) {
            if (screen.findViewById(know).isShown()) {
                AppDriver.click(screen, know);
            }
        }
        AppDriver.draw(screen.findViewById(R.id.record));
        int[] back = new int[2], title = new int[2], records = new int[2];
        screen.ivLeft.getLocationInWindow(back);
        screen.llTypeImg.getLocationInWindow(title);
        screen.btRight2.getLocationInWindow(records);
        assertTrue(back[0] + screen.ivLeft.getWidth() <= title[0] && screen.llTypeImg.getWidth() > 0
                && title[0] + screen.llTypeImg.getWidth() <= records[0] && screen.titleTxt.isShown() && screen.titleTxt.getWidth() > 0);
        // a touch on the date title opens the drawer of dates, one on the back arrow closes the screen
        WorkbenchJobTest.touch(screen.llTypeImg, MotionEvent.ACTION_DOWN);
        WorkbenchJobTest.touch(screen.llTypeImg, MotionEvent.ACTION_UP);
        AppDriver.settle(300);
        assertTrue(screen.myDrawerView.isShown());
        WorkbenchJobTest.touch(screen.ivLeft, MotionEvent.ACTION_DOWN);
        WorkbenchJobTest.touch(screen.ivLeft, MotionEvent.ACTION_UP);
        AppDriver.settle(300);
        assertTrue(screen.isFinishing());
    }

    /**
     * A lone clock-out leaves the day's clock-in missed: 考勤打卡 shows it as 缺勤, the 考勤异常说明 filed on it stays with
     * it and follows its approval to 同意, and 考勤记录 lists the 缺勤 slot with its form and counts it.
     */
    @Test
    public void missedSlotFollowsItsForm() throws Exception {
        // 陈静 works every day by her own rule and clocked out today without clocking in (kept as the punch route keeps it)
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        JsonObject rule = everyDayRule("13800000004");
        StandInRunner.server().store().insert(OaAttendanceRoutes.RECORDS, Json.obj("employeeId", OaScreens.employeeId("13800000004"),
                "companyId", Json.str(rule, "companyId"), "date", today, "dutyType", -1, "time", today + " 18:20:00", "standardTime", "18:00",
                "status", 1, "site", "青岚商贸大厦", "ruleId", Json.str(rule, "id")));

        AttendanceActivityV2 screen = OaScreens.openTile("13800000004", "Chen@2024", "ny0002", "考勤打卡", AttendanceActivityV2.class);
        AppDriver.idleUntil(() -> missedExplain(screen) != null, 20);
        AppDriver.settle(500);
        assertEquals("考勤异常说明", missedExplain(screen).getText().toString());
        AppDriver.click(missedExplain(screen));
        EntryApplyActivity form = AppDriver.follow(EntryApplyActivity.class, 20);
        AppDriver.idleUntil(() -> form.findViewById(R.id.error_qk) != null, 20);
        AppDriver.settle(300);
        assertEquals("未打卡", ((TextView) form.findViewById(R.id.error_qk)).getText().toString());
        // the actual time picked on the wheel, a reason, 周明 to approve; submitted
        AppDriver.click(form, R.id.ll_act_ime);
        Intent started = AppDriver.nextStarted(10);
        TimeWheelActivity wheel = AppDriver.open(TimeWheelActivity.class, started);
        AppDriver.click(wheel, R.id.btn_sure);
        shadowOf(form).receiveResult(started, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
        AppDriver.settle(300);
        String reason = "忘记打上班卡 " + System.nanoTime();
        ((EditText) form.findViewById(R.id.reason)).setText(reason);
        OaPick.colleague(form, form.assessingOfficerFragment.add, "周明");
        AppDriver.click(form, R.id.btn_submit_reimburse);
        AppDriver.idleUntil(() -> !StandInRunner.server().store().find(OaForms.FORMS, f -> reason.equals(Json.str(f, "remark"))).isEmpty(), 20);
        String formId = Json.str(StandInRunner.server().store().find(OaForms.FORMS, f -> reason.equals(Json.str(f, "remark"))).get(0), "id");

        // opened again, 考勤打卡's 缺勤 slot reads its form waiting for approval
        AttendanceActivityV2 filed = OaScreens.openTile("13800000004", "Chen@2024", "ny0002", "考勤打卡", AttendanceActivityV2.class);
        AppDriver.idleUntil(() -> missedExplain(filed) != null && missedExplain(filed).getText().toString().contains("-"), 20);
        assertEquals("考勤异常说明-待审批", missedExplain(filed).getText().toString());

        // 周明 agrees on the form's detail
        AppDriver.login("13800000001", "Zhou@2024");
        Context app = RuntimeEnvironment.getApplication();
        EntryDetailActivity detail = AppDriver.open(EntryDetailActivity.class, EntryDetailActivity.createIntent(app, formId,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(app)), false, false, 9));
        AppDriver.idleUntil(() -> ReviewFormJobTest.button(detail, "同意") != null, 20);
        AppDriver.click(ReviewFormJobTest.button(detail, "同意"));
        ApproveIdeaActV2 idea = AppDriver.follow(ApproveIdeaActV2.class, 20);
        AppDriver.settle(500);
        ((EditText) idea.findViewById(R.id.et_oa_reason)).setText("同意");
        AppDriver.click(idea, R.id.confirm);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        AppDriver.idleUntil(() -> OaForms.status(StandInRunner.server().store().get(OaForms.FORMS, formId)) == 1, 20);

        // 陈静's 考勤打卡 reads 同意 on the 缺勤 slot
        AttendanceActivityV2 agreed = OaScreens.openTile("13800000004", "Chen@2024", "ny0002", "考勤打卡", AttendanceActivityV2.class);
        AppDriver.idleUntil(() -> missedExplain(agreed) != null && missedExplain(agreed).getText().toString().contains("-"), 20);
        AppDriver.settle(500);
        assertEquals("考勤异常说明-同意", missedExplain(agreed).getText().toString());
        assertTrue(missedExplain(agreed).isShown());

        // 考勤记录 lists today's 缺勤 slot above the clock-out, with its form agreed, and counts it
        AppDriver.settle(600);
        AppDriver.click(agreed, R.id.btRight2);
        ActivityController<PunchRecordActivity> opened = Robolectric.buildActivity(PunchRecordActivity.class, AppDriver.nextStarted(10)).setup();
        PunchRecordActivity month = opened.get();
        AppDriver.idleUntil(() -> month.findViewById(R.id.record_first).isShown() && month.findViewById(R.id.record_second).isShown(), 20);
        AppDriver.settle(500);
        assertEquals("缺勤", ((TextView) month.findViewById(R.id.first_status_tv)).getText().toString());
        assertEquals("考勤异常说明-同意", ((TextView) month.findViewById(R.id.first_oa_form)).getText().toString());
        assertTrue(month.findViewById(R.id.first_oa_form).isShown());
        assertTrue(((TextView) month.findViewById(R.id.second_attd_time)).getText().toString().contains("18:20"));
        assertEquals("缺勤1次", ((TextView) month.findViewById(R.id.tv_absence)).getText().toString());
        opened.pause().stop().destroy();
    }

    /** The 考勤异常说明 of 考勤打卡's 缺勤 row, or null. */
    private static TextView missedExplain(AttendanceActivityV2 screen) {
        ViewGroup list = screen.findViewById(R.id.record);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView state = list.getChildAt(i).findViewById(R.id.state);
            if (state != null && state.isShown() && "缺勤".equals(state.getText().toString())) {
                return list.getChildAt(i).findViewById(R.id.error_dec);
            }
        }
        return null;
    }

    /** The chosen day's punch is listed under the calendar. */
    private static boolean dayShown(PunchRecordActivity records) {
        TextView punch = OaScreens.findText(records.findViewById(R.id.records), "打卡时间");
        return punch != null && punch.isShown();
    }

    /** The cell of the records' month reading 今天. */
    private static View todayCell(PunchRecordActivity records) {
        for (Fragment f : records.getSupportFragmentManager().getFragments()) {
            if (f instanceof CalendarFragment && CalendarFragment.yearOf((CalendarFragment) f) * 100
                    + CalendarFragment.monthOf((CalendarFragment) f) == records.selectedMonth) {
                return (View) OaScreens.findText(f.getView(), "今天").getParent();
            }
        }
        throw new AssertionError("no calendar of " + records.selectedMonth);
    }

    /**
     * The exception form a late punch opens shows each value beside its word, the actual time in its tappable row; its
     * wheel shows the whole date (measured with real text, hence native graphics).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void exceptionFormShowsItsWords() throws Exception {
        AppDriver.login("13800000003", "Wang@2024");
        Context app = RuntimeEnvironment.getApplication();
        AttenItemErrorBeanV2 late = new AttenItemErrorBeanV2().setAttendanceDate("2026-12-18").setDutyType(1).setStatus(2).setStandardTime("09:00");
        EntryApplyActivity form = AppDriver.open(EntryApplyActivity.class, EntryApplyActivity.createIntent(app, 9,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(app)), null, late, false));
        AppDriver.idleUntil(() -> form.findViewById(R.id.error_qk) != null, 20);
        AppDriver.settle(300);
        TextView word = OaScreens.findText(form, "异常情况"), shown = form.findViewById(R.id.error_qk);
        int[] w = new int[2], v = new int[2];
        word.getLocationInWindow(w);
        shown.getLocationInWindow(v);
        assertEquals("迟到", shown.getText().toString());
        assertTrue(w[0] < v[0] && Math.abs(w[1] - v[1]) < 10);
        assertNotNull(OaScreens.findText(form.findViewById(R.id.ll_act_ime), "实际时间"));
        // its wheel shows the whole date in the date column
        AppDriver.click(form, R.id.ll_act_ime);
        TimeWheelActivity wheel = AppDriver.open(TimeWheelActivity.class, AppDriver.nextStarted(10));
        AppDriver.settle(300);
        WheelView dates = wheel.wheelPresenter.yearWheel;
        String date = dates.getAdapter().getItem(dates.getCurrentItem());
        assertTrue(date, "2026-12-18".equals(date) && dates.isShown() && dates.selectedPaint.measureText(date) <= dates.getWidth());
    }

    /** A fix farther from every site than the rule's range (500 m, plus 50 m leeway) keeps the button from punching. */
    @Test
    public void clockInAwayFromTheSiteIsRefused() throws Exception {
        lateShift("13800000002");
        AttendanceActivityV2 screen = OaScreens.openTile("13800000002", "LiNa@2024", "ny0002", "考勤打卡", AttendanceActivityV2.class);
        AppDriver.idleUntil(() -> screen.rule != null, 20);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(36.075);
        fix.setLongitude(120.382621);
        fix.setAddress("青岛市市南区");
        fix.setErrorCode(0);
        screen.onLocationChanged(fix);

        // a slot not punched yet shows its icon beside its words
        ViewGroup list = screen.findViewById(R.id.record);
        AppDriver.idleUntil(() -> list.getChildCount() > 0, 20);
        int[] icon = new int[2], words = new int[2];
        list.getChildAt(0).findViewById(R.id.dutytype).getLocationInWindow(icon);
        list.getChildAt(0).findViewById(R.id.time).getLocationInWindow(words);
        assertTrue(icon[0] < words[0] && Math.abs(icon[1] - words[1]) < 12);

        AppDriver.click(screen, R.id.sign);
        assertEquals("未进入考勤范围", ((TextView) screen.findViewById(R.id.location_dec)).getText().toString());
        AppDriver.settle(500);
        assertEquals(0, StandInRunner.server().store().find(OaAttendanceRoutes.RECORDS,
                r -> Json.str(r, "employeeId").equals(OaScreens.employeeId("13800000002"))).size());
    }

    /** 王强's punches at the office site (other tests keep other members' records in the same server). */
    private static List<JsonObject> records() {
        String wang = OaScreens.employeeId("13800000003");
        return StandInRunner.server().store().find(OaAttendanceRoutes.RECORDS, r -> wang.equals(Json.str(r, "employeeId"))
                && !Json.str(r, "time").isEmpty() && "青岚商贸大厦".equals(Json.str(r, "site")));
    }

    /**
     * A rule of the company's for the one member, working every day from 23:58 to 23:59, so that a run at any other time of
     * day finds the day's clock-in the slot to punch, in time (the company's 09:00-18:00 makes it the clock-out after 13:30).
     */
    private static void lateShift(String mobile) {
        JsonObject rule = everyDayRule(mobile);
        rule.addProperty("dtStartTime", "23:58");
        rule.addProperty("dtEndTime", "23:59");
    }

    /** A rule of the company's, working every day, for the one member (so any day of a run is a working day). */
    private static JsonObject everyDayRule(String mobile) {
        JsonObject rule = StandInRunner.server().store().find(OaAttendanceRoutes.RULES, r -> true).get(0).deepCopy();
        rule.remove("id");
        rule.addProperty("workingDays", "1,2,3,4,5,6,7");
        rule.add("members", new com.google.gson.JsonArray());
        rule.getAsJsonArray("members").add(mobile);
        return StandInRunner.server().store().insert(OaAttendanceRoutes.RULES, rule);
    }
}
