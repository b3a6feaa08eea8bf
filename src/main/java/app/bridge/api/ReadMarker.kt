package app.bridge.api

/**
 * Marks a chat session as read (its unread messages counted as seen), by the session's key, for
 * modules that cannot reach the IM managers themselves.
 */
interface ReadMarker {
    fun markRead(sessionKey: String)
}
