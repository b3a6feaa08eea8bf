/*
 * Runnable that applies two visibility flags fixed at construction. The reply layout follows
 * visible and the bottom button layout follows showDetail, with false meaning GONE. Because the
 * values are captured up front, the task can be posted and run later without reading the
 * activity's state again.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.WorkDetailActivity;

public class WorkDetailVisibilityTask implements Runnable {
    public final WorkDetailActivity activity;
    public final boolean visible;
    public final boolean showDetail;

    public WorkDetailVisibilityTask(WorkDetailActivity activity, boolean visible, boolean showDetail) {
        this.activity = activity;
        this.visible = visible;
        this.showDetail = showDetail;
    }

    public void run() {
        WorkDetailActivity.getReplyLayout(this.activity).setVisibility(this.visible ? View.VISIBLE : View.GONE);
        WorkDetailActivity.getBottomButtonLayout(this.activity).setVisibility(!this.showDetail ? View.GONE : View.VISIBLE);
    }
}
