/*
 * Delayed step after the attendance-exception data loads. It hands the bean's photo list to the
 * photo grid, together with the callback's form id, the employee info and the attachment views. It
 * then sets the copy fragment's carbon id and dismisses the loading dialog.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.AttenErrorBean;

public class EntryApplyPhotoRunnable implements Runnable {
    public final EntryApplyAttenCallback callback;
    public final AttenErrorBean bean;

    public EntryApplyPhotoRunnable(EntryApplyAttenCallback entryApplyAttenCallback, AttenErrorBean attenErrorBean) {
        this.callback = entryApplyAttenCallback;
        this.bean = attenErrorBean;
    }

    @Override
    public void run() {
        EntryApplyActivity.getPicGridFragment(this.callback.activity).loadPhotos(this.bean.getPhotoList(), this.callback.activity.mAttachFragment, this.callback.formId, EntryApplyActivity.getEmployeeInfo(this.callback.activity), this.callback.activity.fragmentAtachLl);
        EntryApplyActivity.getMakeCopyFragment(this.callback.activity).setCarbonId(this.bean.getCarbonId());
        // The dismissal comes last, after both fragments have been fed.
        EntryApplyActivity.getLoadingDialog(this.callback.activity).dismiss();
    }
}
