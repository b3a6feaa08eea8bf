package app.util.text;

import android.text.TextUtils;

/**
 * Small string checks shared by the list adapters and message entities.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /** True for null, "" or text made only of whitespace. */
    public static boolean isBlank(CharSequence str) {
        if (isEmpty(str)) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A forwarded image with no remote url still has to be uploaded (load status 1); one that
     * already has its url is done (load status 3).
     */
    public static boolean needsLoad(String url) {
        return TextUtils.isEmpty(url);
    }
}
