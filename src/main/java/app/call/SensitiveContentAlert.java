/*
 * Drives the safety tip for a chat screen. onSessionChanged replaces the per-session state, reads
 * the stored alert flag and asks for the peer's complaint status. onMessage feeds peer text into
 * checkContent, and both paths can end in tryShowAlert. tryShowAlert chooses between the one-time
 * modal dialog, the keyword tip (child 1), the complaint tip (child 0) and hiding. The keyword
 * regex, text bean and policy cache are static and shared by all instances; the flags and compiled
 * pattern belong to one instance.
 */
package app.call;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.WebViewActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.DB.entity.SafetyEntity;
import com.jalverix.quarolor.im.bean.SecurityPolicyBean;
import com.jalverix.quarolor.im.bean.SensitiveBean;
import com.jalverix.quarolor.im.imservice.entity.TextMessage;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.chat.api.ImActionController;
import app.session.proto.ChatSession;
import app.session.proto.SessionKeys;
import app.call.ui3.SafeTipHolder;
import app.contact.db.UserCache;
import app.util2.AppContext;
import app.prefs.LoginPrefs;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.ui.util.DpConverter;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import logging.Logger;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 敏感词提示
 * <p>
 * 打开单聊会话时查询对方的投诉状态，投诉次数 >= 3 或已被封禁时显示提示<br>
 * 收到对方的文本消息时与敏感词匹配，命中后显示提示 rtext<br>
 *
 */
public class SensitiveContentAlert implements View.OnClickListener {
    public static final Logger log = Logger.getNamed("safe");
    /**
     * Keyed by friend user id and shared across instances; a missing entry, including one dropped
     * by the weak map, makes shouldAlert start loadPolicy and report no alert.
     */
    public static final WeakHashMap<String, SecurityPolicyBean> policyCache = new WeakHashMap<>();
    /**
     * Empty means the keyword list has not been synced; it is read only when an instance builds
     * keywordPattern, so a later sync affects only later instances.
     */
    public static String keywordRegex;
    /**
     * Supplies the shared texts: wtext for the dialog, rtext for the tip and rurl for the page
     * opened from it, plus the block lists pushed to SafetyManager.
     */
    public static SensitiveBean sensitiveBean = new SensitiveBean();
    public final Activity activity;
    public final SafeTipHolder alertView;
    public String sessionKey;
    public int peerId;
    public boolean singleChat;
    public boolean complained = false;
    /**
     * True once a peer message matched keywordPattern; after that, checkContent skips matching
     * until the flag is cleared.
     */
    public boolean alertTriggered = false;
    /**
     * Loaded from the stored session status and gates checkContent: while it is false, incoming
     * messages are not scanned.
     */
    public boolean actionAlert = false;
    public SecurityPolicyBean policy = null;
    /**
     * Holds the in-flight policy request softly; loadPolicy skips a second request while it is
     * still referenced, and cancelPendingRequest disposes it.
     */
    public SoftReference<Disposable> pendingRequest = null;
    public boolean finished;
    public SafetyEntity safetyEntity;
    /**
     * Compiled once per instance; in the built-in default, \s* between characters lets a keyword
     * split by spaces still match.
     */
    public Pattern keywordPattern = Pattern.compile(TextUtils.isEmpty(keywordRegex) ?
            "红\\s*包|银\\s*行|银\\s*行\\s*卡|汇\\s*款|打\\s*款|账\\s*号|账\\s*户|转\\s*账|密\\s*码|返\\s*现|收\\s*费|收\\s*款|中\\s*奖" :
            keywordRegex);

    /**
     * Limits the modal dialog to one showing per instance; later alerts use the inline tip.
     */
    public boolean alertOnce = true;

    /**
     * Registers itself for the tip's buttons, requests the keyword list if none is cached, and
     * pushes the current bean's block lists into SafetyManager.
     */
    public SensitiveContentAlert(Activity activity, SafeTipHolder alertView) {
        this.activity = activity;
        this.alertView = alertView;
        this.alertView.setButtonListener(this);
        if (TextUtils.isEmpty(keywordRegex)) {
            ImActionController.getInstance().queryMessageInfo(new KeywordSyncCallback(this));
        }
        SafetyManager.getInstance().updatePatterns(sensitiveBean.getBlockNames(), sensitiveBean.getBlockSensitive());
    }

    public static SensitiveBean getSensitiveBean() {
        return sensitiveBean;
    }

    public static int getPeerId(SensitiveContentAlert alert) {
        return alert.peerId;
    }

    /**
     * Clears all shared state and requests fresh sensitive data; instances that already exist keep
     * the pattern they compiled.
     */
    public static void reset() {
        keywordRegex = "";
        SafetyManager.getInstance().reset();
        policyCache.clear();
        ImActionController.getInstance().queryMessageInfo(new SensitiveSyncCallback());
    }

    public final String wrapHtml(String html) {
        String htmlStr = "<html><head><head><style type=\"text/css\">body {font-size: 14px;" +
                "font-family: Avenir, Arial, sans-serif; color: #4a4a4a;" +
                "line-height:23px}</style></head></head><body>";
        return htmlStr + html + "</body></html>";
    }

