/*
 * Drives a field-collection work record identified by a guid. It fetches the record, checks tax
 * codes and risk ratings, refuses or submits the record, and keeps a local draft. Form values come
 * from the view's getParams and record fields from the model's TDcCollectionInfo, and
 * buildRequestMap merges the two into one request map. Photo submission compresses local photos
 * one at a time through uploadNextPhoto and PhotoUploadCallback before the save request.
 * finishWithResult ends an action by showing a message, writing the cache, optionally posting an
 * event and finishing the activity.
 */
package app.crm.fenvorix.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.crm.bean.TEditWorkPhoto;
import com.jalverix.quarolor.crm.fenvorix.bean.TDcCollectionInfo;
import com.jalverix.quarolor.crm.fenvorix.model.DCWorkInfoModel;
import com.jalverix.quarolor.crm.fenvorix.model.impl.IDCWorkInfoModel;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.AppDataCache;
import crm.fenvorix.event.FenvoRixEvent;
import app.fenvorix.callback.CollectionInfoCallback;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.net.ApiCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util.ImageUtils;
import app.download2.ImageCompressor;
import app.prefs.LoginPrefs;
import io.reactivex.schedulers.Schedulers;

public class WorkInfoPresenter {
    public IDCWorkInfoModel model;
    public CollectionInfoCallback view;
    public Context context;
    /**
     * Sent as the guid parameter when fetching or refusing the record, and used as a key for the
     * draft and cache entries.
     */
    public String guid;
    public CustomMessageDialog progressDialog;

