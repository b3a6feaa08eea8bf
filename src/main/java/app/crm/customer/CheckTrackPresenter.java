/*
 * Loads a user's location track for a time range and hands it to a GjDataView screen. The screen
 * is the same object as the Context. The request is sent on an io thread and its reply is
 * delivered on the main thread to TrackListCallback. That callback uses this presenter's shared
 * CoordinateConverter to convert each point from Baidu coordinates into AMap coordinates before
 * updating the view.
 */
package app.crm.customer;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.model.CrmCheckGjModel;
import com.jalverix.quarolor.crm.model.impl.ICrmCheckGjModel;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.api.ApiUrls;
import crm.nearby.view.GjDataView;
import app.crm.ui.CustomMessageDialog;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;

public class CheckTrackPresenter {
    public Context context;
    public GjDataView view;
    public ICrmCheckGjModel model;
    /**
     * One converter instance is reused for every point of every load; its source type is fixed in
     * the constructor.
     */
    public CoordinateConverter converter;

    public CheckTrackPresenter(Context context) {
        this.context = context;
        // The context must implement GjDataView or this cast throws.
        view = (GjDataView) this.context;
        model = new CrmCheckGjModel();
        converter = new CoordinateConverter(this.context);
        // Sets the source system to Baidu; converting from this source into AMap's system is done
        // later, point by point.
        converter.from(CoordinateConverter.CoordType.BAIDU);
    }

    /**
     * Static accessors used by TrackListCallback to reach the model, converter, view and context.
     */
    public static ICrmCheckGjModel getModel(CheckTrackPresenter presenter) {
        return presenter.model;
    }

    public static CoordinateConverter getConverter(CheckTrackPresenter presenter) {
        return presenter.converter;
    }

    public static GjDataView getView(CheckTrackPresenter presenter) {
        return presenter.view;
    }

    public static Context getContext(CheckTrackPresenter presenter) {
        return presenter.context;
    }

    public void loadTracks(String userId, String startTime, String endTime, CustomMessageDialog dialog) {
        // The dialog is optional; when given, its message is switched to the track-loading text
        // and BaseObserver receives it too.
        if (null != dialog) dialog.setMessage(R.string.crm_gj_text);
        //网络请求
        HttpClientFactory.getInstance().createCrmService(ApiUrls.crmBaseUrl, new int[0])
                .getTrackList(userId, startTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, dialog, new TrackListCallback(this)));
    }
}
