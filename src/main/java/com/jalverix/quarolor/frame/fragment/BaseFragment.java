/*
 * Base fragment that shows toasts, counts a host view as created, forwards permission results to
 * PermissionRequester, and passes app scale changes to registered OffsetListener objects. On each
 * resume, TAG is reset to the subclass name and the current AppContext scale is compared with the
 * last one seen. Listeners are told only when the scale has changed.
 */
package com.jalverix.quarolor.frame.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.permission.PermissionRequester;
import app.util2.AppUtils;
import app.view.callback.ChangeViewHost;
import app.view.callback.OffsetListener;
import app.util2.AppContext;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements ChangeViewHost {

	public String TAG = "LiteFragment";
	public boolean isCreateView = false;
	public float AppSizeMultiple = 1.0f;

	/**
	 * A null context falls back to the application context, and a message that AppUtils.isEmpty
	 * rejects shows no toast.
	 */
	public static void show(Context context, String message){
		if(context == null){
			context = AppContext.getContext();
		}
		if(!AppUtils.isEmpty(message)){
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	public List<OffsetListener> changeViews = new ArrayList<>();

	/**
	 * Unlike the String overload, this one shows the resource text with no emptiness check.
	 */
	public static void show(Context context, int strResId){
		if(context == null){
			context = AppContext.getContext();
		}
		Toast.makeText(context, context.getString(strResId), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Null entries and listeners already registered are skipped, so each listener is told once per
	 * change.
	 */
	@Override
	public void addChangeView(OffsetListener... views){
		for(OffsetListener item : views){
			if(item != null && !changeViews.contains(item)){
				changeViews.add(item);
			}
		}
	}
	public void removeChangeView(OffsetListener item){
		changeViews.remove(item);
	}

	/**
	 * Example: AppSizeMultiple 1.0 and scale 1.5 gives each listener onOffset(1.0, 1.5), then
	 * stores 1.5, so a second call with the same scale does nothing.
	 */
	public void onChange(){
		if(AppContext.getScale() != AppSizeMultiple){
			for(OffsetListener item : changeViews){
				item.onOffset(AppSizeMultiple, AppContext.getScale());
			}
			AppSizeMultiple = AppContext.getScale();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup root,
			Bundle savedInstanceState) {
		// Marks that a view was requested at least once; the returned view is whatever the base
		// Fragment supplies.
		isCreateView = true;
		return super.onCreateView(inflater, root, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The framework is told first, then PermissionRequester gets the same result with this
		// fragment.
		PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();
		TAG = this.getClass().getSimpleName();
		onChange();
	}

	/**
	 * Falls back to the application context when the fragment is detached; an empty string is
	 * still shown.
	 */
	public void showToast(String string) {
		Fragment fragment = this;
		Context context = fragment.getContext();
		if (context == null) {
			context = AppContext.getContext();
		}
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
	}
}
