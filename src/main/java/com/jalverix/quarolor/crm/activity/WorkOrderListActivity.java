/*
 * Shows a list of work orders of one type, named by the "actType" intent extra, with
 * pull-to-refresh, paging, a filter bar, a right-side filter drawer, a bottom call list, and
 * search and map buttons. The activity serves as the DispatchListView for WorkOrderListPresenter,
 * which calls back into it (setRefreshAdapter, setloadMoreState, setNotDataView, setActSylte and
 * others) to push data and state. onCreate must find the views before it creates the presenter,
 * and only then sets ready and posts a delayed first refresh. refreshData does nothing until that
 * point. Event bus events, IM messages and results from child activities all lead back to
 * refreshData, and the public static accessors at the end let other classes reach fields of a
 * given activity.
 */
package com.jalverix.quarolor.crm.activity;

import android.annotation.SuppressLint;
import app.crm.util.CommonUtils;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseEventCrmLocationAct;
import com.jalverix.quarolor.crm.bean.TDispatchList;
import com.jalverix.quarolor.crm.bean.TFilter;
import com.jalverix.quarolor.crm.bean.TScreenSelectResult;
import com.jalverix.quarolor.crm.fragment.CrmWorkListRightScreenFg;
import com.jalverix.quarolor.crm.view.BottomCallListView;
import com.jalverix.quarolor.crm.view.CrmFilterView;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.entity.RecentInfo;
import com.jalverix.quarolor.im.imservice.event.RecentInfoEvent;

