/*
 * Fills the entry application screen from a loaded reimbursement record, reading the activity and
 * tag of the EntryApplyLoadListener2 that created it. It stores the record's linked processes and
 * labels their count. It then loads the record's photos into the picture grid with the attach
 * fragment and layout, sets the carbon copy id, refreshes the enabled items and fills the remark.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.ReimburseBean;

public class EntryApplyFillRunnable3 implements Runnable {
    public final EntryApplyLoadListener2 outer;
    public final ReimburseBean bean;

    public EntryApplyFillRunnable3(final EntryApplyLoadListener2 outer, final ReimburseBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public void run() {
        outer.activity.linkedProcess = bean.getLinkedProcessBeans();
        // A null or empty list clears the label, so no zero count is shown. Otherwise the size is
        // formatted into the oa_apply_linkprocess string, e.g. 3 linked processes yield that text
        // with 3.
        if (outer.activity.linkedProcess != null && outer.activity.linkedProcess.size() > 0) {
            outer.activity.link_process.setText(String.format(outer.activity.getResources().getString(R.string.oa_apply_linkprocess), outer.activity.linkedProcess.size()));
        } else {
            outer.activity.link_process.setText("");
        }
        EntryApplyActivity.getPicGridFragment(outer.activity).loadPhotos(bean.getPhotoList(), outer.activity.mAttachFragment, outer.tag, EntryApplyActivity.getEmployeeInfo(outer.activity), outer.activity.fragmentAtachLl);
        EntryApplyActivity.getMakeCopyFragment(outer.activity).setCarbonId(bean.getCarbonId());
        EntryApplyActivity.refreshEnableItems(outer.activity);
        outer.activity.etRemark.setText(bean.getRemark());
    }
}
