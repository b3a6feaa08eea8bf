package com.jalverix.quarolor.im.imservice.manager;

import android.text.TextUtils;

import com.jalverix.quarolor.http.entity.SafeBiConsumerObserver;
import com.jalverix.quarolor.im.imservice.callback.Packetlistener;
import com.jalverix.quarolor.im.imservice.entity.TImInfo;
import com.jalverix.quarolor.im.imservice.event.LoginEvent;
import com.jalverix.quarolor.im.imservice.push.PushDevice.PushManager;
import com.jalverix.quarolor.im.model.Security;
import com.google.protobuf.CodedInputStream;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.entity.UserEntity;

import app.net.HttpClientFactory;
import app.net.AppStatsReporter;
import app.net.rx.MainThreadScheduler;
import app.session.proto.CacheEntry;
import app.session.proto.ChatKind;
import app.session.proto.ChatPayload;
import app.session.proto.UserStatus;
import app.session.proto.PageHeader;
import app.session.proto.KickMessage;
import app.session.proto.UserStatusInfo;
import app.session.proto.FriendRequest;
import app.session.proto.EmptyMessage2;
import app.session.proto.ClientType;
import app.session.proto.SessionMode;
import app.chat.api.ImActionController;
import message.convert.SessionEntityConverter;
import app.util.text.StringUtils;
import app.util2.AppContext;
import app.prefs.LoginPrefs;

import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Drives IM login in two stages. login(id) fetches an imKey and imId over HTTP, then
 * login(messageUserId, imKey) stores the credentials and asks the socket manager for server
 * addresses. reqLoginMsgServer sends the status packet and turns the reply into LoginEvents. Most
 * transitions go through triggerEvent, which records loginStatus and posts a sticky EventBus
 * event. NO_IMKEY and GET_IMKEY_ERROR are posted directly and leave loginStatus unchanged.
 */
public class IMLoginManager extends IMManager {

    public static IMLoginManager inst = new IMLoginManager();

    public IMSocketManager imSocketManager = IMSocketManager.instance();

    public String imKey;
    public String userId;// 用户id
    public UserEntity loginInfo;
    /**
     * -1 marks an unknown IM id; it is set by reset and on a failed parse in login.
     */
    public int imId = -1;

    public String MessageUserId;// 用于IM底层登录的 user_id
    public boolean isKickout;//被踢
    public boolean isPcOnline;//pc是否在线
    public boolean everLogined;// 是否曾经登录成功过
    public LoginEvent loginStatus = LoginEvent.NONE;

    public static IMLoginManager instance() {
        return inst;
    }

    public String getUserId() {
        return userId;
    }

    public LoginEvent getLoginStatus() {
        return loginStatus;
    }

    @Override
    public void doOnStart() {
    }

    /**
     * finally guarantees LOGIN_OUT is published even if sending the request throws.
     */
    private void reqLoginOut() {
        EmptyMessage2 msg = EmptyMessage2.newBuilder().build();
        try {
            imSocketManager.sendRequest(msg, 1, 261);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            triggerEvent(LoginEvent.LOGIN_OUT);
        }


    }

    /**
     * The kick message's content is not read; only the flag and the KICK_OUT event result.
     */
    public void onKickout(KickMessage kickMessage) {
        setKickout(true);
        triggerEvent(LoginEvent.KICK_OUT);
    }


    public void onLoginStatusNotify(UserStatus noti) {
        noti.getUserId();
    }

    /**
     * 重新登录
     */
    public void relogin() {
        // Without both stored credentials, relogin only clears everLogined and publishes no event.
        if (StringUtils.isEmpty(MessageUserId) || StringUtils.isEmpty(this.imKey)) {
            setEverLogined(false);
        } else {
            imSocketManager.reqMsgServerAddrs();
        }
    }

    /**
     * 登出操作
     * 1.取消推送绑定 2，取消用户的登录状态
     */
    public void logOut() {
        setEverLogined(false);
        reqLoginOut();
        PushManager.onImLogout();

    }

    public void reqKickPCClient() {
        PageHeader.PageHeaderBuilder builder = PageHeader.newBuilder();
        builder.setValue(imId);
        PageHeader helper = builder.build();
        // Sends this account's imId; a failure and a timeout both publish KICK_PC_FAILED.
        imSocketManager.sendRequest(helper, 1, 266, new Packetlistener() {
            @Override
            public void onFaild() {
                triggerEvent(LoginEvent.KICK_PC_FAILED);
            }

            @Override
            public void onSuccess(Object response) {
                triggerEvent(LoginEvent.KICK_PC_SUCCESS);
            }

            @Override
            public void onTimeout() {
                triggerEvent(LoginEvent.KICK_PC_FAILED);
            }
        });
    }

