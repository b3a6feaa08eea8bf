/*
 * Fills the entry-application form from a loaded bean. Photos go to the picture grid and the
 * carbon-copy ids go to the copy fragment. Enabled items are then refreshed, the linked processes
 * are stored and counted on the label, and the remark is shown. The activity and tag are reached
 * through the EntryApplyCallback4 that created this runnable.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.OfficeApplyBean;

public class EntryApplyFillRunnable implements Runnable {
    public final EntryApplyCallback4 outer;
    public final OfficeApplyBean bean;

    public EntryApplyFillRunnable(EntryApplyCallback4 callback, OfficeApplyBean bean) {
        this.outer = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        EntryApplyActivity.getPicGridFragment(outer.activity).loadPhotos(
                bean.getPhotoList(),
                outer.activity.mAttachFragment, outer.tag,
                EntryApplyActivity.getEmployeeInfo(outer.activity), outer.activity.fragmentAtachLl);
        EntryApplyActivity.getMakeCopyFragment(outer.activity).setCarbonId(bean.getCc());

        EntryApplyActivity.refreshEnableItems(outer.activity);
        // The list is stored on the activity even when it is null, which replaces any earlier
        // value.
        outer.activity.linkedProcess = bean.getLinkedProcessBeans();
        // With 2 linked processes, the label shows the oa_apply_linkprocess string formatted with
        // 2; a null or empty list clears the label.
        if (outer.activity.linkedProcess != null && outer.activity.linkedProcess.size() > 0) {
            //链接审批不为空，则更新界面
            outer.activity.link_process.setText(String.format(outer.activity.getResources().getString(R.string.oa_apply_linkprocess), outer.activity.linkedProcess.size()));
        } else {
            outer.activity.link_process.setText("");
        }

        //显示注释
        outer.activity.etRemark.setText(bean.getRemark());
    }
}
