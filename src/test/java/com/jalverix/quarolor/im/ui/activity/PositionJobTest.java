package com.jalverix.quarolor.im.ui.activity;

import android.view.View;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Locations in a chat: a received position message opens on the map page with its place and address. */
@RunWith(StandInRunner.class)
public class PositionJobTest {

    @Test
    public void receivedPositionOpensOnMap() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            String place = "国贸大厦" + System.nanoTime() % 10000;
            lina.sendJson(IMLoginManager.instance().getIMId(), 1, "{\"content\":\"[位置]\",\"exttyp\":17,\"name\":\"李娜\","
                    + "\"locName\":\"" + place + "\",\"locInfo\":\"北京市朝阳区建国门外大街1号\","
                    + "\"latitude\":39.909,\"longitude\":116.459,\"url\":\"\",\"zoom\":\"16\"}");
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_" + lina.id, "") >= 0, 10);
            ChatActivity chat = ChatDriver.openSession(messages, ChatDriver.indexOf(messages, "1_" + lina.id, ""));
            AppDriver.settle(500);

            // the received row shows the sender's avatar at its left, the bubble beside it
            View row = ChatDriver.messageView(chat, place);
            int[] avatar = new int[2];
            int[] bubble = new int[2];
            row.findViewById(R.id.user_avatar).getLocationOnScreen(avatar);
            row.findViewById(R.id.message_layout).getLocationOnScreen(bubble);
            assertTrue("bubble at " + bubble[0] + ", avatar at " + avatar[0], bubble[0] > avatar[0]);

            AppDriver.click(row.findViewById(R.id.message_layout));
            SendPositionShowActivity map = AppDriver.follow(SendPositionShowActivity.class, 5);
            assertEquals(place, map.titleText.getText().toString());
            assertEquals("北京市朝阳区建国门外大街1号", map.infoText.getText().toString());

            // 导航 → 浏览器地图 before any location fix: the page says so and stays open
            AppDriver.click(map, R.id.iv_navigation);
            ListView navigation = map.callListView.listView;
            int browser = navigation.getAdapter().getCount() - 1;
            assertEquals("浏览器地图", navigation.getAdapter().getItem(browser));
            navigation.performItemClick(null, browser, 0);
            assertEquals("获取位置信息失败！", ShadowToast.getTextOfLatestToast());
            assertFalse(map.isFinishing());
        }
    }
}
