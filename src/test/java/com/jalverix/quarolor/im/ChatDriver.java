package com.jalverix.quarolor.im;

import app.chat.adapter.RecentListAdapter;

import com.jalverix.quarolor.im.ui.activity.GroupBuildCompanyActivity;
import com.jalverix.quarolor.im.ui.activity.GroupBuildContactActivity;
import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import app.call.ui3.MessageLongPressPopup;
import com.jalverix.quarolor.im.imservice.entity.RecentInfo;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.jalverix.quarolor.im.ui.activity.ChatMemberActivity;
import com.jalverix.quarolor.im.ui.activity.CompanyContactActivity;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.quarolor.data.entity.UserEntity;
import com.quarolor.data.entity.MessageEntity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.im.imservice.entity.TextRefContent;
import com.jalverix.quarolor.im.imservice.event.LoginEvent;
import com.jalverix.quarolor.im.imservice.event.SocketEvent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMSocketManager;
import com.jalverix.quarolor.im.imservice.service.IMService;
import com.jalverix.quarolor.im.model.Security;
import com.jalverix.quarolor.testing.AppDriver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import app.session.proto.ChatKind;
import app.session.proto.ChatMessage;
import app.session.proto.ClientType;
import app.session.proto.FriendRequest;
import app.session.proto.GroupType;
import app.session.proto.PageInfo2;
import app.session.proto.PageRecord;
import app.session.proto.SessionMode;
import app.session.proto.UserStatusInfo;
import app.util2.HashUtils;
import message.convert.MessageTypeConverter;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers of the chat jobs (not part of AppDriver, which is shared): the IM service handed to the app when it
 * binds it (Robolectric runs no bound services on its own), the way to the Messages tab after a login, and a second
 * user on the IM stand-in (Peer): a plain socket client speaking the app's framing with the app's own protobuf
 * messages and cipher, as the other user's phone would.
 */
public final class ChatDriver {
    private ChatDriver() {
    }

