/*
 * Handles the track-list reply for CheckTrackPresenter. On success, the "data" object is stored in
 * the model and read back as a TCrmGjList. Both of that object's point lists are then converted in
 * place through the presenter's shared converter, and the result goes to the view. A failed
 * request or a false "result" hands null to the view; the false-result case also shows the
 * server's "msg" as a toast.
 */
package app.crm.customer;

import com.amap.api.maps.model.LatLng;
import com.jalverix.quarolor.crm.bean.TCrmGjList;
import com.jalverix.quarolor.crm.bean.TGjLocationInfo;

import org.json.JSONObject;

import app.crm.util.CommonUtils;
import app.net.ApiCallback;
import okhttp3.ResponseBody;

public class TrackListCallback extends ApiCallback<ResponseBody> {
    public final CheckTrackPresenter owner;

    public TrackListCallback(CheckTrackPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void failure(Throwable throwable) {
        // After the base failure handling, the view is told to clear or reset by receiving null.
        super.failure(throwable);
        //更新UI显示
        CheckTrackPresenter.getView(owner).updateGjData(null);
    }

    @Override
    public void success(ResponseBody result) throws Exception {
        JSONObject jsonObject = new JSONObject(result.string());
        if (jsonObject.optBoolean("result")) {
            // The "data" object is turned back into a string so the model can parse it itself; a
            // reply without "data" makes optJSONObject return null and this line throw.
            CheckTrackPresenter.getModel(owner).setListTracks(jsonObject.optJSONObject("data").toString());
            TCrmGjList tracks = CheckTrackPresenter.getModel(owner).getListTracks();
            // Each point's latitude and longitude are overwritten with the converted values, so
            // the model's object holds converted coordinates afterwards.
            for (TGjLocationInfo locationInfo : tracks.getPoints()) {
                // coord must be set before convert, because the converter is shared and keeps only
                // the last coordinate given.
                CheckTrackPresenter.getConverter(owner).coord(new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude()));
                LatLng convert = CheckTrackPresenter.getConverter(owner).convert();
                locationInfo.setLatitude(convert.latitude);
                locationInfo.setLongitude(convert.longitude);
            }

            // The full point list gets the same in-place conversion, so both lists stay in one
            // coordinate system.
            for (TGjLocationInfo locationInfo : tracks.getAllpoints()) {
                CheckTrackPresenter.getConverter(owner).coord(new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude()));
                LatLng convert = CheckTrackPresenter.getConverter(owner).convert();
                locationInfo.setLatitude(convert.latitude);
                locationInfo.setLongitude(convert.longitude);
            }
            //更新UI显示
            CheckTrackPresenter.getView(owner).updateGjData(tracks);
        } else {
            //更新UI显示
            CommonUtils.showTextToast(CheckTrackPresenter.getContext(owner), jsonObject.optString("msg"));
            // The view receives null after the toast, as in the failure path.
            CheckTrackPresenter.getView(owner).updateGjData(null);
        }
    }
}
