package com.jalverix.quarolor.im.ui.activity;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.google.protobuf.CodedInputStream;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.im.imservice.entity.TGroupNotify;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.oa.OaPick;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;
import com.quarolor.data.entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.contact.db.UserCache;
import standin.server.Json;
import standin.server.Router;
import standin.server.friend.GroupRoutes;

import java.nio.charset.StandardCharsets;
import app.session.proto.ChatMessage;
import app.session.proto.GroupModifyRequest2;
import app.session.proto.GroupModifyType;
import app.session.proto.GroupType;
import com.google.gson.JsonPrimitive;
import com.google.protobuf.ByteString;
import app.session.proto.PageInfo2;
import app.session.proto.PageRecord;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group chats: made from the "+" menu of the Messages tab, renamed from the group's member page. */
@RunWith(StandInRunner.class)
public class GroupJobTest {

    /**
     * 周明 picks 李娜 and 王强 from his company in the group picker; they are told of the new group, whose row is
     * named by its members; its chat is titled 群聊 with the member count beside it. As its creator he has 群管理, which
     * offers no 入群验证 (a common group has no finance record); there he makes 李娜 a manager, who is told.
     */
    @Test
    public void createsGroupFromPlusMenu() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024");
             ChatDriver.Peer wang = ChatDriver.Peer.login("13800000003", "Wang@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            ChatDriver.tap(main.findViewById(R.id.tab_contact));
            AppDriver.idleUntil(() -> colleague(lina.id) && colleague(wang.id), 15);
            ChatDriver.tap(main.findViewById(R.id.tab_message));
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];

            int group = newGroup(main, lina, wang);
            int row = ChatDriver.indexOf(messages, "2_" + group, "");
            String name = ChatDriver.recentRow(messages, row).name.getText().toString();
            assertTrue(name, name.contains(lina.name) && name.contains(wang.name));

