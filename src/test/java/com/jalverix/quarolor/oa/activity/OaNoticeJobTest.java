package com.jalverix.quarolor.oa.activity;

import android.app.Activity;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.prefs.LoginPrefs;
import app.util.HomeNavigator;
import standin.server.Json;
import standin.server.oa.OaMeetingRoutes;

import static org.junit.Assert.assertEquals;

/**
 * OA notices (the OA session of the message list opens them as HomeNavigator.openAnnouncement mode 1): a meeting the
 * employee was invited to is listed, and tapping it opens the detail screen of that meeting.
 */
@RunWith(StandInRunner.class)
public class OaNoticeJobTest {

    @Test
    public void meetingInvitationIsListedAndOpened() throws Exception {
        Activity home = OaScreens.home("13800000002", "LiNa@2024");
        HomeNavigator.openAnnouncement(home, LoginPrefs.getCurrentUser(home).getDefCompanyId(), 1, null);
        OANoticeActV2 notices = AppDriver.follow(OANoticeActV2.class, 10);
        String text = "周明邀请您参加会议：月度经营例会";
        // ten a page, newest first: notices of earlier tests may push the invitation down, so scroll to load more
        AppDriver.idleUntil(() -> position(notices, text) >= 0 || scrollToEnd(notices), 20);
        notices.recyclerView.scrollToPosition(position(notices, text));
        AppDriver.idleUntil(() -> OaScreens.findText(notices, text) != null, 10);
        View row = OaScreens.findText(notices, text);
        while (row.findViewById(R.id.layout) == null) {
            row = (View) row.getParent();
        }
        AppDriver.click(row.findViewById(R.id.layout));

        MeetingDetailActivity detail = AppDriver.follow(MeetingDetailActivity.class, 10);
        String seeded = Json.str(StandInRunner.server().store().findOne(OaMeetingRoutes.MEETINGS,
                m -> "月度经营例会".equals(Json.str(m, "theme"))), "id");
        assertEquals(seeded, detail.getIntent().getStringExtra("formId"));
    }

    private static boolean scrollToEnd(OANoticeActV2 notices) {
        notices.recyclerView.scrollToPosition(notices.recyclerView.getAdapter().getItemCount() - 1);
        return false;
    }

    private static int position(OANoticeActV2 notices, String title) {
        for (int i = 0; i < notices.mList.size(); i++) {
            if (title.equals(notices.mList.get(i).getTitle())) {
                return i;
            }
        }
        return -1;
    }
}
