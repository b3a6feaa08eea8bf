/*
 * Base for the app's activities. On creation it drops the window title, resets resources to the
 * default configuration so the system font size does not scale text, and builds a progress dialog
 * that onDestroy dismisses. It keeps a list of OffsetListener views and, on each resume, tells
 * them when AppContext's size multiple has changed since the last check. Toast helpers work from
 * any thread by posting to a shared main-looper handler. Permission requests go through
 * PermissionRequester with request code 1; the annotated grant and deny handlers report to the
 * stored StringListCallback, and onRequestPermissionsResult hands system results to the requester.
 */
package com.jalverix.quarolor.frame.activity;

import androidx.core.content.ContextCompat;

import androidx.core.app.ActivityCompat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalverix.quarolor.R;

import app.util.DialogHelper;
import app.util2.AppContext;
import app.ui.listener.PermissionCancelClickListener;
import app.ui.listener.PermissionRequestClickListener;
import app.ui.listener.ShowToastResTask;
import app.ui.listener.ShowToastTask;
import app.permission.PermissionDenied;
import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import logging.Logger;
import app.home.popup.CustomDialog;
import app.home.popup.StringListCallback;
import app.home.popup.TitleBar2;
import app.home.popup.TitleDialog;
import app.view.callback.ChangeViewHost;
import app.view.callback.OffsetListener;

import java.util.ArrayList;
import java.util.List;

import ly.count.android.sdk.Countly;

public abstract class BaseActivity extends AppCompatActivity implements ChangeViewHost {
	public static Logger logger = Logger.getLogger(BaseActivity.class);
	public Activity mContext;
	/**
	 * Shared by every instance and bound to the main looper, so tasks posted from worker threads
	 * run on the UI thread.
	 */
	public static final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * True between onResume and onPause, and false before the first resume.
	 */
	public boolean isForeground;

	public TitleBar2 titleBar;
	public TitleDialog loddingProgress;

    /**
     * Set once any onStart finds Countly enabled and never cleared, so onStop still pairs with
     * that start if AppContext's flag changes later.
     */
    public boolean countlyCalled = false;
    /**
     * Replaced in onCreate by the concrete class's simple name.
     */
    public String TAG = "BaseActivity";

	/**
	 * Size multiple last passed to the change views; it starts at 1 and only onChange updates it.
	 */
	public float AppSizeMultiple = 1;

	/**
	 * Views told by onChange when the size multiple shifts; addChangeView keeps nulls and
	 * duplicates out.
	 */
	public List<OffsetListener> changeViews = new ArrayList<>();

	@Override
	public void addChangeView(OffsetListener... changeView) {
		// A null entry throws only in debug builds and is skipped otherwise; an entry already
		// present by equals is not added again.
		for (OffsetListener change : changeView) {
			if (change == null) {
				if (AppContext.isDebug()) {
					throw new IllegalArgumentException("change == null");
				}
			} else {
				if (!changeViews.contains(change)) {
					changeViews.add(change);
				}
			}
		}
	}

	/**
	 * Removes by equals; a listener that is not in the list is ignored.
	 */
	public void removeChangeView(OffsetListener changeView) {
		changeViews.remove(changeView);
	}

