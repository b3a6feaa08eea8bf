/*
 * Reports a group notice request back to GroupNoticeActivity: success asks it to refresh the
 * notice, and failure runs the inherited failure handling and then shows the empty notice state.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.GroupNoticeActivity;

import app.net.ApiCallback;

public class GroupNoticeCallback extends ApiCallback {
    public final GroupNoticeActivity activity;

    public GroupNoticeCallback(GroupNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void failure() {
        super.failure();
        GroupNoticeActivity.showEmptyNotice(activity);
    }

    @Override
    public void success(Object json) throws Exception {
        GroupNoticeActivity.refreshNotice(activity);
    }
}
