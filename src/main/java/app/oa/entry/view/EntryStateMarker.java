package app.oa.entry.view;

/**
 * Marker interface with no members; it only tags types for instanceof checks.
 */
public interface EntryStateMarker {
}
