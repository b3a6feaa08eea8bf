/*
 * Callbacks for call actions; only the three toggle handlers return a boolean result.
 */
package app.call.ui;

public interface CallActionListener {
    void onCallAccept();

    void onCallHangup();

    boolean onToggleMic();

    boolean onToggleVideo();

    boolean onToggleSpeaker();

    void onCameraSwitch();

    void onMinimize();

    void onAddGroupVideo();
}
