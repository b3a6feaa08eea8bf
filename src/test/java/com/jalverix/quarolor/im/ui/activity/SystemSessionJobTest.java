package com.jalverix.quarolor.im.ui.activity;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.PushWebActivity;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.bean.CommonPushBean;
import com.jalverix.quarolor.im.imservice.entity.TextContent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import app.crm.service.ServerUrls;
import app.prefs.LoginPrefs;
import app.util2.HashUtils;
import standin.server.Json;
import standin.server.uc.UserCenterService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** System sessions: a notice from the "系统通知" account shows on the Messages tab and opens the list of pushed notices. */
@RunWith(StandInRunner.class)
public class SystemSessionJobTest {

    @Test
    public void systemNoticeOpensPushList() throws Exception {
        MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
        int me = IMLoginManager.instance().getIMId();
        String title = "系统维护通知 " + System.nanoTime() % 100000;
        for (int i = 0; i < 20; i++) {
            StandInRunner.server().store().insert("nyMessages", Json.obj("userId", String.valueOf(me), "pushType", "3",
                    "title", title + " 第" + i + "条", "memo", "", "typename", "系统通知", "link", "", "createtime", "2026-12-18 08:00:00"));
        }
        StandInRunner.server().store().insert("nyMessages", Json.obj("userId", String.valueOf(me), "pushType", "3",
                "title", title, "memo", "今晚22点系统维护", "typename", "系统通知", "link", "", "createtime", "2026-12-19 08:00:00"));
        try (ChatDriver.Peer notices = ChatDriver.Peer.system(20, "系统通知")) {
            notices.sendText(me, title);
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_20", title) >= 0, 10);

            RecyclerView list = messages.recentList;
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            AppDriver.click(list.findViewHolderForAdapterPosition(ChatDriver.indexOf(messages, "1_20", title)).itemView);
            CommonPushActivity pushes = AppDriver.follow(CommonPushActivity.class, 5);
            AppDriver.idleUntil(() -> {
                for (CommonPushBean bean : pushes.pushList) {
                    if (title.equals(bean.getTitle())) {
                        return true;
                    }
                }
                return false;
            }, 10);
            // scrolled to the end of the first ten, the list goes on with the next ten (第10条 down to 第1条)
            AppDriver.idleUntil(() -> pushes.pushList.size() == 10, 10);
            AbsListView.OnScrollListener scroll = shadowOf(pushes.listView).getOnScrollListener();
            scroll.onScroll(pushes.listView, 1, 10, 11);
            scroll.onScrollStateChanged(pushes.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            AppDriver.idleUntil(() -> pushes.pushList.size() > 10, 10);
            assertEquals(title + " 第10条", pushes.pushList.get(10).getTitle());
        }
    }

    /** A web notice offering only companies with a tax number (diffGroup 1): the drawer hides the second team, the user keeps it. */
    @Test
    public void webNoticeCompanyChoiceKeepsUsersCompanies() throws Exception {
        UserCenterService uc = StandInRunner.server().service(UserCenterService.class);
        String mobile = "139" + (10000000 + System.nanoTime() % 90000000);
        String id = Json.str(uc.registerPerson(mobile, HashUtils.hash("Liu@2024"), "刘洋"), "id");
        uc.createTeam(id, "刘洋工作室" + mobile, "刘洋");
        uc.createTeam(id, "刘洋小组" + mobile, "刘洋");
        AppDriver.login(mobile, "Liu@2024");
        TextContent notice = new TextContent();
        notice.showCompanyList = 1;
        notice.diffGroup = 1;
        // the intent PushWebActivity.startActivity builds for the session's click (RecentSessionClickListener)
        PushWebActivity web = AppDriver.open(PushWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), PushWebActivity.class)
                .putExtra(PushWebActivity.PushWebTitle, "开票通知").putExtra(PushWebActivity.PushWebUrl, ServerUrls.commonServerUrl)
                .putExtra(PushWebActivity.PushWebSessionKey, "1_20").putExtra(PushWebActivity.PushTextContent, notice));
        AppDriver.click(web, R.id.layout_switch);
        assertEquals(1, ((ListView) web.findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals(2, LoginPrefs.getCurrentUser(web).getCompanyList().size());
    }
}
