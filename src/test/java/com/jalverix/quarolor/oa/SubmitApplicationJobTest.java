package com.jalverix.quarolor.oa;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.CalendarListActivity;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.activity.LinkedProcessActivity;
import com.jalverix.quarolor.oa.activity.MakeCopyActivity;
import com.jalverix.quarolor.oa.activity.OAApprovalAppListActivity;
import com.jalverix.quarolor.oa.activity.OfficeTypeSelectAct;
import com.jalverix.quarolor.oa.activity.SystemDetailsAct;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.oa.bean.TAppListType;
import com.jalverix.quarolor.oa.bean.TOAAppList;
import com.jalverix.quarolor.oa.fragment.OfficeRightMeunFg;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.MonthCellDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.oa.listener.LinkedProcessListener;
import app.prefs.LoginPrefs;

import standin.server.Json;
import standin.server.oa.OaForms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the approval centre's "+" list an employee fills a custom application (its type from the company's list, a
 * reason, an approver picked among colleagues) and submits it; the OA server keeps it waiting for that approver.
 */
@RunWith(StandInRunner.class)
public class SubmitApplicationJobTest {

    @Test
    public void customApplicationIsKeptForItsApprover() {
        EntryApplyActivity form = openCustomForm();
        // The type row asks 请选择 until a type is picked; the main form alone holds the 图片 and 抄送人 rows.
        assertEquals("请选择", form.cmFormFragment.getCmFormType());
        assertNull(form.cmFormFragment.getView().findViewById(R.id.make_copy));

        OaPick.wheel(form, form.cmFormFragment.commonLayout, 1);
        assertEquals("用章申请", form.cmFormFragment.getCmFormType());
        AppDriver.click(form.assessingOfficerFragment.add);
        ActivityController<MakeCopyActivity> picker = Robolectric.buildActivity(MakeCopyActivity.class, AppDriver.nextStarted(20)).setup();
        assertEquals("选择审批人", picker.get().titleBar.getTitleView().getText().toString());
        picker.destroy();
        AppDriver.settle(600);
        OaPick.colleague(form, form.assessingOfficerFragment.add, "周明");
        String reason = "合同盖章 " + System.nanoTime();
        ((EditText) form.findViewById(R.id.et_remark)).setText(reason);
        AppDriver.click(form, R.id.btn_submit_reimburse);

        AppDriver.idleUntil(() -> OaStandIn.formWithRemark(reason) != null, 20);
        JsonObject f = OaStandIn.formWithRemark(reason);
        assertEquals(7, OaForms.type(f));
        assertEquals("用章申请", Json.str(f.getAsJsonObject("detail"), "commonName"));
        assertEquals(Json.str(OaStandIn.employee("13800000001"), "id"), Json.str(OaForms.current(f), "employeeId"));
        AppDriver.idleUntil(form::isFinishing, 10);
    }

