package app.call;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import org.json.JSONObject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A 1:1 audio call placed from a colleague's profile: the call screen opens and the other side gets the invitation over IM. */
@RunWith(StandInRunner.class)
public class CallJobTest {

    @Test
    public void audioCallRingsTheOtherSide() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
            PersonInfoActivity person = ChatDriver.openColleague(main, lina.id);
            AppDriver.click(person, R.id.button_work3);
            ViewGroup items = person.moreMenu.getContentView().findViewById(R.id.action_menu_items);
            AppDriver.click(items.getChildAt(1));
            AudioVideoTalkActivity talk = AppDriver.follow(AudioVideoTalkActivity.class, 5);
            AppDriver.settle(300);
            // on a mobile network the call asks first (Robolectric's network is mobile)
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(ask).getMessage().toString().contains("移动网络"));
            AppDriver.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));

            // the invitation is a call message naming the room the stand-in opened
            String invite = lina.awaitText(IMLoginManager.instance().getIMId(), "roomName", 10);
            assertTrue(invite, new JSONObject(invite).optString("roomName").length() > 0);

            // the caller hangs up (the call bar's hang-up button), so no call outlives the test
            talk.onCallHangup();
            AppDriver.settle(300);
        }
    }
}
