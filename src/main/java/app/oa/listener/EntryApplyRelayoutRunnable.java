package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.LeaveBean;

/**
 * Fills the leave form from a loaded leave once its fragment is in place: linked processes, photos
 * (under the form id the callback was given), copy list and remark.
 */
public class EntryApplyRelayoutRunnable implements Runnable {
    public final EntryApplyCallback holder;
    public final LeaveBean bean;

    public EntryApplyRelayoutRunnable(EntryApplyCallback holder, LeaveBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void run() {
        EntryApplyActivity.getLoadingDialog(holder.activity).dismissLoading();
        holder.activity.linkedProcess = bean.getLinkedProcessBeans();
        if (holder.activity.linkedProcess != null && holder.activity.linkedProcess.size() > 0) {
            holder.activity.link_process.setText(String.format(holder.activity.getResources().getString(R.string.oa_apply_linkprocess),
                    holder.activity.linkedProcess.size()));
        } else {
            holder.activity.link_process.setText("");
        }
        EntryApplyActivity.getPicGridFragment(holder.activity).loadPhotos(
                bean.getPhotoList(),
                holder.activity.mAttachFragment,
                holder.companyId,
                EntryApplyActivity.getEmployeeInfo(holder.activity),
                holder.activity.fragmentAtachLl
        );
        EntryApplyActivity.getMakeCopyFragment(holder.activity).setCarbonId(bean.getCc());
        holder.activity.etRemark.setText(bean.getRemark());
    }
}
