/*
 * Forwards a click on a reply record to the discussion fragment's item listener with that reply.
 * The click is ignored when no listener is set or when item clicks are disabled on the fragment.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.bean.entrydetail.ReplyRecordBean;
import com.jalverix.quarolor.oa.fragment.DiscussFragment;

public class ReplyClickListener implements View.OnClickListener {

    public final ReplyRecordAdapter owner;
    public final ReplyRecordBean reply;

    public ReplyClickListener(ReplyRecordAdapter owner, ReplyRecordBean reply) {
        this.owner = owner;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        if (null != owner.discussFragment.listener && !owner.discussFragment.itemClickDisabled) {// click event settled but not disabled
            owner.discussFragment.listener.onItemSelected(reply);
        }
    }
}
