/*
 * Abstract map screen built on the location base. It shows a loading dialog on creation. A
 * subclass must call setUpMap, which creates the MapView through createMapView and makes this
 * activity the map's location source and click listener. When the map activates its location
 * layer, activate asks for a one-shot fix, and good results go to onLocationReceived. Lifecycle
 * calls are forwarded to mapView, so it must exist before pause, resume, save or destroy.
 */
package com.jalverix.quarolor.crm.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.jalverix.quarolor.R;

import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.util2.AppUtils;
import app.util.DensityUtil;
import app.util2.AppContext;

public abstract class MapActivity extends BaseCrmLocationAct implements   AMap.InfoWindowAdapter,
        AMap.OnInfoWindowClickListener,
        AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, LocationSource
{
    public MapView mapView;
    public AMap map;
    public boolean activated = false;
    public View markerView;
    public CustomMessageDialog progressDialog;
    public boolean keepLocating = true;

    public abstract void onLocationReceived(AMapLocation location);              // 位置获取后要干的事
    public abstract void bindNavButton(TextView button);          // 如何绑定导航按钮
    public abstract boolean markerClick(Marker marker);           // 如何处理Marker
    public abstract MapView createMapView();                      // 实际创建出来的MapView


    @Override
    public void onLocationResult(AMapLocation location, boolean showToast)  {
        // An error code of 0 marks a successful AMap fix; any other code, or the null sent on a
        // permission denial, takes the failure branch.
        if (location != null && location.getErrorCode() == 0)
        {
            onLocationReceived(location);
        }
        else
        {
            // The dialog is dismissed here only on failure; on success this method leaves it
            // showing.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // A failed fix from the client arrives with showToast true and gets a toast, while a
            // denied permission arrives with false and gets the permission dialog.
            if (showToast)
                CommonUtils.showTextToast(this,"位置信息获取失败");
            else
                AppUtils.showPermissionDialog(R.string.crm_locate_title, R.string.crm_locate, mContext,keepLocating);
            // With keepLocating false (set by setUpMap), the subclass hears about failures too, so
            // onLocationReceived must accept a null location or one with a nonzero error code.
            if (!keepLocating)
            {
                // 不循环定位
                onLocationReceived(location);
            }
        }
    }



    // 激活可以用于定位
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
       activated = true;
       // The listener argument is not kept; positions reach the subclass through onLocationResult
       // instead.
       starLoc(true);
    }



    @Override
    public void deactivate() { }

    @Override
    public View getInfoContents(Marker marker) {
        // This method never inflates, so until getInfoWindow has run, markerView is null,
        // fillMarkerWindow skips it, and null is returned.
        fillMarkerWindow(marker);
        return markerView;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Inflated once and reused for every marker, so each call refills the same view.
        if (markerView == null)
            markerView = getLayoutInflater().inflate(R.layout.view_crm_dis_map_marker,null);
        fillMarkerWindow(marker);
        return markerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new CustomMessageDialog(this,R.style.ProgressdialogStyle, R.layout.view_crmprogressbar,"加载中...");
        progressDialog.show();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        mapView.onDestroy();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

     @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return markerClick(marker);
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
         super.onSaveInstanceState(bundle);
         mapView.onSaveInstanceState(bundle);
    }

    public void setUpMap(Bundle state, boolean useinfoWindow,boolean keepLocating){
        mapView = createMapView();
        mapView.onCreate(state);
        this.keepLocating = keepLocating;
        // 地图只加载一次
        if (map == null) {
           map = mapView.getMap();
           map.setLocationSource(this);
           map.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示 false
           map.getUiSettings().setZoomControlsEnabled(false);//设置放大缩小的按钮是否可见 false
           // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false。
           map.setMyLocationEnabled(true);

           map.getUiSettings().setScrollGesturesEnabled(true);//设置地图是否允许手势滑动  true
           map.getUiSettings().setAllGesturesEnabled(true);//设置地图所有的手势都有效
           map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.187224, 120.13705),5)); // 设置起始位置
           map.setOnMarkerClickListener(this);
           map.setOnMapClickListener(this);
           if (useinfoWindow)
           {
               map.setOnInfoWindowClickListener(this);
               map.setInfoWindowAdapter(this);
           }
       }
    }

    public final void fillMarkerWindow(Marker marker)
    {
        if (markerView != null)
        {
            TextView text = (TextView)markerView.findViewById(R.id.text);
            TextView button = (TextView)markerView.findViewById(R.id.btn_nav);
            // 绑定导航按钮
            bindNavButton(button);
            text.setTextSize(16);
            text.setText(marker.getTitle());
            // Screen width in pixels minus 90 dp in pixels. On a 1080 px screen at density 3, 90
            // dp is 270 px, so the title may be 810 px wide before it is cut with an ellipsis.
            int maxEms = AppContext.getScreenWidth() - DensityUtil.dpToPx(mContext,90);
            text.setMaxWidth(maxEms);
            text.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
