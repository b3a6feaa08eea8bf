/*
 * Passes a reply record chosen in the discussion fragment to the work detail screen, which shows
 * its input so the user can reply to that record.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.WorkDetailActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.ReplyRecordBean;
import com.jalverix.quarolor.oa.fragment.DiscussFragment;

public class WorkDetailReplyListener implements DiscussFragment.OnItemSelectListener {

    public final WorkDetailActivity activity;

    public WorkDetailReplyListener(WorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(ReplyRecordBean item) {
        WorkDetailActivity.showInputFor(this.activity, item);
    }

}
