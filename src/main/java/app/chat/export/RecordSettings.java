package app.chat.export;

/**
 * Levels of the short-video recorder of the chat camera: audio channel counts and video bit
 * rates (bits per second), lowest first.
 */
public final class RecordSettings {

    public static final int[] channels = {1, 2};

    public static final int[] bitrates = {500 * 1000, 800 * 1000, 1000 * 1000, 1200 * 1000, 1600 * 1000,
            2000 * 1000, 2500 * 1000, 4000 * 1000};

    private RecordSettings() {
    }
}
