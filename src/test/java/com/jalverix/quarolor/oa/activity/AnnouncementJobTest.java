package com.jalverix.quarolor.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.NoticeWebViewAct;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.server.Json;
import standin.server.oa.OaNoticeRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Announcements (tile ny0009): the company's notices are listed, unread ones marked; tapping one opens its page,
 * which shows the notice and counts it read for the employee, and the list marks the row read on return.
 */
@RunWith(StandInRunner.class)
public class AnnouncementJobTest {

    @Test
    public void noticeIsListedAndRead() throws Exception {
        AnnouncementAct list = OaScreens.openTile("13800000004", "Chen@2024", "ny0009", "公告", AnnouncementAct.class);
        AppDriver.idleUntil(() -> row(list) != null, 20);
        View row = row(list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread).getVisibility());
        AppDriver.click(row.findViewById(R.id.layout));

        Intent page = OaScreens.startedForResult(list);
        assertEquals(NoticeWebViewAct.class.getName(), page.getComponent().getClassName());
        String html;
        try (InputStream in = new URL(page.getStringExtra("href")).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("本周五下午组织春季团建"));
        String me = OaScreens.employeeId("13800000004");
        assertTrue(StandInRunner.server().store().findOne(OaNoticeRoutes.NOTICES,
                n -> "春季团建活动报名".equals(Json.str(n, "title"))).get("readBy").toString().contains(me));

        shadowOf(list).receiveResult(page, Activity.RESULT_OK, null);
        AppDriver.settle(200);
        assertEquals(View.GONE, row(list).findViewById(R.id.unread).getVisibility());
    }

    /** A search that finds nothing empties the list and says so (the list once kept the count of the rows it had). */
    @Test
    public void searchWithoutMatchShowsNone() throws Exception {
        AnnouncementAct list = OaScreens.openTile("13800000004", "Chen@2024", "ny0009", "公告", AnnouncementAct.class);
        AppDriver.idleUntil(() -> row(list) != null, 20);
        AppDriver.click(list, R.id.ll_search_entry);
        AnnouncementAct.getSearchEditText(list).setText("年终述职");
        AnnouncementAct.getSearchEditText(list).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.idleUntil(() -> AnnouncementAct.getNoticeList(list).isEmpty(), 20);
        AppDriver.settle(300);
        AppDriver.draw(list.getWindow().getDecorView());
        assertEquals(list.listView.getHeaderViewsCount() + list.listView.getFooterViewsCount(), list.listView.getCount());
        assertEquals("未搜到“年终述职”相关结果", AnnouncementAct.getNoDataText(list).getText().toString());
    }

    /** The list's row of the notice, as the list builds it, or null while the notice is not loaded. */
    private static View row(AnnouncementAct list) {
        for (int i = 0; i < AnnouncementAct.getNoticeList(list).size(); i++) {
            if (AnnouncementAct.getNoticeList(list).get(i).getTitle().endsWith("春季团建活动报名")) {
                return AnnouncementAct.getAdapter(list).getView(i, null, list.listView);
            }
        }
        return null;
    }
}