	/**
	 * 未授权的权限加入列表，检查不通过时返回false
	 */
	private boolean addPermission(List<String> permissionsList, String permission) {
		logger.debug("addPermission %s", permission);
		if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(permission);
			if (!(ActivityCompat.shouldShowRequestPermissionRationale(this, permission))) {
				logger.debug("addPermission %s false", permission);
				return false;
			}
		}
		return true;
	}


	/**
	 * Builds a new dialog on each call, not cancelable, with the background dimmed to 0.3.
	 */
	public static TitleDialog getProgerssDialog(Context context) {
		TitleDialog progressDialog = new TitleDialog(context,
				R.style.ProgressdialogStyle);
		progressDialog.setContentView(R.layout.view_mprogressbar);
		progressDialog.setCancelable(false);
		progressDialog.setTitleResId(R.id.content);
		WindowManager.LayoutParams localLayoutParams = progressDialog.getWindow().getAttributes();
		localLayoutParams.dimAmount = 0.3f;
		progressDialog.getWindow().setAttributes(localLayoutParams);

		return progressDialog;
	}

	/**
	 * Toasts directly on the main thread; from any other thread it posts a ShowToastTask to the
	 * main-looper handler, because a toast needs a looper thread.
	 */
	public static void show(final Context context, final String message) {
		if (Looper.myLooper() == Looper.getMainLooper())
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		else
			mHandler.post(new ShowToastTask(context, message));
	}

	/**
	 * Same as the string version but takes a string resource id, which is resolved with getString
	 * on the main thread.
	 */
	public static void show(final Context context, final int message) {
		if (Looper.myLooper() == Looper.getMainLooper())
			Toast.makeText(context, context.getString(message), Toast.LENGTH_SHORT).show();
		else
			mHandler.post(new ShowToastResTask(context, message));
	}

	private void showMessageOKCancel(String message, List<String> permissionsList) {
		logger.debug("showMessageOKCancel %s", message);
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle("需要授权");
		builder.setPositiveButton("确定", new PermissionRequestClickListener(this, permissionsList));
		builder.setCancelable(false);
		builder.setNegativeButton("退出", new PermissionCancelClickListener(this, permissionsList));
		builder.setMessageGravityLeft();

		Dialog simpleDialog = builder.createSimple();
		simpleDialog.setCanceledOnTouchOutside(false);
		simpleDialog.show();
	}

	public void showBlackCenter(String msg) {
		DialogHelper.showMessage(this, msg);
	}

	/**
	 * The title bar is created lazily on first use; both setTitle methods and getDefaultTitleBar
	 * share that one instance.
	 */
	public void setTitle(String title) {
		if (titleBar == null)
			titleBar = new TitleBar2(this);
		titleBar.setTitle(title);
	}

	@Override
	public void setTitle(int titleId) {
		if (titleBar == null)
			titleBar = new TitleBar2(this);
		titleBar.setTitle(titleId);
	}

	public TitleBar2 getDefaultTitleBar() {
		if (titleBar == null)
			titleBar = new TitleBar2(this);
		return titleBar;
	}

	/**
	 * Acts only when AppContext's multiple differs from the stored one: it passes old and new to
	 * each listener, then stores the new value. For example, stored 1 and current 1.2 calls
	 * onOffset(1, 1.2) on every view, and a later call with 1.2 still current does nothing.
	 */
	public void onChange() {
		if(AppContext.getAppSizeMultiple() != AppSizeMultiple) {
			for(OffsetListener changeView : changeViews) {
				changeView.onOffset(AppSizeMultiple, AppContext.getAppSizeMultiple());
			}
			AppSizeMultiple = AppContext.getAppSizeMultiple();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content view is set, so this precedes
		// super.onCreate and the subclass's setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		resetResourceConfig();
		// mContext, TAG and the progress dialog are ready when this returns, so subclasses that
		// call super first can use them.
		mContext = this;
		TAG = getClass().getSimpleName();
		loddingProgress = getProgerssDialog(mContext);
	}

	/**
	 * 取消系统字体大小影响
	 */
	private void resetResourceConfig() {
		// Applies a default Configuration, which resets font scale to 1 and other settings to
		// defaults, to this activity's resources; any exception is ignored and the current
		// configuration is kept.
		Resources resources = this.getResources();
		Configuration configOld = new Configuration();
		configOld.setToDefaults();
		try {
			resources.updateConfiguration(configOld, resources.getDisplayMetrics());
		} catch (Exception ex) {
		}
	}


	@Override
	public void onDestroy() {
		// Dismissed before super.onDestroy so the dialog's window is not left attached to a
		// finishing activity.
		if (loddingProgress != null)
			loddingProgress.dismiss();
		super.onDestroy();
	}


	@Override
	public void onPause() {
		super.onPause();
		isForeground = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		isForeground = true;

		// Resume is where a size change made while another screen was in front reaches this
		// activity's views.
		onChange();
	}

	@Override
	public void onStart() {
		super.onStart();

		if (AppContext.isCountlyEnabled()) {
			countlyCalled = true;

			Countly.sharedInstance().onStart(this);
		}
	}

	@Override
	public void onStop() {
		super.onStop();

		if (countlyCalled) {
			Countly.sharedInstance().onStop();
		}
	}

	/**
	 * Permissions from the latest requestPermissionsWrapper call; the grant and deny handlers
	 * recheck exactly these.
	 */
	public String[] permissions;
	/**
	 * Callback from the latest request; a newer request replaces it.
	 */
	public StringListCallback mInterPermissions = null;
	public List<String> permissionsList = null;
	public List<String> notes = null;

	public void requestPermissionsWrapper(StringListCallback callback, boolean showSettingsDialog, boolean skipRationale,
			String... permissions) {
		// Callback and permissions are stored before the request because the annotated handlers
		// read both when results arrive. It always uses request code 1, the code those handlers
		// are bound to.
		mInterPermissions = callback;
		this.permissions = permissions;
		PermissionRequester requester = PermissionRequester.with(this);
		requester.setShowSettingsDialog(showSettingsDialog);
		requester.setSkipRationale(skipRationale);
		requester.setRequestCode(1);
		requester.setPermissions(permissions);
		requester.request();
	}

	public final int REQUEST_CODE_ADK_MULTIPLE_PERMISSIONS = 124;

	@PermissionDenied(requestCode = 1)
	private void onPermissionsDeny() {
		// Reports the permissions that are still denied; -1 is PackageManager.PERMISSION_DENIED.
		if (mInterPermissions != null)
			mInterPermissions.onItemsReset(getPermissionsResultList(-1));
	}

	@PermissionGranted(requestCode = 1)
	private void onPermissionsGrant() {
		// Reports the permissions that are now granted.
		if (mInterPermissions != null)
			mInterPermissions.onItemsSelected(getPermissionsResultList(PackageManager.PERMISSION_GRANTED));
	}

	/**
	 * Rechecks the current state of each stored permission instead of using the raw grant results,
	 * and keeps those whose state equals res. It relies on requestPermissionsWrapper having set
	 * permissions.
	 */
	private List<String> getPermissionsResultList(int res) {
		List<String> results = new ArrayList<>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) == res) {
				results.add(permission);
			}
		}
		return results;
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		logger.debug("onRequestPermissionsResult %d", requestCode);
		// 交给权限请求器分发结果
		PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
