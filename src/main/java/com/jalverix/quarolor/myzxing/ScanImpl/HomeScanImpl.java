/*
 * Routes the text of one scanned QR code through a fixed chain of handlers. The chain tries, in
 * order, a friend profile link, a group invite, a meeting join link, a link on the configured web
 * host, and a scan-login link. The first handler that claims the text consumes it. Any text left
 * over is opened as a web page, posted on EventBus, or shown on a result screen, depending on
 * `type`. `scanResult` stores the activity that every handler uses, and `isFriendUri` stores
 * `userId` for `getPersonInfo`, so the friend check must run before the profile lookup. `onFinish`
 * closes the activity only when `finishOnExit` is set, and `restart` resumes the camera preview.
 */
package com.jalverix.quarolor.myzxing.ScanImpl;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.AesJsUseridBean;
import com.jalverix.quarolor.bean.ScanLoginResult;
import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;
import com.jalverix.quarolor.h5.WebViewActivity;
import com.jalverix.quarolor.home.activity.OtherScanResultAct;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.callback.Packetlistener;
import com.jalverix.quarolor.im.imservice.entity.TGroupNotify;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.model.Security;
import com.jalverix.quarolor.login.activity.ScanLoginSucActivity;
import com.jalverix.quarolor.myzxing.activity.CaptureActivity;
import com.jalverix.quarolor.myzxing.event.EventScanRefresh;
import com.google.gson.Gson;
import com.google.protobuf.CodedInputStream;
import com.quarolor.data.entity.UserEntity;

import app.download.FinishCallback;
import app.net.ApiCallback;
import app.auth.user.LoginFlow;
import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.crm.service.ServerUrls;
import message.convert.SessionEntityConverter;
import app.session.proto.MessageEntry;
import app.session.proto.GroupModifyRequest3;
import app.session.proto.MessageBatch;
import app.contact.db.UserCache;
import app.call.CallLauncher;
import app.chat.export.RecordCameraHelper;
import app.chat.export.IntentNavigator;
import app.util.Validator;
import app.util.DateUtils;
import app.util2.AppUtils;
import app.util.EncodeUtils;
import app.util.text.StringUtils;
import app.util2.HashUtils;
import app.util2.AppContext;
import app.prefs.LoginPrefs;
import app.home.popup.CustomDialog;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import io.reactivex.Flowable;
import io.reactivex.Single;

public class HomeScanImpl implements IScanImpl {
    /**
     * Transient because `IScanImpl` is `Serializable`; it is set on each `scanResult` call and
     * must be set before any handler, dialog or `onFinish` runs.
     */
    public transient Activity activity;
    public final boolean finishOnExit;
    /**
     * With type 1, results are posted as an `EventScanRefresh` instead of being opened here; the
     * final consumer compares `type` with the literal 0, which equals `OTHER_CODE`.
     */
    public static final int ORIGINAL_HANDLE = 1;
    public static final int OTHER_CODE = 0;
    public int type;
    /**
     * Written as a side effect of `isFriendUri`, even when it returns false, and read right after
     * by the first filter.
     */
    public String userId;
    /**
     * When 1, `openUrl` returns the URL to the caller through `setResult` instead of showing a web
     * page; it stays 0 unless the `(int, int)` constructor is used.
     */
    public int isShowAuth;

    /**
     * Closes the activity after handling by default.
     */
    public HomeScanImpl(int type) {
        this(type, true);
    }

