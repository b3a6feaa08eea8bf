/*
 * Shows nearby enterprises as markers on a map, together with the device's location, zoom buttons
 * and a guide banner the user can dismiss. The enterprises arrive in the intent, and addMarkers
 * creates one marker per entry in the same order, so a single selectedIndex addresses both epList
 * and Markerlist. Clicking a marker asks CrmController about that enterprise through a
 * NearbyEpCallback and swaps the marker icons. Clicking its info window opens a screen chosen by
 * the entry's getIsExist value. Icon changes and camera fitting are posted to the handler as tasks
 * that receive this activity. refreshMap, started by the location button or by a customer save
 * event, clears the map and asks for a new location.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.MapActivity;
import com.jalverix.quarolor.crm.bean.TNearbyEp;

import app.crm.CrmController;
import app.crm.callback.MarkerIconTask;
import app.crm.callback.NearbyEpCallback;
import app.crm.callback.NearbyMarkerBoundsTask;
import app.event.CrmEvent;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CrmSessionStore;
import app.download.FinishCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CrmNearbyEpMapAct extends MapActivity implements View.OnClickListener {
    /**
     * Created together with the activity, so tasks posted here run later on that same thread,
     * after the current click or callback has returned.
     */
    public Handler handler = new Handler();

    public MapView mapView3;
    public Button locationButton; //定位按钮
    public Button addButton; //地图放大按钮
    public Button subButton; //地图缩小按钮
    public TextView bannerText; //引导信息
    public ImageView bannerClose;//引导关闭
    public View banner;
    public MarkerOptions markerOptions;
    /**
     * Kept parallel to epList: index i here is the marker for epList entry i.
     */
    public ArrayList<Marker> Markerlist = new ArrayList();
    /**
     * Index of the highlighted marker in both Markerlist and epList; it returns to 0 when the map
     * is cleared.
     */
    public int selectedIndex = 0;
    public ArrayList<TNearbyEp> epList;
    public LatLng currentLatLng;
    public String bannerTextValue = "新户验证";
    public String[] menuItems = new String[]{"新户录入", "查看详细", "新户验证"};

    public static Intent newIntentCreate(Context context, List<TNearbyEp> tNearbyEps, boolean isCust) {
        Intent intent = new Intent(context, CrmNearbyEpMapAct.class);
        // The list is cast to ArrayList for the parcelable extra, so callers must pass an
        // ArrayList.
        intent.putParcelableArrayListExtra("tNearbyEps", (ArrayList) tNearbyEps);
        intent.putExtra("isCust", isCust);
        return intent;
    }

    public final void init() {
        setTitle(R.string.crm_nearby_qy);
        epList = getIntent().getParcelableArrayListExtra("tNearbyEps");
        boolean isCust = getIntent().getBooleanExtra("isCust", false);
        mapView3 = (MapView) findViewById(R.id.map);
        locationButton = (Button) findViewById(R.id.btn_location);
        addButton = (Button) findViewById(R.id.btn_add);
        subButton = (Button) findViewById(R.id.btn_sub);
        bannerText = (TextView) findViewById(R.id.tv_banner_text);
        bannerClose = (ImageView) findViewById(R.id.iv_banner_close);
        banner = findViewById(R.id.ll_banner);
        bannerClose.setOnClickListener(this);
        findViewById(R.id.btLeft).setOnClickListener(this);
        locationButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        // isCust picks which of the two banner strings is shown.
        setBannerText(getResources().getString(isCust ? R.string.crm_banner_cust_ep_text : R.string.crm_banner_ep_text));
    }

    @Override
    public void bindNavButton(TextView btRight) {
        btRight.setText(bannerTextValue);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_dispatch_map);
        // Registered here and unregistered in onDestroy, so save events reach onEvent only while
        // the screen exists.
        EventBus.getDefault().register(this);
        // init binds mapView3, which createMapView returns; until init runs, that field is null.
        init();
        setUpMap(bundle, true, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmEvent event) {
        switch (event) {
            case CRM_CUST_SAVE_FINISH:
                refreshMap();
                break;
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The entry is taken by selectedIndex, not from the marker argument. An isExist of 0 opens
        // new-user entry prefilled with the title and address, 1 opens the customer screen for its
        // customer id, and 2 runs the check dialog again. Any other value does nothing.
        switch (epList.get(selectedIndex).getIsExist()) {
            case 0:
                mContext.startActivity(NewUsersEnteringAct.newIntent(mContext, epList.get(selectedIndex).getTitle(), epList.get(selectedIndex).getAddress()));
                break;
            case 1:
                mContext.startActivity(CustomerActivity.createIntent(mContext, String.valueOf(epList.get(selectedIndex).getCustomer_id())));
                break;
            case 2:
                showEpDialog(marker);
                break;
        }
    }

    @Override
    public boolean markerClick(Marker marker) {
        // Clicking a marker whose info window is already open hides the window, restores the plain
        // icon at selectedIndex and returns true.
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
            updateMarkerIcon(R.mipmap.crm_map_wh, selectedIndex);
        } else {
            // Markers are matched against Markerlist with equals. The location marker added in
            // onLocationReceived is not in the list, so clicking it falls through to return true.
            for (int i = 0; i < Markerlist.size(); i++) {
                if (Markerlist.get(i).equals(marker)) {
                    showEpDialog(marker);
                    // Both icon updates are posted in this order, so the old marker is reset
                    // before the new one is checked. When i equals selectedIndex, the marker
                    // therefore ends with the checked icon.
                    updateMarkerIcon(R.mipmap.crm_map_wh, selectedIndex);
                    updateMarkerIcon(R.mipmap.crm_map_wh_checked, i);
                    selectedIndex = i;
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        super.onMapClick(latLng);
        // A tap on the map closes the selected marker's window and restores its plain icon.
        Markerlist.get(selectedIndex).hideInfoWindow();
        updateMarkerIcon(R.mipmap.crm_map_wh, selectedIndex);
    }

    public void setBannerText(String text) {
        bannerText.setText(text);
        // Boolean.parseBoolean is true only for "true" in any letter case, so a missing or
        // different value hides the banner.
        boolean showBanner = Boolean.parseBoolean(CrmSessionStore.getSessionMap(mContext).get("inFormState_nearby_ep"));
        banner.setVisibility(showBanner ? View.VISIBLE : View.GONE);
    }

    public final void showEpDialog(Marker marker) {
        // Only the marker's title is sent, with a null dialog and an empty string as the other
        // argument. The callback receives this activity and the marker.
        CrmController.getInstance().checkServiceStatus((Context) mContext, (CustomMessageDialog) null, marker.getTitle(), "", (FinishCallback) new NearbyEpCallback(this, marker));
    }

    @Override
    public MapView createMapView() {
        return mapView3;
    }

    public void addMarkers() {
        if (Markerlist.size() > 0) {
            // Dropping the old references keeps the list parallel to epList after a refresh.
            Markerlist.clear();
        }

        for (TNearbyEp tNearbyEp : epList) {
            markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.mipmap.crm_map_wh))
                    .title(tNearbyEp.getTitle())
                    .position(new LatLng(tNearbyEp.getLatLonPoint().getLatitude(), tNearbyEp.getLatLonPoint().getLongitude()))
                    .draggable(true);
            Markerlist.add(map.addMarker(markerOptions));
        }
    }

    public final void updateMarkerIcon(int markerIcon, int position) {
        handler.post(new MarkerIconTask(this, position, markerIcon));
    }
    @Override
    public void onLocationReceived(AMapLocation location) {
        // The location marker uses gps_point and is added outside Markerlist.
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        map.addMarker(new MarkerOptions()
                .position(currentLatLng)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point)));
        // Camera fitting is posted instead of run inline. The progressDialog that refreshMap
        // showed is dismissed once a fix arrives.
        handler.post(new NearbyMarkerBoundsTask(this));
        progressDialog.dismiss();
    }

    public void refreshMap() {
        progressDialog.show();
        if (map != null) {
            // clear removes every marker on the map, the location marker included, and
            // selectedIndex goes back to 0 to match the list that will be rebuilt.
            map.clear();
            selectedIndex = 0;
        }
        starLoc(true);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_banner_close) {
            banner.setVisibility(View.GONE);
            // Stores "false" under the key that setBannerText checks.
            CrmSessionStore.saveLoginValue(mContext, "inFormState_nearby_ep", "false");
        } else if (id == R.id.btn_location) {
            refreshMap();
        } else if (id == R.id.btn_add) {
            // Each zoom button moves the camera one level in or out with an animation.
            map.animateCamera(CameraUpdateFactory.zoomIn());

        } else if (id == R.id.btn_sub) {
            map.animateCamera(CameraUpdateFactory.zoomOut());

        } else if (id == R.id.btLeft) {
            finish();

        }

    }

    // accessors for the listeners and callbacks of this screen
    public static LatLng getCurrentLatLng(CrmNearbyEpMapAct activity) {
        return activity.currentLatLng;
    }
}
