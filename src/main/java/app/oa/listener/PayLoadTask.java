/*
 * Fills the entry application form from a PayBean after an EntryApplySubmitCallback schedules it.
 * It dismisses the loading dialog, then sets the linked-process count label, the remark, the photo
 * grid and the carbon-copy ids on that callback's activity. It reaches the activity and tag only
 * through the callback it holds.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.oa.bean.PayBean;
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;

import java.util.List;

/**
 *
 * 填充数据
 */
public class PayLoadTask implements Runnable {
    public final EntryApplySubmitCallback holder;
    public final PayBean bean;

    public PayLoadTask(EntryApplySubmitCallback holder, PayBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void run() {
        //加载刷新页面
        EntryApplyActivity.getLoadingDialog(holder.activity).dismiss();
        // * 填充数据
        holder.activity.linkedProcess = bean.getLinkedProcessBeans();
        // A null or empty list blanks the label. With n processes, n fills the
        // oa_apply_linkprocess format; for example, 2 processes put 2 into the string.
        if (holder.activity.linkedProcess != null && holder.activity.linkedProcess.size() > 0) {
            holder.activity.link_process.setText(String.format(holder.activity.getResources().getString(R.string.oa_apply_linkprocess), holder.activity.linkedProcess.size()));
        } else {
            holder.activity.link_process.setText("");
        }
        // The remark is set before the photos here, unlike in EntryApplyLoadTask.
        holder.activity.etRemark.setText(bean.getRemark());
        // The callback's tag is forwarded unchanged with the attach fragment, employee info and
        // attach layout.
        EntryApplyActivity.getPicGridFragment(holder.activity).loadPhotos(bean.getPhotoList(),
                holder.activity.mAttachFragment,
                holder.tag,
                EntryApplyActivity.getEmployeeInfo(holder.activity),
                holder.activity.fragmentAtachLl
        );
        // Carbon-copy ids come from getCarbonId on the PayBean.
        EntryApplyActivity.getMakeCopyFragment(holder.activity).setCarbonId(bean.getCarbonId());
    }
}
