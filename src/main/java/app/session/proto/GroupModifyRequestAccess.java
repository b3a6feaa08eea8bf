package app.session.proto;

/**
 * Marker type of the extra constructor parameter of GroupModifyRequest2; only null is ever passed.
 */
public final class GroupModifyRequestAccess {
}
