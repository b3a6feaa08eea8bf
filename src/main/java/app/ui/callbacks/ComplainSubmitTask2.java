/*
 * Runnable that hands three strings to an API callback as one list, in constructor order. Any
 * exception thrown by the success handler is turned into a failure call on the same callback.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

import java.util.Arrays;

import app.net.ApiCallback;

public class ComplainSubmitTask2 implements Runnable {
    public final ComplainActivity activity;
    public final ApiCallback callback;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;

    public ComplainSubmitTask2(ComplainActivity activity, ApiCallback callback, String firstValue, String secondValue, String thirdValue) {
        this.activity = activity;
        this.callback = callback;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public void run() {
        try {
            // Arrays.asList gives a fixed-size list, so the receiver can read or replace items but
            // cannot add or remove them.
            callback.success(Arrays.asList(firstValue, secondValue, thirdValue));
        } catch (Exception e) {
            callback.failure(e);
        }
    }
}
