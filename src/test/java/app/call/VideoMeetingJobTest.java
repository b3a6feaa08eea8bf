package app.call;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.AddInviteParticipantsActivity;
import com.jalverix.quarolor.im.ui.activity.VcMemberManageActivity;
import com.jalverix.quarolor.im.ui.activity.VideoConferenceEnterActivity;
import com.jalverix.quarolor.im.ui.activity.VideoConferenceNameActivity;
import com.jalverix.quarolor.im.ui.activity.VideoConferencingActivity;
import com.jalverix.quarolor.im.ui.activity.MeetingHistoryActivity;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import app.chat.adapter.RecentListAdapter;
import app.chat.export.IntentNavigator;
import app.session.proto.SessionInfo2;
import app.session.proto.SessionType;

import standin.server.Json;
import standin.server.friend.MeetingRoutes;
import standin.server.uc.UserCenterService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video meeting started from the "+" menu: the stand-in keeps the meeting, the host has joined it and the meeting
 * screen opens on it; it stays open (its heartbeat reports the host present), a colleague picked under 成员管理 →
 * 邀请参会 → 邀请嘉宾 is invited into it, until the host ends it. A member invited into another's meeting joins it from
 * his meetings and leaves it with 挂断 → 退出会议, and it runs on.
 */
@RunWith(StandInRunner.class)
public class VideoMeetingJobTest {

