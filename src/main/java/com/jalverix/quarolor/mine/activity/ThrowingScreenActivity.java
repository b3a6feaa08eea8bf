/*
 * Screen for casting to devices found on the current Wi-Fi. init wires up the views, adapter and
 * listeners, then creates a CastPresenter, which searches, connects and plays. The presenter
 * reports back through the ZenlerenSearchView callbacks: bindComplete triggers refreshSearchState,
 * getSearchResult fills the device list, and startPlay and stopPlay mark the selected device and
 * show or hide the cancel button. searchState is always one of stateIdle, stateSearching or
 * stateNotFound, and updateSearchUi redraws the header from it. Switching to another device stops
 * the current cast first and connects the new one only when stopPlay arrives, with pendingCast
 * remembering the request.
 */
package com.jalverix.quarolor.mine.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.imservice.manager.IMNotificationManager;
import com.jalverix.quarolor.view.MutiStatusView;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import app.ui.adapter.BaseRecyclerAdapter;
import app.permission.PermissionUtils;
import app.mine.listener.ConfirmCastListener;
import app.mine.listener.ThrowingScreenDismissListener;
import app.authorize.adapter.DeviceAdapter;
import app.zenleren.view.ZenlerenSearchView;
import app.base.core.mine.cast.CastPresenter;
import app.util2.AppUtils;
import app.util.StatusBarUtil;
import app.util.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class ThrowingScreenActivity extends BaseActivity implements ZenlerenSearchView,View.OnClickListener, BaseRecyclerAdapter.ItemClickListener {

    public MutiStatusView statusView;
    public TextView stateText;
    public TextView hintText;
    public TextView wifiDesText;
    public View searchButton;
    public TextView searchLoadingText;
    public RecyclerView recyclerView;
    public Button cancelButton;

    public final int stateIdle = 0;             //未连接wifi
    public final int stateSearching = 1;        //正在搜索可连接的投屏设备
    public final int stateNotFound = 2;         //未搜索到可连接的投屏设备

    public ObjectAnimator rotateAnimator;
    public LelinkServiceInfo selectedDevice;
    /**
     * Starts at stateSearching, so the search button is ignored until a result or refresh moves
     * the state elsewhere.
     */
    public int searchState = stateSearching;
    /**
     * Replaced by the filtered list on each usable search result. The adapter is created over the
     * initial empty list.
     */
    public List<LelinkServiceInfo> devices = new ArrayList<>();

    public final int requestOverlay = 1001;
    public DeviceAdapter deviceAdapter;
    public CastPresenter presenter;
    /**
     * Set when a device was tapped while another was casting online. stopPlay then connects
     * selectedDevice and clears the flag.
     */
    public boolean pendingCast = false;
    public String wifiName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarLightMode(this);
        setContentView(R.layout.act_throwing_screen);
        init();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The animator is cancelled and dropped before the presenter is released. updateSearchUi
        // returns early on a null animator, so any later state redraw does nothing.
        if (rotateAnimator != null) {
            if (rotateAnimator.isRunning()) rotateAnimator.cancel();
            rotateAnimator = null;
        }
        presenter.release();
    }

    @Override
    public void onStart() {
        super.onStart();
        LelinkServiceInfo connDevice = presenter.getConnectedDevice();
        if (connDevice != null) {
            // Clears notifications keyed by this class's simple name whenever the screen starts
            // while a device is connected.
            IMNotificationManager.instance().cancelSessionNotifications(ThrowingScreenActivity.class.getSimpleName());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LelinkServiceInfo connDevice = presenter.getConnectedDevice();
        // Leaving the foreground pauses the cast only on a device that reports itself online.
        if (connDevice != null && connDevice.isOnLine()) {
            presenter.pauseCast();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results other than RESULT_OK reach the switch. For the overlay request, the
        // selected device is connected if, on Android M or later, overlay permission is now
        // granted.
        if (Activity.RESULT_OK == resultCode) return;
        switch (requestCode) {
            case requestOverlay:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                    if (selectedDevice != null) presenter.connect(selectedDevice);
                }
                break;
        }
    }


    @Override
    public void onItemClick(int position, Object itemData, List allItemDatas) {
        selectedDevice = (LelinkServiceInfo) itemData;
        LelinkServiceInfo connDevice = presenter.getConnectedDevice();
        // Devices are compared by name, so tapping the device already casting only shows a toast.
        if (connDevice != null && connDevice.isOnLine() && connDevice.getName().equals(selectedDevice.getName())) {
            AppUtils.showShortMessage(this, "投屏中");
            return;
        }
        pendingCast = false;
        // If another online device is casting, it is stopped and stopPlay starts the new cast;
        // otherwise casting starts right away.
        if (connDevice != null && connDevice.isOnLine()) {
            pendingCast = true;
            presenter.stopCast();
        } else {
            startCast();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search_btn:
                // Ignored while a search is running, so a running search is not restarted.
                if (searchState != stateSearching) {
                    refreshSearchState();
                }
                break;
            case R.id.btn_cancel:
                presenter.stopCast();
                break;
        }
    }

    @Override
    public void errorUiUpdate(String err, boolean finishFlag) {
        AppUtils.showShortMessage(this, err);
        if (finishFlag)
            finish();
    }

    @Override
    public void getSearchResult(List<LelinkServiceInfo> data) {
        // A lost Wi-Fi connection overrides any result and shows the idle state.
        wifiName = getCurrentWifiName();
        if (TextUtils.isEmpty(wifiName)) {
            searchState = stateIdle;
            updateSearchUi();
            return;
        }
        LelinkServiceInfo connDevice = presenter.getConnectedDevice();
        // An empty result still counts as found if a device is already connected, since
        // filterZenlerenDevices adds that device back in.
        if ((data == null || data.isEmpty()) && ((connDevice == null) || !connDevice.isConnect())) {
            searchState = stateNotFound;
            updateSearchUi();
            return;
        }
        // For example, results A (types contain "Zenleren") and B, with connected device C missing
        // from them, give [C, A].
        devices = filterZenlerenDevices(data, connDevice);
        if (devices.isEmpty()) {
            searchState = stateNotFound;
            updateSearchUi();
            return;
        }
        // Devices were found: the spinner stops, the state goes to idle so the search button works
        // again, and the connected device is highlighted before the list is replaced.
        statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
        searchState = stateIdle;
        if (rotateAnimator != null && rotateAnimator.isRunning()) rotateAnimator.cancel();
        searchLoadingText.setText("重新搜索");
        if (connDevice != null && connDevice.isConnect()) {
            cancelButton.setVisibility(View.VISIBLE);
            deviceAdapter.select(connDevice);
        }
        deviceAdapter.replaceItems(devices);
    }

    @Override
    public void bindComplete(Boolean complete) {
        // Each bind completion re-checks Wi-Fi and starts a search if it is connected.
        refreshSearchState();
    }

    @Override
    public void startPlay(LelinkServiceInfo info, String message) {
        Log.d("ts_log", "startPlay: ");
        AppUtils.showShortMessage(this, message);
        deviceAdapter.select(info);
        cancelButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopPlay() {
        Log.d("ts_log", "stopPlay: ");
        // Clears the highlight, and the cancel button is hidden along with it.
        deviceAdapter.select((LelinkServiceInfo) null);
        cancelButton.setVisibility(View.GONE);
        // 切换设备时，上一个投屏结束后再连接新选中的设备
        if (pendingCast && selectedDevice != null) {
            startCast();
            pendingCast = false;
        } else {
            AppUtils.showShortMessage(this, "投屏结束");
        }
    }

    /**
     * 查看网络状态
     */
    public final void refreshSearchState() {
        // An empty Wi-Fi name means no Wi-Fi: the state becomes idle and no search starts.
        // Otherwise the UI shows searching before the presenter is asked to search.
        wifiName = getCurrentWifiName();
        if (TextUtils.isEmpty(wifiName)) {
            searchState = stateIdle;
        } else {
            searchState = stateSearching;
        }
        updateSearchUi();
        if (searchState == stateSearching) {
            presenter.startSearch();
        }
    }

    /**
     * 检测连接的wifi名称
     */
    public final String getCurrentWifiName() {
        // Returns "" whenever a lookup step yields null or Wi-Fi is not connected, so callers test
        // for emptiness rather than null. Otherwise it returns the SSID as WifiManager reports it.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "";
        }

        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null && wifiInfo.isConnected()) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                WifiInfo connectedWifiInfo = wifiManager.getConnectionInfo();
                if (connectedWifiInfo != null) {
                    String ssid = connectedWifiInfo.getSSID();
                    return ssid == null ? "" : ssid;
                }
            }
        }
        return "";
    }

    /**
     * Re-checks Wi-Fi at connect time, since the connection may have dropped after the search.
     */
    public final void startCast(){
        //存在wifi
        if (TextUtils.isEmpty(getCurrentWifiName())) {
            AppUtils.showToast(ThrowingScreenActivity.this,"请检查wifi连接情况");
            return;
        }
        // The connection goes ahead only with overlay permission. Without it, a confirm dialog is
        // shown and its two listeners handle the user's choice.
        if (PermissionUtils.canDrawOverlays(this)) {
            presenter.connect(selectedDevice);
        } else {
            DialogHelper.showConfirmDialog(this, "是否允许诺言开启悬浮功能", "去开启", "取消", new ConfirmCastListener(this),new ThrowingScreenDismissListener(this));
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateSearchUi() {
        // Returns early when the animator is null, which is the case before initView runs and
        // after onDestroy.
        if (rotateAnimator == null) return;
        // Any spin is stopped first, so only the searching case below restarts it. Every state
        // begins from a loading status with the hint and Wi-Fi lines hidden.
        if (rotateAnimator.isRunning()) rotateAnimator.cancel();

        statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
        hintText.setVisibility(View.GONE);
        wifiDesText.setVisibility(View.GONE);

        switch (searchState) {
            case stateSearching:
                if (!rotateAnimator.isRunning()) {
                    rotateAnimator.start();
                }
                setTextOrHide(stateText, "正在搜索...");
                setTextOrHide(hintText, "请确保被投屏设备与手机连接同一无线网络");
                setTextOrHide(wifiDesText, "当前wifi：" + wifiName);
                searchLoadingText.setText("正在搜索...");

                break;

            case stateNotFound:
                setTextOrHide(stateText, "未发现可投屏设备");
                setTextOrHide(hintText, "请确保被投屏设备与手机连接同一无线网络");
                setTextOrHide(wifiDesText, "当前wifi：" + wifiName);
                searchLoadingText.setText("重新搜索");

                break;

            // In the idle state the Wi-Fi line stays hidden, and the empty state text hides its
            // view through setTextOrHide.
            case stateIdle:
                setTextOrHide(stateText, "");
                setTextOrHide(hintText, "未连接Wifi，无法支持投屏");
                searchLoadingText.setText("重新搜索");
                break;
        }
    }

    public final void setTextOrHide(TextView textView, String content) {
        // Empty or null content hides the view. The text is set either way, so showing the view
        // later displays it.
        textView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        textView.setText(content);
    }

    /**
     * 连接状态的entity不一定在搜索的设备列表中
     */
    public final boolean containsDevice(List<LelinkServiceInfo> findedDevices, LelinkServiceInfo connDevice) {
        // A null or unconnected device never counts as contained, and matching is by name only.
        if (connDevice == null || !connDevice.isConnect()) {
            return false;
        }
        for (LelinkServiceInfo entity : findedDevices) {
            if (entity.getName().equals(connDevice.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 筛选乐联设备，已连接但不在列表中的设备放在首位
     */
    public final List<LelinkServiceInfo> filterZenlerenDevices(List<LelinkServiceInfo> data, LelinkServiceInfo connDevice) {
        List<LelinkServiceInfo> filterData = new ArrayList<>();
        // Null data returns an empty list and skips the connected-device step. An empty but
        // non-null list can still return the connected device on its own.
        if (data == null) return filterData;

        for (LelinkServiceInfo entity : data) {
            // Only entries whose types contain "Zenleren" are kept; a null types value would throw
            // here.
            if (entity.getTypes().contains("Zenleren")) {
                filterData.add(entity);
            }
        }

        if (connDevice != null && connDevice.isConnect() && !containsDevice(filterData, connDevice)) {
            filterData.add(0, connDevice);
        }

        return filterData;
    }

    /**
     * 初始化view, 绑定监听事件, 设置初始值
     */
    public final void init() {
        // Order matters: initView fills the views that initData and initListener use, and initData
        // creates the adapter that initListener registers with.
        initView();
        initData();
        initListener();

        /*初始化状态*/
        statusView.hideAllViews();

        // Created after the views and adapter exist, because its callbacks into this activity
        // update them.
        presenter = new CastPresenter(this);
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceAdapter = new DeviceAdapter(this, devices, R.layout.item_tool_ts);
        recyclerView.setAdapter(deviceAdapter);
    }

    /**
     * 绑定点击事件
     */
    public final void initListener() {
        searchButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        //选择断开其他设备
        deviceAdapter.setItemClickListener(this);
    }

    /**
     * 初始化view
     */
    public final void initView() {
        setTitle(R.string.ts_title);
        statusView = findViewById(R.id.ms_view);
        stateText = findViewById(R.id.tv_state);
        hintText = findViewById(R.id.tv_hint);
        wifiDesText = findViewById(R.id.tv_wifi_des);
        searchButton = findViewById(R.id.ll_search_btn);
        searchLoadingText = findViewById(R.id.tv_search_loading);
        ImageView loadingImage = findViewById(R.id.iv_search_loading);
        recyclerView = findViewById(R.id.rv_device);
        cancelButton = findViewById(R.id.btn_cancel);

        // 搜索中动画
        rotateAnimator = ObjectAnimator.ofFloat(loadingImage, "rotation", 0, 359).setDuration(600);
        // Together with the line above, this turns the search icon from 0 to 359 degrees every 600
        // ms at constant speed, repeating until cancelled.
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
    }
}
