package app.util;

/** Time rules of the chat list. */
public class TimeHelper {

    /** Messages more than five minutes apart get a time title between them. */
    public static final int TIME_TITLE_GAP_SECONDS = 5 * 60;

    /** Whether a message sent at created (seconds) needs a time title after one sent at lastCreated. */
    public static boolean needTimeTitle(int lastCreated, int created) {
        return lastCreated <= 0 || Math.abs(created - lastCreated) > TIME_TITLE_GAP_SECONDS;
    }
}
