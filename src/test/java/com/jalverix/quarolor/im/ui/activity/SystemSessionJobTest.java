package com.jalverix.quarolor.im.ui.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.bean.CommonPushBean;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.Json;

/** System sessions: a notice from the "系统通知" account shows on the Messages tab and opens the list of pushed notices. */
@RunWith(StandInRunner.class)
public class SystemSessionJobTest {

    @Test
    public void systemNoticeOpensPushList() throws Exception {
        MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
        int me = IMLoginManager.instance().getIMId();
        String title = "系统维护通知 " + System.nanoTime() % 100000;
        StandInRunner.server().store().insert("nyMessages", Json.obj("userId", String.valueOf(me), "pushType", "3",
                "title", title, "memo", "今晚22点系统维护", "typename", "系统通知", "link", "", "createtime", "2026-12-19 08:00:00"));
        try (ChatDriver.Peer notices = ChatDriver.Peer.system(20, "系统通知")) {
            notices.sendText(me, title);
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_20", title) >= 0, 10);

            RecyclerView list = messages.recentList;
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            AppDriver.click(list.findViewHolderForAdapterPosition(ChatDriver.indexOf(messages, "1_20", title)).itemView);
            CommonPushActivity pushes = AppDriver.follow(CommonPushActivity.class, 5);
            AppDriver.idleUntil(() -> {
                for (CommonPushBean bean : pushes.pushList) {
                    if (title.equals(bean.getTitle())) {
                        return true;
                    }
                }
                return false;
            }, 10);
        }
    }
}
