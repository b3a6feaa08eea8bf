/*
 * Handles the reply to a subscribe request for one app. When the context's activity is still alive
 * and the result is the string "true", it sets iNewShow to 0 on the app and on every matching type
 * 4 display item, then refreshes the grid. If the app is among the selected apps, it also stores
 * them as JSON for the current user, and it posts a sticky AppPosition event.
 */
package app.allapps;

import android.text.TextUtils;

import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.google.gson.Gson;

import app.home.model.AppPosition;
import app.net.ApiCallback;
import app.prefs.LoginPrefs;
import app.util2.OrientationUtils;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaxSubscribeCallback extends ApiCallback<BaseRespone<String>> {

    public final AllAppAdapter owner;
    public final AppAplication application;

    public TaxSubscribeCallback(AllAppAdapter owner, AppAplication application) {
        this.owner = owner;
        this.application = application;
    }

    @Override
    public void success(BaseRespone<String> respone) {
        if (OrientationUtils.isActivityAlive(AllAppAdapter.getContext(this.owner)) && "true".equals(respone.getResult())) {
            this.application.setiNewShow(0);
            String cId = this.application.getCId();
            List<AppAplication> selectedApps = owner.getSelectedApps();
            boolean changed = false;
            Iterator<AllAppAdapter.AppItem> iter = AllAppAdapter.getDisplayItems(owner).iterator();
            while (iter.hasNext()) {
                AllAppAdapter.AppItem item = iter.next();
                // The viewType check comes first, so the payload is cast to AppAplication only for
                // type 4 items.
                if ((4 == item.viewType) && TextUtils.equals(cId, ((AppAplication) item.getPayload()).getCId())) {
                    ((AppAplication) item.getPayload()).setiNewShow(0);
                    // changed can turn true only after a matching display item is found, and it
                    // depends on selectedApps.contains, that is on AppAplication's equals.
                    if (!changed && selectedApps.contains(this.application)) {
                        changed = true;
                    }
                }
            }
            owner.notifyDataSetChanged();
            if (changed) {
                AllAppAdapter.setIconChanged(this.owner, true);
                LoginPrefs.setApplicationListJoin(
                        AllAppAdapter.getContext(this.owner),
                        LoginPrefs.getCurrentUser(AllAppAdapter.getContext(this.owner)).getCUserId(),
                        new Gson().toJson(selectedApps));
            }
            // The event is posted whether or not the selection changed.
            EventBus.getDefault().postSticky(new AppPosition(2, this.application));
        }
    }
}
