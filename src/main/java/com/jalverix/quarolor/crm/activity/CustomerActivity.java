/*
 * Shows one customer's detail screen: a header with photo, tax code, visit status, legal person
 * and registered fund, above eight tabbed fragments in a ViewPager. onCreate reads the customer
 * id, shows a progress dialog and starts a query; the header data later arrives as a
 * CustomerTopResult event on the main thread, which stores it, redraws the header, hands the
 * addresses to the basic-info fragment and closes the dialog. Two tab strips drive the same pager,
 * and the scroll view's linkage range is kept in step with the current fragment's list through
 * setScrollRule and updateScrollLayout. The static accessors give the separate callback classes
 * access to this activity's views and fragments.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmEventActivity;
import com.jalverix.quarolor.crm.bean.TCustomerAddress;
import com.jalverix.quarolor.crm.bean.TCustomerTop;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusBasicFragment;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusCustomerRemarkFg;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusOLSellerFragment;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusProductFragment;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusSellFragment;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusServiceFragment;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusTelFragment;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusWOrderFragment;
import com.jalverix.quarolor.view.MyScrollView;
import com.jalverix.quarolor.view.PagerSlidingTabStrip;

import app.crm.callback.CallPhoneClickListener3;
import app.crm.callback.CustomerCloseClickListener;
import app.crm.callback.CustomerListLayoutRunnable;
import app.crm.callback.CustomerListTouchListener;
import app.crm.callback.CustomerPageChangeListener;
import app.crm.callback.CustomerScrollListener;
import app.crm.callback.CustomerTouchListener;
import app.crm.widget.FragmentTabAdapter;
import app.event.CrmEvent;
import app.event.CustomerTopResult;
import app.crm.CrmController;
import app.cache.FileUrlHelper;
import app.crm.util.CommonUtils;
import app.crm.util.CrmDialogs;
import app.crm.ui.CustomMessageDialog;
import app.util2.AppUtils;
import app.util.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerActivity extends BaseCrmEventActivity implements View.OnClickListener {

	/**
	 * Both strips are bound to the same viewPager in initView, so selecting a tab on either one
	 * moves the pager.
	 */
	public PagerSlidingTabStrip topTabs, moveTabs;
	public ViewPager viewPager;
	public MyScrollView scrollView;
	public LinearLayout topLayout;
	public View topLine;

	/**
	 * The order of these titles must match the mFragments indexes. The casts on mFragments[0], [1]
	 * and [2] elsewhere depend on that order.
	 */
	public static final String[] TITLES = { "基本信息", "客户备注", "产品", "工单记录", "电话记录","非现场服务","销售记录","电商记录"};
	/**
	 * This field is static, so every instance shares it and each onCreate overwrites it. The later
	 * queries and the photo screen extras all read it.
	 */
	public static String customerId;
	public ListView listView;
	/**
	 * This offset is saved through setScrollOffset and reapplied by setScrollRule when a new list
	 * is attached.
	 */
	public int scrollOffset = 0; // 默认的偏移量
	public boolean isInTop = false;

	public TextView taxNum, returnState, uploadingView, corporation, capital;
	public ProgressBar loadingBar;
	public ImageView image;
	public TCustomerTop tCustomerTop;
	public CustomMessageDialog crmProgerssDialog;
	public TCustomerAddress defaultAddress;


	/**
	 * The extra key "customerId" is the one onCreate reads back.
	 */
	public static Intent createIntent(Context context, String tCustomerId) {
		Intent intent = new Intent(context, CustomerActivity.class);
		intent.putExtra("customerId", tCustomerId);
		return intent;
	}

	/**
	 * 拨打电话
	 *
	 * @param mobile
	 */
	public void CustcallPhone(String mobile) {
		// The dialog shows the number as its message, and the confirm listener receives the same
		// number to place the call.
		CrmDialogs.showDialog(mContext, getResources().getString(R.string.tips_cancel), mobile,
				mContext.getResources().getString(R.string.crm_call_ok), new CallPhoneClickListener3(this, mobile));
	}

	/**
	 * Returns null until a successful result has arrived. Otherwise it returns the header with
	 * PHONE overwritten by the basic-info fragment's current mobile, so edits made in that tab are
	 * carried along.
	 */
	public TCustomerTop getTCustomerTop() {
		if (tCustomerTop != null) {
			tCustomerTop.setPHONE(((CusBasicFragment) mFragments[0]).getMobile());
		}
		return tCustomerTop;
	}

	public Fragment[] mFragments;
	public final int requestCode = 101;
	public FragmentTabAdapter pagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_customer);
		customerId = getIntent().getStringExtra("customerId");
		crmProgerssDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
		initView();
		bindListeners();
		// The dialog is dismissed only in onEvent(CustomerTopResult), on both the success and
		// failure branches.
		crmProgerssDialog.show();

		CrmController.getInstance().queryAttendance(this, customerId);
	}


	public final void initView() {
		// The title is capped at 250dp and ellipsized at the end, so long customer names set in
		// refreshUI don't push the title bar apart.
		getDefaultTitleBar().getTitleView().setMaxWidth(DensityUtil.dpToPx(this, 250.0F));
		getDefaultTitleBar().getTitleView().setEllipsize(TextUtils.TruncateAt.END);

		scrollView = (MyScrollView) findViewById(R.id.scrollview);
		topLayout = (LinearLayout) findViewById(R.id.top_layout);
		topTabs = (PagerSlidingTabStrip) findViewById(R.id.top_tabs);
		topLine = findViewById(R.id.top_line);
		moveTabs = (PagerSlidingTabStrip) findViewById(R.id.move_tabs);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		image = (ImageView) findViewById(R.id.image);
		taxNum = (TextView) findViewById(R.id.tax_num);
		returnState = (TextView) findViewById(R.id.return_state);
		corporation = (TextView) findViewById(R.id.corporation);
		capital = (TextView) findViewById(R.id.capital);
		uploadingView = (TextView) findViewById(R.id.tv_uploading);
		loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
		uploadingView.setOnClickListener(this);
		image.setOnClickListener(this);

		// The array is sized from TITLES, so the adapter receives arrays of equal length.
		mFragments = new Fragment[TITLES.length];
		mFragments[0] = new CusBasicFragment();
		mFragments[1] = new CusCustomerRemarkFg();
		mFragments[2] = new CusProductFragment();
		mFragments[3] = new CusWOrderFragment();
		mFragments[4] = new CusTelFragment();
		mFragments[5] = new CusServiceFragment();
		mFragments[6] = new CusSellFragment();
		mFragments[7] = new CusOLSellerFragment();

		pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), mFragments, TITLES);
		viewPager.setAdapter(pagerAdapter);
		topTabs.setViewPager(viewPager);
		moveTabs.setViewPager(viewPager);
		// Converts 4dp to pixels for the gap between pages. For example, a display density of 2.0
		// gives 8px.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		viewPager.setCurrentItem(0);

		// The height work is posted to the pager's queue, so it runs after the views have been
		// measured.
		setPagerHeight();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result that carries data reloads both contacts and header, whatever the request
		// code. Otherwise, only a return from the photo screen (101) reloads the header. The
		// parameter shadows the field, hence this.requestCode.
		if (data != null && resultCode == RESULT_OK) {
			crmProgerssDialog.show();
			CrmController.getInstance().queryCustomerContacts(this, customerId);
			CrmController.getInstance().queryAttendance(this, customerId);
		} else {
			if (requestCode == this.requestCode) {
				crmProgerssDialog.show();
				CrmController.getInstance().queryAttendance(this, customerId);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.image || id == R.id.tv_uploading) {
			// The photo screen gets the current header, the id and the default address, or an
			// empty string when there is none or it is blank. It starts with code 101 so that
			// onActivityResult reloads the header on return.
			Intent intent = PhotoManageAct.newCreateIntent(mContext, PhotoManageAct.PHOTO_CUSTOMER);
			intent.putExtra("tCustomerTop", tCustomerTop);
			intent.putExtra("customerId", customerId);
			intent.putExtra("address", defaultAddress == null || AppUtils.isEmpty(defaultAddress.getADDR()) ? "" : defaultAddress.getADDR());
			startActivityForResult(intent, requestCode);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CustomerTopResult customerTopResponse) {
		// Removing the sticky event stops it from being delivered again to a later registration.
		EventBus.getDefault().removeStickyEvent(customerTopResponse);
		if (customerTopResponse.checked && customerTopResponse.customerTop != null) {
			tCustomerTop = customerTopResponse.customerTop;
			refreshUI();
			// The first address is treated as the default, or null for an empty list. onClick
			// sends it to the photo screen.
			defaultAddress = customerTopResponse.customerAddresses.isEmpty() ? null : customerTopResponse.customerAddresses.get(0);
			((CusBasicFragment) mFragments[0]).updateAddresses(customerTopResponse.customerAddresses);
		} else {
			Toast.makeText(this, customerTopResponse.label, Toast.LENGTH_SHORT).show();
		}
		crmProgerssDialog.dismiss();
	}

	public void refreshUI() {
		setTitle(tCustomerTop.getCUST_NAME());

		// Uses the door photo id unless it is empty, then falls back to the office photo.
		// getNew_door_photo() must not be null here.
		String photoId = (TextUtils.isEmpty(tCustomerTop.getNew_door_photo().getId()) ? tCustomerTop.getNew_office_photo() : tCustomerTop
				.getNew_door_photo()).getId();
		String imageUrl = FileUrlHelper.getInstance(this).buildDownloadUrl(photoId);

		// The upload prompt shows only when no image URL could be built.
		uploadingView.setVisibility(AppUtils.isEmpty(imageUrl) ? View.VISIBLE : View.GONE);

		CommonUtils.loadImage(imageUrl, image, R.mipmap.no_pic, loadingBar);

		taxNum.setText(tCustomerTop.getCUST_TAX_CODE());
		//拜访状态0未拜访 1已拜访 2新建
		switch (tCustomerTop.getVisitStatus()) {
			case 0:
				returnState.setText(getString(R.string.crm_visit_state_no));
				break;
			case 1:
				returnState.setText(getString(R.string.crm_visit_state_yes));
				break;
			case 2:
				returnState.setText(getString(R.string.crm_visit_state_new));
				break;
			// Any status other than 0, 1 or 2 shows a fallback text.
			default:
				returnState.setText("无");
				break;
		}

		corporation.setText(tCustomerTop.getLEGAL_PERSON());
		capital.setText(tCustomerTop.getREGISTERED_FUND());
	}

	/**
	 * 设置pager的高度
	 */
	public void setPagerHeight() {
		// The runnable receives this activity and works through the static accessors below.
		viewPager.post(new CustomerListLayoutRunnable(this));
	}

	/**
	 * 设置与listview联动的规则
	 */
	public void setScrollRule(ListView listView) {
		// After the list is stored, the saved scrollOffset is applied at once, so the range
		// matches the newly attached list.
		this.listView = listView; // 获取滚动的参照物
		updateScrollLayout(scrollOffset);
		listView.setOnTouchListener(new CustomerListTouchListener(this, listView));
	}

	public final void bindListeners() {
		getDefaultTitleBar().getLeftView().setOnClickListener(new CustomerCloseClickListener(this));
		scrollView.setScrollViewListener(new CustomerScrollListener(this)); // 设置MyScrollView滚动接口
		moveTabs.setOnTouchListener(new CustomerTouchListener(this));
		viewPager.addOnPageChangeListener(new CustomerPageChangeListener(this));
	}

	/**
	 * 按偏移量更新scrollview的联动范围
	 */
	public final void updateScrollLayout(int offset) {
		// setScrollRule must run first, because listView is read here. direction takes the top of
		// the first visible row and is left unchanged when the list has no children.
		if (listView.getChildAt(0) != null)
			scrollView.direction = listView.getChildAt(0).getTop();
		// The range spans the tab strip's band. For example, topLayout 300px, offset 50 and
		// moveTabs 40 give a rangeStart of 250 and a rangeEnd of 290.
		scrollView.rangeStart = topLayout.getMeasuredHeight() - offset;
		scrollView.rangeEnd = topLayout.getMeasuredHeight() - offset + moveTabs.getMeasuredHeight();
	}

	/** 保存滚动偏移量 */
	public static int setScrollOffset(CustomerActivity ctx, int scrollOffset) {
		return ctx.scrollOffset = scrollOffset;
	}

	/** 按给定偏移量更新scrollview */
	public static void setScrollOffsetAndUpdate(CustomerActivity ctx, int scrollOffset) {
		ctx.updateScrollLayout(scrollOffset);
	}

	public static LinearLayout getTopLayout(CustomerActivity ctx) {
		return ctx.topLayout;
	}

	public static PagerSlidingTabStrip getTopTabs(CustomerActivity ctx) {
		return ctx.topTabs;
	}

	public static PagerSlidingTabStrip getMoveTabs(CustomerActivity ctx) {
		return ctx.moveTabs;
	}

	public static MyScrollView getScrollView(CustomerActivity ctx) {
		return ctx.scrollView;
	}

	public static View getTopLine(CustomerActivity ctx) {
		return ctx.topLine;
	}

	public static ViewPager getViewPager(CustomerActivity ctx) {
		return ctx.viewPager;
	}

	public static Fragment[] getFragments(CustomerActivity ctx) {
		return ctx.mFragments;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CrmEvent event) {
		// Only these two events are handled; all others are ignored.
		switch (event) {
			case CRM_PAY_RESULT:
				//生成订单后刷新当前产品
				((CusProductFragment) mFragments[2]).refresh();
				break;
			case CRM_ADD_CUST_REMARK:
				//接收到新增客户备注发出的事件后，刷新客户备注的数据
				((CusCustomerRemarkFg) mFragments[1]).resetAndLoad();
				break;
		}
	}

}
