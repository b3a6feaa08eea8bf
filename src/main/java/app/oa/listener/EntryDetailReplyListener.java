/*
 * Passes a selected discussion reply to the entry detail activity by tagging its scroll view with
 * the reply and calling dispatchTagAction, the same route the operation-record listener uses.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.ReplyRecordBean;
import com.jalverix.quarolor.oa.fragment.DiscussFragment;

public class EntryDetailReplyListener implements DiscussFragment.OnItemSelectListener {
    public final EntryDetailActivity activity;

    public EntryDetailReplyListener(EntryDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemSelected(ReplyRecordBean replyRecordBean) {
        // Skipped for admin users or a null reply.
        if(activity.isAdminUser||replyRecordBean == null){
            return;
        }
        activity.getScrollView().setTag(replyRecordBean);
        activity.dispatchTagAction();

    }

}
