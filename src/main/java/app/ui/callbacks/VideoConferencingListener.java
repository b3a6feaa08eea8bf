/*
 * Routes taps in the video conference view. Tapping a user either toggles the activity's bar state
 * or opens that user's float menu, and tapping the content area always toggles the bar state.
 */
package app.ui.callbacks;

import app.call.VideoConferenceManager;
import com.jalverix.quarolor.im.bean.TVideoConferencingUser;
import com.jalverix.quarolor.im.ui.activity.VideoConferencingActivity;
import com.jalverix.quarolor.im.ui.widget.VideoConfereingView;

public class VideoConferencingListener implements VideoConfereingView.OnItemClickListener {
    public final VideoConferencingActivity activity;

    public VideoConferencingListener(VideoConferencingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String vcId) {
        // With only one visible participant there is no one else to choose, so the tap toggles the
        // bar state.
        if (VideoConferenceManager.getInstance().getVisibleUsers().size() == 1) {
            activity.UpdateTbState();
        } else if (VideoConferencingActivity.getConferenceView(activity).isVideoRootVisible()) {
            // While the video root is visible, a tap toggles the bar state instead of opening a
            // menu.
            activity.UpdateTbState();
        } else {
            TVideoConferencingUser tVideoConferencingUser = VideoConferenceManager.getInstance().getUserByVcId(vcId);
            // Looks up the tapped participant by vcId and opens their menu anchored on the
            // window's decor view.
            VideoConferencingActivity.getFloatWindowManager(activity).showMenu(activity, activity.getWindow().getDecorView(), tVideoConferencingUser);
        }
    }

    @Override
    public void onContentClick() {
        activity.UpdateTbState();
    }
}