    public void finish() {
        if (!finished) {
            finished = true;
            alertView.hide();
        }
    }

    /**
     * Asks for the policy between the current user and the friend id; SecurityPolicyCallback
     * receives the reply.
     */
    public final void loadPolicy(String id) {
        if (pendingRequest != null && pendingRequest.get() != null) {
            return;
        }
        String pid = LoginPrefs.getCurrentUser(activity).getCUserId();
        Disposable request = ImActionController.getInstance().queryFriendStatus(
                new SecurityPolicyCallback(this, id), pid, id);
        pendingRequest = new SoftReference<>(request);
    }

    public final boolean isWindowPolicy() {
        return policy != null && policy.isWindow();
    }

    public final boolean isTopPolicy() {
        return policy != null && policy.isTop();
    }

    /**
     * With no cached policy for the friend, this starts loadPolicy and returns false; once an
     * entry exists, it returns true for a top or window policy.
     */
    public final boolean shouldAlert() {
        if (!this.singleChat) {
            return false;
        }
        final UserEntity userById = UserCache.getInstance().findUserByIdText(String.valueOf(peerId));
        final String friendId = userById != null ? userById.getUserId() : null;
        if (TextUtils.isEmpty(friendId)) {
            return false;
        }
        this.policy = policyCache.get(friendId);
        if (this.policy == null) {
            loadPolicy(friendId);
            return false;
        }
        return isTopPolicy() || isWindowPolicy();
    }

    /**
     * Besides disposing the request, clears all three alert flags, so it also serves as the
     * per-session reset; a failing dispose is logged, not rethrown.
     */
    public final void cancelPendingRequest() {
        complained = false;
        alertTriggered = false;
        actionAlert = false;

        if (pendingRequest != null) {
            Disposable request = pendingRequest.get();
            if (request != null) {
                try {
                    request.dispose();
                } catch (Throwable e) {
                    log.error(e.toString());
                }
            }
        }
        pendingRequest = null;
    }

    /**
     * 1 means the user closed the tip, so the dismissal is persisted and re-evaluated; 0 does
     * nothing; any other value, such as the -1 from tryShowAlert, hides the tip.
     */
    public final void handleAction(int action) {
        switch (action) {
            case 1:
                saveAlertStatus();
                tryShowAlert();
                break;
            case 0:
                break;
            default:
                alertView.hide();
                break;
        }
    }

    public boolean canShowAlert() {
        return !finished && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Priority: a keyword alert under an alerting policy wins, then complaints, else the tip is
     * hidden. For example, with a window policy, alertOnce true and no stored record, the dialog
     * shows and alertOnce becomes false; the next call shows the rtext tip instead.
     */
    public final void tryShowAlert() {
        final View view = alertView.getRoot();
        // Nothing is shown after finish, while the activity is finishing or destroyed, or when the
        // tip root is not on screen.
        if (!canShowAlert() || view == null || !view.isShown()) {
            return;
        }
        if (alertTriggered && shouldAlert()) {
            if (alertOnce && isWindowPolicy() && !LoginPrefs.hasSensitiveRecord(activity, peerId)) {
                alertOnce = false;
                showDialog();
            } else {
                alertView.setSafeText(sensitiveBean.getRtext());
                alertView.showChild(1);
            }
        } else if (complained) {
            alertView.showChild(0);
        } else {
            handleAction(-1);
        }
    }

    public final void showDialog() {
        String msg = sensitiveBean.getWtext();

        final Dialog dialog = new Dialog(activity, R.style.dialogStyle);
        final View rootView = activity.getLayoutInflater().inflate(R.layout.view_sensitive_dialog, null);

        WebView webView = rootView.findViewById(R.id.message);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // TEXT_AUTOSIZING exists only from KitKat, so older devices use NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        webView.loadData(wrapHtml(msg), "text/html; charset=utf-8", "utf-8");

        final Button confirm = rootView.findViewById(R.id.positiveButton);
        confirm.setOnClickListener(new AlertConfirmListener(this, dialog));

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics display = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(
                display);

        WindowManager.LayoutParams wl = window.getAttributes();
        DpConverter.init(activity);
        // The width is the screen width less 60dp, e.g. 1080px minus 180px at density 3 gives
        // 900px; the height wraps the content.
        wl.width = AppContext.getScreenWidth() - DpConverter.dpToPx(60.0F);
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        rootView.setLayoutParams(wl);

        // Back and outside touches cannot close the dialog, so only the confirm button, through
        // AlertConfirmListener, closes it and then shows the tip.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(rootView);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_next:
            case R.id.tv_safe:
                // The info page opens only during a keyword alert; the close button persists the
                // dismissal through handleAction(1).
                if (alertTriggered) {
                    activity.startActivity(WebViewActivity.createIntent(activity, sensitiveBean.getRurl()));
                }
                break;
            case R.id.iv_close:
                handleAction(1);
                break;
        }
    }

    public static SensitiveBean setSensitiveBean(SensitiveBean bean) {
        sensitiveBean = bean;
        return bean;
    }

