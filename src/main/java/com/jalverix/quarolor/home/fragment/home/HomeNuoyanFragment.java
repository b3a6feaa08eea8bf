/*
 * Builds and drives the home tab for the signed-in user: the title bar with unit switching, the
 * phone and scan icons, a rotating unread-notice ticker, an advert banner, the favourite-app grid
 * and a column of function widgets. onCreateView reads the user, the current unit and the unit
 * list, then runs initView, setupAppList and reloadAll in that order. Network requests are built
 * with RxJava, run on the io scheduler and are handed to callback objects on the main thread; the
 * callbacks reach back in through the static accessors near the end. Sticky EventBus events from
 * other screens trigger partial reloads, and each handler removes its event first. A bitmask in
 * RefreshState tracks outstanding loads, so the pull-to-refresh spinner is closed only when every
 * bit is cleared.
 */
package com.jalverix.quarolor.home.fragment.home;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.HomeTaxListItem;
import com.jalverix.quarolor.bean.OAUnNoticeItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.h5.NoticeWebViewAct;
import com.jalverix.quarolor.home.activity.EditAppWidgetAct;
import com.jalverix.quarolor.home.struct.AppAdvert;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.home.struct.AppFunction;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.ui.widget.pullToRefresh.PullToRefreshScrollView;
import com.jalverix.quarolor.myzxing.ScanImpl.HomeScanImpl;
import com.jalverix.quarolor.oa.activity.AnnouncementAct;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.view.NBanner;
import com.google.gson.Gson;
import com.quarolor.data.bean.ServiceListItem;
import com.quarolor.data.bean.UserInfo;

import app.permission.PermissionGranted;
import app.permission.PermissionRequester;
import app.download.FinishCallback;
import app.allapps.FavoriteAppAdapter;
import app.home.model.AdvertListResponse;
import app.home.model.AppPosition;
import app.home.model.EventMessage;
import app.home.model.NotifyResponse;
import app.home.model.ServiceItemsHolder;
import app.home.callback.AdapterRefreshCallback;
import app.home.callback.AppFunctionListType;
import app.home.callback.DelayedLoadTask;
import app.home.callback.DismissDialogCallback;
import app.home.callback.EmptyConsumer;
import app.home.callback.FunctionHolder;
import app.home.callback.HomeNuoyanItemClickListener;
import app.home.callback.HomePageCallback;
import app.home.callback.JsonParseFunction;
import app.home.callback.NoopPullDownListener;
import app.home.callback.NoticeListCallback;
import app.home.callback.NuoyanDataCallback;
import app.home.callback.NuoyanDialogClickListener;
import app.home.callback.NuoyanResultConsumer;
import app.home.callback.PeriodicRefreshTask;
import app.home.callback.PullRefreshListener;
import app.home.callback.ReadCountCallback;
import app.home.callback.ServiceListTypeToken;
import app.home.callback.TaxListView;
import app.home.callback.TickerViewFactory;
import app.home.AppAuthManager;
import app.auth.user.LoginFlow;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.chat.export.IntentNavigator;
import app.home.popup.FilterPopup;
import app.home.popup.TitleDialog;
import app.home.popup.CustomDialog;
import app.view.callback.OffsetListener;
import app.analytics.AnalyticsEvents;
import app.analytics.CountlyBuilder;
import app.home.ApiUrls;
import app.auth.AppListEvent;
import app.auth.AuthInfo;
import app.util.CallSmsUtils;
import app.util.EncodeUtils;
import app.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 主页
 */
public class HomeNuoyanFragment extends HomeChildFragment implements View.OnClickListener {

    private static final int CALL_PHONE_REQUEST = 1;

    /**
     * 标题栏
     */
    public RelativeLayout titleLayout;
    /**
     * 二维码、电话
     */
    public ImageView qrCodeIcon, phoneIcon;
    /**
     * 绑定企业
     */
    public TextView companyNameView;
    /**
     * 切换企业
     */
    public ImageView changeCompanyIcon;
    /**
     * 滚动通知布局
     */
    public RelativeLayout noticeLayout;
    /**
     * 切换企业弹窗
     */
    public FilterPopup companyPopup;
    public PullToRefreshScrollView refreshScrollView;
    public TextSwitcher noticeSwitcher;
    public TextView noticeTextView;

    public ViewStub noticeStub;
    public LinearLayout contentContainer;
    public NBanner banner;
    public GridView favoriteGrid;
    public int noticeAttachmentAuth;
    public View bgView;
    /**
     * Cache of widget holders keyed by their type, filled by getWidget and kept across rebuilds so
     * the same holder is reused when the function list is laid out again.
     */
    public final List<FunctionHolder> widgets = new ArrayList<>();
    public final List<AppAplication> apps = new ArrayList<>();
    public final List<AppFunction> functions = new ArrayList<>();
    public FavoriteAppAdapter appAdapter;
    public UserInfo.UserBean currentUser;

