/*
 * Shows one service person's card (photo, online state, name, last location time and address) and
 * offers three buttons that open that person's work, track map and distance screens. The host
 * calls bindEntity after the view exists; it stores the entity, fills the fields and starts a
 * reverse geocode. The geocode answer comes back to this fragment through onRegeocodeSearched,
 * which writes the address view. onClick reads the stored entity to build each button's intent, so
 * a click before any bind sees a null entity.
 */
package com.jalverix.quarolor.crm.fragment.mapfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmSeeDistanceAct;
import com.jalverix.quarolor.crm.activity.CrmSeeGjMapAct;
import com.jalverix.quarolor.crm.activity.CrmSeeGjWorkAct;
import com.jalverix.quarolor.crm.bean.TEntitieInfo;
import com.jalverix.quarolor.crm.bean.TGjLocationInfo;
import com.jalverix.quarolor.frame.fragment.BaseFragment;

import app.crm.util.CommonUtils;
import app.util.DateUtils;

/**
 * 服务人员信息界面
 */
public class CrmGjUserInfoFg extends BaseFragment implements View.OnClickListener,GeocodeSearch.OnGeocodeSearchListener {
    public ImageView photoView,onlineView;
    public TextView nameView,timeView,addressView;
    public LinearLayout workButton,mapButton,distanceButton;
    /**
     * Stays null until bindEntity receives a non-null entity; the work button reads
     * it without a null check.
     */
    public TEntitieInfo entity;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //服务人员信息界面
        View view = inflater.inflate(R.layout.fragment_crm_gjuserinfo,null);
        initView(view);
        return view;
    }

    /**
     * 绑定实体类数据
     */
    public void bindEntity(TEntitieInfo entity){
        if (entity != null){
            this.entity = entity;
            CommonUtils.loadImage(entity.getEmployee_photo(),photoView,R.mipmap.crm_gj_map_def_pic,null);
            // An online value of 1 shows the online icon; every other value shows the offline
            // icon.
            onlineView.setImageResource(entity.getOnline()==1?R.mipmap.crm_on_line:R.mipmap.crm_off_line);
            // Formats the real name followed by the entity name in parentheses, e.g. "A(B)".
            nameView.setText(String.format("%s(%s)",entity.getReal_name(),entity.getEntity_name()));
            // loc_time is in seconds and is multiplied by 1000 for the millisecond formatter.
            // Values of 1000 or less count as missing, so 1000 shows "暂无时间数据" and 1001 is
            // formatted.
            timeView.setText(entity.getLatest_location().getLoc_time() >1000L ?
                     DateUtils.formatDateTime(entity.getLatest_location().getLoc_time()*1000L):"暂无时间数据");
            // The address view is filled asynchronously, so it keeps its previous text until the
            // callback runs.
            requestAddress(entity.getLatest_location());
        }
    }

    public final void initView(View view) {
        photoView = view.findViewById(R.id.iv_gj_user_photo);
        onlineView = view.findViewById(R.id.iv_online_state);
        nameView = view.findViewById(R.id.tv_name);
        timeView = view.findViewById(R.id.tv_time);
        addressView = view.findViewById(R.id.tv_address);
        workButton = view.findViewById(R.id.ll_btn1);
        mapButton = view.findViewById(R.id.ll_btn2);
        distanceButton = view.findViewById(R.id.ll_btn3);
        workButton.setOnClickListener(this);
        mapButton.setOnClickListener(this);
        distanceButton.setOnClickListener(this);
    }

    /**
     * 获取地址名称
     */
    public final void requestAddress(TGjLocationInfo info) {
        // A new GeocodeSearch is created on each call with this fragment as listener, so every
        // bind triggers a lookup. Overlapping lookups all write to the same addressView, and the
        // last one to return wins.
        GeocodeSearch geocodeSearch = new GeocodeSearch(getActivity());
        geocodeSearch.setOnGeocodeSearchListener(this);
        LatLonPoint latLonPoint = new LatLonPoint(info.getLatitude(), info.getLongitude());
        // Uses a 100-metre search radius in the AMap coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // A null result and a null address object both collapse to null, which shows "暂无位置信息" just
        // like an empty formatted address. The status code i is not consulted.
        String address = (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null)
                ? null : regeocodeResult.getRegeocodeAddress().getFormatAddress();
        addressView.setText(TextUtils.isEmpty(address)?"暂无位置信息":address);
    }

    /**
     * Forward geocoding is not used; the method exists only because the listener interface
     * requires it.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the three ids match the listeners set in initView.
        switch (v.getId()){
            case R.id.ll_btn1:
                startActivity(CrmSeeGjWorkAct.createIntent(getActivity(),entity));
                break;
            case R.id.ll_btn2:
                // This button and the distance button check for a missing entity; the work button
                // passes it directly.
                if (entity!= null){
                    // The map screen receives the org id, the entity name and the real name, with
                    // the first two converted to strings.
                    startActivity(CrmSeeGjMapAct.newCreateIntent(getActivity(),String.valueOf(entity.getOrg_id()),
                            String.valueOf(entity.getEntity_name()),entity.getReal_name()));
                }
                break;
            case R.id.ll_btn3:
                if (entity != null){
                    // Argument order here is entity name first, then org id, which is the reverse
                    // of the map intent above.
                    startActivity(CrmSeeDistanceAct.newCreateIntent(getActivity(),String.valueOf(entity.getEntity_name()),
                                                                    String.valueOf(entity.getOrg_id())));
                }
                break;
        }
    }
}
