package app.camera.video.config;

/** What a recording is made with: video size, frame rate and bit rate. */
public class RecordSpec {
    public final int width;
    public final int height;
    public final int frameRate;
    public final int bitRate;

    public RecordSpec(int width, int height, int frameRate, int bitRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
    }
}
