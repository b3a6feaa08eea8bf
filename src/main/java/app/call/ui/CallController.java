/*
 * Contract for running calls: starting a voice or video call to a user id, optionally with an
 * extra string, handling an incoming CallMessage with a CallResult outcome, reporting busy, and
 * requesting a session room asynchronously through an ApiCallback. CallState names the phases of a
 * call and CallResult the ways one ends, SUCCESS being the normal end.
 */
package app.call.ui;

import android.app.Activity;

import app.net.ApiCallback;

import com.jalverix.quarolor.im.bean.SessionRoomBean;
import com.jalverix.quarolor.im.imservice.entity.CallMessage;

/**
 * 通话控制器
 *
 */
public interface CallController {

    /**
     * 通话状态
     *
     */
    enum CallState{
        PREPARE,       // 准备
        OUTGOING_CALL, // 主叫
        INCOMING_CALL, // 被叫
        IN_CALL,       // 通话中
        CALL_END       // 通话结束
    }


    enum CallResult{
        SUCCESS, // 正常结束

        ERR_BUSY,       // 忙线
        ERR_IGNORE,
        ERR_ROOM_NAME,  // 房间名错误
        ERR_ROOM_TOKEN, // 错误的房间token
        ERR_KICKED_OUT, // 被踢出
        ERR_REJECT,     // 拒绝呼叫
        ERR_HANGUP,     // 用户主动挂断
        ERR_REMOTE_HANGUP, // 对方挂断
        ERR_NO_OTHERS,   // 无其他房间用户
        ERR_LOGOUT,      // 退出登录
        ERR_TIMEOUT,     // 超时
    }


    // 发起语音/视频呼叫
    boolean startCall(Activity activity, String toUid, boolean video);
    boolean startCallWithExtra(Activity activity, String toUid, boolean video, String extra);

    CallResult createListener(Activity activity, CallMessage msg);


    boolean isBusy();

    void requestRoom(String fromUid, String toUid, ApiCallback<SessionRoomBean> callback);
}
