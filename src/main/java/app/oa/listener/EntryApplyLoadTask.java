/*
 * Fills the entry application form on the UI thread once the detail has loaded. It dismisses the
 * loading dialog and then copies the bean's linked processes, photos, carbon-copy ids and remark
 * onto the activity. It reaches the activity and tag only through the EntryApplyCallback5 that
 * scheduled it.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.LeonBean;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;

import java.util.List;

/**
 *
 * 填充数据
 */
public class EntryApplyLoadTask implements Runnable {
    public final EntryApplyCallback5 holder;
    public final LeonBean bean;

    public EntryApplyLoadTask(EntryApplyCallback5 holder, LeonBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void run() {
        //加载刷新页面
        EntryApplyActivity.getLoadingDialog(holder.activity).dismiss();
        // * 填充数据
        holder.activity.linkedProcess=bean.getLinkedProcessBeans();
        // A null or empty list blanks the label. With n linked processes, n fills the
        // oa_apply_linkprocess format; for example, 3 processes put 3 into that string.
        if (holder.activity.linkedProcess!=null&&holder.activity.linkedProcess.size()>0) {
            holder.activity.link_process.setText(String.format(holder.activity.getResources().getString(R.string.oa_apply_linkprocess),holder.activity.linkedProcess.size()));
        }else{
            holder.activity.link_process.setText("");
        }
        // The callback's tag is forwarded unchanged, together with the attach fragment, employee
        // info and attach layout.
        EntryApplyActivity.getPicGridFragment(holder.activity).loadPhotos(bean.getPhotoList(),
                holder.activity.mAttachFragment,
                holder.tag,
                EntryApplyActivity.getEmployeeInfo(holder.activity),
                holder.activity.fragmentAtachLl
        );
        // The cc ids go to the carbon-copy fragment after the photos are loaded.
        EntryApplyActivity.getMakeCopyFragment(holder.activity).setCarbonId(bean.getCc());
        holder.activity.etRemark.setText(bean.getRemark());
    }
}
