package com.jalverix.quarolor.im.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.im.ChatDriver;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.home.popup.ActionMenu;
import app.prefs.LoginPrefs;
import standin.server.Json;
import standin.server.uc.UserCenterService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friends: found by mobile and asked from the Contacts tab's add button; a request accepted on "新的朋友"; a friend deleted from the profile. */
@RunWith(StandInRunner.class)
public class FriendJobTest {

    @Test
    public void asksFriendFoundByMobile() throws Exception {
        // a colleague found by mobile is offered a chat; a stranger (a fresh person account) the friend request
        String mobile = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        String stranger = registerPerson(mobile);
        MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
        ChatDriver.tap(main.findViewById(R.id.tab_contact));
        AppDriver.click(main.fragments[MainActivity.TAB_CONTACT].getView().findViewById(R.id.btRight));
        FriendAddActivity add = AppDriver.follow(FriendAddActivity.class, 5);
        AppDriver.click(add, R.id.rl_root_search);
        PhoneSearchActivity search = AppDriver.follow(PhoneSearchActivity.class, 5);
        ((EditText) search.findViewById(R.id.search_edittext)).setText(mobile);
        AppDriver.click(search, R.id.search_layout);
        PersonInfoActivity person = AppDriver.follow(PersonInfoActivity.class, 10);
        TextView button = person.findViewById(R.id.button_work);
        AppDriver.idleUntil(() -> person.getString(R.string.add_friend).contentEquals(button.getText()), 10);

        AppDriver.click(button);
        FriendCheckActivity check = AppDriver.follow(FriendCheckActivity.class, 5);
        assertTrue(!check.findViewById(R.id.f_remark).isShown()); // no phone-book name: no remark-name row
        String hello = "我是周明 " + System.nanoTime();
        ((EditText) check.findViewById(R.id.remark)).setText(hello);
        AppDriver.click(check, R.id.tvRight);
        AppDriver.idleUntil(check::isFinishing, 10);
        assertTrue(ChatDriver.friendServer("nuoyan/allow/buddy/queryApplyList.do", "c_uid=" + stranger).contains(hello));
    }

