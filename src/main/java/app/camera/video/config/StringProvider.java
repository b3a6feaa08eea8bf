package app.camera.video.config;

/** Gives a text for a recording, such as the path of its file. */
public interface StringProvider {
    String get(RecordSpec spec);
}
