package app.conference.view;

/**
 * Marker interface with no members.
 */
public interface ConferenceViewHook {
}
