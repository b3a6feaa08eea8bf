/*
 * Declares a single callback, showToast, which receives a message string to display.
 */
package app.util;

public interface ToastCallback {
    void showToast(String msg);
}
