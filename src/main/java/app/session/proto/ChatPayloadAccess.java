package app.session.proto;

/**
 * Marker type of the extra constructor parameter of ChatPayload; only null is ever passed.
 */
public final class ChatPayloadAccess {
}
