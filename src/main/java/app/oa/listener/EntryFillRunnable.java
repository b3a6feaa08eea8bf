/*
 * Copies an advance invoice into the entry form once EntryApplyCallback2 posts it. Photos go to
 * the picture grid fragment with the callback's key and the employee info. Then the enabled items
 * are refreshed, the linked processes are stored on the activity and the carbon id is handed to
 * the copy fragment.
 */
package app.oa.listener;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.AdvanceInvoiceBean;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;

import java.util.List;

public class EntryFillRunnable implements Runnable {
    public final EntryApplyCallback2 callback;
    public final AdvanceInvoiceBean advanceBean;

    public EntryFillRunnable(EntryApplyCallback2 callback, AdvanceInvoiceBean advanceBean) {
        this.callback = callback;
        this.advanceBean = advanceBean;
    }

    @Override public void run() {
        EntryApplyActivity.getPicGridFragment(callback.activity).loadPhotos(advanceBean.getPhotoList(), callback.activity.mAttachFragment, callback.key, EntryApplyActivity.getEmployeeInfo(callback.activity), callback.activity.fragmentAtachLl);
        EntryApplyActivity.refreshEnableItems(callback.activity);
        callback.activity.linkedProcess = advanceBean.getLinkedProcessBeans();
        // A null or empty list clears the label; otherwise the count fills the
        // oa_apply_linkprocess format, so three linked processes pass 3.
        if (null != callback.activity.linkedProcess && callback.activity.linkedProcess.size() > 0) {
            callback.activity.link_process.setText(String.format(callback.activity.getResources().getString(R.string.oa_apply_linkprocess), callback.activity.linkedProcess.size()));
        } else {
            callback.activity.link_process.setText("");
        }
        EntryApplyActivity.getMakeCopyFragment(callback.activity).setCarbonId(advanceBean.getCarbonId());
    }
}
