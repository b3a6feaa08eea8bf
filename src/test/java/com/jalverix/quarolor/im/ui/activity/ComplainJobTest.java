package com.jalverix.quarolor.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalverix.quarolor.R;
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
import org.robolectric.shadows.ShadowToast;

import standin.server.Json;
import standin.server.Store;
import standin.server.uc.UserCenterRoutes;
import standin.server.uc.UserCenterService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reporting a group (from the group's page, a reason from the server's list) or a person (from the profile's
 * menu, a reason from the app's list): chat evidence picked from the chat, a screenshot.
 */
@RunWith(StandInRunner.class)
public class ComplainJobTest {
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    @Test
    public void groupReportNeedsChatEvidence() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            ComplainActivity complain = complainAbout(lina, "限时特价");
            int before = StandInRunner.server().store().all("grReports").size();
            AppDriver.click(complain, R.id.btn_submit);
            assertEquals("请上传聊天证据", ShadowToast.getTextOfLatestToast());
            AppDriver.settle(500);
            assertEquals(before, StandInRunner.server().store().all("grReports").size());
            assertTrue(!complain.isFinishing());
        }
    }

    /**
     * The message picked on the chat-history screen is exported and uploaded, one album picture uploaded as a
     * screenshot; the server keeps the report with both addresses, which serve the files, and the screen shows its
     * result.
     */
    @Test
    public void groupReportWithEvidenceIsKept() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            ComplainActivity complain = complainAbout(lina, "加群返现");
            addEvidence(complain, "加群返现", "群里诱导转账");

            AppDriver.click(complain, R.id.btn_submit);
            AppDriver.idleUntil(() -> complain.state == 2, 20);
            assertEquals(View.VISIBLE, complain.findViewById(R.id.ll_result).getVisibility());
            String groupId = "group_" + complain.session.getImId();
            JsonObject report = StandInRunner.server().store().findOne("grReports", r -> groupId.equals(Json.str(r, "groupId")));
            assertEquals(1, Json.num(report, "chatNum", 0));
            assertEquals(1, Json.num(report, "type", 0));
            assertEquals("群里诱导转账", Json.str(report, "description"));
            String chatUrl = Json.str(report, "chatUrl");
            assertTrue(chatUrl, chatUrl.startsWith(StandInRunner.server().root() + "svms/"));
            assertTrue(new String(fetch(chatUrl), StandardCharsets.UTF_8).contains("加群返现"));
            assertEquals(PNG.length, fetch(report.getAsJsonArray("imageUrls").get(0).getAsString()).length);
        }
    }

    /**
     * Reporting a colleague from her profile's menu: her message as chat evidence and a screenshot; the user
     * centre keeps who reported whom, for which reason, with addresses that serve the evidence.
     */
    @Test
    public void personReportFromProfileIsKept() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            lina.sendText(IMLoginManager.instance().getIMId(), "先转账再发货");
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "1_" + lina.id, "先转账再发货") >= 0, 10);
            PersonInfoActivity person = ChatDriver.openColleague(main, lina.id);
            AppDriver.click(person, R.id.btRight);
            AppDriver.click(((ViewGroup) person.moreMenu.getContentView().findViewById(R.id.action_menu_items)).getChildAt(2));
            ComplainActivity complain = pickReason(AppDriver.follow(ComplainActivity.class, 5), 1);
            addEvidence(complain, "先转账再发货", "冒充卖家骗钱");

            AppDriver.click(complain, R.id.btn_submit);
            AppDriver.idleUntil(() -> complain.state == 2, 20);
            assertEquals(View.VISIBLE, complain.findViewById(R.id.ll_result).getVisibility());
            Store store = StandInRunner.server().store();
            String me = IMLoginManager.instance().getLoginInfo().getUserId();
            String her = Json.str(StandInRunner.server().service(UserCenterService.class).personByMobile("13800000002"), "id");
            JsonObject report = store.findOne(UserCenterRoutes.COMPLAINTS,
                    r -> me.equals(Json.str(r, "reporterUserid")) && her.equals(Json.str(r, "reporteeUserid")));
            assertEquals("2", Json.str(report, "type"));
            JsonObject content = report.getAsJsonObject("content");
            assertEquals("冒充卖家骗钱", Json.str(content, "complaintText"));
            assertEquals(1, Json.num(content, "chatCount", 0));
            assertTrue(new String(fetch(Json.str(content, "chatUrl")), StandardCharsets.UTF_8).contains("先转账再发货"));
            assertEquals(PNG.length, fetch(content.getAsJsonArray("imgUrls").get(0).getAsString()).length);
        }
    }

    /** Lina's new group with me, her message in it; its page's report entry, and the first reason picked. */
    private static ComplainActivity complainAbout(ChatDriver.Peer lina, String text) throws Exception {
        ChatMemberActivity members = ChatDriver.groupMembers(ChatDriver.openMessages("13800000001", "Zhou@2024"), lina, "促销群", text);
        AppDriver.click(members, R.id.group_accusation);
        return pickReason(AppDriver.follow(ComplainActivity.class, 5), 0);
    }

    /** The reason at the position picked from the report screen's list; the details panel follows. */
    private static ComplainActivity pickReason(ComplainActivity complain, int position) {
        ListView reasons = complain.findViewById(R.id.list_select_type);
        AppDriver.idleUntil(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > position, 10);
        reasons.performItemClick(null, position, position);
        assertEquals(1, complain.state);
        assertEquals(View.VISIBLE, complain.findViewById(R.id.ll_edit_msg).getVisibility());
        return complain;
    }

    /** The message with the text picked on the chat-history screen, one album picture, and the description. */
    private static void addEvidence(ComplainActivity complain, String text, String description) throws Exception {
        AppDriver.click(complain, R.id.rl_select_chat_history);
        Intent started = AppDriver.nextStarted(5);
        SelectChatHistoryActivity history = AppDriver.open(SelectChatHistoryActivity.class, started);
        AppDriver.idleUntil(() -> row(history, text) != null, 10);
        AppDriver.tap(row(history, text));
        AppDriver.click(history.titleBar.getRightText());
        AppDriver.idleUntil(history::isFinishing, 10);
        ChatDriver.returnResult(complain, started, history);
        assertEquals("1条聊天证据", ((TextView) complain.findViewById(R.id.tv_history_num)).getText().toString());

        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shot" + System.nanoTime() + ".png");
        Files.write(picked.toPath(), PNG);
        AppDriver.click(complain, R.id.fr_add_pic);
        AppDriver.click(((ViewGroup) complain.popupWindow.getContentView().findViewById(R.id.action_menu_items)).getChildAt(1));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picked.getPath());
        shadowOf(complain).receiveResult(AppDriver.nextStarted(5), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("com.ns.zenratec.extra.PHOTO_PATHS", paths));
        ((TextView) complain.findViewById(R.id.et_content)).setText(description);
    }

    /** The row of the history screen with the message holding the text (laid out as on a phone screen); null if none. */
    private static View row(SelectChatHistoryActivity history, String text) {
        RecyclerView list = history.messageList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < history.messageAdapter.getItemCount(); i++) {
            Object item = history.messageAdapter.getItem(i);
            if (item instanceof MessageEntity && String.valueOf(((MessageEntity) item).getContent()).contains(text)) {
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
