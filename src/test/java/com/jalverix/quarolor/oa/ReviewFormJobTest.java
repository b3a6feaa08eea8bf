package com.jalverix.quarolor.oa;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.ApproveIdeaActV2;
import com.jalverix.quarolor.oa.activity.ApproveReplyAct;
import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.activity.LeaveTypeActivity;
import com.jalverix.quarolor.oa.activity.MeetingRoomJobTest;
import com.jalverix.quarolor.oa.activity.VacationCaseActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.prefs.LoginPrefs;
import standin.server.Json;
import standin.server.oa.OaForms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Acting on a form from its detail screen (opened as a list row opens it): the approver agrees with an opinion or passes
 * the form on, the applicant replies; the OA server keeps each on the form.
 */
@RunWith(StandInRunner.class)
public class ReviewFormJobTest {

    @Test
    public void approverAgreesWithOpinion() {
        String reason = "采购样品借款 " + System.nanoTime();
        String formId = OaStandIn.loanWaitingFor("13800000002", "13800000001", "800.00", reason);
        AppDriver.login("13800000001", "Zhou@2024");
        Context app = RuntimeEnvironment.getApplication();
        EntryDetailActivity detail = AppDriver.open(EntryDetailActivity.class, EntryDetailActivity.createIntent(app, formId,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(app)), false, false, 4));
        AppDriver.idleUntil(() -> button(detail, "同意") != null, 20);
        assertTrue(detail.nameText.getText().toString(), detail.nameText.getText().toString().contains("李娜"));
        assertEquals("待审批", detail.statusText.getText().toString());
        // under 查看审批流程 the record row names the approver and state, 回复 at its right on the same line
        AppDriver.idleUntil(() -> detail.approvalFragment.getAdapter() != null && detail.approvalFragment.getAdapter().getCount() > 0, 20);
        AppDriver.settle(500);
        View record = ((android.widget.ListView) detail.approvalFragment.getView().findViewById(R.id.listview)).getChildAt(0);
        TextView state = record.findViewById(R.id.title), replay = record.findViewById(R.id.replay);
        assertEquals("周明:待审批", state.getText().toString());
        assertTrue(replay.getParent() == state.getParent() && replay.getLeft() >= state.getRight() && state.isShown());