    /**
     * The view is cast to a Fragment, and its activity becomes the context used for dialogs and
     * toasts and later cast to Activity to finish.
     */
    public WorkInfoPresenter(CollectionInfoCallback view, String guid) {
        this.context = ((Fragment) view).getActivity();
        this.view = view;
        this.model = new DCWorkInfoModel();
        this.guid = guid;
        this.progressDialog = new CustomMessageDialog(this.context, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
    }

    // Accessors used by the request callbacks of this presenter.
    public static String getGuid(WorkInfoPresenter presenter) {
        return presenter.guid;
    }

    public static Context getContext(WorkInfoPresenter presenter) {
        return presenter.context;
    }

    public static IDCWorkInfoModel getModel(WorkInfoPresenter presenter) {
        return presenter.model;
    }

    public static CollectionInfoCallback getView(WorkInfoPresenter presenter) {
        return presenter.view;
    }

    public static CustomMessageDialog getProgressDialog(WorkInfoPresenter presenter) {
        return presenter.progressDialog;
    }

    public static void callPostWorkInfo(WorkInfoPresenter presenter, Map map, List list) {
        // Static forwarder to postWorkInfo that adds no logic of its own.
        presenter.postWorkInfo(map, list);
    }

    public static void callUploadNextPhoto(WorkInfoPresenter presenter, Context context, List list, List list2, ApiCallback apiCallback) {
        // Static forwarder to uploadNextPhoto, so the next photo in the list can be started from
        // outside the instance.
        presenter.uploadNextPhoto(context, list, list2, apiCallback);
    }

    /**
     * Sends a refusal for the current guid with the given status and the model's system risk
     * fields. The model's data must be set before this call, since its getters are called
     * directly. Location fields are added only when a location is given. The address joins
     * province, city and district with no separator, e.g. A, B and C give ABC.
     */
    public void submitAuditResult(AMapLocation aMapLocation, String refuseStatus) {
        Map params = new HashMap();
        params.put("guid", this.guid);
        if (aMapLocation != null) {
            params.put("latitude", String.valueOf(aMapLocation.getLatitude()));
            params.put("longitude", String.valueOf(aMapLocation.getLongitude()));
            params.put("positionAddress", String.format("%s%s%s", new Object[]{aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getDistrict()}));
        }
        params.put("refuseStatus", refuseStatus);
        params.put("systemRiskDes", getCollectionInfo().getSystemRiskDes());
        params.put("systemRiskId", getCollectionInfo().getSystemRiskId());
        HttpClientFactory.getInstance().createDefaultService(new int[0]).refuseCollect(params).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this.context, this.progressDialog, new RefuseObserver(this)));
    }

    public TDcCollectionInfo getCollectionInfo() {
        return this.model.getData();
    }

    /**
     * The toast and the cache write both use the context, so they run before the activity is
     * finished. The cache receives the guid, the current user's id and the work-data store name.
     * The event is posted only when it is not null. The context must be an Activity for the final
     * cast.
     */
    public void finishWithResult(String message, FenvoRixEvent fenvoRixEvent) {
        CommonUtils.showToast(this.context, message);
        AppDataCache.getInstance().saveObject(this.guid, LoginPrefs.getCurrentUser(this.context).getCUserId(), AppDataCache.DC_WORK_DATA_SP);
        if (fenvoRixEvent != null) {
            EventBus.getDefault().post(fenvoRixEvent);
        }
        ((Activity) this.context).finish();
    }

    /**
     * Requests the record detail for the guid. UserInfoObserver receives the result, and the
     * progress dialog goes to BaseObserver.
     */
    public void fetchWorkInfo() {
        Map params = new HashMap();
        params.put("guid", this.guid);
        HttpClientFactory.getInstance().createDefaultService(new int[0]).getCollectDetail(params).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this.context, this.progressDialog, new UserInfoObserver(this)));
    }

    /**
     * Serializes with Gson the same map a submission would use, including photoJson when it is not
     * empty. The JSON is stored under the work-data store, the guid and the current user's id.
     */
    public void saveDraft(String photoJson) {
        String draftJson = new Gson().toJson(buildRequestMap(photoJson));
        if (!TextUtils.isEmpty(draftJson)) {
            AppDataCache.getInstance().saveValue(AppDataCache.DC_WORK_DATA_SP, this.guid, LoginPrefs.getCurrentUser(this.context).getCUserId(), draftJson);
        }
    }

    /**
     * Same request as the tax code check on the create screen, but the result goes to
     * FailureToastObserver and no progress dialog is passed.
     */
    public void checkTaxCode(String taxCode) {
        Map params = new HashMap();
        params.put("taxCode", taxCode);
        HttpClientFactory.getInstance().createDefaultService(new int[0]).checkTaxCode(params).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this.context, null, new FailureToastObserver(this)));
    }

    /**
     * Builds the save request from the record fields, then reads the remarks and photo list from
     * the JSON string str. For example, an object with ee_des x and a two-entry photos array adds
     * exteriorRemark x and two photos.
     */
    public void submitPhotoRemarks(AMapLocation aMapLocation, String str) {
        Map params = buildBaseParams();
        // Because putAll runs after buildBaseParams, values from the view with false replace
        // record values under the same key.
        params.putAll(this.view.getParams(false));
        if (aMapLocation != null) {
            params.put("latitude", String.valueOf(aMapLocation.getLatitude()));
            params.put("longitude", String.valueOf(aMapLocation.getLongitude()));
            params.put("positionAddress", String.format("%s%s%s", new Object[]{aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getDistrict()}));
        }
        List photos = new ArrayList();
        List files = new ArrayList();
        // If str is not valid JSON, no remarks or photos are added. The upload still runs with an
        // empty list, which goes straight to the observer's success.
        try {
            JSONObject remarks = new JSONObject(str);
            String exteriorRemark = remarks.optString("ee_des", "");
            if (!TextUtils.isEmpty(exteriorRemark)) {
                params.put("exteriorRemark", exteriorRemark);
            }
            // Once parsing is done, str holds each remark value in turn.
            str = remarks.optString("we_des", "");
            if (!TextUtils.isEmpty(str)) {
                params.put("officeRemark", str);
            }
            str = remarks.optString("fe_des", "");
            if (!TextUtils.isEmpty(str)) {
                params.put("financeRemark", str);
            }
            JSONArray photoArray = remarks.optJSONArray("photos");
            // A missing photos array makes optJSONArray return null, and then no photos are added.
            for (int i = 0; photoArray != null && i < photoArray.length(); i++) {
                photos.add(new TEditWorkPhoto(photoArray.optJSONObject(i)));
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        // files is shared with the observer so that it receives the compressed files filled
        // in during the upload chain.
        uploadPhotos(this.context, photos, files, new PhotoSaveObserver(this, params, files));
    }

    /**
     * str must be a JSON object holding refuseStatus. A status of "1" selects the uploading
     * message and any other value selects the refusing message. The dialog is shown here directly,
     * and null is passed to BaseObserver instead of it.
     */
    public void submitRefuseStatus(AMapLocation aMapLocation, String str, String address) {
        Map map = new Gson().fromJson(str, Map.class);
        str = (String) map.get("refuseStatus");
        this.progressDialog.setMessage("1".equals(str) ? "上传中..." : "拒绝中...");
        this.progressDialog.show();
        if (aMapLocation != null) {
            map.put("latitude", String.valueOf(aMapLocation.getLatitude()));
            map.put("longitude", String.valueOf(aMapLocation.getLongitude()));
            map.put("positionAddress", String.format("%s%s%s", new Object[]{aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getDistrict()}));
        }
        // The whole parsed map, with location added, is sent as the risk rating request.
        // RiskCheckObserver receives the status, location and address to act on the result.
        HttpClientFactory.getInstance().createDefaultService(new int[0]).getSystemRiskRating(map).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this.context, null, new RiskCheckObserver(this, str, aMapLocation, address)));
    }

    /**
     * Equals buildRequestMap without photo JSON, since an empty photoJson is skipped there.
     */
    public final Map<String, String> buildBaseParams() {
        return buildRequestMap("");
    }

    /**
     * Starts from the view's params with true, then writes record fields over them. Address type,
     * multi-business flag, system risk and verified type are always written, even when null.
     * Subjective risk, taxpayer, finance director and installation fields are written only when
     * non-empty, so an empty model value leaves any view value for that key in place.
     */
    public final Map<String, String> buildRequestMap(String photoJson) {
        // Copying into a new HashMap keeps the view's own map unchanged.
        Map params = new HashMap(this.view.getParams(true));
        params.put("addressType", getCollectionInfo().getAddressType());
        params.put("isMoreBusinessliz", getCollectionInfo().getIsMoreBusinessliz());
        params.put("systemRiskDes", getCollectionInfo().getSystemRiskDes());
        params.put("systemRiskId", getCollectionInfo().getSystemRiskId());
        if (!TextUtils.isEmpty(getCollectionInfo().getSubjectiveRiskDes())) {
            params.put("subjectiveRiskDes", getCollectionInfo().getSubjectiveRiskDes());
        }
        if (!TextUtils.isEmpty(getCollectionInfo().getSubjectiveRiskId())) {
            params.put("subjectiveRiskId", getCollectionInfo().getSubjectiveRiskId());
        }
        if (!TextUtils.isEmpty(getCollectionInfo().getTaxpayerMobile())) {
            params.put("taxpayerMobile", getCollectionInfo().getTaxpayerMobile());
        }
        if (!TextUtils.isEmpty(getCollectionInfo().getTaxpayerName())) {
            params.put("taxpayerName", getCollectionInfo().getTaxpayerName());
        }
        if (!TextUtils.isEmpty(getCollectionInfo().getFinancialdirectorName())) {
            params.put("financialdirectorName", getCollectionInfo().getFinancialdirectorName());
        }
        if (!TextUtils.isEmpty(getCollectionInfo().getFinancialdirectorMobile())) {
            params.put("financialdirectorMobile", getCollectionInfo().getFinancialdirectorMobile());
        }
        if (!TextUtils.isEmpty(getCollectionInfo().getInstallationLocation())) {
            params.put("installationLocation", getCollectionInfo().getInstallationLocation());
        }
        params.put("verifiedType", getCollectionInfo().getVerifiedType());
        if (!TextUtils.isEmpty(photoJson)) {
            params.put("photoNewJsonStr", photoJson);
        }
        return params;
    }

    // Skips photos without a local path or already uploaded (remote) ones.
    public final void uploadPhotos(Context context, List<TEditWorkPhoto> photos, List<FileInput> files, ApiCallback<Boolean> apiCallback) {
        List pendingPhotos = new ArrayList();
        if (photos != null) {
            for (TEditWorkPhoto tEditWorkPhoto : photos) {
                if (!(tEditWorkPhoto.getPath().isEmpty() || ImageUtils.isHttpUrl(tEditWorkPhoto.getPath()))) {
                    pendingPhotos.add(tEditWorkPhoto);
                }
            }
        }
        uploadNextPhoto(context, pendingPhotos, files, apiCallback);
    }

    // Compresses the photos one at a time; the callback continues with the rest of the list.
    public final void uploadNextPhoto(final Context context, final List<TEditWorkPhoto> photos, final List<FileInput> files, final ApiCallback<Boolean> apiCallback) {
        // An empty list ends the chain by reporting success. If that success handler throws,
        // failure is called instead.
        if (photos.isEmpty()) {
            try {
                apiCallback.success(Boolean.valueOf(true));
                return;
            } catch (Exception e) {
                apiCallback.failure();
                e.getMessage();
                return;
            }
        }
        // Removing the head means each photo is compressed once, and the callback receives only
        // the remainder.
        TEditWorkPhoto tEditWorkPhoto = photos.remove(0);
        ImageCompressor compressor = ImageCompressor.with(context);
        compressor.setFile(new File(tEditWorkPhoto.getPath()));
        compressor.setLevel(4);
        compressor.setMaxSize(200);
        compressor.compress(new PhotoUploadCallback(this, files, tEditWorkPhoto, context, photos, apiCallback));
    }

    /**
     * Combines the text fields and the compressed files into request parts with buildImageParts.
     * The response goes to CollectCompleteObserver, with the presenter's progress dialog passed to
     * BaseObserver.
     */
    public final void postWorkInfo(Map<String, String> map, List<FileInput> list) {
        HttpClientFactory.getInstance().createDefaultService(new int[0]).saveCollect(HttpClientFactory.buildImageParts(map, list)).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(this.context, this.progressDialog, new CollectCompleteObserver(this)));
    }
}
