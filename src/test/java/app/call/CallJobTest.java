package app.call;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.jalverix.quarolor.im.ui.activity.GroupMemberSelectActivity;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;
import com.qiniu.droid.rtc.QNRoomState;
import com.quarolor.data.entity.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import app.call.ui.CallController;
import app.call.ui2.GroupVideoFragment;
import app.session.proto.SessionInfo2;
import app.session.proto.SessionType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Audio calls: a 1:1 call placed from a colleague's profile rings the other side over IM, her answer puts the
 * caller's screen in the call and her hang-up ends it, and the colleague's call back rings on the profile screen
 * (not only in her chat); a group call started from the group chat rings the member picked, and a member added to
 * the running call rings too, invited into the same room.
 */
@RunWith(StandInRunner.class)
public class CallJobTest {

    /** The ring sound of a call (res/raw): the test host's MediaPlayer plays a source only once told of it. */
    @Before
    public void ringSoundPlays() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void audioCallRingsTheOtherSide() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            int me = IMLoginManager.instance().getIMId();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            PersonInfoActivity person = ChatDriver.openColleague(main, lina.id);
            AppDriver.click(person, R.id.button_work3);
            ViewGroup items = person.moreMenu.getContentView().findViewById(R.id.action_menu_items);
            AppDriver.click(items.getChildAt(1));
            AudioVideoTalkActivity talk = AppDriver.follow(AudioVideoTalkActivity.class, 5);
            confirmMobileNetwork();

            // the invitation is a call message naming the room the stand-in opened
            String invite = lina.awaitText(me, "roomName", 10);
            assertTrue(invite, new JSONObject(invite).optString("roomName").length() > 0);

            // lina answers: the caller's screen is in the call, joined to the room; then lina hangs up and it ends
            signal(lina, me, 1);
            AppDriver.idleUntil(() -> talk.callState == CallController.CallState.IN_CALL, 10);
            assertEquals(QNRoomState.CONNECTED, CallManager.getInstance().getCallSession().getEngine().getRoomState());
            assertEquals("已接通", ShadowToast.getTextOfLatestToast());
            signal(lina, me, 4);
            AppDriver.idleUntil(() -> CallManager.getInstance().getCallSession() == null, 10);
            assertEquals("聊天已结束", ShadowToast.getTextOfLatestToast());

            // lina calls back in a room of her own: the incoming call screen opens over the profile screen
            lina.sendJson(me, 1, new JSONObject().put("exttyp", "20").put("rtctype", "1").put("roomName", room(lina, me))
                    .put("isAudio", true).put("name", lina.name).put("users", "").put("content", "发起了语音通话").toString());
            AudioVideoTalkActivity ring = AppDriver.follow(AudioVideoTalkActivity.class, 10);
            assertEquals(CallController.CallState.INCOMING_CALL, CallManager.getInstance().getCallSession().getCallState());
            assertEquals("1_" + lina.id, CallManager.getInstance().getCallSession().getSessionId());
            ring.onCallHangup();
            AppDriver.idleUntil(() -> CallManager.getInstance().getCallSession() == null, 10);
        }
    }

    @Test
    public void groupCallRingsPickedAndAddedMembers() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024");
             ChatDriver.Peer wang = ChatDriver.Peer.login("13800000003", "Wang@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            int me = IMLoginManager.instance().getIMId();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            int group = lina.createGroup("项目组", me, wang.id);
            lina.sendGroupText(group, "打个电话");
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "2_" + group, "打个电话") >= 0, 10);
            ChatActivity chat = ChatDriver.openSession(messages, ChatDriver.indexOf(messages, "2_" + group, "打个电话"));
            AppDriver.settle(500);

            // the chat's voice call: lina picked on the member picker, the group call screen opens
            ChatDriver.panelItem(chat, "语音通话");
            pick(chat, lina.id);
            AudioVideoTalkActivity talk = AppDriver.follow(AudioVideoTalkActivity.class, 5);
            confirmMobileNetwork();
            String invite = lina.awaitText(me, "roomName", 10);
            assertTrue(invite, new JSONObject(invite).getString("users").contains(String.valueOf(lina.id)));

            // wang is added to the running call from its screen and rings
            assertTrue(talk.controlFragment instanceof GroupVideoFragment);
            AppDriver.click(talk.controlFragment.getView().findViewById(R.id.ll_group_add));
            pick(talk, wang.id);
            String added = wang.awaitText(me, "邀请了新成员", 10);
            assertTrue(added, new JSONObject(added).getString("inv_users").contains(String.valueOf(wang.id)));
            assertEquals(new JSONObject(invite).getString("roomName"), new JSONObject(added).getString("roomName"));

            talk.onCallHangup();
            AppDriver.idleUntil(() -> CallManager.getInstance().getCallSession() == null, 10);
        }
    }

    /** On a mobile network a call asks first (Robolectric's network is mobile): the user goes on. */
    private static void confirmMobileNetwork() {
        AppDriver.settle(300);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("移动网络"));
        AppDriver.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** On the group member picker the screen just started: the member tapped, the picker's 确定, the result handed back. */
    private static void pick(Activity caller, int imId) {
        Intent started = AppDriver.nextStarted(10);
        while (started.getComponent() == null) {
            // a system permission request the screen made on the way (not answered here)
            started = AppDriver.nextStarted(10);
        }
        GroupMemberSelectActivity select = AppDriver.open(GroupMemberSelectActivity.class, started);
        ListView list = select.memberListView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((UserEntity) list.getAdapter().getItem(i)).getImId() == imId) {
                AppDriver.click(list.getAdapter().getView(i, null, list));
            }
        }
        AppDriver.click(select.pickerHelper.confirmButton);
        ChatDriver.returnResult(caller, started, select);
    }

    /** A call signal (1 answer, 2 refusal, 4 hang-up) from the peer's phone, as CallManager.sendExtMessage sends it. */
    private static void signal(ChatDriver.Peer from, int to, int rtcType) throws Exception {
        from.send(3, IMMessageManager.CID_MSG_EXT_DATA, SessionInfo2.newBuilder().setOwnerId(from.id).setSessionId(to)
                .setSessionType(SessionType.SESSION_TYPE_SINGLE).setCount(IMMessageManager.EXT_TYPE_CALL)
                .setName(new JSONObject().put("rtctype", String.valueOf(rtcType)).toString()).build().toByteArray());
    }

    /** A room the stand-in opens for the peer's call to the user, as CallManager asks for one (video/room/name.do). */
    private static String room(ChatDriver.Peer caller, int callee) throws Exception {
        String data = Base64.getEncoder().encodeToString(new JSONObject().put("userid", String.valueOf(caller.id))
                .put("sessionid", "user_" + callee).put("stype", "1").put("rtype", "1").put("otherids", String.valueOf(callee))
                .toString().getBytes(StandardCharsets.UTF_8));
        return new JSONObject(ChatDriver.friendServer("nuoyan/allow/video/room/name.do",
                "c_data=" + URLEncoder.encode(data, "UTF-8"))).getString("data");
    }
}
