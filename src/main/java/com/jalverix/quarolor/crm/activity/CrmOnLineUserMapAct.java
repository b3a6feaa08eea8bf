/*
 * Shows one organisation's service staff on an AMap map. A location fix triggers loading that
 * organisation's entities, and updateOnlineData then fills the counters and the list fragment,
 * with each online entity getting one marker in Markerlist in list order. Two index spaces are
 * kept apart: positions in onlineData's entity list, used by the list and the search screen, and
 * marker indexes in Markerlist; markerIndexOf and entityOfMarker convert between them. Marker icon
 * changes, bottom-sheet moves and camera fitting are posted to mHandler as runnables that receive
 * this activity and read its public fields. The title popup switches organisation, which clears
 * the map and locates again.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.jalverix.quarolor.crm.base.MapActivity;
import com.jalverix.quarolor.crm.bean.TEntitieInfo;
import com.jalverix.quarolor.crm.bean.TGjLocationInfo;
import com.jalverix.quarolor.crm.bean.TGjOrg;
import com.jalverix.quarolor.crm.bean.TListEntityByOrgin;
import com.jalverix.quarolor.crm.fragment.mapfragment.CrmGjListFg;
import com.jalverix.quarolor.crm.fragment.mapfragment.CrmGjUserInfoFg;
import com.jalverix.quarolor.crm.view.widget.MyBottomSheetBehavior;
import com.jalverix.quarolor.R;

import app.crm.callback.MapFitBoundsRunnable;
import app.crm.callback.MapMarkerIconRunnable;
import app.crm.callback.MapSheetStateRunnable;
import app.crm.callback.OnLineUserSheetCallback;
import app.crm.callback.OnlineUsersMapFitTask;
import app.crm.customer.GjMapPresenter;
import crm.nearby.view.OnlineDataView;
import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;
import app.crm.ui.PullDownWindow;
import app.chat.export.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前在线人员
 */

public class CrmOnLineUserMapAct extends MapActivity implements OnlineDataView, View.OnClickListener, PullDownWindow.ItemSelectListener {
    /**
     * Sheet offset passed to setPanelStateAnimated: 215 when the info fragment is shown, 360 when
     * the list is opened from the online counter.
     */
    public int panelOffset = 215;
    public TextView nameText;
    /**
     * Marker index into Markerlist of the highlighted marker, -1 before any selection; selectItem
     * compares against it before overwriting it.
     */
    public int selectedIndex = -1;
    /**
     * Entity position returned by the search screen; it is kept while the sheet is still expanded,
     * and -1 means nothing is pending.
     */
    public int userPosition = -1;

    private final int SEARCH_REQUEST_CODE = 100;
    public View titleView;
    public View backView;
    public TextView onLineText;
    public TextView allOnLineText;
    public Button locationButton;
    public Button addButton;
    public Button subButton;
    public PullDownWindow orgPopup;
    public MyBottomSheetBehavior bottomSheetBehavior;
    public View mRlBehavior;
    /**
     * Index 0 is the list fragment and index 1 the person-info fragment; showFragment and
     * setPanelStateAnimated use these indexes.
     */
    public Fragment[] fragments;
    public ImageView rightImage;
    public MapView mapView4;
    public View bgView;

    /**
     * Only the static accessors below read or replace this builder; this class never creates one
     * itself.
     */
    public LatLngBounds.Builder boundsBuilder;