            ChatActivity chat = ChatDriver.openSession(messages, row);
            AppDriver.settle(500);
            // the unnamed group is titled 群聊, its member count beside the title
            TextView title = chat.findViewById(R.id.tvTitle);
            TextView count = chat.findViewById(R.id.tv_count);
            assertEquals("群聊", title.getText().toString());
            int[] t = new int[2];
            int[] c = new int[2];
            title.getLocationInWindow(t);
            count.getLocationInWindow(c);
            assertTrue(count.isShown() && c[0] >= t[0] + title.getWidth() && Math.abs(c[1] + count.getHeight() / 2 - t[1] - title.getHeight() / 2) < title.getHeight() / 2);
            AppDriver.click(chat, R.id.btRight);
            ChatMemberActivity page = AppDriver.follow(ChatMemberActivity.class, 5);
            assertTrue(page.managerItem.isShown());
            AppDriver.click(page, R.id.group_manager);
            GroupManageActivity manage = AppDriver.follow(GroupManageActivity.class, 5);
            // a common group has no finance record, so no join check
            assertFalse(manage.findViewById(R.id.rl_group_check).isShown());
            AppDriver.click(manage, R.id.rl_group_manager);
            AppDriver.click(AppDriver.follow(GroupManagerMemberActivity.class, 5), R.id.btn_set_manager);
            GroupMemberSelectActivity select = AppDriver.follow(GroupMemberSelectActivity.class, 5);
            ListView members = select.findViewById(R.id.lv_members);
            AppDriver.settle(300);
            View member = members.getChildAt(0);
            assertTrue(member.findViewById(R.id.select).getRight() < member.findViewById(R.id.group_member_del_avatar).getLeft()
                    && member.findViewById(R.id.group_member_del_avatar).getRight() < ((View) member.findViewById(R.id.user_name).getParent()).getLeft());
            for (int i = 0; i < members.getAdapter().getCount(); i++) {
                if (((UserEntity) members.getAdapter().getItem(i)).getImId() == lina.id) {
                    AppDriver.click(members.getAdapter().getView(i, null, members));
                }
            }
            AppDriver.click(select, R.id.btRight);
            AppDriver.idleUntil(() -> Json.str(kept(group), "managers").equals(String.valueOf(lina.id)), 10);
            lina.await(3, 783, b -> new String(b, StandardCharsets.UTF_8).contains("new_manager"), 10);
        }
    }

    /**
     * 周明 dissolves the group he made: its page offers 解散并退出, whose dialog says the group will be dissolved; on
     * 确定 the group is kept as disbanded, its members are told and it leaves his Messages tab.
     */
    @Test
    public void creatorDissolvesGroup() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024");
             ChatDriver.Peer wang = ChatDriver.Peer.login("13800000003", "Wang@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            ChatDriver.tap(main.findViewById(R.id.tab_contact));
            AppDriver.idleUntil(() -> colleague(lina.id) && colleague(wang.id), 15);
            ChatDriver.tap(main.findViewById(R.id.tab_message));
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            int group = newGroup(main, lina, wang);
            ChatActivity chat = ChatDriver.openSession(messages, ChatDriver.indexOf(messages, "2_" + group, ""));
            AppDriver.settle(500);
            AppDriver.click(chat, R.id.btRight);
            ChatMemberActivity page = AppDriver.follow(ChatMemberActivity.class, 5);
            AppDriver.settle(1000);
            TextView quit = page.findViewById(R.id.delete_and_quit);
            assertEquals("解散并退出", quit.getText().toString());
            AppDriver.click(quit);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("退出后群将被解散，确定退出吗？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
            ChatDriver.confirm();
            AppDriver.idleUntil(() -> Json.bool(kept(group), "disbanded"), 10);
            lina.await(4, 1035, b -> true, 10);
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "2_" + group, "") < 0, 10);
        }
    }

    /** 李娜 dissolves a group 周明 is in (her app's notice): his Messages tab names it as dissolved. */
    @Test
    public void memberSeesGroupDissolved() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            String text = "周五聚餐 " + System.nanoTime();
            int group = lina.createGroup("聚餐群", IMLoginManager.instance().getIMId());
            lina.sendGroupText(group, text);
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "2_" + group, text) >= 0, 10);
            lina.sendJson(group, 17, "{\"type\":3,\"name\":\"\",\"users\":[],\"content\":\"\"}");
            AppDriver.idleUntil(() -> Json.bool(kept(group), "disbanded"), 10);
            AppDriver.idleUntil(() -> ChatDriver.recentRow(messages, ChatDriver.indexOf(messages, "2_" + group, ""))
                    .name.getText().toString().equals("聚餐群（已解散）"), 10);
        }
    }

    /**
     * 李娜 makes a group with 周明 and, as her app does, tells it that he joined and that she renamed it while he
     * is away; when he logs in, the group's chat (its history) reads both as centred notices, not as her bubbles.
     * With the chat open, her notices that 王强 joined, of another new name (which titles the chat) and of the group
     * dissolved read likewise as they come.
     */
    @Test
    public void memberReadsCreatorsNotices() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            final int zhou;
            final int wang;
            try (ChatDriver.Peer z = ChatDriver.Peer.login("13800000001", "Zhou@2024");
                 ChatDriver.Peer w = ChatDriver.Peer.login("13800000003", "Wang@2024")) {
                zhou = z.id;
                wang = w.id;
            }
            int group = lina.createGroup("项目组", zhou);
            String before = "项目组" + System.nanoTime() % 100000;
            lina.sendJson(group, 17, new TGroupNotify(1, "", Arrays.asList(String.valueOf(zhou), String.valueOf(lina.id))).toString());
            lina.sendJson(group, 17, new TGroupNotify(2, before, new ArrayList<>()).toString());

            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "2_" + group, "") >= 0, 10);
            ChatActivity chat = ChatDriver.openSession(messages, ChatDriver.indexOf(messages, "2_" + group, ""));
            seesNotice(chat, lina.name + "邀请你加入了群聊");
            seesNotice(chat, lina.name + "修改群名为“" + before + "”");

            String after = "周会群" + System.nanoTime() % 100000;
            lina.sendJson(group, 17, new TGroupNotify(1, "", Arrays.asList(String.valueOf(wang))).toString());
            lina.sendJson(group, 17, new TGroupNotify(2, after, new ArrayList<>()).toString());
            seesNotice(chat, lina.name + "邀请王强加入了群聊");
            seesNotice(chat, lina.name + "修改群名为“" + after + "”");
            // the open chat takes the new name as its title
            TextView title = chat.findViewById(R.id.tvTitle);
            AppDriver.idleUntil(() -> title.isShown() && after.contentEquals(title.getText()), 5);
            lina.sendJson(group, 17, new TGroupNotify(3, "", new ArrayList<>()).toString());
            seesNotice(chat, lina.name + "解散了该群");
        }
    }

    /** The chat shows a row reading just the words, centred across the chat (a notice, not a member's bubble). */
    private static void seesNotice(ChatActivity chat, String words) {
        TextView[] found = new TextView[1];
        try {
            AppDriver.idleUntil(() -> (found[0] = chatRow(chat, words)) != null, 10);
        } catch (AssertionError e) {
            throw new AssertionError("no row of the chat reads " + words);
        }
        TextView text = found[0];
        RecyclerView list = chat.messageList;
        int[] t = new int[2];
        int[] l = new int[2];
        text.getLocationInWindow(t);
        list.getLocationInWindow(l);
        float middle = t[0] + text.getTotalPaddingLeft() + (text.getLayout().getLineLeft(0) + text.getLayout().getLineRight(0)) / 2;
        assertTrue(words + " at " + middle, text.isShown() && Math.abs(middle - (l[0] + list.getWidth() / 2f)) < 4);
    }

    /** The text view of the chat's rows reading the words, each row scrolled into the chat in turn; null if none. */
    private static TextView chatRow(ChatActivity chat, String words) {
        RecyclerView list = chat.messageList;
        for (int i = chat.messageAdapter.getItemCount() - 1; i >= 0; i--) {
            list.scrollToPosition(i);
            AppDriver.settle(40);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : OaPick.shownText(holder.itemView, words);
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /**
     * 企业群 (their avatar's tax_gid 3_..) have a finance record: in one of 李娜's, its member 周明 opens its 群介绍 and has no
     * 群管理; in one she handed to 周明 he has 群管理 and sets its join check, then leaves through 解散并退出, handing
     * it on, and 李娜 keeps it.
     */
    @Test
    public void financeGroupIntroductionAndCreatorLeaves() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            final int zhou;
            try (ChatDriver.Peer z = ChatDriver.Peer.login("13800000001", "Zhou@2024")) {
                zhou = z.id;
            }
            String text = "大家好 " + System.nanoTime();
            int member = financeGroup(lina, zhou, text);
            int mine = financeGroup(lina, zhou, text);
            lina.send(4, 1031, GroupModifyRequest2.newBuilder().setGroupId(lina.id).setType(GroupModifyType.GROUP_MODIFY_TYPE_DEL)
                    .setPayload(ByteString.copyFromUtf8("{\"ownerId\":\"" + zhou + "\"}")).setLimit(mine).build().toByteArray());
            lina.await(4, 1032, b -> true, 10);
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
            ChatMemberActivity page = groupPage(messages, member, text);
            AppDriver.idleUntil(() -> page.introduceItem.isShown(), 10);
            assertFalse(page.managerItem.isShown());
            AppDriver.click(page, R.id.group_introduce);
            GroupDesActivity intro = AppDriver.follow(GroupDesActivity.class, 5);
            assertEquals(member, intro.group.getGroupImid());

            ChatMemberActivity minePage = groupPage(messages, mine, text);
            AppDriver.settle(1000);
            assertTrue(minePage.managerItem.isShown());
            AppDriver.click(minePage, R.id.group_manager);
            GroupManageActivity manage = AppDriver.follow(GroupManageActivity.class, 5);
            assertTrue(manage.findViewById(R.id.rl_group_check).isShown());
            AppDriver.click(manage, R.id.rl_group_check);
            GroupCheckActivity check = AppDriver.follow(GroupCheckActivity.class, 5);
            assertFalse(check.isFinishing());
            AppDriver.click(check, R.id.rb_approve);
            AppDriver.click(check, R.id.tvRight);
            AppDriver.idleUntil(() -> Json.num(kept(mine), "audit", 0) == 1, 10);
            AppDriver.click(minePage, R.id.delete_and_quit);
            ChatDriver.confirm();
            AppDriver.idleUntil(() -> !Json.array(kept(mine), "members").contains(new JsonPrimitive(zhou))
                    && Json.num(kept(mine), "creatorId", 0) == lina.id, 10);
        }
    }

    /** A 企业群 of 李娜 and 周明 made by 李娜, with her text in it. */
    private static int financeGroup(ChatDriver.Peer lina, int zhou, String text) throws Exception {
        lina.send(4, 1029, PageInfo2.newBuilder().setPageNumber(lina.id).setType(GroupType.GROUP_TYPE_TMP).setLabel("企业群")
                .setNotes("{\"tax_gid\":\"3_" + System.nanoTime() + "\"}").addAllNumbers(Arrays.asList(zhou, lina.id)).build().toByteArray());
        int group = PageRecord.parseFrom(CodedInputStream.newInstance(lina.await(4, 1030, b -> true, 10))).getGroupId();
        lina.sendGroupText(group, text);
        return group;
    }

    /** The group's chat opened from the Messages tab, then its 群聊信息. */
    private static ChatMemberActivity groupPage(MessageFragmentV3 messages, int group, String text) {
        AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "2_" + group, text) >= 0, 10);
        ChatActivity chat = ChatDriver.openSession(messages, ChatDriver.indexOf(messages, "2_" + group, text));
        AppDriver.settle(500);
        AppDriver.click(chat, R.id.btRight);
        return AppDriver.follow(ChatMemberActivity.class, 5);
    }

    /** 周明 makes a group of 李娜 and 王强 from the "+" menu of the Messages tab; they are told; its row is listed. */
    private static int newGroup(MainActivity main, ChatDriver.Peer lina, ChatDriver.Peer wang) throws Exception {
        MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
        AppDriver.click(messages.rootView.findViewById(R.id.btRight));
        AppDriver.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.id_group));
        ChatDriver.pickColleagues(main, lina.id, wang.id);
        ChatMessage notice = ChatMessage.parseFrom(CodedInputStream.newInstance(lina.await(3, 769, b -> true, 10)));
        assertEquals(IMLoginManager.instance().getIMId(), notice.getTimestamp());
        int group = notice.getSessionId();
        wang.await(3, 769, b -> true, 5);
        AppDriver.idleUntil(() -> ChatDriver.indexOf(messages, "2_" + group, "") >= 0, 5);
        return group;
    }

    /**
     * In a group 李娜 made, 周明 renames it on its member page; a name over 15 characters is refused first. Its
     * notices list the one 李娜 published, which opens with her as its author.
     */
    @Test
    public void renamesGroupFromMemberPage() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            int me = IMLoginManager.instance().getIMId();
            ChatMemberActivity members = ChatDriver.groupMembers(main, lina, "项目组", "大家好 " + System.nanoTime());
            AppDriver.click(members, R.id.group_manager_name);
            ModifyGroupNameActivity rename = AppDriver.follow(ModifyGroupNameActivity.class, 5);
            EditText name = rename.findViewById(R.id.group_name_et);
            name.setText("这是一个名字超过十五个字的项目讨论群聊");
            AppDriver.click(rename, R.id.tvRight);
            Dialog refused = ShadowDialog.getLatestDialog();
            assertTrue(refused != null && refused.isShowing());
            assertFalse(rename.isFinishing());

            String newName = "项目组" + (System.nanoTime() % 10000);
            name.setText(newName);
            AppDriver.click(rename, R.id.tvRight);
            assertTrue(rename.isFinishing());
            assertTrue(lina.awaitText(me, newName, 10).contains(newName));

            String title = "周会改到周二 " + System.nanoTime() % 10000;
            GroupRoutes groups = new GroupRoutes();
            groups.register(new Router(), StandInRunner.server());
            groups.addNotice(String.valueOf(ChatMemberActivity.getSessionEntity(members).getImId()), String.valueOf(lina.id),
                    title, "上午十点，三楼会议室");
            AppDriver.click(members, R.id.rl_group_notice);
            GroupNoticeListActivity notices = AppDriver.follow(GroupNoticeListActivity.class, 5);
            AppDriver.idleUntil(() -> notices.adapter.getCount() == 1, 10);
            ListView list = notices.findViewById(R.id.lv_notice);
            View row = notices.adapter.getView(0, null, list);
            assertEquals(title, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            list.performItemClick(row, 0, 0);
            GroupNoticeActivity notice = AppDriver.follow(GroupNoticeActivity.class, 5);
            assertEquals(lina.name, notice.creatorText.getText().toString());
        }
    }

    /** On a group's member list, a search for 李娜 cleared again lists every member once more. */
    @Test
    public void clearedMemberSearchListsAll() throws Exception {
        try (ChatDriver.Peer lina = ChatDriver.Peer.login("13800000002", "LiNa@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            ChatMemberActivity members = ChatDriver.groupMembers(main, lina, "项目组", "大家好 " + System.nanoTime());
            AppDriver.click(members, R.id.group_member);
            GroupAllMemberActivity all = AppDriver.follow(GroupAllMemberActivity.class, 5);
            int count = all.adapter.getCount();
            assertTrue(count > 1);
            AppDriver.click(all, R.id.rl_member_search);
            all.searchEdit.setText(lina.name);
            assertEquals(1, all.adapter.getCount());
            all.searchEdit.setText("");
            assertEquals(count, all.adapter.getCount());
            assertTrue(all.memberListView.isShown());
        }
    }

    /** The group as the IM stand-in keeps it. */
    private static JsonObject kept(int group) {
        return StandInRunner.server().store().get(GroupRoutes.IM_GROUPS, String.valueOf(group));
    }

    static boolean colleague(int imId) {
        for (UserEntity user : UserCache.getInstance().getCompanyUserList()) {
            if (user.getImId() == imId) {
                return true;
            }
        }
        return false;
    }
}
