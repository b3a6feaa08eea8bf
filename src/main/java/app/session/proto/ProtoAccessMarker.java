package app.session.proto;

/**
 * Marker type of the extra constructor parameter of GroupModifyRequest3; only null is ever passed.
 */
public final class ProtoAccessMarker {
}
