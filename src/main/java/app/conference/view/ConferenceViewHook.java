package app.conference.view;

/**
 * Hook of the meeting screens. gofinish closes a screen once its meeting step is done; screens
 * that are closed by other means keep the empty default.
 */
public interface ConferenceViewHook {
    default void gofinish() {
    }
}
