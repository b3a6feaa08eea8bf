/*
 * Handles the entity list for one organisation: it parses the JSON reply, has the model build the
 * list, converts each entity's latest location in place and passes the list to the view. Every
 * path hands the view a TListEntityByOrgin, never null.
 */
package app.crm.customer;

import com.amap.api.maps.model.LatLng;
import com.jalverix.quarolor.crm.bean.TEntitieInfo;
import com.jalverix.quarolor.crm.bean.TListEntityByOrgin;

import java.util.ArrayList;

import org.json.JSONObject;

import app.net.ApiCallback;
import app.crm.util.CommonUtils;
import okhttp3.ResponseBody;

public class OnlineEntityObserver extends ApiCallback<ResponseBody> {
    public final GjMapPresenter presenter;

    public OnlineEntityObserver(GjMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        // On failure the view gets an empty list with an empty message and zero counters.
        presenter.view.updateOnlineData(new TListEntityByOrgin(new ArrayList<TEntitieInfo>(), "", 0, 0, 0));
    }

    @Override
    public void success(ResponseBody val) throws Exception {
        JSONObject json = new JSONObject(val.string());
        if (json.optBoolean("result")) {
            // The data object is turned back into a string for the model to parse, and the list is
            // then read back from the model.
            presenter.model.setListEntityByOrgin(json.optJSONObject("data").toString());

            TListEntityByOrgin listEntityByOrgin = presenter.model.getListEntityByOrgin();
            for (TEntitieInfo info : listEntityByOrgin.getEntities()) {
                // Each location is converted one after another on the shared converter, and the
                // result overwrites the same object, so the view only sees converted coordinates.
                presenter.converter.coord(new LatLng(
                        info.getLatest_location().getLatitude(),
                        info.getLatest_location().getLongitude()));
                LatLng latLng = presenter.converter.convert();
                info.getLatest_location().setLatitude(latLng.latitude);
                info.getLatest_location().setLongitude(latLng.longitude);
            }
            presenter.view.updateOnlineData(listEntityByOrgin);
        } else {
            // When result is false, msg appears both as a toast and as the message of the empty
            // list.
            CommonUtils.showTextToast(presenter.context, json.optString("msg"));
            presenter.view.updateOnlineData(new TListEntityByOrgin(new ArrayList<TEntitieInfo>(), json.optString("msg"), 0, 0, 0));
        }

    }
}
