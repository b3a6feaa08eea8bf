/*
 * Fills the phone search screen's contact list with the user relations from the cache, as
 * cancelable work.
 */
package app.ui.callbacks;

import app.contact.db.UserCache;
import app.task.CancelableWork;

import com.jalverix.quarolor.im.ui.activity.PhoneSearchActivity;

public class PhoneSearchWorker extends CancelableWork {
    public final PhoneSearchActivity activity;

    public PhoneSearchWorker(PhoneSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doWork() throws Exception {
        try {
            PhoneSearchActivity.setAllContacts(activity, UserCache.getInstance().getRelations());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
