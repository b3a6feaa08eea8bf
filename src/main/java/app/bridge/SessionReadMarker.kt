/*
 * Forwards a mark-read request for a session key to IMUnreadMsgManager's readUnreadSession.
 */
package app.bridge

import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager

import app.bridge.api.ReadMarker

class SessionReadMarker : ReadMarker {
    override fun markRead(sessionKey: String) {
        IMUnreadMsgManager.instance().readUnreadSession(sessionKey)
    }
}
