/*
 * Loads cached financial items from the local database as cancelable background work. It posts
 * them as a sticky FinancialListResponse of type 1, the only type FinancialListCallback saves. The
 * message is "local" and the success flag is true even when nothing is cached.
 */
package app.home;

import android.content.Context;

import app.frame.db.FrameDatabase;
import app.home.model.FinancialListResponse;
import app.task.CancelableWork;

import com.jalverix.quarolor.home.struct.TFinancial;

import java.util.ArrayList;

public class LocalFinancialTask extends CancelableWork {
    public final Context context;
    public final AppAuthManager service;

    @Override
    public void doWork() throws Exception {
        ArrayList<TFinancial> financials = new ArrayList<>();
        FrameDatabase.getInstance(context).queryFinancial(financials);
        service.postStickyEvent(new FinancialListResponse(true, "local", 1, financials));
    }

    public LocalFinancialTask(AppAuthManager service, Context context) {
        this.service = service;
        this.context = context;
    }
}
