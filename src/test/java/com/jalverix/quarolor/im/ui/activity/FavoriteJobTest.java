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

import static org.junit.Assert.assertEquals;

/** Favorites: a message kept with "收藏" from a chat is on the server and on "我的收藏" of the Mine tab. */
@RunWith(StandInRunner.class)
public class FavoriteJobTest {

    @Test
    public void keptMessageIsListedUnderMine() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            String text = "客户地址 " + System.nanoTime();
            lina.sendText(IMLoginManager.instance().getIMId(), text);
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_" + lina.id, "") >= 0, 10);
            ChatActivity chat = ChatDriver.openSession(messages, ChatDriver.indexOf(messages, "1_" + lina.id, ""));
            AppDriver.idleUntil(() -> ChatDriver.shows(chat, text), 10);
            int before = StandInRunner.server().store().all("chFavorites").size();

            ChatDriver.longPress(chat, text, "d收藏");
            AppDriver.idleUntil(() -> StandInRunner.server().store().all("chFavorites").size() == before + 1, 10);

            ChatDriver.tap(main.findViewById(R.id.tab_mine));
            AppDriver.click(main.fragments[MainActivity.TAB_MINE].getView().findViewById(R.id.favorite));
            ShowFavoriteActivity favorites = AppDriver.follow(ShowFavoriteActivity.class, 5);
            AppDriver.idleUntil(() -> kept(favorites, text), 10);
            assertEquals(1, count(favorites, text));
        }
    }

    private static boolean kept(ShowFavoriteActivity screen, String text) {
        return count(screen, text) > 0;
    }

    private static int count(ShowFavoriteActivity screen, String text) {
        int n = 0;
        for (FavoriteEntity f : screen.favorites) {
            n += String.valueOf(f.getSearchFor()).contains(text) || String.valueOf(f.getMsgContent()).contains(text) ? 1 : 0;
        }
        return n;
    }
}
