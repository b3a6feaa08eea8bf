/*
 * Runnable that hands its three strings to the callback as one list in field order. Any exception
 * thrown by the callback's success method is routed to its failure method.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

import java.util.Arrays;

import app.net.ApiCallback;

public class ComplainSubmitTask implements Runnable {
    public final ComplainActivity activity;
    public final ApiCallback callback;
    public final String first, second, third;

    public ComplainSubmitTask(ComplainActivity activity, ApiCallback callback, String first, String second, String third) {
        this.activity = activity;
        this.callback = callback;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        try {
            callback.success(Arrays.asList(first, second, third));
        } catch (Exception e) {
            // The caught exception is passed as is, so the callback sees the original cause.
            callback.failure(e);
        }
    }
}