        AppDriver.click(button(detail, "同意"));
        ApproveIdeaActV2 idea = AppDriver.follow(ApproveIdeaActV2.class, 20);
        AppDriver.settle(500);
        ((EditText) idea.findViewById(R.id.et_oa_reason)).setText("同意，按时归还");
        AppDriver.click(idea, R.id.confirm);
        // no next approver chosen: the app asks to end the flow here, its question above the dialog's buttons
        View question = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertTrue(question.isShown() && ((View) question.getParent()).getBottom()
                <= ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bottom).getTop());
        AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));

        AppDriver.idleUntil(() -> OaForms.status(OaStandIn.form(formId)) == 1, 20);
        JsonObject op = OaForms.ops(OaStandIn.form(formId)).get(0).getAsJsonObject();
        assertEquals(1, Json.num(op, "statues", 0));
        assertEquals("同意，按时归还", Json.str(op, "remark"));
    }

    /** A payment form's detail shows each value beside its word, e.g. the payee unit beside 收款单位. */
    @Test
    public void approverSeesPaymentWithItsWords() {
        String formId = OaStandIn.waitingFor("13800000004", "13800000002", 8, Json.obj("iPaytotal", "1200.00",
                "dtHopetime", "2026-12-25", "cPaytype", "汇款", "cReceived", "青岛海岳科技有限公司", "cAccount", "6222020200112233445",
                "cBank", "工商银行", "cInvoiceState", "1", "payName", "货款"), "支付展会货款 " + System.nanoTime());
        AppDriver.login("13800000002", "LiNa@2024");
        Context app = RuntimeEnvironment.getApplication();
        EntryDetailActivity detail = AppDriver.open(EntryDetailActivity.class, EntryDetailActivity.createIntent(app, formId,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(app)), false, false, 8));
        AppDriver.idleUntil(() -> detail.findViewById(R.id.tv_account_opt) != null, 20);
        TextView received = detail.findViewById(R.id.tv_account_opt);
        TextView word = detail.findViewById(R.id.tv5);
        assertEquals("青岛海岳科技有限公司", received.getText().toString());
        assertEquals("收款单位", word.getText().toString());
        assertTrue(word.getParent() == received.getParent() && word.isShown() && word.getRight() <= received.getLeft());
    }

    /** An attendance-exception form's detail shows each value beside its word, e.g. the punch time beside 实际时间. */
    @Test
    public void approverSeesAttendanceExceptionWithItsWords() {
        String formId = OaStandIn.waitingFor("13800000004", "13800000002", 9, Json.obj("attendanceDate", "2026-12-01",
                "status", "2", "attendanceTime", "09:25", "abnormalTime", "2026-12-01 09:25"), "地铁故障晚到 " + System.nanoTime());
        AppDriver.login("13800000002", "LiNa@2024");
        Context app = RuntimeEnvironment.getApplication();
        EntryDetailActivity detail = AppDriver.open(EntryDetailActivity.class, EntryDetailActivity.createIntent(app, formId,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(app)), false, false, 9));
        AppDriver.idleUntil(() -> detail.findViewById(R.id.act_time) != null, 20);
        AppDriver.settle(300);
        TextView time = detail.findViewById(R.id.act_time), word = detail.findViewById(R.id.tv3);
        assertEquals("09:25", time.getText().toString());
        assertEquals("实际时间", word.getText().toString());
        assertTrue(word.getParent() == time.getParent() && word.isShown() && word.getRight() <= time.getLeft());
        assertEquals("迟到", ((TextView) detail.findViewById(R.id.tv_error_qk)).getText().toString());
    }

    /** Passing a form on (转审批) to a colleague puts it in the colleague's 待我审批. */
    @Test
    public void approverPassesFormOn() {
        String formId = OaStandIn.loanWaitingFor("13800000002", "13800000001", "900.00", "客户招待借款 " + System.nanoTime());
        AppDriver.login("13800000001", "Zhou@2024");
        Context app = RuntimeEnvironment.getApplication();
        EntryDetailActivity detail = AppDriver.open(EntryDetailActivity.class, EntryDetailActivity.createIntent(app, formId,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(app)), false, false, 4));
        AppDriver.idleUntil(() -> button(detail, "转审批") != null, 20);
        AppDriver.click(button(detail, "转审批"));
        ApproveIdeaActV2 idea = AppDriver.follow(ApproveIdeaActV2.class, 20);
        AppDriver.settle(500);
        OaPick.colleague(idea, idea.assessingOfficer.add, "王强");
        ((EditText) idea.findViewById(R.id.et_oa_reason)).setText("请王经理审批");
        AppDriver.click(idea, R.id.confirm);

        String wang = Json.str(OaStandIn.employee("13800000003"), "id");
        AppDriver.idleUntil(() -> OaStandIn.core().server.service(OaForms.class)
                .pendingFor(Json.str(OaStandIn.form(formId), "companyId"), wang).contains(OaStandIn.form(formId)), 20);
        assertEquals(2, Json.num(OaForms.ops(OaStandIn.form(formId)).get(0).getAsJsonObject(), "statues", 0));
        // opened again, the detail shows both approval records: 周明's passing on and 王强's turn
        EntryDetailActivity again = AppDriver.open(EntryDetailActivity.class, EntryDetailActivity.createIntent(app, formId,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(app)), false, false, 4));
        AppDriver.idleUntil(() -> again.approvalFragment.getAdapter() != null && again.approvalFragment.getAdapter().getCount() == 2, 20);
        AppDriver.settle(500);
        assertTrue(MeetingRoomJobTest.listed(again.approvalFragment.getView(), "周明")
                && MeetingRoomJobTest.listed(again.approvalFragment.getView(), "王强"));
    }

    /** The approver's bar ends in "..." (more than four actions): it opens a menu of the others, whose 回复 opens the reply. */
    @Test
    public void approverOpensMoreActions() {
        String formId = OaStandIn.loanWaitingFor("13800000002", "13800000001", "500.00", "差旅借款 " + System.nanoTime());
        AppDriver.login("13800000001", "Zhou@2024");
        Context app = RuntimeEnvironment.getApplication();
        EntryDetailActivity detail = AppDriver.open(EntryDetailActivity.class, EntryDetailActivity.createIntent(app, formId,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(app)), false, false, 4));
        AppDriver.idleUntil(() -> button(detail, "...") != null, 20);
        AppDriver.click(button(detail, "..."));
        // the menu opens (the tap once ran the fourth action, 回复, itself)
        assertTrue(detail.buttonBar.popupWindow != null && detail.buttonBar.popupWindow.isShowing());
        View menu = detail.buttonBar.popupWindow.getContentView();
        assertEquals("回复", ((TextView) menu.findViewById(R.id.operate_item1)).getText().toString());
        assertEquals("转发", ((TextView) menu.findViewById(R.id.operate_item3)).getText().toString());
        AppDriver.click(menu.findViewById(R.id.operate_item1));
        AppDriver.follow(ApproveReplyAct.class, 20);
    }

    /** The applicant's reply on the form ("回复") is kept with the form for everyone who sees it. */
    @Test
    public void applicantRepliesOnForm() {
        String formId = OaStandIn.loanWaitingFor("13800000002", "13800000001", "600.00", "会务借款 " + System.nanoTime());
        AppDriver.login("13800000002", "LiNa@2024");
        Context app = RuntimeEnvironment.getApplication();
        EntryDetailActivity detail = AppDriver.open(EntryDetailActivity.class, EntryDetailActivity.createIntent(app, formId,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(app)), false, true, 4));
        AppDriver.idleUntil(() -> button(detail, "回复") != null, 20);
        AppDriver.click(button(detail, "回复"));
        ApproveReplyAct reply = AppDriver.follow(ApproveReplyAct.class, 20);
        // the reply input says what it takes and stands above 提交
        EditText words = reply.findViewById(R.id.et_oa_reason);
        int[] at = new int[2], send = new int[2];
        words.getLocationInWindow(at);
        reply.findViewById(R.id.confirm).getLocationInWindow(send);
        assertEquals("请输入回复内容", String.valueOf(words.getHint()));
        assertTrue(words.isShown() && at[1] + words.getHeight() <= send[1]);
        ((EditText) reply.findViewById(R.id.et_oa_reason)).setText("周总，会务下周开始，请尽快审批");
        AppDriver.click(reply, R.id.confirm);
        AppDriver.idleUntil(() -> Json.array(OaStandIn.form(formId), "replies").size() == 1, 20);
        JsonObject kept = Json.array(OaStandIn.form(formId), "replies").get(0).getAsJsonObject();
        assertEquals("周总，会务下周开始，请尽快审批", Json.str(kept, "content"));
        assertEquals(Json.str(OaStandIn.employee("13800000002"), "id"), Json.str(kept, "fromId"));
        // a second reply
        AppDriver.click(button(detail, "回复"));
        ApproveReplyAct second = AppDriver.follow(ApproveReplyAct.class, 20);
        ((EditText) second.findViewById(R.id.et_oa_reason)).setText("场地押金需本周付清");
        AppDriver.click(second, R.id.confirm);
        AppDriver.idleUntil(() -> Json.array(OaStandIn.form(formId), "replies").size() == 2, 20);
        // Opened again, the form's discussion row shows the name with 回复 beside it and the words under the name.
        EntryDetailActivity again = AppDriver.open(EntryDetailActivity.class, EntryDetailActivity.createIntent(app, formId,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(app)), false, true, 4));
        AppDriver.idleUntil(() -> again.discussFragment.getAdapter() != null && again.discussFragment.getAdapter().getCount() == 2, 20);
        AppDriver.settle(500);
        // both replies show (the list once measured one row inside the detail's scroll view)
        assertTrue(MeetingRoomJobTest.listed(again.discussFragment.getView(), "周总，会务下周开始，请尽快审批")
                && MeetingRoomJobTest.listed(again.discussFragment.getView(), "场地押金需本周付清"));
        View row = ((android.widget.ListView) again.discussFragment.getView().findViewById(R.id.listview)).getChildAt(0);
        TextView name = row.findViewById(R.id.name), replay = row.findViewById(R.id.replay), notes = row.findViewById(R.id.notes);
        assertEquals("回复", replay.getText().toString());
        assertTrue(replay.getLeft() > name.getRight() && name.getBottom() <= notes.getTop());
    }

    /**
     * The approver reads a leave form's line with its words: the kind of leave stands beside 请假类型; from the applicant's
     * leave balance (假期情况), her 加班 list shows each overtime's reason with its state beside it and the hours once, and her
     * 年假 list names each line's state in words (已同意, 待审批) with the days once.
     */
    @Test
    public void approverReadsLeaveLineWithItsWords() {
        String formId = OaStandIn.waitingFor("13800000002", "13800000001", 1, Json.obj("total", "1", "items", Json.arr(List.of(
                Json.obj("id", "1", "leaveName", "年假", "startdate", "2026-12-21", "starttime", "09:00", "enddate", "2026-12-21",
                        "endtime", "18:00", "dates", "1")))), "回老家办事 " + System.nanoTime());
        // her approved weekend overtime, which her leave balance (假期情况) lists under 加班
        String overtime = OaStandIn.waitingFor("13800000002", "13800000001", 6, Json.obj("total", "8", "items", Json.arr(List.of(
                Json.obj("overTimeStartTime", "2026-12-19 09:00", "overTimeEndTime", "2026-12-19 17:00", "iOverTimeDuration", "8")))),
                "周末盘点加班");
        OaStandIn.form(overtime).addProperty("statues", 1);
        // and an approved 年假 day, which it lists under 年假 beside the one asked for
        String approved = OaStandIn.waitingFor("13800000002", "13800000001", 1, Json.obj("total", "1", "items", Json.arr(List.of(
                Json.obj("id", "1", "leaveName", "年假", "startdate", "2026-12-14", "starttime", "09:00", "enddate", "2026-12-14",
                        "endtime", "18:00", "dates", "1")))), "陪家人看病");
        OaStandIn.form(approved).addProperty("statues", 1);
        AppDriver.login("13800000001", "Zhou@2024");
        Context app = RuntimeEnvironment.getApplication();
        EntryDetailActivity detail = AppDriver.open(EntryDetailActivity.class, EntryDetailActivity.createIntent(app, formId,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(app)), false, false, 1));
        AppDriver.idleUntil(() -> detail.findViewById(R.id.oa_leave_item_name) != null, 20);
        TextView kind = detail.findViewById(R.id.oa_leave_item_name);
        TextView word = detail.findViewById(R.id.text_0);
        assertEquals("年假", kind.getText().toString());
        assertEquals("请假类型", word.getText().toString());
        assertTrue(word.getParent() == kind.getParent() && word.isShown() && word.getRight() <= kind.getLeft());

        AppDriver.click(detail.findViewById(R.id.check_daysoff_num));
        VacationCaseActivity balance = AppDriver.follow(VacationCaseActivity.class, 10);
        AppDriver.idleUntil(() -> !VacationCaseActivity.getFormId(balance).isEmpty(), 20);
        AppDriver.click(balance.findViewById(R.id.overwork_rl));
        LeaveTypeActivity overtimes = AppDriver.follow(LeaveTypeActivity.class, 10);
        AppDriver.idleUntil(() -> overtimes.listLayout.getChildCount() > 0, 20);
        AppDriver.settle(300);
        TextView reason = overtimes.listLayout.getChildAt(0).findViewById(R.id.code);
        TextView state = overtimes.listLayout.getChildAt(0).findViewById(R.id.state);
        assertEquals("周末盘点加班", reason.getText().toString());
        assertTrue(state.isShown() && state.getLeft() >= reason.getRight() && Math.abs(state.getTop() - reason.getTop()) < reason.getHeight());
        assertEquals("已同意 剩余可调：8小时", shown(overtimes, "周末盘点加班"));
        // her 年假 lines say in words whether each was approved, and give the days once
        LinearLayout kinds = VacationCaseActivity.getLeaveTypeLayout(balance);
        for (int i = 0; i < kinds.getChildCount(); i++) {
            if ("年假".equals(((TextView) kinds.getChildAt(i).findViewById(R.id.leave_type)).getText().toString())) {
                AppDriver.click(kinds.getChildAt(i).findViewById(R.id.leave_type_ll));
            }
        }
        LeaveTypeActivity leaves = AppDriver.follow(LeaveTypeActivity.class, 10);
        AppDriver.idleUntil(() -> shown(leaves, "回老家办事") != null && shown(leaves, "陪家人看病") != null, 20);
        assertEquals("已同意 时        长：1天", shown(leaves, "陪家人看病"));
        assertEquals("待审批 时        长：1天", shown(leaves, "回老家办事"));
    }

    /** Last year picked on the leave balance's year wheel, once or twice over, keeps this year's rows (考勤, 加班 totals) hidden. */
    @Test
    public void lastYearPickedTwiceKeepsThisYearsRowsHidden() {
        AppDriver.login("13800000002", "LiNa@2024");
        Context app = RuntimeEnvironment.getApplication();
        VacationCaseActivity balance = AppDriver.open(VacationCaseActivity.class, VacationCaseActivity.createIntent(app,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(app)), System.currentTimeMillis()));
        for (int i = 0; i < 2; i++) {
            OaPick.wheel(balance, balance.findViewById(R.id.vacation_year_rl), 1);
            AppDriver.settle(500);
            assertTrue("pick " + (i + 1), !balance.findViewById(R.id.attendance_num_rl).isShown());
        }
    }

    /** The state and the duration line a leave list shows on screen on the row of the given reason, or null. */
    private static String shown(LeaveTypeActivity list, String reason) {
        for (int i = 0; i < list.listLayout.getChildCount(); i++) {
            View row = list.listLayout.getChildAt(i);
            if (((TextView) row.findViewById(R.id.code)).getText().toString().startsWith(reason) && row.getGlobalVisibleRect(new Rect())) {
                return ((TextView) row.findViewById(R.id.state)).getText() + " " + ((TextView) row.findViewById(R.id.duration_tv)).getText();
            }
        }
        return null;
    }

    /** The bottom bar's button with the given label, or null. */
    public static View button(EntryDetailActivity detail, String label) {
        LinearLayout bar = detail.bottomButtonsLayout;
        for (int i = 0; bar != null && i < bar.getChildCount(); i++) {
            TextView text = bar.getChildAt(i).findViewById(R.id.tv_oa_detail_btn);
            if (text != null && label.equals(text.getText().toString())) {
                return bar.getChildAt(i);
            }
        }
        return null;
    }
}