    //单位列表项
    public HomeTaxListItem currentTaxItem;
    /**
     * Replaced in onCreateView by the parent fragment's list, so changes made there are seen here
     * through the same list.
     */
    public List<HomeTaxListItem> taxItems = new ArrayList<>();
    public TaxListView parentFragment;
    public Runnable noticeRunnable;
    /**
     * Id of the notice last shown in the ticker, used to build the detail URL when the ticker is
     * tapped; it is empty until a notice has been displayed.
     */
    public String noticeId = "";
    public TitleDialog progressDialog2;
    //是否用户是否开启引导过
    public boolean guideShown = false;

    /**
     * 刷新与加载状态
     */
    public final RefreshState stateHolder = new RefreshState();


    /**
     * Marks mask 5, that is bits 1 and 4, as pending and refreshes the apps with the spinner
     * visible. Employees (user type 1) also fetch unread notices. Other users clear bit 4 at once,
     * so bit 1 stays set until a finishLoading call clears it.
     */
    public void loadEmployeeData() {
        stateHolder.markPending(5);
        refreshApps(true);

        if (currentUser.getCUserType() == 1) {
            noticeIndex = 0;
            loadEmployeeInfo(new EmployeeInfoBean(currentUser));
        } else {
            finishLoading(4);
        }
    }

    /**
     * Requests CALL_PHONE under CALL_PHONE_REQUEST with the settings dialog turned off;
     * onPhoneGrant dials once the permission is granted.
     */
    public void requestCallPermission() {
        final PermissionRequester requester = PermissionRequester.with(this);
        requester.setRequestCode(CALL_PHONE_REQUEST);
        requester.setShowSettingsDialog(false);
        requester.setPermissions(new String[]{"android.permission.CALL_PHONE"});
        requester.request();
    }

    /**
     * 授权号变化刷新界面 [ 单位列表变化 ]
     */
    public final void loadUserAuth() {
        // Any earlier outstanding bits are dropped, so only the work started here is counted.
        stateHolder.resetPending();
        // A unit with no service id needs no authority check: its name goes straight into the
        // title, bit 1 is marked and the apps reload without the spinner.
        if (TextUtils.isEmpty(currentTaxItem.getServiceid())) {
            companyNameView.setText(currentTaxItem.getServicename());
            stateHolder.markPending(1);
            refreshApps(false);
            prepareLayout();
        } else {
            // Otherwise asks the user-center service whether the user holds the
            // "usercenter"/"userauditauth" authority for this service id. The response is parsed
            // off the main thread and handled on it, and the dialog callback is passed to the
            // observer.
            HttpClientFactory.getInstance().createUserCenterService(true)
                    .isHashAuthority(currentUser.getCUserId(), currentTaxItem.getServiceid(),
                            "usercenter", "userauditauth")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .map(new JsonParseFunction(this))
                    .observeOn(MainThreadScheduler.get())
                    .doOnSubscribe(new EmptyConsumer(this))
                    .doOnNext(new NuoyanResultConsumer(this))
                    .subscribe(new BaseObserver(mainActivity, new DismissDialogCallback(this)));
        }
    }

    /**
     * Comma-joins the ids of the apps whose read flag is 1. For example, apps with ids 12 and 30
     * flagged, and 15 not flagged, give "12,30". The result is empty when no app is flagged, and
     * forwardPhoneCallback then skips the query.
     */
    public final String joinReadAppIds() {
        StringBuilder sb = new StringBuilder();
        for (AppAplication obj : apps) {
            if (obj.getReadFlag() == 1) {
                if (sb.length() > 0) sb.append(",");
                sb.append(obj.getCId());
            }
        }
        return sb.toString();
    }


    /**
     * Reloads the apps without marking any pending bits. For non-employees, finishLoading(4) can
     * therefore find the mask already zero and schedule the refresh completion straight away.
     */
    public final void reloadAll() {
        // 加载当前单位的小部件和功能列表
        refreshApps(false);
        prepareLayout();

        // 数据获取   判断用户是否是雇员
        if (currentUser.getCUserType() == 1) {
            // 获取通知
            noticeIndex = 0;
            loadEmployeeInfo(new EmployeeInfoBean(currentUser));
        } else {
            finishLoading(4);
        }
    }

    public HomeTaxListItem getTaxListItem() {
        return currentTaxItem;
    }

