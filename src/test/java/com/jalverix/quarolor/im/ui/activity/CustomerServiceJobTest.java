package com.jalverix.quarolor.im.ui.activity;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.CsWebActivity;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.server.Json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer service: the "小诺在线" entry of the Messages tab starts a service session and opens its page. */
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
}
