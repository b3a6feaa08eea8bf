package com.jalverix.quarolor.oa.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.view.scheduleView.ScheduleLayout;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;

import app.net.HttpClientFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.oa.OaNoticeRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Schedule (tile ny0032): the "+" of the calendar opens a new entry for the day; saving it keeps the entry on the OA
 * server and closes the form.
 */
@RunWith(StandInRunner.class)
public class ScheduleJobTest {

    @Test
    public void newEntryIsKept() throws Exception {
        ScheduleActivity calendar = OaScreens.openTile("13800000002", "LiNa@2024", "ny0032", "日程", ScheduleActivity.class);
        AppDriver.click(calendar.getDefaultTitleBar().getRightLayout());
        DailyNewActivity form = AppDriver.follow(DailyNewActivity.class, 10);
        ((EditText) form.findViewById(R.id.et_daily_title)).setText("拜访青岚客户");
        ((EditText) form.findViewById(R.id.et_daily_place)).setText("市南区");
        AppDriver.click(form, R.id.btn_submit);

        AppDriver.idleUntil(form::isFinishing, 20);
        JsonObject kept = StandInRunner.server().store().findOne(OaNoticeRoutes.SCHEDULES,
                s -> "拜访青岚客户".equals(Json.str(s, "title")));
        assertEquals("市南区", Json.str(kept, "location"));
        assertTrue(Json.str(kept, "startTime").compareTo(Json.str(kept, "endTime")) < 0);
    }

