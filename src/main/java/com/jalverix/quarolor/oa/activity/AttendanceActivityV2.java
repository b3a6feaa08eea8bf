package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.attendance.AttendanceRule;
import com.jalverix.quarolor.oa.bean.attendance.AttendanceSite;
import com.jalverix.quarolor.oa.bean.attendance.AttendantRecordBean;
import com.jalverix.quarolor.oa.bean.attendance.RuleDetaile;
import com.jalverix.quarolor.oa.bean.kaoqin.TImageFileBean;
import com.quarolor.data.bean.UserInfo;

import app.call.ui3.AttendMenuPopup;
import app.permission.PermissionUtils;
import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.net.HttpClientFactory;
import app.auth.user.OaRequests;
import app.net.rx.MainThreadScheduler;
import app.oa.adapter.AttendanceRecordAdapter;
import app.invoice.dialog.SignSuccessDialog;
import app.oa.event.FlagResult;
import app.oa.event.StatusMessage;
import app.oa.listener.AttendanceCancelListener;
import app.oa.listener.AttendanceDateChangeListener;
import app.oa.listener.AttendanceDeviceCallback;
import app.oa.listener.AttendanceDrawerCloseCallback;
import app.oa.listener.AttendanceErrorConsumer;
import app.oa.listener.AttendanceGeocodeListener;
import app.oa.listener.AttendanceHideProgressTask;
import app.oa.listener.AttendanceOvertimeDialogListener;
import app.oa.listener.AttendancePermissionItemListener;
import app.oa.listener.AttendanceReplaceSignDialogListener;
import app.oa.listener.AttendanceResultCallback;
import app.oa.listener.AttendanceRuleDialogListener;
import app.oa.listener.AttendanceRuleObserver;
import app.oa.listener.AttendanceSignCallback;
import app.oa.listener.AttendanceSignDialogListener;
import app.oa.listener.AttendanceSuccessClickListener;
import app.oa.listener.AttendanceSupplementCallback;
import app.oa.listener.AttendanceTimerConsumer;
import app.oa.listener.AttendanceTouchBlocker;
import app.oa.listener.AttendanceTouchBlocker2;
import app.oa.listener.AttendanceUnreadCallback;
import app.oa.listener.AttendanceUpdateSignListener;
import app.oa.listener.OvertimeTicker;
import app.util2.AppUtils;
import app.util.DateUtils;
import app.util.PrefsHelper;
import app.base.core.util.analytics.EventTracker;
import logging.Logger;
import app.home.popup.ActionSheetDialog;
import app.home.popup.CustomDialog;
import app.prefs.LoginPrefs;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考勤打卡
 */
public class AttendanceActivityV2 extends BaseActivity implements AMapLocationListener, View.OnClickListener {
    public static Logger logger = Logger.getLogger(AttendanceActivityV2.class);
    public ImageView          ivLeft;
    public ImageView typeImg;
    public LinearLayout llTypeImg;
    public RelativeLayout     btRight;
    public RelativeLayout     btRight2;
    public TextView           titleTxt;
    public TextView           tv_unread_text;
    public RecyclerView       rv_record;
    public TextView           tv_sign;//考勤打卡
    public TextView           tv_see_map;//查看地图
    public LinearLayout       ll_bottom;
    public ImageView          iv_location_state;
    public TextView           tv_location_dec;
    public TextView           tv_relocation;//重新定位
    public RelativeLayout     guide;//引导页
    public RelativeLayout     guide1;//引导页
    public TextView           tv_i_know; //我知道了
    public TextView           tv_i_know1;//我知道了
    public MyAttendTitleTipView myDrawerView;

    public AttendMenuPopup titlePopup;

    /**
     * Time of the last accepted tap in milliseconds, shared by the sign button and the
     * punch-record button so that a second tap within 500 ms on either is ignored.
     */
    public long lastClickTime;
    public AMapLocationClient     mLocationClient   = null;
    public AMapLocationClientOption mLocationOption = null;
    public GeocodeSearch geocodeSearch;
    /**
     * Wi-Fi sites from the rule; onLocationChanged compares each site's MAC address against the
     * connected BSSID prefix.
     */
    public List<AttendanceSite>  wifiList           = new ArrayList<AttendanceSite>(); // 所有wifi信息
    /**
     * GPS sites from the rule; each one holds latitude and longitude strings that are parsed to
     * doubles for the distance check.
     */
    public List<AttendanceSite>  locationList       = new ArrayList<AttendanceSite>(); // 所有位置信息
    public Activity activity;
    public AttendanceRecordAdapter adapter;

    public UserInfo.UserBean         userBean;
    /**
     * The one running per-second countdown; init2TimeClock and init4TimeClock dispose it before
     * replacing it, and onDestroy disposes it, so at most one ticker runs at a time.
     */
    public io.reactivex.disposables.Disposable disposable;
    /**
     * Scheduled time sent with a normal sign; handleDutyType copies it from the start or end of
     * the rule detail that matches dutyType.
     */
    public String                    standTime = "";//考勤时间（上班/下班）:HH:mm
    /**
     * Positive values mean an on-duty sign and negative values an off-duty sign, which is how
     * initBottom picks the button style; the magnitude gives the shift pair (1 or 2), and 3 means
     * all signs are done.
     */
    public int                       dutyType = 0;//根据规则{上班1 下班-1 上班2 下班-2 完成3}
    /**
     * Date the rule was loaded for, kept from the last getAttendanceRule call and sent with every
     * sign request; the early-leave warning is only shown when it is empty.
     */
    public String                    signDate;
    public boolean                   isCheckLocate;

    public final int SIGN_IN            = 2;//规则考勤提交
    public final int OFFSET_IN          = 3;//异常考勤提交
    public final int REFRESH_IN         = 4;//刷新重新提交
    public final int FIRST_ON_DUTY      = 1;//一次上班
    public final int FIRST_OFF_DUTY     = -1;//一次下班
    public final int SECOND_ON_DUTY     = 2;//二次上班
    public final int SECOND_OFF_DUTY    = -2;//二次下班
    public final int COMPLETE           = 3;//考勤完成
    public final int REQUSET_CODE_PERMISSON = 1003;//定位权限
    public final int REQUEST_CODE_CAMERA    = 1004;//相机权限