    /**
     * The overtime form (加班, type 6): start and end are picked on the wheel (date, hour, minute; the end a day on),
     * the row reads them and the form is kept with them.
     */
    @Test
    public void overtimePickedOnTheWheelIsKept() {
        AppDriver.login("13800000004", "Chen@2024");
        EntryApplyActivity form = AppDriver.open(EntryApplyActivity.class, EntryApplyActivity.createIntent(RuntimeEnvironment.getApplication(), 6,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication())), null));
        AppDriver.settle(800);
        ListView rows = form.overWorkFragment.getView().findViewById(R.id.overwork_list);
        List<String> from = OaPick.wheelOn(form, OaPick.rowOf(rows.getChildAt(0), "开始时间"), 0, 0);
        assertEquals(3, from.size());
        String start = from.get(0) + " " + from.get(1).replace("时", "") + ":" + from.get(2);
        View startRow = OaPick.rowOf(rows.getChildAt(0), "开始时间");
        assertEquals(start, ((TextView) startRow.findViewById(R.id.overwork_id_start)).getText().toString());
        OaPick.besideItsWord(startRow, "开始时间", startRow.findViewById(R.id.overwork_id_start));
        List<String> to = OaPick.wheelOn(form, OaPick.rowOf(rows.getChildAt(0), "结束时间"), 0, 1);
        String end = to.get(0) + " " + to.get(1).replace("时", "") + ":" + to.get(2);
        assertEquals(end, ((TextView) rows.getChildAt(0).findViewById(R.id.overwork_id_end)).getText().toString());
        String reason = "周末盘点加班 " + System.nanoTime();
        form.etRemark.setText(reason);
        OaPick.colleague(form, form.assessingOfficerFragment.add, "李娜");
        AppDriver.click(form, R.id.btn_submit_reimburse);

        AppDriver.idleUntil(() -> OaStandIn.formWithRemark(reason) != null, 20);
        String kept = OaStandIn.formWithRemark(reason).toString();
        assertTrue(kept, kept.contains(start) && kept.contains(end));
    }

    /** The office-supplies form (办公用品, type 5): a kind picked for its row is ticked when the kind picker opens again. */
    @Test
    public void pickedOfficeKindIsTicked() {
        AppDriver.login("13800000004", "Chen@2024");
        EntryApplyActivity form = AppDriver.open(EntryApplyActivity.class, EntryApplyActivity.createIntent(RuntimeEnvironment.getApplication(), 5,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication())), null));
        AppDriver.idleUntil(() -> !form.officeApplyFragment.typeList.isEmpty() && form.officeApplyFragment.officeListView.getChildCount() > 0, 20);
        ExpandableListView kinds = openWritingTools(form);
        kinds.getChildAt(1).performClick(); // 签字笔, the first row under its group
        AppDriver.settle(300);
        Activity picker = (Activity) kinds.getContext();
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("K111", form.officeApplyFragment.getOfficeItems().get(0).getApplyNameId());

        kinds = openWritingTools(form);
        OfficeRightMeunFg.OfficeChildHolder pen = (OfficeRightMeunFg.OfficeChildHolder) kinds.getChildAt(1).getTag();
        OfficeRightMeunFg.OfficeChildHolder pencil = (OfficeRightMeunFg.OfficeChildHolder) kinds.getChildAt(2).getTag();
        assertEquals("签字笔", pen.nameView.getText().toString());
        assertTrue(pen.iconView.getVisibility() == View.VISIBLE && pencil.iconView.getVisibility() == View.GONE);
    }

    /** Opens the kind picker from the form's first row, then the drawer of 文具 with its group 书写工具 expanded. */
    private static ExpandableListView openWritingTools(EntryApplyActivity form) {
        AppDriver.drain();
        AppDriver.click(form.officeApplyFragment.officeListView.getChildAt(0).findViewById(R.id.ll_officename));
        OfficeTypeSelectAct picker = AppDriver.follow(OfficeTypeSelectAct.class, 10);
        AppDriver.settle(300);
        int at = 0;
        while (!"文具".equals(picker.officeTypes.get(at).getCKindname())) {
            at++;
        }
        picker.typeListView.performItemClick(null, at + 1, at + 1);
        AppDriver.settle(300);
        ExpandableListView kinds = picker.rightMenuFragment.listView;
        kinds.expandGroup(0);
        AppDriver.settle(300);
        AppDriver.draw(kinds);
        return kinds;
    }

    /**
     * The out-of-office form (外出, type 11): its date, start and end are picked on the wheel through their words (the
     * start at 09 and the end at 17 on the hour column), the start row reads its time beside its word, the row counts
     * 8 hours, and the form is kept with them.
     */
    @Test
    public void outingPickedOnTheWheelIsKept() {
        AppDriver.login("13800000003", "Wang@2024");
        EntryApplyActivity form = AppDriver.open(EntryApplyActivity.class, EntryApplyActivity.createIntent(RuntimeEnvironment.getApplication(), 11,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication())), null));
        AppDriver.settle(800);
        ListView rows = form.outBusinessFragment.getView().findViewById(R.id.overwork_list);
        String date = OaPick.wheelOn(form, OaPick.rowOf(rows.getChildAt(0), "外出日期"), 0, 1).get(0);
        List<String> from = OaPick.wheelAt(form, OaPick.rowOf(rows.getChildAt(0), "开始时间"), 0, 9);
        String start = "09:" + from.get(1).replace("分", "");
        List<String> to = OaPick.wheelAt(form, OaPick.rowOf(rows.getChildAt(0), "结束时间"), 0, 17);
        String end = "17:" + to.get(1).replace("分", "");
        View startRow = OaPick.rowOf(rows.getChildAt(0), "开始时间");
        assertEquals(start, ((TextView) startRow.findViewById(R.id.overwork_id_start)).getText().toString());
        OaPick.besideItsWord(startRow, "开始时间", startRow.findViewById(R.id.overwork_id_start));
        assertEquals(end, ((TextView) rows.getChildAt(0).findViewById(R.id.overwork_id_end)).getText().toString());
        assertEquals("8小时", ((TextView) rows.getChildAt(0).findViewById(R.id.oubusiness_id_time)).getText().toString());
        String reason = "去客户处送样品 " + System.nanoTime();
        form.etRemark.setText(reason);
        OaPick.colleague(form, form.assessingOfficerFragment.add, "周明");
        AppDriver.click(form, R.id.btn_submit_reimburse);

        AppDriver.idleUntil(() -> OaStandIn.formWithRemark(reason) != null, 20);
        String kept = OaStandIn.formWithRemark(reason).toString();
        assertTrue(kept, kept.contains(date) && kept.contains(start) && kept.contains(end));
    }

    /** The leave form (请假, type 1): a day count ending in a tenth other than 0 or 5 loses it, and the total reads the days the field keeps. */
    @Test
    public void leaveDaysKeepWhatTheFieldShows() {
        AppDriver.login("13800000004", "Chen@2024");
        EntryApplyActivity form = AppDriver.open(EntryApplyActivity.class, EntryApplyActivity.createIntent(RuntimeEnvironment.getApplication(), 1,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication())), null));
        AppDriver.settle(800);
        EditText days = form.leaveApplyFragment.getView().findViewById(R.id.et_time);
        days.setText("1.3");
        assertEquals("1.", days.getText().toString());
        assertEquals("1.0", form.leaveApplyFragment.totalTime.getText().toString());
    }

    /**
     * The travel form (差旅, type 3): its trip's start and end are picked on the wheel (date and hour; the end a day on),
     * the trip reads them; with cities, transport and the dates from the calendar the form is kept with them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the calendar lays out its day cells
    public void tripTimesPickedOnTheWheelAreKept() throws Exception {
        AppDriver.login("13800000004", "Chen@2024");
        EntryApplyActivity form = AppDriver.open(EntryApplyActivity.class, EntryApplyActivity.createIntent(RuntimeEnvironment.getApplication(), 3,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(RuntimeEnvironment.getApplication())), null));
        AppDriver.settle(800);
        ListView rows = form.businessFragment.getView().findViewById(R.id.listView);
        OaPick.city(form, rows.getChildAt(0).findViewById(R.id.leave_for), "杭州");
        OaPick.city(form, rows.getChildAt(0).findViewById(R.id.arrive), "上海");
        List<String> from = OaPick.wheelOn(form, rows.getChildAt(0).findViewById(R.id.start_time), 0, 0);
        assertEquals(2, from.size());
        String start = from.get(0) + " " + from.get(1).replace("时", "") + ":00";
        assertEquals(start, ((TextView) rows.getChildAt(0).findViewById(R.id.start_time)).getText().toString());
        List<String> to = OaPick.wheelOn(form, rows.getChildAt(0).findViewById(R.id.end_time), 0, 1);
        String end = to.get(0) + " " + to.get(1).replace("时", "") + ":00";
        assertEquals(end, ((TextView) rows.getChildAt(0).findViewById(R.id.end_time)).getText().toString());
        String transport = OaPick.wheelOn(form, rows.getChildAt(0).findViewById(R.id.transport), 0, 0).get(0);
        // the transport row reads its word and the picked value, no longer the 选择交通工具 prompt beside it
        assertEquals("交通工具 " + transport, words(rows.getChildAt(0).findViewById(R.id.transport)));
        AppDriver.click(form.businessFragment.getView().findViewById(R.id.range));
        Intent started = AppDriver.nextStarted(20);
        CalendarListActivity days = AppDriver.open(CalendarListActivity.class, started);
        AppDriver.click(dayAfterToday(days.findViewById(R.id.calendar_view)));
        AppDriver.click(((View) days.findViewById(R.id.calendar_view).getParent()).findViewById(R.id.tvRight));
        OaPick.handBack(form, started, days);
        String reason = "杭州到上海拜访客户 " + System.nanoTime();
        form.etRemark.setText(reason);
        OaPick.colleague(form, form.assessingOfficerFragment.add, "李娜");
        AppDriver.click(form, R.id.btn_submit_reimburse);

        AppDriver.idleUntil(() -> OaStandIn.formWithRemark(reason) != null, 20);
        JsonObject trip = Json.array(OaStandIn.formWithRemark(reason).getAsJsonObject("detail"), "items").get(0).getAsJsonObject();
        SimpleDateFormat minutes = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(String.valueOf(minutes.parse(start).getTime()), Json.str(trip, "dtFromTime"));
        assertEquals(String.valueOf(minutes.parse(end).getTime()), Json.str(trip, "dtArriveTime"));
    }

    /** The words a user reads in a view: its shown texts, one space apart. */
    private static String words(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            String text = child.getVisibility() == View.VISIBLE ? words(child) : "";
            all.append(all.length() > 0 && !text.isEmpty() ? " " : "").append(text);
        }
        return all.toString();
    }

    /** The first day cell shown after today on the calendar (its return day). */
    private static View dayAfterToday(View view) {
        if (view instanceof CalendarCellView && view.getTag() instanceof MonthCellDescriptor) {
            MonthCellDescriptor day = (MonthCellDescriptor) view.getTag();
            return day.isCurrentMonth() && day.getDate().after(new Date()) ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = dayAfterToday(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The form's rules link: the company's rules of that form type, or the empty view where it has set none. */
    @Test
    public void formRulesShowOrSayNone() {
        EntryApplyActivity form = openCustomForm();
        AppDriver.click(form, R.id.entry_system);
        Intent rules = AppDriver.nextStarted(5);
        SystemDetailsAct none = AppDriver.open(SystemDetailsAct.class, rules);
        AppDriver.idleUntil(() -> none.emptyView.getParent() != null, 10);
        assertEquals(none.contentLayout, none.emptyView.getParent());
        assertEquals(View.GONE, none.nameText.getVisibility());

        SystemDetailsAct expense = AppDriver.open(SystemDetailsAct.class, new Intent(rules).putExtra("mType", 2));
        AppDriver.idleUntil(() -> "报销制度".contentEquals(expense.nameText.getText()), 10);
        assertEquals(View.VISIBLE, expense.contentText.getVisibility());
    }

    /**
     * The form's 关联流程 lists the forms 李娜 sent within the last three months; dates picked in its filter keep a
     * form sent today and leave out one sent two months ago.
     */
    @Test
    public void linkableFormsFollowTheFilterDates() {
        String today = "差旅借款 " + System.nanoTime(), older = "办公用品借款 " + System.nanoTime();
        Calendar before = Calendar.getInstance();
        before.add(Calendar.MONTH, -2);
        OaStandIn.form(OaStandIn.loanWaitingFor("13800000002", "13800000001", "300.00", older))
                .addProperty("applyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(before.getTime()));
        OaStandIn.loanWaitingFor("13800000002", "13800000001", "500.00", today);
        EntryApplyActivity form = openCustomForm();
        AppDriver.click(form, R.id.link_process_Rl);
        LinkedProcessActivity link = AppDriver.follow(LinkedProcessActivity.class, 10);
        AppDriver.idleUntil(() -> listed(link, today) && listed(link, older), 20);

        // the filter's 确定 with a start a month back (its dialog is not drawn here: its type colours are strings the code hides)
        before.add(Calendar.MONTH, 1);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        new LinkedProcessListener(link).onFilterConfirmed("", day.format(before.getTime()), day.format(new Date()), 0);
        AppDriver.idleUntil(() -> !listed(link, older), 20);
        assertTrue(listed(link, today));
    }

    private static boolean listed(LinkedProcessActivity link, String remark) {
        for (LinkedProcessBean bean : link.dataList) {
            if (remark.equals(bean.getCRemark())) {
                return true;
            }
        }
        return false;
    }

    /** The custom application form (type 7), opened from the approval centre's "+" list as 李娜. */
    private static EntryApplyActivity openCustomForm() {
        AppDriver.login("13800000002", "LiNa@2024");
        OAApprovalAppListActivity apps = AppDriver.open(OAApprovalAppListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OAApprovalAppListActivity.class));
        AppDriver.idleUntil(() -> app(apps.getDatas(), 7) != null, 20);
        apps.getOaAppListAdapter().getOnAppClick().invoke(app(apps.getDatas(), 7));
        EntryApplyActivity form = AppDriver.follow(EntryApplyActivity.class, 10);
        AppDriver.settle(500);
        return form;
    }

    private static TOAAppList app(List<TAppListType> groups, int formType) {
        for (TAppListType g : groups) {
            for (TOAAppList a : g.getAppList()) {
                if (a.getFormType() == formType) {
                    return a;
                }
            }
        }
        return null;
    }

}
