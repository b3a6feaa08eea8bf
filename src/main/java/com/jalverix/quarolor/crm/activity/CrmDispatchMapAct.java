/*
 * Shows nearby dispatch work orders, and optionally business opportunities, as markers on a map
 * around the user's current location, with a sliding detail panel and handoff to external
 * navigation. A refresh requests a location fix, and onLocationReceived then queries the server
 * through queryNearby. The response callbacks feed loadDispatchList and loadBusOpp, which post
 * tasks that place markers through addDispatchMarkers and addBusOppMarkers. Tapping a marker swaps
 * icons and binds the panel fragment, tapping its info window offers navigation apps, and
 * startNavigation launches the chosen app or waits for another location fix for browser
 * navigation. Marker selection is tracked by currentIndex into Markerlist.
 */
package com.jalverix.quarolor.crm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.MapActivity;
import com.jalverix.quarolor.crm.bean.TBusOpporBean;
import com.jalverix.quarolor.crm.bean.TDispatchList;
import com.jalverix.quarolor.crm.fragment.mapfragment.DistanceWorkListFg;
import com.jalverix.quarolor.crm.view.BottomCallListView;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.api.ApiUrls;
import app.crm.callback.ConfirmDialogListener;
import app.crm.callback.DispatchRefreshTask;
import app.crm.callback.DispatchResultTask;
import app.crm.callback.LocationRequestCallback;
import app.crm.callback.MapNavigateCallback;
import app.crm.callback.MarkerIconUpdater;
import app.crm.callback.WorklistHideListener;
import app.crm.service.CrmApiService;
import app.crm.util.CommonUtils;
import app.crm.util.CrmDialogs;
import app.crm.util.CrmNavigator;
import app.crm.util.CrmSessionStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util.DensityUtil;
import app.util2.AppContext;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrmDispatchMapAct extends MapActivity implements View.OnTouchListener, View.OnClickListener {
    public MapView mapView2;
    /**
     * Created when the activity is constructed, so it posts to that thread's looper; marker icon
     * swaps and marker placement tasks all go through it, and posts on one Handler run in the
     * order they were posted.
     */
    public Handler handler = new Handler();
    public Button zoomInButton;
    public Button zoomOutButton;
    public Button locateButton;
    public Button busOppSwitchButton;
    /**
     * Set by startNavigation for the browser option so the next location fix builds a navigation
     * link instead of refreshing or signing in.
     */
    public boolean pendingNavigate = false;
    public boolean busOppEnabled = false;
    /**
     * Last position set in onLocationReceived; moveMap and the business-opportunity toggle do
     * nothing with it while it is still null.
     */
    public LatLng myLocation;
    /**
     * Holds markers in the order they were added, so a position here is what currentIndex and
     * updateMarkerIcon refer to.
     */
    public ArrayList<Marker> Markerlist = new ArrayList<>();
    public List<TDispatchList.ResultListBean> resultBeans;
    public List<TBusOpporBean> busOppList;
    public DistanceWorkListFg workListFragment;
    public TextView bannerText;
    public ImageView bannerCloseButton;
    public View bannerLayout;
    public View fg_worklist;
    public float touchStartY;
    /**
     * Indexed by service_type_flag minus one for work orders (flag 1 to 4 gives 0 to 3), with
     * index 4 reserved for business opportunities; markerCheckedIcons must keep the same order.
     */
    public int[] markerIcons = new int[]{
            R.mipmap.crm_map_wh, R.mipmap.crm_map_return, R.mipmap.crm_map_sk,
            R.mipmap.crm_map_qy, R.mipmap.crm_map_busopp
    };
    public int[] markerCheckedIcons = new int[]{
            R.mipmap.crm_map_wh_checked, R.mipmap.crm_map_return_checked, R.mipmap.crm_map_sk_checked,
            R.mipmap.crm_map_qy_checked, R.mipmap.crm_map_busopp_checked
    };
    public LatLng markerLatLng;
    public MarkerOptions markerOptions;

    public BottomCallListView bl_list;
    public TDispatchList dispatchList;
    public List<String> navigationApps = new ArrayList<>();
    public String[] mapPackages = {"com.autonavi.minimap", "com.baidu.BaiduMap"};
    public final int requestCode = 100;
    /**
     * Index into Markerlist of the selected marker; reset to 0 whenever the map is cleared.
     */
    public int currentIndex = 0;
    public View viewbg;
    /**
     * Object attached to the marker whose info window was tapped; startNavigation reads it to fill
     * the dest fields.
     */
    public Object selectedObject;
    public TDispatchList.ResultListBean selectedBean;
    public String destLatitude = "";
    public String destLongitude = "";
    public String destName = "";
    public String destAddress = "";

    /**
     * The opState extra is read back in queryNearby and passed with the work-order query.
     */
    public static Intent createIntent(Context context, String opState) {
        Intent intent = new Intent(context, CrmDispatchMapAct.class);
        intent.putExtra("opState", opState);
        return intent;
    }

    public final void initWorkListFragment() {
        workListFragment = new DistanceWorkListFg();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fg_worklist, workListFragment);
        transaction.commit();
    }

    /**
     * Setting activated makes the next location fix take the first branch of onLocationReceived,
     * which re-queries the server. Map and marker list are cleared together so Markerlist indexes
     * stay in step with what is drawn.
     */
    public void refreshMap() {
        activated = true;
        if (null != map) {
            map.clear();
            currentIndex = 0;
        }
        fg_worklist.setVisibility(View.GONE);
        if (!Markerlist.isEmpty()) {
            Markerlist.clear();
        }
        progressDialog.show();
        starLoc(true);
    }

    /**
     * Opening shows the info window of the marker at currentIndex, so callers must set
     * currentIndex first. Closing restores that marker's unchecked icon; for example a work order
     * with service_type_flag 3 gets markerIcons[2].
     */
    public void hideAndShow(boolean show) {
        fg_worklist.clearAnimation();
        if (show) {
            Markerlist.get(currentIndex).showInfoWindow();

            Animation slideIn = AnimationUtils.loadAnimation(mContext, R.anim.slide_in_from_bottom);
            fg_worklist.setVisibility(View.VISIBLE);
            fg_worklist.setAnimation(slideIn);

            moveMap();
        } else {
            // Closing with no markers or no work-order list has nothing to restore, so it returns
            // before touching Markerlist.
            if (Markerlist.isEmpty()) return;
            if (resultBeans == null) return;

            Markerlist.get(currentIndex).hideInfoWindow();

            Object markerObject = Markerlist.get(currentIndex).getObject();
            int iconIndex = markerObject instanceof TBusOpporBean ? 4 : ((TDispatchList.ResultListBean) markerObject).getService_type_flag() - 1;
            updateMarkerIcon(markerIcons[iconIndex], currentIndex);

            Animation slideOut = AnimationUtils.loadAnimation(mContext, R.anim.slide_out_to_bottom);
            // The slide-out and its listener are only attached while the panel is visible, so
            // closing an already hidden panel just resets the icon.
            if (fg_worklist.isShown()) {
                fg_worklist.setAnimation(slideOut);
                slideOut.setAnimationListener(new WorklistHideListener(this));
            }
        }
    }

    /**
     * Also assigns mapView2, which createMapView returns, so this must run before the map is set
     * up in onCreate.
     */
    public final void initView() {
        setTitle(R.string.dispatch_name);

        fg_worklist = findViewById(R.id.fg_worklist);
        fg_worklist.setOnTouchListener(this);

        mapView2 = (MapView) findViewById(R.id.map);
        viewbg = findViewById(R.id.view_bot_bg);

        locateButton = (Button) findViewById(R.id.btn_location);
        zoomInButton = (Button) findViewById(R.id.btn_add);
        zoomOutButton = (Button) findViewById(R.id.btn_sub);

        bannerText = (TextView) findViewById(R.id.tv_banner_text);
        bannerCloseButton = (ImageView) findViewById(R.id.iv_banner_close);
        bannerLayout = findViewById(R.id.ll_banner);
        busOppSwitchButton = (Button) findViewById(R.id.btn_bus_opp_switch);

        busOppSwitchButton.setVisibility(View.VISIBLE);

        bannerCloseButton.setOnClickListener(this);
        findViewById(R.id.btLeft).setOnClickListener(this);
        locateButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        busOppSwitchButton.setOnClickListener(this);

        setBannerText(getResources().getString(R.string.crm_banner_text), "inFormState");

        bl_list = (BottomCallListView) findViewById(R.id.bl_list);
        bl_list.setAdapter(R.layout.item_crm_callview);
        // Item taps in the bottom navigation list are handed to MapNavigateCallback, which gets
        // this activity.
        bl_list.setOnClickItem(new MapNavigateCallback(this));
    }

    @Override
    public boolean markerClick(Marker marker) {
        if (marker.isInfoWindowShown() && fg_worklist.isShown()) {
            hideAndShow(false);
        } else {
            // Refreshed on each selection from the latest dispatchList, since hideAndShow later
            // checks this field.
            resultBeans = dispatchList == null ? null : dispatchList.getResultList();
            if ((resultBeans == null || resultBeans.isEmpty()) && (busOppList == null || busOppList.isEmpty()))
                return true;

            // Finds the tapped marker's position by equality; the icons are looked up from the
            // attached objects, so a business opportunity uses index 4 and a work order uses its
            // flag minus one.
            for (int i = 0; i < Markerlist.size(); i++) {
                if (!Markerlist.get(i).equals(marker)) continue;

                Object currentObject = Markerlist.get(currentIndex).getObject();
                boolean currentIsBusOpp = currentObject instanceof TBusOpporBean;
                int oldIconIndex = currentIsBusOpp ? 4 : ((TDispatchList.ResultListBean) currentObject).getService_type_flag() - 1;
                Object markerObject = marker.getObject();
                boolean isBusOpp = markerObject instanceof TBusOpporBean;
                int newIconIndex = isBusOpp ? 4 : ((TDispatchList.ResultListBean) markerObject).getService_type_flag() - 1;

                // Restore the previous marker's icon and highlight the tapped one
                updateMarkerIcon(markerIcons[oldIconIndex], currentIndex);
                updateMarkerIcon(markerCheckedIcons[newIconIndex], i);

                if (isBusOpp) {
                    workListFragment.bindBusOpportunity((TBusOpporBean) markerObject);
                } else if (markerObject instanceof TDispatchList.ResultListBean) {
                    workListFragment.bindDispatch((TDispatchList.ResultListBean) markerObject);
                }

                // This is updated only after both icons have been swapped. Moving it earlier would
                // restore the tapped marker instead of the previous one. It is set before the panel
                // is shown so that the tapped marker's info window opens.
                currentIndex = i;
                if (!fg_worklist.isShown()) {
                    hideAndShow(true);
                }
            }
        }
        return true;
    }

    /**
     * Uses the user's own position, not the selected marker. If it sits in the lower half of the
     * screen, the camera scrolls so it lands about a third down; for a 1800 px screen and y of
     * 1200, half is 900 and the scroll is 1200 - 600 = 600 px over 300 ms.
     */
    public void moveMap() {
        if (myLocation == null) return;

        Point point = map.getProjection().toScreenLocation(myLocation);
        int halfHeight = AppContext.getScreenHeight() / 2;
        if (point.y >= halfHeight) {
            map.animateCamera(CameraUpdateFactory.scrollBy(0.0F, point.y - AppContext.getScreenHeight() / 3), 300L, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            if (resultCode == 201 || requestCode == 100) {
                refreshMap();
            }
            return;
        }
        switch (requestCode) {
            case 108:
                // For 108, the isZd flag closes the screen with RESULT_OK; otherwise, when signIn
                // is false, the completed work order list is opened before this screen also
                // finishes.
                boolean signIn = data.getBooleanExtra("signIn", false);
                if (data.getBooleanExtra("isZd", false)) {
                    setResult(RESULT_OK, new Intent());
                    finish();
                } else if (!signIn) {
                    startActivity(WorkOrderListActivity.intentCreate(mContext, "complete", "已完成工单"));
                }
                break;
            case 113:
                break;
            default:
                return;
        }
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    @SuppressLint("ResourceType")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_banner_close:
                bannerLayout.setVisibility(View.GONE);
                // Stored as the string "false" under the key setBannerText reads, so the banner
                // stays hidden the next time it is set up.
                CrmSessionStore.saveLoginValue(mContext, "inFormState", "false");
                break;
            case R.id.btLeft:
                finish();
                break;
            case R.id.btn_location:
                refreshMap();
                break;
            case R.id.btn_add:
                map.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.btn_sub:
                map.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.btn_bus_opp_switch:
                // Each press flips the flag and the button's top icon; setBounds is needed because
                // setCompoundDrawables draws using the drawable's own bounds.
                busOppEnabled = !busOppEnabled;
                Drawable icon = getResources().getDrawable(busOppEnabled ? R.mipmap.crm_bus_opp_switch_open : R.mipmap.crm_bus_opp_switch_close);
                icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                busOppSwitchButton.setCompoundDrawables(null, icon, null, null);
                if (busOppEnabled) {
                    CommonUtils.showTextToast(mContext, "显示并更新商机");
                    if (myLocation != null) {
                        // Passing true as the third argument selects the business-opportunity
                        // query in queryNearby; without a known location nothing is queried.
                        queryNearby(myLocation.latitude, myLocation.longitude, true, true);
                    }
                } else {
                    CommonUtils.showTextToast(mContext, "关闭显示商机");
                    if (!Markerlist.isEmpty()) {
                        // Remove all bus opp markers
                        for (Marker marker : Markerlist) {
                            if (marker.getObject() instanceof TBusOpporBean) {
                                marker.remove();
                            }
                        }
                        hideAndShow(false);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dispatch_map);
        initView();
        setUpMap(savedInstanceState, true, true);
        initWorkListFragment();
        buildNavigationList();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        selectedObject = marker.getObject();
        bl_list.setListItemText(R.color.crm_textbg);
        bl_list.bindItems(navigationApps, viewbg);
        bl_list.toggle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the bottom list is open, Back closes it instead of
        // leaving the screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && bl_list.isShowing()) {
            bl_list.hide();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        super.onMapClick(latLng);
        if (fg_worklist.isShown()) {
            hideAndShow(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (navigationApps.size() > 0) {
            navigationApps.clear();
            buildNavigationList();
            bl_list.updateItems(navigationApps);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A downward swipe hides the panel, a tap opens the detail
        switch (event.getAction()) {
            // The start Y position is recorded
            // on the down event.
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int deltaY = (int) (event.getY() - touchStartY);
                if (deltaY > 20) {
                    hideAndShow(false);
                } else if (Math.abs(deltaY) < 10) {
                    workListFragment.openDetail();
                }
                break;
        }
        // Returning true keeps the touch stream so the ACTION_UP following ACTION_DOWN reaches
        // this listener.
        return true;
    }

    /**
     * Visibility depends only on the stored inFormState value; Boolean.parseBoolean gives false
     * for null or anything other than "true" ignoring case, which hides the banner.
     */
    public void setBannerText(String text, String key) {
        bannerText.setText(text);
        boolean showBanner = Boolean.parseBoolean(CrmSessionStore.getSessionMap(mContext).get("inFormState"));
        bannerLayout.setVisibility(showBanner ? View.VISIBLE : View.GONE);
    }

    /**
     * Each bean's string coordinates are parsed with Double.parseDouble, so a non-numeric value
     * throws NumberFormatException. The bean is attached to its marker so clicks and navigation
     * can recover it.
     */
    public void addDispatchMarkers(List<TDispatchList.ResultListBean> dispatchDetails) {
        for (int i = 0; i < dispatchDetails.size(); i++) {
            TDispatchList.ResultListBean bean = dispatchDetails.get(i);
            markerLatLng = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
            markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(markerIcons[bean.getService_type_flag() - 1]))
                    .title(bean.getCustomer_name())
                    .position(markerLatLng)
                    .draggable(true);
            Marker marker = map.addMarker(markerOptions);
            marker.setObject(bean);
            Markerlist.add(marker);
        }
    }

    /**
     * Each installed map app is listed; when neither is installed both are still listed so
     * choosing one leads to the install dialog. The browser entry is always last, giving two or
     * three choices.
     */
    public final void buildNavigationList() {
        if (CommonUtils.isAppInstalled(mapPackages[0])) {
            navigationApps.add("高德地图");
        }
        if (CommonUtils.isAppInstalled(mapPackages[1])) {
            navigationApps.add("百度地图");
        }
        if (!CommonUtils.isAppInstalled(mapPackages[0]) && !CommonUtils.isAppInstalled(mapPackages[1])) {
            navigationApps.add("高德地图");
            navigationApps.add("百度地图");
        }
        navigationApps.add("高德浏览器地图");
    }

    /**
     * The third argument picks the endpoint: true queries business opportunities without opState,
     * false queries work orders with the opState extra. The request runs on the IO scheduler, the
     * result is delivered on the main thread, and LocationRequestCallback receives both flags plus
     * the coordinates.
     */
    public final void queryNearby(double latitude, double longitude, boolean fromCache, boolean showDetail) {
        String opState = getIntent().getStringExtra("opState");
        CrmApiService api = HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl);
        (fromCache
                ? api.getBusOpporListForDistance(CrmSessionStore.getSessionMap(this).get("crm_userid"), String.valueOf(latitude), String.valueOf(longitude))
                : api.queryListForDistance(opState, CrmSessionStore.getSessionMap(this).get("crm_userid"), String.valueOf(latitude), String.valueOf(longitude)))
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(mContext, progressDialog,
                        new LocationRequestCallback(this, fromCache, showDetail, opState, latitude, longitude)));
    }

    @Override
    public MapView createMapView() {
        return mapView2;
    }

    /**
     * A successful response replaces dispatchList and posts DispatchResultTask only when it has
     * entries; the empty case shows its toast only while business opportunities are switched off.
     * A failed response shows the server's message.
     */
    public final void loadDispatchList(JSONObject json, String opState) throws JSONException {
        if (json.optBoolean("result")) {
            JSONObject data = json.optJSONObject("data");
            dispatchList = new TDispatchList(data, opState);
            if (dispatchList.getResultList().size() > 0) {
                handler.post(new DispatchResultTask(this));
            } else if (!busOppEnabled) {
                CommonUtils.showTextToast(mContext, "3公里内暂无工单");
            }
        } else {
            CommonUtils.showTextToast(mContext, json.optString("message"));
        }
    }

    /**
     * busOppList is reused and cleared before each fill, so it holds only the latest response.
     * When busOppOnly is false, dispatchList must already be loaded because its result list is
     * compared here.
     */
    public final void loadBusOpp(JSONObject json, boolean busOppOnly) throws JSONException {
        if (json.optBoolean("result")) {
            if (busOppList == null) {
                busOppList = new ArrayList<>();
            }
            if (!busOppList.isEmpty()) {
                busOppList.clear();
            }
            JSONObject data = json.optJSONObject("data");
            JSONArray resultList = data.optJSONArray("resultList");
            for (int i = 0; i < resultList.length(); i++) {
                busOppList.add(new TBusOpporBean(resultList.getJSONObject(i)));
            }
            if (!busOppList.isEmpty()) {
                handler.post(new DispatchRefreshTask(this));
            }
            if (busOppOnly) {
                if (busOppList.isEmpty()) {
                    CommonUtils.showTextToast(mContext, "附近3公里内暂无商机");
                }
            } else {
                // Exactly one of these three toasts applies, depending on whether each of the two
                // lists is empty; when both have entries none is shown.
                if (dispatchList.getResultList().isEmpty() && !busOppList.isEmpty()) {
                    CommonUtils.showTextToast(mContext, "附近3公里内只有商机，无工单");
                }
                if (!dispatchList.getResultList().isEmpty() && busOppList.isEmpty()) {
                    CommonUtils.showTextToast(mContext, "附近3公里内只有工单，无商机");
                }
                if (dispatchList.getResultList().isEmpty() && busOppList.isEmpty()) {
                    CommonUtils.showTextToast(mContext, "附近3公里内暂无工单和商机");
                }
            }
        } else {
            CommonUtils.showTextToast(mContext, json.optString("message"));
        }
    }

    /**
     * The destination fields are copied from whichever kind of object was selected, so the browser
     * path can still use them after the later location fix.
     */
    public final void startNavigation(String mapType) {
        if (selectedObject == null) return;

        if (selectedObject instanceof TDispatchList.ResultListBean) {
            selectedBean = (TDispatchList.ResultListBean) selectedObject;
            destLatitude = selectedBean.getLatitude();
            destLongitude = selectedBean.getLongitude();
            destName = selectedBean.getCustomer_name();
            destAddress = selectedBean.getOffice_space();
        } else if (selectedObject instanceof TBusOpporBean) {
            TBusOpporBean bean = (TBusOpporBean) selectedObject;
            destLatitude = bean.getLatitude();
            destLongitude = bean.getLongitude();
            destName = bean.getCust_name();
            destAddress = bean.getAddr();
        }

        // Browser navigation needs the current position first; it continues in onLocationReceived
        if ("高德浏览器地图".equals(mapType)) {
            pendingNavigate = true;
            starLoc(true);
            return;
        }

        String uri = "";
        if ("高德地图".equals(mapType)) {
            if (!CommonUtils.isAppInstalled(mapPackages[0])) {
                showInstallDialog("http://mapdownload.autonavi.com/apps/apps/dicPackage/8.1.8.2132/C3060/Amap_V8.1.8.2132_android_C3060_(Build1506014281).apk", "导航失败，您未安装高德地图APP");
                return;
            }
            // The start coordinates are left empty with the start named as the current position,
            // and the destination name is URI-encoded because it goes into the query string.
            uri = String.format("androidamap://route?sourceApplication=appName&slat=&slon=&sname=我的位置&dlat=%s&dlon=%s&dname=%s&dev=0&t=0", destLatitude, destLongitude, Uri.encode(destName));
        } else if ("百度地图".equals(mapType)) {
            if (!CommonUtils.isAppInstalled(mapPackages[1])) {
                showInstallDialog("https://map.baidu.com/maps/download/index.php?app=map&qudao=1009176a", "导航失败，您未安装百度地图APP");
                return;
            }
            uri = String.format("baidumap://map/direction?&origin=当前位置&destination=%s %s&mode=driving&sy=0", Uri.encode(destName), Uri.encode(destAddress));
        }

        // Request code 100 ties the return from the map app to the refresh in onActivityResult.
        startActivityForResult(new Intent("android.intent.action.VIEW", Uri.parse(uri)), 100);
    }

    public final void showInstallDialog(String url, String message) {
        // The confirm action is handled by ConfirmDialogListener, which receives the download url.
        CrmDialogs.showDialog(mContext, "取消", message, "去安装", new ConfirmDialogListener(this, url));
    }

    @Override
    public void onLocationReceived(AMapLocation location) {
        if (activated) {
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            map.addMarker(new MarkerOptions()
                    .position(myLocation)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point)));
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(myLocation, 13.0F));
            queryNearby(location.getLatitude(), location.getLongitude(), false, false);
            activated = false;
        } else if (pendingNavigate) {
            // This link lists longitude before latitude for both the start and the destination,
            // which is the reverse of the LatLng order used elsewhere.
            String url = String.format("http://uri.amap.com/navigation?from=%s,%s,我的位置&to=%s,%s,%s&mode=car&policy=1&src=demoapp", location.getLongitude(), location.getLatitude(), destLongitude, destLatitude, Uri.encode(destName));
            CrmNavigator.openUrl(mContext, url);
            pendingNavigate = false;
        } else {
            workListFragment.submitSignIn(location);
        }
    }

    /**
     * Posted rather than applied directly, so the swap happens after the current call returns;
     * MarkerIconUpdater gets the index into Markerlist and the icon resource.
     */
    public final void updateMarkerIcon(int iconRes, int index) {
        handler.post(new MarkerIconUpdater(this, index, iconRes));
    }

    /**
     * Same as addDispatchMarkers but every marker uses the business-opportunity icon at index 4,
     * and the bean's name field becomes the title.
     */
    public void addBusOppMarkers(List<TBusOpporBean> busOppList) {
        for (int i = 0; i < busOppList.size(); i++) {
            TBusOpporBean bean = busOppList.get(i);
            markerLatLng = new LatLng(Double.parseDouble(bean.getLatitude()), Double.parseDouble(bean.getLongitude()));
            markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(markerIcons[4]))
                    .title(bean.getCust_name())
                    .position(markerLatLng)
                    .draggable(true);
            Marker marker = map.addMarker(markerOptions);
            marker.setObject(bean);
            Markerlist.add(marker);
        }
    }

    @Override
    public void bindNavButton(TextView navButton) {
        navButton.setText("导航");
        Drawable icon = getResources().getDrawable(R.mipmap.crm_map_navigation);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        navButton.setCompoundDrawables(icon, null, null, null);
        navButton.setPadding(DensityUtil.dpToPx(mContext, 9.0F), 0, 0, 0);
    }

    // accessors for the listeners and callbacks of this screen
    public static List<TBusOpporBean> getBusOppList(CrmDispatchMapAct activity) {
        return activity.busOppList;
    }

    public static TDispatchList getDispatchList(CrmDispatchMapAct activity) {
        return activity.dispatchList;
    }

    public static boolean isBusOppEnabled(CrmDispatchMapAct activity) {
        return activity.busOppEnabled;
    }
}
