/*
 * Shows one chat conversation with a single user or a group, and lets the user read, send, reply
 * to, share and collect its messages. onCreate picks the session key from the intent, builds the
 * views and connects to the IM service; the service connection stores imService through the static
 * setter, and switchSession then resolves the peer entity, restores the draft and loads history
 * into MessageAdapter2. New, sent, recalled and deleted messages arrive as EventBus events and are
 * filtered by sessionKey before they touch the adapter. The input bar switches between keyboard,
 * voice recording, an emoji pager and an add panel, and permission grants resume voice, camera and
 * call actions through request codes. The helper callback classes reach the activity's state only
 * through the public static accessors below.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.DB.sp.ConfigurationSp;
import com.jalverix.quarolor.im.DB.sp.SystemConfigSp;
import com.jalverix.quarolor.im.bean.SessionRoomBean;
import com.jalverix.quarolor.im.bean.TPanelBean;
import com.jalverix.quarolor.im.imservice.entity.CallMessage;
import com.jalverix.quarolor.im.imservice.entity.CancelMessage;
import com.jalverix.quarolor.im.imservice.entity.CardMessage;
import com.jalverix.quarolor.im.imservice.entity.ConferenceMessage;
import com.jalverix.quarolor.im.imservice.entity.DeleteMessage;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.entity.MultiMessage;
import com.jalverix.quarolor.im.imservice.entity.PositionMessage;
import com.jalverix.quarolor.im.imservice.entity.TPositionContent;
import com.jalverix.quarolor.im.imservice.entity.TextContent;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.jalverix.quarolor.im.imservice.entity.TextRefContent;
import com.jalverix.quarolor.im.imservice.entity.UnreadEntity;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.event.CallEvent;
import com.jalverix.quarolor.im.imservice.event.ConferenceEvent;
import com.jalverix.quarolor.im.imservice.event.DefEmoEvent;
import com.jalverix.quarolor.im.imservice.event.GroupEvent;
import com.jalverix.quarolor.im.imservice.event.MessageEvent;
import com.jalverix.quarolor.im.imservice.event.MsgExtendEvent;
import com.jalverix.quarolor.im.imservice.event.PriorityEvent;
import com.jalverix.quarolor.im.imservice.event.SendNewMessageEvent;
import com.jalverix.quarolor.im.imservice.event.SessionEvent;
import com.jalverix.quarolor.im.imservice.event.UnreadEvent;
import com.jalverix.quarolor.im.imservice.event.UserInfoEvent;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;
import com.jalverix.quarolor.im.imservice.service.IMService;
import com.jalverix.quarolor.im.imservice.support.IMServiceConnector;
import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.jalverix.quarolor.im.ui.widget.DefEmoLayout;
import com.jalverix.quarolor.im.ui.widget.EmoLayout;
import com.jalverix.quarolor.im.ui.widget.message.CancelRenderView;
import com.jalverix.quarolor.im.ui.widget.message.FileRenderView;
import com.jalverix.quarolor.view.emojiRain.EmoRainView;
import com.jalverix.quarolor.view.funny.BulletChatView;
import com.google.gson.Gson;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.SessionEntity;
import com.quarolor.data.entity.UserEntity;

import app.prefs.LoginPrefs;
import app.util2.ArrayUtils;
import app.ui.widget.ConfirmDialog;
import app.core.common.config.FeatureSwitch;
import app.contact.db.UserCache;
import app.ui.adapter.BaseRecyclerAdapter;
import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.permission.PermissionUtils;
import app.chat.api.ImActionController;
import app.call.ui.CallController;
import app.session.proto.constant.ChatConstants;
import app.session.proto.SessionKeys;
import app.session.proto.ChatSession;
import app.chat.adapter.ChatPanelAdapter;
import app.chat.adapter.MessageAdapter2;
import app.chat.adapter.ViewGroupPagerAdapter;
import app.call.CallManager;
import app.call.CallSession;
import app.call.CallUtils;
import app.call.ConferenceManager;
import app.call.SensitiveContentAlert;
import app.ui.callbacks.MessageReceivedRunnable;
import app.ui.callbacks.ChatActivityRunnable;
import app.ui.callbacks.ChatCallCallback;
import app.ui.callbacks.ChatFocusChangeListener;
import app.ui.callbacks.ChatHistoryLoadTask;
import app.ui.callbacks.ChatInsertTextClickListener;
import app.ui.callbacks.ChatJoinDialogListener;
import app.ui.callbacks.ChatMessageRunnable;
import app.ui.callbacks.ChatMessageRunnable2;
import app.ui.callbacks.ChatMultiSelectClickListener;
import app.ui.callbacks.ChatRobotLoadCallback;
import app.ui.callbacks.ChatRoomCallback;
import app.ui.callbacks.ChatServiceConnector;
import app.ui.callbacks.ChatSessionCallback;
import app.ui.callbacks.ChatShareObserver;
import app.ui.callbacks.ChatShareRunnable;
import app.ui.callbacks.ChatShowKeyboardTask;
import app.ui.callbacks.ChatSoftInputHideTask;
import app.ui.callbacks.ChatSoftInputRunnable;
import app.ui.callbacks.ChatSoftInputShowTask;
import app.ui.callbacks.ChatSpanSizeLookup;
import app.ui.callbacks.ChatStringCallback;
import app.ui.callbacks.ChatUserLookupCallbackFalse;
import app.ui.callbacks.ChatUserLookupCallbackTrue;
import app.ui.callbacks.EmoPageChangeListener;
import app.ui.callbacks.EmoSelectListener;
import app.ui.callbacks.EmoticonSelectListener;
import app.ui.callbacks.GroupPreDataCallback3;
import app.ui.callbacks.KeyboardLayoutListener;
import app.ui.callbacks.MeetingInviteCallback;
import app.ui.callbacks.MessageLongClickListener;
import app.ui.callbacks.RefreshHandler;
import app.ui.callbacks.SaveMessagesTask;
import app.ui.callbacks.ChatScrollTask;
import app.ui.callbacks.SendMediaClickListener;
import app.ui.callbacks.SendRoomCallback;
import app.audio.AudioPlayer;
import app.chat.message.ui.ChatDataProvider;
import app.chat.message.ui.InputHelper;
import app.chat.message.ui.SmileyParser;
import app.chat.message.ui.UnreadReminderManager;
import app.call.ui3.GroupCallPopup;
import app.call.ui3.GroupGuidePopup;
import app.call.ui3.MessageLongPressPopup;
import app.call.ui3.RobotSelectPopup;
import app.chat.export.ChatHtmlExport;
import app.chat.export.FavoriteMessageUtils;
import app.util2.FileUtils;
import app.chat.export.IntentNavigator;
import app.chat.export.NetworkUtil;
import app.chat.export.RecordCameraHelper;
import app.chat.export.RoamManager;
import app.net.rx.MainThreadScheduler;
import app.home.popup.ActionMenu;
import app.util2.AppUtils;
import app.util.CallSmsUtils;
import app.util.DialogHelper;
import app.util.RecentPopup;
import app.util.ToastCallback;
import logging.Logger;
import app.util.text.StringUtils;
import app.labs.LabPreferences;
import app.image.PickerBuilder;
import app.media.picker.ImageFileUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrStableFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatActivity extends BaseEventActivity
        implements
        View.OnClickListener, View.OnTouchListener,
        TextWatcher,
        BaseRecyclerAdapter.ItemClickListener<TPanelBean>, CancelRenderView.OnEditAgainListener,
        MessageHelper.ModeStateListener, MessageHelper.ReplyListener, MessageHelper.UserRemindListener,
        GroupCallPopup.JoinListener, ToastCallback {

    /**
     * Request codes checked in onActivityResult. A favorites result re-sends the chosen message, a
     * member-screen result closes this chat, a remind result inserts @ mentions into the input,
     * and a position result sends a location message. The album picker (5), camera (3023), forward
     * (1004) and group call member picker (1007) use literal codes instead.
     */
    public static final int REQ_FAVORITE_OK = 1009;
    public static final int REQ_MEMBER_OK = 1002;
    public static final int REQ_REMIND_OK = 1005;
    public static final int POSITION_OK = 1006;
    public static final Logger logger = Logger.getLogger(ChatActivity.class);
    /**
     * Key built from the pair (0, 1). It stays in sessionKey until an intent supplies a key that
     * SessionKeys.isValid accepts.
     */
    public static final String defaultSessionKey = SessionKeys.buildSessionKey(0, 1);
    /**
     * Static, so the bound is shared by every ChatActivity in the process. showImagePastePopup
     * only looks for photos taken after this time, so an image that was offered once is not
     * offered again.
     */
    public static long lastPhotoScanTime = 0L;
    /**
     * Set true at the end of onCreate and false in onDestroy, so other code can tell whether a
     * chat screen currently exists.
     */
    public static boolean isActive;
    /**
     * Timestamp of the last clipboard item offered in the paste popup. Also static, so a clip
     * offered in one chat is not offered again in another.
     */
    public static long lastClipboardTime = 0L;
    public final int audioRequestCode = 1;
    public final int cameraRequestCode = 2;
    public final int storageRequestCode = 4;
    /**
     * Entry point for one-to-one calls. It starts calls, reports whether a call is already busy,
     * and requests the current group room state.
     */
    public final CallController callGuard = CallManager.getInstance();
    /**
     * A single ACTION_DOWN for the delete key. Helper classes get it through getDeleteKeyEvent so
     * they can delete from the input the way the keyboard's delete key does.
     */
    public final KeyEvent deleteKeyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
    public View topBar;
    public TextView titleStateView;
    public View refMessageLayout;
    /**
     * Read from the intent with a default of true. loadHistory passes it to RoamManager when no
     * target message is given.
     */
    public boolean needFromNet;
    /**
     * Null until switchSession runs. After that it is a UserEntity or a GroupEntity, and it may be
     * a placeholder built from the key with an id of Long.MAX_VALUE when the peer is unknown or
     * the group was deleted. Most methods below cast it by session type and assume it is set.
     */
    public ChatSession session;
    public MessageAdapter2 messageAdapter = null;
    public SessionRoomBean currentRoom = null;
    /**
     * Image path saved by the caller before asking for storage permission; onWriteSDGrant caches
     * it once code 4 is granted.
     */
    public String pendingPath;
    public GroupCallPopup callMembersPopup;
    public RelativeLayout rootLayout;
    public PtrStableFrameLayout refreshLayout;
    public RecyclerView messageList = null;
    public EditText messageInput = null;
    public TextView sendMessageBtn = null;
    public Button recordVoiceBtn = null;
    public ImageView keyboardBtn = null;
    public ImageView voiceBtn = null;
    public ImageView addPhotoBtn = null;
    public ImageView emoBtn = null;
    public GroupGuidePopup conferencePopup;
    /**
     * Updated from ConferenceAutoJoin events and read by helper classes through
     * isAutoJoinConference.
     */
    public boolean autoJoinConference;
    public ActionMenu customPopup;
    public EmoRainView emoRainView;
    public BulletChatView bulletChatView;
    public RobotSelectPopup onlineStatusView;
    public RelativeLayout otherLayout = null;
    public RelativeLayout emoLayout = null;
    public LinearLayoutManager layoutManager;
    public String sessionKey = defaultSessionKey;
    public float scrollOffset = 0.0f;
    /**
     * Starts at Integer.MIN_VALUE, so a real message id is never mistaken for the initial value.
     */
    public int lastMsgId = Integer.MIN_VALUE;
    public ViewGroup sharePanel;
    /**
     * Stored soft keyboard height for the current input method, in pixels; 0 means none is known
     * yet. When it is positive, initView sizes the panel below the input to match. When it is 0,
     * the add panel grid is kept hidden.
     */
    public int keyboardHeight = 0;
    public EmoLayout emoView = null;
    public DefEmoLayout defEmoView = null;
    public InputMethodManager inputMethodManager = null;
    /**
     * Tracks whether the soft keyboard is up. onClick uses it to decide whether tapping the emoji
     * or add button must first push the keyboard away.
     */
    public boolean softKeyboardOpen = false;
    public RecyclerView addPanelList = null;
    /**
     * Defaults to true. isPrivateGroup returns it only for group members who are not managers, and
     * switchSession sets it to false for single chats.
     */
    public boolean privateGroup = true;
    /**
     * Set in refreshTitleBar when the single-chat peer's cType is "1". switchSession passes it to
     * the add panel so that panel can offer different items.
     */
    public boolean customerSession = false;
    /**
     * True while the message list is in multi-select mode. In that mode back exits the mode, the
     * title shows the select title, and the share panel replaces the input bar.
     */
    public boolean selectMode = false;
    public IMServiceConnector imServiceConnector = new ChatServiceConnector(this);
    public IMService imService;
    public UserEntity loginUser;
    public Toast toast;
    /**
     * Holds either the recent-text popup or the recent-image popup, never both: both show methods
     * dismiss the previous one first. It is cleared on any click, on a touch outside it, and in
     * onStop.
     */
    public RecentPopup clipboardPopup = null;
    public EmoLayout.EmoItemClickListener emoItemListener = new EmoticonSelectListener(this);
    public DefEmoLayout.DefEmoItemClickListener defEmoItemListener = new EmoSelectListener(this);
    public View.OnFocusChangeListener focusListener = new ChatFocusChangeListener(this);
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);
    public View.OnClickListener modeClickListener = new ChatMultiSelectClickListener(this);
    public InputHelper inputHelper = null;
    public ViewPager emoPager;
    public LinearLayout emoTab0;
    public LinearLayout emoTab1;
    /**
     * Cleared on every session switch. Nothing else in this class sets it, so it is left to the
     * callbacks that decide whether sending is allowed.
     */
    public boolean canSend;
    public boolean enquireStay;
    /**
     * Id of the active input method, read from secure settings. It is the key under which
     * SystemConfigSp stores that keyboard's height.
     */
    public String defaultInputMethod;
    public SensitiveContentAlert promotionBanner;

    /**
     * Set in onStop and cleared by refreshSession. A plain onResume therefore checks the server
     * for missing messages only once after the screen has been stopped.
     */
    public boolean stopped = false;
    /**
     * Recorded in onPause as whether the last adapter item was visible, so helpers can decide
     * whether to stay pinned to the tail.
     */
    public boolean atBottom = false;
    /**
     * audioOnly and pendingRoomName are saved by requestCallPermissions so that onAudioVideoGrant
     * can start the call after the permission dialog returns.
     */
    public boolean audioOnly;
    public String pendingRoomName;
    public UnreadReminderManager messageCardHelper;
    public ChatDataProvider sessionRefresher;
    /**
     * Snapshot taken in beforeTextChanged. afterTextChanged compares it with the new text to
     * detect a single backspace or a newly typed '@'.
     */
    public String previousText;
    /**
     * Height last applied to both emoji layouts. Their pages are rebuilt only when the panel
     * height differs from this value.
     */
    public int emoHeight = 0;
    /**
     * Maps each mentioned member's IM id to the label inserted in the input, with key 0 meaning
     * the whole group. On send, the keys become the content's at_imid list and the labels are
     * rewritten by MessageHelper.convertAtNames.
     */
    public Map<Integer, String> atMentions = new HashMap<>();

    // Static accessors used by the helper callback classes.
    public static IMService setImService(ChatActivity activity, IMService acceptService) {
        // Each setter returns the value it stored, so a helper can assign and use the result in
        // the same expression.
        activity.imService = acceptService;
        return acceptService;
    }

    public static boolean setSoftKeyboardOpen(ChatActivity activity, boolean softKeyboardOpen) {
        activity.softKeyboardOpen = softKeyboardOpen;
        return softKeyboardOpen;
    }

    public static boolean setPrivateGroup(ChatActivity activity, boolean privateGroup) {
        activity.privateGroup = privateGroup;
        return privateGroup;
    }

    public static boolean setAutoJoinConference(ChatActivity activity, boolean autoJoinConference) {
        activity.autoJoinConference = autoJoinConference;
        return autoJoinConference;
    }

    public static ActionMenu setCustomPopup(ChatActivity activity, ActionMenu customPopup) {
        activity.customPopup = customPopup;
        return customPopup;
    }

    public static RobotSelectPopup setOnlineStatusView(ChatActivity activity, RobotSelectPopup onlineStatusView) {
        activity.onlineStatusView = onlineStatusView;
        return onlineStatusView;
    }

    public static SessionRoomBean setCurrentRoom(ChatActivity activity, SessionRoomBean currentRoom) {
        activity.currentRoom = currentRoom;
        return currentRoom;
    }

    public static GroupGuidePopup setConferencePopup(ChatActivity activity, GroupGuidePopup conferencePopup) {
        activity.conferencePopup = conferencePopup;
        return conferencePopup;
    }

    /**
     * This wrapper, and the refreshList, loadHistory and switchSession wrappers below, forward to
     * the activity's own methods so helpers can trigger them.
     */
    public static boolean checkGroupBanned(ChatActivity activity, boolean finishOnBan) {
        return activity.checkGroupBanned(finishOnBan);
    }

    public static void refreshList(ChatActivity activity, boolean scroll) {
        activity.refreshList(scroll);
    }

    public static void loadHistory(ChatActivity activity, MessageEntity entity) {
        activity.loadHistory(entity);
    }

    public static void switchSession(ChatActivity activity, MessageEntity entity) {
        activity.switchSession(entity);
    }

    public static void selectEmoTab(ChatActivity activity, int position) {
        activity.selectEmoTab(position);
    }

    public static void scrollToPositionWithOffset(ChatActivity activity, int position, int offset) {
        activity.scrollToPositionWithOffset(position, offset);
    }

    public static GroupCallPopup getVoiceCallPopup(ChatActivity activity) {
        return activity.callMembersPopup;
    }

    public static void shareOnPlatform(ChatActivity activity, Platform platform, String extraText, String imageUrl) {
        activity.shareOnPlatform(platform, extraText, imageUrl);
    }

    public static InputMethodManager getInputMethodManager(ChatActivity activity) {
        return activity.inputMethodManager;
    }

    public static EditText getMessageInput(ChatActivity activity) {
        return activity.messageInput;
    }

    public static KeyEvent getDeleteKeyEvent(ChatActivity activity) {
        return activity.deleteKeyEvent;
    }

    public static DefEmoLayout getDefEmoView(ChatActivity activity) {
        return activity.defEmoView;
    }

    public static ChatSession getSessionEntity(ChatActivity activity) {
        return activity.session;
    }

    public static IMService getImService(ChatActivity activity) {
        return activity.imService;
    }

    public static IMServiceConnector getImServiceConnector(ChatActivity activity) {
        return activity.imServiceConnector;
    }

    public static RelativeLayout getOtherLayout(ChatActivity activity) {
        return activity.otherLayout;
    }

    public static RelativeLayout getRootLayout(ChatActivity activity) {
        return activity.rootLayout;
    }

    public static String getDefaultInputMethod(ChatActivity activity) {
        return activity.defaultInputMethod;
    }

    public static RecyclerView getMessageList(ChatActivity activity) {
        return activity.messageList;
    }

    public static ActionMenu getCustomPopup(ChatActivity activity) {
        return activity.customPopup;
    }

    public static String getSessionKey(ChatActivity activity) {
        return activity.sessionKey;
    }

    public static RecyclerView getAddPanelList(ChatActivity activity) {
        return activity.addPanelList;
    }

    public static UserEntity getLoginUser(ChatActivity activity) {
        return activity.loginUser;
    }

    public static RobotSelectPopup getOnlineStatusView(ChatActivity activity) {
        return activity.onlineStatusView;
    }

    public static String getCurrentSessionKey(ChatActivity activity) {
        return activity.getSessionKey();
    }

    public static PtrStableFrameLayout getRefreshLayout(ChatActivity activity) {
        return activity.refreshLayout;
    }

    /**
     * Forwards to getLatestLocalMessageId, which falls back to MSG_ID_START - 1 when the session
     * has no latest id.
     */
    public static int getLatestMessageId(ChatActivity activity) {
        return activity.getLatestLocalMessageId();
    }

    public static LinearLayoutManager getLayoutManager(ChatActivity activity) {
        return activity.layoutManager;
    }

    public static boolean isAtBottom(ChatActivity activity) {
        return activity.atBottom;
    }

    public static UnreadReminderManager getMessageCardHelper(ChatActivity activity) {
        return activity.messageCardHelper;
    }

    public static SensitiveContentAlert getPromotionBanner(ChatActivity activity) {
        return activity.promotionBanner;
    }

    public static MessageAdapter2 getMessageAdapter(ChatActivity activity) {
        return activity.messageAdapter;
    }

    public static EmoRainView getEmoRainView(ChatActivity activity) {
        return activity.emoRainView;
    }

    public static BulletChatView getBulletChatView(ChatActivity activity) {
        return activity.bulletChatView;
    }

    /**
     * isForeground is inherited from the base activity.
     */
    public static boolean isInForeground(ChatActivity activity) {
        return activity.isForeground;
    }

    public static SessionRoomBean getCurrentRoom(ChatActivity activity) {
        return activity.currentRoom;
    }

    public static GroupGuidePopup getConferencePopup(ChatActivity activity) {
        return activity.conferencePopup;
    }

    public static View getTopBar(ChatActivity activity) {
        return activity.topBar;
    }

    public static boolean isAutoJoinConference(ChatActivity activity) {
        return activity.autoJoinConference;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A stable layout keeps the content size fixed when system bars change. The
        // keyboard-driven resizing is still handled by the ADJUST_RESIZE mode set in
        // initInputMethod.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setContentView(R.layout.act_chat_im);
        // Only a key that SessionKeys.isValid accepts replaces the default key. A missing or
        // malformed extra leaves defaultSessionKey in place.
        String incomingKey = getIntent().getStringExtra("chat_session_key");
        if (SessionKeys.isValid(incomingKey)) {
            sessionKey = incomingKey;
        }
        needFromNet = getIntent().getBooleanExtra("isNeedFromNet", true);
        enquireStay = getIntent().getBooleanExtra("Is_Enquire_Stay", false);
        loginUser = IMLoginManager.instance().getLoginInfo();
        // Must run before initView, because initView reads keyboardHeight to size otherLayout.
        initInputMethod();
        inputHelper = new InputHelper(this);
        initView();
        // Called after initView because it writes into messageInput, which initView looks up.
        applyPresetText();
        // Without a logged-in user the activity finishes without ever connecting to the service,
        // so imService and session stay null.
        if (loginUser == null) {
            finish();
        } else {
            imServiceConnector.connect(this);
        }
        isActive = true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A FLAG_FINISH extra of 1, or no logged-in user, closes the screen instead of reusing it.
        if (intent.getIntExtra("FLAG_FINISH", 0) == 1 || loginUser == null) {
            finish();
            return;
        }
        // Replacing the stored intent first means that getIntent() on the next lines, and the
        // target_location lookup in pushHistoryList, read the new extras rather than the ones from
        // launch.
        setIntent(intent);
        String target = intent.getStringExtra("chat_session_key");
        needFromNet = intent.getBooleanExtra("isNeedFromNet", true);
        MessageEntity msg = (MessageEntity) getIntent().getSerializableExtra("to_message");
        if (!SessionKeys.isValid(target)) {
            finish();
            return;
        }
        // If the service has not connected yet, nothing is loaded and sessionKey keeps its old
        // value, so the new target key is not stored.
        if (imService == null) {
            return;
        }
        // For the same chat, history is reloaded around the requested message. For a different
        // chat, the key is replaced, the unread marker is cleared with -1, and the whole session
        // is rebuilt.
        if (TextUtils.equals(sessionKey, target)) {
            loadHistory(msg);
        } else {
            sessionKey = target;
            setNewMsgId(-1);
            switchSession(msg);
        }
        messageInput.clearFocus();
    }

    /**
     * Any result other than RESULT_OK is ignored, except the mention picker: when it is
     * cancelled, the keyboard is still re-shown. Media, favorite, photo, position and call results
     * are all refused while the group is banned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK != resultCode) {
            if (requestCode == REQ_REMIND_OK) {
                scheduleDelayedUpdate();
            }
            return;
        }
        switch (requestCode) {
            // Request code 1 needs no work here.
            case 1:
                break;
            // Code 5 is the album picker started from the add panel with a limit of 9. Each path
            // becomes a video message if it ends in ".mp4", an image message if ImageFileUtil
            // accepts it with the original flag, and a file message otherwise. Each message is
            // shown at once, and then all of them are sent together in one sendMedias call.
            case 5:
                if (checkGroupBanned(false))
                    return;
                ArrayList<String> paths = data.getStringArrayListExtra("com.ns.zenratec.extra.PHOTO_PATHS");
                boolean isOriginal = data.getBooleanExtra("isOriginalMap", false);
                if (paths != null && !paths.isEmpty()) {
                    ArrayList<MessageEntity> msgList = new ArrayList<>();
                    for (String imagePath : paths) {
                        MessageEntity msg;
                        // The suffix check is case sensitive, so a path ending in ".MP4" is
                        // treated as an image or a file.
                        if (imagePath.endsWith(".mp4")) {
                            msg = VideoMessage.buildForSend(imagePath, loginUser, session);
                        } else {
                            if (ImageFileUtil.isValidImage(imagePath, isOriginal)) {
                                msg = ImageMessage.buildForSend(imagePath, loginUser, session);
                                ((ImageMessage) msg).setUseOrigin(isOriginal);
                            } else {
                                msg = FileMessage.buildForSend(imagePath, loginUser, session);
                            }
                        }
                        msgList.add(msg);
                        pushList(msg);
                    }
                    imService.getMessageManager().sendMedias(msgList);
                }
                break;
            // The member screen reports RESULT_OK when this chat should close, for example after
            // leaving the group there.
            case REQ_MEMBER_OK:
                finish();
                break;
            case REQ_FAVORITE_OK:
                if (checkGroupBanned(false))
                    return;
                // The favorite comes back as a stored message. fillSendInfo sets the current user
                // and sessionKey on it before it is re-sent and shown.
                MessageEntity favMsg = (MessageEntity) data.getSerializableExtra("message");
                if (favMsg != null) {
                    FavoriteMessageUtils.fillSendInfo(favMsg, loginUser, sessionKey);
                    IMMessageManager.instance().resendMessage(favMsg);
                    pushList(favMsg);
                }
                break;
            // 3023 is the camera screen opened by onCameraGrant. An empty path is ignored before
            // the ban check, and the recorded item is sent as a video or an image by the same
            // suffix test as the album case.
            case 3023:
                String photoPath = data.getStringExtra("path");
                if (!TextUtils.isEmpty(photoPath)) {
                    if (checkGroupBanned(false))
                        return;
                    MessageEntity photoMsg;
                    if (photoPath.endsWith(".mp4")) {
                        photoMsg = VideoMessage.buildForSend(photoPath, loginUser, session);
                    } else {
                        photoMsg = ImageMessage.buildForSend(photoPath, loginUser, session);
                    }
                    pushList(photoMsg);
                    imService.getMessageManager().sendSingleMedia(photoMsg);
                    messageInput.clearFocus();
                }
                break;
            // Code 1004 is the forward screen. Only a forward back into this same chat is added to
            // the visible list, and a null data intent is tolerated here.
            case 1004:
                MessageEntity forwardMsg = null;
                if (data != null) {
                    forwardMsg = (MessageEntity) data.getSerializableExtra("message");
                }
                if (forwardMsg != null && TextUtils.equals(getSessionKey(), forwardMsg.getSessionKey())) {
                    pushList(forwardMsg);
                }
                break;
            // Mention picker result. The last character of the input is deleted first; that is the
            // '@' typed to open the picker from afterTextChanged. Then either an all-member
            // mention is inserted with key 0, built from the group id that session.getImId
            // returns, or each selected member goes through remind, which skips the user's own
            // entry.
            case REQ_REMIND_OK:
                int selfId = session.getImId();
                ArrayList<UserEntity> selected = data.getParcelableArrayListExtra("selectList");
                boolean mentionAll = data.getBooleanExtra("isAll", false);
                Editable text = messageInput.getText();
                int lastIndex = text.length() - 1;
                if (lastIndex >= 0) {
                    text.delete(lastIndex, lastIndex + 1);
                }
                if (mentionAll) {
                    insertAtMention(0, MessageHelper.buildAtIdText(selfId, 0));
                } else if (selected != null) {
                    for (UserEntity member : selected) {
                        remind(member);
                    }
                }
                // The caret is moved to the end because insertAtMention appends at the end, not at
                // the old caret position.
                messageInput.setSelection(text.length());
                scheduleDelayedUpdate();
                break;
            case POSITION_OK:
                if (checkGroupBanned(false))
                    return;
                String positionJson = data.getStringExtra("position_message");
                // A position payload that TPositionContent cannot parse is dropped without sending
                // anything.
                if (TPositionContent.getTPositionContent(positionJson) == null) {
                    return;
                }
                PositionMessage pos = PositionMessage.buildForSend(positionJson, loginUser, session);
                IMMessageManager.instance().sendPosition(pos);
                pushList(pos);
                break;
            // 1007 is the group member picker opened for a voice call. The selected ids are joined
            // into pendingRoomName and requested with audioOnly false, which asks for both camera
            // and audio.
            case 1007:
                if (checkGroupBanned(false))
                    return;
                ArrayList<UserEntity> members = data.getParcelableArrayListExtra("group_soon_call_users");
                String joined = CallUtils.joinUserIds(members);
                requestCallPermissions(false, joined);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills the input from the ai_to_message_text extra, places the caret after it and posts the
     * keyboard task. An empty or missing extra leaves the input unchanged.
     */
    public final void applyPresetText() {
        String aiText = getIntent().getStringExtra("ai_to_message_text");
        if (!TextUtils.isEmpty(aiText)) {
            messageInput.setText(aiText);
            messageInput.setSelection(aiText.length());
            scheduleDelayedUpdate();
        }
    }

    @Override
    public void onBackPressed() {
        // In multi-select mode, back only leaves that mode and the activity stays open.
        if (selectMode) {
            onModeStateChange(false, 0);
            messageAdapter.setMultiSelectMode(false);
        } else {
            // Cancels the pending toast and resets the group call popup before the normal back
            // handling closes the activity.
            if (toast != null) {
                toast.cancel();
            }
            if (callMembersPopup != null && callMembersPopup.isShowing()) {
                callMembersPopup.resetAndDismiss();
            }
            super.onBackPressed();
        }
    }

    /**
     * Handler for the title bar's left button. It follows the same select-mode rule as back, and
     * otherwise hides the keyboard before finishing so the keyboard does not stay up over the
     * previous screen.
     */
    public final void onLeftClick() {
        if (selectMode) {
            onModeStateChange(false, 0);
            messageAdapter.setMultiSelectMode(false);
        } else {
            inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Tears down in reverse of setup: banner, service connection, adapter data, the static
        // isActive flag and the input helper, then the base class.
        promotionBanner.finish();
        imServiceConnector.disconnect(this);
        selectMode = false;
        messageAdapter.clear();
        isActive = false;
        inputHelper.release();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The server time request is made on every resume, even before the service has connected.
        IMMessageManager.instance().getServerTime();

        // Everything below needs imService, so the first resume after onCreate, which comes before
        // the connection, only does the time request.
        if (imService == null) {
            return;
        }
        updateUnreadState();
        refreshSession(false);
        // Tells each visible file row to refresh its download progress, since a transfer may have
        // advanced while the screen was paused. With an empty list both find methods return -1, so
        // the loop runs once for -1; findViewByPosition returns null for that and nothing happens.
        for (int i = layoutManager.findFirstVisibleItemPosition(); i <= layoutManager.findLastVisibleItemPosition(); i++) {
            View v = layoutManager.findViewByPosition(i);
            if (v instanceof FileRenderView) {
                ((FileRenderView) v).updateProgressState(true);
            }
        }
        refreshConferenceState();
    }

    /**
     * Needs imService. If there is no unread entry for this chat, the title count is left as it
     * is. A positive unread count also removes this chat's system notifications before the title
     * shows the total across all chats.
     */
    public final void updateUnreadState() {
        UnreadEntity unread = imService.getUnReadMsgManager().findUnread(sessionKey);
        if (unread == null) {
            return;
        }
        if (unread.getUnReadCnt() > 0) {
            imService.getNotificationManager().cancelSessionNotifications(sessionKey);
        }
        setTitleUnread(imService.getUnReadMsgManager().getTotalUnreadCount());
    }

    @Override
    public void onPause() {
        // For example, with 20 items and item 19 visible this is true. With an empty adapter both
        // sides are -1, so it is also true.
        atBottom = layoutManager.findLastVisibleItemPosition() == messageAdapter.getItemCount() - 1;
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
        // The typed text, the current mentions and the message shown in the reply reference are
        // saved as this chat's draft. The session's timestamp, in seconds since the epoch, is
        // bumped only when there is text, so an empty draft does not reorder the recent chat list.
        String workingText = messageInput.getText().toString();
        if (session != null) {
            MessageEntity replyTarget = MessageHelper.getMessageTag(refMessageLayout, R.id.ll_ref_message);
            MessageHelper.saveDraft(session, workingText, atMentions, replyTarget);
            if (!TextUtils.isEmpty(workingText)) {
                IMSessionManager.instance().updateSession(session, (int) (System.currentTimeMillis() / 1000L));
            }
        }
        if (conferencePopup != null && conferencePopup.isShowing()) {
            conferencePopup.dismiss();
        }
        // Popups tied to this window are closed before pausing, so none are left over the next
        // screen.
        MessageLongPressPopup.dismissCurrent();
        if (customPopup != null && customPopup.isShowing()) {
            customPopup.dismiss();
        }
        sessionRefresher.release();
        super.onPause();
    }

    @Override
    public void onStop() {
        // Stopping releases the audio player and marks the screen stopped, so the next onResume
        // asks refreshSession to look for missed messages.
        AudioPlayer.getInstance().release();
        dismissClipboardPopup();
        stopped = true;
        super.onStop();
    }

    public final void initInputMethod() {
        // ADJUST_RESIZE shrinks the window when the keyboard opens. The emoji and add buttons
        // switch to ADJUST_NOTHING while they swap the keyboard for a panel of the same height, so
        // the layout does not jump.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);

        // The preferences are initialized before the per-keyboard height is read from them.
        SystemConfigSp.instance().init(this);
        defaultInputMethod = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);

        // The height is stored per input method id, so switching keyboards can give a different
        // value, or 0 if that keyboard has not been measured.
        keyboardHeight = SystemConfigSp.instance().getIntConfig(defaultInputMethod);
    }

    public final void refreshTitleBar() {
        // In select mode the title bar shows only the selection title, with every side button
        // hidden.
        if (selectMode) {
            titleBar.showSelectModeTitle();
            titleBar.hideRightButton2();
            titleBar.getRightButton().setVisibility(View.GONE);
            titleBar.getLeftButton().setVisibility(View.GONE);
            return;
        }
        titleBar.getLeftButton().setVisibility(View.VISIBLE);
        titleBar.getLeftIcon().setVisibility(View.VISIBLE);
        titleBar.setOnButtonClickListener(this);
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        titleBar.setTitleMode(6);
        titleStateView.setVisibility(View.GONE);
        // The member count label starts hidden and is shown only for a group the user belongs to.
        TextView countView = (TextView) this.findViewById(R.id.tv_count);

        countView.setVisibility(View.GONE);
        if (session.isGroupSession()) {
            GroupEntity groupEntity = (GroupEntity) session;
            titleBar.hideRightButton2();
            // An empty member list, as in the placeholder built by switchSession or onGroupEvent,
            // shows only the name, with no right button and no clickable title.
            if (groupEntity.getlistGroupMemberIds().isEmpty()) {
                titleBar.setTitle(groupEntity.getMainName());
                titleBar.getRightButton().setVisibility(View.GONE);
                titleBar.getTitleLayout().setOnClickListener(null);
            } else if (groupEntity.getlistGroupMemberIds().contains(loginUser.getImId())) {
                int memberCount = IMGroupManager.instance().getGroupMembers(groupEntity.getImId()).size();
                if (memberCount > 0) {
                    countView.setVisibility(View.VISIBLE);
                    countView.setText(String.format("(%s)", memberCount));
                }
                if ("default_group_name".equals(groupEntity.getMainName())) {
                    titleBar.setTitle(getResources().getString(R.string.group_chat_title));
                } else {
                    titleBar.setTitle(groupEntity.getMainName());
                }
                titleBar.setRightButton(R.mipmap.im_right_btn_group, this);
                // Only groups of type 2 get a second right button. A finance group gets the movie
                // button when its tGroupType is 2 and none otherwise; any other type-2 group gets
                // the conference button only when the feature switch allows it.
                if (groupEntity.getGroupType() == 2) {
                    if (IMGroupManager.instance().findFinanceGroup(groupEntity.getImId()) != null) {
                        if (groupEntity.gettGroupType().getType() == 2) {
                            titleBar.setSecondRightButton(R.mipmap.im_right_btn_movie, this);
                        } else {
                            titleBar.removeRightButton2();
                        }
                    } else {
                        if (FeatureSwitch.isConferenceEnabled()) {
                            titleBar.setSecondRightButton(R.mipmap.im_right_btn_conference, this);
                        } else {
                            titleBar.removeRightButton2();
                        }
                    }
                }
            } else {
                if ("default_group_name".equals(groupEntity.getMainName())) {
                    titleBar.setTitle(getResources().getString(R.string.group_chat_title_out));
                } else {
                    titleBar.setTitle(String.format(getResources().getString(R.string.group_which_chat_out), groupEntity
                            .getMainName()));
                }
                titleBar.getRightButton().setVisibility(View.GONE);
                titleBar.getTitleLayout().setOnClickListener(null);
            }
        } else if (session.getType() == 1) {
            titleBar.setTitle(((UserEntity) session).getShowName());
            int userIMID = session.getImId();
            if (UserCache.getInstance().getContact(userIMID) == null && UserCache.getInstance().findUserInCompany(userIMID, null) == null) {
                titleBar.getRightButton().setVisibility(View.GONE);
                titleBar.getTitleLayout().setOnClickListener(null);
                titleBar.hideRightButton2();
                return;
            }
            // Loads into titleStateView, which was hidden above.
            ImActionController.getInstance().loadImageInto(this, ((UserEntity) session).getUserId(), titleStateView);
            String phone = UserCache.getInstance().getPhone((UserEntity) session);
            // The second button is a call button and is shown only when a phone number is known
            // for the peer.
            if (TextUtils.isEmpty(phone)) {
                titleBar.hideRightButton2();
            } else {
                titleBar.setSecondRightButton(R.mipmap.chat_call, this);
            }
            titleBar.setRightButton(R.mipmap.im_right_btn_user, this);
            if ("1".equals(((UserEntity) session).getcType())) {
                customerSession = true;
            }
        }
        // A current user whose employee id is "-1" never gets right buttons or a clickable title,
        // whatever the session type.
        if ("-1".equals(LoginPrefs.getCurrentUser(this).getEmployeeId())) {
            titleBar.getRightButton().setVisibility(View.GONE);
            titleBar.getTitleLayout().setOnClickListener(null);
            titleBar.hideRightButton2();
        }
    }

    /**
     * Group managers get false whatever the flag says, other members get privateGroup, and single
     * chats get false. For example, a manager of a group with the flag set still gets false.
     */
    public boolean isPrivateGroup() {
        if (session.isGroupSession()) {
            GroupEntity groupEntity = (GroupEntity) session;
            if (groupEntity.isManager(IMLoginManager.instance().getIMId())) {
                return false;
            }
            return privateGroup;
        }
        return false;
    }

    public final void initView() {
        getDefaultTitleBar();
        emoRainView = (EmoRainView) this.findViewById(R.id.rain);
        bulletChatView = (BulletChatView) this.findViewById(R.id.bullet);
        topBar = findViewById(R.id.topbar);
        rootLayout = (RelativeLayout) findViewById(R.id.chat_activity_root);
        refreshLayout = (PtrStableFrameLayout) findViewById(R.id.refresh);
        messageList = (RecyclerView) findViewById(R.id.message_list);
        titleStateView = (TextView) findViewById(R.id.tvTitleState);
        refMessageLayout = findViewById(R.id.ll_ref_message);
        layoutManager = new LinearLayoutManager(this);
        messageList.setLayoutManager(layoutManager);
        // This 120 ms change duration is overwritten with 0 a few lines below, once the adapter is
        // attached.
        messageList.getItemAnimator().setChangeDuration(120L);

        messageList.setOnTouchListener(this);
        messageList.setOnLongClickListener(new MessageLongClickListener(this));

        messageAdapter = new MessageAdapter2(this);
        // Registers the adapter with the base activity's change views before the listeners are
        // attached.
        addChangeView(messageAdapter);
        messageAdapter.setMessageEventListener(this);
        messageAdapter.setReplyListener(this);
        messageAdapter.setModeStateListener(this);

        // All item animations are zero length and change animations are turned off, so postRefresh
        // redraws a row in place with no cross-fade.
        messageList.getItemAnimator().setChangeDuration(0L);
        messageList.getItemAnimator().setAddDuration(0L);
        messageList.getItemAnimator().setMoveDuration(0L);
        messageList.getItemAnimator().setRemoveDuration(0L);
        ((SimpleItemAnimator) messageList.getItemAnimator()).setSupportsChangeAnimations(false);
        messageList.setAdapter(messageAdapter);
        // Pull-to-refresh on the list is handled by RefreshHandler, and its result comes back as
        // HISTORY_MSG_OBTAIN in onMessageEvent.
        refreshLayout.setPtrHandler(new RefreshHandler(this));

        sendMessageBtn = (TextView) findViewById(R.id.send_message_btn);
        recordVoiceBtn = (Button) findViewById(R.id.record_voice_btn);
        voiceBtn = (ImageView) findViewById(R.id.voice_btn);

        messageInput = (EditText) findViewById(R.id.message_text);
        // Places the input between the voice button on its left and the emoji button on its right.
        RelativeLayout.LayoutParams pm = (RelativeLayout.LayoutParams) messageInput.getLayoutParams();
        pm.addRule(RelativeLayout.LEFT_OF, R.id.show_emo_btn);
        pm.addRule(RelativeLayout.RIGHT_OF, R.id.voice_btn);

        keyboardBtn = (ImageView) findViewById(R.id.show_keyboard_btn);
        addPhotoBtn = (ImageView) findViewById(R.id.show_add_photo_btn);
        emoBtn = (ImageView) findViewById(R.id.show_emo_btn);
        messageInput.setOnFocusChangeListener(focusListener);
        messageInput.setOnClickListener(this);
        addPhotoBtn.setOnClickListener(this);
        emoBtn.setOnClickListener(this);
        keyboardBtn.setOnClickListener(this);
        voiceBtn.setOnClickListener(this);

        recordVoiceBtn.setOnTouchListener(this);
        sendMessageBtn.setOnClickListener(this);

        otherLayout = (RelativeLayout) findViewById(R.id.other_layout);
        // A known keyboard height sizes the emoji and add panel container to match, so swapping
        // the keyboard for a panel keeps the list height the same.
        if (keyboardHeight > 0) {
            ViewGroup.LayoutParams params = otherLayout.getLayoutParams();
            params.height = keyboardHeight;
        }
        addPanelList = (RecyclerView) findViewById(R.id.add_others_panel);
        // The add panel is a grid of 4 columns. Its taps come back to onItemClick, keyed by each
        // item's image resource.
        addPanelList.setLayoutManager(new GridLayoutManager(this, 4));
        BaseRecyclerAdapter<TPanelBean> panelAdapter = new ChatPanelAdapter(this);
        panelAdapter.setItemClickListener(this);
        addPanelList.setAdapter(panelAdapter);

        sharePanel = (ViewGroup) findViewById(R.id.share_panel);

        emoLayout = (RelativeLayout) findViewById(R.id.emo_layout);
        emoView = new EmoLayout(this);
        defEmoView = new DefEmoLayout(this);
        emoView.setOnEmoGridViewItemClick(emoItemListener);
        defEmoView.setOnEmoGridViewItemClick(defEmoItemListener);
        emoPager = (ViewPager) findViewById(R.id.emo_viewpager);
        // Page 0 is emoView and page 1 is defEmoView, which matches the indices selectEmoTab and
        // the tab clicks use.
        emoPager.setAdapter(new ViewGroupPagerAdapter(emoView, defEmoView));
        emoPager.addOnPageChangeListener(new EmoPageChangeListener(this));
        emoTab0 = (LinearLayout) findViewById(R.id.emo_0);
        emoTab0.setOnClickListener(this);
        emoTab1 = (LinearLayout) findViewById(R.id.emo_1);
        emoTab1.setOnClickListener(this);

        // KeyboardLayoutListener watches the root's layout changes to follow the keyboard's height
        // and visibility.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        callMembersPopup = new GroupCallPopup(this);
        callMembersPopup.setJoinListener(this);

        promotionBanner = SensitiveContentAlert.create(this, findViewById(R.id.ll_content_top_promotion));

        if (enquireStay) {
            DialogHelper.showForwardStopDialog(this);
        }
        // Created with the key from onCreate; switchSession rebinds it to each new key.
        messageCardHelper = new UnreadReminderManager(this, sessionKey);
        sessionRefresher = new ChatDataProvider(this);
        // The same provider is shared with the adapter and is released in onPause.
        messageAdapter.setDataProvider(sessionRefresher);
    }

    /**
     * Code 3, requested by requestCallPermissions. If the plain call cannot start, the call is
     * retried with the saved room name; if that also fails, the manager's busy message is shown.
     */
    @PermissionGranted(requestCode = 3)
    private void onAudioVideoGrant() {
        if (!callGuard.startCall(this, getSessionKey(), audioOnly)) {
            if (!callGuard.startCallWithExtra(this, getSessionKey(), audioOnly, pendingRoomName)) {
                showToast(CallManager.getInstance().getBusyMessage());
            }
        }
    }

    @PermissionGranted(requestCode = 4)
    public void onWriteSDGrant() {
        AppUtils.cacheImage(this, pendingPath);
    }

    /**
     * Code 1, the microphone grant from the voice button. It refuses while any call is busy or
     * while RecordCameraHelper reports source type 3, and otherwise replaces the text input with
     * the hold-to-record button and hides the bottom panel.
     */
    @PermissionGranted(requestCode = 1)
    private void onAudioGrant() {
        if (callGuard.isBusy()) {
            showToast(CallManager.getInstance().getBusyMessage());
            return;
        }
        if (RecordCameraHelper.getSourceType() == 3) {
            showToast("你已经在会议通话中");
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(),
                0);
        messageInput.setVisibility(View.GONE);
        voiceBtn.setVisibility(View.GONE);
        recordVoiceBtn.setVisibility(View.VISIBLE);
        keyboardBtn.setVisibility(View.VISIBLE);
        otherLayout.setVisibility(View.GONE);
    }

    /**
     * Code 2 needs both camera and microphone, with the same busy and source-type-3 checks. The
     * camera result arrives in onActivityResult as 3023.
     */
    @PermissionGranted(requestCode = 2)
    private void onCameraGrant() {
        if (callGuard.isBusy()) {
            showToast(CallManager.getInstance().getBusyMessage());
            return;
        }
        if (RecordCameraHelper.getSourceType() == 3) {
            showToast("你已经在会议通话中");
            return;
        }
        IntentNavigator.openChatCamera(this, 3023);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Saved for afterTextChanged, which only receives the text after the edit.
        this.previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A non-empty input shows the send button in place of the add button; an empty one does
        // the reverse.
        if (s.length() > 0) {
            sendMessageBtn.setVisibility(View.VISIBLE);
            addPhotoBtn.setVisibility(View.GONE);
        } else {
            addPhotoBtn.setVisibility(View.VISIBLE);
            sendMessageBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deletes a whole mention with one backspace. It applies when the old text ended with a
        // space and exactly one character was removed. For example, "hi @Ann " becomes "hi @Ann";
        // with the space added back it ends with the label "@Ann ", so the input is reset to the
        // first 8 - 5 = 3 characters, "hi ". The map entry is dropped only if that label no longer
        // appears in the rest of the text.
        String editedText = previousText;
        if (editedText.endsWith(" ") && editedText.length() - s.length() == 1) {
            editedText = s.toString() + " ";
            Iterator<Map.Entry<Integer, String>> iterator = atMentions.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> mention = iterator.next();
                String atLabel = mention.getValue();
                if (editedText.endsWith(atLabel)) {
                    CharSequence newText = s.subSequence(0, editedText.length() - atLabel.length());
                    // setText calls this watcher again, but the snapshot then no longer ends with
                    // a space, so the call does not loop.
                    messageInput.setText(newText);
                    messageInput.setSelection(messageInput.length());
                    if (!newText.toString().contains(atLabel)) {
                        atMentions.remove(mention.getKey());
                    }
                    // Only the first matching label is removed, and the '@' check below is skipped
                    // for this edit.
                    break;
                }
            }
            return;
        }
        // The member picker opens only when a new '@' was typed at the end (the text grew) in a
        // group session (type 2). Its result goes to REQ_REMIND_OK, which removes this '@' again.
        if (s.length() > 0 && s.charAt(s.length() - 1) == '@') {
            if (s.length() > editedText.length() && session != null && session.getType() == 2) {
                IntentNavigator.openContacts(this, session.getImId(), REQ_REMIND_OK);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Dismisses the paste popup when a touch starts outside its content rect. The check uses
        // on-screen coordinates of the content against the raw event coordinates.
        if (clipboardPopup != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View contentView = clipboardPopup.getContentView();
            int[] location = new int[2];
            contentView.getLocationOnScreen(location);
            Rect contentRect = new Rect(location[0], location[1],
                    location[0] + contentView.getWidth(), location[1] + contentView.getHeight());
            if (!contentRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                dismissClipboardPopup();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            // A touch on the list takes focus from the input and hides both the panel and the
            // keyboard. Returning false lets the list still scroll.
            case R.id.message_list:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    messageInput.clearFocus();
                    messageList.requestFocus();
                    if (otherLayout.isShown()) {
                        otherLayout.setVisibility(View.GONE);
                    }
                    inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                }
                break;
            case R.id.record_voice_btn:
                // Recording is refused while a conference exists or the media source type is 3.
                // Returning false here means the button receives no further handling for the
                // touch.
                if (ConferenceManager.getInstance() != null) {
                    AppUtils.showToast(this, "正在语音通话，请稍后再试");
                    return false;
                } else if (RecordCameraHelper.getSourceType() == 3) {
                    AppUtils.showToast(this, "你已经在会议通话中");
                    return false;
                }
                // All recording gestures on the button are handled by InputHelper.
                inputHelper.handleRecordTouch(recordVoiceBtn, event);
                break;
        }
        return false;
    }

    @Override
    public void editAgain(TextMessage message) {
        if (selectMode) return;
        TextContent textContent = TextRefContent.from(message.getContent());
        if (textContent == null) {
            textContent = new TextContent("", message.getContent());
        }
        applyDraft(textContent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any click first closes the paste popup, so it never stays over a panel that the click
        // opens.
        dismissClipboardPopup();
        switch (id) {
            case R.id.btLeft:
                onLeftClick();
                break;
            case R.id.btRight:
                // The member screen opens only outside select mode and only for a peer the session
                // manager knows. Its RESULT_OK closes this chat.
                if (!selectMode && IMSessionManager.instance().findPeerEntity(sessionKey) != null) {
                    IntentNavigator.openChatMember(this, sessionKey, REQ_MEMBER_OK);
                }
                break;
            case R.id.btRight2:
                if (checkGroupBanned(false)) return;
                // For a single chat the second right button calls the user (openUserCard). For a
                // finance group it opens group management. For other groups it starts or joins a
                // group call, checked in this order: an existing conference, an active room, a
                // busy call, a showing call popup, and media source type 3.
                if (session.getType() == 1) {
                    openUserCard();
                } else {
                    GroupEntity groupEntity = (GroupEntity) session;
                    if (IMGroupManager.instance().findFinanceGroup(groupEntity.getImId()) != null) {
                        IntentNavigator.openGroupManager(this, groupEntity.getImId());
                    } else {
                        if (ConferenceManager.getInstance() == null) {
                            if (currentRoom == null) {
                                if (CallManager.getInstance().isBusy()) {
                                    Toast.makeText(this, "您正在进行音视频通话", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (callMembersPopup != null && callMembersPopup.isShowing()) {
                                    Toast.makeText(this, "当前群正在进行音视频通话", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (RecordCameraHelper.getSourceType() == 3) {
                                    Toast.makeText(this, "你已经在会议通话中", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                IntentNavigator.openGroupAllMember(this, groupEntity.getImId());
                            } else {
                                Toast.makeText(this, "当前群正在进行多人会议", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // If the current conference belongs to this group, the button joins
                            // it. A conference in another group only shows a toast.
                            if (ConferenceManager.getInstance().groupId == session.getImId()) {
                                onClickJoin();
                            } else {
                                Toast.makeText(this, "您正在进行多人会议", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                break;
            case R.id.show_keyboard_btn:
                recordVoiceBtn.setVisibility(View.GONE);
                keyboardBtn.setVisibility(View.GONE);
                messageInput.setVisibility(View.VISIBLE);
                voiceBtn.setVisibility(View.VISIBLE);
                emoBtn.setVisibility(View.VISIBLE);
                break;
            case R.id.message_text:
                // Tapping the input lets the keyboard open. ChatSoftInputRunnable runs 500 ms
                // later, once the keyboard has had time to appear, and the list is scrolled to its
                // tail.
                otherLayout.postDelayed(new ChatSoftInputRunnable(this), 500);
                softKeyboardOpen = true;
                UnreadReminderManager.hideDownIconSafely(messageCardHelper);
                refreshList(true);
                break;
            case R.id.voice_btn:
                if (checkGroupBanned(false))
                    return;
                // The microphone request returns through onAudioGrant (code 1), which switches to
                // recording mode.
                PermissionRequester audioRequester = PermissionRequester.with(this);
                audioRequester.setRequestCode(1);
                audioRequester.setPermissions(new String[]{"android.permission.RECORD_AUDIO"});
                audioRequester.request();
                break;
            // Four cases. If the add panel shows and the keyboard is closed, the emoji pages take
            // its place. If the keyboard is open, the window stops resizing, the panel is shown
            // and the keyboard is toggled away. If emojis already show, the keyboard is toggled
            // back and ChatSoftInputHideTask runs after 500 ms. Otherwise the emoji panel is
            // simply shown.
            case R.id.show_emo_btn:
                ImActionController.getInstance().queryEmoTime();
                recordVoiceBtn.setVisibility(View.GONE);
                keyboardBtn.setVisibility(View.GONE);
                messageInput.setVisibility(View.VISIBLE);
                voiceBtn.setVisibility(View.VISIBLE);
                emoBtn.setVisibility(View.VISIBLE);
                if (addPanelList.isShown() && !softKeyboardOpen) {
                    otherLayout.setVisibility(View.VISIBLE);
                    emoLayout.setVisibility(View.VISIBLE);
                    // Rebuilding the emoji pages is costly, so it happens only when the container
                    // height differs from the last one used.
                    if (emoHeight != otherLayout.getLayoutParams().height) {
                        emoHeight = otherLayout.getLayoutParams().height;
                        emoView.setEmoHeight(emoHeight);
                        emoView.refreshPages();
                        defEmoView.setEmoHeight(emoHeight);
                        defEmoView.refreshPages();
                    }
                    messageInput.requestFocus();
                } else if (softKeyboardOpen) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    otherLayout.setVisibility(View.VISIBLE);
                    emoLayout.setVisibility(View.VISIBLE);
                    if (emoHeight != otherLayout.getLayoutParams().height) {
                        emoHeight = otherLayout.getLayoutParams().height;
                        emoView.setEmoHeight(emoHeight);
                        emoView.refreshPages();
                        defEmoView.setEmoHeight(emoHeight);
                        defEmoView.refreshPages();
                    }
                    messageInput.requestFocus();
                    // toggleSoftInputFromWindow flips the keyboard's state, so while the keyboard
                    // is open this call closes it.
                    inputMethodManager.toggleSoftInputFromWindow(messageInput.getWindowToken(),
                            InputMethodManager.SHOW_IMPLICIT, 0);
                } else if (otherLayout.getVisibility() == View.VISIBLE && emoLayout.getVisibility() == View.VISIBLE) {
                    inputMethodManager.toggleSoftInputFromWindow(messageInput.getWindowToken(),
                            InputMethodManager.SHOW_IMPLICIT, 0);
                    otherLayout.postDelayed(new ChatSoftInputHideTask(this), 500);
                } else {
                    otherLayout.setVisibility(View.VISIBLE);
                    emoLayout.setVisibility(View.VISIBLE);
                    if (emoHeight != otherLayout.getLayoutParams().height) {
                        emoHeight = otherLayout.getLayoutParams().height;
                        emoView.setEmoHeight(emoHeight);
                        emoView.refreshPages();
                        defEmoView.setEmoHeight(emoHeight);
                        defEmoView.refreshPages();
                    }
                    messageInput.requestFocus();
                }
                // The emoji and add contents share otherLayout, so opening emojis always hides the
                // add grid.
                addPanelList.setVisibility(View.GONE);
                refreshList(true);
                break;
            case R.id.show_add_photo_btn:
                recordVoiceBtn.setVisibility(View.GONE);
                keyboardBtn.setVisibility(View.GONE);
                messageInput.setVisibility(View.VISIBLE);
                voiceBtn.setVisibility(View.VISIBLE);
                emoBtn.setVisibility(View.VISIBLE);
                ((ChatPanelAdapter) addPanelList.getAdapter()).setPanelHeight(otherLayout
                        .getLayoutParams()
                        .height);
                if (emoLayout.isShown() && !softKeyboardOpen) {
                    // With no known keyboard height, the grid stays hidden even though the add
                    // button was pressed.
                    if (keyboardHeight == 0) {
                        addPanelList.setVisibility(View.GONE);
                    } else {
                        otherLayout.setVisibility(View.VISIBLE);
                        addPanelList.setVisibility(View.VISIBLE);
                    }
                } else if (softKeyboardOpen) {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                    otherLayout.setVisibility(View.VISIBLE);
                    if (keyboardHeight == 0) {
                        addPanelList.setVisibility(View.GONE);
                    } else {
                        addPanelList.setVisibility(View.VISIBLE);
                    }
                    inputMethodManager.toggleSoftInputFromWindow(messageInput.getWindowToken(),
                            InputMethodManager.SHOW_IMPLICIT, 0);
                } else if (otherLayout.getVisibility() == View.VISIBLE && addPanelList.getVisibility() == View.VISIBLE) {
                    inputMethodManager.toggleSoftInputFromWindow(messageInput.getWindowToken(),
                            InputMethodManager.SHOW_IMPLICIT, 0);
                    otherLayout.postDelayed(new ChatSoftInputShowTask(this), 500);
                } else {
                    otherLayout.setVisibility(View.VISIBLE);
                    addPanelList.setVisibility(View.VISIBLE);
                }
                emoLayout.setVisibility(View.GONE);
                refreshList(true);
                // After the panel opens, the most recent photo from the last 30 seconds is offered
                // after 600 ms.
                showImagePastePopup(600);
                break;
            case R.id.send_message_btn:
                sendMessage();
                break;
            case R.id.emo_0:
                selectEmoTab(0);
                break;
            case R.id.emo_1:
                selectEmoTab(1);
                break;
            default:
                break;
        }
    }


    public final void sendMessage() {
        if (checkGroupBanned(false))
            return;
        String orgText = messageInput.getText().toString();
        AppUtils.identity(orgText);
        // Input made only of whitespace is refused with a toast and the input is left as it was.
        if (orgText.trim().isEmpty()) {
            Toast.makeText(this, getResources().getString(R.string.message_null), Toast.LENGTH_LONG).show();
            return;
        }
        // Mentions whose labels were edited out of the text are dropped before their ids are
        // collected.
        MessageHelper.removeUnmatchedAts(orgText, atMentions);
        int[] atImIds = ArrayUtils.toIntArray(atMentions.keySet().toArray(new Integer[0]));
        String textMsg = MessageHelper.convertAtNames(orgText, session, atMentions);
        // A text longer than 800 characters is cut to its first 799.
        if (textMsg.length() > 800) {
            textMsg = textMsg.substring(0, 799);
        }
        // Drop an unfinished emoji tag cut off by the length limit.
        if (textMsg.lastIndexOf('[') > textMsg.lastIndexOf(']') && textMsg.lastIndexOf('[') >= 795) {
            // For example, if the cut text ends with "[smi" and that '[' is at index 796 with no
            // ']' after it, the text is cut again at index 796.
            textMsg = textMsg.substring(0, textMsg.lastIndexOf('['));
        }
        // A message shown in the reply reference bar is sent as the reply target, and
        // TextRefContent records it in the content.
        MessageEntity replyTarget = MessageHelper.takeMessageTag(refMessageLayout, R.id.ll_ref_message);
        TextContent content = TextRefContent.from(loginUser.getMainName(), textMsg, replyTarget);
        content.setAt_imid(atImIds);
        // The content, including the mention ids, is sent as its Gson JSON form.
        String jsonMsg = new Gson().toJson(content);
        TextMessage msg = TextMessage.buildForSend(jsonMsg, loginUser, session);
        imService.getMessageManager().sendSimpleMessage(msg);
        // Clearing the input makes the watcher swap the send button back to the add button. The
        // mention map is cleared only after that, because the text no longer holds any labels.
        messageInput.setText("");
        atMentions.clear();
        pushList(msg);
    }

    /**
     * Posts ChatShowKeyboardTask on the base handler after 100 ms, giving the layout a frame to
     * settle before the keyboard is shown.
     */
    public void scheduleDelayedUpdate() {
        mHandler.postDelayed(new ChatShowKeyboardTask(this), 100);
    }

    /**
     * Retries a history load 100 ms later. loadHistory uses it while RoamManager reports that
     * messages cannot be loaded yet.
     */
    public final void scheduleDelayedLoad() {
        mHandler.postDelayed(new ChatHistoryLoadTask(this), 100);
    }

    public final void loadHistory(MessageEntity entity) {
        // The adapter is cleared before the roaming check, so the list stays empty until a retry
        // succeeds.
        messageAdapter.clear();
        List<MessageEntity> messages;
        if (RoamManager.isCannotLoadMessage(getSessionKey())) {
            scheduleDelayedLoad();
            return;
        } else if (entity != null) {
            // With a target message, the local range from its id up to the newest local id is
            // loaded, capped at 5000 messages, so the target can be scrolled to.
            messages = imService.getMessageManager().loadLocalHistoryMsg(entity.getMsgId(), getLatestLocalMessageId(), session.getSessionKey(), 5000);
        } else {
            messages = RoamManager.loadLatestMsg2(imService, session, needFromNet);
        }
        SessionEntity sessionEntity = IMSessionManager.instance().findSession(session.getSessionKey());
        // If the recent chat entry has no summary yet, it is filled from the first loaded message.
        if (sessionEntity != null && StringUtils.isEmpty(sessionEntity.getLatestMsgData())) {
            if (!messages.isEmpty()) {
                IMSessionManager.instance().updateSession(messages.get(0));
            }
        }
        pushHistoryList(messages, entity);
    }

    public final void switchSession(MessageEntity entity) {
        // When the lab background option is on, the chat shows the chosen image file behind the
        // list.
        if (LabPreferences.getInstance().isOpen()) {
            ImageView background = (ImageView) findViewById(R.id.background);
            File file = new File(LabPreferences.getInstance().getImagePath());
            Uri uri = Uri.fromFile(file);
            background.setImageURI(uri);
        }
        canSend = false;
        messageAdapter.clear();
        ConfigurationSp config = ConfigurationSp.instance(IMLoginManager.instance().getIMId());
        // Entering the chat resets its stored remind flag to 0.
        config.setRemind(sessionKey, 0);
        session = imService.getSessionManager().findPeerEntity(sessionKey);
        // For an unknown peer a placeholder is built from the key. Part 0 is the session type,
        // with 2 meaning group, and part 1 is the peer id. Integer.parseInt throws if either part
        // is not a number, so the key must come from SessionKeys.
        if (session == null) {
            String[] split = SessionKeys.split(sessionKey);
            if (Integer.parseInt(split[0]) == 2) {
                // The group placeholder has no members, so refreshTitleBar shows only its name. A
                // cached name is used when one exists and is not "default_group_name".
                session = new GroupEntity(Long.MAX_VALUE, Integer.parseInt(split[1]), 0, "", "",
                        0, 0, "", 0, 0, 0, 0);
                String cacheName = config.getSessionName(sessionKey);
                if (StringUtils.isEmpty(cacheName) || cacheName.equals("default_group_name")) {
                    session.setMainName(getResources().getString(R.string.group_no_exist));
                } else {
                    session.setMainName(String.format(getResources().getString(R.string.group_which_no_exist),
                            cacheName));
                }
            } else {
                // For an unknown user with no cached name, the title is a fixed name when the
                // current employee id is "-1", and empty otherwise.
                session = new UserEntity(Integer.parseInt(split[1]), "", "", "");
                String cacheName = config.getSessionName(sessionKey);
                if (TextUtils.isEmpty(cacheName)) {
                    String senderDavId = LoginPrefs.getCurrentUser(this).getEmployeeId();
                    session.setMainName("-1".equals(senderDavId) ? "星语客服" : "");
                } else {
                    session.setMainName(cacheName);
                }
            }
        }
        if (session.isGroupSession()) {
            // Group chats fetch company, remark and pre-data for the group. Single chats clear
            // privateGroup at once, since no group data will arrive to set it.
            ImActionController.getInstance().queryGroupCompany(this, (GroupEntity) session);
            IMGroupManager.instance().queryGroupRemark(this, session.getImId());
            ImActionController.getInstance().queryGroupPreData(this, session.getImId(),
                    new GroupPreDataCallback3(this));
        } else {
            privateGroup = false;
        }
        // A banned group closes the activity, and the draft, history and title work below is
        // skipped.
        if (checkGroupBanned(true))
            return;
        // The draft is restored before InputHelper and the reminder manager are bound to the new
        // session.
        restoreDraft();
        inputHelper.bind(loginUser, session);
        messageCardHelper.bindSession(sessionKey);
        UnreadEntity unreadEntity = IMUnreadMsgManager.instance().findUnread(sessionKey);
        // An existing unread entry is synced through RoamManager. Otherwise the title just shows
        // the total unread count.
        if (unreadEntity != null) {
            RoamManager.syncUnreadSession(mContext, sessionKey);
        } else {
            setTitleUnread(IMUnreadMsgManager.instance().getTotalUnreadCount());
        }
        promotionBanner.onSessionChanged(session);
        // History loads after the banner knows the new session, because pushHistoryList feeds it
        // the loaded messages.
        loadHistory(entity);
        imService.getNotificationManager().cancelSessionNotifications(sessionKey);
        IMMessageManager.instance().checkCancelMsg(session);
        IMMessageManager.instance().checkDeleteMsg(session);
        // refreshTitleBar must run before the panel update, because it sets customerSession, which
        // the next call passes to the add panel.
        refreshTitleBar();
        ((ChatPanelAdapter) addPanelList.getAdapter()).updatePanels(session.isGroupSession(),
                customerSession,
                otherLayout.getLayoutParams().height);
        sessionRefresher.load(session, new ChatRobotLoadCallback(this));
        refreshConferenceState();
    }

    public void pushList(MessageEntity addMsg) {
        // Posting to the list's queue lets any thread hand over a message, including
        // onPriorityEvent, which runs on the posting thread. The message is added after any
        // pending layout pass.
        messageList.post(new ChatMessageRunnable(this, addMsg));
    }

    public void pushHistoryList(List<MessageEntity> historyMsgs) {
        pushHistoryList(historyMsgs, null);
    }

    public void pushHistoryList(List<MessageEntity> historyMsgs, MessageEntity targetMsg) {
        // An empty page leaves the list and its scroll position unchanged.
        if (historyMsgs.isEmpty())
            return;
        promotionBanner.onMessages(historyMsgs);
        int beforeSize = messageAdapter.getItemCount();
        messageAdapter.loadHistoryList(historyMsgs);
        int searchIndex;
        if (targetMsg == null) {
            searchIndex = -1;
        } else {
            // The position to jump to comes from the target message's index. A target_location
            // extra in the intent replaces it when the adapter has an item at that position.
            searchIndex = messageAdapter.indexOfMessage(targetMsg);
        }
        int targetLocation = getIntent().getIntExtra("target_location", searchIndex);
        if (messageAdapter.getItem(targetLocation) != null) {
            searchIndex = targetLocation;
        }
        if (searchIndex >= 0) {
            // A valid target is scrolled to after 300 ms so the new rows are laid out first.
            messageList.postDelayed(new ChatMessageRunnable2(this, searchIndex), 300);
        } else if (beforeSize > 0) {
            int afterSize = messageAdapter.getItemCount();
            int insertedCount = Math.max(afterSize - beforeSize, 0);
            layoutManager.scrollToPositionWithOffset(insertedCount, refreshLayout.getHeaderHeight());
        } else {
            // On a first load into an empty list, the chat summary is set from the newest message
            // and the list jumps to its tail.
            IMSessionManager.instance().updateSessionByPush(sessionKey,
                    historyMsgs.get(historyMsgs.size() - 1).getMessageDisplay());
            messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
            UnreadReminderManager.hideDownIconSafely(messageCardHelper);
        }
    }

    /**
     * Adds newer messages fetched from the server after the existing ones. requestMissingMessages
     * asks for at most 50, so a batch of 50 or more replaces the whole list rather than risk
     * leaving a gap.
     */
    public void mergeHistoryList(List<MessageEntity> historyMsgs) {
        logger.info("merge " + historyMsgs.size());
        if (historyMsgs.isEmpty()) {
            return;
        }
        promotionBanner.onMessages(historyMsgs);
        MessageEntity firstMessage = historyMsgs.get(0);
        if (historyMsgs.size() >= 50) {
            messageAdapter.clear();
        }
        MessageEntity lastLocalMessage = messageAdapter.findLastMessageAtOrBelow(ChatConstants.MSG_ID_MAX);
        // The batch is appended at the end when the list is empty, or when its first id directly
        // follows the newest local one. For example, newest local 120 and batch starting at 121
        // append, remind the user and mark the chat read.
        if (lastLocalMessage != null && firstMessage.getMsgId() != lastLocalMessage.getMsgId() + 1) {
            // Otherwise the batch is inserted right after the local message one id below its first
            // id. For example, a batch starting at 101 goes after local message 100. If there is
            // no such neighbour, only a log line is written and the batch is not shown.
            MessageEntity previousMessage = messageAdapter.findLastMessageAtOrBelow(firstMessage.getMsgId());
            if (previousMessage != null && firstMessage.getMsgId() == previousMessage.getMsgId() + 1) {
                messageAdapter.loadHistoryList(historyMsgs, messageAdapter.indexOf(previousMessage) + 1);
            } else {
                logger.info("merge wrong");
            }
        } else {
            messageAdapter.loadHistoryList(historyMsgs, messageAdapter.getItemCount());
            MessageEntity lastMessage = historyMsgs.get(historyMsgs.size() - 1);
            UnreadReminderManager.onMessageArrived(messageCardHelper, lastMessage, true);
            IMUnreadMsgManager.instance().readUnreadSession(lastMessage.getSessionKey());
        }
    }

    public void scrollToMessage(MessageEntity entity, int position) {
        // Delayed by 200 ms so newly added rows are laid out before ChatScrollTask looks them up.
        messageList.postDelayed(new ChatScrollTask(this, entity, position), 200L);
    }

    public final void refreshList(boolean scrollToTail) {
        // Redraws every row. With scrollToTail, it also jumps to the newest message and hides the
        // reminder's down icon.
        messageAdapter.notifyDataSetChanged();
        if (scrollToTail) {
            messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
            UnreadReminderManager.hideDownIconSafely(messageCardHelper);
        }
    }

    @Override
    public void onItemClick(int position, TPanelBean entity, List<TPanelBean> adapters) {
        if (checkGroupBanned(false)) {
            return;
        }
        // The action is chosen by the tapped item's image resource, so the panel's items can be
        // shown or hidden freely without changing the code here.
        int imgId = adapters.get(position).getmImgId();
        switch (imgId) {
            case R.drawable.im_xn_online_bg:
                if (onlineStatusView != null) {
                    onlineStatusView.show();
                }
                break;
            case R.drawable.im_album_bg:
                // Album picker with request code 5, at most 9 items and a send button. Its result
                // is handled in onActivityResult.
                PickerBuilder picker = PickerBuilder.createFromActivity(this, 5);
                picker.setPhotoLimit(9);
                picker.setConfirmText("发送");
                picker.start();
                messageInput.clearFocus();
                refreshList(true);
                break;
            case R.drawable.im_contacts_bg:
                String uid = "";
                // A card message with an empty uid is passed as a template to the contact picker,
                // which fills in the chosen contact.
                MessageEntity messageEntity = CardMessage.buildForSend(uid, IMLoginManager.instance().getLoginInfo(), session);
                IntentNavigator.openContactSend(this, messageEntity, 2);
                break;
            case R.drawable.im_camera_bg:
                messageInput.clearFocus();
                refreshList(true);
                PermissionRequester requester = PermissionRequester.with(this);
                requester.setPermissions(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"});
                requester.setRequestCode(2);
                requester.request();
                break;
            case R.drawable.im_position_bg:
                IntentNavigator.openSendPositionMap(this, POSITION_OK);
                break;
            case R.drawable.im_audio_call_bg:
                if (ConferenceManager.getInstance() != null) {
                    AppUtils.showToast(this, "正在语音通话，请稍后再试");
                    return;
                }
                if (RecordCameraHelper.getSourceType() == 3) {
                    AppUtils.showToast(this, "你已经在会议通话中");
                    return;
                }
                // Audio and video calls first check with the message manager whether this chat may
                // send. The two lookup callbacks then start the matching call type.
                IMMessageManager.instance().checkCanSend(session.getSessionKey(), new ChatUserLookupCallbackTrue(this));
                break;
            case R.drawable.im_video_call_bg:
                if (ConferenceManager.getInstance() != null) {
                    AppUtils.showToast(this, "正在语音通话，请稍后再试");
                    return;
                }
                if (RecordCameraHelper.getSourceType() == 3) {
                    AppUtils.showToast(this, "你已经在会议通话中");
                    return;
                }
                IMMessageManager.instance().checkCanSend(session.getSessionKey(), new ChatUserLookupCallbackFalse(this));
                break;
            case R.drawable.im_voice_call_bg:
                if (ConferenceManager.getInstance() != null) {
                    AppUtils.showToast(this, "正在语音通话，请稍后再试");
                    return;
                }
                if (RecordCameraHelper.getSourceType() == 3) {
                    AppUtils.showToast(this, "你已经在会议通话中");
                    return;
                }
                // Group voice call, tried in order: start a call, report a busy call, offer to
                // join the call shown in the popup, or pick members with result code 1007.
                if (callGuard.startCall(this, getSessionKey(), false)) {
                    logger.info("音视频:" + getSessionKey());
                } else if (callGuard.isBusy()) {
                    showToast(CallManager.getInstance().getBusyMessage());
                } else if (callMembersPopup != null && callMembersPopup.isShowing()) {
                    // A call already holding 9 or more members cannot take another, so the join
                    // dialog is not offered.
                    if (callMembersPopup.getMembers().size() >= 9) {
                        show(mContext, "最多9人同时语音通话");
                        return;
                    }
                    DialogHelper.showConfirmDialog(mContext, "正在语音通话，是否加入", "是", "否", new ChatJoinDialogListener(this), null);
                } else {
                    IntentNavigator.openGroupMemberSelectForResult(this, session.getImId(), 1, 1007);
                }
                break;
            case R.drawable.im_favorite_bg:
                // The favorites picker gets the chat title text and returns through
                // REQ_FAVORITE_OK.
                IntentNavigator.openShowFavorite(this, sessionKey, titleBar.getTitleView().getText(), REQ_FAVORITE_OK);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupEvent(GroupEvent event) {
        // Group events matter only while a group chat is open.
        if (session == null)
            return;
        if (!session.isGroupSession())
            return;
        logger.debug("chat onGroupEvent " + event.getEvent(), new Object[0]);
        switch (event.getEvent()) {
            case DELETE_GROUP_OK:
                // Deleting the current group swaps in the same placeholder switchSession uses, so
                // the title shows a "no longer exists" name and no member actions.
                if (session.getImId() == event.getGroupId()) {
                    session = new GroupEntity(Long.MAX_VALUE, event.getGroupId(), 0, "", "",
                            0, 0, "", 0, 0, 0, 0);
                    String cacheName = ConfigurationSp.instance(IMLoginManager.instance().getIMId())
                            .getSessionName(session.getSessionKey());
                    if (StringUtils.isEmpty(cacheName) || cacheName.equals("default_group_name")) {
                        session.setMainName(getResources().getString(R.string.group_no_exist));
                    } else {
                        session.setMainName(String.format(getResources().getString(R.string.group_which_no_exist),
                                cacheName));
                    }
                    refreshTitleBar();
                }
                break;
            case CHANGE_GROUP_MEMBER_SUCCESS:
                // After a member change, the group is looked up again so the title reflects its
                // new member list. A group that can no longer be found falls back to the
                // placeholder.
                GroupEntity latestMyGroup = IMGroupManager.instance().findGroup(session.getImId());
                if (latestMyGroup != null) {
                    session = latestMyGroup;
                } else {
                    session = new GroupEntity(Long.MAX_VALUE, event.getGroupId(), 0, "", "",
                            0, 0, "", 0, 0, 0, 0);
                    String cacheName = ConfigurationSp.instance(IMLoginManager.instance().getIMId())
                            .getSessionName(session.getSessionKey());
                    if (StringUtils.isEmpty(cacheName) || cacheName.equals("default_group_name")) {
                        session.setMainName(getResources().getString(R.string.group_no_exist));
                    } else {
                        session.setMainName(String.format(getResources().getString(R.string.group_which_no_exist),
                                cacheName));
                    }
                }
                refreshTitleBar();
                break;
            case CHANGE_GROUP_MEMBER_UPDATE:
                if (event.getGroupId() == session.getImId()) {
                    // Member detail updates redraw rows so sender names and avatars change without
                    // moving the list.
                    messageAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent event) {
        switch (event) {
            case USER_INFO_UPDATE:
            case USER_INFO_OK:
                refreshList(false);
                break;
            default:
                break;
        }
    }

    /**
     * A sticky subscription receives the last posted unread event when this activity registers, so
     * the title count is right as soon as the chat opens.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUnreadEvent(UnreadEvent event) {
        switch (event.event) {
            case UNREAD_MSG_RECEIVED:
            case UNREAD_MSG_UPDATE:
                setTitleUnread(IMUnreadMsgManager.instance().getTotalUnreadCount());
                break;
            default:
                break;
        }
    }

    /**
     * Priority 100 with POSTING runs on the posting thread ahead of lower-priority subscribers.
     * EventBus only lets cancelEventDelivery be called from a POSTING subscriber.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.POSTING)
    public void onPriorityEvent(PriorityEvent event) {
        logger.debug("chat onPriorityEvent " + event, new Object[0]);
        switch (event.event) {
            case MSG_RECEIVED_MESSAGE:
                MessageEntity received = (MessageEntity) event.object;
                logger.debug("MSG_RECEIVED_MESSAGE" + received, new Object[0]);
                // A message for the open chat is consumed here, so lower-priority subscribers do
                // not receive it. It is acknowledged as read and then shown.
                if (sessionKey.equals(received.getSessionKey())) {
                    EventBus.getDefault().cancelEventDelivery(event);
                    imService.getUnReadMsgManager().ackReadMsg(received);
                    UnreadReminderManager.onMessageArrived(messageCardHelper, received, false);
                    pushList(received);
                }
                // Call messages are handled for every session, not only the open one.
                handleCallMessage(received);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendNewMessageEvent(SendNewMessageEvent event) {
        if (isSameSession(event.messageEntity)) {
            pushList(event.messageEntity);
        }
    }

    /**
     * In select mode the left text is the cancel label whatever the count. Otherwise, 150 unread
     * shows "99+", 5 shows "5", and 0 shows the default label.
     */
    public final void setTitleUnread(int unreadCount) {
        if (selectMode) {
            titleBar.setLeftText("取消");
        } else if (unreadCount >= 100) {
            String text = String.format(getResources().getString(R.string.unread_chat_count), "99+");
            titleBar.setLeftText(text);
        } else if (unreadCount > 0) {
            String text = String.format(getResources().getString(R.string.unread_chat_count), String
                    .valueOf(unreadCount));
            titleBar.setLeftText(text);
        } else {
            titleBar.setLeftText("消息");
        }
    }

    public void restoreDraft() {
        TextContent draft = MessageHelper.getDraftContent(getSessionKey());
        applyDraft(draft);
        messageInput.requestFocus();
        messageInput.setSelection(messageInput.length());
        // Removing before adding keeps exactly one registration of this watcher across repeated
        // session switches.
        messageInput.removeTextChangedListener(this);
        messageInput.addTextChangedListener(this);
        // The send button is set directly, because the watcher may not have been registered when
        // the draft text went in.
        if (messageInput.length() > 0) {
            sendMessageBtn.setVisibility(View.VISIBLE);
            addPhotoBtn.setVisibility(View.GONE);
        }
    }

    public final void applyDraft(TextContent draft) {
        // A stored draft text wins. Without one, the content's mentioned ids are turned back into
        // nicknames. The result is appended to the current input rather than replacing it.
        String plainText = draft.getContent();
        String input = !TextUtils.isEmpty(draft.getDraftContent())
                ? draft.getDraftContent()
                : TextContent.replaceNickName(plainText, session.getImId(), draft.getAt_imid());
        Editable editable;
        if (input != null) {
            editable = messageInput.getText().append(input);
        } else {
            editable = messageInput.getText();
        }
        if (!TextUtils.isEmpty(editable)) {
            CharSequence displayText = SmileyParser.getInstance(this).insertEmojiInView(editable, messageInput);
            // In group chats the draft's mentioned ids are turned back into map entries and their
            // labels are coloured, so sendMessage will send them again as mentions.
            if (CallUtils.isGroupSession(getSessionKey())) {
                int groupId = SessionKeys.getPeerId(getSessionKey());
                atMentions.putAll(MessageHelper.buildAtMap(groupId, draft.getAt_imid()));
                displayText = MessageHelper.highlightAtNames(displayText, atMentions, groupId, messageInput
                        .getCurrentTextColor());
            }
            messageInput.setText(displayText);
            messageInput.setSelection(messageInput.length());
        }
        // A reply draft stores only the replied message's id. The message is reloaded from the
        // database and the reference bar is shown only if it still exists there.
        if (draft instanceof TextRefContent) {
            int replyMsgId = ((TextRefContent) draft).getIntReplyMsgId();
            MessageEntity replyMessage = imService.getDbInterface().getMessageByMsgId(getSessionKey(), replyMsgId);
            if (replyMessage != null) {
                MessageHelper.showReferenceView(replyMessage, refMessageLayout, R.id.ll_ref_message);
            }
        }
    }

    public final void selectEmoTab(int index) {
        // Only indices 0 and 1 change the tab colours. Any other index just moves the pager.
        emoPager.setCurrentItem(index, true);
        switch (index) {
            case 0:
                emoTab0.setBackgroundColor(getResources().getColor(R.color.gray));
                emoTab1.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 1:
                emoTab0.setBackgroundColor(getResources().getColor(R.color.white));
                emoTab1.setBackgroundColor(getResources().getColor(R.color.gray));
                break;
        }
    }

    public final String getSessionKey() {
        return sessionKey;
    }

    public final int getLatestLocalMessageId() {
        // A missing or non-positive latest id becomes MSG_ID_START - 1, so a range loaded from it
        // starts at the first real id.
        int msgId = IMSessionManager.instance().getLatestMsgId(sessionKey);
        if (msgId <= 0) {
            msgId = ChatConstants.MSG_ID_START - 1;
        }
        return msgId;
    }

    public final void refreshSession(boolean force) {
        // Without force, this runs only after onStop has set stopped. A RECENT_SESSION_LIST_UPDATE
        // event forces it.
        if (!force) {
            if (!stopped) {
                return;
            }
        }
        stopped = false;
        SessionEntity sessionEntity = IMSessionManager.instance().findSession(getSessionKey());
        // An empty list has no newest local message, so no missing-message request is made.
        MessageEntity lastLocalMessage = messageAdapter.findLastMessageAtOrBelow(ChatConstants.MSG_ID_MAX);
        if (sessionEntity != null && lastLocalMessage != null) {
            requestMissingMessages(sessionEntity, lastLocalMessage);
        }
    }

    public final void requestMissingMessages(SessionEntity sessionEntity, MessageEntity lastLocalMessage) {
        // For example, server latest 180 and local 150 gives 30 pending, so 30 messages ending at
        // id 180 are requested. With 200 pending, only 50 are requested.
        int serverPendingCount = sessionEntity.getLatestMsgId() - lastLocalMessage.getMsgId();
        logger.debug("requestMissingMessage# " + serverPendingCount, new Object[0]);
        if (serverPendingCount > 0) {
            int latestMsgId = sessionEntity.getLatestMsgId();
            // Ids above MSG_ID_MAX are not requested here.
            if (latestMsgId <= ChatConstants.MSG_ID_MAX) {
                String sessionKey = sessionEntity.getSessionKey();
                int latestMsgIdOfSession = sessionEntity.getLatestMsgId();
                int requestCount = Math.min(serverPendingCount, 50);
                IMMessageManager.instance().reqHistoryMsgNet(sessionKey,
                        latestMsgIdOfSession,
                        requestCount,
                        new ChatSessionCallback(this, sessionEntity),
                        RoamManager.createMsgTimeFilter());
            }
        }
    }

    @Override
    public void onModeStateChange(boolean modeChanged, int modeCount) {
        // The mode UI and title are rebuilt only when the mode actually changes. The selected
        // count is refreshed on every call while in select mode.
        if (selectMode != modeChanged) {
            selectMode = modeChanged;
            updateSelectModeUi();
            refreshTitleAndUnread();
            if (selectMode) {
                // Entering select mode hides the keyboard and the reply bar; leaving it shows the
                // reply bar again.
                inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
                MessageHelper.hideView(refMessageLayout, R.id.ll_ref_message);
            } else {
                MessageHelper.showView(refMessageLayout, R.id.ll_ref_message);
            }
        }
        if (selectMode) {
            updateSelectMenu(modeCount);
        }
    }

    public void updateSelectModeUi() {
        if (selectMode) {
            sharePanel.setVisibility(View.VISIBLE);
            findViewById(R.id.tt_layout_bottom).setVisibility(View.GONE);
            // In select mode the share panel replaces the input bar, and every button in it gets
            // the same click listener.
            for (int child = sharePanel.getChildCount() - 1; child > -1; --child)
                sharePanel.getChildAt(child).setOnClickListener(modeClickListener);
        } else {
            findViewById(R.id.tt_layout_bottom).setVisibility(View.VISIBLE);
            sharePanel.setVisibility(View.GONE);
        }
    }

    public void refreshTitleAndUnread() {
        refreshTitleBar();
        setTitleUnread(IMUnreadMsgManager.instance().getTotalUnreadCount());
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events for other chats are ignored before any adapter work.
        if (!TextUtils.equals(event.getSessionKey(), sessionKey)) {
            return;
        }
        logger.debug("chat onMessageEvent " + event, new Object[0]);
        switch (event.getEvent()) {
            case ACK_SEND_MESSAGE_OK:
                messageAdapter.postRefresh(event.getMessageEntity());
                // After a successful send, call and conference messages of this chat are also
                // added to the list.
                pushCallOrConferenceMessage(event.getMessageEntity());
                break;
            case ACK_SEND_MESSAGE_TIME_OUT:
            case HANDLER_MEDIA_UPLOAD_FAILD:
                messageAdapter.postRefresh(event.getMessageEntity());
                break;
            case ACK_SEND_CANNOT:
                showToast(R.string.message_not_friend);
                messageAdapter.postRefresh(event.getMessageEntity());
                break;
            case ACK_SEND_MESSAGE_FAILURE:
                showToast(R.string.message_send_failed);
                messageAdapter.postRefresh(event.getMessageEntity());
                break;
            case HANDLER_MEDIA_UPLOAD_SUCCESS:
                messageAdapter.postRefresh(event.getMessageEntity());
                break;
            case GROUP_NOTIFY:
                pushList(event.getMessageEntity());
                break;
            case MSG_HISTORY_CLEAR:
                messageAdapter.clear();
                UnreadReminderManager.hideDownIconSafely(messageCardHelper);
                UnreadReminderManager.hideUnreadTopSafely(messageCardHelper);
                break;
            case DOWNLOAD_FILE_FINISH:
                MessageEntity msg = event.getMessageEntity();
                if (msg != null && imService != null) {
                    messageAdapter.postRefresh(msg);
                    // When a download finishes, a second message in the event list is added to the
                    // chat as well.
                    if (event.getMsgList().size() > 1) {
                        pushList(event.getMsgList().get(1));
                    }
                }
                break;
            case HISTORY_MSG_OBTAIN:
                if (event.getMsgList() != null && event.getMsgList().size() != 0) {
                    // Completes the pull-to-refresh. Success with messages adds them as an older
                    // page through pushHistoryList.
                    refreshLayout.refreshComplete(true);
                    pushHistoryList(event.getMsgList());
                } else {
                    refreshLayout.refreshComplete(false);
                }
                break;
            case HISTORY_MSG_OBTAIN_BY_ID:
                // Messages fetched by id either mark a deletion or carry recall content. The local
                // copy is read before updateCancelMessage changes it, so the adapter can replace
                // the old row with the recall notice.
                for (MessageEntity entity : event.getMsgList()) {
                    if (entity instanceof DeleteMessage) {
                        MessageEntity deleted = DBInterface.instance().getMessageByMsgId(session
                                .getSessionKey(), entity.getMsgId());
                        messageAdapter.markMessageDeleted(entity.getMsgId());
                        UnreadReminderManager.notifyReminderOf(messageCardHelper, deleted);
                        continue;
                    }
                    MessageEntity deleted = DBInterface.instance().getMessageByMsgId(session
                            .getSessionKey(), entity.getMsgId());
                    CancelMessage revoke = IMMessageManager.instance().updateCancelMessage(entity
                            .getSessionKey(), entity.getMsgId(), entity.getContent());
                    messageAdapter.replaceWithCancel(deleted, revoke);
                    UnreadReminderManager.notifyReminderOf(messageCardHelper, deleted);
                }
                refreshList(false);
                break;
            default:
                break;
        }
    }

    /**
     * Call messages are ignored while a conference runs. Otherwise they are handled 500 ms later
     * by MessageReceivedRunnable, and true tells the caller the message was a call.
     */
    public final boolean handleCallMessage(MessageEntity entity) {
        if (entity instanceof CallMessage) {
            if (ConferenceManager.getInstance() != null) {
                return false;
            }
            CallMessage callMessage = (CallMessage) entity;
            mHandler.postDelayed(new MessageReceivedRunnable(this, callMessage), 500L);
            return true;
        }
        return false;
    }

    /**
     * Returns true only when a call or conference message of the open chat was added to the list.
     */
    public final boolean pushCallOrConferenceMessage(MessageEntity iMessage) {
        if (iMessage instanceof CallMessage || iMessage instanceof ConferenceMessage) {
            logger.debug("onMessageSuccess# " + iMessage, new Object[0]);
            if (iMessage.getSessionKey().equals(getSessionKey())) {
                pushList(iMessage);
                return true;
            }
        }
        return false;
    }

    public final boolean isSameSession(MessageEntity entity) {
        return entity != null && isCurrentSession(entity.getSessionKey());
    }

    /**
     * Compares with the resolved session's key, so session must already be set.
     */
    public final boolean isCurrentSession(String sessionKey) {
        return TextUtils.equals(sessionKey, session.getSessionKey());
    }

    /**
     * Shows the ban toast and returns true for a blocked group. Only switchSession passes true,
     * which also closes the activity.
     */
    public final boolean checkGroupBanned(boolean finishOnBan) {
        if (MessageHelper.isGroupBlocked(getSessionKey())) {
            showToast("本群被用户举报，经核实后已被查封");
            if (finishOnBan) {
                finish();
            }
            return true;
        }
        return false;
    }

    public final void openUserCard() {
        // A company user is dialled by phone. A contact has their blocked state checked first,
        // through ChatCallCallback. Anyone else gets no action.
        if (UserCache.getInstance().findUserInCompany(session.getImId(), null) != null) {
            String phone = UserCache.getInstance().getPhone((UserEntity) session);
            CallSmsUtils.dial(this, phone);
        } else {
            UserEntity userEntity = UserCache.getInstance().getContact(session.getImId());
            if (userEntity != null) {
                ImActionController.getInstance().queryUserBlocked(this, userEntity.getUserId(), new ChatCallCallback(this));
            }
        }
    }

    /**
     * Re-mentioning a member first prunes stale labels. put then replaces that member's label, and
     * the coloured label is appended at the end of the input, not at the caret.
     */
    public final void insertAtMention(int memberId, String atText) {
        if (atMentions.containsKey(memberId)) {
            MessageHelper.removeUnmatchedAts(messageInput.getText().toString(), atMentions);
        }
        atMentions.put(memberId, atText);
        CharSequence decorated = MessageHelper.colorizeName(memberId,
                SmileyParser.getInstance(this).insertEmojiInView(atText, messageInput), messageInput.getCurrentTextColor());
        messageInput.append(decorated);
        messageInput.setSelection(messageInput.length());
    }

    public final void appendText(String text) {
        if (!TextUtils.isEmpty(text)) {
            CharSequence displayText = SmileyParser.getInstance(this).insertEmojiInView(text, messageInput);
            messageInput.append(displayText);
            messageInput.setSelection(messageInput.length());
        }
    }

    /**
     * switchSession passes -1 so the new chat starts without an unread divider.
     */
    public void setNewMsgId(int id) {
        messageAdapter.setUnreadMsgId(id);
    }

    public final void scrollToPositionWithOffset(int scrollState, int offset) {
        RecyclerView.LayoutManager manager = layoutManager;
        // The smooth scroller keeps the given pixel offset when it reaches the target position.
        RecyclerView.SmoothScroller smoothScroller = new ChatSpanSizeLookup(this, this, offset);
        smoothScroller.setTargetPosition(scrollState);
        manager.startSmoothScroll(smoothScroller);
    }

    @Override
    public void remind(UserEntity entity) {
        if (entity != null) {
            // Mentions are added only in group chats and never for the logged-in user.
            if (entity.getImId() != loginUser.getImId() && session.isGroupSession()) {
                String atText = MessageHelper.buildAtUserText(session.getImId(), entity);
                insertAtMention(entity.getImId(), atText);
            }
        }
    }

    public void shareMessages(MessageEntity[] messages) {
        SparseArray userMap = messageAdapter.getSenders(messages);
        // Sharing needs the network, the share platform and a temp HTML file. The file is written
        // on an IO thread with a progress dialog showing, and ChatShareObserver continues on the
        // main thread.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showToast(R.string.no_network_toast);
        } else {
            Platform wechat = ChatHtmlExport.getSharePlatform(this, Wechat.NAME);
            File tempFile = FileUtils.createTempFile(this, "share", "temp", "html");
            if (wechat != null && tempFile != null) {
                String summary = ChatHtmlExport.buildSummaryText(messages, userMap);
                this.loddingProgress = AppUtils.createProgressDialog(this, R.layout.view_mprogressbar, "处理中...");
                loddingProgress.show();
                Observable.fromCallable(new SaveMessagesTask(this, tempFile, messages, userMap))
                        .subscribeOn(Schedulers.io())
                        .observeOn(MainThreadScheduler.get())
                        .subscribe(new ChatShareObserver(this, tempFile, wechat, summary));
            } else {
                showToast("分享失败,未安装微信");
            }
        }
    }

    public final void shareOnPlatform(Platform platform, String summary, String filePath) {
        // Hands the share to ChatShareRunnable on the UI thread, since helper callbacks may call
        // this from elsewhere.
        runOnUiThread(new ChatShareRunnable(this, filePath, platform, summary));
    }

    public void collectMessages(MessageEntity[] messages) {
        // Null or empty selections do nothing.
        if (messages == null || messages.length == 0) return;
        String[] serviceRecords = null;
        try {
            String category = titleBar.getTitleView().getText().toString();
            String payload;
            // Several messages are wrapped in one MultiMessage and also sent as individual
            // encrypted records. A single message is sent alone, without records. The chat title
            // is used as the category.
            if (messages.length > 1) {
                MultiMessage multiMessage = MultiMessage.buildForSend(messages, sessionKey, loginUser, session);
                serviceRecords = FavoriteMessageUtils.encryptMessages(messages, category);
                payload = FavoriteMessageUtils.encryptMessage(multiMessage, category, true);
            } else {
                payload = FavoriteMessageUtils.encryptMessage(messages[0], category, false);
            }
            ImActionController.getInstance().sendSimpleMessage(payload, serviceRecords, new ChatStringCallback(this));
        } catch (Exception e) {
            show(mContext, "收藏失败");
        }
    }

    public void showToast(int resId) {
        showToast(getResources().getString(resId));
    }

    @Override
    public void showToast(String mess) {
        // Before API 26 the toast object is reused and its text replaced. From API 26 on, a new
        // toast is created each time. Every toast is centred.
        if (toast == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            toast = Toast.makeText(this, mess, Toast.LENGTH_SHORT);
        } else {
            toast.setText(mess);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static Logger getLogger() {
        return logger;
    }

    /**
     * Both values are kept in fields because the permission result arrives later in
     * onAudioVideoGrant, with code 3. An audio-only call needs only the microphone.
     */
    public void requestCallPermissions(boolean audioOnly, String pendingRoomName) {
        this.audioOnly = audioOnly;
        this.pendingRoomName = pendingRoomName;
        PermissionRequester requester = PermissionRequester.with(this);
        requester.setRequestCode(3);
        if (audioOnly) {
            requester.setPermissions(new String[]{"android.permission.RECORD_AUDIO"});
        } else {
            requester.setPermissions(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"});
        }
        requester.request();
    }

    @Override
    public void onClickJoin() {
        // An active conference is either reopened, when it belongs to this group, or refused with
        // a toast.
        if (ConferenceManager.getInstance() != null) {
            if (ConferenceManager.getInstance().groupId == session.getImId()) {
                ConferenceManager.getInstance().openConferenceActivity();
            } else {
                Toast.makeText(this, "您正在进行多人会议", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (RecordCameraHelper.getSourceType() == 3) {
            AppUtils.showShortMessage(this, "您已经在会议通话中");
            return;
        }
        if (currentRoom != null && imService != null) {
            // Room type 1 checks the room's status before inviting. Other rooms need no busy call,
            // and then add the user to the room's members.
            if (currentRoom.getRoomType() == 1) {
                ImActionController.getInstance().queryVcRoomStatus(loginUser.getImId(), session
                        .getImId(), currentRoom.getMeetingId(), new MeetingInviteCallback(this));
            } else {
                if (CallManager.getInstance().isBusy()) {
                    showToast("请稍后,有未处理完的音视频");
                    return;
                }
                // The current room is captured before the async call, because
                // refreshConferenceState and conference events can reset the field to null before
                // the callback runs.
                SessionRoomBean roomInfoForCallback = currentRoom;
                String roomId = CallUtils.buildSessionKey(getSessionKey());
                ImActionController.getInstance().updateRoomUsers(this, roomId, currentRoom.getRoomname(), loginUser
                        .getUserId(), new SendRoomCallback(this, roomInfoForCallback));
            }
        }
    }

    public void refreshConferenceState() {
        // Runs only when calls are allowed, the service is connected, and the chat is a group.
        if (CallManager.getInstance().isCallAllowed()) {
            if (imService == null) {
                return;
            }
            if (session instanceof GroupEntity) {
                CallSession call = CallManager.getInstance().getCallSession();
                // If the user is already in this group's call or conference, both prompts are
                // closed instead of offering to join.
                if ((call != null && call.isSameSession(getSessionKey())) || (ConferenceManager.getInstance() != null && session.getImId() == ConferenceManager.getInstance().groupId)) {
                    callMembersPopup.dismiss();
                    if (conferencePopup != null) {
                        conferencePopup.dismiss();
                    }
                    return;
                }
                // Members get a fresh room query, with currentRoom cleared until ChatRoomCallback
                // answers. Non-members just have both prompts closed.
                if (((GroupEntity) session).getlistGroupMemberIds().contains(loginUser.getImId())) {
                    currentRoom = null;
                    String sessionKeyForRequest = CallUtils.buildSessionKey(getSessionKey());
                    callGuard.requestRoom(sessionKeyForRequest, loginUser.getUserId(), new ChatRoomCallback(this));
                } else {
                    callMembersPopup.dismiss();
                    if (conferencePopup != null) {
                        conferencePopup.dismiss();
                    }
                }
            }
        }
    }

    public void showCancelLoading() {
        // Reuses the base activity's progress dialog, switching its label to the recall text and
        // making it cancelable.
        TextView contentText = (TextView) loddingProgress.findViewById(R.id.content);
        contentText.setText("正在撤回");
        loddingProgress.setCancelable(true);
        loddingProgress.show();
    }

    public void hideCancelLoading() {
        // Restores the loading label before dismissing, so the next use of the dialog shows the
        // default text.
        TextView contentText = (TextView) loddingProgress.findViewById(R.id.content);
        contentText.setText("加载中···");
        if (loddingProgress.isShowing()) {
            loddingProgress.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionEvent(SessionEvent event) {
        logger.debug("chat onSessionEvent " + event, new Object[0]);
        switch (event) {
            case RECENT_SESSION_LIST_UPDATE:
                refreshSession(true);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDefEmoEvent(DefEmoEvent event) {
        // Type -1 reports an error, 0 removes emojis by id, 1 adds one with a toast, and 2 reloads
        // all.
        switch (event.getType()) {
            case -1:
                AppUtils.showShortMessage(this, event.getMessage());
                break;
            case 0:
                defEmoView.removeEmos(event.getIds());
                break;
            case 1:
                AppUtils.showInfoToast(this, "添加成功");
                defEmoView.addEmo(event.getEmoBean());
                break;
            case 2:
                defEmoView.reloadEmos();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgExtendEvent(MsgExtendEvent event) {
        logger.debug("ext chatActivity:" + event.sessionKey + "," + event.msg_id, new Object[0]);
        int i;
        List<Integer> ids;
        switch (event.type) {
            // Type 3 requests the listed ids again and marks msg_id as deleted, also in the
            // reminder. Type 4 only requests the ids. Both ignore other chats.
            case 3:
                if (!TextUtils.equals(event.sessionKey, getSessionKey())) {
                    return;
                }
                if (event.msg_list != null) {
                    ids = new ArrayList<Integer>();
                    for (i = 0; i < event.msg_list.length; i++) {
                        ids.add(event.msg_list[i]);
                    }
                    IMMessageManager.instance().reqMsgById(session.getImId(), session.getType(), ids);
                }
                if (event.msg_id != 0) {
                    UnreadReminderManager.postRemoveMessage(messageCardHelper, event.sessionKey, event.msg_id);
                    messageAdapter.markMessageDeleted(event.msg_id);
                }
                break;
            case 4:
                if (!TextUtils.equals(event.sessionKey, getSessionKey())) {
                    return;
                }
                if (event.msg_list != null && event.msg_list.length > 0) {
                    ids = new ArrayList<Integer>();
                    for (i = 0; i < event.msg_list.length; i++) {
                        ids.add(event.msg_list[i]);
                    }
                    IMMessageManager.instance().reqMsgById(session.getImId(), session.getType(), ids);
                }
                break;
            case 1:
            case 2:
                // Types 1 and 2 end the recall progress dialog for any chat. The stored message
                // becomes a recall notice, and the list is updated only when it belongs to the
                // open chat.
                hideCancelLoading();
                CancelMessage cancel = IMMessageManager.instance().updateCancelMessage(event
                        .sessionKey, event.msg_id, event.replace_msg);
                if (isSameSession(cancel)) {
                    UnreadReminderManager.notifyReminderOf(messageCardHelper, cancel);
                    messageAdapter.postRefresh(cancel);
                }
                break;
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onCallExtendEvent(CallEvent event) {
        if (session == null) {
            return;
        }
        Logger logger = Logger.getNamed("vaTalkChat");
        logger.info("onCallExtendEvent" + event.sessionId + " == " + session.getImId());
        // Matches the event against the peer's IM id and reacts 500 ms later through
        // ChatActivityRunnable.
        if (event.sessionId == session.getImId()) {
            mHandler.postDelayed(new ChatActivityRunnable(this), 500);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConferenceEvent(ConferenceEvent.ConferenceAutoJoin event) {
        autoJoinConference = event.isAutoJoin;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConferenceEvent(ConferenceEvent event) {
        // Conference events for other chats are ignored.
        if (session == null || !TextUtils.equals(event.sessionKey, session.getSessionKey())) {
            return;
        } else {
            switch (event.meetingState) {
                case 0:
                    refreshConferenceState();
                    break;
                // State 1 closes the guide popup. It also forgets the room when the meeting id
                // matches, so the next join does not use that room.
                case 1:
                    if (conferencePopup != null) {
                        conferencePopup.dismiss();
                    }
                    if (currentRoom != null && TextUtils.equals(event.meetingId, currentRoom.getMeetingId())) {
                        currentRoom = null;
                    }
                    break;
                case 2:
                    refreshConferenceState();
                    break;
            }
        }
    }

    public void updateSelectMenu(int selectedCount) {
        // Every action button is enabled only while at least one message is selected. Forward
        // hides with INVISIBLE, keeping its space, while favorite hides with GONE; both follow the
        // forward switch.
        boolean actionEnabled = selectedCount > 0;
        for (int btn = sharePanel.getChildCount() - 1; btn > -1; --btn) {
            sharePanel.getChildAt(btn).setEnabled(actionEnabled);
        }
        sharePanel.findViewById(R.id.iv_multi_forward).setVisibility(FeatureSwitch.isForwardEnabled() ? View.VISIBLE : View.INVISIBLE);
        sharePanel.findViewById(R.id.iv_multi_favorite).setVisibility(FeatureSwitch.isForwardEnabled() ? View.VISIBLE : View.GONE);
    }

    public void showClipboardPopup(int delay) {
        dismissClipboardPopup();
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard == null) return;
        ClipData clipData = clipboard.getPrimaryClip();
        if (clipData == null || clipData.getItemCount() == 0) {
            return;
        }
        CharSequence text = clipData.getItemAt(0).getText();
        if (TextUtils.isEmpty(text)) return;
        // The clip's timestamp is only available from API 26, so older devices never get the text
        // popup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        ClipDescription description = clipboard.getPrimaryClipDescription();
        if (description == null) return;
        long timestamp = description.getTimestamp();
        // Only offer clips copied within the last 30 seconds and not offered before.
        if (timestamp <= Math.max(lastClipboardTime, System.currentTimeMillis() - 30000L)) {
            return;
        }
        lastClipboardTime = timestamp;
        RecentPopup popup = new RecentPopup(this, false);
        popup.setText(text);
        popup.setOnClickListener3(new ChatInsertTextClickListener(this, popup, text));
        popup.showDelayed(findViewById(R.id.tt_layout_bottom), delay);
        clipboardPopup = popup;
    }

    @Override
    public void onReplyMessage(MessageEntity entity) {
        // Replying to another person in a group inserts a mention: a known user through remind, an
        // unknown one as plain @ text. Own messages and single chats get only the reference bar.
        int senderId = entity.getFromId();
        if (senderId != loginUser.getImId()) {
            if (!entity.isSingleSession()) {
                UserEntity user = UserCache.getInstance().findUserAnywhere(senderId);
                if (user != null) {
                    remind(user);
                } else {
                    String mention = MessageHelper.toAtText(FavoriteMessageUtils.getSenderName(entity));
                    appendText(mention);
                }
            }
        }
        MessageHelper.showReferenceView(entity, refMessageLayout, R.id.ll_ref_message);
        messageInput.requestFocus();
        inputMethodManager.showSoftInput(messageInput, InputMethodManager.SHOW_IMPLICIT);
    }

    public void showImagePastePopup(int delay) {
        // Without read storage permission no photo is offered. Otherwise the newest image taken
        // after the later of the last offered photo and 30 seconds ago is offered, and its time
        // becomes the new bound.
        if (!PermissionUtils.isAllGrantedFor(this, "android.permission.READ_EXTERNAL_STORAGE")) return;
        dismissClipboardPopup();
        ImageFileUtil.LatestImage result = ImageFileUtil.findLatestImage(this, Math.max(lastPhotoScanTime, System.currentTimeMillis() - 30000L));
        if (result == null) return;
        lastPhotoScanTime = result.dateTaken;
        RecentPopup popup = new RecentPopup(this, true);
        String imagePath = result.path;
        popup.setImage(imagePath);
        popup.setOnClickListener3(new SendMediaClickListener(this, popup, imagePath));
        popup.showDelayed(findViewById(R.id.tt_layout_bottom), delay);
        clipboardPopup = popup;
    }

    public void dismissClipboardPopup() {
        // The field is cleared after dismissing, so dispatchTouchEvent stops checking a closed
        // popup.
        if (clipboardPopup != null) {
            clipboardPopup.dismiss();
            clipboardPopup = null;
        }
    }

    /** Scrolls the message list so that {@code position} shows {@code offset} pixels from the top. */
    public static void scrollToPosition(ChatActivity activity, int position, int offset) {
        activity.scrollToPositionWithOffset(position, offset);
    }
}
