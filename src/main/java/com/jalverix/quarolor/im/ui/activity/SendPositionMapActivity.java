/*
 * Map screen for choosing and sending a location with the AMap SDK. A marker is pinned at the map
 * view's pixel center. Each time the camera stops, the point under it is converted to coordinates
 * and, if it moved more than 1 m from the location held by LocationInfoFragment, handed to that
 * fragment's searchAddress. Location permission is requested once the map has loaded, and granting
 * it turns on my-location updates, which feed currentLatLng through onMyLocationChange. A result
 * picked in SendPositionSearchActivity moves the camera without a new address lookup. Sending
 * captures a map screenshot and passes it to PositionSendCallback.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.entity.TPositionContent;
import com.jalverix.quarolor.im.ui.fragment.LocationInfoFragment;

import app.net.ApiCallback;
import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.permission.PermissionUtils;
import app.ui.callbacks.MapScreenInterpolator;
import app.ui.callbacks.MapScreenShotListener;
import app.ui.callbacks.PositionSendCallback;
import app.util.DensityUtil;
import app.util.StatusBarUtil;
import app.crm.ui.CustomMessageDialog;

public class SendPositionMapActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnCameraChangeListener, View.OnClickListener, AMap.OnMyLocationChangeListener{
    public static final int locationStrokeColor = Color.argb(180, 3, 145, 255); //定位圆边框颜色
    public static final int locationFillColor = Color.argb(10, 0, 0, 180); //定位圆填充颜色
    public MapView mapView; //地图相关
    public AMap aMap;
    /**
     * Pixel center of mapView, set only in GetMapCenterXY; it stays null until the map has loaded
     * and addCenterMarker has run.
     */
    public Point centerPoint; //地图中心点
    /**
     * Coordinates under the center marker, or of the last search result moved to.
     */
    public LatLng targetLatLng; //选点坐标
    /**
     * Latest successful fix; null until the first one arrives.
     */
    public LatLng currentLatLng; //当前坐标
    /**
     * Refreshed from the camera before each programmatic move, so moves keep the user's current
     * zoom.
     */
    public float zoomLevel = 14; //相机缩放级别
    public TPositionContent selectedPosition; //选中地点
    public Marker centerMarker; //中心marker

    public View searchButton; //搜索区域
    public TextView searchText;
    public  View locationButton; //定位按钮
    public  TextView cancelView;
    public  TextView sendView;
    public LocationInfoFragment locationInfoFragment;
    /**
     * When false, the next onCameraChangeFinish skips the address lookup and just enables send; it
     * is set back to true at the end of every camera-finish callback.
     */
    public  boolean shouldRecenter = true;
    /**
     * Set once a fix arrives or the permission dialog has been shown, so that dialog appears at
     * most once.
     */
    public  boolean hasLocated = false;

    public static CustomMessageDialog getProgressDialog(SendPositionMapActivity activity) {
        return activity.progressDialog;
    }

    public static LocationInfoFragment getLocationInfoFragment(SendPositionMapActivity activity) {
        return activity.locationInfoFragment;
    }

    public static float getZoomLevel(SendPositionMapActivity activity) {
        return activity.zoomLevel;
    }

    public static Point getCenterPoint(SendPositionMapActivity activity) {
        return activity.centerPoint;
    }

    /**
     * Uses integer halves of the current view size; for example, 1080x1500 gives (540, 750). It is
     * called from onMapLoaded, after the view has its size.
     */
    public  void GetMapCenterXY(){
        centerPoint = new Point();
        int width = mapView.getWidth();
        int height = mapView.getHeight();
        centerPoint.x = width/2;
        centerPoint.y = height/2;
    }
    public CustomMessageDialog progressDialog;
    //=========================================================权限验证
    public final void checkPermission() {
        // Request code 1 matches @PermissionGranted(requestCode = 1) on onWriteSDGrant, which
        // turns on the my-location layer.
        PermissionRequester.with(this)
                .setRequestCode(1)
                .setShowSettingsDialog(true)
                .setPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"})
                .request();
    }


    public final void initLocationStyle() {
        //显示地理定位,添携带自定义定位图标的小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(6);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point));//自定义定位图标
        myLocationStyle.strokeColor(locationStrokeColor);// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0.5f);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(locationFillColor);// 设置圆形的填充颜色
        myLocationStyle.interval(2000); //定位刷新间隔为2s
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
    }

    /**
     * 获得准确的经纬度值
     * @param point   屏幕上点的位置
     */
    public LatLng getMapLatLng(Point point){
        // The result depends on the camera at the time of the call; it is read in
        // onCameraChangeFinish, once the camera has stopped.
        return aMap.getProjection().fromScreenLocation(point);
    }

    public final void initData() {
        searchText.setText(R.string.send_location_search_text);
        // The fragment comes from the layout; the camera and location callbacks use it, so this
        // must run before those callbacks fire.
        locationInfoFragment = (LocationInfoFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_list);
    }

    public final void initListener() {
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMyLocationChangeListener(this);

        locationButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        sendView.setOnClickListener(this);
    }


    public final void initView() {
        mapView = findViewById(R.id.map_view);
        searchText = findViewById(R.id.tv_search);
        searchButton = findViewById(R.id.et_search);
        locationButton = findViewById(R.id.location_btn);
        cancelView = findViewById(R.id.tv_cancel);
        sendView = findViewById(R.id.tv_send);
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_mprogressbar, "加载中...");
    }


    /**
     * @param reloadLocation 是否重新加载当前地点
     */
    public void moveMaoCenterPosition(TPositionContent positionContent,boolean reloadLocation){
        // Keeps the current zoom. Passing false makes the following camera-finish callback enable
        // send without a new address lookup.
        shouldRecenter = reloadLocation;
        zoomLevel = aMap.getCameraPosition().zoom;
        targetLatLng = new LatLng(positionContent.getLatitude(),positionContent.getLongitude());
        CameraUpdate cameraUpdate= CameraUpdateFactory.newLatLngZoom(targetLatLng,zoomLevel);
        aMap.moveCamera(cameraUpdate);
    }

    public final int searchRequestCode = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores cancelled results and results without data. A search pick moves the camera with
        // lookup suppressed and shows that position in the fragment.
        if (RESULT_OK == resultCode) {
            if (data == null) return;
            if (requestCode == searchRequestCode) {
                selectedPosition = (TPositionContent) data.getSerializableExtra("search_poi");
                moveMaoCenterPosition(selectedPosition,false);
                locationInfoFragment.showPosition(selectedPosition,true);
            }
        }
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Any camera movement disables send until the finish callback decides otherwise.
        setSendClickState(false);
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // The lookup path needs a fix first. Example: a center 0.5 m from the fragment's location
        // just enables send, while 30 m starts searchAddress. With no fix, send stays disabled.
        if(shouldRecenter){
            if(currentLatLng!=null){
                targetLatLng = getMapLatLng(centerPoint);
                if(targetLatLng!=null){
                    float distance = AMapUtils.calculateLineDistance(locationInfoFragment.getLocation(),targetLatLng);      //计算两点间的直线距离，单位是米
                    if (distance > 1) {
                        locationInfoFragment.searchAddress(targetLatLng);
                    }else {
                        setSendClickState(true);
                    }
                }
            }
        }else {
            setSendClickState(true);
        }
        // Reset before the next camera move, then the location button is updated and the marker
        // bounces.
        shouldRecenter = true;
        updateLocationButton();
        startJumpAnimation();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.et_search:
                // currentLatLng may still be null here if no fix has arrived. On API 21 and later,
                // the search bar is used as a shared-element transition.
                Intent intent = SendPositionSearchActivity.newCreateIntent(this, currentLatLng);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.setTransitionName("搜索地点");
                    ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(this, view, view.getTransitionName());
                    startActivityForResult(intent, searchRequestCode, activityOptions.toBundle());
                } else {
                    startActivityForResult(intent, searchRequestCode);
                }
                break;
        case R.id.location_btn:
            // Returns to the current fix at the present zoom; nothing happens before the first
            // fix.
            zoomLevel = aMap.getCameraPosition().zoom;
            if (currentLatLng != null)
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, zoomLevel));
            break;
        case R.id.tv_cancel:
            finish();
            break;
        case R.id.tv_send:
            sendLocation();
            break;
        }
    }
    //----------------------------------生命周期重写
    @Override
    public void onCreate(Bundle bundle) {
        // initView must come first because it finds mapView. mapView.onCreate precedes initMap,
        // and initLocationStyle and initListener both need the aMap created in initMap.
        super.onCreate(bundle);
        setContentView(R.layout.act_im_maplocation);
        StatusBarUtil.setStatusBarLightMode(this);
        initView();
        mapView.onCreate(bundle);
        initData();
        initMap();
        initLocationStyle();
        initListener();
    }

    @Override
    public void onDestroy() {
        // The MapView receives each lifecycle call here, in onPause, onResume and
        // onSaveInstanceState, as the AMap SDK expects.
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onMapLoaded() {
        // The view has its size by now, so the center point and marker can be computed.
        checkPermission();
        addCenterMarker();
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Error code 0 means success. The first fix, or one replacing a stored position whose
        // coordinates are both at most 0, moves the camera there.
        int errorCode = location.getExtras().getInt("errorCode");//获取定位状态
        if (errorCode == 0) {
            if (currentLatLng == null || (currentLatLng.longitude <= 0 && currentLatLng.latitude <= 0)) {
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, zoomLevel));
            } else {
                // Later fixes only update currentLatLng, and they retry the fragment's address
                // lookup while its geocoding has not succeeded.
                currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                if(!locationInfoFragment.isGeocodeSuccess()){
                    if(locationInfoFragment.isFixedLocation()){
                        if (selectedPosition!=null)
                            locationInfoFragment.showPosition(selectedPosition,true);
                        else
                            locationInfoFragment.searchAddress(locationInfoFragment.getLocation());
                    }else {
                        locationInfoFragment.searchAddress(locationInfoFragment.getLocation());
                    }
                }
            }
            if(currentLatLng!=null)
            hasLocated = true;
        } else if (errorCode == 12) {
            //无定位权限时提示
            if(!hasLocated){
                PermissionUtils.showLocationDialog(SendPositionMapActivity.this,true);
                hasLocated = true;
            }
        } else {
            // Any other error code shows a message on every failed update.
            BaseActivity.show(this,"获取前位置信息失败！");
        }

    }

    @PermissionGranted(requestCode = 1)
    public void onWriteSDGrant() {
        aMap.setMyLocationEnabled(true);
    }
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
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

    /**
     * Enables or disables the send text and colors it to match.
     */
    public void setSendClickState(boolean state) {
        sendView.setClickable(state);
        int color = getResources().getColor(state ? R.color.send_location_map_right : R.color.color_send_not_click);
        sendView.setTextColor(color);
    }

    //地图中心marker跳动
    public void startJumpAnimation() {
        if (centerMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = centerMarker.getPosition();
            Point point =  aMap.getProjection().toScreenLocation(latLng);
            // Lifts a point 125 dp above the marker on screen and converts it back to map
            // coordinates as the animation target. The bounce takes 600 ms with
            // MapScreenInterpolator.
            point.y -= DensityUtil.dpToPx(this, 125);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new MapScreenInterpolator(this));
            //整个移动所需要的时间
            animation.setDuration(600);
            //设置动画
            centerMarker.setAnimation(animation);
            //开始动画
            centerMarker.startAnimation();
        }
    }

    /**
     * Returns without a marker if the center cannot be computed. The marker is placed by pixels,
     * so it stays at the screen center while the map moves beneath it. Pinch zoom is also centered
     * on that point.
     */
    public final void addCenterMarker() {
        GetMapCenterXY();
        if(centerPoint == null ) return;
        MarkerOptions markerOptions = new MarkerOptions();
        centerMarker = aMap.addMarker(markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.position_mark_icon))));
        centerMarker.setPositionByPixels(centerPoint.x,centerPoint.y);
        aMap.setPointToCenter(centerPoint.x,centerPoint.y);
        aMap.getUiSettings().setGestureScaleByMapCenter(true);
    }

        /**
         * Reads the current zoom, shows the progress dialog and turns off the my-location layer,
         * then captures the map.
         */
        public final void sendLocation() {
        //显示进度框
            zoomLevel = aMap.getCameraPosition().zoom;
        progressDialog.show();
        aMap.setMyLocationEnabled(false);
        getMapScreenshot(new PositionSendCallback(this));

    }

    public final void updateLocationButton() {
        // Compares the latest fix with the marker's coordinates.
        if (targetLatLng != null && currentLatLng != null) {
            // Within 10 m of the current fix, the button shows the "at current location" icon.
            // Nothing changes until the first fix sets currentLatLng.
            float distance = AMapUtils.calculateLineDistance(currentLatLng, targetLatLng);      //计算两点间的直线距离，单位是米
            locationButton.setBackgroundResource(distance <= 10 ?  R.mipmap.im_navigation_btn_current: R.drawable.map_location_btn_bg);
        }

    }

    /**
     * Runs only while aMap is null. Starts at zoom 13, and the first fix then moves to zoomLevel,
     * which starts at 14.
     */
    public final void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false); //是否显示定位按钮
            uiSettings.setZoomControlsEnabled(false); //是否显示缩放按钮
            uiSettings.setScrollGesturesEnabled(true); //是否支持滑动手势
            uiSettings.setAllGesturesEnabled(true); //是否支持所有手势
            uiSettings.setScaleControlsEnabled(true);
        }
    }

    /**
     * 对地图进行截屏
     */
    public final void getMapScreenshot(ApiCallback<String> callback) {
        // The screenshot result reaches the callback through MapScreenShotListener, which also
        // receives this activity.
        aMap.getMapScreenShot(new MapScreenShotListener(this,callback));
    }
}
