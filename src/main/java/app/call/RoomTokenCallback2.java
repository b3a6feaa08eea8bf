package app.call;

import android.text.TextUtils;

import com.jalverix.quarolor.im.imservice.entity.CallMessage;

import app.call.ui.CallController;
import app.net.ApiCallback;

public class RoomTokenCallback2 extends ApiCallback<String> {
    private final CallManager manager;

    public RoomTokenCallback2(CallManager manager) {
        this.manager = manager;
    }


    @Override
    public void failure(Throwable t) {
        // Any request failure resets the call with ERR_ROOM_TOKEN.
        manager.resetCall(CallController.CallResult.ERR_ROOM_TOKEN, t.getMessage(), true);
    }

    @Override
    public void success(String result) {
        manager.getLogger().info("roomToken: " + result);
        if (manager.getCallSession() == null) {
            return;
        }
        // The extension message is sent before the token is stored and the state moves to IN_CALL.
        // An empty token fails the call. Without a session, the result is ignored.
        if (!TextUtils.isEmpty(result)) {
            manager.sendExtMessage(CallMessage.RTC_TYPE_ACCEPT);
            manager.getCallSession().joinRoom(result);
            manager.getCallSession().setState(CallController.CallState.IN_CALL, CallController.CallResult.SUCCESS, true);
            return;
        }
        manager.failCall(CallController.CallResult.ERR_ROOM_TOKEN, true);
    }
}
