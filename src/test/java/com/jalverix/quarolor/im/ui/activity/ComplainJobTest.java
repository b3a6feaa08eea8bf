package com.jalverix.quarolor.im.ui.activity;

import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reporting a group: from the group's page, a reason from the server's list, and no report without chat evidence. */
@RunWith(StandInRunner.class)
public class ComplainJobTest {

    @Test
    public void groupReportNeedsChatEvidence() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            int group = lina.createGroup("促销群", IMLoginManager.instance().getIMId());
            lina.sendGroupText(group, "限时特价");
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "2_" + group, "") >= 0, 10);
            ChatActivity chat = ChatDriver.openSession(messages, ChatDriver.indexOf(messages, "2_" + group, ""));
            AppDriver.settle(500);
            AppDriver.click(chat, R.id.btRight);
            ChatMemberActivity members = AppDriver.follow(ChatMemberActivity.class, 5);

            AppDriver.click(members, R.id.group_accusation);
            ComplainActivity complain = AppDriver.follow(ComplainActivity.class, 5);
            ListView reasons = complain.findViewById(R.id.list_select_type);
            AppDriver.idleUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > 0, 10);
            reasons.performItemClick(null, 0, 0);
            assertEquals(1, complain.state);
            assertEquals(View.VISIBLE, complain.findViewById(R.id.ll_edit_msg).getVisibility());

            int before = StandInRunner.server().store().all("grReports").size();
            AppDriver.click(complain, R.id.btn_submit);
            assertEquals("请上传聊天证据", ShadowToast.getTextOfLatestToast());
            AppDriver.settle(500);
            assertEquals(before, StandInRunner.server().store().all("grReports").size());
            assertTrue(!complain.isFinishing());
        }
    }
}
