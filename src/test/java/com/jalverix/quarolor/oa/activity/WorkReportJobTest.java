package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.prefs.LoginPrefs;

import app.oa.listener.WorkReportPopupClickListener;
import standin.server.Json;
import standin.server.oa.OaReportRoutes;
import standin.server.uc.UserCenterService;

import static org.junit.Assert.assertEquals;

/**
 * Work reports (tile ny0010): "+" then 日报 opens a daily report; with the day's work and a receiver filled in,
 * submitting keeps the report on the OA server for that day and closes the form; 我发出的 then lists it.
 */
@RunWith(StandInRunner.class)
public class WorkReportJobTest {

    @Test
    public void dailyReportIsSubmitted() throws Exception {
        WorkReportMainActivity reports = OaScreens.openTile("13800000003", "Wang@2024", "ny0010", "工作汇报",
                WorkReportMainActivity.class);
        OaScreens.clickByListener(reports.getWindow().getDecorView(), WorkReportPopupClickListener.class);
        AppDriver.click(reports, R.id.first);
        WorkReportActivity form = AppDriver.follow(WorkReportActivity.class, 10);
        form.todayEdit.setEtContent("拜访三家客户，签约一家");
        OaScreens.pickColleague(form, form.makeCopyFragment, "13800000001", "周明");
        // back with the form filled asks 是否暂存 and hides 提交; 取消 closes the list and brings 提交 back
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.click(form.bottomCallList.cancelButton);
        assertEquals(View.VISIBLE, form.submitButton.getVisibility());
        AppDriver.click(form, R.id.submit);

        AppDriver.idleUntil(() -> kept() != null, 20);
        assertEquals(WorkReportActivity.DAY, Json.num(kept(), "type", -1));
        assertEquals(form.workTimeText.getText().toString(), Json.str(kept(), "dtTodayDate"));
        AppDriver.idleUntil(form::isFinishing, 10);
        // 我发出的, under its default filter (all types), reloads with the report
        WorkReportListFragment sent = (WorkReportListFragment) reports.pagerAdapter.getItem(0);
        AppDriver.idleUntil(() -> !sent.reportList.isEmpty() && "拜访三家客户，签约一家".equals(sent.reportList.get(0).cFinish), 20);
    }

    /** A weekly report opened from its detail with 编辑 and submitted again keeps its week's dates as they were. */
    @Test
    public void editedWeeklyReportKeepsItsDates() throws Exception {
        JsonObject wang = StandInRunner.server().store().findOne(UserCenterService.EMPLOYEES, e -> "13800000003".equals(Json.str(e, "mobile")));
        JsonObject report = StandInRunner.server().store().insert(OaReportRoutes.REPORTS, Json.obj("companyId", Json.str(wang, "companyId"),
                "employeeId", Json.str(wang, "id"), "type", WorkReportActivity.WEEK, "dtWeekstartDate", "2026-12-14",
                "dtWeekendDate", "2026-12-20", "cFinish", "走访五家门店", "createdAt", System.currentTimeMillis(),
                "carbon", Json.arr(List.of(Json.obj("id", OaScreens.employeeId("13800000001"), "name", "周明", "type", "1")))));
        AppDriver.login("13800000003", "Wang@2024");
        Context app = RuntimeEnvironment.getApplication();
        WorkDetailActivity detail = AppDriver.open(WorkDetailActivity.class, WorkDetailActivity.createIntent(app,
                Json.str(report, "id"), new EmployeeInfoBean(LoginPrefs.getCurrentUser(app))));
        AppDriver.idleUntil(() -> OaScreens.findText(detail, "编辑") != null, 20);
        AppDriver.click((View) OaScreens.findText(detail, "编辑").getParent());
        WorkReportActivity form = AppDriver.follow(WorkReportActivity.class, 10);
        AppDriver.idleUntil(() -> form.workTimeText.getText().toString().contains("至"), 20);
        AppDriver.settle(500);
        AppDriver.click(form, R.id.submit);
        AppDriver.idleUntil(form::isFinishing, 20);
        assertEquals("2026-12-14", Json.str(report, "dtWeekstartDate"));
        assertEquals("2026-12-20", Json.str(report, "dtWeekendDate"));
    }

    private static JsonObject kept() {
        return StandInRunner.server().store().findOne(OaReportRoutes.REPORTS, r -> "拜访三家客户，签约一家".equals(Json.str(r, "cFinish")));
    }
}