    public void requestComplaintStatus(String id) {
        // Runs on the io scheduler and delivers on the main thread, where PolicyJsonCallback
        // passes the parsed JSON to onComplaintStatus.
        HttpClientFactory.getInstance()
                .createUserCenterService(true)
                .userComplaintedInfo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(activity, null,
                        new PolicyJsonCallback(this, id)));
    }

    public void saveAlertStatus() {
        // Clearing actionAlert stops further scanning in checkContent; the entity is created if
        // none was loaded, then marked and written to the database.
        actionAlert = false;
        alertTriggered = false;

        if (safetyEntity == null) {
            safetyEntity = new SafetyEntity(null, sessionKey, 0L);
        }
        safetyEntity.setActionAlertedFlag();
        DBInterface.instance().saveSessionStatus(safetyEntity);
    }

    public void checkContent(String content) {
        log.debug("updateToken: " + actionAlert + " content:" + content);
        // Once a match sets alertTriggered, later messages skip matching but can still call
        // tryShowAlert again.
        if (actionAlert && !TextUtils.isEmpty(content)) {
            if (!alertTriggered) {
                try {
                    // A JSON body with both name and content fields is matched on its content
                    // value; text that is not JSON is matched as received.
                    JSONObject object = new JSONObject(content);
                    if (object.has("name") && object.has("content")) {
                        content = object.getString("content");
                    }
                } catch (Exception ignore) {
                }
                Matcher m = keywordPattern.matcher(content);
                // find() matches anywhere in the text, not the whole string.
                alertTriggered = m.find();
                log.debug("alertAction: " + alertTriggered + " content:" + content);
            }

            if (alertTriggered && shouldAlert()) {
                // 提示新消息
                tryShowAlert();
            }
        }
    }


    public static SensitiveContentAlert create(Activity activity, View source) {
        return new SensitiveContentAlert(activity,
                new SafeTipHolder(source, R.id.vs_alert));
    }

    public static void showAlert(SensitiveContentAlert alert) {
        alert.tryShowAlert();
    }


    public static Pattern compileKeyword(String regex) {
        return compilePattern(regex, Pattern.MULTILINE);
    }

    /**
     * Returns null instead of throwing for an empty or invalid regex, so callers must handle null.
     */
    public static Pattern compilePattern(String regex, int flags) {
        Pattern pattern = null;
        try {
            pattern = TextUtils.isEmpty(regex) ? null : Pattern.compile(regex, flags);
        } catch (Exception ignore) {
        }
        return pattern;
    }

    public void onComplaintStatus(JSONObject root) {
        JSONObject data = root.optJSONObject("data");
        if (data == null) {
            return;
        }
        // For example, complaintCount 2 with any status other than "blocked" changes nothing; once
        // set, complained is cleared only by cancelPendingRequest.
        if (data.optInt("complaintCount") >= 3 ||
                "blocked".equals(data.optString("bStatus"))) {
            complained = true;
            tryShowAlert();
        }
    }

    public void onSessionChanged(ChatSession session) {
        String sessionKey = session.getSessionKey();
        // A repeated notification for the current session is ignored, so its loaded flags are not
        // reset.
        if (TextUtils.isEmpty(sessionKey) || sessionKey.equals(this.sessionKey)) {
            return;
        }

        this.sessionKey = sessionKey;
        this.peerId = SessionKeys.getPeerId(sessionKey);
        this.singleChat = !CallUtils.isGroupSession(sessionKey);
        this.policy = null;
        // Any tip from the previous session is hidden; group sessions stop after this, and because
        // onMessage and shouldAlert both check singleChat, no alert follows for them.
        alertView.hide();

        // loadSessionStatus resets the flags before the complaint request is sent, so the reply
        // applies to this session; the cast requires a single-chat session to be a UserEntity.
        if (!this.singleChat) {
            return;
        }

        // 加载数据库中的警告状态
        loadSessionStatus(sessionKey);
        // 获取联系对象的投诉状态
        requestComplaintStatus(((UserEntity) session).getUserId());
    }

    public void onMessage(MessageEntity msg) {
        // Only text messages sent by the current peer in a single chat are scanned.
        if (singleChat && msg.getFromId() == peerId && msg instanceof TextMessage) {
            checkContent(msg.getContent());
        }
    }

    public void onMessages(List<MessageEntity> messageList) {
        if (this.singleChat && messageList != null) {
            for (MessageEntity message : messageList) {
                onMessage(message);
            }
        }
    }

    /**
     * A database IllegalStateException is treated as no record, and a fresh entity with 0L is then
     * used, so actionAlert always comes from an entity.
     */
    public void loadSessionStatus(String sessionKey) {
        cancelPendingRequest();

        try {
            safetyEntity = DBInterface.instance().readSessionStatus(sessionKey);
        } catch (IllegalStateException ignore) {
            safetyEntity = null;
        }
        if (safetyEntity == null) {
            safetyEntity = new SafetyEntity(null, sessionKey, 0L);
        }
        actionAlert = safetyEntity.isShowActionAlert();
    }
}
