/*
 * Treats a call as a repeat click when it comes within 1000 ms of the previous call; every call,
 * repeat or not, stores its own time as the new reference.
 */
package app.cache2;

public class FastClickGuard {
    public static long lastClickTime = 0;

    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        boolean result = (now - lastClickTime) <= 1000L;
        lastClickTime = now;
        return result;
    }
}
