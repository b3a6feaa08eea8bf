/*
 * Shows the details of one track point: its type label, time, an icon and the address.
 * bindLocation fills the views and calls resolveAddress. resolveAddress shows the address already
 * on the record or else starts an asynchronous reverse geocode; its InfoRegeocodeListener gets the
 * fragment, the record and the view to update. initView must have run through onCreateView before
 * bindLocation is called.
 */
package com.jalverix.quarolor.crm.fragment.mapfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TGjLocationInfo;
import com.jalverix.quarolor.frame.fragment.BaseFragment;

import app.util.DateUtils;
import crm.location.adapter.InfoRegeocodeListener;

/**
 * 查看轨迹点信息界面
 */
public class CrmgjInfoFragment extends BaseFragment {
    public TextView typeView,timeView,addressView;
    public ImageView iconView;
    /**
     * Chosen by the parsed position_nature: 0 selects the daily label, 1 the sign-in label and 2
     * the sign-out label.
     */
    public String[] locationTypes = new String[]{"日常定位","签到定位","签退定位"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crm_gj_info,null);
        initView(view);
        return view;
    }

    public final void initView(View view) {
        typeView = view.findViewById(R.id.tv_loc_type);
        timeView = view.findViewById(R.id.tv_time);
        addressView = view.findViewById(R.id.tv_address);
        iconView = view.findViewById(R.id.iv_address);
    }

    /**
     * 绑定实体类数据
     */
    public void bindLocation(TGjLocationInfo info){
        if (info != null){
            //绑定数据
            typeView.setText(locationTypes[Integer.parseInt(info.getPosition_nature())]);
            // loc_time is in seconds and is scaled to milliseconds for the formatter.
            timeView.setText(DateUtils.formatDateTime(info.getLoc_time() * 1000L));
            // Type 0 gets the address icon, while types 1 and 2 both get the sign-off icon.
            iconView.setImageResource(Integer.parseInt(info.getPosition_nature())==0?R.mipmap.crm_gj_map_address : R.mipmap.crm_sign_off);
            //地址查询
            resolveAddress(addressView,info);

        }
    }

    public final void resolveAddress(TextView addressView, TGjLocationInfo info) {
        // An address already stored on the record is shown directly, so a resolved point costs no
        // new lookup.
        if (!TextUtils.isEmpty(info.getLocAddress())){
            //记录已经和方位 直接使用缓存数据  不在重新请求
            addressView.setText(info.getLocAddress());
        }else {
            GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
            geocodeSearch.setOnGeocodeSearchListener(new InfoRegeocodeListener(this,info,addressView));
            LatLonPoint latLonPoint = new LatLonPoint(info.getLatitude(),info.getLongitude());
            // Uses a 100-metre radius in AMap coordinates; the listener writes the result to
            // addressView later.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100f, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }
}
