package app.session.proto;

/**
 * Marker type of the extra constructor parameter of KickMessage; only null is ever passed.
 */
public final class EmptyHolder {
}
