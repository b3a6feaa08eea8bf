/*
 * Delayed task that copies a loaded OutBusinessBean into EntryApplyActivity's form: it dismisses
 * the loading dialog, stores the linked processes and labels their count, sets the remark, loads
 * the attachment photos into the picture grid and passes the carbon id to the make-copy fragment.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.OutBusinessBean;

public class EntryApplyRefreshTask implements Runnable {
    /**
     * owner supplies both the activity and the entry id.
     */
    public final EntryApplyInitCallback owner;
    public final OutBusinessBean bean;

    public EntryApplyRefreshTask(EntryApplyInitCallback owner, OutBusinessBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
            EntryApplyActivity.getLoadingDialog(owner.activity).dismiss();
            owner.activity.linkedProcess= bean.getProcesslist();
            // A null or empty list clears the label; otherwise the count fills the
            // oa_apply_linkprocess format, so three linked processes put 3 into that string.
            if (owner.activity.linkedProcess != null&&owner.activity.linkedProcess.size()>0) {
                owner.activity.link_process.setText(String.format(owner.activity.getResources().getString(R.string.oa_apply_linkprocess), owner.activity.linkedProcess.size()));
            }else {
                owner.activity.link_process.setText("");
            }

            owner.activity.etRemark.setText(bean.getRemark());
            PicGridViewFragment picFragment=EntryApplyActivity.getPicGridFragment(owner.activity);
            // The picture grid receives the attachment list, the attachment fragment, the entry
            // id, the employee info and the attachment container.
            picFragment.loadPhotos(bean.getAttachmentList(), owner.activity.mAttachFragment, owner.entryId, EntryApplyActivity.getEmployeeInfo(owner.activity), owner.activity.fragmentAtachLl);
            EntryApplyActivity.getMakeCopyFragment(owner.activity).setCarbonId(bean.getCarbonId());
    }
}
