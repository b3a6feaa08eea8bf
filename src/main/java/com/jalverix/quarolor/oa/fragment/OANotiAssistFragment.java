/*
 * Shows one of three paged approval lists for an employee, chosen by the "type" argument. Every
 * list has pull-to-refresh, and types 0 and 2 also load more automatically. listType picks both
 * the request path (currentType) and the backing list object (currentItems), and the adapter is
 * built over that list. requestData sends pageIndex and pageSize to the OA service off the main
 * thread and hands the reply to FragmentLoadCallback on the main thread. Returning from another
 * activity resets paging and reloads. The static accessors at the end expose the views, lists and
 * paging state to code outside the fragment.
 */
package com.jalverix.quarolor.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.OAApproveItem;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listeners.FragmentLoadCallback;
import app.oa.listeners.NotiRefreshHandler;
import app.oa.listeners.OANotiAssistAdapter;
import app.oa.listeners.OANotiLoadMoreListener;
import app.ui.adapter.BaseListAdapter;
import app.home.ApiUrls;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OANotiAssistFragment extends BaseFragment {

	public ListView listView ;
	/**
	 * Read from the arguments; when null, no request is sent and the empty layout is shown.
	 */
	public EmployeeInfoBean employeeInfo ;

	/**
	 * Backing lists for types 0, 1 and 2; only the one currentItems picks is handed to the
	 * adapter.
	 */
	public List<OAApproveItem> allItems = new ArrayList<>();
	public List<OAApproveItem> typeOneItems = new ArrayList<>();
	public List<OAApproveItem> typeTwoItems = new ArrayList<>();

	public BaseListAdapter<OAApproveItem> adapter;
	public TextView emptyText ;
	/**
	 * Page counter sent with each request, starting at 1; onActivityResult resets it, and outside
	 * code changes it through setPageIndex.
	 */
	public int pageIndex = 1;
	public final int pageSize = 10 ;
	public PtrClassicFrameLayout refreshLayout ;
	public LoadMoreListViewContainer loadMoreContainer ;
	public LinearLayout emptyLayout ;

	/**
	 * 0 until onCreateView reads the "type" argument.
	 */
	public int listType = 0 ;

	/**
	 * Packs the list type and the parcelable employee info that onCreateView reads back.
	 */
	public static OANotiAssistFragment newInstance(int type, EmployeeInfoBean employeeInfo){
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putParcelable("employeeInfo", employeeInfo);

		OANotiAssistFragment fragment = new OANotiAssistFragment();
		fragment.setArguments(args);
		return fragment ;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_oa_entrylist, container, false);

        listView = view.findViewById(R.id.listview);
        refreshLayout = view.findViewById(R.id.refresh);
        loadMoreContainer = view.findViewById(R.id.loadmore) ;
        emptyLayout = view.findViewById(R.id.empty) ;
        emptyText = view.findViewById(R.id.nodate) ;

        // Arguments must have been set, as newInstance does, or getArguments() is null and this
        // line throws.
        employeeInfo = getArguments().getParcelable("employeeInfo") ;
        listType = getArguments().getInt("type") ;

        refreshLayout.setPtrHandler(new NotiRefreshHandler(this)) ;
        // 类型0和类型2的列表支持加载更多
        if (listType == 0 || listType == 2) {
            // Only lists 0 and 2 get load-more; list 1 has pull-to-refresh only.
            loadMoreContainer.useDefaultHeader();
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(new OANotiLoadMoreListener(this));
        }

        initData() ;

        return view;
	}

	public final void initData() {
		IMUnreadMsgManager unreadMsgManager = IMUnreadMsgManager.instance();
		// The null check calls readUnreadSession only when an unread record exists for that key.
		if (null != unreadMsgManager.findUnread("1_10")) unreadMsgManager.readUnreadSession("1_10");

		// The current calendar year as text, passed to the adapter when it is created.
		String year = "" + Calendar.getInstance().get(Calendar.YEAR) ;
		// The adapter receives the live list field chosen by listType, so later changes to that
		// list object are what it holds.
		adapter = new OANotiAssistAdapter(this, getActivity(), currentItems(), R.layout.item_oa_notice_assist, year) ;
		addChangeView(adapter) ;
		listView.setAdapter(adapter);

		// requestData reads the company and employee ids from employeeInfo, so without it the
		// empty layout is shown and no request is built.
		if (null != employeeInfo){
			requestData(true) ;
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		// Any activity result restarts paging: back to page 1 with all three lists emptied in
		// place, so the adapter's list object stays the same.
		pageIndex = 1 ;
		allItems.clear();
		typeOneItems.clear();
		typeTwoItems.clear();
        adapter.notifyDataSetChanged();
		// Reloads with isInit false, so FragmentLoadCallback can tell this reload apart from the
		// first load.
		if (null != employeeInfo) requestData(false) ;
    }

    public final void requestData(boolean isInit) {
		// The call runs on the io scheduler and its result arrives on the main thread, where the
		// callback can update views; page index and size are sent as text, 10 items per page.
		HttpClientFactory.getInstance().createOaService(true, getActivity())
				.getApproveList(currentType(), employeeInfo.getCompanyId(), employeeInfo.getEmployeeId(), String.valueOf(pageIndex), String.valueOf(pageSize))
				.subscribeOn(Schedulers.io())
				.observeOn(MainThreadScheduler.get())
				.subscribe(new BaseObserver(getActivity(), null, new FragmentLoadCallback(this, isInit))) ;
	}

	public final String currentType(){
		switch (listType){
			case 0:
				return ApiUrls.toApproveUrl ;
			case 1:
				return ApiUrls.myApplicationUrl ;
			case 2:
				return ApiUrls.approvalPushUrl ;
			// Unknown types fall back to the type-0 path, just as currentItems falls back to
			// allItems.
			default:
				return ApiUrls.toApproveUrl ;
		}
	}

	/**
	 * Returns the field itself, not a copy, so callers and the adapter share one list per type.
	 */
	public final List<OAApproveItem> currentItems(){
		switch (listType){
			case 0:
				return allItems ;
			case 1:
				return typeOneItems ;
			case 2:
				return typeTwoItems ;
			default:
				return allItems ;
		}
	}

    // ---------------- accessors used by the listeners in app.oa.listeners ----------------

    public static BaseListAdapter<OAApproveItem> getAdapter(OANotiAssistFragment f) { return f.adapter; }
    /**
     * Forward to the fragment's fields and methods; setPageIndex and loadData let outside code
     * move to another page and fetch it.
     */
    public static List<OAApproveItem> getAllItems(OANotiAssistFragment f) { return f.allItems; }
    public static List<OAApproveItem> getCurrentItems(OANotiAssistFragment f) { return f.currentItems(); }
    public static EmployeeInfoBean getEmployeeInfo(OANotiAssistFragment f) { return f.employeeInfo; }
    public static LinearLayout getEmptyLayout(OANotiAssistFragment f) { return f.emptyLayout; }
    public static TextView getEmptyText(OANotiAssistFragment f) { return f.emptyText; }
    public static int getListType(OANotiAssistFragment f) { return f.listType; }
    public static ListView getListView(OANotiAssistFragment f) { return f.listView; }
    public static LoadMoreListViewContainer getLoadMoreContainer(OANotiAssistFragment f) { return f.loadMoreContainer; }
    public static PtrClassicFrameLayout getRefreshLayout(OANotiAssistFragment f) { return f.refreshLayout; }
    public static int getPageIndex(OANotiAssistFragment f) { return f.pageIndex; }
    public static void setPageIndex(OANotiAssistFragment f, int pageIndex) { f.pageIndex = pageIndex; }
    public static void loadData(OANotiAssistFragment f, boolean isInit) { f.requestData(isInit); }
}