    private void onLoginOk() {
        // The flags are updated before LOGIN_OK is posted, so subscribers that read them on the
        // event see the logged-in state.
        setKickout(false);
        setEverLogined(true);
        IMMessageManager.instance().getServerTime();
        triggerEvent(LoginEvent.LOGIN_OK);
        PushManager.onImLogin();

        ImActionController.getInstance().queryUserMenu(AppContext.getContext());
    }

    private void saveImid(int imId,String userId){
        // Stores the imId with the user center on an IO thread. The response and any error are
        // ignored by the empty consumer.
        HttpClientFactory.getInstance().createUserCenterService(true).saveImId(String.valueOf(imId),userId).singleOrError()
                .observeOn(MainThreadScheduler.get()).subscribeOn(Schedulers.io()).subscribe(new BiConsumer<ResponseBody,Throwable>(){

            @Override
            public void accept(ResponseBody responseBody, Throwable throwable) throws Exception {

            }
        });
    }


    public void reqLoginMsgServer() {
        triggerEvent(LoginEvent.LOGINING);
        String pass = "";

        // The password sent is derived from imKey by Security, and its bytes are turned into a
        // String with the platform default charset.
        byte[] md5Arr = Security.getInstance().EncryptPass(this.imKey);
        pass = new String(md5Arr);

        UserStatusInfo.UserStatusInfoBuilder userStatusInfoBuilder = UserStatusInfo.newBuilder();
        userStatusInfoBuilder.setUserName(MessageUserId);
        // The derived password travels in the nickname field of UserStatusInfo.
        userStatusInfoBuilder.setNickname(pass);
        userStatusInfoBuilder.setStatus(ChatKind.USER_STATUS_ONLINE);
        userStatusInfoBuilder.setClientType(ClientType.CLIENT_TYPE_ANDROID);
        String deviceInfo = "2021121301";
        String clientVersion = "imversion=1";
        // deviceInfo and clientVersion are joined with a comma into one field.
        userStatusInfoBuilder.setDeviceInfo(deviceInfo + "," + clientVersion);

        UserStatusInfo userStatusInfo = userStatusInfoBuilder.build();
        imSocketManager.sendRequest(userStatusInfo, 1, 259,
                new Packetlistener() {

                    @Override
                    public void onFaild() {
                        triggerEvent(LoginEvent.LOGIN_INNER_FAILED);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        try {
                            // The response is read as a CodedInputStream; a parse IOException ends
                            // up as LOGIN_INNER_FAILED.
                            FriendRequest loginResponse = FriendRequest.parseFrom((CodedInputStream) response);
                            if (loginResponse == null) {// login fail
                                triggerEvent(LoginEvent.LOGIN_AUTH_FAILED);
                                return;
                            }
                            SessionMode reason = loginResponse.getRefuseReason();
                            switch (reason) {
                                case REFUSE_REASON_NONE:
                                    // success
                                    CacheEntry info = loginResponse.getContact();
                                    // The server contact is converted first, and then several
                                    // fields are overwritten from the locally stored login user.
                                    IMLoginManager.this.setLoginInfo(SessionEntityConverter.convert(info));
                                    UserInfo.UserBean loginBeanInfo = LoginPrefs.getCurrentUser(ctx);
                                    // When the user type is 2, the company name becomes the main
                                    // name. Otherwise the real name is used, falling back to the
                                    // user name when the real name is empty.
                                    if (loginBeanInfo.getCUserType() == 2) {
                                        loginInfo.setMainName(loginBeanInfo.getCCompanyName());
                                    } else {
                                        loginInfo.setMainName(TextUtils.isEmpty(loginBeanInfo.getcRealName()) ? loginBeanInfo.getCUserName() : loginBeanInfo.getcRealName());
                                    }
                                    //userinfo
                                    loginInfo.setUserTel(loginBeanInfo.getCMobile());
                                    loginInfo.setAvatar(loginBeanInfo.getCPhoto());
                                    loginInfo.setSex(String.valueOf(loginBeanInfo.getGender()));
                                    loginInfo.setUserId(loginBeanInfo.getCUserId());

                                    //储存好IMid
                                    if (imId != loginInfo.getImId()){
                                        IMLoginManager.this.setIMId(loginInfo.getImId());
                                        saveImid(loginInfo.getImId(),loginInfo.getUserId());
                                    }

                                    ImActionController.getInstance().queryEmoTime();
                                    ImActionController.getInstance().syncUserInfo(loginInfo);
                                    // Runs after the imId update above, so the report uses the
                                    // current id.
                                    AppStatsReporter.getInstance().report(ctx, imId);

                                    //触发成功
                                    onLoginOk();


                                    break;
                                case REFUSE_REASON_DB_VALIDATE_FAILED:
                                    // login auth failed
                                    triggerEvent(LoginEvent.LOGIN_AUTH_FAILED);
                                    break;
                                // Any other refuse reason counts as an inner failure, not an auth
                                // failure.
                                default:
                                    triggerEvent(LoginEvent.LOGIN_INNER_FAILED);
                                    break;
                            }
                        } catch (IOException e) {
                            triggerEvent(LoginEvent.LOGIN_INNER_FAILED);
                        }
                    }

                    @Override
                    public void onTimeout() {
                        triggerEvent(LoginEvent.LOGIN_INNER_FAILED);
                    }
                });

    }