    /** Drawn with real text widths (native graphics), so a long greeting takes its true width on the row. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void acceptsFriendRequest() throws Exception {
        try (ChatDriver.Peer chen = ChatDriver.Peer.login("13800000004", "Chen@2024")) {
            MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
            String me = LoginPrefs.getCurrentUser(main).getCUserId();
            ChatDriver.friendServer("nuoyan/allow/buddy/addApply.do", "c_uid=" + chen.id + "&c_fuid=" + me
                    + "&c_fname=&c_remark=" + java.net.URLEncoder.encode("我是陈静，青岚商贸销售部的，上周在展会上交换过名片，想加您好友聊聊合作", "UTF-8"));
            ChatDriver.tap(main.findViewById(R.id.tab_contact));
            AppDriver.idleUntil(() -> main.findViewById(R.id.item_new_friend) != null, 10);
            AppDriver.click(main, R.id.item_new_friend);
            NewFriendsActivity requests = AppDriver.follow(NewFriendsActivity.class, 5);
            ListView list = requests.findViewById(R.id.main_listview);
            AppDriver.idleUntil(() -> row(list, "陈静") >= 0, 10);
            int row = row(list, "陈静");
            View item = list.getAdapter().getView(row, null, list);
            item.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
            View accept = item.findViewById(R.id.state);
            assertTrue(item.findViewById(R.id.name).getRight() < item.findViewById(R.id.other).getLeft()); // the name stands apart from the greeting
            assertTrue(accept.getWidth() > 0 && accept.getRight() <= list.getWidth()); // 接受 stays on the row beside a long greeting
            AppDriver.click(accept);
            AppDriver.idleUntil(() -> {
                try {
                    return ChatDriver.friendServer("nuoyan/allow/buddy/queryBuddyList.do", "c_uid=" + chen.id + "&dateStr=&other=1").contains("\"" + me + "\"");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }, 10);
        }
    }

    /** A friend's profile: 删除好友 in its menu, then the confirm's 删除, ends the friendship on the server. */
    @Test
    public void deletesFriendFromProfile() throws Exception {
        String mobile = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        String friend = registerPerson(mobile);
        String me = Json.str(StandInRunner.server().service(UserCenterService.class).personByMobile("13800000001"), "id");
        ChatDriver.friendServer("nuoyan/allow/buddy/addApply.do", "c_uid=" + friend + "&c_fuid=" + me + "&c_fname=&c_remark=hi");
        for (JsonElement apply : JsonParser.parseString(ChatDriver.friendServer("nuoyan/allow/buddy/queryApplyList.do", "c_uid=" + me))
                .getAsJsonObject().getAsJsonArray("applyList")) {
            if (friend.equals(Json.str(apply.getAsJsonObject(), "c_uid"))) {
                ChatDriver.friendServer("nuoyan/allow/buddy/updateApply.do", "c_id=" + Json.str(apply.getAsJsonObject(), "c_id") + "&c_userid=" + me + "&state=1");
            }
        }
        MainActivity main = ChatDriver.openMessages("13800000001", "Zhou@2024");
        ChatDriver.tap(main.findViewById(R.id.tab_contact));
        AppDriver.click(main.fragments[MainActivity.TAB_CONTACT].getView().findViewById(R.id.btRight));
        AppDriver.click(AppDriver.follow(FriendAddActivity.class, 5), R.id.rl_root_search);
        PhoneSearchActivity search = AppDriver.follow(PhoneSearchActivity.class, 5);
        ((EditText) search.findViewById(R.id.search_edittext)).setText(mobile);
        AppDriver.click(search, R.id.search_layout);
        PersonInfoActivity person = AppDriver.follow(PersonInfoActivity.class, 10);
        AppDriver.idleUntil(() -> "发消息".contentEquals(((TextView) person.findViewById(R.id.button_work)).getText()), 10);

        AppDriver.click(person, R.id.btRight);
        AppDriver.click(item(person.moreMenu, person.getString(R.string.delete_friend)));
        AppDriver.click(item((ActionMenu) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), person.getString(R.string.delete)));
        // the friend's one buddy row, 周明, is removed (state 2)
        AppDriver.idleUntil(() -> {
            try {
                return ChatDriver.friendServer("nuoyan/allow/buddy/queryBuddyList.do", "c_uid=" + friend + "&dateStr=&other=1").contains("\"state\":\"2\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10);
    }

    /** The row of a bottom menu that reads the text. */
    static View item(ActionMenu menu, String text) {
        for (int i = 0; i < menu.itemsLayout.getChildCount(); i++) {
            if (text.equals(((TextView) menu.itemsLayout.getChildAt(i)).getText().toString())) {
                return menu.itemsLayout.getChildAt(i);
            }
        }
        throw new AssertionError("no " + text + " in the menu");
    }

    static int row(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NewFriendsActivity.ApplyEntity && name.equals(((NewFriendsActivity.ApplyEntity) item).getShowName())
                    && "3".equals(((NewFriendsActivity.ApplyEntity) item).getState())) {
                return i;
            }
        }
        return -1;
    }

    /** Registers a person account with the user centre as its owner's phone does (SMS code read off the stand-in); its id. */
    static String registerPerson(String mobile) throws Exception {
        String uc = System.getProperty("standin.lab.USERCENTER");
        post(uc + "usercenter/app/syncuser/allow/sendCodeNew.do", "mobile=" + mobile + "&registertype=0&sendFlag=register");
        String sms = get(uc.substring(0, uc.indexOf("/uc/")) + "/_standin/sms?mobile=" + mobile);
        String code = sms.replaceAll("(?s).*\"code\"\\s*:\\s*\"([^\"]*)\".*", "$1");
        String answer = post(uc + "usercenter/app/syncuser/allow/registerNew.do", "mobile=" + mobile
                + "&registertype=0&password=" + app.util2.HashUtils.hash("Reg@2024x") + "&code=" + code + "&isAgree=1&sendType=register");
        return answer.replaceAll("(?s).*\"userId\"\\s*:\\s*\"([^\"]*)\".*", "$1");
    }

    private static String get(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static String post(String url, String form) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (java.io.OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return get(c);
    }

    private static String get(java.net.HttpURLConnection c) throws Exception {
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
