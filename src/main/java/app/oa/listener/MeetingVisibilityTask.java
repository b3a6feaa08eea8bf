/*
 * Runnable that sets two layouts of the meeting detail screen in one pass: the reply layout
 * follows showList and the bottom layout follows showButton. true means VISIBLE and false means
 * GONE, and the two flags are independent of each other.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;

public class MeetingVisibilityTask implements Runnable {

    public final MeetingDetailActivity activity;
    public final boolean showList;
    public final boolean showButton;

    public MeetingVisibilityTask(MeetingDetailActivity activity, boolean showList, boolean showButton) {
        this.activity = activity;
        this.showList = showList;
        this.showButton = showButton;
    }

    @Override
    public void run() {
        MeetingDetailActivity.getReplyLayout(this.activity).setVisibility(this.showList ? View.VISIBLE : View.GONE);
        MeetingDetailActivity.getBottomLayout(this.activity).setVisibility(this.showButton ? View.VISIBLE : View.GONE);
    }

}
