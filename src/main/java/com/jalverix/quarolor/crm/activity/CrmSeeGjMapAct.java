/*
 * Shows one day's track on an AMap map, with a bottom sheet that holds a track-list fragment and a
 * point-info fragment. relocate clears the map and asks for the device location.
 * onLocationReceived then adds a position marker and asks CheckTrackPresenter for the tracks of
 * crmDate, and updateGjData draws the path, the markers and the list before fitting the camera.
 * Markerlist holds one marker for each entry of getPoints, in the same order, so a marker's index,
 * a list position and selectedIndex all point to the same point. Camera, icon and panel changes
 * are posted to mHandler as tasks that are given this activity.
 */
package com.jalverix.quarolor.crm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.MapActivity;
import com.jalverix.quarolor.crm.bean.TCrmGjList;
import com.jalverix.quarolor.crm.bean.TGjLocationInfo;
import com.jalverix.quarolor.crm.fragment.mapfragment.CrmGjListFg;
import com.jalverix.quarolor.crm.fragment.mapfragment.CrmgjInfoFragment;
import com.jalverix.quarolor.crm.view.widget.MyBottomSheetBehavior;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;

import app.chat.export.NetworkUtil;
import app.crm.callback.BottomSheetCallback;
import app.crm.callback.GjMapFitTask;
import app.crm.callback.GjMarkerStateTask;
import app.crm.callback.MarkerIconTask2;
import app.crm.callback.MarkerResourceIconTask;
import app.crm.customer.CheckTrackPresenter;
import crm.nearby.view.GjDataView;
import app.crm.util.CommonUtils;
import app.util.DateUtils;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class CrmSeeGjMapAct extends MapActivity implements GjDataView, View.OnClickListener {
    /**
     * Sheet height passed to the panel tasks: 60 when there are no points, 360 to show the list,
     * 149 for a selected point's info.
     */
    public int panelHeight = 251;
    /**
     * crmDate is a yyyy-MM-dd day; it starts as today and is replaced by the picker result.
     */
    public String crmDate, name, orgId, query;
    public View backView, titleLayout, gjLayout, markerLayout;
    public TextView nameText, gjNumText, markerText;
    public Button locationButton, addButton, subButton;
    public ImageView titleArrow, markerIcon;
    /**
     * Index 0 is the track-list fragment and index 1 the point-info fragment, as set in
     * initFragments.
     */
    public Fragment[] fragments;
    /**
     * Index into Markerlist of the highlighted point; relocate resets it to 0.
     */
    public int selectedIndex;
    public MapView mapView5;
    public TCrmGjList gjList;
    public LatLngBounds.Builder boundsBuilder;
    public LatLng currentLatLng;
    public MyBottomSheetBehavior bottomSheet;
    public CheckTrackPresenter presenter;
    // 高德地图图标
    public ArrayList<Marker> Markerlist = new ArrayList<>();

    /**
     * Indexed by a point's position_nature, so that value must parse to 0, 1 or 2.
     */
    public int[] markerIcons = {R.mipmap.crm_gj_daily, R.mipmap.crm_gj_sign, R.mipmap.crm_gj_signout};

    public Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets the view take its wrap size; laying it out at that size gives the
        // drawing cache content to return.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * The keys match those read in initData.
     */
    public static Intent newCreateIntent(Context context, String orgId, String query, String name) {
        Intent intent = new Intent(context, CrmSeeGjMapAct.class);
        intent.putExtra("org_id", orgId);
        intent.putExtra("query", query);
        intent.putExtra("name", name);
        return intent;
    }

    @Override
    public void bindNavButton(TextView button) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_check_gj_map);
        presenter = new CheckTrackPresenter(this);
        // initView runs first so that mapView5, which createMapView returns, is already assigned.
        initView();
        setUpMap(savedInstanceState, false, false);
        initFragments();
        initData();
        initListener();
    }

    public final void initData() {
        orgId = getIntent().getStringExtra("org_id");
        query = getIntent().getStringExtra("query");
        name = getIntent().getStringExtra("name");
        // Starts on today's date in yyyy-MM-dd, the form passed to the presenter and to the date
        // picker.
        crmDate = DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        nameText.setText(crmDate);

    }

    public final void initListener() {
        locationButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
        gjLayout.setOnClickListener(this);
        bottomSheet.setBottomSheetCallback(new BottomSheetCallback(this));
    }

    public final void initView() {
        backView = findViewById(com.jalverix.quarolor.R.id.ll_back);
        titleLayout = findViewById(R.id.ll_title);
        nameText = (TextView) findViewById(R.id.tv_name);
        titleArrow = (ImageView) findViewById(R.id.iv_title_right);
        gjLayout = findViewById(R.id.ll_gj);
        gjNumText = (TextView) findViewById(R.id.tv_gj_num);
        locationButton = (Button) findViewById(R.id.btn_location);
        addButton = (Button) findViewById(R.id.btn_add);
        subButton = (Button) findViewById(R.id.btn_sub);
        mapView5 = (MapView) findViewById(R.id.map);
        bottomSheet = MyBottomSheetBehavior.from(findViewById(R.id.rl_behavior));
    }


    /**
     * Returning true consumes the click. A marker not in Markerlist (the current-position
     * marker) gives index -1 and is ignored.
     */
    @Override
    public boolean markerClick(Marker marker) {
        int index = Markerlist.indexOf(marker);
        if (index < 0) {
            return true;
        }
        selectPoint(index);
        return true;
    }


    public void moveMap(final int type) {
        // The fit runs later on the handler, after updateGjData has filled boundsBuilder; type is
        // passed on unchanged.
        mHandler.post(new GjMapFitTask(this, type));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The arrow turns back down on any result, including cancel, undoing the up arrow set when
        // the picker opened.
        titleArrow.setImageResource(R.mipmap.crm_arrow_down);
        if (Activity.RESULT_OK != resultCode || data == null)
            return;
        switch (requestCode) {
            // 100 is the request code used when the title opens the date picker; the chosen day
            // reloads the track.
            case 100:
                crmDate = data.getStringExtra("crmSelect");
                nameText.setText(crmDate);
                relocate();
                return;
        }

    }


    /**
     * Back first takes the sheet from expanded to collapsed, and leaves the screen only when the
     * sheet is already in another state.
     */
    @Override
    public void onBackPressed() {
        if (bottomSheet.getState() == MyBottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setState(MyBottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                super.map.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.btn_location:
                // Relocating needs the network, so without it only a toast is shown.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    CommonUtils.showTextToast(mContext, getResources().getString(R.string.no_network_toast));
                    return;
                }
                relocate();
                break;
            case R.id.btn_sub:
                super.map.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            case com.jalverix.quarolor.R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_gj:
                // With no markers the sheet opens just 60 high, otherwise 360, on the list
                // fragment (index 0).
                panelHeight = Markerlist.size() == 0 ? 60 : 360;
                postPanelScroll(panelHeight, 0, true);

                break;
            case R.id.ll_title:
                // An expanded sheet collapses before the picker opens with the current date; the
                // picked date returns in onActivityResult under code 100.
                if (bottomSheet.getState() == MyBottomSheetBehavior.STATE_EXPANDED)
                    bottomSheet.setState(MyBottomSheetBehavior.STATE_COLLAPSED);
                startActivityForResult(TimeWheelActivity.createIntent(this, 7, crmDate), 100);
                titleArrow.setImageResource(R.mipmap.crm_arrow_up);
                break;

        }
    }


    @Override
    public void onMapClick(LatLng latLng) {
        // A map tap only collapses an expanded sheet and never selects a point.
        if (bottomSheet.getState() == MyBottomSheetBehavior.STATE_EXPANDED)
            bottomSheet.setState(MyBottomSheetBehavior.STATE_COLLAPSED);
    }

    // 轨迹图刷新
    @Override
    public void updateGjData(TCrmGjList model) {
        // The dialog closes before the null check, so it also closes when there is no model.
        progressDialog.dismiss();
        if (null == model) {
            return;
        }
        this.gjList = model;
        ((CrmGjListFg) fragments[0]).updateTrack(gjList.getPoints(), name);
        gjNumText.setText(String.valueOf(gjList.getPoints().size()));
        List<LatLng> latLngs = drawGjPath(gjList);
        // The bounds cover every polyline point; with none, the camera falls back to the current
        // location at zoom 13, when one is known.
        if (latLngs != null && latLngs.size() > 0) {
            boundsBuilder = new LatLngBounds.Builder();
            for (LatLng latLng : latLngs) {
                boundsBuilder.include(latLng);
            }
            moveMap(50);
        } else {
            if (currentLatLng != null) {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 13f));
            }
        }
        // With no points there is nothing to list, so the sheet drops to 60 on the list fragment.
        if (gjList.getPoints().size() == 0) {
            panelHeight = 60;
            postPanelScroll(panelHeight, 0, true);
        }
    }

    public void userListItemClick(int position) {
        // List positions match marker indices, so tapping a list row selects the same point as
        // tapping its marker.
        selectPoint(position);
    }


    @Override
    public MapView createMapView() {
        return mapView5;
    }

    public final void initFragments() {
        fragments = new Fragment[2];
        fragments[0] = getSupportFragmentManager().findFragmentById(R.id.fragment_list);
        fragments[1] = getSupportFragmentManager().findFragmentById(R.id.fragment_info);
    }

    public final void postCameraMove(final int type, final int position) {
        mHandler.post(new MarkerResourceIconTask(this, position, type));
    }

    public void relocate() {
        progressDialog.show();
        if (null != map) {
            // Clearing removes the old path and markers from the map; drawGjPath empties
            // Markerlist itself.
            map.clear();
        }
        // Reset so the first selection on the new track deselects index 0.
        selectedIndex = 0;

        starLoc(true);
    }

    @Override
    public void onLocationReceived(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            currentLatLng = new LatLng(aMapLocation.getLatitude(),
                    aMapLocation.getLongitude());
            // This position marker is not added to Markerlist, so markerClick ignores it.
            map.addMarker(new MarkerOptions().position(
                    currentLatLng).icon(
                    BitmapDescriptorFactory.fromResource(R.mipmap.gps_point)));
        }
        // Tracks are requested whether or not a location arrived.
        presenter.loadTracks(orgId, query, crmDate, progressDialog);
    }


    public final List<LatLng> drawGjPath(TCrmGjList gjList) {
        if (null == gjList) {
            return null;
        }
        // Markerlist is rebuilt from scratch so that its indices match getPoints.
        if (Markerlist.size() > 0) {
            Markerlist.clear();
        }
        List<LatLng> latLngs = new ArrayList<LatLng>();
        List<TGjLocationInfo> alllocationInfo = gjList.getAllpoints();
        //画轨迹路线
        for (int i = 0; i < alllocationInfo.size(); i++) {
            TGjLocationInfo locationInfo = alllocationInfo.get(i);
            LatLng latLng = new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude());
            latLngs.add(latLng);
        }
        // The textured line joins all points in list order.
        map.addPolyline(new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.crm_gj))
                .width(40f)
                .addAll(latLngs));
        //画marker
        List<TGjLocationInfo> locationInfos = gjList.getPoints();
        for (int i = 0; i < locationInfos.size(); i++) {
            TGjLocationInfo locationInfo = locationInfos.get(i);
            // With one point only the start icon is drawn; with two, start and end; numbered icons
            // appear only between them.
            if (i == 0) {//起点
                Markerlist.add(map.addMarker(new MarkerOptions()
                        .position(new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.crm_gj_start))));
            } else if (i == locationInfos.size() - 1) {//结束点
                Markerlist.add(map.addMarker(new MarkerOptions()
                        .position(new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.crm_gj_end))));
            } else {//中间点
                // Middle markers get a numbered bitmap whose background comes from
                // position_nature; for example, point index 3 is labelled 4.
                int index = Integer.parseInt(locationInfo.getPosition_nature());
                Markerlist.add(map.addMarker(new MarkerOptions()
                        .position(new LatLng(locationInfo.getLatitude(), locationInfo.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(i, markerIcons[index])))));
            }
        }

        return latLngs;

    }

    public final void showFragment(int fragmemt) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are hidden first so that only the requested one ends up shown.
        transaction.hide(fragments[0]);
        transaction.hide(fragments[1]);
        transaction.show(fragments[fragmemt]);
        transaction.commit();
    }

    public final Bitmap createMarkerBitmap(int position, int bg) {
        // A new view is inflated on every call, and the marker fields refer to the latest one.
        markerLayout = View.inflate(this, R.layout.view_crm_gj_marker, null);
        markerIcon = (ImageView) markerLayout.findViewById(com.jalverix.quarolor.R.id.iv);
        markerText = (TextView) markerLayout.findViewById(R.id.tv);
        // The selected background gives its label a larger top padding, 8dp against 4dp.
        if (R.mipmap.crm_gj_selected == bg) {
            markerText.setPadding(0, DensityUtil.dpToPx(mContext, 8.0F), 0, 0);
        } else {
            markerText.setPadding(0, DensityUtil.dpToPx(mContext, 4.0F), 0, 0);
        }
        markerIcon.setImageResource(bg);
        markerText.setText(String.valueOf(position + 1));
        return convertViewToBitmap(markerLayout);
    }

    public final void updateMarkerState(int position, boolean isSelected) {
        if (isSelected) {
            // Start and end markers swap to a resource icon through a posted
            // MarkerResourceIconTask; middle markers get a newly drawn numbered bitmap.
            if (position == 0) {
                postCameraMove(R.mipmap.crm_gj_start_selected, position);
            } else if (position == Markerlist.size() - 1) {
                postCameraMove(R.mipmap.crm_gj_end_selected, position);
            } else {
                updateMarkerIcon(createMarkerBitmap(position, R.mipmap.crm_gj_selected), position);
            }
            Marker marker = Markerlist.get(position);
            // Raises the selected marker above the others.
            marker.setToTop();
        } else {
            if (position == 0) {
                postCameraMove(R.mipmap.crm_gj_start, position);
            } else if (position == Markerlist.size() - 1) {
                postCameraMove(R.mipmap.crm_gj_end, position);
            } else {
                // Restoring a middle marker recomputes its icon from position_nature, as
                // drawGjPath did.
                int index = Integer.parseInt(gjList.getPoints().get(position).getPosition_nature());
                updateMarkerIcon(createMarkerBitmap(position, markerIcons[index]), position);
            }
            // Raising every marker in order puts later points back above earlier ones.
            for (int i = 0; i < Markerlist.size(); i++) {
                Marker marker = Markerlist.get(i);
                marker.setToTop();
            }
        }

    }

    public final void updateMarkerIcon(final Bitmap bitmap, final int position) {
        mHandler.post(new MarkerIconTask2(this, position, bitmap));
    }

    public final void postPanelScroll(final int height, final int fragmemt, final boolean isHide) {
        mHandler.post(new GjMarkerStateTask(this, fragmemt, height, isHide));
    }

    public final void selectPoint(int position) {
        // Deselect runs before select and before selectedIndex changes, so the old marker is
        // restored; the same-point check below also uses the old index.
        updateMarkerState(selectedIndex, false);
        updateMarkerState(position, true);
        panelHeight = 149;
        CrmgjInfoFragment infoFragment = (CrmgjInfoFragment) fragments[1];
        infoFragment.bindLocation(gjList.getPoints().get(position));
        // isHide is true only when the tapped point is already the selected one.
        postPanelScroll(panelHeight, 1, position == selectedIndex);
        selectedIndex = position;
    }

    // accessors for the listeners and callbacks of this screen
    public static MyBottomSheetBehavior getBottomSheet(CrmSeeGjMapAct activity) {
        return activity.bottomSheet;
    }

    public static LatLngBounds.Builder getBoundsBuilder(CrmSeeGjMapAct activity) {
        return activity.boundsBuilder;
    }

    public static Fragment[] getFragments(CrmSeeGjMapAct activity) {
        return activity.fragments;
    }

    public static TCrmGjList getGjList(CrmSeeGjMapAct activity) {
        return activity.gjList;
    }

    public static int getPanelHeight(CrmSeeGjMapAct activity) {
        return activity.panelHeight;
    }

    public static int getSelectedIndex(CrmSeeGjMapAct activity) {
        return activity.selectedIndex;
    }
}