    public final void setupAppList() {
        // 功能
        final String json = LoginPrefs.getHomeFun(mainActivity, currentUser.getCUserId());
        // Function widgets are cached per user as JSON in preferences; a missing or unparsable
        // value gives null, which leaves the function list empty.
        List<AppFunction> home = new Gson().fromJson(json, new AppFunctionListType(this).getType());
        functions.clear();
        if (home != null) {
            functions.addAll(home);
        }
        rebuildFunctions();

        // 小部件
        final String appJson = LoginPrefs.getApplicationListJoin(mainActivity, currentUser.getCUserId());
        List<AppAplication> loadedList = AppAplication.from(appJson);
        apps.clear();
        apps.addAll(loadedList);

        appAdapter = new FavoriteAppAdapter(getContext(), parentFragment, apps);
        favoriteGrid.setAdapter(appAdapter);
        // The adapter is registered with addChangeView alongside the edit-widget view from
        // initView.
        addChangeView(appAdapter);

        // 绑定单位列表
        if (taxItems.size() > 1) {
            changeCompanyIcon.setVisibility(View.VISIBLE);
        } else {
            changeCompanyIcon.setVisibility(View.GONE);
        }

        // 绑定标题
        final int userType = currentUser.getCUserType();
        // Employees and type-2 users see the unit name: the service name when the unit type is
        // "1", otherwise the company name. Any other user type sees the app flavour name.
        if (userType == 1 || userType == 2) {
            String title = TextUtils.equals(currentTaxItem.getType(), "1") ? currentTaxItem.getServicename() : currentTaxItem.getCompanyname();
            title = title.trim();
            companyNameView.setText(title);
        } else {
            companyNameView.setText(getResources().getString(R.string.app_flavor_name));
        }

        // 切换企业弹窗
        companyPopup = new FilterPopup(mainActivity, taxItems, currentTaxItem, bgView, mainActivity.getTabBgView(), changeCompanyIcon,
                new HomeNuoyanItemClickListener(this));
    }

    /**
     * The runnable is created once and reused, so repeated calls post the same instance rather
     * than stacking new ones. The zero delay runs the first tick on the next pass of the main
     * loop.
     */
    public final void startNoticeRotation() {
        if (noticeRunnable == null) {
            noticeRunnable = new PeriodicRefreshTask(this);
        }
        noticeSwitcher.postDelayed(noticeRunnable, 0L);
    }

    /**
     * Runs the employee switch flow for the current user, with results delivered to
     * NuoyanDataCallback.
     */
    public void checkEmployee() {
        LoginFlow.switchEmployee(getActivity(),
                new EmployeeInfoBean(currentUser),
                new NuoyanDataCallback(this));
    }

    /**
     * Detaches every cached widget view. It is removed from the content container and also from
     * any other LinearLayout parent, so the next addView does not fail because the view still has
     * a parent.
     */
    public void removeFunctionViews() {
        for (FunctionHolder holder : widgets) {
            View view = holder.itemView;
            if (view != null) {
                ViewParent parent = view.getParent();
                contentContainer.removeView(holder.itemView);
                if (parent != contentContainer && parent instanceof LinearLayout) {
                    ((LinearLayout) parent).removeView(holder.itemView);
                }
            }
        }
    }

    public int noticeIndex = 0;
    public final List<OAUnNoticeItem> notices = new ArrayList<>();
    public final List<NBanner.BannerItem> bannerItems = new ArrayList<>();

    /**
     * Shows one notice per call and advances the index. With 3 notices, calls show items 0, 1, 2;
     * after item 2 the index hits 3 and resets to 0. The modulo keeps the read in range if the
     * list shrank since the last tick.
     */
    public final void showNextNotice() {
        if (notices.isEmpty() || noticeSwitcher == null) return;

        final OAUnNoticeItem noticeItem = notices.get(noticeIndex % notices.size());
        noticeSwitcher.setText(noticeItem.getTitle());
        noticeId = noticeItem.getNoticeId();
        noticeAttachmentAuth = noticeItem.getAttachmentAuth();

        noticeIndex++;
        if (noticeIndex == notices.size()) {
            noticeIndex = 0;
        }
    }


    public final int spanCount = 3;

    /**
     * Detach first, then re-add in list order. Holders are cached, so re-adding without detaching
     * would attach a view that already has a parent.
     */
    public void rebuildFunctions() {
        removeFunctionViews();
        for (AppFunction function : functions) {
            addFunctionView(function);
        }
    }

    /** The confirm button of the service-point phone dialog: asks for the call permission, then dials. */
    public void handleDialogConfirm() {
        requestCallPermission();
    }

