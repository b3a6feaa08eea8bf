/*
 * Cuts a URL at its last "?_=" marker, so "a/b?_=9" becomes "a/b".
 */
package app.download;

public final class UrlUtils {
    public static String stripQuery(String str) {
        int lastIndexOf = str.lastIndexOf("?_=");
        if (lastIndexOf < 0) {
            return str;
        }
        return str.substring(0, lastIndexOf);
    }
}
