package com.jalverix.quarolor.im.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.CsWebActivity;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;
import com.quarolor.data.entity.MessageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Customer service: the "小诺在线" entry of the Messages tab starts a service session and opens its page; when an
 * agent answers the queued request, the page hands over to the service chat.
 */
@RunWith(StandInRunner.class)
public class CustomerServiceJobTest {

    @Test
    public void serviceEntryOpensOnlineServicePage() {
        MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
        String userId = IMLoginManager.instance().getUserId();
        MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the start left behind
        }
        AppDriver.click(messages.rootView.findViewById(R.id.content));
        Intent page = AppDriver.nextStarted(10);
        assertEquals(CsWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("小诺在线", page.getStringExtra("title"));
        List<JsonObject> sessions = StandInRunner.server().store().where("nyServiceSessions", "userId", userId);
        assertTrue(sessions.size() > 0);
        String id = Json.str(sessions.get(sessions.size() - 1), "id");
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("cs/index.html?sessionId=" + id));
    }

    /**
     * On the service page 周明 picks a service and queues (the page's script calls selectdata and startQueuing);
     * the agent (李娜's IM account) answers with the request's timestamp: the service chat opens with her, and
     * what 周明 writes there reaches her.
     */
    @Test
    public void agentAnswerOpensServiceChat() throws Exception {
        try (ChatDriver.Peer agent = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            int me = IMLoginManager.instance().getIMId();
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.drain();
            AppDriver.click(messages.rootView.findViewById(R.id.content));
            CsWebActivity page = AppDriver.follow(CsWebActivity.class, 10);
            String timestamp = String.valueOf(System.currentTimeMillis());
            page.selectdata("s1", "p1", timestamp);
            page.startQueuing(1);

            agent.sendJson(me, 1, "{\"content\":\"您好，请问有什么可以帮您\",\"name\":\"在线客服\",\"customer_timestamp\":\"" + timestamp + "\"}");
            CsChatActivity chat = AppDriver.follow(CsChatActivity.class, 10);
            assertEquals(String.valueOf(agent.id), chat.getIntent().getStringExtra("imid"));
            assertEquals(timestamp, chat.getIntent().getStringExtra("timestamp"));
            // the agent's first answer, the one that opened the chat, is listed
            AppDriver.idleUntil(() -> CsChatActivity.getChatAdapter(chat).items.stream().anyMatch(item ->
                    item instanceof MessageEntity && String.valueOf(((MessageEntity) item).getContent()).contains("您好，请问有什么可以帮您")), 10);

            String text = "发票开错了 " + System.nanoTime();
            ((EditText) chat.findViewById(R.id.message_text)).setText(text);
            AppDriver.click(chat, R.id.send_message_btn);
            assertTrue(agent.awaitText(me, text, 10).contains(text));

            // '+' sits in the input row beside the box, and 周明's own row shows neither 回复 nor a checkbox
            assertSame(chat.findViewById(R.id.message_text).getParent(), chat.findViewById(R.id.show_add_photo_btn).getParent());
            AppDriver.settle(500);
            RecyclerView list = chat.findViewById(R.id.message_list);
            View mine = null;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView content = list.getChildAt(i).findViewById(R.id.message_content);
                if (content != null && content.getText().toString().contains(text)) mine = list.getChildAt(i);
            }
            assertEquals(View.GONE, mine.findViewById(R.id.tv_reply).getVisibility());
            assertEquals(View.GONE, mine.findViewById(R.id.checkbox).getVisibility());

            // '+' shows 相册/拍照 in the panel under the input, the screen's root holds it all, and the recording
            // dialog holds only its images
            AppDriver.click(chat, R.id.show_add_photo_btn);
            assertSame(chat.findViewById(R.id.other_layout), chat.findViewById(R.id.add_others_panel).getParent());
            assertTrue(chat.findViewById(R.id.take_photo_btn).isShown());
            assertTrue(chat.findViewById(R.id.chat_activity_root).getHeight() > chat.findViewById(R.id.message_list).getHeight());
            assertEquals(null, chat.voiceDialog.findViewById(R.id.message_list));
        }
    }
}
