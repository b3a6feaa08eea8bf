/*
 * Cancelable background work that syncs the device contacts for the mobile directory screen; any
 * exception leaves doWork for CancelableWork to handle.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.MobileDirectoryActivity;

import app.contacts.ContactHelper;
import app.task.CancelableWork;

/**
 * 联系人加载请求
 */
public class MobileDirectoryLoadTask extends CancelableWork {
    public final MobileDirectoryActivity activity;

    public MobileDirectoryLoadTask(MobileDirectoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doWork() throws Exception {
        ContactHelper.syncContacts(activity);
    }
}
