/*
 * Collects a new customer's company, contact and bank details and submits them through
 * OcrPresenter, which also takes licence photos whose results come back through ocrOK or ocrFail.
 * onCreate finds views, wires listeners, prefills the company name and address from the intent and
 * the department and person from the session, then creates the presenter. Photos from the camera
 * or album and picks from the selector screens return through onActivityResult; selector picks
 * write both a label and a newUsers field. Tax lookups answer through checkTaxIsExist, and saving
 * copies the form into newUsers only after checkData passes.
 */
package com.jalverix.quarolor.crm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TEditselectList;
import com.jalverix.quarolor.crm.bean.TNewUsers;
import com.jalverix.quarolor.crm.view.TitleTopScrollView;
import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;
import com.jalverix.quarolor.view.ClearEditText;

import app.crm.callback.DecimalTwoPlacesWatcher;
import app.crm.callback.NewUsersItemClickListener;
import app.crm.callback.NewUsersTaxFocusListener;
import app.crm.callback.NewUsersTouchListener;
import app.crm.callback.ScrollToTopTask;
import app.crm.callback.TabSelectTask;
import app.crm.customer.OcrPresenter;
import crm.nearby.view.OcrView;
import app.crm.util.ChineseNumberParser;
import app.crm.util.CommonUtils;
import app.crm.util.CrmNavigator;
import app.crm.util.CrmSessionStore;
import app.core.common.crm.util.TaxCodeTransformation;
import app.net.HttpClientFactory;
import app.home.popup.ActionSheetDialog;
import app.permission.PermissionGranted;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class NewUsersEnteringAct extends BaseCrmActivity implements
		OcrView, View.OnClickListener {

	public View rootLayout;

	public TextView title2Text;
	public ClearEditText legalPersonEdit;
	public ClearEditText registeredCapitalEdit;
	public ClearEditText bankEdit;
	public ClearEditText bankAccountEdit;

	public View industryLayout;
	public View regionLayout;

	public TextView industryText;
	public TextView regionText;

	public TextView sectionText;
	public TextView title3Text;
	public View sectionLayout;
	public View sectionNameLayout;
	public View taxLayout;
	public TextView sectionNameText;
	public TextView taxText;
	public Button saveButton;

	public View taxRightHintLayout;
	public TextView taxHintText;
	public View taxRightIcon;

	/**
	 * Request model filled in over the screen's life: department and person from the session in
	 * initData, selector results in onActivityResult, and the typed fields on save.
	 */
	public TNewUsers newUsers;

	public ActionSheetDialog pickerDialog;

	public TitleTopScrollView scrollView;
	public ClearEditText companyNameEdit;
	public TextView title4Text;
	public ClearEditText taxEdit;
	public ClearEditText contactsEdit;
	public ClearEditText mobileEdit;
	public ClearEditText telEdit;
	public ClearEditText addressEdit;

	public OcrPresenter presenter;

	/**
	 * Request codes for the camera and photo-picker results handled in onActivityResult; the
	 * selectors use the literal codes 102, 110 and 1025 to 1027 instead.
	 */
	private static final int REQ_OCR = 14;
	private static final int REQ_PICTURE_CHOOSER = 15;

	/**
	 * Id from the latest checkTaxIsExist call; clicking the tax hint opens the customer screen for
	 * it.
	 */
	public long taxId;

	/**
	 * Current look of the tax hint; -1 matches no state, so the first updateTaxViewState call
	 * always styles it.
	 */
	public int taxViewState = -1;

	/**
	 * Indexed by the state passed to updateTaxViewState, so valid states are 0 to 2, matching
	 * stateLabels position by position.
	 */
	public int[] stateBackgrounds = new int[] { R.drawable.crm_red_round_4_bg,
			R.drawable.crm_blue_round_4_bg, R.color.white };

	/**
	 * Labels for state 0 (new customer), 1 (already exists) and 2 (enter a valid tax code).
	 */
	public String[] stateLabels = new String[] { "新户", "已存在", "请输入正确税号" };

	public final int maxPhotoCount = 15;

	public TextView titleRightText;

	public static Intent newIntent(Context context, String cmpName,
			String address) {
		Intent intent = new Intent(context, NewUsersEnteringAct.class);
		intent.putExtra("epName", cmpName);
		intent.putExtra("address", address);
		return intent;
	}

	/**
	 * Runs when permission request 2 is granted and opens the camera with a shooting hint; the
	 * photo path returns under REQ_OCR.
	 */
	@PermissionGranted(requestCode = 2)
	private void onCameraGrant() {
		startActivityForResult(ChatCameraActivity.newIntent(mContext,
				2, "请确保拍摄字迹清晰完整"), REQ_OCR);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_newusers_crm);
		initView();
		initListener();
		initData();
		presenter = new OcrPresenter(this);
	}

	public final void initData() {
		setTitle(R.string.crm_newusers_entering_title);
		Intent intent = getIntent();
		title4Text.setText("客户信息");
		title2Text.setText("企业信息");
		title3Text.setText("其他");
		companyNameEdit.setText(intent.getStringExtra("epName"));
		addressEdit.setText(intent.getStringExtra("address"));
		// The department label comes from the session entry jurisdiction and the person label from
		// crm_realname, so the form starts with the current user's own assignment.
		sectionText.setText((CharSequence) CrmSessionStore.getSessionMap(this).get("jurisdiction"));
		sectionNameText.setText((CharSequence) CrmSessionStore.getSessionMap(this).get("crm_realname"));
		// The matching ids also come from the session; picking other entries later overwrites them
		// in onActivityResult.
		newUsers = new TNewUsers(this);
		newUsers.setDepartment_id(CrmSessionStore.getSessionMap(this).get("jurisdictionId"));
		newUsers.setPersonal_id(CrmSessionStore.getSessionMap(this).get("crm_userid"));
		List<String> list = new ArrayList<>();
		list.add("拍照");
		list.add("从相册选择");
		// Picker offering take-photo and choose-from-album; NewUsersItemClickListener handles the
		// choice.
		pickerDialog = new ActionSheetDialog(this, getWindow().getDecorView(),
				"请上传营业执照", list, new NewUsersItemClickListener(this));
	}

	/**
	 * Tax focus, scroll touch and capital input watchers are separate classes built with this
	 * activity; every clickable row routes to onClick.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public final void initListener() {
		scrollView.setOnTouchListener(new NewUsersTouchListener(this));
		taxEdit.setOnFocusChangeListener(new NewUsersTaxFocusListener(this));
		registeredCapitalEdit.addTextChangedListener(new DecimalTwoPlacesWatcher(this));
		industryLayout.setOnClickListener(this);
		regionLayout.setOnClickListener(this);
		sectionLayout.setOnClickListener(this);
		sectionNameLayout.setOnClickListener(this);
		taxLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		titleRightText.setOnClickListener(this);
		taxRightHintLayout.setOnClickListener(this);
	}

	public final void initView() {

		titleRightText = getDefaultTitleBar().getRightTextView();
		titleRightText.setText(R.string.crm_quick_input);
		titleRightText.setTextColor(getResources().getColor(R.color.crm_btnText));

		scrollView = (TitleTopScrollView) findViewById(R.id.scrollContent);
		rootLayout = findViewById(R.id.ll_root);
		title4Text = (TextView) findViewById(R.id.tv_title4);
		companyNameEdit = (ClearEditText) findViewById(R.id.et_cmp_name);
		taxEdit = (ClearEditText) findViewById(R.id.et_tax);
		// The transformation changes only how the tax code is displayed; getText still returns
		// what was typed, which is why save upper-cases it.
		taxEdit.setTransformationMethod( new TaxCodeTransformation() );
		contactsEdit = (ClearEditText) findViewById(R.id.et_contacts);
		mobileEdit = (ClearEditText) findViewById(R.id.et_mobile);
		telEdit = (ClearEditText) findViewById(R.id.et_tel);
		addressEdit = (ClearEditText) findViewById(R.id.et_address);
		title2Text = (TextView) findViewById(R.id.tv_title2);
		legalPersonEdit = (ClearEditText) findViewById(R.id.et_legal_person);
		registeredCapitalEdit = (ClearEditText) findViewById(R.id.et_registered_capital);
		bankEdit = (ClearEditText) findViewById(R.id.et_bank);
		bankAccountEdit = (ClearEditText) findViewById(R.id.et_bank_account);
		industryLayout = findViewById(R.id.ll_industry);
		regionLayout = findViewById(R.id.ll_region);
		industryText = (TextView) findViewById(R.id.tv_industry);
		regionText = (TextView) findViewById(R.id.tv_region);
		title3Text = (TextView) findViewById(R.id.tv_title3);
		sectionLayout = findViewById(R.id.ll_section);
		sectionNameLayout = findViewById(R.id.ll_section_name);
		taxLayout = findViewById(R.id.ll_tax);
		sectionText = (TextView) findViewById(R.id.tv_section);
		sectionNameText = (TextView) findViewById(R.id.tv_section_name);
		taxText = (TextView) findViewById(R.id.tv_tax);
		saveButton = (Button) findViewById(R.id.btn_save);
		taxRightHintLayout = findViewById(R.id.ll_tax_right_hint);
		taxHintText = (TextView) findViewById(R.id.tv_tax_right_hint);
		taxRightIcon = findViewById(R.id.iv_tax_right);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only successful results with data are handled; a cancel or a null intent leaves the form
		// unchanged.
		if (resultCode == RESULT_OK) {
			if (intent == null)
				return;
			// The region picker returns the chosen area chain as a list, passed whole to
			// selectRegion.
			if (requestCode == 110) {
				List<TEditselectList> areas = intent
						.getParcelableArrayListExtra("selectAarea");
				selectRegion(areas);
			} else if (requestCode == REQ_OCR) {
				String path = intent.getStringExtra("path");
				if (!TextUtils.isEmpty(path)) {
					presenter.uploadImage(path);
				}
			} else if (requestCode == REQ_PICTURE_CHOOSER) {
				ArrayList<String> list = intent
						.getStringArrayListExtra("com.ns.zenratec.extra.PHOTO_PATHS");
				if (!list.isEmpty()) {
					presenter.uploadImage(list.get(0));
				}
			} else {
				// Other codes come from the generic selector and share the goFinish extra; the
				// code decides which label and which model field receive the entry's name and id.
				TEditselectList editselectList = intent
						.getParcelableExtra("goFinish");
				switch (requestCode) {
				case 102:
					industryText.setText(editselectList.getNAME());
					newUsers.setVocation_id(String.valueOf(editselectList
							.getID()));
					break;
				case 1025:
					sectionText.setText(editselectList.getNAME());
					newUsers.setDepartment_id(String.valueOf(editselectList
							.getID()));
					break;
				case 1026:
					sectionNameText.setText(editselectList.getNAME());
					newUsers.setPersonal_id(String.valueOf(editselectList
							.getID()));
					break;
				case 1027:
					taxText.setText(editselectList.getNAME());
					newUsers.setTax_id(String.valueOf(editselectList.getID()));
					break;
				default:
					break;
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the photo picker first and leaves the screen only when it is not showing.
		if (pickerDialog.isShowing()) {
			pickerDialog.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each selector gets a type (25, 26, 27, 2) and the current label as its default, and
		// answers under a matching code (1025, 1026, 1027, 102) that onActivityResult dispatches
		// on.
		case R.id.ll_section:
			CrmNavigator.startWorkEditWithDefault(this,
					25, sectionText.getText()
							.toString(), 1025);
			break;
		case R.id.ll_section_name:
			CrmNavigator.startWorkEditWithDefault(this,
					26, sectionNameText.getText()
							.toString(), 1026);
			break;
		case R.id.ll_tax:
			CrmNavigator.startWorkEditWithDefault(this, 27,
					taxText.getText().toString(), 1027);
			break;
		case R.id.btn_save:
			// Fields are copied into newUsers only after checkData passes; the tax code is
			// upper-cased, so 91abc is sent as 91ABC.
			if (checkData()) {
				newUsers.setCustomer_name(companyNameEdit.getText().toString());
				newUsers.setCustomer_tax_code(taxEdit.getText().toString().toUpperCase());
				newUsers.setContact(contactsEdit.getText().toString());
				newUsers.setMobile(mobileEdit.getText().toString());
				newUsers.setTel(telEdit.getText().toString());
				newUsers.setOffice_space(addressEdit.getText().toString());
				newUsers.setLegal_person(legalPersonEdit.getText().toString());
				newUsers.setRegistered_fund(registeredCapitalEdit.getText()
						.toString());
				newUsers.setAccount_bank(bankEdit.getText().toString());
				newUsers.setBank_account(bankAccountEdit.getText().toString());
				presenter.saveUser(newUsers);
			}
			break;
		// A click from the view with id tvRight opens the photo picker.
		case R.id.tvRight:
			pickerDialog.showPopup();
			break;
		case R.id.ll_tax_right_hint: {
			// The hint row is clickable only in state 1, so this opens the existing customer found
			// by the last tax lookup.
			Activity mContext = this.mContext;
			mContext.startActivity(CustomerActivity.createIntent(mContext, String.valueOf(taxId)));
			break;
		}
		case R.id.ll_region:
			// Region selection starts with an empty default and returns under code 110.
			startActivityForResult(SelectAreaAct.createIntent(this, ""), 110);
			break;
		case R.id.ll_industry:
			CrmNavigator.startWorkEditWithDefault(this,
					2, industryText.getText()
							.toString(), 102);
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, which shows a toast and returns
	 * false; only an invalid tax code also scrolls back to the top.
	 */
	public boolean checkData() {
		if(AppUtils.isEmpty(taxEdit.getText().toString())){
			CommonUtils.showTextToast(this,"请填写税号");
			return false;
		}
		if(!CommonUtils.isValidCode(taxEdit.getText().toString())){
			CommonUtils.showTextToast(this,"请填正确的税号");
			smoothScrollTop();
			return false;
		}
		if (AppUtils.isEmpty(companyNameEdit.getText().toString())) {
			CommonUtils.showTextToast(this, "企业名字不能为空");
			return false;
		} else if (AppUtils.isEmpty(contactsEdit.getText().toString())) {
			CommonUtils.showTextToast(this, "请填写联系人");
			return false;
		} else if (AppUtils.isEmpty(mobileEdit.getText().toString())) {
			CommonUtils.showTextToast(this, "请填写联系手机");
			return false;
		} else if (!CommonUtils.isPhoneNumber(mobileEdit.getText()
				.toString())) {
			CommonUtils.showTextToast(this, "请填写正确的手机号码");
			return false;
		} else if (AppUtils.isEmpty(telEdit.getText().toString())) {
			CommonUtils.showTextToast(this, "请填写联系电话");
			return false;
		} else {
			String tel = telEdit.getText().toString();
			// The length cap depends on a dash: 010-12345678 is 12 characters against a limit of
			// 13 and passes, while 0101234567890 is 13 characters without a dash against a limit
			// of 12 and fails. No minimum length is checked.
			if (tel.contains("-")) {
				if (tel.length() > 13) {
					CommonUtils.showTextToast(this, "请填写正确的联系电话");
					return false;
				}
			} else {
				if (tel.length() > 12) {
					CommonUtils.showTextToast(this, "请填写正确的联系电话");
					return false;
				}
			}
		}
		if (AppUtils.isEmpty(addressEdit.getText().toString())) {
			CommonUtils.showTextToast(this, "请填企业地址");
			return false;
		} else if (AppUtils.isEmpty(sectionText.getText().toString())) {
			CommonUtils.showTextToast(this, "请选择管辖部门");
			return false;
		} else if (AppUtils.isEmpty(sectionNameText.getText().toString())) {
			CommonUtils.showTextToast(this, "请选择管辖人");
			return false;
		}
		return true;
	}

	/**
	 * Fills only the fields the recognizer returned, putting the cursor at the end of each; empty
	 * values leave what the user already typed.
	 */
	@Override
	public void ocrOK(String companyName, String taxId, String address,
			String legalPerson, String registeredCapital) {
		CommonUtils.showCustomToast(mContext, "识别成功\n请补完剩余信息", 10, -1);
		if (!TextUtils.isEmpty(companyName)) {
			companyNameEdit.setText(companyName);
			companyNameEdit.setSelection(companyName.length());
		}
		if (!TextUtils.isEmpty(taxId)) {
			taxEdit.setText(taxId);
			taxEdit.setSelection(taxId.length());
			taxRightHintLayout.setVisibility(View.GONE);
			// Hides the old existence hint and asks the presenter to look the new code up; the
			// answer arrives through checkTaxIsExist.
			presenter.queryCompany(taxId);
		}
		if (!TextUtils.isEmpty(address)) {
			addressEdit.setText(address);
			addressEdit.setSelection(address.length());
		}
		if (!TextUtils.isEmpty(legalPerson)) {
			legalPersonEdit.setText(legalPerson);
			legalPersonEdit.setSelection(legalPerson.length());
		}
		if (!TextUtils.isEmpty(registeredCapital)) {
			// Registered capital passes through ChineseNumberParser before it is shown, and its
			// cursor is left where setText puts it.
			registeredCapitalEdit.setText(ChineseNumberParser.chineseToNumberString(registeredCapital));
		}
		smoothScrollTop();
	}

	@Override
	public void ocrFail() {
		CommonUtils.showCustomToast(mContext, "识别失败\n请重新识别或手动输入", 10, R.mipmap.load_fail_icon);
	}

	@Override
	public void smoothScrollTop() {
		// Posts ScrollToTopTask only when the scroll view's Y position is non-zero; posting defers
		// the scroll to a later turn of the UI thread's queue.
		if (scrollView.getY() != 0) {
			scrollView.post(new ScrollToTopTask(this));
		}
	}

	@Override
	public void requestFocus(int id) {
		// Defers TabSelectTask, built with the given id, to the UI thread's queue.
		scrollView.post(new TabSelectTask(this,id));
	}

	/**
	 * Skips the first item for the label and takes the id of the last: for items A, B, C the text
	 * is BC and region_id is C's id; with a single item the text is empty.
	 */
	public void selectRegion(List<TEditselectList> items){
		StringBuilder builder = new StringBuilder("");
		for (int i = 1;i<items.size();i++){
			builder.append(items.get(i).getNAME());
		}
		regionText.setText(builder);
		newUsers.setRegion_id(
				String.valueOf(items.get(items.size() - 1)
						.getID()));
	}

	@Override
	public void checkTaxIsExist(int value, long id) {
		// Stores the id before restyling so a click on the hint uses the latest lookup.
		taxId = id;
		updateTaxViewState(value);
	}

	/**
	 * Always shows the hint row but restyles it only when the state changes. State 1 makes the row
	 * clickable and shows its right icon; state 2 uses red text at size 11 on white, the others
	 * white text at size 14 on a coloured background.
	 */
	public void updateTaxViewState(int state) {
		taxRightHintLayout.setVisibility(View.VISIBLE);
		if (state == taxViewState) {
			taxViewState = state;
			return;
		}
		taxRightHintLayout.setFocusable(state==1);
		taxRightHintLayout.setClickable(state==1);
		taxHintText.setBackgroundResource(stateBackgrounds[state]);
		taxHintText.setTextColor(getResources().getColor(
				state == 2 ? R.color.red : R.color.white));
		taxHintText.setTextSize(state == 2 ? 11 : 14);
		taxHintText.setText(stateLabels[state]);
		taxRightIcon.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
		taxViewState = state;
	}

	@Override
	public void onDestroy() {
		// Hands this activity to disposeAll before the superclass teardown runs.
		HttpClientFactory.getInstance().disposeAll(this);
		super.onDestroy();
	}

	/**
	 * Makes the field focusable, moves the cursor to the end of any text and opens the keyboard.
	 */
	public final void focusEditText(EditText editText){
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		if (!TextUtils.isEmpty(editText.getText().toString())) {
			editText.setSelection(editText.getText().toString().length());
		}
		AppUtils.showKeyboard(this, editText);
	}

	/**
	 * Static accessors take the activity and return one of its fields, or forward to an instance
	 * method, for code outside this class.
	 */
	public static View getRootLayout(NewUsersEnteringAct context) {

		return context.rootLayout;
	}

	public static ClearEditText getTaxEdit(NewUsersEnteringAct context) {

		return context.taxEdit;
	}

	public static View getTaxRightHintLayout(NewUsersEnteringAct context) {

		return context.taxRightHintLayout;
	}

	public static OcrPresenter getPresenter(NewUsersEnteringAct context) {

		return context.presenter;
	}

	public static ActionSheetDialog getPickerDialog(NewUsersEnteringAct context) {

		return context.pickerDialog;
	}

	public static TitleTopScrollView getScrollView(NewUsersEnteringAct context) {

		return context.scrollView;
	}

	public static ClearEditText getCompanyNameEdit(NewUsersEnteringAct context) {

		return context.companyNameEdit;
	}

	public static void focusEditText(NewUsersEnteringAct context,EditText editext) {

		context.focusEditText(editext);
	}
}
