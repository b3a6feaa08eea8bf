/*
 * Dialog button handler that sends the delete request for one notification id and hands the result
 * to a DeleteCallback, which reads this listener's position to know which list entry to remove.
 */
package app.support.ui;

import io.reactivex.schedulers.Schedulers;

import android.content.DialogInterface;

import com.jalverix.quarolor.activity.ServiceNotificationAct;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final ServiceNotificationAct activity;
    public final String id;
    public final int position;

    public DeleteConfirmListener(ServiceNotificationAct notificationAct, String id, int position) {
        this.activity = notificationAct;
        this.id = id;
        this.position = position;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // The call runs on the IO scheduler and its result is observed on the main thread, where
        // DeleteCallback can change the list and adapter.
        HttpClientFactory.getInstance().createServiceApi(true).deleteAppMessage(id).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(activity.mContext, activity.loddingProgress, new DeleteCallback(this)));
    }
}
