package app.session.proto;

/**
 * Marker type of the extra constructor parameter of GroupModifyResponse; only null is ever passed.
 */
public final class GroupModifyResponseAccess {
}
