/*
 * Tabbed list of advance invoices built on BaseTabSlipActivity. initTabs records a visit event,
 * reads employee info and a type item from the intent, and seeds the shared queryParams map. It
 * then finishes if employee info is missing, or else queries the server for the employee's invoice
 * authority with AdvanceInvoiceLoadCallback2. bindSingleTab and bindTwoTabs let outside classes
 * set up either one no-limits tab or send/receive tabs. Search, tab selection and the EventBus
 * reload broadcast all drive AdvInvoiceListFragment instances using the same queryParams map, and
 * other broadcasts open an H5 view or start a share posted to mHandler.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.activity.BaseTabSlipActivity;
import com.jalverix.quarolor.h5.AdInvoiceActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.fragment.AdvInvoiceListFragment;
import com.jalverix.quarolor.oa.fragment.AdvInvoiceNoLimitsFragment;
import com.google.android.material.tabs.TabLayout;
import com.quarolor.data.bean.UserInfo;

import app.base.core.util.analytics.EventTracker;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.event.ValueResult;
import app.oa.listener.AdvanceInvoiceBackListener;
import app.oa.listener.AdvInvoiceAddClickListener;
import app.oa.listener.AdvanceInvoiceFilterClickListener;
import app.oa.listener.AdvanceInvoiceFilterListener;
import app.oa.listener.AdvanceInvoiceLoadCallback2;
import app.oa.listener.AdvanceInvoiceShareCallback;
import app.oa.listener.ShareRunnable;
import app.prefs.LoginPrefs;

import java.util.ArrayList;
import com.jalverix.quarolor.oa.view.FilterListView;
import com.jalverix.quarolor.oa.view.OAModelView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdvanceInvoiceListActivity extends BaseTabSlipActivity {
    public TabPagerAdapter tabAdapter;
    public EmployeeInfoBean employeeInfo;

    public Boolean initialized = true;
    public Map<String, Object> queryParams = new HashMap<String, Object>();
    /**
     * applyType and applyStatus are copied into queryParams by initTabs under the same key names.
     */
    public int applyType = -1;
    public int applyStatus = -3;
    public String startTime = "";
    public String endTime = "";
    public String empId = "";
    public String search_theme = "";
    public SortItem sortItem = new SortItem();
    public int typeItem = 0;

    public TextView newCountView;
    public int currentTabIndex = 0;
    public View headerView;
    public ArrayList<String> titleList = new ArrayList<>();

    public static Intent createIntent(Context context, EmployeeInfoBean employeeInfo, int typeItem) {
        Intent intent = new Intent(context, AdvanceInvoiceListActivity.class);
        intent.putExtra("employeeInfo", employeeInfo);
        intent.putExtra("typeItem", typeItem);
        // The "type" extra is always 3 for this screen, whatever the caller passes.
        intent.putExtra("type", 3);
        return intent;
    }

    @Override
    public void initTabs(TabLayout tabLayout, TabPagerAdapter adapter) {
        // An analytics visit event is recorded each time initTabs runs.
        EventTracker builder = EventTracker.Builder.create();
        builder.withUserParams();
        builder.recordEventByResId(R.string.oa_visit_oa);

        Intent intent = getIntent();
        employeeInfo = intent.getParcelableExtra("employeeInfo");
        typeItem = intent.getIntExtra("typeItem", 0);

        // Seeds the map with empty dates, an empty empId and the default status and type.
        // search_theme is added later by onSearch or onFragmentSelected.
        queryParams.put("startTime", startTime);
        queryParams.put("endTime", endTime);
        queryParams.put("empId", "");
        queryParams.put("applyStatus", applyStatus);
        queryParams.put("applyType", applyType);

        // finish() does not return early, so EventBus registration and header inflation below
        // still run on this path.
        if (employeeInfo == null) {
            this.finish();
        } else {
            setTitle(R.string.oa_advance_invoice_title);
            loadTabData(tabLayout, adapter);
        }

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // Custom tab view showing the received count
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_oa_new_count, null);
        // headerView is inflated with a null parent, so the XML root's layout params are not
        // applied; selectTab later attaches it to a tab.
        newCountView = headerView.findViewById(R.id.new_count);
        ((TextView) headerView.findViewById(R.id.text1)).setText("我收到的");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the filter list, then the model view, and consumes the key either way;
        // only when neither is shown does the default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getFilterListView().isShown()) {
                getFilterListView().hide();
                return true;
            } else if (getModelView().isShown()) {
                getModelView().hide();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSearch(String keySearch, int tabIndex) {
        currentTabIndex = tabIndex;
        // Assumes the fragment at tabIndex is an AdvInvoiceListFragment.
        AdvInvoiceListFragment firstFragment = (AdvInvoiceListFragment) getAdapter().getItem(tabIndex);
        // The search text stays in the shared map, so later reloads reuse it until
        // onFragmentSelected clears it.
        queryParams.put("search_theme", keySearch);
        firstFragment.loadWithParams(queryParams);
    }

    public final void initSingleTab(final TabLayout tabLayout, TabPagerAdapter adapter) {
        // The single-tab layout hides the tab strip and adds one AdvInvoiceNoLimitsFragment.
        // tabAdapter is assigned only in initTwoTabs.
        setViewGone();
        tabLayout.setVisibility(View.GONE);
        adapter.addFragment(AdvInvoiceNoLimitsFragment.newInstance(0, employeeInfo), getResources().getString(R.string.adv_invoice_send));
        adapter.notifyDataSetChanged();
    }

    public final void initTwoTabs(final TabLayout tabLayout, TabPagerAdapter adapter) {
        // Index 0 is the sent tab and index 1 the received tab, so each fragment's newInstance
        // argument matches its tab position.
        adapter.addFragment(AdvInvoiceListFragment.newInstance(0, employeeInfo), getResources().getString(R.string.adv_invoice_send));
        adapter.addFragment(AdvInvoiceListFragment.newInstance(1, employeeInfo), getResources().getString(R.string.adv_invoice_recv));
        adapter.notifyDataSetChanged();

        // Stored for the reload broadcast in AdvInvoiceEvent, which looks up the current tab's
        // fragment here.
        tabAdapter = adapter;

        tabLayout.setBackgroundResource(R.color.white);

        getModelView().hide();
        // The two-tab layout also wires the back, add and filter buttons, and filter changes go to
        // AdvanceInvoiceFilterListener.
        getDefaultTitleBar().setLeftClickListener(new AdvanceInvoiceBackListener(this));
        getDefaultTitleBar().setRightImage(R.mipmap.plus, new AdvInvoiceAddClickListener(this));
        getDefaultTitleBar().setSecondRightImage(R.mipmap.slice, new AdvanceInvoiceFilterClickListener(this));

        getFilterListView().setOnFilterChanged(new AdvanceInvoiceFilterListener(this));

        getFilterListView().setModuleType(2);
    }

    public final void loadTabData(TabLayout tabLayout, TabPagerAdapter adapter) {
        // The dialog is handed to BaseObserver, and the callback receives the TabLayout and
        // adapter so it can build the tabs.
        loddingProgress = BaseActivity.getProgerssDialog(mContext);
        HttpClientFactory.getInstance().createOaService(true).queryAdvanceInvoiceAuthority(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(this, loddingProgress, new AdvanceInvoiceLoadCallback2(this, tabLayout, adapter)));
    }

    public final void shareForm(String formId) {
        UserInfo.UserBean userBean = LoginPrefs.getCurrentUser(this);
        String shareTitle = "示例网";
        String shareUrl = "http://gdown.baidu.com/img/0/512_512/c9b8ac5d656ba7315ff822e1d1fb9e0b.png";
        // The share text is built from the current user's name.
        String shareText = userBean.getEmpName() + "给你分享了一条预开票信息，请点击查看";

        doShare(shareTitle, shareUrl, shareText, formId, new AdvanceInvoiceShareCallback(this, userBean, formId));
    }

    public void doShare(String shareTitle, String shareUrl, String shareText, String formId, ShareContentCustomizeCallback callback) {
        // The share is posted to mHandler, so it runs after this call returns rather than inline.
        mHandler.post(new ShareRunnable(this, shareTitle, shareText, formId, shareUrl, callback));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void AdvInvoiceEvent(ValueResult event) {
        // Only these three message strings are handled; any other message is ignored.
        switch (event.getMessage()) {
            case "quarolor.oa.entry_reload.broadcast":
                // currentTabIndex changes only in onSearch, so this reloads the tab of the last
                // search, or tab 0 if nothing was searched.
                AdvInvoiceListFragment fragment = (AdvInvoiceListFragment) tabAdapter.getItem(currentTabIndex);
                fragment.resetList();
                fragment.loadWithParams(queryParams);
                fragment.refreshWithDelay();
                break;
            case "quarolor.oa.entry_hshare.broadcast":
                // The event's value and true are passed to AdInvoiceActivity.createIntent.
                startActivity(AdInvoiceActivity.createIntent(this, event.value, true));
                break;
            case "quarolor.oa.entry_share.broadcast":
                // For share broadcasts the event value is used as the form id.
                shareForm(event.value);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentSelected(Fragment fragment) {
        AdvInvoiceListFragment advanceListFragment = (AdvInvoiceListFragment) fragment;
        // Selecting a fragment clears the search text in the shared map and then schedules a
        // delayed refresh, without calling loadWithParams directly.
        search_theme = "";
        queryParams.put("search_theme", search_theme);
        advanceListFragment.refreshWithDelay();
    }

    @Override
    public void selectTab(TabLayout tabLayout, int tabIndex) {
        // The custom count view is only attached when tabIndex is below the tab count.
        if (tabLayout.getTabCount() > tabIndex) {
            // getTabAt can return null, hence the check below.
            TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
            if (tab != null) {
                tab.setCustomView(headerView);
            }
        }
    }

    @Override
    public void onTabChanged(int index) {

    }

    @Override
    public void onClickModelView(View view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results that carry data are handled. Codes 22 and 23 are forwarded with their
        // own code, and code 1 goes to setAssessingIntent; each code matches at most one of the
        // two switches.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 22:
                    getFilterListView().handleSelectResult(data, 22);
                    break;
                case 23:
                    getFilterListView().handleSelectResult(data, 23);
                    break;
            }

            getFilterListView();
            switch (requestCode) {
                case 1:
                    getFilterListView().setAssessingIntent(data);
                    break;
            }
        }
    }

    // ---------------- accessors used by the listeners in app.oa.listener ----------------

    public static EmployeeInfoBean getEmployeeInfo(AdvanceInvoiceListActivity a) { return a.employeeInfo; }
    public static Map<String, Object> getQueryParams(AdvanceInvoiceListActivity a) { return a.queryParams; }
    public static FilterListView getFilterListView(AdvanceInvoiceListActivity a) { return a.getFilterListView(); }
    public static OAModelView getModelView(AdvanceInvoiceListActivity a) { return a.getModelView(); }
    public static TabPagerAdapter getFragmentAdapter(AdvanceInvoiceListActivity a) { return a.getAdapter(); }
    public static void bindSingleTab(AdvanceInvoiceListActivity a, TabLayout tabLayout, TabPagerAdapter adapter) { a.initSingleTab(tabLayout, adapter); }
    public static void bindTwoTabs(AdvanceInvoiceListActivity a, TabLayout tabLayout, TabPagerAdapter adapter) { a.initTwoTabs(tabLayout, adapter); }
}