    @Test
    public void startsVideoMeetingFromPlusMenu() throws Exception {
        MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        AppDriver.click(main.fragments[MainActivity.TAB_MESSAGE].getView().findViewById(R.id.btRight));
        PopupWindow plus = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.click(plus.getContentView().findViewById(R.id.id_conference));
        VideoConferenceEnterActivity enter = AppDriver.follow(VideoConferenceEnterActivity.class, 5);
        AppDriver.click(enter, R.id.ll_start_conference);
        VideoConferenceNameActivity name = AppDriver.follow(VideoConferenceNameActivity.class, 5);
        String title = "周例会" + System.nanoTime() % 100000;
        ((EditText) name.findViewById(R.id.et_name)).setText(title);
        ArrayList<View> begin = new ArrayList<>();
        name.getWindow().getDecorView().findViewsWithText(begin, "开始会议", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(begin.size() == 1 && begin.get(0) instanceof Button);
        AppDriver.click(begin.get(0));

        VideoConferencingActivity meeting = AppDriver.follow(VideoConferencingActivity.class, 10);
        assertTrue(name.isFinishing());
        String me = String.valueOf(IMLoginManager.instance().getIMId());
        List<JsonObject> kept = StandInRunner.server().store().find(MeetingRoutes.MEETINGS,
                m -> title.equals(m.get("meetingName").getAsString()));
        assertEquals(1, kept.size());
        assertEquals(me, kept.get(0).get("host").getAsString());
        assertTrue(kept.get(0).getAsJsonArray("attended").toString().contains("\"" + me + "\""));
        assertEquals(kept.get(0).get("id").getAsString(), meeting.getIntent().getStringExtra("meetingId"));
        assertEquals(title, meeting.getIntent().getStringExtra("meetingName"));

        // the meeting's heartbeat keeps the host in it: after a beat it is still open
        JsonObject running = kept.get(0);
        AppDriver.idleUntil(() -> running.has("lastBeat"), 10);
        assertFalse(running.get("ended").getAsBoolean());
        assertTrue(running.getAsJsonArray("online").toString().contains("\"" + me + "\""));

        // 成员管理 → 邀请参会 → 邀请嘉宾: 李娜 picked is invited into this meeting as a guest and listed
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            AppDriver.click(meeting, R.id.ll_member);
            AppDriver.click(AppDriver.follow(VcMemberManageActivity.class, 5), R.id.btRight);
            AddInviteParticipantsActivity invite = AppDriver.follow(AddInviteParticipantsActivity.class, 5);
            AppDriver.click(invite, R.id.ll_invite_guest);
            ChatDriver.pickColleagues(invite, lina.id);
            AppDriver.idleUntil(() -> invite.adapter.getItemCount() == 1, 10);
            assertTrue(running.getAsJsonArray("guests").toString().contains("\"" + lina.id + "\""));
            // she is told by the 视频会议 account, which names the meeting
            assertTrue(lina.awaitText(MeetingRoutes.NOTICE_ACCOUNT, "周明邀请你加入会议“" + title + "”", 10).contains("视频会议"));
        }

        // the host ends it: hang-up, then 结束会议 on the menu
        AppDriver.click(meeting, R.id.ll_hangup);
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.action_sheet_list);
        assertEquals("结束会议", menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        AppDriver.idleUntil(() -> running.get("ended").getAsBoolean(), 10);
        AppDriver.idleUntil(meeting::isFinishing, 10);
        // what leaving the screen (onDestroy) releases, so later tests find no meeting running
        VideoConferenceManager.getInstance().release();

        // the host's meeting history lists it first, as ended
        IntentNavigator.openMeetingHistory(main);
        MeetingHistoryActivity history = AppDriver.follow(MeetingHistoryActivity.class, 5);
        AppDriver.idleUntil(() -> !history.historyList.isEmpty(), 10);
        View row = history.adapter.getView(0, null, history.listView);
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("已结束", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
    }

    /**
     * 周明, invited into 李娜's meeting, logs in and finds the 视频会议 notice naming it on his Messages tab; it opens his
     * meetings, where he joins it, and he leaves with 挂断 → 退出会议; it runs on for her.
     */
    @Test
    public void memberLeavesMeeting() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            String me = Json.str(StandInRunner.server().service(UserCenterService.class).personByMobile("13800000001"), "id");
            // her phone opens the meeting, joins it and invites 周明 as a guest
            String title = "李娜的会议" + System.nanoTime() % 100000;
            String id = new JSONObject(meetingCall(lina.id, "room/token.do", new JSONObject().put("meetingName", title)))
                    .getString("meetingId");
            meetingCall(lina.id, "room/info.do", new JSONObject().put("meetingId", id));
            meetingCall(lina.id, "room/token.do", new JSONObject().put("meetingId", id).put("guests", me));

            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_52", title) >= 0, 10);
            RecentListAdapter.RecentHolder notice = ChatDriver.recentRow(messages, ChatDriver.indexOf(messages, "1_52", title));
            assertEquals("视频会议", notice.name.getText().toString());
            assertEquals("李娜邀请你加入会议“" + title + "”", notice.content.getText().toString());
            // a row: the name with the text under it, the time at the right
            assertTrue(((View) notice.time.getParent()).getLeft() > ((View) notice.name.getParent()).getLeft()
                    && notice.content.getTop() > notice.name.getTop());
            AppDriver.click(notice.itemView);
            MeetingHistoryActivity history = AppDriver.follow(MeetingHistoryActivity.class, 5);
            AppDriver.idleUntil(() -> !history.historyList.isEmpty(), 10);
            View row = history.adapter.getView(0, null, history.listView);
            assertEquals(title, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("进行中", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());
            assertEquals("主持人：", ((TextView) ((ViewGroup) row.findViewById(R.id.tv_host).getParent()).getChildAt(0)).getText().toString());
            history.listView.performItemClick(null, 0, 0);
            VideoConferencingActivity meeting = AppDriver.follow(VideoConferencingActivity.class, 10);
            assertEquals(id, meeting.getIntent().getStringExtra("meetingId"));
            assertTrue(StandInRunner.server().store().get(MeetingRoutes.MEETINGS, id).getAsJsonArray("online").toString()
                    .contains("\"" + me + "\""));
            // a promotion (meetingState 6) naming him, a guest already, is taken: the screen's handler of it does not
            // fail (EventBus logs a handler's failure)
            lina.send(3, IMMessageManager.CID_MSG_EXT_DATA, SessionInfo2.newBuilder().setOwnerId(lina.id)
                    .setSessionId(Integer.parseInt(me)).setSessionType(SessionType.SESSION_TYPE_SINGLE)
                    .setCount(IMMessageManager.EXT_TYPE_VIDEO_MEETING).setName(new JSONObject().put("meetingState", 6)
                            .put("meetingId", id).put("visitors", new JSONArray().put(me)).toString()).build().toByteArray());
            AppDriver.settle(1000);
            assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(l -> l.msg.contains("VideoMeetingEvent")));
            AppDriver.click(meeting, R.id.ll_hangup);
            ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.action_sheet_list);
            assertEquals("退出会议", menu.getAdapter().getItem(0));
            menu.performItemClick(null, 0, 0);
            AppDriver.idleUntil(meeting::isFinishing, 10);
            JsonObject kept = StandInRunner.server().store().get(MeetingRoutes.MEETINGS, id);
            assertFalse(kept.getAsJsonArray("online").toString().contains("\"" + me + "\""));
            assertFalse(kept.get("ended").getAsBoolean());
            VideoConferenceManager.getInstance().release();
        }
    }

    /** A video meeting call (mrvideo/...) from another user's phone; the answer's text. */
    private static String meetingCall(int user, String path, JSONObject data) throws Exception {
        String c = Base64.getEncoder().encodeToString(data.put("userid", String.valueOf(user)).put("uimid", user)
                .toString().getBytes(StandardCharsets.UTF_8));
        return ChatDriver.friendServer("nuoyan/allow/mrvideo/" + path, "c_data=" + URLEncoder.encode(c, "UTF-8"));
    }
}
