package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.bean.entrydetail.ReplyRecordBean;
import com.jalverix.quarolor.oa.fragment.DiscussFragment;

/**
 * Forwards a reply tap only when a listener is set and item clicks are not disabled.
 */
public class ReplyClickListener implements View.OnClickListener {

    public final AttachmentHostFragment owner;
    public final ReplyRecordBean reply;

    public ReplyClickListener(AttachmentHostFragment owner, ReplyRecordBean reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        if (null != DiscussFragment.getListener(owner.discussFragment) && !owner.discussFragment.itemClickDisabled) {// click event settled but not disabled
            DiscussFragment.getListener(owner.discussFragment).onReplyClick(reply);
        }
    }
}
