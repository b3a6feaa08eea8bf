package app.session.proto;

/**
 * Marker type of the extra constructor parameter of DataPacket; only null is ever passed.
 */
public final class DataPacketAccess {
}
