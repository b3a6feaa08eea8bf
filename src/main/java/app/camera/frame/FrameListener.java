package app.camera.frame;

public interface FrameListener {
    void onFrame(Frame frame);
}