    public SignSuccessDialog       successDialog;
    public AttendanceRule          rule;//考勤规则
    /**
     * Set when location permission is granted; onLocationChanged uses it to show the
     * location-permission dialog once on error code 12 and then clears it.
     */
    public boolean isLocationPermission;
    public ActionSheetDialog bottomListPopupWindow;
    /**
     * Chosen by readySign and read by selectSign once a photo or device check has finished, so it
     * must be set before those asynchronous steps start.
     */
    public SignStatus currSignStatus = SignStatus.normal_sign;

    public List<AttendantRecordBean> records = new ArrayList<>();

    /**
     * isRefreshRules is cleared before opening the camera so that returning from it does not
     * reload the rule in onResume; onResume sets it back to true straight after.
     */
    public boolean isFirstInit = true;
    public boolean isRefreshRules=true;

    /**
     * Replaced on each location fix with either the matched Wi-Fi site or the GPS address and
     * coordinates, and passed to every sign request.
     */
    public AttendanceSite nowLocation;//当前定位位置
    public LocationState  locationState;
    public long refreshUpNow = 0;
    /**
     * Current time in milliseconds, compared with the rule's millisecond timestamps in analyseTime
     * and onPerssiomSignIn.
     */
    public long       now;


    /**
     * Registered in onCreate for screen on and off; only screen-off acts, closing the page if the
     * activity is still alive, so the screen is not left open across a lock.
     */
    public final BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 锁屏时关闭页面
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (AttendanceActivityV2.this.activity != null && !AttendanceActivityV2.this.activity.isDestroyed() && !AttendanceActivityV2.this.activity.isFinishing()) {
                    finish();
                }
            }
        }
    };
    /**
     * Computed off-duty time for the first [0] and second [1] shift pair, filled by getOffTime and
     * read by onPerssiomSignIn to warn about leaving early; 0 means not yet computed.
     */
    public long[] offTime = {0, 0};

    /**
     * 获取当前连接WiFi的BSSID前缀
     */
    public String getConnectWifiSsid() {
        // Returns the first 11 characters of the BSSID, lowercased; for the usual 17-character
        // colon form that is the first four octets, so it prefix-matches site MAC addresses. Any
        // failure, a disconnected Wi-Fi network, a missing Wi-Fi manager or a BSSID shorter than
        // 12 characters gives null.
        String strSsid = null;
        try {
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo.isConnected()) {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager != null) {
                    WifiInfo info = wifiManager.getConnectionInfo();
                    if (info != null && !AppUtils.isEmpty(info.getBSSID()) && info.getBSSID().length() >= 12) {
                        strSsid = info.getBSSID().substring(0, 11);
                    }
                    // An all-zero prefix is discarded, so the caller treats it the same as having
                    // no Wi-Fi.
                    if ("00:00:00:00".equals(strSsid))
                        strSsid = null;
                    return strSsid != null ? strSsid.toLowerCase() : null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 请求规则接口
     */
    public void getAttendanceRule(boolean isShow, String date) {
        // The date is stored before the request so that sign calls use the same date as the rule
        // that is being loaded; AttendanceRuleObserver gets the date and the show flag to handle
        // the reply.
        this.signDate = date;
        HttpClientFactory.getInstance()
                .createOaService(true, AttendanceActivityV2.this)
                .queryAttendanceRule(userBean.getEmployeeId(), userBean.getDefCompanyId(), date)
                .observeOn(MainThreadScheduler.get())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new AttendanceErrorConsumer(AttendanceActivityV2.this))
                .subscribe(new BaseObserver(AttendanceActivityV2.this,loddingProgress,new AttendanceRuleObserver(AttendanceActivityV2.this,date,isShow)));
    }

    private void initLoc() {
        // Continuous high-accuracy location every 10 seconds, with address lookup and active Wi-Fi
        // scans; mock locations are disabled. Each fix lands in onLocationChanged because this
        // activity is the listener.
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//高精度定位模式
        mLocationOption.setNeedAddress(true);//逆地址解析
        mLocationOption.setOnceLocation(false);//否单次定位
        mLocationOption.setWifiActiveScan(true);//WiFi主动扫描
        mLocationOption.setMockEnable(false);//是否允许模拟定位
        mLocationOption.setInterval(10 * 1000);//间隔
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();//启动定位
    }

    @Override
    public void onLocationChanged(final AMapLocation aMapLocation) {
        // A Wi-Fi match is checked first and wins outright: on a prefix match the state becomes
        // IN_RANGE, the UI is updated and the GPS check is skipped. Each site that does not match
        // sets OUT_RANGE, so with no match the state is OUT_RANGE before the GPS check runs.
        String wiFiSsid = getConnectWifiSsid();
        if (wiFiSsid != null) {
            for (AttendanceSite site : wifiList) {
                if ((site.getMacAddress()).startsWith(wiFiSsid)) {
                    nowLocation = new AttendanceSite(site.getMacAddress(), site.getWifiName());
                    locationState = LocationState.IN_RANGE;
                    initLocationState();
                    return;
                } else {
                    locationState = LocationState.OUT_RANGE;
                }
            }
        }

        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {//定位成功
                logger.debug("onLocationChanged");

                // nowLocation is rebuilt from the same fix for every site, so after the loop it
                // always holds the device's own address and coordinates. With an empty site list
                // the loop body never runs and the state left by the Wi-Fi check or the previous
                // fix stays.
                for (AttendanceSite site : locationList) {
                    nowLocation = new AttendanceSite(aMapLocation.getAddress(),
                            String.format("%.8f", aMapLocation.getLongitude()),
                            String.format("%.8f", aMapLocation.getLatitude()));//定位设置位置
                    if (!TextUtils.isEmpty(nowLocation.getcLatitude()) && !TextUtils.isEmpty(nowLocation.getcLongitude())) {
                        LatLng latLngNow = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());//定位点
                        LatLng latLngSave = new LatLng(Double.parseDouble(site.getcLatitude()), Double.parseDouble(site.getcLongitude()));//规则点
                        int range = (int) AMapUtils.calculateLineDistance(latLngNow, latLngSave);//规则点与定位点之间的距离
                        // Tolerance widens the rule's range: a range above 100 gets 50 added,
                        // anything else gets 100. For example a range of 80 allows 180 metres and
                        // a range of 300 allows 350, and the fix is in range when the
                        // straight-line distance is at or below that.
                        int iAttendanceRange=Integer.valueOf(rule.getiAttendanceRange());
                        if (iAttendanceRange>100){//大于100，+50
                            iAttendanceRange +=50;
                        }else{//否则+100
                            iAttendanceRange +=100;
                        }
                        if (range <= iAttendanceRange) {
                            locationState = LocationState.IN_RANGE;
                            // The reverse geocode answers asynchronously, so the check right after
                            // it still sees an empty address and fills in the rule's site name for
                            // now; the first site in range ends the loop.
                            if (AppUtils.isEmpty(nowLocation.getAttendanceSite().trim())) {
                                getFromLocation(aMapLocation, site.getAttendanceSite());
                            }
                            if (AppUtils.isEmpty(nowLocation.getAttendanceSite().trim())) {
                                nowLocation.setAttendanceSite(site.getAttendanceSite());
                            }
                            break;
                        } else {
                            locationState = LocationState.OUT_RANGE;
                        }
                    } else {
                        locationState = LocationState.ERROR;
                        initLocationState();
                    }
                }
            } else {
            	// Error code 12 is handled only while isLocationPermission is set, and the flag is
            	// cleared so the dialog appears once per grant rather than on every 10-second
            	// failure.
            	if (isLocationPermission && aMapLocation.getErrorCode() == 12) {
            		PermissionUtils.showLocationDialog(this, false);
            		isLocationPermission = false;
            	}
            	
                locationState = LocationState.ERROR;
            }
        } else {
            locationState = LocationState.ERROR;
        }
        // Reached after the GPS pass and on every error, so the label and icon always reflect the
        // last state set above.
        initLocationState();
    }

    /**
     * 根据定位相关数据进行逆地理编码的查询
     */
    private void getFromLocation(AMapLocation aMapLocation, String site) {
        // The search object and its listener are created once and keep the site name from the
        // first call; later calls reuse that listener even if a different site is passed.
        if (geocodeSearch == null) {
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(new AttendanceGeocodeListener(this, site));
        }
        LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        // Searches within 500 metres of the fix, using the map library's own coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }




    private void goReplaceSign(String path) {
        // The make-up sign uses the duty type and scheduled time of the record the adapter has
        // selected, not the activity's dutyType or standTime.
        OaRequests.signInOut(this, nowLocation, rule, records.get(adapter.position).getcDutyType(),
                records.get(adapter.position).getDtTime(), signDate, path, new AttendanceSupplementCallback(this));
    }


    /**
     * 考勤打卡
     */
    private void goSign(String path) {
        // Relies on dutyType and standTime having been set by analyseTime and handleDutyType for
        // the loaded rule.
        OaRequests.signInOut(this, nowLocation, rule, dutyType, standTime, signDate, path, new AttendanceSignCallback(this));
    }

    /**
     * 重新定位
     */
    public final void relocation() {
        // The state and UI change to LOCATIONING before the client restarts, and onClick ignores
        // the relocate button in that state, so the user cannot trigger overlapping restarts.
        locationState = LocationState.LOCATIONING;
        initLocationState();
        if (mLocationClient.isStarted()) {
            mLocationClient.stopLocation();
        }
        mLocationClient.startLocation();
    }

    private void initLocationState() {
        switch (locationState) {
            case ERROR:
                tv_location_dec.setText("获取位置失败");
                iv_location_state.setImageResource(R.mipmap.sign_error);
                break;
            case IN_RANGE:
                tv_location_dec.setText("已进入考勤范围");
                iv_location_state.setImageResource(R.mipmap.sign_yes);
                break;
            case OUT_RANGE:
                tv_location_dec.setText("未进入考勤范围");
                iv_location_state.setImageResource(R.mipmap.sign_no);
                break;
            case LOCATIONING:
                tv_location_dec.setText("定位中...");
                iv_location_state.setImageResource(R.mipmap.sign_no);
                break;
        }
    }

    private void getUnAttendanceCount() {

        // The reply goes to AttendanceUnreadCallback; the progress dialog argument is null, so
        // this request runs without one.
        HttpClientFactory.getInstance().createOaService(true)
                .queryUnAttendanceCount(userBean.getDefCompanyId(), userBean.getEmployeeId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(activity, null, new AttendanceUnreadCallback(this)));

    }


    /**
     * 分析上下班的顺序
     */
    public final void analyseTime() {
        // Type 0 rules have one on/off pair and other types have two. When cIsWorking is "0", only
        // the number of existing records decides the next sign and the countdown targets
        // getNextTimeStamp0; otherwise the current time is compared with the rule's start, middle
        // and end timestamps.
        if (rule.getType() == 0) {//只显示考勤一次
            if ("0".equals(rule.getcIsWorking())) {
                if (records.size() == 0) {
                    dutyType = FIRST_ON_DUTY;
                }else{
                    dutyType = FIRST_OFF_DUTY;
                }
                init2TimeClock(rule.getNextTimeStamp0());
            } else {
                RuleDetaile ruleDetaile0 = rule.getRuleDetailes().get(0);
                // Sign-in is only offered before the pair's middle time with no records; anything
                // later, or any existing record, means sign-out, whose flexible off-duty time is
                // worked out first.
                if (now < ruleDetaile0.getMiddletTimeStamp() && records.size() == 0) {
                    dutyType = FIRST_ON_DUTY;
                } else {
                    getOffTime(ruleDetaile0.getStartTimeStamp(), ruleDetaile0.getEndtTimeStamp(), rule.getRuleDetailes().get(0).getFlextime(), 0);
                    dutyType = FIRST_OFF_DUTY;
                }
                init2TimeClock(ruleDetaile0.getMiddletTimeStamp());
            }
        } else {
            if ("0".equals(rule.getcIsWorking())) {
                // With four or more records none of the cases match and dutyType keeps its
                // previous value.
                int size = records.size();
                switch (size) {
                    case 0:
                        dutyType = FIRST_ON_DUTY;
                        break;
                    case 1:
                        dutyType = FIRST_OFF_DUTY;
                        break;
                    case 2:
                        dutyType = SECOND_ON_DUTY;
                        break;
                    case 3:
                        dutyType = SECOND_OFF_DUTY;
                        break;
                }
                init2TimeClock(rule.getNextTimeStamp0());
            } else {
                RuleDetaile ruleDetaile0 = rule.getRuleDetailes().get(0);
                RuleDetaile ruleDetaile1 = rule.getRuleDetailes().get(1);
                // Example: now is after the first pair's middle time but before the second pair's
                // start, with one record, so the second condition picks FIRST_OFF_DUTY. With two
                // records in that same period, the third condition picks SECOND_ON_DUTY. Anything
                // past the second pair's middle time falls through to SECOND_OFF_DUTY.
                if (now < ruleDetaile0.getMiddletTimeStamp() && records.size() == 0) {//上班
                    dutyType = FIRST_ON_DUTY;
                } else if ((now < ruleDetaile0.getMiddletTimeStamp() && records.size() == 1) || (now < ruleDetaile1.getStartTimeStamp() && now >= ruleDetaile0.getMiddletTimeStamp() && records.size() <= 1)) {
                    dutyType = FIRST_OFF_DUTY;
                    getOffTime(ruleDetaile0.getStartTimeStamp(), ruleDetaile0.getEndtTimeStamp(), rule.getRuleDetailes().get(0).getFlextime(), 0);
                } else if ((now < ruleDetaile1.getStartTimeStamp() && records.size() == 2) || (now < ruleDetaile1.getMiddletTimeStamp() && now >= ruleDetaile1.getStartTimeStamp() && records.size() <= 2)) {
                    dutyType = SECOND_ON_DUTY;
                } else {
                    dutyType = SECOND_OFF_DUTY;
                    getOffTime(ruleDetaile1.getStartTimeStamp(), ruleDetaile1.getEndtTimeStamp(), rule.getRuleDetailes().get(1).getFlextime(), 1);
                }
                init4TimeClock(ruleDetaile0.getMiddletTimeStamp(), ruleDetaile1.getMiddletTimeStamp());
            }
        }
    }

    /**
     * 计算弹性工时
     */
    private long getOffTime(long startTime, long endTime, String flexTime, int index) {
        // Flexible off-duty time: a late first check-in shifts the end time by the amount it was
        // late, up to flexTime minutes. Example with start 09:00 and flexTime "30": a check-in at
        // 09:20 is 20 minutes late, which is within 30, so off-duty is end plus 20 minutes; at
        // 09:45 it is 45 minutes late, so the shift is capped at end plus 30 minutes.
        long firstCheckInTime = 0;
        if (index == 0) {
            if (records.size() != 0) {
                // Record 0 holds the first pair's check-in and record 2 the second pair's; the
                // rule date and the HH:mm time are joined with ":00" seconds before parsing.
                firstCheckInTime = DateUtils.parseDateTime(String.format("%s %s:00", rule.getDate(), records.get(0).getDtAttendanceTime()));
            }
        } else {
            if (records.size() > 2) {
                firstCheckInTime = DateUtils.parseDateTime(String.format("%s %s:00", rule.getDate(), records.get(2).getDtAttendanceTime()));
            }
        }
        long elasticTime = firstCheckInTime - startTime;//计算弹性工时（上班）
        if (!flexTime.isEmpty() && !"0".equals(flexTime)) {
            // With no check-in firstCheckInTime stays 0, so the difference is negative and the
            // plain end time is used. The same happens for an on-time or early check-in, or one
            // more than two hours (7,200,000 ms) late.
            if (elasticTime < 0 || elasticTime == 0 || elasticTime > 7200000) {//不在0~2小时之内，取默认下班时间
                offTime[index] = endTime;
            } else {
                if (elasticTime <= Integer.parseInt(flexTime) * 60 * 1000 && firstCheckInTime != 0) {
                    offTime[index] = endTime + elasticTime;
                } else {
                    offTime[index] = endTime + Integer.parseInt(flexTime) * 60 * 1000;
                }
            }
        } else {
            offTime[index] = endTime;
        }
        return offTime[index] != 0 ? offTime[index] : endTime;
    }

    /**
     * 4次打卡初始化
     */
    private void init4TimeClock(long upTime, long downTime) {
        // The drop-down arrow is hidden for two-pair rules, and onClick only opens the date drawer
        // while that arrow is visible.
        typeImg.setVisibility(View.GONE);
        if (disposable != null) {
            disposable.dispose();
        }
        // Ticks once a second on the main thread and drops ticks if the consumer lags;
        // OvertimeTicker gets both middle timestamps.
        disposable = io.reactivex.Flowable.interval(1L, TimeUnit.SECONDS).onBackpressureDrop()
                .observeOn(MainThreadScheduler.get()).subscribe(
                        new OvertimeTicker(this, upTime, downTime));
    }

    /**
     * 2次打卡初始化
     */
    public final void init2TimeClock(long time) {
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = io.reactivex.Flowable.interval(1L, TimeUnit.SECONDS).onBackpressureDrop()
                .observeOn(MainThreadScheduler.get())
                .subscribe(new AttendanceTimerConsumer(this, time));
    }
    private String getImageIds(List<TImageFileBean> images) {
        // Joins image ids with a comma after every one, so ids 5 and 7 give "5,7," and an empty
        // list gives "".
        String ids = "";
        if (!images.isEmpty()) {//多张图片
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < images.size(); i++) {
                stringBuilder.append(images.get(i).getId()).append(",");
            }
            ids = stringBuilder.toString();
        }
        return ids;
    }

    /**
     * 更新打卡记录
     */
    private void updateSign(String path) {
        // Updates the selected record and sends its current image ids with the new photo path,
        // together with the logged-in employee and the current location.
        String imageIds = getImageIds(records.get(adapter.position).getImageFiles());
        Activity context = mContext;
        OaRequests.punchAttendance(context, new EmployeeInfoBean(LoginPrefs.getCurrentUser(context)),
                records.get(adapter.position), rule, nowLocation, signDate, path, imageIds, new AttendanceResultCallback(this));
    }

    /**
     * 申请定位权限
     */

    public final void permissionGrant() {
        // Asks for fine location plus both storage permissions under one request code; only a full
        // grant reaches onLocationGrant, which restarts location.
        PermissionRequester requester = PermissionRequester.with(this);
        requester.setRequestCode(REQUSET_CODE_PERMISSON);
        requester.setRationaleTitle("授权说明");
        requester.setRationaleMessage("为实现公司考勤打卡功能，需要获取您的位置权限以及唯一设备标识符，请点击下一步进行授权。");
        requester.setShowSettingsDialog(true);
        requester.setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        requester.request();
    }
    @PermissionGranted(requestCode = REQUSET_CODE_PERMISSON)
    public void onLocationGrant(){
        isLocationPermission = true;
        relocation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // Code 14 is the camera screen opened in onCameraGrant. Any OK result that carries
            // data returns here without calling super, whatever the request code.
            if (requestCode == 14) {
                String path = data.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    selectSign(path);
                } else {
                    show(this, "获取失败,请重新尝试！");
                }
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 按打卡类型提交
     */

    private void selectSign(String path) {
        // Dispatches on the status that readySign stored before the photo or device check, so the
        // request matches the action the user started.
        switch (currSignStatus) {
            case normal_sign://正常打卡
                goSign(path);
                break;
            case replace_sign://补签
                goReplaceSign(path);
                break;
            case update_sign://更新打卡
                updateSign(path);
                break;
        }
    }
    @PermissionGranted(requestCode = REQUEST_CODE_CAMERA)
    public void onCameraGrant(){
        // Stops the onResume that follows the camera from reloading the rule, which would
        // recompute the state the pending sign depends on.
        isRefreshRules=false;
        startActivityForResult(ChatCameraActivity.newIntent(AttendanceActivityV2.this, 4),14);

    }
    @PermissionGranted(requestCode = SIGN_IN)
    public void onPerssiomSignIn(){
        if (locationState == LocationState.IN_RANGE) {
            // On a two-pair working day, between the end of the first pair and the start of the
            // second, a first record with no id means the morning sign-in was missed, so the user
            // picks which sign to make now.
            if ("1".equals(rule.getcIsWorking()) && rule.getType() == 1 && now > rule.getRuleDetailes().get(0).getEndtTimeStamp() && now < rule.getRuleDetailes().get(1).getStartTimeStamp() && TextUtils.isEmpty(records.get(0).getcId())) {
                chooseDutyType();
            } else if (((dutyType == FIRST_OFF_DUTY && now < offTime[0]) || (dutyType == SECOND_OFF_DUTY && now < offTime[1])) && AppUtils.isEmpty(signDate)) {
                CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
                customBuilder.setMessage("现在打卡属于早退");
                customBuilder.setPositiveButton("继续", new AttendanceSignDialogListener(this));
                customBuilder.setNegativeButton("取消", null);
                customBuilder.createSimple().show();
            } else {
                readySign(SignStatus.normal_sign);
            }
        } else if (locationState == LocationState.OUT_RANGE) {
            show(AttendanceActivityV2.this, "您未在考勤范围内,不可进行打卡操作!");
        } else if (locationState == LocationState.LOCATIONING) {
            show(AttendanceActivityV2.this, "正在定位中,请耐心等待!");
        } else if (locationState == LocationState.ERROR) {
            show(AttendanceActivityV2.this, "定位失败,请重新定位!");
        }
    }
    public final void showSignSucess(String text, int color) {
        // The dialog is dismissed by AttendanceHideProgressTask after 3 seconds, posted on the
        // base activity's handler.
        successDialog = new SignSuccessDialog(AttendanceActivityV2.this, null, new AttendanceSuccessClickListener(AttendanceActivityV2.this));
        successDialog.setMainText(text);
        successDialog.setContentBackground(color);
        successDialog.show();
        mHandler.postDelayed(new AttendanceHideProgressTask(this), 3000);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_4_attendance);
        EventTracker builder = EventTracker.Builder.create();
        builder.withUserParams();
        builder.recordEventByResId(R.string.oa_visit_oa);
        // Screen-on is registered as well, but the receiver only acts on screen-off.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        //注册广播
        registerReceiver(mBatInfoReceiver, filter);
        activity = this;
        ivLeft = findViewById(R.id.ivLeft);
        typeImg = findViewById(R.id.type_img);
        llTypeImg = findViewById(R.id.ll_type_img);
        btRight = findViewById(R.id.btRight);
        btRight2 = findViewById(R.id.btRight2);
        titleTxt = findViewById(R.id.tvTitle);
        tv_unread_text =  findViewById(R.id.unread_text);
        rv_record = findViewById(R.id.record);
        tv_sign = findViewById(R.id.sign);
        tv_see_map = findViewById(R.id.see_map);
        ll_bottom = findViewById(R.id.bottom);
        iv_location_state = findViewById(R.id.location_state);
        tv_location_dec = findViewById(R.id.location_dec);
        tv_relocation = findViewById(R.id.relocation);
        guide = findViewById(R.id.guide);
        guide1 = findViewById(R.id.guide1);
        tv_i_know = findViewById(R.id.task_i_know);
        tv_i_know1 = findViewById(R.id.task_i_know1);
        myDrawerView = findViewById(R.id.my_drawer_view);

        tv_sign.setOnClickListener(this);
        tv_see_map.setOnClickListener(this);
        tv_relocation.setOnClickListener(this);
        tv_i_know.setOnClickListener(this);
        tv_i_know1.setOnClickListener(this);
        ivLeft.setOnClickListener(this);
        btRight.setOnClickListener(this);
        btRight2.setOnClickListener(this);
        llTypeImg.setOnClickListener(this);
        adapter = new AttendanceRecordAdapter(this, records);
        // Starts in LOCATIONING so that sign attempts before the first fix get the "please wait"
        // message, and so relocation is blocked until a fix arrives.
        locationState = LocationState.LOCATIONING;//正在定位中
        userBean = LoginPrefs.getCurrentUser(this);
        myDrawerView.setOnSelectListener(new AttendanceDateChangeListener(this));
        myDrawerView.setOnClickHideListener(new AttendanceDrawerCloseCallback(this));
        rv_record.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_record.setAdapter(adapter);
        // Location starts once the views and the state are ready, because the first callback
        // updates tv_location_dec and iv_location_state.
        initLoc();
    }

    @Override
    public void onStart() {
        super.onStart();
        logger.debug("onStart");
        // EventBus registration is paired with onStop; the handlers below are sticky, so events
        // posted while the page was stopped are delivered on the next register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        logger.debug("onStop");
        // Location stops when the page is hidden; restarting it requires relocation.
        if (mLocationClient.isStarted()) {
            mLocationClient.stopLocation();// 停止定位
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering is wrapped in a try block because Android throws IllegalArgumentException
        // if the receiver is not registered.
        if (mBatInfoReceiver != null) {
            try {
                unregisterReceiver(mBatInfoReceiver);
            } catch (Exception e) {
                logger.logException(e);
            }
        }

        // Cancels the network calls tied to this activity so their callbacks do not touch
        // destroyed views.
        HttpClientFactory.getInstance().disposeAll(this);

        if (mLocationClient != null) {
            if (mLocationClient.isStarted()) {
                mLocationClient.stopLocation();// 停止定位
            }
            mLocationClient.onDestroy();
        }
        if (geocodeSearch != null) {
            // The listener is detached before the reference is dropped so that a pending
            // reverse-geocode answer does not call back into this activity.
            geocodeSearch.setOnGeocodeSearchListener(null);
            geocodeSearch = null;
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true, priority = 1)
    public void onAddEvent(StatusMessage messageEvent) {
        // The sticky event is removed so it is handled only once. The first record whose duty type
        // equals the event code is marked pending approval and gets the form id from the event
        // text.
        EventBus.getDefault().removeStickyEvent(messageEvent);
        if (messageEvent.flag) {
          for (AttendantRecordBean record:records){
              if (messageEvent.getCode()==record.getcDutyType()){
                  record.setAbnormalState("待审批");
                  record.setcFormId(messageEvent.getText());
                  break;
              }
          }
          adapter.notifyDataSetChanged();
        }
    }
    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true, priority = 1)
    public void onCancleEvent(FlagResult messageEvent) {
        EventBus.getDefault().removeStickyEvent(messageEvent);
        // Only code 9 counts as a cancellation; the record holding the cancelled form id has its
        // pending state and form id cleared.
        if (messageEvent.flag&&messageEvent.code == 9) {
            for (AttendantRecordBean record:records){
                if (messageEvent.getText().equals(record.getcFormId())){
                    record.setAbnormalState("");
                    record.setcFormId("");
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                this.onBackPressed();
                break;
            case R.id.ll_type_img:
                if (typeImg.getVisibility()==View.VISIBLE) {
                    if (myDrawerView.showing) {
                        typeImg.setImageResource(R.mipmap.attend_down);
                        myDrawerView.hide();
                    } else {
                        typeImg.setImageResource(R.mipmap.attend_up);
                        myDrawerView.show();
                    }
                }
                break;
            case R.id.btRight:
                if(rule != null){
                    // The menu and the punch-record screen need a loaded rule, so taps before the
                    // rule arrives are ignored.
                    titlePopup.showAnchored(v);
                }
                break;
            case R.id.btRight2:
                if (rule != null) {
                    long nowInMillis = System.currentTimeMillis();
                    // A tap within 500 ms of the last accepted tap is dropped, and because the
                    // sign button shares lastClickTime, a quick tap on both buttons opens only
                    // one.
                    if (nowInMillis - lastClickTime > 500) {
                        Activity context=AttendanceActivityV2.this;
                        startActivity(PunchRecordActivity.createIntent(context, rule, new EmployeeInfoBean(LoginPrefs.getCurrentUser(context)), DateUtils.formatTime(rule.getNowTimeStamp(), "yyyyMM")));
                        lastClickTime = nowInMillis;
                    }
                }
                break;
            case R.id.sign:
                long nowInMillis = System.currentTimeMillis();
                if (nowInMillis - lastClickTime > 500) {
                    lastClickTime = nowInMillis;
                    onPerssiomSignIn();
                }
                break;
            case R.id.see_map:
                startActivity(MapActivity.createIntent(AttendanceActivityV2.this, null));
                break;
            case R.id.relocation:
                if (locationState != LocationState.LOCATIONING) {//定位中不能重新定位
                    // Goes through the permission request; a grant calls onLocationGrant, which
                    // does the actual relocation.
                    permissionGrant();
                }
                break;
            case R.id.task_i_know://第一段
                guide.setVisibility(View.GONE);
                break;
            case R.id.task_i_know1://第二段
                guide1.setVisibility(View.GONE);
                // The guides are a two-step sequence: dismissing guide1 reveals guide, and
                // dismissing guide ends the sequence.
                guide.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isRefreshRules){
            // Reloads today's rule each time the page is shown, except once right after the camera
            // returns. The unread count is always refreshed.
            getAttendanceRule(true, null);
        }
        isRefreshRules=true;
        getUnAttendanceCount();
    }
    public void hideProgress(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            // The dialog's context is unwrapped to its base activity, and the dialog is only
            // dismissed while that activity is neither finishing nor destroyed, so a window that
            // no longer exists is not touched.
            Context ctx = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (ctx instanceof Activity) {
                if (!((Activity) ctx).isFinishing() && !((Activity) ctx).isDestroyed()) {
                    dialog.onWindowFocusChanged(false);
                    dialog.dismiss();
                }
            } else {
                dialog.dismiss();
            }
        }
    }

    private void initBottom() {
        // Any positive dutyType shows the on-duty style and any other value the off-duty style.
        // All three buttons are made clickable again because handleDutyType disables them on
        // COMPLETE.
        if (dutyType >0) {
            tv_sign.setText("上班");
            tv_sign.setBackgroundResource(R.mipmap.oa_work);
            ll_bottom.setBackgroundColor(Color.parseColor("#FEF9F3"));
        } else {
            tv_sign.setText("下班");
            tv_sign.setBackgroundResource(R.mipmap.oa_offduty);
            ll_bottom.setBackgroundColor(Color.parseColor("#F3FAFD"));
        }
        ll_bottom.setAlpha(1f);
        tv_see_map.setClickable(true);
        tv_sign.setClickable(true);
        tv_relocation.setClickable(true);
    }

    /**
     * 选择上班打卡还是下班打卡
     */
    private void chooseDutyType() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("亲，由于上班未打卡，请选择现在的打卡班次!");
        // "Off duty" is the positive button and "On duty" the negative one; each is handled by its
        // own listener class.
        builder.setPositiveButton("下班", new AttendanceRuleDialogListener(this));
        builder.setNegativeButton("上班", new AttendanceOvertimeDialogListener(this));
        builder.createSimple().show();
    }

    /**
     * 请求打卡
     */
    public final void readySign(SignStatus status) {
        currSignStatus = status;
        // Camera setting 1 requires a photo, setting 2 a device or company check, and any other
        // value signs straight away without a photo. Cases 1 and 2 return, and
        // AttendanceDeviceCallback or the camera result continue the flow later.
        switch (rule.getCameraSetting()) {
            case 1://开启拍照打卡
                // The first time only, an action sheet explains the photo rule before asking for
                // permission; after that the camera permission is requested directly, and a grant
                // calls onCameraGrant.
                if (LoginPrefs.consumeFirstTpAttendance(this)) {
                    takePhotosPop("公司已开启拍照考勤打卡功能","公司已开启拍照考勤打卡功能，需要获取您的相机/摄像头权限，请点击下一步进行授权。");
                } else {
                    PermissionRequester requester = PermissionRequester.with(this);
                    requester.setRationaleTitle("授权说明");
                    requester.setRationaleMessage("公司已开启拍照考勤打卡功能，需要获取您的相机/摄像头权限，请点击下一步进行授权。");
                    requester.setPermissions(Manifest.permission.CAMERA);
                    requester.setRequestCode(REQUEST_CODE_CAMERA);
                    requester.request();

                }
                return;
            case 2:
                // For an update the selected record's id is sent; for any other status an empty id
                // is sent.
                OaRequests.checkEmployeeCompany(this,
                        currSignStatus == SignStatus.update_sign?records.get(adapter.position).getcId():"", new AttendanceDeviceCallback(this));

                return;
        }
        selectSign();
    }

    /**
     * 指引页逻辑
     */
    public final void goDaoHang() {
        PrefsHelper helper = new PrefsHelper(this, "oa_attendance_guide");
        // The guide is shown only while the "isFirst" preference is false and is marked as seen at
        // once. Type 0 starts at guide1 and type 1 at guide; the touch blockers keep taps from
        // reaching the screen underneath.
        if (!helper.getBoolean("isFirst")) {
            if (rule.getType() == 0) {
                guide.setVisibility(View.GONE);
                guide1.setVisibility(View.VISIBLE);
            } else if (rule.getType() == 1) {
                guide.setVisibility(View.VISIBLE);
                guide1.setVisibility(View.GONE);
            }
            guide.setOnTouchListener(new AttendanceTouchBlocker(this));
            guide1.setOnTouchListener(new AttendanceTouchBlocker2(this));
            helper.putBoolean("isFirst", true);
        } else {
            guide.setVisibility(View.GONE);
            guide1.setVisibility(View.GONE);
        }
    }



    /**
     * 给打卡记录添加有效数据
     */
    public final void fillData() {
        // Pads the records to one slot per sign: 2 slots for type 0 and 4 for other types. The
        // third argument is -1 for a slot whose time has already passed given dutyType, and 0
        // otherwise, so dutyType must already match the current records. Example: a two-pair rule
        // with no records and dutyType SECOND_ON_DUTY gets four slots marked -1, -1, 0, 0.
        if (rule.getType() == 0) {//只显示考勤一次
            switch (records.size()) {
                case 0:
                    records.add(new AttendantRecordBean(1, rule.getRuleDetailes().get(0).getStart(), dutyType == FIRST_OFF_DUTY ? -1 : 0));
                    records.add(new AttendantRecordBean(-1, rule.getRuleDetailes().get(0).getEnd(), 0));
                    break;
                case 1:
                    records.add(new AttendantRecordBean(-1, rule.getRuleDetailes().get(0).getEnd(), 0));
                    break;
            }
        } else {
            switch (records.size()) {
                case 0:
                    if (dutyType == FIRST_ON_DUTY) {//一次上班
                        records.add(new AttendantRecordBean(1, rule.getRuleDetailes().get(0).getStart(), 0));
                        records.add(new AttendantRecordBean(-1, rule.getRuleDetailes().get(0).getEnd(), 0));
                        records.add(new AttendantRecordBean(2, rule.getRuleDetailes().get(1).getStart(), 0));
                    } else if (dutyType == FIRST_OFF_DUTY) {//一次下班
                        records.add(new AttendantRecordBean(1, rule.getRuleDetailes().get(0).getStart(), -1));
                        records.add(new AttendantRecordBean(-1, rule.getRuleDetailes().get(0).getEnd(), 0));
                        records.add(new AttendantRecordBean(2, rule.getRuleDetailes().get(1).getStart(), 0));
                    } else if (dutyType == SECOND_ON_DUTY) {//二次上班
                        records.add(new AttendantRecordBean(1, rule.getRuleDetailes().get(0).getStart(), -1));
                        records.add(new AttendantRecordBean(-1, rule.getRuleDetailes().get(0).getEnd(), -1));
                        records.add(new AttendantRecordBean(2, rule.getRuleDetailes().get(1).getStart(), 0));
                    } else {//二次下班
                        records.add(new AttendantRecordBean(1, rule.getRuleDetailes().get(0).getStart(), -1));
                        records.add(new AttendantRecordBean(-1, rule.getRuleDetailes().get(0).getEnd(), -1));
                        records.add(new AttendantRecordBean(2, rule.getRuleDetailes().get(1).getStart(), -1));
                    }
                    records.add(new AttendantRecordBean(-2, rule.getRuleDetailes().get(1).getEnd(), 0));
                    break;
                case 1:
                    if (dutyType == FIRST_OFF_DUTY){//一次下班
                        records.add(new AttendantRecordBean(-1, rule.getRuleDetailes().get(0).getEnd(), 0));
                        records.add(new AttendantRecordBean(2, rule.getRuleDetailes().get(1).getStart(), 0));
                    }else if(dutyType == SECOND_ON_DUTY){//二次上班
                        records.add(new AttendantRecordBean(-1, rule.getRuleDetailes().get(0).getEnd(), -1));
                        records.add(new AttendantRecordBean(2, rule.getRuleDetailes().get(1).getStart(), 0));
                    } else{//二次下班
                        records.add(new AttendantRecordBean(-1, rule.getRuleDetailes().get(0).getEnd(), -1));
                        records.add(new AttendantRecordBean(2, rule.getRuleDetailes().get(1).getStart(), -1));
                    }
                    records.add(new AttendantRecordBean(-2, rule.getRuleDetailes().get(1).getEnd(), 0));
                    break;
                case 2:
                    // With two records, the second sign-in slot is marked passed only when the
                    // next sign is already the second sign-out.
                    records.add(new AttendantRecordBean(2, rule.getRuleDetailes().get(1).getStart(), dutyType != SECOND_OFF_DUTY ? 0 : -1));
                    records.add(new AttendantRecordBean(-2, rule.getRuleDetailes().get(1).getEnd(), 0));
                    break;
                case 3:
                    records.add(new AttendantRecordBean(-2, rule.getRuleDetailes().get(1).getEnd(), 0));
                    break;
            }
        }
    }
    @PermissionGranted(requestCode = REFRESH_IN)
    public void onPerssiomRefreshIn() {
        // An update is only allowed in range; confirming continues in
        // AttendanceUpdateSignListener.
        if (locationState == LocationState.IN_RANGE) {
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
            customBuilder.setPositiveButton(R.string.tip_true,new AttendanceUpdateSignListener(this));
            customBuilder.setNegativeButton(R.string.cancel, new AttendanceCancelListener(this));
            customBuilder.setMessage("确定要更新此次打卡记录吗?");
            customBuilder.createSimple().show();
        } else {
            AppUtils.showToast(mContext, "您未在考勤范围内,不可进行更新打卡操作!");
        }
    }
    @PermissionGranted(requestCode = OFFSET_IN)
    public void onPerssiomOffsetIn() {
        if (locationState == LocationState.IN_RANGE) {
            // Duty types 1 and 2 read as on duty and all others as off duty, which sets the
            // wording of the make-up prompt.
            String string = records.get(adapter.position).getcDutyType() == FIRST_ON_DUTY || records.get(adapter.position).getcDutyType() == SECOND_ON_DUTY ? "上班" : "下班";
            String message = String.format("您%s无考勤记录，确认补签？", string);
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
            customBuilder.setMessage(message);
            customBuilder.setPositiveButton("确认", new AttendanceReplaceSignDialogListener(this));
            customBuilder.setNegativeButton("取消", null);
            customBuilder.createSimple().show();
        } else {
            AppUtils.showToast(mContext, "您未在考勤范围内,不可进行补签操作!");
        }
    }


    /**
     * 拍照选择对话框
     */
    public final void takePhotosPop(String tips,String text) {
        // The action sheet is built once, so its listener keeps the text from the first call;
        // later calls only change the title.
        if (bottomListPopupWindow == null) {
            List<String> values = new ArrayList<>();
            values.add("拍照");
            bottomListPopupWindow = new ActionSheetDialog(this, getWindow().getDecorView(), "", values, new AttendancePermissionItemListener(this, text));
        }
        bottomListPopupWindow.setTitleText(tips);
        bottomListPopupWindow.showPopup();
    }

    /**
     * 不带照片打卡
     */

    public final void selectSign() {
        // An empty path means the sign request is sent without a photo.
        selectSign("");
    }

    public final void handleDutyType() {
        switch (dutyType) {
            // Once all signs are done, the map, sign and relocate buttons are disabled and the bar
            // is dimmed to half opacity. Every other case sets standTime from the matching rule
            // detail and restores the bar in initBottom.
            case COMPLETE://完成打卡
                tv_sign.setText("下班");
                tv_see_map.setClickable(false);
                tv_sign.setClickable(false);
                tv_relocation.setClickable(false);
                ll_bottom.setBackgroundColor(Color.parseColor("#FFFFFF"));
                ll_bottom.setAlpha(0.5f);
                break;
            case FIRST_ON_DUTY://一次上班
                standTime = rule.getRuleDetailes().get(0).getStart();
                initBottom();
                break;
            case FIRST_OFF_DUTY://一次下班
                standTime = rule.getRuleDetailes().get(0).getEnd();
                initBottom();
                break;
            case SECOND_ON_DUTY://二次上班
                standTime = rule.getRuleDetailes().get(1).getStart();
                initBottom();
                break;
            case SECOND_OFF_DUTY://二次下班
                standTime = rule.getRuleDetailes().get(1).getEnd();
                initBottom();
                break;
        }
    }

    public enum SignStatus {
        normal_sign,//正常打卡
        update_sign,//更新打卡
        replace_sign//补签
    }
    public enum LocationState {
        ERROR,//定位失败
        IN_RANGE,//已进入考勤范围
        OUT_RANGE,//未进入考勤范围
        LOCATIONING,//正在定位
    }

}
