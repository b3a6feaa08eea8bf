package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.view.OAModelView;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.oa.listener.TaskNewClickListener;
import app.oa.listeners.TaskItemClickListener;
import app.prefs.LoginPrefs;
import standin.server.Json;
import standin.server.oa.OaTaskRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tasks (tile ny0023): "+" opens a new task; with a title and an executor picked, submitting keeps the task on the OA
 * server; back on the list (which opens on the tasks the employee started), the list reloads itself with the task.
 */
@RunWith(StandInRunner.class)
public class TaskJobTest {

    @Test
    public void newTaskIsKeptAndListed() throws Exception {
        TaskActivity tasks = OaScreens.openTile("13800000002", "LiNa@2024", "ny0023", "任务", TaskActivity.class);
        OaScreens.clickByListener(tasks.getWindow().getDecorView(), TaskNewClickListener.class);
        TaskNewActivity form = AppDriver.follow(TaskNewActivity.class, 10);
        ((EditText) form.findViewById(R.id.theme)).setText("整理三月报销单据");
        OaScreens.pickColleague(form, form.executorFragment, "13800000001", "周明");
        AppDriver.click(form, R.id.submit);

        AppDriver.idleUntil(() -> kept() != null, 20);
        assertEquals(OaScreens.employeeId("13800000001"),
                Json.str(Json.array(kept(), "executors").get(0).getAsJsonObject(), "employeeId"));

        AppDriver.idleUntil(form::isFinishing, 10);
        // the list reloads by itself on the task-added notice, no tab switch needed
        AppDriver.idleUntil(() -> OaScreens.findText(tasks, "整理三月报销单据") != null, 20);
        // and the backdrop "+" showed while the form opened is gone, so the row is not covered
        assertEquals(View.GONE, OAModelView.getBackgroundView(tasks.getModelView()).getVisibility());

        // the task has a saved picture; the issuer edits it, removes the picture and submits
        Json.array(kept(), "attachments").add(Json.obj("id", "task-pic-1", "name", "receipt.png", "url", "/files/task-pic-1/receipt.png",
                "fullurl", "http://127.0.0.1/files/task-pic-1/receipt.png"));
        OaScreens.clickByListener(tasks.getWindow().getDecorView(), TaskItemClickListener.class);
        TaskDetailActivity detail = AppDriver.follow(TaskDetailActivity.class, 10);
        AppDriver.idleUntil(() -> OaScreens.findText(detail.bottomLayout, "编辑") != null, 20);
        // the bar's "..." opens a menu of the other actions, each a row across the menu, on the menu's own ground
        AppDriver.click(button(detail, "..."));
        View menu = detail.buttonMenu.popupWindow.getContentView();
        AppDriver.draw(menu);
        TextView off = OaScreens.findText(menu, "关闭"), forward = OaScreens.findText(menu, "转发");
        assertTrue(off.isShown() && forward.isShown() && menu.getBackground() != null);
        assertTrue(off.getWidth() == forward.getWidth() && off.getWidth() >= menu.getWidth() - 2 && off.getHeight() >= 40);
        detail.buttonMenu.dismissPopup();
        // the executors' list shows each one's progress beside the name
        AppDriver.click(detail, R.id.task_rank);
        TaskOperatorActivity executors = AppDriver.follow(TaskOperatorActivity.class, 10);
        View list = executors.findViewById(R.id.recycleView);
        AppDriver.idleUntil(() -> OaScreens.findText(list, "周明") != null, 20);
        AppDriver.settle(300);
        int[] name = new int[2], status = new int[2];
        OaScreens.findText(list, "周明").getLocationInWindow(name);
        OaScreens.findText(list, "未完成").getLocationInWindow(status);
        assertTrue(status[0] > name[0] + OaScreens.findText(list, "周明").getWidth() && Math.abs(status[1] - name[1]) < 40);
        executors.finish();
        View edit = OaScreens.findText(detail.bottomLayout, "编辑");
        while (edit.getParent() != detail.bottomLayout) {
            edit = (View) edit.getParent();
        }
        AppDriver.click(edit);
        TaskNewActivity change = AppDriver.follow(TaskNewActivity.class, 10);
        GridView pictures = change.picFragment.gridView;
        AppDriver.idleUntil(() -> change.picFragment.getImagePaths().size() == 1, 20);
        pictures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        pictures.layout(0, 0, 1080, pictures.getMeasuredHeight());
        AppDriver.click(pictures.getChildAt(0).findViewById(R.id.rightIv));
        AppDriver.click(change, R.id.submit);
        AppDriver.idleUntil(() -> Json.array(kept(), "attachments").size() == 0, 20);

        // the executor reports (汇报); the detail then lists the report with who, what and when (李娜 checks the task)
        Json.array(kept(), "checks").add(Json.obj("employeeId", OaScreens.employeeId("13800000002")));
        AppDriver.login("13800000001", "Zhou@2024");
        Context app = RuntimeEnvironment.getApplication();
        TaskDetailActivity mine = AppDriver.open(TaskDetailActivity.class, TaskDetailActivity.createIntent(app,
                new EmployeeInfoBean(LoginPrefs.getCurrentUser(app)), Json.str(kept(), "id"), "0"));
        AppDriver.idleUntil(() -> OaScreens.findText(mine.bottomLayout, "汇报") != null, 20);
        AppDriver.click(button(mine, "汇报"));
        Intent toReport = shadowOf(mine).getNextStartedActivityForResult().intent;
        TaskReportActivity report = AppDriver.follow(TaskReportActivity.class, 10);
        assertTrue(!report.findViewById(R.id.make_copy).isShown()); // only 申请完成 has the checker row
        ((EditText) report.findViewById(R.id.content)).setText("单据已整理一半");
        AppDriver.click(report, R.id.sure);
        AppDriver.idleUntil(report::isFinishing, 20);
        shadowOf(mine).receiveResult(toReport, shadowOf(report).getResultCode(), null);
        AppDriver.idleUntil(() -> OaScreens.findText(mine, "单据已整理一半") != null, 20);
        View row = (View) OaScreens.findText(mine, "单据已整理一半").getParent();
        assertEquals("周明", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("汇报", ((TextView) row.findViewById(R.id.report_type)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.report_time)).getText().toString()
                .startsWith(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())));

        // applying to finish, the executor picks the checker from the task's checkers, listed by name
        AppDriver.click(button(mine, "申请完成"));
        TaskReportActivity apply = AppDriver.follow(TaskReportActivity.class, 10);
        // its checker row names itself (检查人) before the checker picked
        TextView word = OaScreens.findText(apply, "检查人"), picked = apply.findViewById(R.id.colleague);
        assertTrue(word.isShown() && word.getParent() == picked.getParent() && word.getRight() <= picked.getLeft());
        AppDriver.click(apply, R.id.make_copy);
        CheckListActivity checkers = AppDriver.follow(CheckListActivity.class, 10);
        AppDriver.idleUntil(() -> OaScreens.findText(checkers, "李娜") != null, 20);
        TextView checker = OaScreens.findText(checkers, "李娜");
        assertTrue(checker.isShown() && checker.getWidth() > 0 && checker.getHeight() > 0);
    }

    /** The button of the detail's bottom bar that shows the given word. */
    private static View button(TaskDetailActivity detail, String word) {
        View view = OaScreens.findText(detail.bottomLayout, word);
        while (view.getParent() != detail.bottomLayout) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static JsonObject kept() {
        return StandInRunner.server().store().findOne(OaTaskRoutes.TASKS, t -> "整理三月报销单据".equals(Json.str(t, "title")));
    }
}
