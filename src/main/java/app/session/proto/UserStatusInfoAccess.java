package app.session.proto;

/**
 * Marker type of the extra constructor parameter of UserStatusInfo; only null is ever passed.
 */
public final class UserStatusInfoAccess {
}
