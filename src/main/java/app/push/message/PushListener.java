package app.push.message;

/**
 * Receives the long-press menu action chosen in the picture browser, with the picture or video
 * it was chosen on (the action is the menu item's text).
 */
public interface PushListener {
    void onMessage(String action, PushMessage2 data);
}
