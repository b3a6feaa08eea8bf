/*
 * Fills the entry-apply form from an OverWorkBean once its fragment is in place. In order, it sets
 * the enabled items, the linked-process label, the remark, the attachment photos and the
 * carbon-copy id. It reads the tag and activity through its owning EntryApplyListener.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.OverWorkBean;

public class EntryApplyLoadRunnable implements Runnable {

    public final EntryApplyListener owner;
    public final OverWorkBean bean;

    public EntryApplyLoadRunnable(EntryApplyListener owner, OverWorkBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        EntryApplyActivity.refreshEnableItems(owner.activity);

        /*关联的流程*/
        owner.activity.linkedProcess = bean.getProcesslist();
        // A null or empty list clears the label. Otherwise the count is put into the format
        // string; for example, three linked processes format the resource with 3.
        if (owner.activity.linkedProcess != null && owner.activity.linkedProcess.size() > 0) {
            owner.activity.link_process.setText(String.format(owner.activity.getResources().getString(R.string.oa_apply_linkprocess), owner.activity.linkedProcess.size()));
        } else {
            owner.activity.link_process.setText("");
        }
        owner.activity.etRemark.setText(bean.getRemark());

        PicGridViewFragment fragment = EntryApplyActivity.getPicGridFragment(owner.activity);
        // The tag from the listener and the activity's attachment fragment and layout are passed
        // on, so the grid fragment can place the photos.
        fragment.loadPhotos(bean.getAttachmentList(), owner.activity.mAttachFragment, owner.tag, EntryApplyActivity.getEmployeeInfo(owner.activity), owner.activity.fragmentAtachLl);
        EntryApplyActivity.getMakeCopyFragment(owner.activity).setCarbonId(bean.getCarbonId());
    }
}
