/*
 * Loads cached adverts from the local database as cancelable background work. It posts them as a
 * sticky AdvertListResponse tagged "local", the same event type the remote callback posts with the
 * tag "remote". The success flag is true even when the cache is empty.
 */
package app.home;

import android.content.Context;

import app.frame.db.FrameDatabase;
import app.home.model.AdvertListResponse;
import app.task.CancelableWork;

import com.jalverix.quarolor.home.struct.AppAdvert;

import java.util.ArrayList;

public class LocalAdvertTask extends CancelableWork {
    public final Context context;
    public final AppAuthManager service;

    @Override
    public void doWork() throws Exception {
        ArrayList<AppAdvert> adverts = new ArrayList<>();
        // The database fills the list passed to it, which starts empty.
        FrameDatabase.getInstance(context).queryAdvert(adverts);
        service.postStickyEvent(new AdvertListResponse(true, "local", adverts));
    }

    public LocalAdvertTask(AppAuthManager service, Context context) {
        this.service = service;
        this.context = context;
    }
}
