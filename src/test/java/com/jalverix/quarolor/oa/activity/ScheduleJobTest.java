package com.jalverix.quarolor.oa.activity;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.Json;
import standin.server.oa.OaNoticeRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}
