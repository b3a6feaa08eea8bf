/*
 * Shows a position shared in a chat message on an AMap map, with its name and address, a marker
 * and the user's own location dot. Menus let the user forward the message or open a route in an
 * external map app or a browser. onCreate reads the intent extras, binds the views, creates the
 * map and applies the zoom taken from the message. The marker is placed only once the map reports
 * it has loaded; the location permission is then requested and, when granted, location tracking
 * starts. Location callbacks store currentLocation, which the locate button, the camera-change
 * handler and the browser route depend on. A single bottom list view serves both menus: it is
 * rebuilt from menuItems on each click, and onClickItem dispatches on the chosen label.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.view.BottomCallListView;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.entity.PositionMessage;
import com.jalverix.quarolor.im.imservice.entity.TPositionContent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.quarolor.data.entity.UserEntity;

import app.crm.util.CrmNavigator;
import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.permission.PermissionUtils;
import app.chat.export.IntentNavigator;
import app.prefs.LoginPrefs;
import app.util.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SendPositionShowActivity extends BaseActivity implements
        View.OnClickListener, AMap.OnMapLoadedListener, AMap.OnMyLocationChangeListener,
        BottomCallListView.ItemClickCallback, AMap.OnCameraChangeListener {

    /**
     * Outline of the own-location accuracy circle, blue at alpha 180 of 255; FILL_COLOR is an
     * almost transparent fill at alpha 10.
     */
    public static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    public static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    public MapView mapView;
    public TextView titleText;
    public TextView infoText;
    public ImageView navigationButton;

    public ImageView backButton;
    public ImageView moreButton;
    public View locationButton;
    public BottomCallListView callListView;
    public View mapBackground;

    public AMap aMap;
    public PositionMessage message;
    // 分享的位置信息
    public TPositionContent content;
    // 当前位置
    public LatLng currentLocation;

    /**
     * Starting zoom level; initData replaces it with the message's zoom when that parses, and
     * moveCameraTo replaces it with the live camera zoom.
     */
    public float zoom = 14f;

    /**
     * Checked in order by the navigation button: indexes 0, 1 and 2 match the first three external
     * map labels added in onClick.
     */
    public String[] navigationPackages = new String[]{
            "com.autonavi.minimap",
            "com.baidu.BaiduMap",
            "com.tencent.map"
    };

    /**
     * Set on the first successful fix, and also once the missing-permission dialog has been shown,
     * so that dialog appears at most once.
     */
    public boolean hasLocation = false;

    /**
     * Defaults to true; a caller using newIntent can hide the more button by passing false.
     */
    public boolean allowMore = true;

    /**
     * Shared by both menus; it is cleared and refilled before each bindItems call.
     */
    public List<String> menuItems = new ArrayList<>();

    /**
     * Leaves out exAllowMore, so onCreate keeps allowMore's default of true.
     */
    public static Intent newCreateIntent(Context from, PositionMessage extra) {
        Intent intent = new Intent(from, SendPositionShowActivity.class);
        intent.putExtra("position_show_message", extra);
        return intent;
    }

    public static Intent newIntent(Context from, PositionMessage extra, boolean allowMore) {
        Intent intent = new Intent(from, SendPositionShowActivity.class);
        intent.putExtra("position_show_message", extra);
        intent.putExtra("exAllowMore", allowMore);
        return intent;
    }



    /**
     * Centre of the map view in its own pixels, e.g. a 1080×1600 view gives (540, 800); before
     * layout the width and height are 0.
     */
    public Point GetMapCenterXY() {
        Point point = new Point();
        int mapWidth = mapView.getWidth();
        int mapHeiht = mapView.getHeight();
        point.x = mapWidth / 2;
        point.y = mapHeiht / 2;
        return point;

    }

    public final void addPositionMarker() {
        // The marker and the camera both use the shared position and the current zoom, which
        // initData may have taken from the message.
        LatLng latLng = new LatLng(content.getLatitude(), content.getLongitude());
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.position_mark_icon)))
        );

        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
    }


    public final void updateLocationButton() {
        // 更新定位按钮的状态
        Point centerXY = GetMapCenterXY();
        // Converts the centre pixel back to a coordinate through the map's projection.
        LatLng mapCenterCurrent = getMapLatLng(centerXY);
        if (mapCenterCurrent != null) {
            float r = AMapUtils.calculateLineDistance(currentLocation, mapCenterCurrent);

            // The distance is in metres: a map centre within 10 m of the user's own fix shows the
            // im_navigation_btn_current image, and anything farther shows the normal background.
            locationButton.setBackgroundResource(r <= 10 ? R.mipmap.im_navigation_btn_current : R.drawable.map_location_btn_bg);
        }
    }

    public final void initListener() {

        aMap.setOnMapLoadedListener(this);

        aMap.setOnMyLocationChangeListener(this);

        aMap.setOnCameraChangeListener(this);

        navigationButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        locationButton.setOnClickListener(this);

        callListView.setOnClickItem(this);
    }

    public final void initView() {
        mapView = (MapView) findViewById(R.id.map_view);
        titleText = (TextView) findViewById(R.id.tv_address_title);
        infoText = (TextView) findViewById(R.id.tv_address_info);
        navigationButton = (ImageView) findViewById(R.id.iv_navigation);
        backButton = (ImageView) findViewById(R.id.iv_back);
        moreButton = (ImageView) findViewById(R.id.iv_more);
        locationButton = findViewById(R.id.location_btn);
        callListView = (BottomCallListView) findViewById(R.id.bl_list);
        mapBackground = findViewById(R.id.view_bg);
        // User type 2 never sees the more button; other users see it only when allowMore is true.
        int currentUserType = LoginPrefs.getCurrentUser(this).getCUserType();

        moreButton.setVisibility(currentUserType != 2 && allowMore ? View.VISIBLE : View.GONE);

    }

    public LatLng getMapLatLng(Point point) {
        return aMap.getProjection().fromScreenLocation(point);

    }

    public final void initData() {
        // Without the extra, or when the content cannot be read, content stays null: the text
        // fields keep their layout text and no marker is placed.
        message = (PositionMessage) getIntent().getSerializableExtra("position_show_message");
        if (message != null) {
            content = TPositionContent.getTPositionContent(message.getContent());
            if (content != null) {
                titleText.setText(content.getLocName());
                infoText.setText(content.getLocInfo());

                // A null or non-numeric zoom falls back to 14; for example, "16.5" gives 16.5.
                try {
                    zoom = Float.parseFloat(content.getZoom());
                }catch (Exception ex){
                    zoom = 14f;
                }

            }
        }

        callListView.setAdapter(R.layout.item_crm_callview);
        callListView.setListItemText(R.color.text_color_03);
        callListView.setTextStyle(R.color.text_color_03, 18);
    }

    public final void initMap() {

        // Guarded so the map is fetched and configured only once; mapView.onCreate must already
        // have run.
        if (aMap == null) {
            aMap = mapView.getMap();

            // zoomTo keeps the default camera centre; addPositionMarker later animates to the
            // shared position.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));

            // 配置UI
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings.setAllGesturesEnabled(true);
            uiSettings.setScaleControlsEnabled(true);
            uiSettings.setGestureScaleByMapCenter(true);
        }
    }

    @PermissionGranted(requestCode = 1)
    public void onWriteSDGrant() {
        // Runs when the request with code 1 from checkPermission is granted; enabling my-location
        // starts the onMyLocationChange callbacks.
        aMap.setMyLocationEnabled(true);
    }

    public final void checkPermission() {
        PermissionRequester requester = PermissionRequester.with(this);
        requester.setRequestCode(1);
        // On denial the requester may offer the settings dialog; only fine location is requested.
        requester.setShowSettingsDialog(true);
        requester.setPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        requester.request();
    }

    public final void initLocationStyle() {
        MyLocationStyle locationStyle;
        // 我的位置样式
        locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(6);
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point));
        locationStyle.strokeColor(STROKE_COLOR);
        locationStyle.strokeWidth(0.5f);
        locationStyle.radiusFillColor(FILL_COLOR);
        // The location dot refreshes every 2000 ms and uses the circle colours above.
        locationStyle.interval(2000);
        aMap.setMyLocationStyle(locationStyle);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_send_position_show);
        StatusBarUtil.setFullScreenStatusBar(this);

        // Read before initView, which uses allowMore to set the more button's visibility.
        allowMore = getIntent().getBooleanExtra("exAllowMore", allowMore);

        initView();

        // The MapView must get onCreate before initMap calls getMap, and initData must come before
        // initMap so that moveCamera uses the message's zoom.
        mapView.onCreate(savedInstanceState);

        initData();

        initMap();

        initLocationStyle();

        initListener();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // 更新定位按钮的状态
        if (currentLocation != null) {
            // Each finished pan or zoom re-checks the locate button, but only once a fix exists,
            // since the distance needs currentLocation.
            updateLocationButton();
        }
    }

    @Override
    public void onMapLoaded() {
        if (content != null) {
            // The marker waits for the map to load; the permission request follows, so tracking
            // starts only after that.
            addPositionMarker();
        }
        checkPermission();
    }

    @Override
    public void onMyLocationChange(Location location) {

        Bundle bundle = location.getExtras();

        // The error code is read from the fix's extras bundle under "errorCode"; 0 means a usable
        // position.
        int errCode = bundle.getInt("errorCode");

        if (errCode == 0) {
            // 定位成功回调信息，设置相关消息
            currentLocation = new LatLng(location.getLatitude(), location.getLongitude());

            hasLocation = true;

        } else if (errCode == 12) {
            // 缺少定位权限
            if (!hasLocation) {
                PermissionUtils.showLocationDialog(this, true);
                hasLocation = true;
            }

        } else {
            // 显示错误信息
            show(this, "获取位置信息失败！");

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // The more menu holds only the forward entry.
                menuItems.clear();
                menuItems.add("发送给朋友");
                callListView.bindItems(menuItems, mapBackground);
                callListView.toggle();
                break;
            case R.id.iv_navigation:

                menuItems.clear();

                // Each external map label is added only when its package appears to be installed;
                // the browser entry is always added, so the list is never empty.
                boolean installed = isPackageInstalled(navigationPackages[0]);
                if (installed) {
                    menuItems.add("高德地图");
                }

                installed = isPackageInstalled(navigationPackages[1]);
                if (installed) {
                    menuItems.add("百度地图");
                }

                installed = isPackageInstalled(navigationPackages[2]);
                if (installed) {
                    menuItems.add("腾讯地图");
                }

                menuItems.add("浏览器地图");

                callListView.bindItems(menuItems, mapBackground);

                callListView.toggle();


                break;
            case R.id.location_btn:
                // 只有当前位置获取到以后才回到当前位置
                if (currentLocation != null) {
                    // Recentres at the current zoom rather than resetting it.
                    moveCameraTo(currentLocation);
                }
                break;

        }
    }


    @Override
    public void onShow() {

    }


    public final void moveCameraTo(LatLng position) {
        // Keeps the user's current zoom instead of the starting one, and stores it in zoom.
        zoom = aMap.getCameraPosition().zoom;
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoom));
    }

    public boolean isPackageInstalled(String packageName) {
        // Treats a package as installed when a directory named /data/data/<package> exists.
        return new File("/data/data/" + packageName).exists();
    }



    @Override
    public void onClickItem(String tag) {
        String url = "";

        int indexOf;
        // Labels map to indexes: the forward entry to 0, the three external maps to 1 to 3, the
        // browser to 4, and anything else to -1.
        switch (tag) {
            case "发送给朋友":
                indexOf = 0;
                break;
            case "高德地图":
                indexOf = 1;
                break;
            case "百度地图":
                indexOf = 2;
                break;
            case "腾讯地图":
                indexOf = 3;
                break;
            case "浏览器地图":
                indexOf = 4;
                break;
            default:
                indexOf = -1;
                break;
        }

        switch (indexOf) {
            case 0: {
                // 发送给朋友
                UserEntity userEntity = IMLoginManager.instance().getLoginInfo();
                // Forwards a copy built by copyForForward for the logged-in user through the chat
                // chooser, then returns before the view intent below.
                IntentNavigator.openChooseSend(this,
                        message.copyForForward(userEntity),
                        getString(R.string.title_change_chat));
                return;
            }
            case 1:
                // 高德地图
                url = String.format(
                        "androidamap://route?sourceApplication=appName&slat=&slon=&sname=我的位置&dlat=%s&dlon=%s&dname=%s&dev=0&t=0",
                        content.getLatitude(),
                        content.getLongitude(),
                        Uri.encode(content.getLocName())
                );

                break;
            case 2:
                // 百度地图
                url = String.format(
                        "baidumap://map/direction?&origin=当前位置&destination=%s %s&mode=driving&sy=0",
                        Uri.encode(content.getLocName()),
                        Uri.encode(content.getLocInfo())
                );

                break;
            case 3:
                // 腾讯地图
                url = String.format(
                        "qqmap://map/routeplan?type=drive&from=我的位置&to=%s&tocoord=%s,%s&coord_type=1&policy=0",
                        Uri.encode(content.getLocName()),
                        content.getLatitude(),
                        content.getLongitude()
                );
                break;
            case 4:
                // 浏览器地图
                if (currentLocation == null) {
                    show(this, "获取位置信息失败！");
                    return;
                }
                // Coordinates go longitude first, so a fix at lat 31.2, lng 121.5 becomes
                // from=121.5,31.2.
                url = String.format(
                        "http://uri.amap.com/navigation?from=%s,%s,我的位置&to=%s,%s,%s&mode=car&policy=1&src=示例应用",
                        currentLocation.longitude,
                        currentLocation.latitude,
                        content.getLongitude(),
                        content.getLatitude(),
                        Uri.encode(content.getLocName())
                );
                // Opened through CrmNavigator and then returned from, so it skips the ACTION_VIEW
                // launch below.
                CrmNavigator.openUrl(this, url);

                return;
        }

        // Cases 1 to 3 reach this point and hand the URI to whichever app handles its scheme.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