    /**
     * Queries the friend service by `c_userid` on an IO thread and handles the reply on the main
     * thread. The profile opens only when `result` is true and a `user` object is present, after
     * that user is cached. `onFinish` runs after any successful reply, while a failure only shows
     * a "user not found" toast.
     */
    private void getPersonInfo(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("c_userid", userId);
        HttpClientFactory.getInstance().createFriendService(true)
                .queryUserByMobile(map)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<ResponseBody>(activity, null, new ApiCallback<ResponseBody>() {
                    @Override
                    public void success(ResponseBody responseBody) throws Exception {
                        JSONObject resultObject = new JSONObject(responseBody.string());
                        if (resultObject.getBoolean("result")) {
                            if (resultObject.optJSONObject("user") != null) {
                                UserEntity userEntity = new UserEntity(resultObject.getJSONObject("user"));
                                UserCache.getInstance().cacheUser(userEntity);
                                IntentNavigator.openPersonInfoByPhone(activity, "", "", userId);
                            }
                        }
                        onFinish();
                    }

                    @Override
                    public void failure() {
                        Toast.makeText(activity, "查找不到相关用户", Toast.LENGTH_LONG).show();
                    }
                }));
    }

    /**
     * Returns true when the text is a group link it takes over. A `g/` link under `friendUrl`
     * carries an encrypted payload, and a `g2/` link is opened in a web view.
     */
    private boolean handleGroupId(final String input) {
        final String qrTag = "qr_group";
        if (input.startsWith(String.format("%sg/", ServerUrls.friendUrl))) {
            String decrypt = new String(Security.getInstance().DecryptMsg(input.replaceFirst(String.format("%sg/", ServerUrls.friendUrl), "")));
            final String[] arrays = decrypt.trim().split("&");
            // The decrypted text must split on `&` into exactly three parts: for example
            // `123&456&x` gives group 123 and inviter 456. Any other count falls through to return
            // false, so later handlers still see the text.
            if (arrays.length == 3) {
                int groupId = 0;
                int otherId = 0;
                // A part that fails to parse leaves its id at 0, which the check below rejects.
                try {
                    groupId = Integer.valueOf(arrays[0]);
                    otherId = Integer.valueOf(arrays[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (groupId == 0 || otherId == 0) {
                    return false;
                }
                //企业账号不能扫码加群
                if (LoginPrefs.getCurrentUser(activity).isCompanyAccount()) {
                    // Returning false passes the link on to the later filters rather than
                    // consuming it.
                    return false;
                }
                // The request is tagged with `qrTag`, and the reply's payload is compared with it
                // so that only the reply to this lookup is handled.
                IMGroupManager.instance().getGroupDetailInfo(groupId, qrTag, new Packetlistener() {
                    @Override
                    public void onSuccess(Object o) {
                        try {
                            final MessageBatch batch = MessageBatch.parseFrom((CodedInputStream) o);
                            // A reply whose payload carries a different tag just ends the scan,
                            // without a dialog.
                            if (TextUtils.equals(qrTag, new String(batch.getPayload().toByteArray()))) {
                                if (batch.getEntryCount() > 0) {
                                    MessageEntry messageEntry = batch.getEntries().get(0);
                                    final GroupEntity entity = SessionEntityConverter.convert(messageEntry);
                                    Set<Integer> lsIntegerSet = entity.getlistGroupMemberIds();
                                    if (lsIntegerSet.contains(IMLoginManager.instance().getIMId())) {
                                        show("你已在该群聊中");
                                    } else if (lsIntegerSet.size() >= IMGroupManager.DEFAULT_GROUP_SIZE) {
                                        show(activity.getString(R.string.group_too_large_to_join));
                                    } else {
                                        // Asks to add the current user. In the reply, a nonzero
                                        // target uid is treated as a failed request.
                                        IMGroupManager.instance().reqAddGroupMember(entity, new Packetlistener() {
                                            @Override
                                            public void onSuccess(Object o) {
                                                try {
                                                    GroupModifyRequest3 requestModifyGroup = GroupModifyRequest3.parseFrom((CodedInputStream) o);
                                                    if (requestModifyGroup.getTargetUid() != 0) {
                                                        show("请求失败，请重试");
                                                        return;
                                                    }
                                                    // The member list from the reply replaces the old
                                                    // one before the chat is opened and the group is
                                                    // stored locally.
                                                    entity.setlistGroupMemberIds(requestModifyGroup.getMemberIdList());
                                                    IntentNavigator.openChat(activity, entity.getSessionKey());
                                                    IMGroupManager.instance().addGroup(entity);
                                                    // After a 500 ms delay on the main looper, sends a
                                                    // type 5 group notice that lists the inviter id from
                                                    // the QR payload and names the current user.
                                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            //发送消息通知添加新成员
                                                            List<String> userIdList = new ArrayList<>();
                                                            userIdList.add(arrays[1]);
                                                            TGroupNotify groupNotify = new TGroupNotify(5, "", userIdList, String.format(activity.getString(R.string.scan_join_group_notify), IMLoginManager.instance().getLoginInfo().getMainName(), ""));
                                                            IMMessageManager.instance().sendNotify(groupNotify, entity);
                                                        }
                                                    }, 500);
                                                    onFinish();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    show("请求失败，请重试");
                                                }
                                            }

                                            @Override
                                            public void onTimeout() {
                                                show("请求失败，请重试");
                                            }

                                            @Override
                                            public void onFaild() {
                                                show("请求失败，请重试");
                                            }
                                        });
                                    }
                                } else {
                                    show("该群不存在或已解散");
                                }
                            } else {
                                onFinish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            show("请求失败，请重试");
                        }

                    }

                    @Override
                    public void onTimeout() {
                        show("请求失败，请重试");
                    }

                    @Override
                    public void onFaild() {
                        show("请求失败，请重试");
                    }
                });
                // Returns before the lookup completes; the outcome is reported later through a
                // dialog or `onFinish`.
                return true;
            }
        } else if (input.startsWith(String.format("%sg2/", ServerUrls.friendUrl))) {
            activity.startActivity(WebViewActivity.createIntent(activity, input));
            return true;
        }
        return false;
    }

    /**
     * Uses `finishOnExit` true and also sets how `openUrl` delivers URLs.
     */
    public HomeScanImpl(int type, int isShowAuth) {
        this(type, true);
        this.isShowAuth = isShowAuth;
    }

    public HomeScanImpl(int type, boolean finishOnExit) {
        this.type = type;
        this.finishOnExit = finishOnExit;
    }

    @Override
    public void scanResult(final Activity activity, final String scanResult) {
        this.activity = activity;
        Flowable
                .just(scanResult)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // This call also fills `userId`, which the next line reads.
                        if (isFriendUri(s)) {
                            getPersonInfo(userId);
                            return false;
                        }
                        return true;
                    }
                })
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        return !handleGroupId(s);
                    }
                })
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        return !isMeetingJoin(s);
                    }
                })
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // Matches only when the host (case-insensitive), the protocol and the path
                        // prefix all agree with `jskpUrl`. For text that is not a URL, `hostOf`
                        // returns null, the comparison is false, and the later `new URL` calls are
                        // skipped by `&&`.
                        URL host = new URL(ServerUrls.jskpUrl);
                        String targetHost = host.getHost();
                        if (!TextUtils.isEmpty(targetHost) && targetHost.equalsIgnoreCase(hostOf(s))
                                && host.getProtocol().equalsIgnoreCase(new URL(s.trim()).getProtocol())
                                && new URL(s.trim()).getPath().startsWith(host.getPath())) {
                            // Builds a bean of user id, username, hashed password and current
                            // time, serialises it to JSON, encodes it, and appends it. For
                            // example, `s` becomes `s&otherParams=<encoded>`, whether or not `s`
                            // already has a query.
                            AesJsUseridBean aesJsUseridBean = new AesJsUseridBean(LoginPrefs.getCurrentUser(activity).getCUserId(),
                                    LoginPrefs.getUsername(activity), HashUtils.hash(LoginPrefs.getPassword(activity)), DateUtils.formatDateTime(System.currentTimeMillis()));
                            String content = new Gson().toJson(aesJsUseridBean);
                            content = EncodeUtils.encode(content);
                            String finalStr = String.format("%s&otherParams=%s", s, content);
                            if (HomeScanImpl.this.type == ORIGINAL_HANDLE) {
                                EventBus.getDefault().post(new EventScanRefresh(finalStr));
                            } else {
                                openUrl(finalStr, activity);
                            }
                            onFinish();
                            return false;
                        }
                        return true;
                    }
                })
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(final String s) throws Exception {
                        // The login session id is the last `/` segment of the scanned link.
                        if (s.startsWith("https://www.scanapp.example/app/index.html?/L/")) {
                            String[] split = s.split("/");
                            final String uuid = split[split.length - 1];
                            // Confirms the login with `"1"`, the session id and the current user
                            // id. On failure, any server message is shown as a toast, and after 2
                            // seconds the preview restarts so another code can be scanned.
                            LoginFlow.confirmScanLogin(activity, "1", uuid, LoginPrefs.getCurrentUser(activity).getCUserId(), new FinishCallback<BaseRespone<ScanLoginResult>>() {
                                @Override
                                public void finish(BaseRespone<ScanLoginResult> scanLoginResultBaseRespone) {
                                    if ("true".equals(scanLoginResultBaseRespone.getResult())) {
                                        activity.startActivity(ScanLoginSucActivity.createIntent(activity, uuid, scanLoginResultBaseRespone.getMessage()));
                                        onFinish();
                                    } else {
                                        if (!TextUtils.isEmpty(scanLoginResultBaseRespone.getMessage())) {
                                            AppUtils.showToast(activity, scanLoginResultBaseRespone.getMessage());
                                        }
                                        //继续扫码
                                        Single
                                                .timer(2L, TimeUnit.SECONDS)
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(MainThreadScheduler.get())
                                                .subscribe(new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) throws Exception {
                                                        restart();
                                                    }
                                                });
                                    }
                                }
                            });
                            // Returns before the confirmation arrives; the callback handles both
                            // outcomes.
                            return false;
                        }
                        return true;
                    }
                })
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(final String s) throws Exception {
                        // `scanResult` equals `s` here, because no filter changes the text. With
                        // type 0 a URL is opened, type 1 posts the text on EventBus, and
                        // everything else, including non-URL text with type 0, goes to
                        // `OtherScanResultAct`.
                        if (Validator.isUrl(scanResult) && type == 0) {
                            openUrl(s, activity);
                        } else if (HomeScanImpl.this.type == ORIGINAL_HANDLE) {
                            EventBus.getDefault().post(new EventScanRefresh(s));
                        } else {
                            activity.startActivity(OtherScanResultAct.newCreateIntent(activity, s));
                        }
                        onFinish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // The preview restarts so the user can scan again after the error.
                        AppUtils.showToast(activity, "请求失败，请重试");
                        restart();
                    }
                });
    }

    /**
     * Detects the meeting prefix by removing it with `replace`: if the length changed, the prefix
     * was present, and the rest is the meeting code. For example, `friendUrl +
     * "mrv/in.do?code=ab12"` gives `ab12`. The method returns true whenever the prefix is present:
     * for user type 2 it shows a message and finishes, during an active call (nonzero source type)
     * it only shows a toast, and otherwise it joins the call.
     */
    private boolean isMeetingJoin(String input) {
        String code = input.replace(ServerUrls.friendUrl + "mrv/in.do?code=", "");
        if (code.length() != input.length()) {
            if (LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserType() == 2) {
                AppUtils.showShortMessage(activity, "请使用个人账号登录诺言进行参会");
                onFinish();
                return true;
            }
            if (RecordCameraHelper.getSourceType() != 0) {
                AppUtils.showInfoToast(activity, "你已经在会议通话中");
                return true;
            }
            CallLauncher launcher = new CallLauncher(activity);
            launcher.joinCall(code, 1);
            return true;
        }
        return false;
    }

    private boolean isFriendUri(String scanResult) {
        String[] split = scanResult.trim().split("/");
        //add friend url
        if (split.length == 5) {
            userId = split[split.length - 1];
            return scanResult.startsWith("https://u.scanapp.example/userinfo/") && !StringUtils.isEmpty(userId);
        } else if (split.length > 5) {
            userId = split[split.length - 1];
            if (scanResult.startsWith("https://u.scanapp.example/") && !StringUtils.isEmpty(userId)) {
                return "userinfo".equals(split[split.length - 2]);
            }
        }
        return false;
    }

    /**
     * Returns null for malformed input instead of throwing, so non-URL text fails the host check
     * quietly.
     */
    private static String hostOf(String value) {
        try {
            return new URL(value.trim()).getHost();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    private void onFinish() {
        if (finishOnExit) {
            activity.finish();
        }
    }

    /**
     * Empty URLs are ignored. In auth mode the result is set without finishing; the caller's
     * `onFinish` closes the activity when `finishOnExit` is set.
     */
    private void openUrl(String url, Activity activity) {
        if (!AppUtils.isEmpty(url)) {
            if (isShowAuth == 1) {
                Intent intent = new Intent();
                intent.putExtra("HomeScanImplURL", url);
                activity.setResult(Activity.RESULT_OK, intent);
            } else {
                ShowTitleWebviewActivity.startActivity(activity, url);
            }
        }
    }

    /**
     * Posts to the UI thread so it can be called from network callbacks. The dialog cannot be
     * cancelled or dismissed by touching outside it, so only its positive button closes it, and
     * that button calls `onFinish`.
     */
    private void show(final String dialogContent) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CustomDialog.Builder builder = new CustomDialog.Builder(activity);
                builder.setMessage(dialogContent);
                builder.setPositiveButton(R.string.tip_true,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                onFinish();
                            }
                        });
                builder.setCancelable(false);
                Dialog dialog = builder.createSimple();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }

    /**
     * Does nothing unless the scan is hosted by `CaptureActivity`.
     */
    private void restart() {
        if (activity instanceof CaptureActivity) {
            ((CaptureActivity) activity).restartPreview();
        }
    }

}
