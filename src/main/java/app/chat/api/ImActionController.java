/*
 * Turns chat, group, meeting, emoticon, contact and app-service actions into calls against remote
 * services, behind the ImApi interface, from one lazily created shared instance. Most methods copy
 * ids from IMLoginManager or the LoginPrefs current user into RequestParams, serialize them to
 * JSON and pass them through EncodeUtils.encode. They then call a service from HttpClientFactory
 * on the io scheduler and hand the reply, on the main thread, to a callback object built with this
 * controller. The meeting methods also read the active meeting from VideoConferenceManager and do
 * nothing when it is absent, and group methods prefix group IM ids with "group_". forwardMessage
 * and recommendMessage build a confirmation dialog whose positive button performs the send, and
 * the four-argument loadImageFile picks, compresses, size-checks and uploads an emoticon file.
 */
package app.chat.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.LabelItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.DB.sp.ConfigurationSp;
import com.jalverix.quarolor.im.bean.FListBean;
import com.jalverix.quarolor.im.bean.FinanceGroup;
import com.jalverix.quarolor.im.bean.GroupPreData;
import com.jalverix.quarolor.im.bean.MeetingHistoryBean;
import com.jalverix.quarolor.im.bean.RobotEntity;
import com.jalverix.quarolor.im.bean.SensitiveBean;
import com.jalverix.quarolor.im.bean.SessionRoomBean;
import com.jalverix.quarolor.im.bean.TEmoBean;
import com.jalverix.quarolor.im.bean.TGroupNotice;
import com.jalverix.quarolor.im.bean.TSearchResult;
import com.jalverix.quarolor.im.bean.TVCRoomInfo;
import com.jalverix.quarolor.im.bean.TVideoConferencingUser;
import com.jalverix.quarolor.im.bean.VideoBean;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.entity.MixMessage;
import com.jalverix.quarolor.im.imservice.entity.ShareMessage;
import com.jalverix.quarolor.im.imservice.entity.TAnnouncementContent;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.imservice.manager.IMSearchManage;
import com.jalverix.quarolor.mine.struct.TAccAuthorize;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import app.util2.AppContext;
import app.core.common.config.FeatureSwitch;
import app.call.CallManager;
import app.call.CallUtils;
import app.call.VideoConferenceManager;
import app.chat.export.IntentNavigator;
import app.session.proto.ChatSession;
import app.home.AppAuthManager;
import app.contact.db.UserCache;
import app.download.DownloadManager2;
import app.download.FinishCallback;
import app.download.task.StatusCheckTask;
import app.net.ApiCallback;
import app.net.HttpClientFactory;
import app.net.ValueCallback2;
import app.net.rx.MainThreadScheduler;
import app.chat.im.ui.dialog.LoadingDialog;
import app.util2.AppUtils;
import app.util.EncodeUtils;
import app.util.json.JsonUtils;
import app.util.json.RequestParams;
import app.util.text.StringUtils;
import app.download2.ImageCompressor;
import logging.Logger;
import app.home.popup.CustomDialog;
import app.crypto.SignedUrl;
import app.media.picker.ImageFileUtil;
import app.media.picker.ImageLoader;
import app.prefs.LoginPrefs;
import okhttp3.ResponseBody;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ImActionController implements ImApi {

    public static String messageKey = "message";
    /**
     * Set on the first getInstance call and returned by every later one.
     */
    public static ImActionController instance;
    /**
     * Captured once when the controller is constructed; logOut and login use this reference, while
     * the other methods call IMLoginManager.instance() each time.
     */
    public IMLoginManager loginManager = IMLoginManager.instance();

    /**
     * Checks for null, then checks again while holding the class lock before constructing, and
     * returns the stored instance on later calls without taking the lock.
     */
    public static ImActionController getInstance() {
        if (instance == null) {
            synchronized (ImActionController.class) {
                if (instance == null) {
                    instance = new ImActionController();
                }
            }
        }
        return instance;
    }

    /**
     * Delegates to the login manager captured at construction.
     */
    @Override
    public void logOut() {
        loginManager.logOut();
    }

    /**
     * Requests the emoticons changed since the query time stored for the current IM id,
     * subscribing on a new thread. The IM id read here is handed to SyncEmoCallback together with
     * this controller.
     */
    @Override
    public void queryEmoTime() {
        final int loginId = IMLoginManager.instance().getIMId();
        String uuid = LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId();
        String emotime = ConfigurationSp.instance(loginId).getEmoQueryTime();
        HttpClientFactory.getInstance().createFriendService(true).listEmoticons(uuid, emotime)
                .subscribeOn(Schedulers.newThread())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(AppContext.getContext(), new SyncEmoCallback(this, loginId)));
    }

    /**
     * Looks up one meeting room by id for the current user, with the user id and IM id read at
     * call time. No progress dialog is given (null), and the JSON result or error goes through
     * JsonToastCallback with the given context.
     */
    @Override
    public void queryMeetingInfo(Context context, String meetingId, final ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        String uid = IMLoginManager.instance().getUserId();
        params.put("userid", uid);
        int uimid = IMLoginManager.instance().getIMId();
        params.put("uimid", uimid);
        params.put("meetingId", meetingId);
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance().createFriendService(true)
                .getMrVideoRoomInfo(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new JsonToastCallback(this, callback, context)));
    }

    /**
     * Same search as searchTaskWithRefresh with needRefresh false; the boolean comes straight from
     * IMSearchManage.
     */
    @Override
    public boolean searchTask2(String keyword, Context ctx, int messageIid) {
        return searchTaskWithRefresh(keyword, ctx, messageIid, false);
    }

    /**
     * Sends the meeting key as it is, without JSON wrapping or EncodeUtils, and
     * BytesToJsonCallback receives the reply for the JSON callback.
     */
    @Override
    public void queryRoomByKey(Context context, String meetingKey, ApiCallback<JSONObject> callback) {
        HttpClientFactory.getInstance().createFriendService(true).getMrVideoRoomByKey(meetingKey)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new BytesToJsonCallback(this, callback)));
    }

    @Override
    public boolean searchTaskWithRefresh(String keyword, Context ctx, int messageIid, boolean needRefresh) {
        return IMSearchManage.instance().searchTask(keyword, ctx, messageIid, needRefresh);
    }

    /**
     * Returns IMSearchManage's file-assistant entry directly; no request is made.
     */
    @Override
    public TSearchResult getFileAssistant2() {
        return IMSearchManage.instance().getFileAssistant();
    }

    /**
     * Shows a confirm-forward dialog; the send happens only when the user taps the positive
     * button, through SendMessageClickListener with the same entity, session and activity. Returns
     * silently when any argument is null.
     */
    @Override
    public void forwardMessage(final Activity activity, final ChatSession session,
                               final MessageEntity entity) {
        if (activity == null || session == null || entity == null) {
            return;
        }
        // A session whose IM id equals the message's sender id is refused with a one-button
        // notice, and no forward dialog is built.
        if (session.getImId() == entity.getFromId()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.cannot_forward_to));
            builder.setPositiveButton(R.string.tip_true, null);
            builder.setCancelable(false);
            final Dialog dialog = builder.createSimple();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return;
        }
        // A blocked group stops the flow with a fixed notice before any dialog is built.
        if (session instanceof GroupEntity && ((GroupEntity) session).isBlocked()) {
            BaseActivity.show(activity, "本群被用户举报，经核实后已被查封");
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        String sessionName = session.getMainName();

        // Session type 2 is named as a group; any other type is cast to UserEntity, so such
        // sessions must be UserEntity instances or the cast throws.
        if (session.getType() == 2) {
            // Whitespace-only names become empty, so "   " shows as an empty target; trim() needs
            // getMainName to be non-null.
            if(StringUtils.isEmpty(sessionName.trim())) {
                sessionName = "";
            } else if ("default_group_name".equals(sessionName)) {
                List<UserEntity> members = IMGroupManager.instance().getGroupMembers(session.getImId());
                if (members.size() > 0) {
                    sessionName = String.format(activity.getResources().getString(R.string.user_with_count),
                            members.get(0).getShowName(), members.size());
                } else {
                    sessionName = "";
                }
            }
        } else {
            sessionName = ((UserEntity)session).getShowName();
        }
        // Adds an image preview to the builder when the message is a share of a single image,
        // passing the resolved target name along.
        attachShareImage(builder, entity, sessionName);
        builder.setMessage(String.format(activity.getResources().getString(R.string.confirm_forward_to), sessionName));
        builder.setPositiveButton(R.string.tip_true, new SendMessageClickListener(this, entity, session, activity));
        builder.setNegativeButton(R.string.tips_cancel, null);
        builder.setCancelable(false);
        final Dialog dialog = builder.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Lists group info for the current IM id; the reply goes to GroupIdListCallback, which reports
     * to the List<String> callback.
     */
    @Override
    public void queryMyGroupIds(Context context, final ValueCallback2<List<String>> callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("imid", IMLoginManager.instance().getIMId());
        String json = JsonUtils.toJson(requestParams);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .listGroupInfo(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, new GroupIdListCallback(this, callback)));
    }

    /**
     * Logs in through the captured login manager first, then refreshes cached remarks for the same
     * user id.
     */
    @Override
    public void login(String userId) {
        loginManager.login(userId);
        UserCache.getInstance().refreshUserRemarks(userId);
    }

    /**
     * Queries the account state of the given user id and hands the reply to ResultBooleanCallback,
     * which reports to the Boolean callback.
     */
    @Override
    public void queryUserBlocked(Context context, String uuid, final ValueCallback2<Boolean> callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", uuid);
        String json = JsonUtils.toJson(requestParams);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .getUserState(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, new ResultBooleanCallback(this, callback)));
    }

    /**
     * Fetches room info for a session with roomType fixed to 1 and logs the session id under the
     * "vaTalk" logger; the returned Disposable lets the caller cancel the request.
     */
    @Override
    public Disposable getRoomInfo(String roomSession, ApiCallback<SessionRoomBean> callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("sessionid", roomSession);
        requestParams.put("roomType", 1);
        String body = JsonUtils.toJson(requestParams);
        Logger.getNamed("vaTalk").info("getRoomInfo,roomSession:" + roomSession);
        return HttpClientFactory.getInstance()
                .createFriendService(true)
                .getVideoRoomInfo(EncodeUtils.encode(body))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new SessionRoomObserver(this, callback));
    }

    /**
     * The parameter named uuid is sent as the date, while the current user id fills uid.
     * RoomDateMapper maps the reply on the computation scheduler, off both the io and main
     * threads, before RoomDateCallback receives it on the main thread.
     */
    @Override
    public Disposable queryRoomsByDate(String uuid, ApiCallback<JSONObject> callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId());
        requestParams.put("date", uuid);
        String json = JsonUtils.toJson(requestParams);
        return HttpClientFactory.getInstance()
                .createFriendService(true)
                .listMrVideoRooms(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new RoomDateMapper(this))
                .observeOn(MainThreadScheduler.get())
                .subscribe(new RoomDateCallback(this, callback));
    }

    /**
     * Downloads the URL and stays on io threads for both doOnSuccess and the subscriber, so the
     * callback is not delivered on the main thread.
     */
    @Override
    public void downloadFile(final Context context, final String from, String url, final ApiCallback<ResponseBody> callback) {
        // Shared buffer: UidParser gets it in doOnSuccess and SendMessageObserver gets the same
        // instance, so anything the parser appends is visible to the observer that runs after it.
        final StringBuilder errorMsg = new StringBuilder();
        HttpClientFactory.getInstance().createFriendService(true)
                .downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSuccess(new UidParser(this, errorMsg))
                .subscribe(new SendMessageObserver(this, from, errorMsg, context, callback));
    }

    /**
     * Delegates to createMeeting with an empty meeting id, the given URL as the meeting name and
     * empty other ids and guests; the callback receives that call's JSON result.
     */
    @Override
    public void downloadFileSimple(final Context context, final String ipUrl, final ApiCallback<JSONObject> callback) {
        createMeeting(context, "", ipUrl, "", "", callback);
    }

    /**
     * Renames a room and replaces its member list; users is sent unchanged as otherids, and the
     * whole body is logged under "vaTalk" before encoding.
     */
    @Override
    public Disposable updateRoomUsers(Context context, String roomSession, String title, String users
            , ApiCallback<Boolean> callback) {
        RequestParams requestParams = new RequestParams();
        String uuid = LoginPrefs.getCurrentUser(context).getCUserId();
        requestParams.put("userid", uuid);
        requestParams.put("sessionid", roomSession);
        requestParams.put("roomName", title);
        requestParams.put("otherids", users);
        String body = JsonUtils.toJson(requestParams);
        Logger.getNamed("vaTalk").info("updateRoomUsers:" + body);
        return HttpClientFactory.getInstance()
                .createFriendService(true)
                .updateVideoRoom(EncodeUtils.encode(body))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ResultBooleanObserver(this, callback));
    }

    /**
     * Asks for a participant's state in the active meeting, sending sponsor as oimid. Without a
     * VideoConferenceManager nothing is sent and the callback is never called. ctx must be an
     * Activity, since it is cast to build the progress dialog passed to BaseObserver.
     */
    @Override
    public void queryMeetingOnline(final Context ctx, int sponsor, final ApiCallback<String> callback) {
        if (VideoConferenceManager.getInstance() == null) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("uimid", IMLoginManager.instance().getIMId());
        String userid = IMLoginManager.instance().getUserId();
        params.put("userid", userid);
        String meetingId = VideoConferenceManager.getInstance().getMeetingId();
        params.put("meetingId", meetingId);
        params.put("oimid", sponsor);
        String body = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .getMrVideoUserState(EncodeUtils.encode(body))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(ctx,
                        AppUtils.createProgressDialog((Activity) ctx, R.layout.view_mprogressbar, ""),
                        new ResultToastCallback(this, callback, ctx)));
    }

    /**
     * Returns without a request or callback when no meeting manager exists; pageSize is sent as
     * isDelRoom, not as a page size.
     */
    @Override
    public void queryMeetingOwner(final Context ctx, int pageSize, ApiCallback<String> callback) {
        if (VideoConferenceManager.getInstance() == null) {
            return;
        }
        String meetingId = VideoConferenceManager.getInstance().getMeetingId();
        RequestParams params = new RequestParams();
        params.put("meetingId", meetingId);
        String userid = IMLoginManager.instance().getUserId();
        params.put("userid", userid);
        TVideoConferencingUser selfVideoUser = VideoConferenceManager.getInstance().getSelfVideoUser();
        // The self user's VC id is preferred, and only when it is null or empty is the IM id sent
        // as an Integer, so uimid can be a string or a number in the JSON. Example: VC id "" and
        // IM id 42 send 42, while VC id "vc7" sends "vc7". getSelfVideoUser must not return null
        // here.
        Object uimid = TextUtils.isEmpty(selfVideoUser.getUserVcId()) ? Integer.valueOf(selfVideoUser.getImid()) : selfVideoUser.getUserVcId();
        params.put("uimid", uimid);
        params.put("isDelRoom", pageSize);
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .getMrVideoRoomOwner(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(ctx, null, new ResultToastCallback(this, callback, ctx)));
    }

    /**
     * Group ids are sent with the "group_" prefix, e.g. session 1001 becomes "group_1001";
     * GroupPreDataCallback reports the result.
     */
    @Override
    public void queryGroupPreData(Context context, int sessionId, final ValueCallback2<GroupPreData> callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("groupId", "group_" + sessionId);
        String json = JsonUtils.toJson(requestParams);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .getGroupInfoPre(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, new GroupPreDataCallback(this, callback)));
    }

    /**
     * Changes the builder only for a ShareMessage whose list holds exactly one ImageMessage: that
     * image's local path becomes a file Uri for the preview and setMessage is called. Any other
     * message leaves the builder untouched, and the same builder is returned for chaining.
     */
    public final CustomDialog.Builder attachShareImage(CustomDialog.Builder builder,
                                                       MessageEntity messageEntity, String target) {
        if (messageEntity instanceof ShareMessage) {
            MixMessage message = (ShareMessage) messageEntity;
            if (message.getMsgList().size() == 1
                    && message.getMsgList().get(0) instanceof ImageMessage) {
                String url = ((ImageMessage)message.getMsgList().get(0)).getPath();
                File file = new File(url);
                Uri uri = Uri.fromFile(file);
                builder.setImage(uri);
                String description = String.format("", "", target);
                builder.setMessage(description);
            }
        }
        return builder;
    }

    /**
     * String-sponsor overload of setMeetingQState. Returns without calling back when no meeting
     * manager exists, and ctx must be an Activity for the progress-dialog cast.
     */
    @Override
    public void setMeetingQState(final Context ctx, String sponsor, int state, ApiCallback<String> callback) {
        if (VideoConferenceManager.getInstance() == null) {
            return;
        }
        RequestParams params = new RequestParams();
        String meetingId = VideoConferenceManager.getInstance().getMeetingId();
        params.put("meetingId", meetingId);
        String userid = IMLoginManager.instance().getUserId();
        params.put("userid", userid);
        int uimid = IMLoginManager.instance().getIMId();
        params.put("uimid", uimid);
        params.put("oimid", sponsor);
        params.put("qstate", state);
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .setMrVideoUserSpeaker(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(ctx,
                        AppUtils.createProgressDialog((Activity) ctx, R.layout.view_mprogressbar, ""),
                        new ResultToastCallback(this, callback, ctx)));
    }

    /**
     * Shows a confirm-recommend dialog for sending a user card, and SendCardClickListener performs
     * the send on the positive button. Null arguments make it return without a dialog.
     */
    @Override
    public void recommendMessage(final Activity activity, final UserEntity userEntity,
                                 final MessageEntity messageEntity) {
        if (activity == null || userEntity == null || messageEntity == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        String sessionName = "";

        // Session type 1 names the target by the user found for the message's toId, and every
        // other type looks up the group; if the lookup finds nothing the name stays empty.
        if (messageEntity.getSessionType() == 1) {
            UserEntity toUser = UserCache.getInstance().findUserByIdText(String.valueOf(messageEntity.getToId()));
            if (toUser != null) {
                sessionName = toUser.getShowName();
            }
        } else {
            // Group naming follows the same rules as forwardMessage: blank names become empty and
            // the placeholder name becomes the first member plus the count.
            GroupEntity groupEntity = IMGroupManager.instance().findGroup(messageEntity.getToId());
            if (groupEntity != null) {
                sessionName = groupEntity.getMainName();
                if (StringUtils.isEmpty(sessionName.trim())) {
                    sessionName = "";
                } else if ("default_group_name".equals(sessionName)) {
                    List<UserEntity> members = IMGroupManager.instance().getGroupMembers(groupEntity.getImId());
                    if (members.size() > 0) {
                        sessionName = String.format(activity.getResources().getString(R.string.user_with_count),
                                members.get(0).getShowName(), members.size());
                    } else {
                        sessionName = "";
                    }
                }
            }
        }

        builder.setMessage(String.format(activity.getResources().getString(R.string.confirm_recommond_to), sessionName));
        builder.setPositiveButton(R.string.tip_true, new SendCardClickListener(this, userEntity, messageEntity, activity));
        builder.setNegativeButton(R.string.tips_cancel, null);
        builder.setCancelable(false);
        final Dialog dialog = builder.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sends the current user's id as uid along with the given id; JsonResultObserver delivers the
     * JSON, and the Disposable allows cancelling.
     */
    @Override
    public Disposable queryUserInfo(String uuid, ApiCallback<JSONObject> callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId());
        requestParams.put("", uuid);
        String json = JsonUtils.toJson(requestParams);
        return HttpClientFactory.getInstance()
                .createFriendService(true)
                .getUserInfo(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new JsonResultObserver(this, callback));
    }

    /**
     * Builds the request from the current user's type, default company and user id plus the given
     * service and IM ids, and sends it through the app service rather than the friend service;
     * BaseObserver hands the BaseRespone to the callback.
     */
    @Override
    public void sendServiceRequest(Context context, String imid, String serviceId, final ApiCallback<BaseRespone> callback) {
        UserInfo.UserBean userBean = LoginPrefs.getCurrentUser(context);
        RequestParams requestParams = new RequestParams();
        requestParams.put("userType", userBean.getCUserType());
        requestParams.put("serviceid", serviceId);
        requestParams.put("companyId", userBean.getDefCompanyId());
        requestParams.put("userId", userBean.getCUserId());
        requestParams.put("", imid);
        String json = JsonUtils.toJson(requestParams);
        HttpClientFactory.getInstance()
                .createAppService(true)
                .requestService(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, callback));
    }

    /**
     * Requests a meeting room token. Parameters are mapped as they stand: sessionId to meetingId,
     * name to meetingName, language to otherids and content to guests.
     */
    @Override
    public void createMeeting(final Context ctx, String sessionId, String name, String language, String content, final ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        String userid = IMLoginManager.instance().getUserId();
        params.put("userid", userid);
        int uimid = IMLoginManager.instance().getIMId();
        params.put("uimid", uimid);
        params.put("meetingId", sessionId);
        params.put("meetingName", name);
        params.put("otherids", language);
        params.put("guests", content);
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .getMrVideoRoomToken(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(ctx, null, new JsonToastCallback(this, callback, ctx)));
    }

    /**
     * Pushes the user's profile fields to the server, with the IM id sent as a string. Users of
     * type 2 return before any request, and no scheduler is set here before UserUpdateCallback
     * subscribes.
     */
    @Override
    public void syncUserInfo(UserEntity user) {
        if(LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserType() == 2) {
            return;
        }
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .updateUser(user.getUserId(), user.getMainName(), String.valueOf(user.getImId()), user.getSex(),
                        user.getUserTel(), user.getEmail(), user.getAvatar())
                .subscribe(new UserUpdateCallback(this));
    }

    /**
     * className is sent as type and the IM id as a string (42 becomes "42"), while
     * queryMeetingInfo sends the IM id as a number to the same getMrVideoRoomInfo endpoint.
     */
    @Override
    public void queryVcRoomInfo(final Context ctx, String meetingId, int className, ApiCallback<TVCRoomInfo> callback) {
        RequestParams params = new RequestParams();
        params.put("userid", IMLoginManager.instance().getUserId());
        params.put("uimid", IMLoginManager.instance().getIMId() + "");
        params.put("meetingId", meetingId);
        params.put("type", className);
        String body = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .getMrVideoRoomInfo(EncodeUtils.encode(body))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(ctx, null, new VcRoomInfoCallback(this, callback, ctx)));
    }

    /**
     * type is sent as phone_hidden for the given user id, and PhoneHiddenCallback reports to the
     * Boolean callback.
     */
    @Override
    public void setPhoneHidden(Context ctx, String uuid, int type, final ValueCallback2<Boolean> callback) {
        RequestParams params = new RequestParams();
        params.put("uid", uuid);
        params.put("phone_hidden", type);
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .updateUserExtend(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(ctx, new PhoneHiddenCallback(this, callback)));
    }

    /**
     * Leaves the active meeting, sending the self user's VC id as uimid without the IM-id fallback
     * that queryMeetingOwner uses. No request is made when no meeting manager exists, and
     * QuitMeetingCallback gets the context.
     */
    @Override
    public void quitMeeting(final Context ctx) {
        if (VideoConferenceManager.getInstance() == null) {
            return;
        }
        RequestParams requestParams = new RequestParams();
        String meetingId = VideoConferenceManager.getInstance().getMeetingId();
        requestParams.put("meetingId", meetingId);
        String userid = IMLoginManager.instance().getUserId();
        requestParams.put("userid", userid);
        TVideoConferencingUser selfVideoUser = VideoConferenceManager.getInstance().getSelfVideoUser();
        requestParams.put("uimid", selfVideoUser.getUserVcId());
        String json = JsonUtils.toJson(requestParams);
        HttpClientFactory.getInstance().createFriendService(true)
                .quitMrVideoRoom(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(ctx, null, new QuitMeetingCallback(this, ctx)));
    }

    /**
     * The boolean becomes 1 when closing and 0 otherwise; the given dialog is passed to
     * BaseObserver and JsonCallback reports the JSON.
     */
    @Override
    public void setRoamingClose(final Context ctx, String uuid, Dialog dialog, boolean isClose, final ValueCallback2<JSONObject> callback) {
        RequestParams params = new RequestParams();
        params.put("uid", uuid);
        params.put("roaming_close", isClose ? 1 : 0);
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .updateUserExtend(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(ctx, dialog, new JsonCallback(this, callback)));
    }

    /**
     * Reads only the roaming_close field of the user's extended settings, the value that
     * setRoamingClose writes.
     */
    @Override
    public void getRoamingClose(Context context, String uuid, Dialog dialog, final ValueCallback2<JSONObject> callback) {
        RequestParams params = new RequestParams();
        params.put("uid", uuid);
        params.put("field", "roaming_close");
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .getUserExtend(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, dialog, new DataObjectCallback(this, callback)));
    }

    /**
     * CompanyId is added only when compId is non-empty, so a null or empty id sends just userid.
     * FeatureSwitch.loadFromJson(null) runs before the request, and CurrentUserCallback receives
     * the user id.
     */
    @Override
    public void updateUserCompany(Context context, String userId, String compId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userid", userId);
        if (!TextUtils.isEmpty(compId)) {
            requestParams.put("CompanyId", compId);
        }
        FeatureSwitch.loadFromJson(null);
        String json = JsonUtils.toJson(requestParams);
        HttpClientFactory.getInstance().createAppService(true)
                .getAppUserExtend(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new CurrentUserCallback(this, userId)));
    }

    @Override
    public void logoutWithView(final Activity activity, View view) {
        // Clicks are disabled before the request, so repeated taps cannot start it again; the view
        // and activity go to OpenUrlCallback with the result.
        view.setClickable(false);
        HttpClientFactory.getInstance().createAppService(true)
                .initService(IMLoginManager.instance().getUserId(), LoginPrefs.getServiceId(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(activity, null, new OpenUrlCallback(this, view, activity)));
    }

    /**
     * Reapplies feature flags through loadImageFile(ctx, true), then requests setting option "3"
     * for the given id, with VersionCheckCallback handling the reply.
     */
    @Override
    public void addEmoji(final Context ctx, String uuid) {
        loadImageFile(ctx, true);
        HttpClientFactory.getInstance().createAppService(true)
                .getSettingOption(uuid, "3")
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(ctx, null, new VersionCheckCallback(this, ctx)));

    }

    /**
     * Posts to the shared postApp endpoint with isFree 0 and an empty supportTag for the service
     * id; the raw body goes to the callback.
     */
    @Override
    public void queryServiceInfo(Context context, String serviceId, ApiCallback<ResponseBody> callback) {
        RequestParams params = new RequestParams();
        params.put("serviceId", serviceId);
        params.put("isFree", 0);
        params.put("supportTag", "");
        String body = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createAppService(true)
                .postApp(EncodeUtils.encode(body))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, callback));
    }

    /**
     * Applies the values held by FeatureSwitch: force reloads them first through
     * loadFromJson(null), then the flags, allowCall and groupSize are copied into AppUtils,
     * CallManager and IMGroupManager.
     */
    public void loadImageFile(Context ctx, boolean force) {
        if (force) {
            FeatureSwitch.loadFromJson(null);
        }
        int featureCode = FeatureSwitch.flags;
        boolean isAccountant = LoginPrefs.getCurrentUser(ctx).isCompanyAccount();
        // Bit 1 counts only for non-company accounts and bit 2 only for company accounts. Example:
        // flags 3 with a company account gives setEnvironment(false, true), and flags 1 with a
        // non-company account gives (true, false).
        AppUtils.setEnvironment((featureCode & 1) == 1 && !isAccountant,
                isAccountant && (featureCode & 2) == 2);
        // Calls are allowed only when allowCall equals exactly 1.
        boolean mAllowCall = 1 == FeatureSwitch.allowCall;
        CallManager.getInstance().setAllowCall(mAllowCall);
        // Overwrites the static default group size in IMGroupManager for all later reads.
        IMGroupManager.DEFAULT_GROUP_SIZE = FeatureSwitch.groupSize;
    }

    /**
     * Resolves the service id for the current user and sends it as companyId, with appFlag sent as
     * type.
     */
    @Override
    public void queryHomeMenu(Context context, int appFlag, final ApiCallback<ResponseBody> callback) {
        RequestParams params = new RequestParams();
        UserInfo.UserBean userBean = LoginPrefs.getCurrentUser(context);
        String serviceId = IntentNavigator.resolveServiceId(context, userBean);
        params.put("supportTag", "");
        params.put("companyId", serviceId);
        params.put("type", appFlag);

        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createAppService(true)
                .postApp(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, callback));
    }

    public void uploadEmoji(String url) {
        String path = URI.create(url).getPath();
        String uid = LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId();
        HttpClientFactory.getInstance().createFriendService(true).addEmoticon(uid, path, "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(AppContext.getContext(), new AddEmoCallback(this, url)));
    }

    /**
     * Deletes emoticons by id, and the same id list goes to DeleteEmoCallback with the reply.
     */
    @Override
    public void deleteMessages(List<String> ids) {
        StringBuilder idsString = new StringBuilder();
        // Joins ids with commas and no spaces, e.g. ["7","9","12"] becomes "7,9,12"; an empty list
        // gives an empty string.
        for (int i = 0; i < ids.size(); i++) {
            if (i != 0) {
                idsString.append(",");
            }
            idsString.append(ids.get(i));
        }
        String uid = LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId();
        // The JSON is built by hand with String.format instead of RequestParams.
        String s = String.format("{\"ids\":\"%s\",\"uid\":\"%s\"}", idsString.toString(), uid);
        HttpClientFactory.getInstance().createFriendService(true).delete(EncodeUtils.encode(s))
                .subscribeOn(Schedulers.newThread())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(AppContext.getContext(), new DeleteEmoCallback(this, ids)));
    }

    /**
     * Posts to postApp with only an empty supportTag, and the raw body goes to the callback.
     */
    @Override
    public void queryHomePage(Context context, final ApiCallback<ResponseBody> callback) {
        RequestParams params = new RequestParams();
        UserInfo.UserBean userBean = LoginPrefs.getCurrentUser(context);
        String serviceId = IntentNavigator.resolveServiceId(context, userBean);
        params.put("supportTag", "");
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createAppService(true)
                .postApp(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, callback));
    }

    /**
     * Picks a file for an emoticon, then checks it and uploads it under the server path of from;
     * EmoAddListener gets the file, the isSvms flag and the context.
     */
    public final void loadImageFile(Context context, String from, String gifUrl, boolean isSvms) {
        File file = null;
        // With isSvms the given path is used directly, skipping the cache and compression.
        if (isSvms) {
            file = new File(gifUrl);
        } else {
            // A cached copy for from is preferred, and a cached file skips compression even when
            // it is not a GIF.
            File cacheDir = ImageLoader.getCachedFile(from);
            if (cacheDir != null && cacheDir.exists()) {
                file = cacheDir;
            } else {
                // Otherwise a non-empty gifUrl names the local file. A non-GIF file is handed to
                // ImageCompressor and this call returns, leaving the rest to DownloadListener2
                // with the same context, from and file, while a GIF falls through unchanged.
                if (!TextUtils.isEmpty(gifUrl)) {
                    file = new File(gifUrl);
                }
                // Non-GIF local files go through the compressor before upload
                if (file != null && !ImageFileUtil.isGifFile(file)) {
                    ImageCompressor compressor = ImageCompressor.with(context);
                    compressor.setFile(file);
                    compressor.compress(new DownloadListener2(this, context, from, file));
                    return;
                }
            }
        }

        // Reached with no file or a file that does not exist, and the user sees the illegal-URL
        // message.
        if (file == null || !file.exists()) {
            AppUtils.showShortMessage(context, context.getString(R.string.img_url_illegal));
            return;
        }

        // Files over 2 * 1024 * 1024 = 2,097,152 bytes are refused; a file of exactly that size
        // passes.
        if (file.length() > 2*1024*1024) {
            AppUtils.showShortMessage(context, context.getString(R.string.emo_size_too_large));
            return;
        }

        // The upload path is the path of the unwrapped from URL without its leading slash, e.g.
        // "/emo/a.gif" becomes "emo/a.gif". The path must be non-empty, since charAt(0) throws on
        // an empty string.
        String megBfPath = SignedUrl.unwrap(from, true);
        String path = URI.create(megBfPath).getPath();
        if (path.charAt(0) == '/') {
            path = path.substring(1);
        }

        // The GIF flag is recomputed from the chosen file and passed to the upload.
        boolean gif = ImageFileUtil.isGifFile(file);
        IMMessageManager.instance().commonUploadImageToLocation(file, path, gif, null,
                new EmoAddListener(this, file, isSvms, context));
    }

    /**
     * Lists authorized apps for the current user with appFlag "2", and AuthorizeListCallback
     * reports the list.
     */
    @Override
    public void queryAuthorizeList(final Context ctx, final ValueCallback2<List<TAccAuthorize>> callback) {
        RequestParams params = new RequestParams();
        String uid = LoginPrefs.getCurrentUser(ctx).getCUserId();
        params.put("uid", uid);
        params.put("appFlag", "2");
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createAppService(true)
                .getAuthApp(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(ctx, new AuthorizeListCallback(this, ctx, callback)));
    }

    /**
     * Validates an emoticon URL, rejects duplicates and queues a status check before anything is
     * downloaded. An empty URL shows the illegal-URL message at once.
     */
    @Override
    public void addEmoji(Context context, String gifUrl, String userId) {
        if (TextUtils.isEmpty(gifUrl)) {
            AppUtils.showShortMessage(context, context.getString(R.string.img_url_illegal));
            return;
        }

        String hash = null;
        String from = SignedUrl.unwrap(gifUrl, true);
        // isSvmsUrl is tested on the unwrapped URL, and such URLs get a lookup key rebuilt by
        // buildServiceUrl from their path without the leading slash. Otherwise isMsUrl is tested
        // on the original URL, and URLs that pass neither test are refused.
        if (AppUtils.isSvmsUrl(from)) {
            String megBfPath = SignedUrl.unwrap(gifUrl, true);
            String path = URI.create(megBfPath).getPath();
            if (path.charAt(0) == '/') {
                path = path.substring(1);
            }
            hash = AppUtils.buildServiceUrl(path, false);
        } else if (!AppUtils.isMsUrl(gifUrl)) {
            AppUtils.showShortMessage(context, context.getString(R.string.img_url_illegal));
            return;
        }

        // Duplicate check: the key is the rebuilt URL for svms URLs and the given URL otherwise.
        // It is compared exactly with each stored emoticon's url, and the first match stops the
        // flow with an already-exists message.
        final ArrayList<TEmoBean> emoList = ConfigurationSp.instance(IMLoginManager.instance().getIMId()).getEmoList();
        final String url = hash == null ? gifUrl : hash;
        for (TEmoBean emoBean : emoList) {
            if (TextUtils.equals(emoBean.url, url)) {
                AppUtils.showShortMessage(context, context.getString(R.string.emo_already_exist));
                return;
            }
        }
        final Context ctx = context;
        // enqueueFirst puts the status check at the front of the download queue;
        // EmoSizeCheckCallback receives the key, the context, the original URL and the user id.
        DownloadManager2.getInstance()
                .enqueueFirst(new StatusCheckTask(url, new EmoSizeCheckCallback(this, url, ctx,
                        gifUrl, userId)));
    }

    /**
     * Asks AppAuthManager about the URL and lets TextViewCallback put the String result into the
     * label.
     */
    @Override
    public void loadImageInto(Context context, String url, TextView label) {
        ApiCallback<String> cb = new TextViewCallback(this, label);
        AppAuthManager.getInstance().queryOaInfo(context, url, true, null, cb);
    }

    /**
     * Parameters map as they stand: otherId to stype, name to rtype and names to otherids; the
     * body is logged under "vaTalk" before encoding.
     */
    @Override
    public Disposable queryRoomName(Context context, String sessionId, String otherId, String name,
                                      String names, final ApiCallback<String> callback) {
        RequestParams requestParams = new RequestParams();
        String uuid = LoginPrefs.getCurrentUser(context).getCUserId();
        requestParams.put("userid", uuid);
        requestParams.put("sessionid", sessionId);
        requestParams.put("stype", otherId);
        requestParams.put("rtype", name);
        requestParams.put("otherids", names);
        String body = JsonUtils.toJson(requestParams);
        Logger.getNamed("vaTalk").info("getRoomName:" + body);
        return HttpClientFactory.getInstance()
                .createFriendService(true)
                .getVideoRoomName(EncodeUtils.encode(body))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new StringDataObserver(this, callback));
    }

    /**
     * source is fixed to "2", while name and title go out as roomName and userRoles.
     */
    @Override
    public Disposable queryRoomToken(Context context, String sessionId, String name,
                                       String title, final ApiCallback<String> callback) {
        RequestParams requestParams = new RequestParams();
        String uuid = LoginPrefs.getCurrentUser(context).getCUserId();
        requestParams.put("userid", uuid);
        requestParams.put("sessionid", sessionId);
        requestParams.put("roomName", name);
        requestParams.put("userRoles", title);
        requestParams.put("source", "2");
        String body = JsonUtils.toJson(requestParams);
        Logger.getNamed("vaTalk").info("getRoomToken:" + body);
        return HttpClientFactory.getInstance()
                .createFriendService(true)
                .getVideoRoomToken(EncodeUtils.encode(body))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ResultStringObserver(this, callback));
    }

    /**
     * token is sent as roomName, and isDelete becomes the strings "1" or "0".
     */
    @Override
    public Disposable quitRoom(Context context, String token, boolean isDelete,
                                 final ApiCallback<String> callback) {
        RequestParams requestParams = new RequestParams();
        String uuid = LoginPrefs.getCurrentUser(context).getCUserId();
        requestParams.put("userid", uuid);
        requestParams.put("roomName", token);
        requestParams.put("isDelRoom", isDelete ? "1" : "0");
        String body = JsonUtils.toJson(requestParams);
        Logger.getNamed("vaTalk").info("quitRoom :" + body);
        return HttpClientFactory.getInstance()
                .createFriendService(true)
                .quitVideoRoom(EncodeUtils.encode(body))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new DataStringObserver(this, callback));
    }

    /**
     * less is sent as the new admins list and update as the updater; GroupManagersObserver
     * receives the group, the same list and the context.
     */
    @Override
    public void updateGroupAdmins(Context context, GroupEntity groupEntity, String less, String update,
                                  final ApiCallback<String> callback) {
        String prefix = "group_";
        final String groupId = prefix + groupEntity.getImId();
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        params.put("admins", less);
        params.put("updater", update);
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .updateGroupAdmin(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new GroupManagersObserver(this, groupEntity, less, context, callback));
    }

    /**
     * For groups of type 1 the company id comes from the current user's first company whose
     * non-empty name equals the group's main name. Other group types, or no match, send an empty
     * company id.
     */
    @Override
    public void queryGroupCompany(final Context ctx, GroupEntity group) {
        String prefix = "group_";
        String gId = String.valueOf(group.getImId());
        final String id = prefix + gId;
        String companyId = "";
        if (group.getGroupType() == 1) {
            List<UserInfo.UserBean.CompanyBean> companyList =
                    LoginPrefs.getCurrentUser(AppContext.getContext()).getCompanyList();
            for (UserInfo.UserBean.CompanyBean compInfo : companyList) {
                if (!TextUtils.isEmpty(compInfo.getCompanyName())
                        && compInfo.getCompanyName().equals(group.getMainName())) {
                    companyId = compInfo.getCompanyId();
                    break;
                }
            }
        }
        RequestParams params = new RequestParams();
        params.put("groupId", id);
        params.put("companyId", companyId);
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .getGroupAdmin(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(ctx, null, new GroupManagersCallback(this, group)));
    }

    /**
     * The announcement's group id is sent without adding a "group_" prefix, together with its
     * notice id.
     */
    @Override
    public void queryGroupNotice(TAnnouncementContent content, ApiCallback<TGroupNotice> callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("groupId", content.group_id);
        requestParams.put("", content.notice_id);
        String body = JsonUtils.toJson(requestParams);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .getGroupNotice(EncodeUtils.encode(body))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new GroupNoticeCallback(this, callback));
    }

    /**
     * role is 1 for company accounts and 0 otherwise; the members array goes out as flist, and the
     * full body is logged under the "http" tag before encoding.
     */
    @Override
    public void addGroupMembers(Context ctx, GroupEntity group, FListBean[] members,
                                final ValueCallback2<Boolean> callback) {
        String uri = "group_";
        RequestParams params = new RequestParams();
        int imId = IMLoginManager.instance().getIMId();
        String uuid = LoginPrefs.getCurrentUser(ctx).getCUserId();
        params.put("userid", uuid);
        params.put("groupId", uri + group.getImId());
        params.put("userimid", imId);
        params.put("role", LoginPrefs.getCurrentUser(ctx).isCompanyAccount() ? 1 : 0);
        params.put("groupType", group.gettGroupType().getType());
        params.put("flist", members);
        String body = JsonUtils.toJson(params);
        Log.d("http", "data----" + body);
        HttpClientFactory.getInstance().createFriendService(true).addGroupMembers(EncodeUtils.encode(body))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(ctx, new ResultBooleanCallback(this, callback)));
    }

    /**
     * name, describe and admins each fall back to the group's current value when the argument is
     * null or empty, so empty strings leave those fields as they are.
     */
    @Override
    public void updateGroupInfo(FinanceGroup detailGroupBeanEntity,
                                String name, String updater, String department, int announcement,
                                String question, final ApiCallback<String> callback) {
        UserEntity loginInfo = IMLoginManager.instance().getLoginInfo();
        int userType = LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserType();
        // Users of type 2 send role 1 and everyone else 0; getLoginInfo must return a user here.
        final int role = userType == 2 ? 1 : 0;
        RequestParams params = new RequestParams();
        params.put("groupId", detailGroupBeanEntity.groupId);
        params.put("userimid", loginInfo.getImId());
        params.put("userid", loginInfo.getUserId());
        params.put("role", role);

        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        } else {
            params.put("name", detailGroupBeanEntity.gname);
        }

        if (!TextUtils.isEmpty(department)) {
            params.put("describe", department);
        } else {
            params.put("describe", detailGroupBeanEntity.gdescribe);
        }

        if (!TextUtils.isEmpty(updater)) {
            params.put("admins", updater);
        } else {
            params.put("admins", detailGroupBeanEntity.getAdminsString());
        }

        // Audit modes 0 and 1 are sent alone, 2 carries a question, others keep the group's current setting
        if (announcement == 0 || announcement == 1) {
            params.put("audit", announcement);
        } else if (announcement == 2) {
            params.put("audit", 2);
            params.put("auditQuestion", question);
        } else {
            params.put("audit", detailGroupBeanEntity.getGaudit());
            params.put("auditQuestion", detailGroupBeanEntity.getGauditQuestion());
        }
        String body = JsonUtils.toJson(params);
        HttpClientFactory.getInstance().createFriendService(true)
                .updateGroupInfoV2(EncodeUtils.encode(body))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ResultStringObserver(this, callback));
    }

    /**
     * Parameters map as they stand: imid to groupId, update to userimid and airport to state.
     */
    @Override
    public void updateGroupMember(String imid, int sponsor, String groupId, String update, int airport, final ApiCallback<String> callback) {
        RequestParams params = new RequestParams();
        params.put("groupId", imid);
        params.put("userimid", update);
        params.put("state", airport);
        // sponsor 0 sends groupId as memberId; any other value sends sponsor as updater and no
        // memberId.
        if (sponsor == 0) {
            params.put("memberId", groupId);
        } else {
            params.put("updater", sponsor);
        }
        final String body = JsonUtils.toJson(params);
        HttpClientFactory.getInstance().createFriendService(true).updateGroupMember(EncodeUtils.encode(body))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ResultStringObserver(this, callback));
    }

    /**
     * Always requests page 1 with at most 100 entries and type 1, so entries beyond the first 100
     * are not fetched by this call.
     */
    @Override
    public void queryVideoList(String videoId, String uuid, ApiCallback<ArrayList<VideoBean>> callback) {
        RequestParams params = new RequestParams();
        params.put("groupId", videoId);
        params.put("memberId", uuid);
        params.put("type", 1);
        params.put("curPage", 1);
        params.put("pageSize", 100);
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance().createFriendService(true).listGroupVideos(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new VideoListCallback(this, callback));
    }

    /**
     * Fetches one video's detail for the group id and member id with custId added, and
     * VideoDetailCallback receives the reply.
     */
    @Override
    public void queryVideoDetail(String videoId, String uuid, String custId, ApiCallback<VideoBean> callback) {
        RequestParams params = new RequestParams();
        params.put("groupId", videoId);
        params.put("memberId", uuid);
        params.put("", custId);

        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance().createFriendService(true).getGroupVideoDetail(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new VideoDetailCallback(this, callback));
    }

    /**
     * Sends no request body; SensitiveWordsCallback receives the reply for the SensitiveBean
     * callback.
     */
    @Override
    public void queryMessageInfo(final ApiCallback<SensitiveBean> callback) {
        HttpClientFactory.getInstance().createFriendService(true).getSensitiveInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new SensitiveWordsCallback(this, callback));
    }

    /**
     * isContact receives the two ids directly as arguments, and the Disposable lets the caller
     * cancel.
     */
    @Override
    public Disposable queryFriendStatus(final ApiCallback<JSONObject> callback, String uid, String userId) {
        RequestParams params = new RequestParams();
        params.put("c_uid", uid);
        params.put("c_fuid", userId);
        String body = JsonUtils.toJson(params);
        return HttpClientFactory.getInstance().createFriendService(true).isContact(uid, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new JsonResultObserver(this, callback));
    }

    /**
     * The group IM id is sent with the "group_" prefix as sessionid, and CreateVcRoomCallback also
     * receives the meeting id.
     */
    @Override
    public void createVcRoom(int imId, int groupId, String meetingId, String meetingName, Set<Integer> imids,
                             ApiCallback<String> callback) {
        RequestParams params = new RequestParams();
        UserInfo.UserBean user = LoginPrefs.getCurrentUser(AppContext.getContext());
        params.put("userid", user.getCUserId());
        params.put("uimid", imId);
        params.put("sessionid", "group_" + groupId);
        params.put("meetingId", meetingId);
        params.put("meetingName", meetingName);
        // The selected IM ids are joined by CallUtils.joinIntegers; a Set has no fixed order, so
        // their order in the string is not set by this code.
        params.put("otherids", CallUtils.joinIntegers(imids));
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .getMultiVideoRoomToken(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new CreateVcRoomCallback(this, meetingId, callback));
    }

    /**
     * The IM id is sent with an "-android" suffix, e.g. 42 becomes "42-android", the same form
     * reportMeetingState and reportMeetingOnline use.
     */
    @Override
    public void queryVcRoomStatus(int im, int groupId, String meetingId, ApiCallback<JSONObject> callback) {
        RequestParams params = new RequestParams();
        UserInfo.UserBean user = LoginPrefs.getCurrentUser(AppContext.getContext());
        params.put("userid", user.getCUserId());
        params.put("uimid", im + "-android");
        params.put("sessionid", "group_" + groupId);
        params.put("meetingId", meetingId);
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance().createFriendService(true).getMultiVideoRoomState(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new JsonResultObserver(this, callback));
    }

    /**
     * state is sent as onlineNum; isDelRoom 1 is added only when pageSize is exactly 1, and left
     * out otherwise.
     */
    @Override
    public void reportMeetingState(int im, String meetingId, int state, int pageSize, ApiCallback<String> callback) {
        RequestParams params = new RequestParams();
        UserInfo.UserBean user = LoginPrefs.getCurrentUser(AppContext.getContext());
        params.put("userid", user.getCUserId());
        params.put("uimid", im + "-android");
        params.put("meetingId", meetingId);
        params.put("onlineNum", state);
        if (pageSize == 1) {
            params.put("isDelRoom", 1);
        }
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance().createFriendService(true).updateMrVideoRoom(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ResultStringObserver(this, callback));
    }

    /**
     * Same update as reportMeetingState but without isDelRoom or a caller callback;
     * UserUpdateCallback receives the reply.
     */
    @Override
    public void reportMeetingOnline(int im, String meetingId, int state) {
        RequestParams params = new RequestParams();
        UserInfo.UserBean user = LoginPrefs.getCurrentUser(AppContext.getContext());
        params.put("userid", user.getCUserId());
        params.put("uimid", im + "-android");
        params.put("meetingId", meetingId);
        params.put("onlineNum", state);
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance().createFriendService(true).updateMrVideoRoom(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new UserUpdateCallback(this));
    }

    /**
     * Sends qstate 0 for member oimid in the given meeting, with this device's plain IM id as
     * uimid rather than the suffixed form.
     */
    @Override
    public void setMeetingOwnerState(String meetingId, int imId) {
        RequestParams params = new RequestParams();
        UserInfo.UserBean user = LoginPrefs.getCurrentUser(AppContext.getContext());
        params.put("userid", user.getCUserId());
        params.put("uimid", IMLoginManager.instance().getIMId());
        params.put("meetingId", meetingId);
        params.put("oimid", imId);
        params.put("qstate", 0);
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance().createFriendService(true).setMrVideoUserRole(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new UserUpdateCallback(this));
    }

    /**
     * Saves to the collection endpoint: uuid goes out as simpleMsg and msgList as a JSON array
     * through putArray.
     */
    @Override
    public Disposable sendSimpleMessage(String uuid, String[] msgList, final ApiCallback<String> callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId());
        requestParams.put("simpleMsg", uuid);
        requestParams.putArray("msgList", msgList);
        String json = JsonUtils.toJson(requestParams);
        return HttpClientFactory.getInstance()
                .createFriendService(true)
                .addCollect(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ResultStringObserver(this, callback));
    }

    /**
     * String-result overload looked up through queryMrVideoRoomByKey with an encoded JSON body,
     * while the Context overload sends the raw key to getMrVideoRoomByKey.
     */
    @Override
    public Disposable queryRoomByKey(String uuid, final ApiCallback<String> callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId());
        requestParams.put("", uuid);
        String json = JsonUtils.toJson(requestParams);
        return HttpClientFactory.getInstance()
                .createFriendService(true)
                .queryMrVideoRoomByKey(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new ResultStringObserver(this, callback));
    }

    /**
     * Same request as the String-sponsor overload, with oimid sent as a number. It skips the
     * request without a callback when no meeting manager exists, and ctx must be an Activity for
     * the progress-dialog cast.
     */
    @Override
    public void setMeetingQState(final Context ctx, int sponsor, int state, ApiCallback<String> callback) {
        if (VideoConferenceManager.getInstance() == null) {
            return;
        }
        RequestParams params = new RequestParams();
        int uimid = IMLoginManager.instance().getIMId();
        params.put("uimid", uimid);
        String userid = IMLoginManager.instance().getUserId();
        params.put("userid", userid);
        String meetingId = VideoConferenceManager.getInstance().getMeetingId();
        params.put("meetingId", meetingId);
        params.put("oimid", sponsor);
        params.put("qstate", state);
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .setMrVideoUserSpeaker(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(ctx,
                        AppUtils.createProgressDialog((Activity) ctx, R.layout.view_mprogressbar, ""),
                        new ResultToastCallback(this, callback, ctx)));
    }

    /**
     * index is sent as curPage and type as pageSize.
     */
    @Override
    public void queryMeetingHistory(int index, int type,
                                    final ApiCallback<ArrayList<MeetingHistoryBean>> callback) {
        RequestParams params = new RequestParams();
        String uid = LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId();
        params.put("userid", uid);
        params.put("curPage", index);
        params.put("pageSize", type);
        String body = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .listMrVideoHistory(EncodeUtils.encode(body))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new MeetingHistoryCallback(this, callback));
    }

    /**
     * The group id gets the "group_" prefix, count is sent as the page number curpage, and
     * lastTime is empty.
     */
    @Override
    public void queryGroupAnnouncements(String uuid, int count,
                                        final ApiCallback<ArrayList<TAnnouncementContent>> callback) {
        String prefix = "group_";
        final String groupId = prefix + uuid;
        RequestParams params = new RequestParams();
        params.put("groupId", groupId);
        params.put("lastTime", "");
        params.put("curpage", count);
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .queryGroupNoticesByPage(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new AnnouncementListCallback(this, callback));
    }

    /**
     * Requests a service's menu list for the current user through postApp, with appFlag "2" and a
     * fixed supportTag.
     */
    @Override
    public void queryMenuList(Context context, String serverId, final ApiCallback<ResponseBody> callback) {
        RequestParams params = new RequestParams();
        params.put("", serverId);
        params.put("userId", LoginPrefs.getCurrentUser(context).getCUserId());
        params.put("appFlag", "2");
        params.put("supportTag", "sqhd_app_menuList");
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createAppService(true)
                .postApp(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, callback));
    }

    /**
     * Users whose type is not 2 are identified by their mobile number, and type-2 users by the
     * given userId.
     */
    @Override
    public void queryNewMessageList(Context context, String userId, int pageSize, final ApiCallback<ResponseBody> callback) {
        RequestParams params = new RequestParams();
        String uid = LoginPrefs.getCurrentUser(context).getCUserType() != 2
                ? LoginPrefs.getCurrentUser(context).getCMobile() : userId;
        String id = LoginPrefs.getCurrentUser(context).getCUserId();
        params.put("", uid);
        params.put("userId", id);
        params.put("pageSize", pageSize);
        params.put("supportTag", "sqhd_app_newMsgList");
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createAppService(true)
                .postApp(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, callback));
    }

    /**
     * searchKey goes out as type and language as serviceId, with at most 5 articles per request.
     */
    @Override
    public void querySeoArticleList(Context ctx, String searchKey, String language,
                                    final ApiCallback<ResponseBody> callback) {
        RequestParams params = new RequestParams();
        params.put("type", searchKey);
        params.put("pageSize", 5);
        params.put("userId", LoginPrefs.getCurrentUser(ctx).getCUserId());
        params.put("serviceId", language);
        params.put("supportTag", "sqhd_seoArticle_list");
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createAppService(true)
                .postApp(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(ctx, callback));
    }

    /**
     * Requests one article by id through postApp with the detail supportTag.
     */
    @Override
    public void querySeoArticleDetail(Context context, int articleId, final ApiCallback<ResponseBody> callback) {
        RequestParams params = new RequestParams();
        params.put("", articleId);
        params.put("supportTag", "sqhd_seoArticle_detail");
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createAppService(true)
                .postApp(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, callback));
    }

    /**
     * Lists all service accounts with no parameters, and RobotListCallback reports them.
     */
    @Override
    public void queryRobotList(Context context, final ValueCallback2<List<RobotEntity>> callback) {
        HttpClientFactory.getInstance().createFriendService(true).listServiceAccounts()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, new RobotListCallback(this, callback)));
    }

    /**
     * The group id uses the "group_" prefix, and RobotQueryCallback reports the group's accounts.
     */
    @Override
    public void queryGroupRobots(Context context, int groupId, final ValueCallback2<List<RobotEntity>> callback) {
        RequestParams params = new RequestParams();
        params.put("groupId", "group_" + groupId);
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance().createFriendService(true).listGroupServiceAccounts(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, new RobotQueryCallback(this, callback)));
    }

    /**
     * Sends the question to the robot's account id, and RobotAnswerCallback receives the entity
     * along with the reply.
     */
    @Override
    public void askRobot(Context context, RobotEntity entity, String content,
                         ValueCallback2<String> callback) {
        RequestParams params = new RequestParams();
        params.put("serviceAccountId", entity.getRobotId());
        params.put("question", content);
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance()
                .createFriendService(true)
                .getServiceAccountQuestion(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, new RobotAnswerCallback(this, entity, callback)));
    }

    /**
     * Builds the label request from the current user's type, default company, id and employee id,
     * with appFlag sent as the number 2, while queryAuthorizeList sends it as the string "2".
     */
    @Override
    public void queryLabelItems(Context context, String serviceId, final ValueCallback2<ArrayList<LabelItem>> callback) {
        RequestParams requestParams = new RequestParams();
        UserInfo.UserBean currentUser = LoginPrefs.getCurrentUser(context);
        requestParams.put("userType", currentUser.getCUserType());
        requestParams.put("serviceid", serviceId);
        requestParams.put("companyId", currentUser.getDefCompanyId());
        requestParams.put("userId", currentUser.getCUserId());
        requestParams.put("employeeId", currentUser.getEmployeeId());
        requestParams.put("appFlag", 2);
        String body = JsonUtils.toJson(requestParams);
        HttpClientFactory.getInstance()
                .createAppService(true)
                .getLabels(EncodeUtils.encode(body))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, new LabelListCallback(this, callback)));
    }

    /**
     * Overload without appFlag: sends a fixed supportTag and the user id, logging the JSON under
     * "OkHttp" before encoding.
     */
    @Override
    public void queryHomeMenu(Context context, final ApiCallback<ResponseBody> callback) {
        RequestParams params = new RequestParams();
        params.put("supportTag", "dzfp_app_home_page");
        String uid = LoginPrefs.getCurrentUser(context).getCUserId();
        params.put("userId", uid);
        String json = JsonUtils.toJson(params);
        Logger.getNamed("OkHttp").info(json);
        HttpClientFactory.getInstance().createAppService(true)
                .postApp(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, callback));
    }

    /**
     * Takes no callback; UserMenuCallback alone handles the list of app functions.
     */
    @Override
    public void queryUserMenu(Context context) {
        RequestParams requestParams = new RequestParams();
        String uid = LoginPrefs.getCurrentUser(context).getCUserId();
        requestParams.put("userId", uid);
        String json = JsonUtils.toJson(requestParams);
        HttpClientFactory.getInstance().createAppService(true)
                .listAppFunctions(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, new UserMenuCallback(this)));
    }

    /**
     * name is sent as auth; the dialog goes to BaseObserver, and FinishOnResultCallback reports a
     * Boolean to the FinishCallback.
     */
    @Override
    public void authorizeApp(Context context, String appId, String name, Dialog dialog,
                             final FinishCallback<Boolean> callback) {
        RequestParams params = new RequestParams();
        params.put("appId", appId);
        params.put("uid", LoginPrefs.getCurrentUser(context).getCUserId());
        params.put("auth", name);
        String json = JsonUtils.toJson(params);
        HttpClientFactory.getInstance().createAppService(true)
                .authApp(EncodeUtils.encode(json))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, dialog, new FinishOnResultCallback(this, callback, context)));
    }
}