    public LatLng location;
    public TListEntityByOrgin onlineData;
    public TGjOrg org;
    public GjMapPresenter presenter;
    /**
     * Marker i belongs to the i-th entity whose online flag is 1, in list order, as built by
     * updateMarkers; both index conversions depend on this order.
     */
    public ArrayList<Marker> Markerlist = new ArrayList<>();
    public ImageView searchImage;
    public View titleRootView;
    public View onLineView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: views must exist before showOrg writes the name label, fragments and
        // map must exist before data arrives, and listeners come last once every view is bound.
        super.onCreate(savedInstanceState);
        setContentView(com.jalverix.quarolor.R.layout.act_crm_gjmap);
        presenter = new GjMapPresenter(this);
        initView();
        initFragments();
        setUpMap(savedInstanceState, false, false);
        initData();
        initListener();
    }

    public final void initData() {
        // Provisional organisation from the session values; crm_serviceid must be a numeric
        // string, or Integer.parseInt throws NumberFormatException. updateTitilePullData later
        // replaces it with the matching entry from the loaded list.
        showOrg(new TGjOrg(CrmSessionStore.getSessionMap(this).get("crm_servicename"), Integer.parseInt(CrmSessionStore.getSessionMap(this).get("crm_serviceid"))));
        presenter.loadOrganize(progressDialog);
    }

    /**
     * The org is stored even when its name is empty; only the label update is skipped, which
     * leaves the previous text.
     */
    public final void showOrg(TGjOrg org) {
        this.org = org;
        if (this.org != null && !TextUtils.isEmpty(this.org.getORG_NAME())) {
            nameText.setText(org.getORG_NAME());
        }
    }

    public final void initListener() {
        locationButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        subButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        backView.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        onLineView.setOnClickListener(this);
        orgPopup.setItemListener(this);
        bgView.setOnClickListener(this);
        bottomSheetBehavior.setBottomSheetCallback(new OnLineUserSheetCallback(this));
    }


    @Override
    public void bindNavButton(TextView nameView) {

    }

    @Override
    public void onLocationReceived(AMapLocation aMapLocation) {
        // Entities are requested even when the fix is null, so a failed location still fills the
        // map; only the GPS marker and the stored location are skipped.
        if (aMapLocation != null) {
            location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            map.addMarker(new MarkerOptions()
                    .position(location)
                    .icon(BitmapDescriptorFactory.fromResource(com.jalverix.quarolor.R.mipmap.gps_point)));
        }
        presenter.loadOrgEntities(org);
        // Closes the dialog that locate opened.
        progressDialog.dismiss();
    }


    @Override
    public MapView createMapView() {
        return mapView4;
    }

    @Override
    public void updateOnlineData(TListEntityByOrgin onlineData) {
        this.onlineData = onlineData;
        // With 3 online out of 10, the labels read "3" and "/10".
        onLineText.setText(String.valueOf(onlineData.getOnlineNum()));
        allOnLineText.setText(String.format("/%s", onlineData.getAllNum()));
        if (onlineData.getOnlineNum() == 0) {
            CommonUtils.showTextToast(this, "当前无服务人员在线");
        }
        // Camera fitting is posted rather than run at once, and the list fragment is then
        // refreshed with the same data.
        mHandler.post(new OnlineUsersMapFitTask(this, onlineData));
        ((CrmGjListFg) fragments[0]).updateUsers(onlineData);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.jalverix.quarolor.R.id.btn_location:
                if (NetworkUtil.isNetworkAvailable(mContext)) {
                    locate();
                } else {
                    CommonUtils.showTextToast(mContext, getResources().getString(com.jalverix.quarolor.R.string.no_network_toast));
                }
                break;
            case com.jalverix.quarolor.R.id.btn_add:
                map.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case com.jalverix.quarolor.R.id.btn_sub:
                map.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            case com.jalverix.quarolor.R.id.ll_title:
                // The expanded sheet is collapsed before the popup toggles, so the popup never
                // opens over an expanded sheet.
                if (bottomSheetBehavior.getState() == MyBottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.setState(MyBottomSheetBehavior.STATE_COLLAPSED);
                }
                if (orgPopup.isShowing()) {
                    orgPopup.dismiss();
                } else {
                    orgPopup.showAt(titleRootView, org.getORG_ID());
                }
                break;
            case R.id.ll_back:
                onBackPressed();
                break;
            case com.jalverix.quarolor.R.id.iv_title_search:
                // Search needs the loaded entity list, so this click does nothing until
                // updateOnlineData has run; an open popup is closed before the search screen
                // starts.
                if (onlineData != null) {
                    if (orgPopup.isShowing()) {
                        orgPopup.dismiss();
                    }
                    startActivityForResult(CrmOnlinePersonnelSearchAct.newCreateIntent(this, onlineData.getEntities()), SEARCH_REQUEST_CODE);
                }
                break;
            case com.jalverix.quarolor.R.id.ll_on_line:
                // Opens the list fragment (index 0) at the larger 360 offset with the callback
                // flag set.
                panelOffset = 360;
                setPanelStateAnimated(panelOffset, 0, true);
                break;
            case com.jalverix.quarolor.R.id.view_bg:
                if (orgPopup.isShowing()) {
                    orgPopup.dismiss();
                }
                break;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (bottomSheetBehavior.getState() == MyBottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(MyBottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the search screen finishes without a result, this block is skipped and nothing
        // changes.
        if (resultCode == RESULT_OK && null != data) {
            if (requestCode == SEARCH_REQUEST_CODE) {
                userPosition = data.getIntExtra("userinfo_position", -1);
                if (userPosition != -1) {
                    // With the sheet expanded it is only collapsed here and userPosition stays
                    // set; only the collapsed branch uses it and resets it to -1.
                    if (bottomSheetBehavior.getState() == MyBottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.setState(MyBottomSheetBehavior.STATE_COLLAPSED);
                    } else if (bottomSheetBehavior.getState() == MyBottomSheetBehavior.STATE_COLLAPSED && userPosition >= 0) {
                        userListItemClick(userPosition);
                        userPosition = -1;
                    }
                } else {
                    // -1 is the default when the extra is missing.
                    CommonUtils.showTextToast(this, "数据获取失败~~");
                }
            }
        }
    }


    @Override
    public void onItemClick(TGjOrg org) {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            // Switching organisation re-locates, which clears the map; onLocationReceived then
            // reloads that org's entities.
            this.org = org;
            showOrg(org);
            locate();
        } else {
            CommonUtils.showTextToast(mContext, getResources().getString(com.jalverix.quarolor.R.string.no_network_toast));
        }
    }

    /**
     * 人员列表项点击
     *
     * @param position
     */
    public void userListItemClick(int position) {
        if (Markerlist == null) return;
        // Entities without a marker have nothing to highlight, so only the info panel is
        // shown and the previous marker is unselected.
        int markerIndex = markerIndexOf(position);
        // Example: with online flags [1,0,1], position 2 gives marker index 1 and selects the
        // second marker, while position 1 gives -1 and takes the else branch.
        if (markerIndex >= 0 && markerIndex <= Markerlist.size() - 1) {
            selectItem(markerIndex);
        } else {
            // The previously highlighted marker gets the unselected icon, but selectedIndex keeps
            // its value.
            setPanelState(com.jalverix.quarolor.R.mipmap.crm_gj_map_unselected, selectedIndex);
            panelOffset = 215;
            ((CrmGjUserInfoFg) fragments[1]).bindEntity(onlineData.getEntities().get(position));
            setPanelStateAnimated(panelOffset, 1, false);
        }
    }

    /**
     * 选中地图上的人员标记
     *
     * @param position
     */
    public final void selectItem(int position) {
        // The old marker is reset before the new one is highlighted; when position equals
        // selectedIndex, both posts target the same marker and it ends up selected.
        setPanelState(com.jalverix.quarolor.R.mipmap.crm_gj_map_unselected, selectedIndex);
        setPanelState(com.jalverix.quarolor.R.mipmap.crm_gj_map_selected, position);
        panelOffset = 215;
        ((CrmGjUserInfoFg) fragments[1]).bindEntity(entityOfMarker(position));
        // The callback flag is true only when the same marker is tapped again; the comparison
        // happens before selectedIndex is overwritten on the next line.
        setPanelStateAnimated(panelOffset, 1, position == selectedIndex ? true : false);
        selectedIndex = position;
    }

    private int markerIndexOf(int position) {
        List<TEntitieInfo> entities = onlineData.getEntities();
        // Offline entities have no marker and return -1; otherwise the result is the count of
        // online entities before position. Example: with flags [1,0,1,1], position 3 gives 2.
        if (entities.get(position).getOnline() != 1) return -1;
        int index = 0;
        for (int i = 0; i < position; i++) {
            if (entities.get(i).getOnline() == 1) index++;
        }
        return index;
    }

    /**
     * Inverse of markerIndexOf: walks the online entities in list order and returns the one at
     * markerIndex, or null when markerIndex is past the last online entity. Example: with flags
     * [0,1,1], markerIndex 1 gives the third entity.
     */
    private TEntitieInfo entityOfMarker(int markerIndex) {
        int index = 0;
        for (TEntitieInfo summary : onlineData.getEntities()) {
            if (summary.getOnline() == 1) {
                if (index == markerIndex) return summary;
                index++;
            }
        }
        return null;
    }

    /**
     * 为在线人员添加地图标记
     *
     * @param onlineData
     */
    public void updateMarkers(TListEntityByOrgin onlineData) {
        // clear only empties the list; markers already on the map stay until map.clear in locate
        // removes them.
        if (Markerlist.size() > 0) {
            Markerlist.clear();
        }
        // A null entity list leaves Markerlist empty, so every later marker lookup misses.
        if (onlineData.getEntities() == null) return;
        BitmapDescriptor descriptor;
        for (TEntitieInfo summary : onlineData.getEntities()) {
            // Only entities with online flag 1 get a marker, one each, which keeps Markerlist
            // aligned with markerIndexOf and entityOfMarker.
            if (summary.getOnline() == 1) {
                TGjLocationInfo location = summary.getLatest_location();
                descriptor = BitmapDescriptorFactory.fromResource(com.jalverix.quarolor.R.mipmap.crm_gj_map_unselected);
                Markerlist.add(map.addMarker(new MarkerOptions()
                        .icon(descriptor)
                        .position(new LatLng(location.getLatitude(), location.getLongitude()))
                        .draggable(true)));
            }
        }
    }

    /**
     * Here state is a drawable resource id and position a marker index; MapMarkerIconRunnable
     * applies the icon on the handler.
     */
    public final void setPanelState(int state, int position) {
        mHandler.post(new MapMarkerIconRunnable(this, position, state));
    }

    /**
     * 初始化fragment
     */
    public final void initFragments() {
        // Both fragments come from the layout, so this must run after setContentView.
        fragments = new Fragment[2];
        fragments[0] = getSupportFragmentManager().findFragmentById(com.jalverix.quarolor.R.id.fragment_list);
        fragments[1] = getSupportFragmentManager().findFragmentById(com.jalverix.quarolor.R.id.fragment_info);
    }


    /**
     * 重新定位
     */
    public void locate() {
        // onLocationReceived dismisses this dialog.
        progressDialog.show();
        if (map != null) {
            // map.clear removes every marker, including the GPS point and the staff markers,
            // before a new fix rebuilds them.
            map.clear();
            selectedIndex = 0;
        }
        starLoc(true);
    }

    /**
     * In this class, state is the sheet offset (215 or 360) and position the fragment index; the
     * work is posted to mHandler.
     */
    public final void setPanelStateAnimated(final int state, final int position, final boolean triggerCallback) {
        mHandler.post(new MapSheetStateRunnable(this, position, state, triggerCallback));
    }

    public void moveMap(int height) {
        mHandler.post(new MapFitBoundsRunnable(this, height));
    }

    public final void showFragment(int index) {
        // Both fragments are hidden and the chosen one shown in a single transaction, so only one
        // is visible after commit.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[0]);
        transaction.hide(fragments[1]);
        transaction.show(fragments[index]);
        transaction.commit();
    }

    public final void initView() {
        backView = findViewById(R.id.ll_back);
        searchImage = (ImageView) findViewById(com.jalverix.quarolor.R.id.iv_title_search);
        nameText = (TextView) findViewById(com.jalverix.quarolor.R.id.tv_name);
        titleView = findViewById(com.jalverix.quarolor.R.id.ll_title);
        rightImage = (ImageView) findViewById(com.jalverix.quarolor.R.id.iv_title_right);
        titleRootView = findViewById(com.jalverix.quarolor.R.id.rl_title_root);
        onLineView = findViewById(com.jalverix.quarolor.R.id.ll_on_line);
        onLineText = (TextView) findViewById(com.jalverix.quarolor.R.id.tv_on_line);
        allOnLineText = (TextView) findViewById(com.jalverix.quarolor.R.id.tv_all_on_line);
        locationButton = (Button) findViewById(com.jalverix.quarolor.R.id.btn_location);
        addButton = (Button) findViewById(com.jalverix.quarolor.R.id.btn_add);
        subButton = (Button) findViewById(com.jalverix.quarolor.R.id.btn_sub);
        mRlBehavior = findViewById(com.jalverix.quarolor.R.id.rl_behavior);
        // Every sheet state check in this class goes through this behaviour attached to
        // rl_behavior.
        bottomSheetBehavior = MyBottomSheetBehavior.from(mRlBehavior);
        mapView4 = (MapView) findViewById(com.jalverix.quarolor.R.id.map);
        bgView = findViewById(com.jalverix.quarolor.R.id.view_bg);
        // The popup is built with bgView and rightImage; a click on view_bg closes it through
        // onClick.
        orgPopup = new PullDownWindow(this, bgView, rightImage);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded sheet, then closes the popup, and only then leaves the
        // screen.
        if (bottomSheetBehavior.getState() == MyBottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(MyBottomSheetBehavior.STATE_COLLAPSED);
        } else if (orgPopup.isShowing()) {
            orgPopup.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void updateTitilePullData(List<TGjOrg> listTTeam) {
        if (listTTeam != null) {
            orgPopup.setItems(listTTeam);
            for (TGjOrg org : listTTeam) {
                // The first organisation whose id equals the session service id replaces the
                // provisional one from initData; if none matches, the provisional one stays.
                if (org.getORG_ID() == Integer.parseInt(CrmSessionStore.getSessionMap(this).get("crm_serviceid"))) {
                    showOrg(org);
                    break;
                }
            }
        }

    }

    @Override
    public boolean markerClick(Marker marker) {
        // indexOf returns -1 for markers not in the list (for example the GPS point), which are
        // ignored.
        int index = Markerlist.indexOf(marker);
        if (index >= 0) {
            selectItem(index);
        }
        // Returning true marks the click as handled, also for markers outside the list.
        return true;
    }

    // accessors for the listeners and callbacks of this screen
    public static LatLngBounds.Builder getBoundsBuilder(CrmOnLineUserMapAct activity) {
        return activity.boundsBuilder;
    }

    public static LatLng getLocation(CrmOnLineUserMapAct activity) {
        return activity.location;
    }

    public static LatLngBounds.Builder setBoundsBuilder(CrmOnLineUserMapAct activity, LatLngBounds.Builder value) {
        activity.boundsBuilder = value;
        return value;
    }
}
