/*
 * Dialog click handler that only finishes the given activity, whichever button fired it; the
 * request-again dialog uses it for its exit button.
 */
package app.permission;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

/**
 * 结束当前页面
 *
 */
public final class FinishActivityListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public FinishActivityListener(@NonNull Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
