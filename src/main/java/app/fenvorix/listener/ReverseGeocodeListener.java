/*
 * Handles the AMap reverse-geocode result for the risk-rating page. On success it writes a
 * location string into the params map it was given and asks the activity's request helper to query
 * the system risk rating with that map. Otherwise it only shows a toast.
 */
package app.fenvorix.listener;

import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCRiskRatingAct;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.crm.util.CommonUtils;

import java.util.Map;

/**
 * 逆地理编码监听，成功后带上位置地址发起请求
 */
public class ReverseGeocodeListener implements
        GeocodeSearch.OnGeocodeSearchListener {
    public final DCRiskRatingAct activity;
    public final Map params;

    public ReverseGeocodeListener(DCRiskRatingAct activity, Map params) {
        super();
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // The address is read only after the success-code check, because of short-circuit
        // evaluation; an empty formatted address is treated as a failure too.
        if (rCode == AMapException.CODE_AMAP_SUCCESS
                && !TextUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
            String district = result.getRegeocodeAddress().getDistrict();// 区县
            String addressName = result.getRegeocodeAddress().getFormatAddress();// 地址
            // The value sent joins city, district and street name with no separator; the street
            // number itself is not included.
            String street = result.getRegeocodeAddress().getCity()
                    + result.getRegeocodeAddress().getDistrict()
                    + result.getRegeocodeAddress().getStreetNumber().getStreet();
            params.put("positionAddress", street);
            DCRiskRatingAct.getRequestHelper(activity).querySysRisk(params);
        } else {
            CommonUtils.showTextToast(((BaseActivity) activity).mContext, "获取位置失败");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }
}