    /**
     * The dialog cannot be dismissed by back or by an outside touch. Only the buttons close it,
     * and the positive one goes through handleDialogConfirm.
     */
    public void showPhoneDialog() {
        final CustomDialog.Builder builder = new CustomDialog.Builder(mainActivity);
        builder.setMessage(R.string.home_station_phone);
        builder.setTitle("拨打服务网点电话");
        builder.setPositiveButton(R.string.tip_true, new NuoyanDialogClickListener(this));
        builder.setNegativeButton(R.string.tips_cancel, null);
        builder.setCancelable(false);
        final Dialog dialog = builder.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Reads currentUser and parentFragment, so both must be set before this runs, as onCreateView
     * does.
     */
    public final void initView(View rootView) {
        refreshScrollView = rootView.findViewById(R.id.sv_container);
        contentContainer = rootView.findViewById(R.id.ll_container);
        noticeStub = rootView.findViewById(R.id.vs_notice);

        banner = rootView.findViewById(R.id.nb_item);
        // The banner starts with the current bannerItems, which may be empty; onHomeEvent later
        // refills the same list and hands it back.
        banner.setHome(parentFragment);
        banner
                .setIndicatorDrawables(R.drawable.home_banner_select, R.drawable.home_banner_unselect)
                .setBannerList(bannerItems);

        //表格
        favoriteGrid = rootView.findViewById(R.id.gv_favorite_apps);

        //标题头
        titleLayout = rootView.findViewById(R.id.ll_home_title);
        qrCodeIcon = rootView.findViewById(R.id.qr_code_icon);
        phoneIcon = rootView.findViewById(R.id.phone_icon);
        companyNameView = rootView.findViewById(R.id.company_name);
        changeCompanyIcon = rootView.findViewById(R.id.chang_company_icon);
        bgView = rootView.findViewById(R.id.view_bg);
        qrCodeIcon.setOnClickListener(this);
        phoneIcon.setOnClickListener(this);
        companyNameView.setOnClickListener(this);
        changeCompanyIcon.setOnClickListener(this);


        OffsetListener changeView1 = rootView.findViewById(R.id.tv_modify_widget);
        addChangeView(changeView1);
        rootView.findViewById(R.id.ll_new_widget).setOnClickListener(this);

        // The service-point phone icon is shown only to type-2 users.
        if (currentUser.getCUserType() == 2) {
            phoneIcon.setVisibility(View.VISIBLE);
        } else {
            phoneIcon.setVisibility(View.GONE);
        }

        // Pull-down handling goes to PullRefreshListener; the refresh listener itself is a no-op.
        refreshScrollView.setOnRefreshListener(new NoopPullDownListener(this));
        refreshScrollView.setOnPullEventListener(new PullRefreshListener(this));
        refreshScrollView.getLoadingLayoutProxy().setLoadingDrawable(ContextCompat.getDrawable(rootView.getContext(), R.mipmap.home_outer_loading));
        prepareLayout();
    }

    /**
     * Sticky, so an auth change posted while this fragment was not registered is still delivered.
     * Removing the event first stops it from being redelivered.
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.MAIN)
    public void onAppAuthDataChangEvent(AuthInfo authInfo) {
        EventBus.getDefault().removeStickyEvent(authInfo);
        final String appIds = authInfo.getAppIds();
        if (TextUtils.isEmpty(appIds)) return;
        final String[] split = appIds.split(",");
        // For each id in the event, the first app with a matching id gets the new auth value. Ids
        // with no matching app are ignored.
        List<AppAplication> list = appAdapter.getAppsWithoutAll();
        for (String appId : split) {
            for (AppAplication app : list) {
                if (TextUtils.equals(appId, app.getCId())) {
                    app.setAuth(authInfo.getAuth());
                    break;
                }
            }
        }
        // 刷新权限后保存权限
        LoginPrefs.setApplicationListJoin(mainActivity, currentUser.getCUserId(), new Gson().toJson(apps));
    }

    /**
     * Only HOME_APP_LIST_REFRESH causes work: a silent app reload without the spinner.
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.MAIN)
    public void onAppDataChangEvent(AppListEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        switch (event) {
            case HOME_APP_LIST_REFRESH:
                refreshApps(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_notice_more:
                AnalyticsEvents.logNotice();
                mainActivity.startActivity(AnnouncementAct.createIntent(mainActivity, null));
                break;
            case R.id.company_name:
            case R.id.chang_company_icon:
                // Ignored while the icon is hidden, i.e. with fewer than two units. Otherwise the
                // current unit is marked as selected and the popup is toggled below the title bar.
                if (changeCompanyIcon.getVisibility() == View.VISIBLE) {
                    companyPopup.setSelectedItem(currentTaxItem);
                    if (companyPopup.isShowing()) {
                        companyPopup.dismiss();
                    } else {
                        companyPopup.show(titleLayout);
                    }
                }
                break;
            // Records the "adjust_function_area" event with the service id and default company id
            // of the stored user, then opens the widget editor.
            case R.id.ll_new_widget: {
                final UserInfo.UserBean userBean = LoginPrefs.getCurrentUser(mainActivity);
                CountlyBuilder tracker = AnalyticsEvents.getTracker();
                tracker.putParamByResId(R.string.sid, IntentNavigator.resolveServiceId(mainActivity, userBean));
                tracker.putParamByResId(R.string.cid, userBean.getDefCompanyId());
                tracker.recordEvent("adjust_function_area");
                startActivity(EditAppWidgetAct.createIntent(mainActivity));
                break;
            }
            case R.id.iv_ai:
                IntentNavigator.openNuoAi(getActivity());
                break;
            // Both the single-notice text view and the rotating switcher open the same detail
            // page. It uses the id and attachment auth of whichever notice was shown last; for
            // example, noticeId "n1" and employee "e9" append "?noticeId=n1&employeeId=e9".
            case R.id.notice_text1:
            case R.id.ts_notice: {
                AnalyticsEvents.logNotice();
                // 跳转通知详情
                final String url = ApiUrls.noticeDetailUrl + "?noticeId=" + noticeId + "&employeeId=" + currentUser.getEmployeeId();
                startActivity(NoticeWebViewAct.createIntent(mainActivity, url, getResources().getString(R.string.title_notice_detail), noticeAttachmentAuth));
                break;
            }
            // The scan is logged with the current unit's service id before the capture screen
            // opens.
            case R.id.qr_code_icon:
                AnalyticsEvents.logScan(R.string.cid, currentTaxItem.getServiceid());
                IntentNavigator.openCapture(getActivity(), new HomeScanImpl(0, 1));
                break;
            case R.id.phone_icon:
                showPhoneDialog();
                break;
        }
    }

    /**
     * Order matters: the parent fragment, current unit and unit list come first; initView reads
     * the user; setupAppList needs the views found by initView; reloadAll needs the refresh view
     * and adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // 获取fragment附加的父fragment
        parentFragment = (HomeParentFragment) getParentFragment();
        // 获取当前单位
        currentTaxItem = HomeParentFragment.getSelectedItem();
        // 获取单位列表
        taxItems = parentFragment.getListItems();

        final View rootView = inflater.inflate(R.layout.home_fragment_v4, container, false);
        currentUser = LoginPrefs.getCurrentUser(mainActivity);
        progressDialog2 = BaseActivity.getProgerssDialog(mainActivity);

        initView(rootView);
        setupAppList();

        reloadAll();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog does not outlive its activity.
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the pending rotation (only while the switcher is still attached), and the null
        // switcher makes later ticks return early.
        if (noticeSwitcher != null && noticeRunnable != null) {
            noticeSwitcher.removeCallbacks(noticeRunnable);
        }
        noticeSwitcher = null;
        super.onDestroyView();
    }

    /**
     * Position 1 only raises the static pendingReload flag; the reload happens in onResume, and
     * only for employees. Position 2 clears the "new" badge on every app whose id matches the
     * event's app.
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.MAIN)
    public void onHomeAppEvent(AppPosition appPosition) {
        EventBus.getDefault().removeStickyEvent(appPosition);
        switch (appPosition.position) {
            case 1:
                stateHolder.pendingReload = true;
                break;
            case 2:
                List<AppAplication> list = appAdapter.getAppsWithoutAll();
                for (AppAplication app : list) {
                    if (TextUtils.equals(app.getCId(), appPosition.app.getCId())) {
                        app.setiNewShow(0);
                    }
                }
                appAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Priority 1 means this runs before the priority-0 subscribers of EventMessage on the main
     * thread.
     */
    @Subscribe(priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onHomeDataChangEvent(EventMessage eventMessage) {
        EventBus.getDefault().removeStickyEvent(eventMessage);
        final String type = eventMessage.getType();
        // A company switch reloads the user from preferences and builds a new current unit of type
        // "0", so the title logic picks the company name. A service switch re-sorts the service
        // list for non-employees. Either way everything is reloaded.
        if (type.equals(EventMessage.SWITCH_COMPANY_EVENT)) {
            // 设置新用户信息
            currentUser = LoginPrefs.getCurrentUser(mainActivity);
            // 绑定标题
            final String companyName = currentUser.getCCompanyName();
            companyNameView.setText(companyName);
            companyNameView.setText(companyName);
            currentTaxItem = new HomeTaxListItem(currentUser.getDefCompanyId(), companyName, "0", currentUser.getCtaxnum(), currentUser.getCCompanyName());
        } else if (type.equals(EventMessage.SWITCH_SERVICE_EVENT)) {
            if (currentUser.getCUserType() != 1) {
                handleServiceList(eventMessage.getServiceItems());
            }
        }
        reloadAll();
    }


    /**
     * Ignored unless the response is marked checked and has at least one advert, so an empty reply
     * keeps the current banner. The shared bannerItems list is refilled and handed back to the
     * banner.
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.MAIN)
    public void onHomeEvent(AdvertListResponse response) {
        EventBus.getDefault().removeStickyEvent(response);
        if (!response.checked) {
            return;
        }
        final List<AppAdvert> adverts = response.adverts;
        if (adverts == null || adverts.isEmpty()) return;
        bannerItems.clear();
        bannerItems.addAll(toBannerItems(response.adverts));
        banner
                .setIndicatorDrawables(R.drawable.home_banner_select, R.drawable.home_banner_unselect)
                .setBannerList(bannerItems);
    }

    /**
     * Service lists apply only to non-employee users.
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.MAIN)
    public void onHomeServiceListEvent(ServiceItemsHolder holder) {
        EventBus.getDefault().removeStickyEvent(holder);
        final int type = currentUser.getCUserType();
        if (type != 1) {
            handleServiceList(holder.getItems());
        }
    }

    /**
     * Auto-slide is stopped here and restarted in onResume, so the banner only animates while the
     * fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        banner.stopAutoSlide();
    }

    @PermissionGranted(requestCode = CALL_PHONE_REQUEST)
    public void onPhoneGrant() {
        CallSmsUtils.dial(getActivity(), getString(R.string.home_station_phone));
    }

    /**
     * When a reload is pending for an employee, the employee is rechecked and notices are fetched
     * again from the first one. The read-count query runs on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (stateHolder.pendingReload && currentUser.getCUserType() == 1) {
            checkEmployee();
            noticeIndex = 0;
            loadEmployeeInfo(new EmployeeInfoBean(currentUser));
        }
        banner.startAutoSlide();
        forwardPhoneCallback(new AdapterRefreshCallback(this));
        // The guide overlay over the grid and scroll view is shown at most once per stored flag.
        // The flag is saved right after it is shown.
        if (!guideShown) {
            guideShown = LoginPrefs.isMaskGuideShown(mainActivity);
            if (!guideShown) {
                mainActivity.showNewGuide(favoriteGrid, refreshScrollView.getRefreshableView());
                guideShown = true;
                LoginPrefs.setMaskGuideShown(mainActivity);
            }
        }
    }

    /**
     * Bitmask of outstanding loads plus the time the last bit was marked. For example,
     * markPending(5) then clearPending(4) leaves 1, so isIdle stays false until bit 1 is also
     * cleared.
     */
    public static class RefreshState {
        // 是否需要刷新数据
        public static boolean pendingReload;
        public int pendingMask;
        public long lastUpdateTime;

        public void clearPending(int loadPending) {
            this.pendingMask = this.pendingMask & ~loadPending;
        }

        public void markPending(int loadPending) {
            this.pendingMask = pendingMask | loadPending;
            // Uptime excludes deep sleep, so the elapsed time measures time the device was awake.
            this.lastUpdateTime = SystemClock.uptimeMillis();
        }

        public void resetPending() {
            this.pendingMask = 0;
        }

        public long elapsedSinceUpdate() {
            return SystemClock.uptimeMillis() - this.lastUpdateTime;
        }

        public boolean isIdle() {
            return pendingMask == 0;
        }
    }

    /**
     * One banner item per advert, in advert order, carrying the icon URL, target URL, SSO flag and
     * wheel id.
     */
    public List<NBanner.BannerItem> toBannerItems(List<AppAdvert> adverts) {
        final List<NBanner.BannerItem> items = new ArrayList<>();
        for (AppAdvert advert : adverts) {
            items.add(new NBanner.BannerItem(advert.getIconurl(), advert.getUrl(), advert.getIsSsourl(), advert.getWheelId()));
        }
        return items;
    }

    /**
     * Static pass-throughs: each one only returns a field of the given fragment or calls the
     * matching instance method.
     */
    public static RefreshState getRefreshState(HomeNuoyanFragment fragment) {
        return fragment.stateHolder;
    }

    public static FavoriteAppAdapter getAppAdapter(HomeNuoyanFragment fragment) {
        return fragment.appAdapter;
    }

    public static void rotateNotice(HomeNuoyanFragment fragment) {
        fragment.showNextNotice();
    }

    public static Runnable getNoticeRunnable(HomeNuoyanFragment fragment) {
        return fragment.noticeRunnable;
    }

    public static TextSwitcher getNoticeSwitcher(HomeNuoyanFragment fragment) {
        return fragment.noticeSwitcher;
    }

    public static PullToRefreshScrollView getRefreshScrollView(HomeNuoyanFragment fragment) {
        return fragment.refreshScrollView;
    }

    public static FilterPopup getCompanyPopup(HomeNuoyanFragment fragment) {
        return fragment.companyPopup;
    }

    public static List<HomeTaxListItem> getTaxItems(HomeNuoyanFragment fragment) {
        return fragment.taxItems;
    }

    public static TaxListView getTaxListView(HomeNuoyanFragment fragment) {
        return fragment.parentFragment;
    }

    public static HomeTaxListItem getCurrentTaxItem(HomeNuoyanFragment fragment) {
        return fragment.currentTaxItem;
    }

    public static List<AppAplication> getApps(HomeNuoyanFragment fragment) {
        return fragment.apps;
    }

    public static UserInfo.UserBean getCurrentUser(HomeNuoyanFragment fragment) {
        return fragment.currentUser;
    }

    public static List<AppFunction> getFunctions(HomeNuoyanFragment fragment) {
        return fragment.functions;
    }

    public static void forwardNotices(HomeNuoyanFragment fragment, ViewStub stub, List listItems) {
        fragment.showNotices(stub, listItems);
    }

    public static void setNoticeHiddenFor(HomeNuoyanFragment fragment, boolean hidden) {
        fragment.applyNoticeHidden(hidden);
    }

    public static void forwardCallback(HomeNuoyanFragment fragment, FinishCallback callback) {
        fragment.forwardPhoneCallback(callback);
    }

    /**
     * Compares references, so picking the unit already shown does nothing. A different instance
     * with the same data still reloads.
     */
    public void selectTaxItem(HomeTaxListItem item) {
        if (currentTaxItem != item) {
            currentTaxItem = item;
            loadUserAuth();
        }
    }

    /**
     * The spinner is shown only when refreshing is true. The request is sent either way, and
     * HomePageCallback gets the service id that was used.
     */
    public final void refreshApps(boolean refreshing) {
        if (refreshing) {
            refreshScrollView.setRefreshing(true);
        }

        // 通过单位请求接口
        String serviceId = "";
        // Only type-2 users send a service id: the unit's own id for a type-"1" unit, otherwise
        // one resolved from the user. Other user types send an empty string.
        if (currentUser.getCUserType() == 2) {
            if ("1".equals(currentTaxItem.getType())) {
                serviceId = currentTaxItem.getServiceid();
            } else {
                serviceId = IntentNavigator.resolveServiceId(mainActivity, currentUser);
            }
        }

        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("userType", String.valueOf(currentUser.getCUserType()));
            bodyObj.put("serviceid", serviceId);
            bodyObj.put("companyId", currentUser.getDefCompanyId());
            bodyObj.put("userId", currentUser.getCUserId());
            bodyObj.put("employeeId", currentUser.getEmployeeId());
            bodyObj.put("appFlag", "2");
            // Label ids are read for the user stored in preferences, not for currentUser.
            final UserInfo.UserBean loginUser = LoginPrefs.getCurrentUser(mainActivity);
            final String labelIds = LoginPrefs.getLabelIds(mainActivity, loginUser.getCUserId());
            bodyObj.put("labelIds", labelIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String body = EncodeUtils.encodeBody(bodyObj.toString());
        HttpClientFactory.getInstance().createAppService(true)
                .listMyApplies(body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(mainActivity, null, new HomePageCallback(this, serviceId)));
    }

    /**
     * Hiding passes an empty list, which clears notices and hides the stub. Not hiding passes the
     * current notices list back through showNotices. Both paths refresh the grid and rebuild the
     * function widgets.
     */
    public final void applyNoticeHidden(boolean hidden) {
        noticeHidden = hidden;
        if (noticeHidden) {
            showNotices(noticeStub, Collections.<OAUnNoticeItem>emptyList());
        } else {
            showNotices(noticeStub, notices);
        }

        appAdapter.notifyDataSetChanged();
        rebuildFunctions();
    }

    public boolean noticeHidden;

    /**
     * One service: its id, name and no-service flag are used. Several services: the one whose id
     * matches the first saved service is moved to the front and used, and the others keep their
     * order. An empty list gives empty strings and a count of 0.
     */
    public final void handleServiceList(List<ServiceListItem> list) {
        String serviceId = "";
        String serviceName = "";
        String noService = "";
        int modeType = list.size();
        if (modeType == 1) {
            serviceName = list.get(0).getServicename();
            serviceId = list.get(0).getServiceid();
            noService = list.get(0).getNoservice();
        } else if (list.size() > 1) {
            serviceName = list.get(0).getServicename();
            serviceId = list.get(0).getServiceid();

            final String savedServices = LoginPrefs.getServiceList(mainActivity, currentUser.getCUserId());
            Gson gson = new Gson();
            List<ServiceListItem> itemList = gson.fromJson(savedServices, new ServiceListTypeToken(this).getType());
            if (itemList != null) {
                String id = itemList.size() > 0 ? itemList.get(0).getServiceid() : "";
                List<ServiceListItem> resultlist = new ArrayList<>();
                // Example: list [A, B, C] with saved first id B gives i = 1. That yields [B, A, B,
                // C]; removing index i + 1 = 2 drops the original B and leaves [B, A, C].
                for (int i = 0; i < list.size(); i++) {
                    if (id.equals(list.get(i).getServiceid())) {
                        resultlist.add(list.get(i));
                        resultlist.addAll(list);
                        resultlist.remove(i + 1);
                        serviceName = list.get(i).getServicename();
                        serviceId = list.get(i).getServiceid();
                        break;
                    }
                }
                if (resultlist.size() > 0) {
                    list.clear();
                    list.addAll(resultlist);
                }
            }
        }
        // Posted sticky so subscribers registered later still receive it. The list, possibly
        // reordered, is stored on the user and saved to preferences.
        EventBus.getDefault().postSticky(new NotifyResponse(true, "remote", serviceId, serviceName, noService, list.size()));
        currentUser.setServiceListItems(list);
        LoginPrefs.setServiceList(mainActivity, currentUser.getCUserId(), new Gson().toJson(list));
    }

    /**
     * Returns the cached holder for this type, or creates and caches one. When creation returns
     * null nothing is cached, so the type is tried again on the next call.
     */
    public FunctionHolder getWidget(String signMark) {
        for (FunctionHolder holder : widgets) {
            if (TextUtils.equals(holder.type, signMark)) {
                return holder;
            }
        }
        FunctionHolder holder = FunctionHolder.create(mainActivity, signMark);
        if (holder != null) widgets.add(holder);
        return holder;
    }

    /**
     * Once every bit is cleared, completion is delayed so the spinner shows at least 1.5 s after
     * the last markPending. For example, 400 ms elapsed gives 1100 ms, and 2000 ms elapsed gives
     * the 100 ms floor.
     */
    public void finishLoading(final int loadMask) {
        stateHolder.clearPending(loadMask);
        if (stateHolder.isIdle()) {
            final long elapsed = stateHolder.elapsedSinceUpdate();
            long delay = 100L;
            if (elapsed < 1500L) {
                delay = 1500L - elapsed;
            }
            refreshScrollView.postDelayed(new DelayedLoadTask(this), delay);
        }
    }

    /**
     * A ViewStub can be inflated only once, so this runs only while noticeSwitcher is null. All
     * three notice views share this fragment as click listener.
     */
    public final void inflateNotice(ViewStub stub) {
        final View inflated = stub.inflate();
        final TextView tv_notice_more = inflated.findViewById(R.id.tv_notice_more);
        noticeSwitcher = inflated.findViewById(R.id.ts_notice);
        noticeTextView = inflated.findViewById(R.id.notice_text1);
        noticeLayout = inflated.findViewById(R.id.rlNotice);
        tv_notice_more.setOnClickListener(this);
        noticeSwitcher.setOnClickListener(this);
        noticeTextView.setOnClickListener(this);
        noticeSwitcher.setFactory(new TickerViewFactory(this));
    }

    /**
     * Hidden, null or empty input clears the stored notices and hides the stub.
     */
    public final void showNotices(ViewStub stub, List<OAUnNoticeItem> list) {
        if (list == null || list.isEmpty() || noticeHidden) {
            notices.clear();
            stub.setVisibility(View.GONE);
            return;
        }

        // When called with notices itself, the copy is skipped, because clearing first would empty
        // the source.
        if (list != notices) {
            notices.clear();
            notices.addAll(list);
        }
        if (noticeSwitcher == null) {
            inflateNotice(stub);
        }

        if (notices.isEmpty()) {
            noticeLayout.setVisibility(View.GONE);
        } else if (notices.size() == 1) {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeSwitcher.setVisibility(View.GONE);
            noticeTextView.setVisibility(View.VISIBLE);
            noticeId = notices.get(0).getNoticeId();
            noticeTextView.setText(notices.get(0).getTitle());
            noticeAttachmentAuth = notices.get(0).getAttachmentAuth();
        } else {
            noticeLayout.setVisibility(View.VISIBLE);
            noticeTextView.setVisibility(View.GONE);
            noticeSwitcher.setVisibility(View.VISIBLE);
            startNoticeRotation();
        }
    }

    /**
     * The callback gets -1 when no app is flagged as read. Otherwise the read-count query runs and
     * ReadCountCallback receives the original callback.
     */
    public final void forwardPhoneCallback(FinishCallback<Integer> callback) {
        final String readAppIds = joinReadAppIds();
        if (!TextUtils.isEmpty(readAppIds)) {
            // 获取已读标记应用的数据
            AppAuthManager.getInstance().queryUserAppInfo(getActivity(), currentUser.getCUserId(), readAppIds, new ReadCountCallback(this, callback));
        } else {
            callback.finish(-1);
        }
    }

    /**
     * Fetches the unread notice list for the bean's company and employee; NoticeListCallback gets
     * the result on the main thread.
     */
    public final void loadEmployeeInfo(EmployeeInfoBean bean) {
        // 获取通知列表
        HttpClientFactory.getInstance().createOaService(true)
                .getNoReadNoticeList(bean.getCompanyId(), bean.getEmployeeId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(mainActivity, null, new NoticeListCallback(this)));
    }

    /**
     * Each widget is inserted at the current index of the new-widget entry, so widgets stack above
     * it in list order. If that entry sits at index k, the first goes to k and the next to k+1. If
     * the entry is missing, indexOfChild gives -1 and addView appends.
     */
    public void addFunctionView(AppFunction function) {
        FunctionHolder holder = getWidget(function.getSignMark());
        if (holder != null) {
            View view = refreshScrollView.findViewById(R.id.ll_new_widget);
            holder.inflate(contentContainer);

            int index = contentContainer.indexOfChild(view);
            contentContainer.addView(holder.itemView, index);
            holder.bind(function);
        }
    }


    public final void prepareLayout() {
    }

    /**
     * Null-checked because it can run before initView or after the view is gone.
     */
    public static void completeRefresh(HomeNuoyanFragment fragment) {
        if (fragment.refreshScrollView != null) {
            fragment.refreshScrollView.onRefreshComplete();
        }
    }

    public static TaxListView getHomeParent(HomeNuoyanFragment fragment) {
        return fragment.parentFragment;
    }

    public static void refreshNoticeText(HomeNuoyanFragment fragment) {
        fragment.showNextNotice();
    }
}
