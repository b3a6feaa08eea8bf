package com.jalverix.quarolor.im.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;
import com.quarolor.data.entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.json.JSONObject;

import app.call.ConferenceManager;
import app.contact.db.UserCache;
import standin.server.friend.MeetingRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A multi-party conference of a group: named, its people picked from the company (one not yet in the group is added
 * to it), the room opened on the server for them once the group holds them, the members invited in the group and the
 * conference screen opened for the one who started it.
 */
@RunWith(StandInRunner.class)
public class ConferenceJobTest {

    @Test
    public void groupConferenceOpensRoomForPickedPeople() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024");
             ChatDriver.Peer wang = ChatDriver.Peer.login("13800000003", "Wang@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            int me = IMLoginManager.instance().getIMId();
            ChatDriver.tap(main.findViewById(R.id.tab_contact));
            AppDriver.idleUntil(() -> colleague(lina.id) && colleague(wang.id), 15);
            int group = lina.createGroup("项目组", me);
            lina.sendGroupText(group, "开会了");
            AppDriver.idleUntil(() -> IMGroupManager.instance().getGroupMembersId(group).size() == 2, 10);

            // as IntentNavigator.openConferenceName opens it for the group
            ConferenceNameActivity name = AppDriver.open(ConferenceNameActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ConferenceNameActivity.class).putExtra("groupId", group));
            String title = "季度会议" + System.nanoTime() % 100000;
            ((EditText) name.findViewById(R.id.et_name)).setText(title);
            AppDriver.click(name, R.id.begin_button);
            ChatDriver.pickColleagues(name, lina.id, wang.id);
            assertTrue(name.isFinishing());

            // wang joins the group first, then the room is opened and the conference screen follows
            LargeTalkActivity talk = AppDriver.follow(LargeTalkActivity.class, 15);
            assertTrue(IMGroupManager.instance().getGroupMembersId(group).contains(wang.id));
            JsonObject conference = conference(group);
            assertEquals(title, conference.get("meetingName").getAsString());
            String members = conference.getAsJsonArray("members").toString();
            assertTrue(members, members.contains("\"" + lina.id + "\"") && members.contains("\"" + wang.id + "\"")
                    && members.contains("\"" + me + "\""));
            assertEquals(conference.get("id").getAsString(), talk.getIntent().getStringExtra("meetingId"));

            // both are invited in the group, by the conference's id
            for (ChatDriver.Peer invited : new ChatDriver.Peer[]{lina, wang}) {
                JSONObject invite = new JSONObject(invited.awaitText(me, "请加入会议", 10));
                assertEquals(conference.get("id").getAsString(), invite.getString("meetingId"));
                assertTrue(invite.getJSONArray("members").toString().contains(String.valueOf(invited.id)));
            }

            // the starter leaves on the conference screen, so no conference outlives the test
            AppDriver.click(talk, R.id.iv_hangup);
            AppDriver.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            assertNull(ConferenceManager.getInstance());
        }
    }

    private static JsonObject conference(int group) {
        return StandInRunner.server().store().findOne(MeetingRoutes.CONFERENCES,
                c -> String.valueOf(group).equals(c.get("groupId").getAsString()));
    }

    private static boolean colleague(int imId) {
        for (UserEntity user : UserCache.getInstance().getCompanyUserList()) {
            if (user.getImId() == imId) {
                return true;
            }
        }
        return false;
    }
}