    /**
     * Schedules on a day 1-9 of this month and on next January 5th are listed under their day when it is tapped on the
     * month grid (next January reached by tapping the next month's 1st at the grid's end); the date line above the
     * calendar shows the picked day with its weekday, and the detail gives the place, reminder and remark each beside
     * its word.
     */
    @Test
    public void singleDigitDaysListTheirSchedules() throws Exception {
        String uid = StandInRunner.server().store().where("users", "mobile", "13800000001").get(0).get("id").getAsString();
        Calendar now = Calendar.getInstance();
        Calendar january = Calendar.getInstance();
        january.set(Calendar.MONTH, Calendar.JANUARY);
        january.set(Calendar.DAY_OF_MONTH, 5);
        if (!january.after(now)) {
            january.add(Calendar.YEAR, 1);
        }
        String early = "晨会" + System.nanoTime();
        String winter = "年初拜访" + System.nanoTime();
        String[][] kept = {{early, String.format("%tY-%<tm-03", now)}, {winter, String.format("%tY-%<tm-%<td", january)}};
        for (String[] s : kept) {
            StandInRunner.server().store().insert(OaNoticeRoutes.SCHEDULES, Json.obj("userId", uid, "title", s[0], "type", "0",
                    "remind", "3", "location", "城阳区", "remark", "带样品", "startTime", s[1] + " 09:15", "endTime", s[1] + " 11:00"));
        }
        ScheduleActivity calendar = OaScreens.openTile("13800000001", "Zhou@2024", "ny0032", "日程", ScheduleActivity.class);
        ScheduleLayout layout = ScheduleActivity.getScheduleLayout(calendar);
        TextView date = calendar.findViewById(R.id.tv_date);
        AppDriver.click(dayCell(layout, "3"));
        AppDriver.idleUntil(() -> shown(OaScreens.findText(layout.listViewPage.getScheduleRecyclerView(), early)), 20);
        int[] at = new int[2];
        date.getLocationInWindow(at);
        assertTrue("the date line shows the picked day: " + date.getText(), date.isShown() && date.getHeight() > 0
                && at[1] + date.getHeight() <= date.getRootView().getHeight()
                && date.getText().toString().startsWith((now.get(Calendar.MONTH) + 1) + "月3日 星期"));
        int months = (january.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 - now.get(Calendar.MONTH);
        for (int i = 0; i < months; i++) {
            ViewGroup page = (ViewGroup) dayCell(layout, "10").getParent();
            View nextFirst = null;
            for (int c = 0; c < page.getChildCount(); c++) {
                String text = ((TextView) page.getChildAt(c)).getText().toString();
                nextFirst = text.equals("1") || text.equals("1·") ? page.getChildAt(c) : nextFirst;
            }
            AppDriver.click(nextFirst);
            AppDriver.settle(300);
        }
        AppDriver.click(dayCell(layout, "5"));
        AppDriver.idleUntil(() -> shown(OaScreens.findText(layout.listViewPage.getScheduleRecyclerView(), winter)), 20);
        assertTrue("1月5日 " + date.getText(), date.getText().toString().startsWith("1月5日 星期"));
        View item = OaScreens.findText(layout.listViewPage.getScheduleRecyclerView(), winter);
        while (item.findViewById(R.id.ll_root) == null) {
            item = (View) item.getParent();
        }
        AppDriver.click(item.findViewById(R.id.ll_root));
        DailyDetailActivity detail = AppDriver.follow(DailyDetailActivity.class, 10);
        AppDriver.idleUntil(() -> winter.contentEquals(((TextView) detail.findViewById(R.id.tv_daily_title)).getText()), 20);
        AppDriver.settle(1000);
        String[][] rows = {{"地点", "城阳区"}, {"提醒", "提前15分钟"}, {"备注", "带样品"}};
        int[] ids = {R.id.tv_daily_place, R.id.tv_daily_remind, R.id.tv_daily_remark};
        for (int i = 0; i < rows.length; i++) {
            TextView value = detail.findViewById(ids[i]);
            TextView word = OaScreens.findText(detail, rows[i][0]);
            int[] valueAt = new int[2];
            int[] wordAt = new int[2];
            value.getLocationOnScreen(valueAt);
            assertTrue(rows[i][0] + " is on the detail", word != null);
            word.getLocationOnScreen(wordAt);
            assertTrue(rows[i][0] + " stands beside its value", rows[i][1].contentEquals(value.getText()) && word.isShown()
                    && wordAt[0] + word.getWidth() <= valueAt[0] && Math.abs(wordAt[1] - valueAt[1]) < value.getHeight());
        }
    }

    /**
     * Start and end picked on the form's wheel (TimeWheelActivity, format 13): an end before the start is refused; the
     * saved schedule is listed under the picked day with the picked times; deleted from its detail, it leaves the day's
     * list, which stays on screen with the day's other schedule. While another day than today is picked, 今天 shows and
     * takes the calendar back to today.
     */
    @Test
    public void timesPickedOnTheWheelAreKept() throws Exception {
        ScheduleActivity calendar = OaScreens.openTile("13800000003", "Wang@2024", "ny0032", "日程", ScheduleActivity.class);
        AppDriver.click(calendar.getDefaultTitleBar().getRightLayout());
        DailyNewActivity form = AppDriver.follow(DailyNewActivity.class, 10);
        String title = "巡店" + System.nanoTime();
        ((EditText) form.findViewById(R.id.et_daily_title)).setText(title);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 10 ? 20 : 10;
        TextView start = form.findViewById(R.id.tv_start_time);
        TextView end = form.findViewById(R.id.tv_end_time);
        assertTrue("开始时间 stands as a row, 提交 is a button", start.isShown() && start.getHeight() >= 40
                && form.findViewById(R.id.btn_submit) instanceof Button);
        String date = String.format("%1$tY-%1$tm-%2$02d", Calendar.getInstance(), day);
        String other = "早会" + System.nanoTime();
        String uid = StandInRunner.server().store().where("users", "mobile", "13800000003").get(0).get("id").getAsString();
        StandInRunner.server().store().insert(OaNoticeRoutes.SCHEDULES, Json.obj("userId", uid, "title", other,
                "type", "0", "remind", "0", "startTime", date + " 08:00", "endTime", date + " 08:30"));
        pickOnWheel(form, start, day, 14, 2);
        assertEquals(date + " 14:30", start.getText().toString());
        pickOnWheel(form, end, day, 9, 0);
        AppDriver.click(form, R.id.btn_submit);
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());
        pickOnWheel(form, end, day, 16, 1);
        assertEquals(date + " 16:15", end.getText().toString());
        AppDriver.click(form, R.id.btn_submit);
        AppDriver.idleUntil(form::isFinishing, 20);
        // the save's refresh reloads the calendar and today's list; the user taps a day once they are back
        AppDriver.idleUntil(() -> new ArrayList<>(HttpClientFactory.instance.clientCache.values()).stream()
                .allMatch(client -> client.dispatcher().runningCallsCount() == 0), 20);
        AppDriver.settle(300);

        ScheduleLayout layout = ScheduleActivity.getScheduleLayout(calendar);
        AppDriver.click(dayCell(layout, String.valueOf(day)));
        AppDriver.idleUntil(() -> OaScreens.findText(layout.listViewPage.getScheduleRecyclerView(), title) != null, 20);
        AppDriver.settle(1000);
        View item = OaScreens.findText(layout.listViewPage.getScheduleRecyclerView(), title);
        assertTrue(item.isShown());
        while (item.findViewById(R.id.tv_time) == null) {
            item = (View) item.getParent();
        }
        assertEquals("14:30~16:15", ((TextView) item.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("the day is marked", day + "·", ((TextView) dayCell(layout, String.valueOf(day))).getText().toString());
        assertTrue("no 会议 tag on one's own schedule", !item.findViewById(R.id.tv_type).isShown());
        TextView today = calendar.findViewById(R.id.iv_today);
        assertTrue("another day picked: 今天 is shown", today.isShown() && "今天".contentEquals(today.getText()));
        AppDriver.click(item.findViewById(R.id.ll_root));
        DailyDetailActivity detail = AppDriver.follow(DailyDetailActivity.class, 10);
        AppDriver.idleUntil(() -> title.contentEquals(((TextView) detail.findViewById(R.id.tv_daily_title)).getText()), 20);
        AppDriver.settle(1000);
        int[] titleAt = new int[2];
        int[] timeAt = new int[2];
        detail.findViewById(R.id.tv_daily_title).getLocationOnScreen(titleAt);
        detail.findViewById(R.id.tv_daily_time).getLocationOnScreen(timeAt);
        assertTrue("the title stands above the time", titleAt[1] < timeAt[1]);
        View delete = detail.findViewById(R.id.tv_delete);
        assertTrue("删除 and 编辑 are buttons", delete instanceof Button && delete.isShown()
                && detail.findViewById(R.id.tv_edit) instanceof Button && detail.findViewById(R.id.tv_edit).isShown());
        AppDriver.click(delete);
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        AppDriver.idleUntil(detail::isFinishing, 20);
        AppDriver.idleUntil(() -> !shown(OaScreens.findText(layout.listViewPage.getScheduleRecyclerView(), title)), 20);
        AppDriver.settle(1000);
        AppDriver.draw(layout);
        assertTrue("deleted: the day's list stays on screen with the other schedule only", !calendar.isFinishing()
                && shown(OaScreens.findText(layout.listViewPage.getScheduleRecyclerView(), other))
                && !shown(OaScreens.findText(layout.listViewPage.getScheduleRecyclerView(), title)));
        AppDriver.click(today);
        assertTrue("今天 goes back to today", !today.isShown()
                && layout.getCurrentSelectDay() == Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
    }

    /** Deleted from its detail, the month's only schedule leaves its day unmarked. */
    @Test
    public void deletingTheMonthsOnlyScheduleUnmarksItsDay() throws Exception {
        String uid = StandInRunner.server().store().where("users", "mobile", "13800000002").get(0).get("id").getAsString();
        for (JsonObject s : StandInRunner.server().store().where(OaNoticeRoutes.SCHEDULES, "userId", uid)) {
            StandInRunner.server().store().remove(OaNoticeRoutes.SCHEDULES, Json.str(s, "id"));
        }
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 10 ? 20 : 10;
        String date = String.format("%1$tY-%1$tm-%2$02d", Calendar.getInstance(), day);
        String title = "盘点" + System.nanoTime();
        StandInRunner.server().store().insert(OaNoticeRoutes.SCHEDULES, Json.obj("userId", uid, "title", title,
                "type", "0", "remind", "0", "startTime", date + " 09:00", "endTime", date + " 10:00"));
        ScheduleActivity calendar = OaScreens.openTile("13800000002", "LiNa@2024", "ny0032", "日程", ScheduleActivity.class);
        ScheduleLayout layout = ScheduleActivity.getScheduleLayout(calendar);
        AppDriver.idleUntil(() -> (day + "·").contentEquals(((TextView) dayCell(layout, String.valueOf(day))).getText()), 20);
        AppDriver.click(dayCell(layout, String.valueOf(day)));
        AppDriver.idleUntil(() -> shown(OaScreens.findText(layout.listViewPage.getScheduleRecyclerView(), title)), 20);
        View item = OaScreens.findText(layout.listViewPage.getScheduleRecyclerView(), title);
        while (item.findViewById(R.id.ll_root) == null) {
            item = (View) item.getParent();
        }
        AppDriver.click(item.findViewById(R.id.ll_root));
        DailyDetailActivity detail = AppDriver.follow(DailyDetailActivity.class, 10);
        AppDriver.idleUntil(() -> title.contentEquals(((TextView) detail.findViewById(R.id.tv_daily_title)).getText()), 20);
        AppDriver.click(detail.findViewById(R.id.tv_delete));
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
        AppDriver.idleUntil(detail::isFinishing, 20);
        AppDriver.idleUntil(() -> !shown(OaScreens.findText(layout.listViewPage.getScheduleRecyclerView(), title)), 20);
        AppDriver.settle(1000);
        assertEquals(String.valueOf(day), ((TextView) dayCell(layout, String.valueOf(day))).getText().toString());
    }

    /** The month's marks come from its own days only: a schedule on next month's 1st leaves this month's 1st unmarked. */
    @Test
    public void nextMonthsFirstDoesNotMarkThisMonthsFirst() throws Exception {
        String uid = StandInRunner.server().store().where("users", "mobile", "13800000004").get(0).get("id").getAsString();
        Calendar next = Calendar.getInstance();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        String thisMonth = String.format("%tY-%<tm-", Calendar.getInstance());
        String nextFirst = String.format("%tY-%<tm-01", next);
        for (String day : new String[] {thisMonth + "15", nextFirst}) {
            StandInRunner.server().store().insert(OaNoticeRoutes.SCHEDULES, Json.obj("userId", uid, "title", "月初" + System.nanoTime(),
                    "type", "0", "remind", "0", "startTime", day + " 09:00", "endTime", day + " 10:00"));
        }
        boolean firstHeld = !StandInRunner.server().store().find(OaNoticeRoutes.SCHEDULES, s -> uid.equals(Json.str(s, "userId"))
                && Json.str(s, "startTime").compareTo(thisMonth + "01 99") < 0 && Json.str(s, "endTime").compareTo(thisMonth + "01") >= 0).isEmpty();
        ScheduleActivity calendar = OaScreens.openTile("13800000004", "Chen@2024", "ny0032", "日程", ScheduleActivity.class);
        ScheduleLayout layout = ScheduleActivity.getScheduleLayout(calendar);
        AppDriver.idleUntil(() -> "15·".contentEquals(((TextView) dayCell(layout, "15")).getText()), 20);
        assertEquals(firstHeld ? "1·" : "1", ((TextView) dayCell(layout, "1")).getText().toString());
    }

    /** A schedule from the 12th to next month's 12th is listed under the 12th by its start, not as one day's range. */
    @Test
    public void monthLongScheduleShowsItsStart() throws Exception {
        String uid = StandInRunner.server().store().where("users", "mobile", "13800000002").get(0).get("id").getAsString();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        String title = "驻场" + System.nanoTime();
        StandInRunner.server().store().insert(OaNoticeRoutes.SCHEDULES, Json.obj("userId", uid, "title", title, "type", "0",
                "remind", "0", "startTime", String.format("%tY-%<tm-12 09:15", Calendar.getInstance()),
                "endTime", String.format("%tY-%<tm-12 11:00", next)));
        ScheduleActivity calendar = OaScreens.openTile("13800000002", "LiNa@2024", "ny0032", "日程", ScheduleActivity.class);
        ScheduleLayout layout = ScheduleActivity.getScheduleLayout(calendar);
        AppDriver.click(dayCell(layout, "12"));
        AppDriver.idleUntil(() -> shown(OaScreens.findText(layout.listViewPage.getScheduleRecyclerView(), title)), 20);
        View item = OaScreens.findText(layout.listViewPage.getScheduleRecyclerView(), title);
        while (item.findViewById(R.id.tv_time) == null) {
            item = (View) item.getParent();
        }
        assertEquals("09:15开始", ((TextView) item.findViewById(R.id.tv_time)).getText().toString());
    }

    /** A row's view is on screen (a placeholder row keeps an earlier title in its hidden views). */
    private static boolean shown(View view) {
        return view != null && view.isShown();
    }

    /** The day's cell on the month page the calendar shows (the first cell of that number: the shown month's). */
    private static View dayCell(ScheduleLayout layout, String day) {
        ViewPager pager = layout.monthCalendar;
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            for (int c = 0; page.getLeft() == pager.getScrollX() && c < page.getChildCount(); c++) {
                String text = ((TextView) page.getChildAt(c)).getText().toString();
                if (text.equals(day) || text.equals(day + "·")) {
                    return page.getChildAt(c);
                }
            }
        }
        throw new AssertionError("no day " + day);
    }

    /**
     * Taps the row, turns the wheel it opens to the day of this month, hour and quarter and hands the wheel's answer
     * back to the form.
     */
    private static void pickOnWheel(DailyNewActivity form, TextView row, int day, int hour, int quarter) {
        AppDriver.click(row);
        Intent started = AppDriver.nextStarted(10);
        TimeWheelActivity wheel = AppDriver.open(TimeWheelActivity.class, started);
        wheel.wheelPresenter.monthWheel.setCurrentItem(Calendar.getInstance().get(Calendar.MONTH));
        wheel.wheelPresenter.dayWheel.setCurrentItem(day - 1);
        wheel.wheelPresenter.hourWheel.setCurrentItem(hour);
        wheel.wheelPresenter.minuteWheel.setCurrentItem(quarter);
        AppDriver.click(wheel, R.id.btn_sure);
        shadowOf(form).receiveResult(started, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
        AppDriver.settle(300);
    }

    /**
     * The month grid swiped to the next month marks that month's days with schedules only (not this month's grey days
     * nor this month's day numbers) and takes the selection along: a day tapped there is that day of the shown month,
     * and 今天 goes back to today's month, highlighting today and no longer the day picked before.
     */
    @Test
    public void swipedMonthMarksAndPicksItsOwnDays() throws Exception {
        String uid = StandInRunner.server().store().where("users", "mobile", "13800000001").get(0).get("id").getAsString();
        Calendar today = Calendar.getInstance();
        Calendar next = (Calendar) today.clone();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        int last = today.getActualMaximum(Calendar.DAY_OF_MONTH);
        int picked = 12;
        String lastTitle = "月末" + System.nanoTime();
        String nextTitle = "下月" + System.nanoTime();
        String lastDate = String.format("%tY-%<tm-%d", today, last);
        String nextDate = String.format("%tY-%<tm-%d", next, picked);
        StandInRunner.server().store().insert(OaNoticeRoutes.SCHEDULES, Json.obj("userId", uid, "title", lastTitle,
                "type", "0", "remind", "0", "startTime", lastDate + " 09:00", "endTime", lastDate + " 10:00"));
        StandInRunner.server().store().insert(OaNoticeRoutes.SCHEDULES, Json.obj("userId", uid, "title", nextTitle,
                "type", "0", "remind", "0", "startTime", nextDate + " 09:00", "endTime", nextDate + " 10:00"));
        ScheduleActivity calendar = OaScreens.openTile("13800000001", "Zhou@2024", "ny0032", "日程", ScheduleActivity.class);
        ScheduleLayout layout = ScheduleActivity.getScheduleLayout(calendar);
        AppDriver.idleUntil(() -> (last + "·").contentEquals(monthCell(layout, today, last).getText()), 20);
        for (int id : new int[] {R.id.task_i_know1, R.id.task_i_know}) {
            if (calendar.findViewById(id).isShown()) {
                AppDriver.click(calendar, id);
            }
        }

        swipeLeft(layout.monthCalendar);
        AppDriver.idleUntil(() -> (picked + "·").contentEquals(monthCell(layout, next, picked).getText()), 20);
        AppDriver.settle(500);
        String nextMonthTitle = String.format("%d年%d月", next.get(Calendar.YEAR), next.get(Calendar.MONTH) + 1);
        assertEquals("the title follows the swiped month", nextMonthTitle, calendar.getDefaultTitleBar().getTitleView().getText().toString());
        Calendar cellDay = firstCellDay(next);
        ViewGroup page = shownPage(layout);
        for (int c = 0; c < page.getChildCount(); c++) {
            String thatDay = String.format("%tY-%<tm-%<td", cellDay);
            boolean held = cellDay.get(Calendar.MONTH) == next.get(Calendar.MONTH) && !StandInRunner.server().store().find(
                    OaNoticeRoutes.SCHEDULES, s -> uid.equals(Json.str(s, "userId"))
                            && Json.str(s, "startTime").compareTo(thatDay + " 99") < 0 && Json.str(s, "endTime").compareTo(thatDay) >= 0).isEmpty();
            int d = cellDay.get(Calendar.DAY_OF_MONTH);
            assertEquals("cell of " + thatDay, held ? d + "·" : String.valueOf(d), ((TextView) page.getChildAt(c)).getText().toString());
            cellDay.add(Calendar.DAY_OF_MONTH, 1);
        }

        AppDriver.click(monthCell(layout, next, picked));
        AppDriver.settle(1000);
        assertEquals(nextMonthTitle, calendar.getDefaultTitleBar().getTitleView().getText().toString());
        assertEquals("the tapped day of the shown month stays shown, highlighted", orange(), monthCell(layout, next, picked).getCurrentTextColor());
        assertTrue(((TextView) calendar.findViewById(R.id.tv_date)).getText().toString()
                .startsWith(String.format("%d月%d日 ", next.get(Calendar.MONTH) + 1, picked)));
        AppDriver.idleUntil(() -> shown(OaScreens.findText(layout.listViewPage.getScheduleRecyclerView(), nextTitle)), 20);

        TextView todayButton = calendar.findViewById(R.id.iv_today);
        AppDriver.click(todayButton);
        AppDriver.settle(500);
        String thisMonthTitle = String.format("%d年%d月", today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        assertEquals(thisMonthTitle, calendar.getDefaultTitleBar().getTitleView().getText().toString());
        int now = today.get(Calendar.DAY_OF_MONTH);
        assertEquals("today's month is shown with today highlighted", orange(), monthCell(layout, today, now).getCurrentTextColor());
        int other = now == last ? 1 : last;
        AppDriver.click(monthCell(layout, today, other));
        AppDriver.settle(500);
        assertEquals(orange(), monthCell(layout, today, other).getCurrentTextColor());
        AppDriver.click(todayButton);
        AppDriver.settle(500);
        assertEquals("今天 highlights today", orange(), monthCell(layout, today, now).getCurrentTextColor());
        assertTrue("and no longer the day picked before", orange() != monthCell(layout, today, other).getCurrentTextColor());
        assertTrue("back on today, 今天 hides", !todayButton.isShown());
    }

    private static int orange() {
        return android.graphics.Color.parseColor("#FE8604");
    }

    /** The month page the grid shows. */
    private static ViewGroup shownPage(ScheduleLayout layout) {
        ViewPager pager = layout.monthCalendar;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ViewGroup) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no month page shown");
    }

    /** The day shown in the first cell of the month's page (the Sunday on or before its 1st). */
    private static Calendar firstCellDay(Calendar month) {
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        return day;
    }

    /** The cell where the shown page has the day of the given month, if the page shows that month. */
    private static TextView monthCell(ScheduleLayout layout, Calendar month, int day) {
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        return (TextView) shownPage(layout).getChildAt(first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1);
    }

    /** A finger drawn from the right edge of the pager to its left edge, as a user turns to the next page. */
    private static void swipeLeft(ViewPager pager) {
        int[] at = new int[2];
        pager.getLocationInWindow(at);
        float y = at[1] + pager.getHeight() / 2f;
        float from = at[0] + pager.getWidth() - 10;
        float to = at[0] + 10;
        View root = pager.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 20, action, from + (to - from) * i / 10, y, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, to, y, 0);
        root.dispatchTouchEvent(up);
        up.recycle();
        for (int i = 0; i < 100 && pager.getScrollX() != pager.getCurrentItem() * pager.getWidth(); i++) {
            AppDriver.settle(20);
            AppDriver.draw(pager);
        }
    }
}
