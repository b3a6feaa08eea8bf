package com.jalverix.quarolor.im.ui.activity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.LocalShareAct;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import app.crm.service.ServerUrls;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forward: messages of one chat go, through the session picker, to another chat; so does a text another app shares. */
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
            ChatActivity chat = linaChat(main, lina, wang, text);

            ChatDriver.longPress(chat, text, "a转发");
            sendTo(wang);
            assertTrue(wang.awaitText(me, text, 10).contains(text));
        }
    }

    /**
     * 周明 picks two of 李娜's texts ("多选"), taps forward and "合并转发", and sends them to 王强: 王强 gets one
     * record holding both, and the record in 周明's chat with 王强 opens as the merged messages.
     */
    @Test
    public void forwardsSeveralAsOneRecord() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024");
             ChatDriver.Peer wang = ChatDriver.Peer.login("13800000003", "Wang@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            int me = IMLoginManager.instance().getIMId();
            wang.sendText(me, "在吗");
            String first = "报价单已发邮箱 " + System.nanoTime();
            String second = "合同下午盖章 " + System.nanoTime();
            lina.sendText(me, first);
            lina.sendText(me, second);
            ChatActivity chat = linaChat(main, lina, wang, second);
            AppDriver.idleUntil(() -> ChatDriver.shows(chat, first), 10);

            forwardToWang(chat, first, second, 1, wang);
            String record = wang.awaitText(me, first, 10);
            assertTrue(record, record.contains(second));

            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            ChatActivity toWang = ChatDriver.openSession(messages, ChatDriver.indexOf(messages, "1_" + wang.id, ""));
            AppDriver.idleUntil(() -> ChatDriver.shows(toWang, first), 10);
            AppDriver.click(ChatDriver.messageView(toWang, first).findViewById(R.id.message_layout));
            ShowMultiMessageActivity shown = AppDriver.follow(ShowMultiMessageActivity.class, 5);
            AppDriver.idleUntil(() -> shown.messages.size() == 2, 10);
            assertTrue(shown.messages.get(0).getContent().contains(first) && shown.messages.get(1).getContent().contains(second));
        }
    }

    /**
     * 周明 picks 李娜's text and her link (its address holds a bare "%"), taps forward and "逐条转发", and sends them to
     * 王强: 王强 gets the link with its address.
     */
    @Test
    public void forwardsLinkOneByOne() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024");
             ChatDriver.Peer wang = ChatDriver.Peer.login("13800000003", "Wang@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            int me = IMLoginManager.instance().getIMId();
            wang.sendText(me, "在吗");
            String link = "rate=50%&t=" + System.nanoTime();
            lina.sendJson(me, 1, new JSONObject().put("exttyp", "19").put("url", "https://example.com/report?" + link)
                    .put("title", "季度报表").put("contentHtml", link).toString());
            String text = "报表链接见下 " + System.nanoTime();
            lina.sendText(me, text);
            ChatActivity chat = linaChat(main, lina, wang, text);
            AppDriver.idleUntil(() -> ChatDriver.shows(chat, link), 10);

            forwardToWang(chat, text, link, 0, wang);
            assertTrue(new JSONObject(wang.awaitText(me, link, 10)).getString("url").endsWith(link));
        }
    }

    /** Another app shares a text (ACTION_SEND); 周明 picks 王强's session: 王强 gets the text, in his chat with 周明. */
    @Test
    public void sharesTextFromAnotherApp() throws Exception {
        try (ChatDriver.Peer wang = ChatDriver.Peer.login("13800000003", "Wang@2024")) {
            String text = "周五团建改到周六 " + System.nanoTime();
            assertTrue(shareTo(wang, text, text).contains(text));
        }
    }

    /** A shared link followed by a space and its Chinese title: 王强 gets the whole link, its last character kept. */
    @Test
    public void sharesLinkWithTitleFromAnotherApp() throws Exception {
        try (ChatDriver.Peer wang = ChatDriver.Peer.login("13800000003", "Wang@2024")) {
            String link = ServerUrls.commonServerUrl + "share/t" + System.nanoTime() + "x";
            String record = shareTo(wang, link + " 团建照片", "团建照片");
            assertTrue(record, new JSONObject(record).getString("url").equals(link));
        }
    }

    /** 周明, with 王强's session listed, gets the text another app shares and sends it to 王强: 王强's record holding seen. */
    private static String shareTo(ChatDriver.Peer wang, String shared, String seen) throws Exception {
        MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
        int me = IMLoginManager.instance().getIMId();
        wang.sendText(me, "在吗");
        MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
        AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_" + wang.id, "") >= 0, 10);
        AppDriver.open(LocalShareAct.class, new Intent(RuntimeEnvironment.getApplication(), LocalShareAct.class)
                .setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shared));
        sendTo(wang);
        return wang.awaitText(me, seen, 10);
    }

    /** Two messages of the chat picked through e多选, forwarded by the forward menu's item (0 逐条, 1 合并) to 王强. */
    private static void forwardToWang(ChatActivity chat, String first, String second, int item, ChatDriver.Peer wang) {
        ChatDriver.longPress(chat, first, "e多选");
        AppDriver.tap(ChatDriver.messageView(chat, second));
        AppDriver.click(chat, R.id.iv_multi_forward);
        ViewGroup menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.action_menu_items);
        AppDriver.click(menu.getChildAt(item));
        sendTo(wang);
    }

    /** 李娜's chat opened from the Messages tab (王强's session listed too), once it shows the text. */
    private static ChatActivity linaChat(MainActivity main, ChatDriver.Peer lina, ChatDriver.Peer wang, String text) {
        MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
        AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_" + lina.id, "") >= 0
                && ChatDriver.indexOf(messages, "1_" + wang.id, "") >= 0, 10);
        ChatActivity chat = ChatDriver.openSession(messages, ChatDriver.indexOf(messages, "1_" + lina.id, ""));
        AppDriver.idleUntil(() -> ChatDriver.shows(chat, text), 10);
        return chat;
    }

    /** On the session picker the app opened: the peer's recent session, confirmed. */
    private static void sendTo(ChatDriver.Peer peer) {
        ChooseSendActivity choose = AppDriver.follow(ChooseSendActivity.class, 5);
        ListView sessions = choose.findViewById(R.id.recent_list);
        int row = -1;
        for (int i = 0; i < choose.recentPeers.size(); i++) {
            if (choose.recentPeers.get(i).getImId() == peer.id && choose.recentPeers.get(i).getType() == 1) {
                row = i;
            }
        }
        assertTrue(peer.name + " is among the recent sessions", row >= 0);
        sessions.performItemClick(null, row, row);
        ChatDriver.confirm();
        assertTrue(choose.isFinishing());
    }
}
