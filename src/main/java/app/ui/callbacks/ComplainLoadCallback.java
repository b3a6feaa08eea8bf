/*
 * Fills ComplainActivity's complaint types from a network load. On failure it falls back to the
 * list the activity returns from getComplaintTypes(true).
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

import app.net.ApiCallback;

public class ComplainLoadCallback extends ApiCallback<ComplainActivity.ComplaintType[]> {
    public final ComplainActivity activity;

    public ComplainLoadCallback(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ComplainActivity.ComplaintType[] data) {
        activity.setComplaintTypes(data);
    }

    @Override
    public void failure(Throwable cause) {
        // A failure with a cause goes to the no-argument failure, so both failure paths give the
        // same fallback.
        failure();
    }

    @Override
    public void failure() {
        activity.setComplaintTypes(activity.getComplaintTypes(true));
    }
}
