package app.core.main.im.ui.call.video;

/**
 * What the customer-service video call controls report: answer, hang up or refuse, and the
 * microphone, camera and speaker switches.
 */
public interface VideoControllerListener {
    void onAccept();

    void onRefuse();

    void onMuteChanged(boolean muted);

    void onCameraSwitch(boolean cameraOn);

    void onSpeakerChanged(boolean speakerOn);
}
