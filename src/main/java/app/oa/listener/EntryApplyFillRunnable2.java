/*
 * Fills the entry application form from a loaded cost record. It dismisses the loading dialog,
 * shows the linked process count, loads photos and attachments into the picture grid, sets the
 * carbon copy ids and the remark. The activity and the text are reached through the holder
 * callback.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.CostBean;

public class EntryApplyFillRunnable2 implements Runnable {
    public final EntryApplyCostCallback holder;
    public final CostBean cost;

    public EntryApplyFillRunnable2(EntryApplyCostCallback holder, CostBean cost) {
        this.holder = holder;
        this.cost = cost;
    }

    @Override
    public void run() {
        EntryApplyActivity.getLoadingDialog(holder.activity).dismissLoading();
        // The activity's list is replaced even when the record returns null, and in that case the
        // label is set to empty.
        holder.activity.linkedProcess = cost.getLinkedProcessBeans();
        if (holder.activity.linkedProcess != null && holder.activity.linkedProcess.size() > 0) {
            // The count fills the placeholder in the oa_apply_linkprocess string, so three linked
            // processes put 3 into it.
            holder.activity.link_process.setText(String.format(holder.activity.getResources().getString(R.string.oa_apply_linkprocess),
                    holder.activity.linkedProcess.size()));
        } else {
            holder.activity.link_process.setText("");
        }
        EntryApplyActivity.getPicGridFragment(holder.activity).loadPhotos(
                cost.getPhotoList(),
                holder.activity.mAttachFragment,
                holder.text,
                EntryApplyActivity.getEmployeeInfo(holder.activity),
                holder.activity.fragmentAtachLl
        );
        EntryApplyActivity.getMakeCopyFragment(holder.activity).setCarbonId(cost.getCc());
        holder.activity.etRemark.setText(cost.getRemark());
    }
}