    public boolean isEverLogined() {
        return everLogined;
    }

    public boolean isKickout() {
        return isKickout;
    }


    public boolean isPcOnline() {
        return isPcOnline;
    }

    public void setEverLogined(boolean everLogined) {
        this.everLogined = everLogined;
    }

    public void setKickout(boolean kickout) {
        isKickout = kickout;
    }


    public void setPcOnline(boolean pcOnline) {
        isPcOnline = pcOnline;
    }

    @Override
    public void reset() {
        // Clears credentials and flags, and sets imId back to -1 through its setter; loginStatus
        // is assigned directly, so no event is posted.
        imKey = null;
        MessageUserId = null;
        setIMId(-1);
        setLoginInfo(null);
        setKickout(false);
        setPcOnline(false);
        setEverLogined(false);
        loginStatus = LoginEvent.NONE;

    }


    /**
     * Sends the push token as command 264, with the current imId in the sequence field; the
     * caller's listener gets the outcome.
     */
    public void sendDeviceToken(String token, Packetlistener packetlistener) {
        ChatPayload.ChatPayloadBuilder builder = ChatPayload.newBuilder();
        builder.setClientType(ClientType.CLIENT_TYPE_ANDROID);
        builder.setText(token);
        builder.setSequence(imId);

        ChatPayload help = builder.build();
        imSocketManager.sendRequest(help, 1, 264, packetlistener);
    }


    public int getIMId() {
        return imId;
    }

    private void triggerEvent(LoginEvent event) {
        loginStatus = event;
        // The event is sticky, so a subscriber registering later still receives the last login
        // state.
        EventBus.getDefault().postSticky(event);
    }

    public void setIMId(int imId) {
        this.imId = imId;
    }

    public void login(String id) {
        if(StringUtils.isEmpty(id)){
            // The stored userId becomes "" for an empty id, but the HTTP request below still uses
            // id as given.
            this.userId = "";
        } else this.userId = id;

        HttpClientFactory.getInstance().createUserCenterService(true)
                .loginIM(id).singleOrError()
                .observeOn(MainThreadScheduler.get()).subscribeOn(Schedulers.io()).subscribe(new SafeBiConsumerObserver<TImInfo>() {
            @Override
            public void accept(TImInfo entity) throws Exception {
                if(StringUtils.isEmpty(entity.getImKey())){
                    EventBus.getDefault().post(LoginEvent.NO_IMKEY);
                }else {
                    try {
                        IMLoginManager.this.imKey = entity.getImKey();
                        // A missing imId becomes -1, and a non-numeric one such as "abc" throws
                        // and also becomes -1.
                        IMLoginManager.this.setIMId(StringUtils.isEmpty(entity.getImId())? -1:Integer.valueOf(entity.getImId()));
                    } catch (NumberFormatException e){
                        IMLoginManager.this.setIMId(-1);
                    } finally {
                        // In finally, so the second login stage runs with the imKey just stored
                        // even when the imId failed to parse.
                        IMLoginManager.this.login(entity.getUid(),imKey);
                    }
                }
            }
            @Override
            public void accept(Throwable error) throws Exception {
                // Posted without triggerEvent, so it is not sticky and loginStatus keeps its
                // previous value.
                EventBus.getDefault().post(LoginEvent.GET_IMKEY_ERROR);}
        });
    }

    /**
     * Stores the socket-login credentials first, because the address request may lead to a login
     * that reads them.
     */
    public void login(String messageUserId, String imKey){
        this.MessageUserId = messageUserId;
        this.imKey  = imKey;
        imSocketManager.reqMsgServerAddrs();
    }


    public void setLoginInfo(UserEntity loginInfo) {
        this.loginInfo = loginInfo;
    }

    public UserEntity getLoginInfo() {
        return loginInfo;
    }


}
