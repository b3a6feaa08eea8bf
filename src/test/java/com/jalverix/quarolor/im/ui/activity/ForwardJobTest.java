package com.jalverix.quarolor.im.ui.activity;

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

import static org.junit.Assert.assertTrue;

/** Forward: a message long-pressed in one chat goes, through the session picker, to another chat. */
@RunWith(StandInRunner.class)
public class ForwardJobTest {

    /** 周明 long-presses 李娜's text, picks "转发", then 王强's recent session and confirms; 王强 gets the text. */
    @Test
    public void forwardsTextToRecentSession() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024");
             ChatDriver.Peer wang = ChatDriver.Peer.login("13800000003", "Wang@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            int me = IMLoginManager.instance().getIMId();
            wang.sendText(me, "在吗");
            String text = "周报模板在共享盘 " + System.nanoTime();
            lina.sendText(me, text);
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_" + lina.id, "") >= 0
                    && ChatDriver.indexOf(messages, "1_" + wang.id, "") >= 0, 10);
            ChatActivity chat = ChatDriver.openSession(messages, ChatDriver.indexOf(messages, "1_" + lina.id, ""));
            AppDriver.idleUntil(() -> ChatDriver.shows(chat, text), 10);

            ChatDriver.longPress(chat, text, "a转发");
            ChooseSendActivity choose = AppDriver.follow(ChooseSendActivity.class, 5);
            ListView sessions = choose.findViewById(R.id.recent_list);
            int row = -1;
            for (int i = 0; i < choose.recentPeers.size(); i++) {
                if (choose.recentPeers.get(i).getImId() == wang.id && choose.recentPeers.get(i).getType() == 1) {
                    row = i;
                }
            }
            assertTrue("王强 is among the recent sessions", row >= 0);
            sessions.performItemClick(null, row, row);
            ChatDriver.confirm();
            assertTrue(choose.isFinishing());
            assertTrue(wang.awaitText(me, text, 10).contains(text));
        }
    }
}
