package app.session.proto;

/**
 * Marker type of the extra constructor parameter of SessionPacket; only null is ever passed.
 */
public final class SessionPacketAccess {
}
