package com.jalverix.quarolor.im.ui.activity;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.DB.entity.FavoriteEntity;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import standin.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Favorites: a message kept with "收藏" from a chat, and two picked with "多选" and kept as one, are on the server
 * and on "我的收藏" of the Mine tab.
 */
@RunWith(StandInRunner.class)
public class FavoriteJobTest {

    @Test
    public void keptMessageIsListedUnderMine() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            String text = "客户地址 " + System.nanoTime();
            String phone = "客户电话 " + System.nanoTime();
            lina.sendText(IMLoginManager.instance().getIMId(), text);
            lina.sendText(IMLoginManager.instance().getIMId(), phone);
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_" + lina.id, phone) >= 0, 10);
            ChatActivity chat = ChatDriver.openSession(messages, ChatDriver.indexOf(messages, "1_" + lina.id, ""));
            AppDriver.idleUntil(() -> ChatDriver.shows(chat, text) && ChatDriver.shows(chat, phone), 10);
            int before = StandInRunner.server().store().all("chFavorites").size();

            ChatDriver.longPress(chat, text, "d收藏");
            AppDriver.idleUntil(() -> StandInRunner.server().store().all("chFavorites").size() == before + 1, 10);
            AppDriver.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()), 5);

            ChatDriver.longPress(chat, text, "e多选");
            AppDriver.tap(ChatDriver.messageView(chat, phone));
            AppDriver.click(chat, R.id.iv_multi_favorite);
            AppDriver.idleUntil(() -> StandInRunner.server().store().all("chFavorites").size() == before + 2, 10);
            JsonObject both = StandInRunner.server().store().all("chFavorites").get(before + 1);
            assertEquals(2, Json.array(both, "msgList").size());

            ChatDriver.tap(main.findViewById(R.id.tab_mine));
            AppDriver.click(main.fragments[MainActivity.TAB_MINE].getView().findViewById(R.id.favorite));
            ShowFavoriteActivity favorites = AppDriver.follow(ShowFavoriteActivity.class, 5);
            AppDriver.idleUntil(() -> count(favorites, text) == 2, 10);
            assertEquals(1, count(favorites, phone));
            AppDriver.settle(300);
            // each row: who it came from and when, on one line
            android.view.View row = favorites.recyclerView.getChildAt(0);
            assertTrue(row.findViewById(R.id.time).getParent() == row.findViewById(R.id.name).getParent()
                    && row.findViewById(R.id.time).getLeft() > row.findViewById(R.id.name).getLeft());
        }
    }

    private static int count(ShowFavoriteActivity screen, String text) {
        int n = 0;
        for (FavoriteEntity f : screen.favorites) {
            n += String.valueOf(f.getSearchFor()).contains(text) || String.valueOf(f.getMsgContent()).contains(text) ? 1 : 0;
        }
        return n;
    }
}
