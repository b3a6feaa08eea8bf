/*
 * Loads data for the online map screen. loadOrganize fetches the organisation tree for the
 * session's service id and OrganizeObserver hands it to the view. loadOrgEntities fetches one
 * organisation's entities, and OnlineEntityObserver converts their coordinates with the shared
 * converter before updating the view. Both observers read the model, view, converter and context
 * from this presenter, and the context must implement OnlineDataView.
 */
package app.crm.customer;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TGjOrg;
import com.jalverix.quarolor.crm.model.CrmGjMapModel;
import com.jalverix.quarolor.crm.model.impl.ICrmGjMapModel;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.api.ApiUrls;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CrmSessionStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import crm.nearby.view.OnlineDataView;
import io.reactivex.schedulers.Schedulers;

public class GjMapPresenter {
    public Context context;
    public ICrmGjMapModel model;
    public OnlineDataView view;
    /**
     * One converter serves every conversion; its source type is set once here, so each use only
     * needs coord followed by convert.
     */
    public CoordinateConverter converter;

    public GjMapPresenter(Context context) {
        this.context = context;
        this.model = new CrmGjMapModel();
        this.view = (OnlineDataView) context;
        this.converter = new CoordinateConverter(this.context);
        //将百度坐标转换为高德坐标
        this.converter.from(CoordinateConverter.CoordType.BAIDU);
    }

    /**
     * The dialog may be null; then the message is skipped and null is passed on to BaseObserver.
     */
    public void loadOrganize(CustomMessageDialog crmProgressDialog) {
        if (crmProgressDialog != null) {
            crmProgressDialog.setMessage(R.string.crm_gj_online_text);
        }
        HttpClientFactory.getInstance()
                .createCrmService(ApiUrls.serverUrl)
                .queryOrganizeTree(CrmSessionStore.getSessionMap(context).get("crm_serviceid"))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, crmProgressDialog,
                        new OrganizeObserver(this)));
    }


    /**
     * The numeric org id is sent as a string.
     */
    public void loadOrgEntities(TGjOrg tGjOrg) {
        HttpClientFactory.getInstance()
                .createCrmService(ApiUrls.serverUrl)
                .queryOrgEntities(String.valueOf(tGjOrg.getORG_ID()))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null,
                        new OnlineEntityObserver(this)));
    }
}