    /** Makes the app's bindService(IMService) get a running IMService, as the system does. */
    public static IMService bindImService() {
        Application app = RuntimeEnvironment.getApplication();
        IMService service = Robolectric.setupService(IMService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, IMService.class),
                new ComponentName(app, IMService.class), service.onBind(null));
        return service;
    }

    /** Logs in on the login screen, opens the main screen on the Messages tab ("home_which") and waits for the IM login. */
    public static MainActivity openMessages(String mobile, String password) {
        bindImService();
        AppDriver.login(mobile, password);
        LoginWatch watch = new LoginWatch();
        EventBus.getDefault().register(watch);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra(MainActivity.EXTRA_HOME_WHICH, MainActivity.TAB_MESSAGE);
            MainActivity main = AppDriver.open(MainActivity.class, intent);
            try {
                AppDriver.idleUntil(() -> watch.ok, 20);
            } catch (AssertionError e) {
                throw new AssertionError("no IM login: " + IMLoginManager.instance().getLoginStatus() + ", "
                        + IMSocketManager.instance().getSocketStatus() + ", events " + watch.events);
            }
            AppDriver.settle(500);
            return main;
        } finally {
            EventBus.getDefault().unregister(watch);
        }
    }

    /** A touch on a bottom tab of the main screen (AsnTabButton selects on touch). */
    public static void tap(View tab) {
        AppDriver.tap(tab);
    }

    /**
     * On the colleague picker the caller just started: the first company, the colleagues of the given IM ids, confirmed;
     * each screen's result handed back as the system does.
     */
    public static void pickColleagues(Activity caller, int... imIds) {
        Intent pickerIntent = AppDriver.nextStarted(5);
        GroupBuildContactActivity picker = AppDriver.open(GroupBuildContactActivity.class, pickerIntent);
        ListView companies = picker.findViewById(R.id.lv_company);
        companies.performItemClick(companies.getChildAt(0), 0, 0);
        Intent companyIntent = AppDriver.nextStarted(5);
        GroupBuildCompanyActivity company = AppDriver.open(GroupBuildCompanyActivity.class, companyIntent);
        ListView users = company.findViewById(R.id.listview);
        AppDriver.idleUntil(() -> users.getAdapter().getCount() >= 3, 10);
        for (int i = 0; i < users.getAdapter().getCount(); i++) {
            int imId = ((UserEntity) users.getAdapter().getItem(i)).getImId();
            for (int picked : imIds) {
                if (imId == picked) {
                    users.performItemClick(null, i, i);
                }
            }
        }
        AppDriver.click(company, R.id.comfirm);
        returnResult(picker, companyIntent, company);
        returnResult(caller, pickerIntent, picker);
    }

    /** Hands the result a finished screen set back to the screen that started it, as the system does. */
    public static void returnResult(Activity caller, Intent started, Activity finished) {
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppDriver.settle(200);
    }

    /** The row of the Messages tab with the session whose latest message holds the text; -1 if none. */
    public static int indexOf(MessageFragmentV3 messages, String sessionKey, String text) {
        for (int i = 0; i < messages.adapter.getItemCount(); i++) {
            RecentInfo info = messages.adapter.getData().get(i);
            if (info.getSessionKey().equals(sessionKey) && String.valueOf(info.getLatestMsgData()).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps a row of the Messages tab and opens the chat it starts. */
    public static ChatActivity openSession(MessageFragmentV3 messages, int position) {
        RecyclerView list = messages.recentList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        AppDriver.click(list.findViewHolderForAdapterPosition(position).itemView);
        return AppDriver.follow(ChatActivity.class, 5);
    }

    /** The peer's new group with the signed-in user and the peer's text in it, opened from the Messages tab; its member page. */
    public static ChatMemberActivity groupMembers(MainActivity main, Peer peer, String groupName, String text) throws IOException {
        int group = peer.createGroup(groupName, IMLoginManager.instance().getIMId());
        peer.sendGroupText(group, text);
        MessageFragmentV3 messages = (MessageFragmentV3) main.fragments[MainActivity.TAB_MESSAGE];
        AppDriver.idleUntil(() -> indexOf(messages, "2_" + group, text) >= 0, 10);
        ChatActivity chat = openSession(messages, indexOf(messages, "2_" + group, text));
        AppDriver.settle(500);
        AppDriver.click(chat, R.id.btRight);
        return AppDriver.follow(ChatMemberActivity.class, 5);
    }

    /** Whether the chat screen lists a message holding the text. */
    public static boolean shows(ChatActivity chat, String text) {
        for (Object item : chat.messageAdapter.getItems()) {
            if (item instanceof MessageEntity && String.valueOf(((MessageEntity) item).getContent()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Long-presses the view of the chat that shows the text (as a finger does on a message) and taps the entry of
     * the long-press menu with the given label ("a转发", "d收藏", ...).
     */
    public static void longPress(ChatActivity chat, String text, String action) {
        View target = holding(messageView(chat, text), text);
        if (target == null) {
            throw new AssertionError("no message view shows " + text);
        }
        longPress(target, action);
    }

    /** Long-presses the view (a message of the chat) and taps the entry of the long-press menu with the label. */
    public static void longPress(View target, String action) {
        target.performLongClick();
        AppDriver.settle(200);
        RecyclerView menu = MessageLongPressPopup.currentInstance.get().recyclerView;
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 800);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView label = menu.getChildAt(i).findViewById(R.id.tv_long_pop);
            if (action.substring(1).contentEquals(label.getText())) {
                AppDriver.click(menu.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no menu entry " + action);
    }

    /** Opens the chat's "+" panel and taps the entry with the label. */
    public static void panelItem(ChatActivity chat, String label) {
        AppDriver.click(chat, R.id.show_add_photo_btn);
        RecyclerView panel = chat.addPanelList;
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 600);
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (label.contentEquals(((TextView) panel.getChildAt(i).findViewById(R.id.panel_title)).getText())) {
                AppDriver.click(panel.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no panel entry " + label);
    }

    /** The row of the Messages tab at the position, as drawn. */
    public static RecentListAdapter.RecentHolder recentRow(MessageFragmentV3 messages, int position) {
        RecyclerView list = messages.recentList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return (RecentListAdapter.RecentHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The row of the chat that shows the text, scrolled into the chat's own window as a finger scrolls to it (the
     * window's next layout keeps it, so a tap's posted click still finds it attached), however long the history.
     */
    public static View messageView(ChatActivity chat, String text) {
        RecyclerView list = chat.messageList;
        List<Object> items = chat.messageAdapter.getItems();
        int at = 0;
        while (at < items.size() && !(items.get(at) instanceof MessageEntity
                && String.valueOf(((MessageEntity) items.get(at)).getContent()).contains(text))) {
            at++;
        }
        if (at == items.size()) {
            throw new AssertionError("no message holds " + text);
        }
        int position = at;
        list.scrollToPosition(position);
        AppDriver.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        if (!shown(row, text)) {
            throw new AssertionError("no message view shows " + text);
        }
        return row;
    }

    private static boolean shown(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shown(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static View holding(View view, String text) {
        if (view instanceof TextView && view.isLongClickable() && String.valueOf(((TextView) view).getText()).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = holding(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the positive button of the dialog shown last (the app's CustomDialog). */
    public static void confirm() {
        AppDriver.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton));
    }

    /** Contacts tab, the company row, then the colleague with the IM id: the profile screen it opens. */
    public static PersonInfoActivity openColleague(MainActivity main, int imId) {
        tap(main.findViewById(R.id.tab_contact));
        AppDriver.idleUntil(() -> main.findViewById(R.id.custom_listview) != null
                && ((ListView) main.findViewById(R.id.custom_listview)).getCount() > 0, 10);
        ((ListView) main.findViewById(R.id.custom_listview)).performItemClick(null, 0, 0);
        CompanyContactActivity company = AppDriver.follow(CompanyContactActivity.class, 5);
        ListView users = company.findViewById(R.id.listview);
        AppDriver.idleUntil(() -> position(users, imId) >= 0, 10);
        users.performItemClick(null, position(users, imId), 0);
        return AppDriver.follow(PersonInfoActivity.class, 5);
    }

    private static int position(ListView users, int imId) {
        for (int i = 0; users.getAdapter() != null && i < users.getAdapter().getCount(); i++) {
            if (((UserEntity) users.getAdapter().getItem(i)).getImId() == imId) {
                return i;
            }
        }
        return -1;
    }

    public static final class LoginWatch {
        public volatile boolean ok;
        public final List<Object> events = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Subscribe
        public void onLoginEvent(LoginEvent event) {
            events.add(event);
            ok |= event == LoginEvent.LOGIN_OK;
        }

        @Subscribe
        public void onSocketEvent(SocketEvent event) {
            events.add(event);
        }
    }

    /** A user of the user centre, logged in over HTTP and linked to the IM stand-in. */
    public static final class Peer implements Closeable {
        public final int id;
        public final String name;
        private final Socket socket;
        private final DataOutputStream out;
        private final BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();
        private int seq;

        private Peer(int id, String name, Socket socket) throws IOException {
            this.id = id;
            this.name = name;
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
            Thread reader = new Thread(this::read, "peer-" + id);
            reader.setDaemon(true);
            reader.start();
        }

        public static Peer login(String mobile, String password) throws IOException {
            JsonObject user = JsonParser.parseString(post(System.getProperty("standin.lab.USERCENTER")
                    + "usercenter/app/user/allow/login.do", "userName=" + mobile + "&passWord=" + HashUtils.hash(password)))
                    .getAsJsonObject().getAsJsonObject("user");
            String[] im = System.getProperty("standin.lab.IM").split(":");
            Peer peer = new Peer(user.get("cUserId").getAsInt(), user.get("cRealName").getAsString(),
                    new Socket(im[0], Integer.parseInt(im[1])));
            peer.send(1, 259, UserStatusInfo.newBuilder().setUserName(String.valueOf(peer.id))
                    .setNickname(new String(Security.getInstance().EncryptPass(user.get("token").getAsString())))
                    .setStatus(ChatKind.USER_STATUS_ONLINE).setClientType(ClientType.CLIENT_TYPE_ANDROID).build().toByteArray());
            byte[] reply = peer.await(1, 260, b -> true, 10);
            if (FriendRequest.parseFrom(CodedInputStream.newInstance(reply)).getRefuseReason() != SessionMode.REFUSE_REASON_NONE) {
                throw new IOException("IM login refused for " + mobile);
            }
            return peer;
        }

        /**
         * A system account of the IM server (ids under 1000: 10 OA notices, 13 service notices, 18-20 pushes) on its
         * own link, as the server's notifier sends from it; its account is put in the user centre's users if missing.
         */
        public static Peer system(int id, String name) throws IOException {
            standin.server.Store store = com.jalverix.quarolor.testing.StandInRunner.server().store();
            if (store.get("users", String.valueOf(id)) == null) {
                store.insert("users", standin.server.Json.obj("id", String.valueOf(id), "realName", name,
                        "token", "system-" + id));
            }
            String token = standin.server.Json.str(store.get("users", String.valueOf(id)), "token");
            String[] im = System.getProperty("standin.lab.IM").split(":");
            Peer peer = new Peer(id, name, new Socket(im[0], Integer.parseInt(im[1])));
            peer.send(1, 259, UserStatusInfo.newBuilder().setUserName(String.valueOf(id))
                    .setNickname(new String(Security.getInstance().EncryptPass(token)))
                    .setStatus(ChatKind.USER_STATUS_ONLINE).setClientType(ClientType.CLIENT_TYPE_ANDROID).build().toByteArray());
            peer.await(1, 260, b -> true, 10);
            return peer;
        }

        /** Sends a text message to a user, as the app's ChatActivity does (TextContent JSON, encrypted). */
        public void sendText(int to, String text) throws IOException {
            sendText(to, 1, text);
        }

        /** Sends a text message into a group. */
        public void sendGroupText(int group, String text) throws IOException {
            sendText(group, 17, text);
        }

        /** Creates a group with the given members (and this user), as IMGroupManager does; gives its id. */
        public int createGroup(String groupName, Integer... members) throws IOException {
            List<Integer> all = new ArrayList<>(Arrays.asList(members));
            all.add(id);
            send(4, 1029, PageInfo2.newBuilder().setPageNumber(id).setType(GroupType.GROUP_TYPE_TMP).setLabel(groupName)
                    .setNotes("").addAllNumbers(all).build().toByteArray());
            return PageRecord.parseFrom(CodedInputStream.newInstance(await(4, 1030, b -> true, 10))).getGroupId();
        }

        private void sendText(int to, int type, String text) throws IOException {
            sendJson(to, type, new Gson().toJson(TextRefContent.from(name, text, null)));
        }

        /** Sends a message whose content is the JSON (a file, a position, ...): type 1 to a user, 17 into a group. */
        public void sendJson(int to, int type, String json) throws IOException {
            send(3, 769, ChatMessage.newBuilder().setTimestamp(id).setSessionId(to).setMsgId(0)
                    .setPriority((int) (System.currentTimeMillis() / 1000)).setType(MessageTypeConverter.convertMsgType(type))
                    .setContent(ByteString.copyFrom(Security.getInstance().EncryptMsg(json))).build().toByteArray());
        }

        /** The decrypted content of the next message from the given sender that holds the text. */
        public String awaitText(int from, String text, int seconds) throws IOException {
            byte[] body = await(3, 769, b -> {
                ChatMessage m = parse(b);
                return m != null && m.getTimestamp() == from && content(m).contains(text);
            }, seconds);
            return content(parse(body));
        }

        /** The body of the next packet of the given command that passes the filter (others are dropped). */
        public byte[] await(int service, int command, Predicate<byte[]> filter, int seconds) throws IOException {
            long end = System.currentTimeMillis() + seconds * 1000L;
            try {
                while (System.currentTimeMillis() < end) {
                    Object[] p = received.poll(20, TimeUnit.MILLISECONDS);
                    if (p == null) {
                        // the app works on (its clock too) while the peer waits
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    } else if ((int) p[0] == service && (int) p[1] == command && filter.test((byte[]) p[2])) {
                        return (byte[]) p[2];
                    }
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            throw new AssertionError("no packet " + service + "/" + command + " in " + seconds + " s");
        }

        public synchronized void send(int service, int command, byte[] body) throws IOException {
            out.writeInt(16 + body.length);
            out.writeShort(1);
            out.writeShort(0);
            out.writeShort(service);
            out.writeShort(command);
            out.writeShort(++seq);
            out.writeShort(0);
            out.write(body);
            out.flush();
        }

        private void read() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int length = in.readInt();
                    in.readShort();
                    in.readShort();
                    int service = in.readUnsignedShort();
                    int command = in.readUnsignedShort();
                    in.readInt();
                    byte[] body = new byte[length - 16];
                    in.readFully(body);
                    received.add(new Object[]{service, command, body});
                }
            } catch (IOException closed) {
                // the link ended
            }
        }

        private static ChatMessage parse(byte[] body) {
            try {
                return ChatMessage.parseFrom(CodedInputStream.newInstance(body));
            } catch (IOException e) {
                return null;
            }
        }

        private static String content(ChatMessage m) {
            return new String(Security.getInstance().DecryptMsg(m.getContent().toStringUtf8()), StandardCharsets.UTF_8);
        }

        @Override
        public void close() throws IOException {
            socket.close();
        }
    }

    /** Keeps a file on the stand-in's file store (as an upload does) and gives the address the app downloads it from. */
    public static String hostFile(String name, byte[] data) throws IOException {
        standin.server.StandinServer server = com.jalverix.quarolor.testing.StandInRunner.server();
        String id = server.store().nextId();
        java.nio.file.Files.createDirectories(server.uploads().dir());
        java.nio.file.Files.write(server.uploads().dir().resolve(id), data);
        server.store().insert(standin.server.Uploads.TABLE, standin.server.Json.obj("id", id, "name", name,
                "contentType", "application/octet-stream", "size", data.length, "owner", "test"));
        return server.root() + "files/" + id + "/" + name;
    }

    /** A call of the friends server (FRIEND) as another user's phone makes it; the answer's text. */
    public static String friendServer(String path, String form) throws IOException {
        return post(System.getProperty("standin.lab.FRIEND") + path, form);
    }

    private static String post(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
