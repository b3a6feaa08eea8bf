package com.jalverix.quarolor.oa.activity;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.oa.listener.TaskNewClickListener;
import standin.server.Json;
import standin.server.oa.OaTaskRoutes;

import static org.junit.Assert.assertEquals;

/**
 * Tasks (tile ny0023): "+" opens a new task; with a title and an executor picked, submitting keeps the task on the OA
 * server; back on the list (which opens on the tasks the employee started), switching tabs reloads it with the task.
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
        tasks.viewPager.setCurrentItem(0);
        AppDriver.settle(100);
        tasks.viewPager.setCurrentItem(1);
        AppDriver.idleUntil(() -> OaScreens.findText(tasks, "整理三月报销单据") != null, 20);
    }

    private static JsonObject kept() {
        return StandInRunner.server().store().findOne(OaTaskRoutes.TASKS, t -> "整理三月报销单据".equals(Json.str(t, "title")));
    }
}