import app.crm.callback.WorkOrderCallListener;
import app.crm.callback.WorkOrderFilterListener;
import app.crm.callback.WorkOrderLocationListener;
import app.crm.callback.WorkOrderLoadMoreListener;
import app.crm.callback.WorkOrderPtrHandler;
import app.crm.callback.WorkOrderRefreshTask;
import app.crm.widget.DispatchListAdapter;
import crm.nearby.view.DispatchListView;
import app.crm.customer.WorkOrderListPresenter;
import app.crm.util.CrmNavigator;
import app.crm.ui.CustomMessageDialog;
import app.event.CrmEvent;
import app.util.DensityUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkOrderListActivity extends BaseEventCrmLocationAct implements View.OnClickListener,
		DispatchListView, AMapLocationListener {

	public PtrClassicFrameLayout refresh;
	public RelativeLayout rightBtnLayout, rightBtn2Layout;
	public LoadMoreListViewContainer loadMoreContainer;

	public TextView notDataText, refreshText;
	public LinearLayout notDataLayout;

	public CrmFilterView filterView;
	public View bgView, bottomBgView;

	public BottomCallListView callListView;

	public View notDataIcon;
	public ListView listView;
	public ImageView rightIcon2, rightIcon;
	public DispatchListAdapter adapter;

	/**
	 * Passed to the adapter when it is built; later updates go through adapter.setItems and
	 * addItems rather than through this field.
	 */
	public List<TDispatchList.ResultListBean> dispatchList = new ArrayList<>();

	/**
	 * Read from the intent in onCreate before initView, because initAdapter and the presenter
	 * constructor both receive it.
	 */
	public String actType; // 类型
	public DrawerLayout drawerLayout;
	public CrmWorkListRightScreenFg rightScreenFragment; // 右边

	/**
	 * Written by the presenter through setIsSign_in or by the static setSignIn, and read back
	 * through getIsSign_in.
	 */
	public boolean isSignIn = false;
	/**
	 * Stays false until the presenter exists; refreshData checks it, so refresh requests that
	 * arrive earlier are ignored.
	 */
	public boolean ready = false;

	/**
	 * Returned to the presenter by getLeftFilterPosition and getRightFilterPosition; both start at
	 * 0.
	 */
	public int typeFilterPosition = 0;
	public int timeFilterPos = 0;

	public WorkOrderListPresenter presenter;
	public CustomMessageDialog progressDialog;

	@SuppressLint("RtlHardcoded")
	public void filterRefresh(TScreenSelectResult result) {
		drawerLayout.closeDrawer(Gravity.RIGHT);
		presenter.screenResult = result;
		refreshData();
	}

	@Override
	public String getDis_id() {
		// The current dispatch id comes from the adapter's dispatchIdStr, not from a field of this
		// activity.
		return adapter.dispatchIdStr;
	}

	@Override
	public boolean getIsSign_in() {
		return isSignIn;
	}

	@Override
	public int getLeftFilterPosition() {
		return typeFilterPosition;
	}

	@Override
	public int getMyAdapterCount() {
		return adapter.getCount();
	}

	@Override
	public int getRightFilterPosition() {
		return timeFilterPos;
	}

	/**
	 * Needs callListView, filterView and the title-bar buttons to be assigned already, which is
	 * why initView calls it only after its findViewById calls.
	 */
	public final void initListener() {

		callListView.setOnClickItem(new WorkOrderCallListener(this));

		filterView.setRefreshListListener(new WorkOrderFilterListener(this));

		rightBtn2Layout.setOnClickListener(this);
		rightBtnLayout.setOnClickListener(this);
		refreshText.setOnClickListener(this);
		// The left title-bar button goes through onBackPressed, so it follows the same
		// close-panels-first order as the system back key.
		findViewById(R.id.btLeft).setOnClickListener(this);
	}

	/**
	 * Order matters here: views are found first, then listeners, adapter, pull-to-refresh,
	 * load-more and the drawer fragment are set up on them; initAdapter also relies on actType
	 * already being read.
	 */
	public final void initView() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 设置共享元素过渡名称
			getDefaultTitleBar().getTitleView().setTransitionName(getIntent().getStringExtra("title"));
		}

		setTitle(getIntent().getStringExtra("title"));

		refresh = (PtrClassicFrameLayout) findViewById(R.id.refresh);
		loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.loadmore);
		listView = (ListView) findViewById(R.id.listview);

		bgView = findViewById(R.id.view_bg);
		filterView = (CrmFilterView) findViewById(R.id.crmfilterview);
		bottomBgView = findViewById(R.id.view_bot_bg);
		callListView = (BottomCallListView) findViewById(R.id.call_bottom);
		callListView.setAdapter(R.layout.item_crm_callview);

		notDataLayout = (LinearLayout) findViewById(R.id.notdata);

		notDataText = (TextView) findViewById(R.id.tv_notdata);
		refreshText = (TextView) findViewById(R.id.tvBtBottom);
		notDataIcon = findViewById(com.jalverix.quarolor.R.id.iv);

		rightBtn2Layout = (RelativeLayout) findViewById(R.id.btRight2);
		rightIcon2 = (ImageView) findViewById(R.id.ivRight2);
		rightBtnLayout = (RelativeLayout) findViewById(R.id.btRight);
		rightIcon = (ImageView) findViewById(R.id.ivRight);

		drawerLayout = (DrawerLayout) findViewById(R.id.dl_root);
		// Locked closed, so the drawer cannot be swiped open; it opens only through openDrawer
		// when tvRight is clicked.
		drawerLayout.setDrawerLockMode((drawerLayout.LOCK_MODE_LOCKED_CLOSED));

		initListener();
		initAdapter();
		initRefresh();
		initLoadMore();
		initRightFragment();
	}

	/**
	 * 右边筛选
	 */
	public final void initRightFragment() {
		rightScreenFragment = new CrmWorkListRightScreenFg();
		FragmentTransaction fragmentManager = getSupportFragmentManager()
				.beginTransaction();
		// The right-side filter fragment is placed in the R.id.right_meun container inside the
		// drawer.
		fragmentManager.add(R.id.right_meun, rightScreenFragment);
		fragmentManager.commit();
	}

	public final void initAdapter() {
		adapter = new DispatchListAdapter(this, dispatchList,
				R.layout.item_crm_wolist, actType);
		listView.setAdapter(adapter);
		// Each row's location callback is handled by a WorkOrderLocationListener bound to this
		// activity.
		adapter.setCallback(new WorkOrderLocationListener(this));
	}

	public final void initLoadMore() {
		//加载更多样式
		loadMoreContainer.useDefaultHeader();
		// The loading footer also shows while the first page is loading, and setAutoLoadMore makes
		// reaching the bottom call the WorkOrderLoadMoreListener.
		loadMoreContainer.setShowLoadingForFirstPage(true);
		loadMoreContainer.setAutoLoadMore(true);
		loadMoreContainer.setLoadMoreHandler(new WorkOrderLoadMoreListener(this));
	}

	public final void initRefresh() {
		refresh.setPtrHandler(new WorkOrderPtrHandler(this));
	}

	/**
	 * Builds the launch intent; onCreate reads "actType" and initView reads "title" back from
	 * these extras.
	 */
	public static Intent intentCreate(Context preContext, String actType, String title) {
		Intent intent = new Intent(preContext, WorkOrderListActivity.class);
		intent.putExtra("actType", actType); // 工单类型
		intent.putExtra("title", title); // 标题
		return intent;
	}

	/**
	 * activity 返回
	 */
	@SuppressLint("RtlHardcoded")
	@Override
	public void onBackPressed() {
		// Back closes open overlays one at a time, in this order: bottom call list, filter panel,
		// right drawer. Only when none of them is open does the activity itself go back.
		if (callListView.isShowing()) {
			callListView.hide();
		} else if (filterView.isShowing()) {
			// An open filter panel is handled by selecting the filter view's current tab again,
			// not by leaving.
			filterView.selectTab(filterView.getSelectedType());
		} else if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			drawerLayout.closeDrawer(Gravity.RIGHT);
		} else {
			super.onBackPressed();
		}
	}

	public void initStatusBar() {
		// On Marshmallow and later the layout extends under a transparent status bar, and the
		// status bar shows dark icons.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with no data intent is ignored entirely, even for the map request code.
		if (data == null) {
			return;
		}
		switch (requestCode) {
			// From the map screen started with code 108, result code 200 closes this list; any
			// other result refreshes it.
			case 108:// 地图
				if(resultCode == 200) {
					 finish();
				}else{
					refreshData();
				}
				break;
			case 113:
				refreshData();
				break;
			case 115:
				refreshData();
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// tvRight only has this listener once setActSylte has received a non-empty title.
		switch (v.getId()) {
			case R.id.btLeft:
				onBackPressed();
				break;
			case R.id.tvRight://右边
				drawerLayout.openDrawer(Gravity.RIGHT);
				break;
			case R.id.btRight:
				CrmNavigator.startCrmSearch(mContext, actType);
				break;
			case R.id.btRight2:
				Intent intent = CrmDispatchMapAct.createIntent(mContext, actType);
				startActivityForResult(intent, 108);
				break;
			case R.id.tvBtBottom:
				refreshData();
				break;
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_crm_wodispatchlist);
		initStatusBar(); //改变状态栏颜色和字体颜色
		// Assigned before initView and before any click, because onClick passes mContext to
		// CrmNavigator and CrmDispatchMapAct.
		mContext = this;
		actType = getIntent().getStringExtra("actType");
		progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
		initView();
		// The presenter is created after initView and shares the same progressDialog that onEvent
		// dismisses.
		presenter = new WorkOrderListPresenter(this,actType, progressDialog);
		ready = true;

		//刷新数据
		BaseActivity.mHandler.postDelayed(new WorkOrderRefreshTask(this), 300);
	}

	@Override
	public void onLocationResult(AMapLocation location, boolean change) {
		presenter.onLocationResult(location, change);
	}

	/**
	 * 重新刷新界面
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(CrmEvent event) {
		// Completion, refusal and push events reload the list, while sign-in replaces this screen
		// with a new one.
		switch (event) {
			case CRM_EDIT_QY_FK_WORK_COMPLETE:
			case CRM_SK_REFUSE_INSTALL:
			case CRM_PUST:
				refreshData();
				break;
			case CRM_WORK_SIGNIN:
				progressDialog.dismiss();
				finish();
				// After sign-in this activity finishes and opens a new list of type "arrive".
				startActivity(intentCreate(WorkOrderListActivity.this,"arrive", "已上门工单"));
				break;
			default:
				break;
		}
	}

	/**
	 * 收到IM消息（下拉刷新列表）
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRecentInfoEvent(RecentInfoEvent event) {
		List<RecentInfo> recentInfoList = event.getRecentInfoList();
		// A refresh happens only when the list is non-null, non-empty, and its first entry has the
		// session key "1_16".
		if ((recentInfoList != null) && (recentInfoList.size() != 0) && "1_16".equals(recentInfoList.get(0).getSessionKey())) {
			refreshData();
		}
	}

	/**
	 * Jumps to the top and starts the pull-to-refresh in code; the actual load is done by the
	 * WorkOrderPtrHandler installed in initRefresh.
	 */
	public final void refreshData() {
		if (ready) {
			listView.setSelection(0);
			refresh.autoRefresh(true, 100);
		}
	}

	/**
	 * 设置标题栏右侧按钮与筛选
	 */
	@Override
	public void setActSylte(boolean hasNew, String title, int zeroFilterindicatorId, int rightInconId) {
		// Both right-hand icons get a fixed 22 dp size, and each of their button layouts gets a 52
		// dp width.
		rightIcon.getLayoutParams().height = DensityUtil.dpToPx(this, 22);
		rightIcon.getLayoutParams().width = DensityUtil.dpToPx(this, 22);
		rightBtnLayout.getLayoutParams().width = DensityUtil.dpToPx(this, 52);

		rightIcon2.getLayoutParams().height = DensityUtil.dpToPx(this, 22);
		rightIcon2.getLayoutParams().width = DensityUtil.dpToPx(this, 22);
		rightBtn2Layout.getLayoutParams().width = DensityUtil.dpToPx(this, 52);

		filterView.setVisibility(hasNew ? View.VISIBLE : View.GONE);
		// When the filter bar is hidden, the refresh view gets new match-parent layout params with
		// a 42 dp top margin; these new params replace the ones set in the layout.
		if (!hasNew) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			params.setMargins(0,DensityUtil.dpToPx(this, 42),0,0);
			refresh.setLayoutParams(params);
		}
		// Map and search icons are the defaults; a resource id of -1 keeps the default and also
		// leaves the button's visibility unchanged.
		rightIcon2.setImageResource(R.mipmap.crm_map);
		rightIcon.setImageResource(R.mipmap.crm_search_icon);
		if(zeroFilterindicatorId != -1) {// -1 不处理
			rightBtn2Layout.setVisibility(View.VISIBLE);
			rightIcon2.setImageResource(zeroFilterindicatorId);
		}

		if(rightInconId != -1) {
			rightBtnLayout.setVisibility(View.VISIBLE);
			rightIcon.setImageResource(rightInconId);
		}

		//title
		if (!TextUtils.isEmpty(title)) {
			TextView tvRight = (TextView) findViewById(R.id.tvRight);
			tvRight.setVisibility(View.VISIBLE);
			tvRight.setTextSize(16);
			tvRight.setTextColor(getResources().getColor(R.color.text_666666));
			tvRight.setText(title);
			Drawable nav_up = getResources().getDrawable(R.mipmap.crm_screening_icon);
			nav_up.setBounds(0, 0, nav_up.getIntrinsicWidth(), nav_up.getIntrinsicHeight());
			tvRight.setCompoundDrawablePadding(DensityUtil.dpToPx(this, 8));
			tvRight.setCompoundDrawables( nav_up, null, null, null);
			tvRight.setOnClickListener(this);
		}
	}

	@Override
	public void setFilterData(List<TFilter.DataBean> data1, List<TFilter.DataBean> data2) {
		// bgView is passed to the filter view together with both option lists, and the fourth
		// argument is left null.
		filterView.bindData(data1, bgView, data2, null);
	}

	@Override
	public void setIsSign_in(boolean isSignIn) {
		this.isSignIn = isSignIn;
	}

	@Override
	public void setListLocation() {
		starLoc(true);
	}

	@Override
	public void setMyAdapterPara(long serverTime, String lng) {
		adapter.setServerTime(serverTime);
		adapter.setKeyword(lng);
	}

	/**
	 * 显示无数据图标
	 */
	@Override
	public void setNotDataView(boolean isRefreshRrror, String content) {
		showNotDataView(true, isRefreshRrror, content);
	}

	/**
	 * 刷新列表数据
	 *
	 * @param isLoadMore 加载更多
	 */
	@Override
	public void setRefreshAdapter(boolean isLoadMore, List<TDispatchList.ResultListBean> resultList) {
		// Each data delivery hides the empty view first. A load-more page is appended, and a
		// refresh replaces the whole list.
		showNotDataView(false, false, "");
		if (isLoadMore) {
			adapter.addItems(resultList);
		} else {
			adapter.setItems(resultList);
		}
	}

	@Override
	public void setResreshState() {
		// refreshComplete is called only while a refresh is running, so a result from load-more or
		// the first load does not touch the header.
		if (refresh.isRefreshing()) {
			refresh.refreshComplete();
		}
	}

	@Override
	public void setloadMoreState(boolean empty, boolean hasMore, String content) {
		// The empty and hasMore flags go straight to the load-more container, and the footer text
		// is then replaced with content.
		loadMoreContainer.loadMoreFinish(empty, hasMore);
		CommonUtils.setLoadMoreText(loadMoreContainer, content);
	}

	/**
	 * When b is true the list is hidden and the empty layout is shown with content. refreshRror
	 * true shows the icon and hides the retry text, and false does the opposite; when b is false
	 * only the two visibilities change.
	 */
	public final void showNotDataView(boolean b, boolean refreshRror, String content) {
		listView.setVisibility(b ? View.GONE : View.VISIBLE);
		notDataLayout.setVisibility(b ? View.VISIBLE : View.GONE);
		if (b) {
			notDataText.setText(content);
			refreshText.setText(R.string.crm_refresh_data_text);
			refreshText.setVisibility(refreshRror ? View.GONE : View.VISIBLE);
			notDataIcon.setVisibility(refreshRror ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * The static accessors from here down take the activity as an argument and expose its fields
	 * or actions to other classes.
	 */
	public static CrmFilterView getFilterView(WorkOrderListActivity activity) {
		return activity.filterView;
	}

	public static void refreshList(WorkOrderListActivity activity) {
		activity.refreshData();
	}

	public static BottomCallListView getCallListView(WorkOrderListActivity activity) {
		return activity.callListView;
	}

	public static boolean setSignIn(WorkOrderListActivity workOrderListActivity, boolean b) {
		// Returns the value just assigned, b.
		return workOrderListActivity.isSignIn = b;
	}

	public static CustomMessageDialog getProgressDialog(WorkOrderListActivity act){
		return act.progressDialog;
	}

	public static View getBottomBgView(WorkOrderListActivity act){
		return act.bottomBgView;
	}

	public static ListView getListView(WorkOrderListActivity act){
		return act.listView;
	}

	public static WorkOrderListPresenter getPresenter(WorkOrderListActivity act){
		return act.presenter;
	}
}
