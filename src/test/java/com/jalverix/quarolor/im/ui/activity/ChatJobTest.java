package com.jalverix.quarolor.im.ui.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;


import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.widget.message.ReferenceRenderView;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import app.chat.export.IntentNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util2.HashUtils;
import standin.server.Json;
import standin.server.uc.UserCenterService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat 1:1 and the Messages tab: two users exchange texts over the IM stand-in. */
@RunWith(StandInRunner.class)
public class ChatJobTest {

    /** 李娜 (a plain IM client) writes; 周明 sees the session on the Messages tab, opens it, reads it and answers, quoting it. */
    @Test
    public void textsGoBothWays() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            int me = IMLoginManager.instance().getIMId();
            String text = "下午三点开会 " + System.nanoTime();
            lina.sendText(me, text);

            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_" + lina.id, text) >= 0, 10);
            ChatActivity chat = ChatDriver.openSession(messages, ChatDriver.indexOf(messages, "1_" + lina.id, text));
            assertEquals("1_" + lina.id, chat.getIntent().getStringExtra("chat_session_key"));
            AppDriver.idleUntil(() -> ChatDriver.shows(chat, text), 10);
            // a received row: 李娜's avatar left of her text
            View received = ChatDriver.messageView(chat, text);
            assertTrue(left(received, R.id.user_avatar) < left(received, R.id.message_content));

            ChatDriver.longPress(chat, text, "c回复");
            ((EditText) chat.findViewById(R.id.message_text)).setText("收到 " + text);
            AppDriver.click(chat, R.id.send_message_btn);
            assertTrue(lina.awaitText(me, "收到 " + text, 10).contains("\"name\":\"周明\""));
            // the answer shows the message it quotes
            ReferenceRenderView answer = (ReferenceRenderView) ChatDriver.messageView(chat, "收到 " + text);
            assertEquals(text, answer.replySummaryView.getText().toString());
            // a sent row: the text, then my avatar at the right
            assertTrue(left(answer, R.id.user_avatar) > left(answer, R.id.message_content));
        }
    }

    /** A long press on a session of the Messages tab and "删除会话" take it off the tab and off the server's recent list. */
    @Test
    public void deletesSessionFromMessagesTab() throws Exception {
        try (ChatDriver.Peer wang = ChatDriver.Peer.login("13800000003", "Wang@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            int me = IMLoginManager.instance().getIMId();
            String text = "样品已寄出 " + System.nanoTime();
            wang.sendText(me, text);
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_" + wang.id, text) >= 0, 10);
            ChatDriver.recentRow(messages, ChatDriver.indexOf(messages, "1_" + wang.id, text)).itemView.performLongClick();
            AppDriver.settle(200);
            ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
            assertEquals(main.getString(R.string.delete_session), menu.getAdapter().getItem(2));
            menu.performItemClick(null, 2, 2);

            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_" + wang.id, "") < 0, 10);
            AppDriver.idleUntil(() -> Json.bool(StandInRunner.server().store().get("imSessions", me + "_1_" + wang.id), "removed"), 10);
        }
    }

    /** A finger held on a session of the Messages tab brings up its menu; lifting it opens no chat. */
    @Test
    public void heldSessionOpensOnlyItsMenu() throws Exception {
        try (ChatDriver.Peer wang = ChatDriver.Peer.login("13800000003", "Wang@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            int me = IMLoginManager.instance().getIMId();
            String text = "合同已盖章 " + System.nanoTime();
            wang.sendText(me, text);
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_" + wang.id, text) >= 0, 10);
            View row = ChatDriver.recentRow(messages, ChatDriver.indexOf(messages, "1_" + wang.id, text)).itemView;
            AppDriver.drain();
            long t = SystemClock.uptimeMillis();
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            AppDriver.settle(ViewConfiguration.getLongPressTimeout() + 400);
            assertEquals(main.getString(R.string.delete_session),
                    ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).getAdapter().getItem(2));
            row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
            AppDriver.settle(300);
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    /** Where the view of the row starts, the row laid out 320 wide as on a phone. */
    private static int left(View row, int id) {
        row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 320, row.getMeasuredHeight());
        int x = 0;
        for (View v = row.findViewById(id); v != row; v = (View) v.getParent()) {
            x += v.getLeft();
        }
        return x;
    }

    /** Pulled down in a chat with no older messages, the list stops refreshing. */
    @Test
    public void pullWithoutOlderMessagesEnds() throws Exception {
        String mobile = "139" + (10000000 + System.nanoTime() % 90000000);
        String id = Json.str(StandInRunner.server().service(UserCenterService.class).registerPerson(mobile, HashUtils.hash("Liu@2024"), "刘洋"), "id");
        MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
        IntentNavigator.openChat(main, "1_" + id);
        ChatActivity chat = AppDriver.follow(ChatActivity.class, 5);
        AppDriver.settle(500);
        chat.refreshLayout.autoRefresh(true);
        AppDriver.settle(1500);
        assertFalse(chat.refreshLayout.isRefreshing());
    }

    /** Blank input is refused on the screen and nothing goes to the server. */
    @Test
    public void blankTextIsNotSent() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            IntentNavigator.openChat(main, "1_" + lina.id);
            ChatActivity chat = AppDriver.follow(ChatActivity.class, 5);
            AppDriver.settle(500);
            int before = chat.messageAdapter.getItemCount();
            ((EditText) chat.findViewById(R.id.message_text)).setText("   ");
            AppDriver.click(chat, R.id.send_message_btn);
            assertEquals(chat.getString(R.string.message_null), ShadowToast.getTextOfLatestToast());
            assertEquals(before, chat.messageAdapter.getItemCount());
        }
    }
}
