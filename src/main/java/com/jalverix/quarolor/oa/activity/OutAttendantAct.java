/*
 * Runs the field check-in screen: a location client keeps supplying the current coordinates and
 * address. The user must write a description, may attach pictures or pick another address, and
 * tapping sign uploads the files, with the outcome arriving later as an event. Each successful fix
 * is cached in locationInfo so the address picker's "current position" choice can restore it, and
 * addressPicked stops later fixes from overwriting a chosen address. locationState gates both
 * signing and address picking, and updateAddressView draws it. A clock label starts from a time
 * delivered by event and moves forward one minute per handler message, while the static accessors
 * at the end let listener and callback classes read and change this state.
 */
package com.jalverix.quarolor.oa.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;

import app.permission.PermissionUtils;
import app.chat.export.NetworkUtil;
import app.attendance.AttendanceRepository;
import app.invoice.dialog.SignSuccessDialog;
import app.oa.event.ConditionalTextResult;
import app.oa.event.ToggleResult;
import app.oa.listener.OutAttendantClickListener;
import app.oa.listener.OutAttendantDescWatcher;
import app.oa.listener.OutAttendantGeocodeListener;
import app.oa.listener.OutAttendantPermissionCallback;
import app.oa.listener.OutAttendantRecordClickListener;
import app.oa.listener.OutAttendantRefreshTask;
import app.oa.listener.OutAttendantResultCallback;
import app.util2.AppUtils;
import app.base.core.util.analytics.EventTracker;
import logging.Logger;
import app.home.popup.TitleDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OutAttendantAct extends BaseEventActivity implements
		View.OnClickListener, AMapLocationListener {
	public static Logger logger = Logger.getLogger(OutAttendantAct.class);
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	private RelativeLayout parentLayout;
	private PicGridViewFragment picFragment;
	private EditText remarkEdit;
	private TextView seeMapView, locationAgainView, locationAddressView,
			nowTimeView, signView;
	private ImageView locationStateIcon, selectLocationIcon;
	private SignSuccessDialog signSuccessDialog;
	private GeocodeSearch geocodeSearch;
	/**
	 * Coordinates are strings made by String.valueOf on doubles. address is the full text recorded
	 * with the sign-in; aoiName is the city, district and street text that is shown and passed to
	 * the address picker.
	 */
	private String cityCode, address, longitude, latitude, aoiName;
	public TitleDialog dialog;
	private long outTimeMillis;
	private Timer timer;
	/**
	 * locating marks a relocation the user started, so the permission dialog for error code 12
	 * shows only then. addressPicked makes onLocationChanged ignore fixes until the user
	 * relocates. signing is only touched through the static accessors.
	 */
	private boolean signing = false, locationReady = false,
			locationPermitted, locating, addressPicked;

	/**
	 * Only IN_RANGE allows signing or opening the address picker. In this class it is set on any
	 * successful fix or picked address; no distance is checked.
	 */
	public enum LocationState {
		ERROR, IN_RANGE, LOCATIONING
	}

	/**
	 * Starts as null until the first fix, pick or relocation. updateAddressView switches on it, so
	 * calling that method while it is still null throws NullPointerException.
	 */
	public LocationState locationState;
	/**
	 * Renders a year followed by a two-digit month, with no separator.
	 */
	public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMM",
			Locale.CHINA);
	/**
	 * Format of the visible clock label, to the minute.
	 */
	private SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm", Locale.CHINA);
	/**
	 * Parses the time label carried by ToggleResult when its checked flag is set; a label in any
	 * other shape fails to parse.
	 */
	SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	private int requestCode;
	/**
	 * Message code that TimeTickHandler reacts to; messages with any other what value are ignored.
	 */
	private final int initialValue = 1;
	public class TimeTickHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == initialValue) {
				logger.debug("一分钟过去了");
				// Advances the clock from the base set in startTimer, then redraws it. For
				// example, with a base of 09:00, three messages make the label show 09:03.
				outTimeMillis += 60000;
				nowTimeView.setText(simpleDateFormat1.format(new Date(
						outTimeMillis)));
			}
		}
	};

	/**
	 * A Handler built with no arguments binds to the looper of the constructing thread, which is
	 * the main thread for an activity, so handleMessage can touch views.
	 */
	private TimeTickHandler mHandler = new TimeTickHandler();

	/**
	 * Keys cLatitude, cLongitude, cityCode, aoiName and cAttendanceSite hold the last successful
	 * fix, so onActivityResult can restore it after the picker.
	 */
	private Map<String, String> locationInfo = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_attendance_out);
		EventTracker tracker = EventTracker.Builder.create();
		tracker.withUserParams();
		tracker.recordEventByResId(R.string.oa_visit_oa);
		setTitle(R.string.attendance_out);
		getDefaultTitleBar().setRightIcon(R.mipmap.oa_attendance_calendar, new OutAttendantRecordClickListener(this));
		// Views and the progress dialog must exist before location starts and before the
		// permission check, because the location callback writes to the address views and
		// checkPermissions passes the dialog on.
		initViews();
		initLoc();
		AttendanceRepository.queryCompanyInfo(this);
		// The first check also asks for storage access, and runs with step 0.
		checkPermissions(true, 0, dialog);
	}

	/**
	 * 初始化定位
	 * </p>
	 * 设置定位模式：高精度，设置定位监听，设置定位参数，启动定位
	 */
	private void initLoc() {
		// 初始化定位
		locationClient = new AMapLocationClient(getApplicationContext());
		// 设置定位回调监听
		locationClient.setLocationListener(this);
		// 初始化AMapLocationClientOption对象
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
		locationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

		// Without this, getAddress on a fix would not carry an address, and every fix would go
		// through reverse geocoding.
		locationOption.setNeedAddress(true);
		// Continuous mode: with setInterval(120000) a new fix arrives about every two minutes
		// until stopLocation.
		locationOption.setOnceLocation(false);// 是否只定位一次
		locationOption.setWifiActiveScan(true);// 设置是否强制刷新WIFI
		locationOption.setMockEnable(false);// 设置是否允许模拟位置
		locationOption.setInterval(120000);
		// 给定位客户端对象设置定位参数
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only handles results from the address picker started with the same requestCode field in
		// onClick.
		if (resultCode == RESULT_OK && requestCode == this.requestCode) {
			String postion = data.getStringExtra("postion");
			boolean changeAddress = data.getBooleanExtra("isChangeAddress",
					false);
			// "0" 且未修改地址时沿用当前定位结果
			if ("0".equals(postion) && !changeAddress) {
				// Restores the cached fix. Clearing addressPicked lets the next fixes update the
				// screen again.
				latitude = locationInfo.get("cLatitude");
				longitude = locationInfo.get("cLongitude");
				addressPicked = false;
				// The state is set before updateAddressView because that method shows the passed
				// text only in IN_RANGE.
				locationState = LocationState.IN_RANGE;
				updateAddressView("当前位置: " + locationInfo.get("aoiName"));
				cityCode = locationInfo.get("cityCode");
				address = locationInfo.get("cAttendanceSite");
			} else {
				PoiItem item = data.getParcelableExtra("poiBean");
				LatLonPoint point = item.getLatLonPoint();
				latitude = String.valueOf(point.getLatitude());
				longitude = String.valueOf(point.getLongitude());
				// Freezes the picked place: onLocationChanged returns early until the user taps
				// relocate.
				addressPicked = true;
				locationState = LocationState.IN_RANGE;
				updateAddressView("当前位置: " + item.getCityName()
						+ item.getAdName() + item.getSnippet());
				cityCode = item.getCityCode();
				// The stored address joins province, city, district, snippet and title; the label
				// above leaves out the province and the title.
				address = item.getProvinceName() + item.getCityName()
						+ item.getAdName() + item.getSnippet()
						+ item.getTitle();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.see_map:
			startActivity(MapActivity.createIntent(this, null));
			break;
		case R.id.location_again:
			// Relocating always drops a picked address, even when permission is missing.
			addressPicked = false;
			if (locationPermitted) {
				locating = true;
				locationState = LocationState.LOCATIONING;
				updateAddressView("定位中...");
				// Stopping first makes startLocation begin a fresh round of fixes when the client
				// is already running.
				if (locationClient.isStarted()) {
					locationClient.stopLocation();
				}
				locationClient.startLocation();
			} else {
				// Step 2 with isInit false asks for location access only.
				checkPermissions(false, 2, dialog);
			}
			break;
		case R.id.sign:
			String desc = remarkEdit.getText().toString().trim();
			// Checks run in order: network, then a non-blank trimmed description, then location
			// state. The first failing check shows its message and stops the sign-in.
			if (!NetworkUtil.isNetworkConnected(v.getContext())) {
				BaseActivity.show(this, "当前网络不可用,请检查你的网络设置");
				return;
			}
			if (TextUtils.isEmpty(desc)) {
				BaseActivity.show(this, "您还未填写外勤说明");
				return;
			}
			if (locationState != LocationState.IN_RANGE) {
				BaseActivity.show(this, "当前位置异常请重新定位");
				return;
			}
			// The progress dialog stays up while the pictures upload; OutAttendantResultCallback
			// receives the outcome.
			dialog.show();
			AttendanceRepository.uploadFiles(picFragment.getFilesToUpload(),
					new OutAttendantResultCallback(this));
			break;
		case R.id.location_address:
		case R.id.location_state:
		case R.id.select_location_sign:// 选择地址
			// Opening the picker needs a successful fix, because it is seeded with the current
			// coordinates, city code and aoiName.
			if (locationState != LocationState.IN_RANGE) {
				Toast.makeText(this, "请先定位成功", Toast.LENGTH_LONG).show();
				return;
			}
			Intent intent = AttendAddressActivity.createIntent(this, latitude,
					longitude, cityCode, aoiName);
			startActivityForResult(intent, requestCode);
			break;

		default:
			break;
		}
	}

	/**
	 * 显示签到成功界面
	 */
	public void showSignSuccess(String outDesc) {
		// One dialog is created lazily and reused; later sign-ins only replace its tip text.
		if (signSuccessDialog == null) {
			signSuccessDialog = new SignSuccessDialog(this, outDesc,
					new OutAttendantClickListener(this));
		} else {
			signSuccessDialog.setTipText(outDesc);
		}
		signSuccessDialog.show();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stop updates and detach the geocode listener before destroying the client, so no
		// callback reaches this finished activity.
		if (locationClient.isStarted()) {
			locationClient.stopLocation();
		}
		if (geocodeSearch != null) {
			geocodeSearch.setOnGeocodeSearchListener(null);
			geocodeSearch = null;
		}
		locationClient.onDestroy();
		// timer stays null until a time event has called startTimer.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// After the user picks an address, fixes are ignored so they cannot replace it.
		if (addressPicked) {
			return;
		}
		if (amapLocation != null) {
			// On error code 0 the fix is stored and cached even when its address is empty.
			if (amapLocation.getErrorCode() == 0) {
				latitude = String.valueOf(amapLocation.getLatitude());
				longitude = String.valueOf(amapLocation.getLongitude());
				cityCode = amapLocation.getCityCode();
				aoiName = amapLocation.getCity() + amapLocation.getDistrict()
						+ amapLocation.getStreet();
				address = amapLocation.getAddress();
				locationInfo.put("cLatitude", latitude);
				locationInfo.put("cLongitude", longitude);
				locationInfo.put("cityCode", cityCode);
				locationInfo.put("aoiName", aoiName);
				locationInfo.put("cAttendanceSite", address);
				// latitude and longitude come from String.valueOf on doubles, so they are never
				// empty here. An empty address therefore always leads to reverse geocoding, and
				// the state is left unchanged until the geocode listener answers.
				if (TextUtils.isEmpty(address) || TextUtils.isEmpty(latitude)
						|| TextUtils.isEmpty(longitude)) {
					if (!TextUtils.isEmpty(latitude)
							&& !TextUtils.isEmpty(longitude)) {
						reverseGeocode(amapLocation);
						return;
					}
				} else {
					// A full fix sets IN_RANGE and shows city, district and street; the return
					// skips the error marking below.
					locationState = LocationState.IN_RANGE;
					updateAddressView(String.format("当前位置: %s%s%s",
							amapLocation.getCity(), amapLocation.getDistrict(),
							amapLocation.getStreet()));
					logger.debug("%f,%f,%s", latitude, longitude, address);
					return;
				}
			} else if (locating) {
				// Error code 12 during a relocation the user started opens the location dialog
				// once; locating is cleared so later failures do not open it again.
				if (amapLocation.getErrorCode() == 12) {
					PermissionUtils.showLocationDialog(this, false);
					locating = false;
				}
			}
		}
		// Reached on a null fix, on any error code, or when the fix has an address but no
		// coordinates.
		locationState = LocationState.ERROR;
		updateAddressView("获取位置失败");
	}

	private void reverseGeocode(AMapLocation amapLocation) {
		// The search object is created once and reused, with its listener, for every later query.
		if (geocodeSearch == null) {
			geocodeSearch = new GeocodeSearch(this);
			geocodeSearch
					.setOnGeocodeSearchListener(new OutAttendantGeocodeListener(
							this));
		}

		LatLonPoint point = new LatLonPoint(amapLocation.getLatitude(),
				amapLocation.getLongitude());

		// Queries around the fix with a radius of 500 in AMap coordinates. The call returns at
		// once, and the answer goes to OutAttendantGeocodeListener.
		RegeocodeQuery query = new RegeocodeQuery(point, 500f,
				GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

	/**
	 * 更新显示地址 <br/>
	 * ---------定位失败 <br/>
	 * ---------正在定位中 <br/>
	 * 
	 * @param desc 定位成功时显示的地址
	 */
	private void updateAddressView(String desc) {
		// desc is used only for IN_RANGE; ERROR and LOCATIONING show fixed text with their own
		// icons.
		switch (locationState) {
		case ERROR:
			locationAddressView.setText("获取位置失败");
			locationStateIcon.setImageResource(R.mipmap.sign_error);
			break;
		case IN_RANGE:
			locationAddressView.setText(desc);
			locationStateIcon.setImageResource(R.mipmap.sign_yes);
			break;
		case LOCATIONING:
			locationAddressView.setText("定位中...");
			locationStateIcon.setImageResource(R.mipmap.sign_no);
			break;
		default:
			break;
		}
	}

	private void startTimer(long settime) {
		outTimeMillis = settime;
		timer = new Timer();
		// The task first runs right away (delay 0) and then every 60000 ms on the Timer's own
		// thread.
		timer.schedule(new OutAttendantRefreshTask(this), 0, 60000);
	}

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onGetOutTimeEvent(final ToggleResult result) {
		// When checked is set, the label carries a time in simpleDateFormat2's pattern, and the
		// clock starts from it. If parsing fails, the stack trace is printed, no timer starts, and
		// the raw label is still shown.
		if (result.checked) {

			try {
				long settime = simpleDateFormat2.parse(result.label).getTime();

				startTimer(settime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			nowTimeView.setText(result.label);
		} else {
			// Otherwise the clock starts from the device time, and any non-empty label is shown as
			// a message.
			startTimer(System.currentTimeMillis());
			nowTimeView.setText(simpleDateFormat1.format(new Date(System
					.currentTimeMillis())));
			if (!TextUtils.isEmpty(result.label)) {
				BaseActivity.show(this, result.label);
			}
		}

	}

	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onSignEvent(final ConditionalTextResult result) {
		// checked means the sign-in succeeded, and the value shown in the success dialog comes
		// from getValueIfEnabled; otherwise the label is shown as an error message.
		if (result.checked) {
			showSignSuccess(result.getValueIfEnabled());
		} else {
			BaseActivity.show(this, result.label);
		}
	}

	private void initViews() {
		// Built here so onCreate can pass it to checkPermissions and the sign click can show it.
		dialog = AppUtils.createProgressDialog(this,
				R.layout.view_mprogressbar, "签到中...");
		nowTimeView = (TextView) findViewById(R.id.now_time);
		remarkEdit = (EditText) findViewById(R.id.remark);
		signView = (TextView) findViewById(R.id.sign);
		seeMapView = (TextView) findViewById(R.id.see_map);
		locationAgainView = (TextView) findViewById(R.id.location_again);
		locationAddressView = (TextView) findViewById(R.id.location_address);
		locationStateIcon = (ImageView) findViewById(R.id.location_state);
		selectLocationIcon = (ImageView) findViewById(R.id.select_location_sign);
		parentLayout = (RelativeLayout) findViewById(R.id.parent);
		picFragment = (PicGridViewFragment) getSupportFragmentManager()
				.findFragmentById(R.id.choose_images);

		remarkEdit.addTextChangedListener(new OutAttendantDescWatcher(this));

		// A reason passed by the caller pre-fills the description, with the cursor placed at its
		// end.
		String importStr = getIntent().getStringExtra("reason");
		if (!TextUtils.isEmpty(importStr)) {
			remarkEdit.setText(importStr);
			remarkEdit.setSelection(importStr.length());
		}

		seeMapView.setOnClickListener(this);
		signView.setOnClickListener(this);
		locationAgainView.setOnClickListener(this);
		locationAddressView.setOnClickListener(this);
		selectLocationIcon.setOnClickListener(this);
	}

	/**
	 * 处理权限
	 * 
	 * @param isInit
	 *            是否页面初始化第一次运行
	 * @param step
	 *            触发步骤
	 * @param dialog
	 *            传给权限回调的对话框
	 */
	private void checkPermissions(boolean isInit, final int step,
			TitleDialog dialog) {
		// 定位进来需要先检查权限
		final List<String> list = new ArrayList<>();
		List<String> nameList = new ArrayList<>();
		list.add(Manifest.permission.ACCESS_FINE_LOCATION);
		nameList.add("定位");
		// Only the first check, from onCreate, asks for storage; later checks ask for location
		// alone.
		if (isInit) {
			list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
			list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			nameList.add("文件读写");
		}

		final String[] permissions = list.toArray(new String[list.size()]);
		// The callback gets the step, the dialog and the permission list, and decides what follows
		// a grant or a denial.
		requestPermissionsWrapper(new OutAttendantPermissionCallback(this,
				step, dialog, list), false, false, permissions);
	}

	// 供外部回调类访问的方法
	public static Logger getLogger() {
		return logger;
	}

	/**
	 * These static accessors give outside callback and listener classes access to private fields.
	 * The setters return the value they assign.
	 */
	public static String getLongitude(OutAttendantAct activity) {
		return activity.longitude;
	}

	public static SignSuccessDialog getSignSuccessDialog(OutAttendantAct activity) {
		return activity.signSuccessDialog;
	}

	public static boolean isLocationPermitted(OutAttendantAct activity) {
		return activity.locationPermitted;
	}

	public static AMapLocationClient getLocationClient(OutAttendantAct activity) {
		return activity.locationClient;
	}

	public static boolean isSigning(OutAttendantAct activity) {
		return activity.signing;
	}

	public static EditText getRemarkEdit(OutAttendantAct activity) {
		return activity.remarkEdit;
	}

	public static PicGridViewFragment getPicFragment(OutAttendantAct activity) {
		return activity.picFragment;
	}

	public static TextView getNowTimeView(OutAttendantAct activity) {
		return activity.nowTimeView;
	}

	public static TimeTickHandler getHandler(OutAttendantAct activity) {
		return activity.mHandler;
	}

	public static String getCityCode(OutAttendantAct activity) {
		return activity.cityCode;
	}

	public static String getAoiName(OutAttendantAct activity) {
		return activity.aoiName;
	}

	public static String getAddress(OutAttendantAct activity) {
		return activity.address;
	}

	public static String getLatitude(OutAttendantAct activity) {
		return activity.latitude;
	}

	public static Map<String, String> getLocationInfo(OutAttendantAct activity) {
		return activity.locationInfo;
	}

	public static long getOutTimeMillis(OutAttendantAct activity) {
		return activity.outTimeMillis;
	}

	public static boolean setLocating(OutAttendantAct activity, boolean locating) {
		return activity.locating = locating;
	}

	public static boolean setSigning(OutAttendantAct activity, boolean signing) {
		return activity.signing = signing;
	}

	public static String setAddress(OutAttendantAct activity, String address) {
		return activity.address = address;
	}

	public static long setOutTimeMillis(OutAttendantAct activity,
			long outTimeMillis) {
		return activity.outTimeMillis = outTimeMillis;
	}

	public static String setCityCode(OutAttendantAct activity, String cityCode) {
		return activity.cityCode = cityCode;
	}

	public static String setAoiName(OutAttendantAct activity, String aoiName) {
		return activity.aoiName = aoiName;
	}

	/**
	 * Gives callers the same state-driven rendering, so the locationState set beforehand decides
	 * whether desc is shown.
	 */
	public static void refreshAddressView(OutAttendantAct activity, String desc) {
		activity.updateAddressView(desc);
	}

	public static boolean setLocationPermitted(OutAttendantAct activity,
			boolean locationPermitted) {
		return activity.locationPermitted = locationPermitted;
	}

	public static void runPermissionCheck(OutAttendantAct activity,
			boolean isInit, int step, TitleDialog dialog) {
		activity.checkPermissions(isInit, step, dialog);
	}

	/** Permissions granted: check them again and go on with the given step. */
	public static void requestPermissions(OutAttendantAct activity, boolean isInit, int step, TitleDialog dialog) {
		activity.checkPermissions(isInit, step, dialog);
	}

	/** The line under the map that tells where the user is (or that locating failed). */
	public static void showLocationText(OutAttendantAct activity, String text) {
		// The null check covers calls made before initViews has found the view.
		if (activity.locationAddressView != null) activity.locationAddressView.setText(text);
	}
}
