/*
 * Form for adding a delivery address (enterFlag 4) or editing one (enterFlag 3), with fields for
 * name, phone, area and detailed address. In edit mode it loads the stored address through the
 * service API and hands the reply to EditAddressCallback. The area is chosen in a right-side
 * drawer; the drawer listener and other helper classes reach the drawer, menu and fields, and set
 * areaId and areaName, through the static methods. Pressing the title bar's right text checks the
 * fields in order, then sends either a modify or an add request, and EditAddressSaveCallback
 * passes the reply on toward resultMessage.
 */
package com.jalverix.quarolor.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.fragment.RightMeunFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.mine.listener.AddressLengthWatcher;
import app.mine.listener.EditAddressCallback;
import app.mine.listener.EditAddressDrawerListener;
import app.mine.listener.EditAddressSaveCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.crm.service.ServiceApi;
import app.home.popup.TitleBar2;
import app.prefs.LoginPrefs;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑或新增地址界面
 */
public class EditAddressActivity extends BaseActivity implements View.OnClickListener{
	public Context context;
	public TitleBar2 titleBar;
	public DrawerLayout drawerLayout;
	public RightMeunFragment rightMenu;
	public TextView areaText;
	public EditText addressEdit;
	public EditText nameEdit;
	public EditText phoneEdit;
	public LinearLayout leftLayout;
	/**
	 * Picked from enterFlag in onCreate: the add title for 4, the edit title for 3.
	 */
	public int titleResId;
	/**
	 * Null until an area is picked and stored through setAreaId.
	 */
	public String areaId;
	/**
	 * Set from the intent only in edit mode, and sent as caddrid when the address is modified.
	 */
	public String addressId;
	/**
	 * Only read from the intent in this code, so an edited address keeps the flag it came with and
	 * a new one is sent as "N".
	 */
	public boolean isDefault = false;
	/**
	 * 4 means add and 3 means edit; a missing extra gives 0, which the save branch handles as a
	 * modify.
	 */
	public int enterFlag;
	/**
	 * Stored through setAreaName.
	 */
	public String areaName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_address_edit_old);
		context = this;
		titleBar = getDefaultTitleBar();
		titleBar.setRightText(R.string.title_tvright,this);
		Intent intent = getIntent();
		enterFlag = intent.getIntExtra("enterFlag",0);
		if (enterFlag == 4){
			titleResId = R.string.title_addAddress;
		}else if(enterFlag == 3){
			titleResId = R.string.title_editAddress;
			addressId = intent.getStringExtra("addressId");
			isDefault = intent.getBooleanExtra("isDefault",false);
			// The reply is posted to the main thread, so it is handled after onCreate returns, by
			// which time initView has already found the views.
			loadAddress(addressId);
		}
		setTitle(titleResId);
		initView();
	}

	/**
	 * 加载页面
	 */
	public final void loadAddress(String addressId) {
		// The request runs on the Schedulers.io() scheduler and the result is delivered on the main
		// thread, where EditAddressCallback may touch views.
		HttpClientFactory.getInstance().createServiceApi(true)
			.loadUserAddress(addressId).subscribeOn(Schedulers.io())
			.observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context,loddingProgress,new EditAddressCallback(this)));
	}

	public final void initView() {
		nameEdit = (EditText) findViewById(R.id.cname_edt);
		phoneEdit = (EditText) findViewById(R.id.cphone_edt);
		areaText = (TextView) findViewById(R.id.carea_txt);
		LinearLayout chooseAddressLly = (LinearLayout) findViewById(R.id.choose_address_lly);
		addressEdit = (EditText) findViewById(R.id.caddress_edt);
		leftLayout = (LinearLayout) findViewById(R.id.layout_left);
		LinearLayout rigthLayout = (LinearLayout) findViewById(R.id.layout_right);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawlayout);
		// Swiping is locked out below, so this row's click, handled in onClick, is how the area
		// drawer gets opened.
		chooseAddressLly.setOnClickListener(this);

		//禁止手势滑动菜单
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);


		// 右侧省市区域
		drawerLayout.setDrawerListener(new EditAddressDrawerListener(this));

		// 详细地址监听器
		addressEdit.addTextChangedListener(new AddressLengthWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvRight:
			// The checks run in order and stop at the first one that fails, showing one message;
			// for example, a one-character name is reported even if the phone number is also
			// wrong.
			String name = nameEdit.getText().toString();
			String cphone = phoneEdit.getText().toString();
			String addressStr = addressEdit.getText().toString();
			if("".equals(name)){
				BaseActivity.show(context, "姓名不能为空");
			}else if(name.length()<2){
				BaseActivity.show(context, "收货人姓名至少2个文字");
			}else if(name.length()>15){
				BaseActivity.show(context, "收货人姓名不得超过15个文字");
			}else if (cphone.length() != 11) {
				BaseActivity.show(context, "请输入正确的手机号");
			}else if(4 == enterFlag && (areaId == null || "".equals(areaId))){
				BaseActivity.show(context, "请选择所在地区");
			}else if("".equals(addressStr)){
				BaseActivity.show(context, "地址不能为空");
			}else if(addressStr.length()<2){
				BaseActivity.show(context, "详细地址至少2个文字");
			}else if(addressStr.length()>100){
				BaseActivity.show(context, "详细地址不得超过100个文字");
			}else{
				// careaId may still be null at this point; the edit branch below replaces it.
				Map<String, String> map = new HashMap<>();
				map.put("cname", name);
				map.put("cmobile", cphone);
				map.put("careaId", this.areaId);
				map.put("caddress", addressStr);
				map.put("userId", LoginPrefs.getCurrentUser(context).getCUserId());
				map.put("cisexdefault", isDefault? "Y" : "N");
				ServiceApi api = HttpClientFactory.getInstance().createServiceApi(true);
				Observable<ResponseBody> map1 = null;
				// enterFlag 0 or 3 sends a modify request that includes caddrid, and 4 sends an
				// add request; any other flag leaves map1 null, so the click returns without
				// sending anything.
				if(enterFlag == 0 || 3 == enterFlag){
					if(areaId==null || "".equals(areaId)){
						// An unchanged area: the one the address was loaded with (kept in areaName).
						areaId= areaName;
						map.put("careaId", areaId);
					}
					map.put("caddrid", this.addressId);
					map1 = api.modAddress(map);
				}else if(enterFlag == 0 || 4 == enterFlag){
					map.put("userId", LoginPrefs.getCurrentUser(mContext).getCUserId());
					map1 = api.addAddress(map);
				}
				if(map1==null){return;}
				/**
				 * 地址添加和修改接口
				 */
				map1.subscribeOn(Schedulers.io())
						.observeOn(MainThreadScheduler.get())
						.subscribe(new BaseObserver(context, null, new EditAddressSaveCallback(this)));
			}
			break;
		case R.id.choose_address_lly:
			// Gravity.RIGHT opens the drawer attached to the right edge, the side where the area
			// menu sits.
			drawerLayout.openDrawer(Gravity.RIGHT);
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the server's message whatever the outcome. If "result" is true the screen finishes,
	 * either reopening GetAddressActivity with FLAG_ACTIVITY_CLEAR_TOP or returning RESULT_OK,
	 * which makes GetAddressActivity reload its list when it started this screen with request code
	 * 102.
	 */
	public void resultMessage(String result) throws JSONException {
		// Throws JSONException if the reply is not a JSON object. A missing "message" gives an
		// empty string, and a missing "result" counts as false, which leaves the form open.
		JSONObject resultJsonObject = new JSONObject(result);
		BaseActivity.show(context, resultJsonObject.optString("message"));
		if(resultJsonObject.optBoolean("result")){
			if ("0".equals(enterFlag) || "1".equals(enterFlag)) {
				Intent intent = new Intent(context, GetAddressActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("keyCode===" + keyCode);
		// Back finishes the screen without saving and without setting a result, so the caller sees
		// RESULT_CANCELED; every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static EditText getNameEdit(EditAddressActivity activity) {
		return activity.nameEdit;
	}

	/**
	 * Returns the id it stored, so a caller can use the value in the same expression.
	 */
	public static String setAreaId(EditAddressActivity activity, String areaId) {
		activity.areaId = areaId;
		return areaId;
	}

	public static RightMeunFragment setRightMenu(EditAddressActivity activity, RightMeunFragment rightMenu) {
		activity.rightMenu = rightMenu;

		return rightMenu;
	}

	public static DrawerLayout getDrawerLayout(EditAddressActivity activity) {
		return activity.drawerLayout;
	}

	public static RightMeunFragment getRightMenu(EditAddressActivity activity) {
		return activity.rightMenu;
	}

	public static TextView getAreaText(EditAddressActivity activity) {
		return activity.areaText;
	}

	public static EditText getAddressEdit(EditAddressActivity activity) {
		return activity.addressEdit;
		
	}
	public static Context getContext(EditAddressActivity activity) {
		return activity.context;
	}
	/**
	 * Returns the name it stored; during an edit with no area chosen, the save path sends this
	 * value as careaId.
	 */
	public static String setAreaName(EditAddressActivity activity, String newAreaName) {
		activity.areaName = newAreaName;
		return newAreaName;
	}

	public static EditText getPhoneEdit(EditAddressActivity activity) {
		return activity.phoneEdit;
	}

}
