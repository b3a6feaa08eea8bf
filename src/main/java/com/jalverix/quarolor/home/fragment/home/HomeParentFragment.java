/*
 * Hosts the home screen and swaps one child fragment in child_layout between HomeTaxFragment and
 * HomeNuoyanFragment, depending on the selected list entry. reloadTaxItems rebuilds taxItems from
 * the user's companies plus a tax list stored as JSON in login preferences. It then reselects
 * through addItem (tax fragment) or removeItem (company fragment). The selection sits in the
 * static selectedItem, which the static helpers handleAppClick, openAppUrl and dispatchLink also
 * read when routing app taps and links. initViews must run before any reload, and a sticky event
 * bus message triggers later reloads.
 */
package com.jalverix.quarolor.home.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.HomeTaxListItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;
import com.jalverix.quarolor.h5.WebViewActivity;
import com.jalverix.quarolor.home.activity.AllAppAct;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.google.gson.Gson;
import com.quarolor.data.bean.UserInfo;

import app.home.model.AppPosition;
import app.home.model.EventMessage;
import app.home.callback.HomeTaxListType;
import app.home.callback.ParentJumpListener;
import app.home.callback.ParentAuthCallback;
import app.home.callback.TaxListView;
import app.auth.user.LoginFlow;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.chat.export.IntentNavigator;
import app.chat.api.ImActionController;
import app.util.HomeNavigator;
import app.crm.service.ServerUrls;
import app.analytics.AnalyticsEvents;
import app.util2.AppUtils;
import app.prefs.LoginPrefs;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeParentFragment extends BaseEventFragment implements TaxListView {

    /**
     * Static, so it outlives any one instance and the static helpers can read it. onCreateView
     * resets it to null and then restores it from saved state under "companyItem". Type "1" sends
     * it to addItem and the tax fragment; any other type goes to removeItem.
     */
    public static HomeTaxListItem selectedItem;

    public Activity activity;

    /**
     * Rebuilt in place by reloadTaxItems and exposed through getListItems. The order is the
     * placeholder entry (if any), then the companies, then the stored tax list.
     */
    public ArrayList<HomeTaxListItem> taxItems = new ArrayList<>();

    public UserInfo.UserBean userBean;

    public HomeTaxFragment taxFragment;

    public HomeNuoyanFragment nuoyanFragment;

    /**
     * Records which child is attached, so addItem and removeItem commit a replace transaction only
     * when the shown child actually changes.
     */
    public Fragment currentFragment;

    public FragmentManager childFragmentManager;

    public FrameLayout childLayout;

    public static HomeTaxListItem getSelectedItem() {
        return selectedItem;
    }

    /**
     * Thin wrapper: the interaction flag is passed to dispatchLink as isCsOrServiceWeb.
     */
    public static void openLink(Activity activity, String url, String title, boolean interaction) {
        HomeParentFragment.dispatchLink(activity, url, title, interaction);
    }

    // ========================================= Static helper methods =========================================

    public static void dispatchLink(Activity activity, String url, String title, boolean isCsOrServiceWeb) {
        // Invoice URL check first – takes priority over everything else
        if (url.startsWith(ServerUrls.daiInvoiceUrl)) {
            // A URL starting with the invoice base URL takes this branch whatever the flag is. url
            // must be non-null, since startsWith is called on it.
            HomeNavigator.openYbsInvoice(activity, url);
            return;
        }// Online support link for users of type 2
        // && short-circuits, so the current user is looked up only when the flag is true. User
        // type 2 with the flag set gets the customer-service web page with its fixed title.
        if (isCsOrServiceWeb && LoginPrefs.getCurrentUser(activity).getCUserType() == 2) {
            IntentNavigator.openCsWeb(activity, url, "小诺在线");
            return;
        }// Generic web view fallback
        // Every other link opens WebViewActivity with the caller's title.
        activity.startActivity(WebViewActivity.createIntent(activity, url, title));
    }

    @Override
    public List<HomeTaxListItem> getListItems() {
        return taxItems;
    }


    /**
     * 重新加载taxItems数据 并且在需要时选中当前公司或首页公司
     */
    public final void reloadTaxItems(boolean isCheckHomepageCompany) {
        // Clearing first keeps repeated reloads from piling up duplicate entries.
        taxItems.clear();

        ///没有公司的普通用户显示默认项
        if (userBean.getCompanyList().isEmpty() && userBean.getCUserType() == 0) {
            // Only an ordinary user (type 0) with no companies gets this placeholder, which has an
            // empty id and the app flavor name. Such a user's list therefore has at least one
            // entry.
            taxItems.add(new HomeTaxListItem("", getResources().getString(R.string.app_flavor_name), "0", "", ""));
        }

        for (UserInfo.UserBean.CompanyBean companyBean : userBean.getCompanyList()) {
            // Company entries get type "0". The tax number and company name fill the last two
            // fields.
            taxItems.add(new HomeTaxListItem(companyBean.getCompanyId(), companyBean.getCompanyName(), "0", companyBean.getCtaxnum(), companyBean.getCompanyName()));
        }

        Gson gson = new Gson();
        // The stored tax list is JSON keyed by the user id and parsed with the type token from
        // HomeTaxListType. Gson returns null for null or empty input, and the next check turns
        // that into an empty list.
        List<HomeTaxListItem> taxlist = gson.fromJson(LoginPrefs.getTaxList(activity, userBean.getCUserId()),
                new HomeTaxListType(this).getType());
        if (taxlist == null) {
            taxlist = new ArrayList<>();
        }
        taxItems.addAll(taxlist);
        ///重新选中当前公司 没有时选中首页公司
        if (isCheckHomepageCompany) {

            // An existing selection is reused as it is, even when it is absent from the rebuilt
            // list, and the homepage search below is skipped. Type "1" goes to the tax fragment;
            // anything else goes to the company fragment.
            if (selectedItem != null) {
                if (TextUtils.equals("1", selectedItem.getType())) {
                    addItem(selectedItem);
                } else {
                    removeItem(selectedItem);
                }
                return;
            }

            HomeTaxListItem homepageItem = null;
            // Only the stored tax list is searched, not the companies, and the first entry whose
            // homepage flag is 1 wins.
            for (HomeTaxListItem taxListItem : taxlist) {
                if (taxListItem.getHomepage() == 1) {
                    homepageItem = taxListItem;
                    break;
                }
            }
            if (homepageItem != null) {
                addItem(homepageItem);
            } else {
                HomeTaxListItem taxListItem = null;
                int userType = userBean.getCUserType();
                // With no homepage entry, user types 1 and 2 fall back to their default company
                // and all other types to the placeholder entry. Both cases are shown through
                // removeItem.
                if (userType == 1 || userType == 2) {
                    taxListItem = new HomeTaxListItem(userBean.getDefCompanyId(), userBean.getCCompanyName(), "0", userBean.getCtaxnum(), userBean.getCCompanyName());
                } else {
                    taxListItem = new HomeTaxListItem("", getResources().getString(R.string.app_flavor_name), "0", "", "");
                }
                removeItem(taxListItem);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // Clears the static selection left by an earlier instance before restoring it. A new
        // fragment without saved state therefore starts unselected, and reloadTaxItems picks the
        // homepage or default entry.
        selectedItem = null;
        if (savedInstanceState != null) {
            this.selectedItem = savedInstanceState.getParcelable("companyItem");
        }

        View view = inflater.inflate(R.layout.fragment_home_parent, viewGroup, false);
        // initViews loads the user and runs the first reload, so it must come after the selection
        // is restored above.
        initViews(view);
        return view;
    }


    /**
     * Sticky delivery means a SWITCH_QUIT_EVENT posted earlier is still received here. Removing it
     * inside the handler stops it being delivered again.
     */
    @Subscribe(priority = 2, sticky = true, threadMode = ThreadMode.MAIN)
    public void onHomeDataChangEvent(EventMessage event) {
        ///刷新公司列表
        if (EventMessage.SWITCH_QUIT_EVENT.equals(event.getType())) {
            EventBus.getDefault().removeStickyEvent(event);

            ///type为1的公司不重新选中
            if (selectedItem != null && "1".equals(selectedItem.getType())) {
                reloadTaxItems(false);
            } else {
                reloadTaxItems(true);
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when set; onCreateView reads it back under the same key.
        if (selectedItem != null) {
            outState.putParcelable("companyItem", selectedItem);
        }
    }

    public final void initViews(View view) {
        // Sets the fields that reloadTaxItems, addItem and removeItem read. Reloading before this
        // point would hit a null userBean or childFragmentManager.
        activity = getActivity();
        userBean = LoginPrefs.getCurrentUser(activity);

        childFragmentManager = getChildFragmentManager();
        childLayout = (FrameLayout) view.findViewById(R.id.child_layout);

        reloadTaxItems(true);
    }


    @Override
    public void removeItem(HomeTaxListItem listItem) {
        ///切换公司记录
        if (HomeParentFragment.selectedItem != null) {
            // A switch is logged only when something was already selected, so the first selection
            // after start is not logged. The log uses the company id resource and the new item's
            // service id.
            AnalyticsEvents.logAppSwitchCompany(R.string.cid, listItem.getServiceid());
        }

        selectedItem = listItem;
        // The company fragment is created once and reused. On reuse it is given the item only when
        // it has none or the service id differs, so picking the same company again does not reset
        // it.
        if (nuoyanFragment == null) {
            nuoyanFragment = new HomeNuoyanFragment();
        } else {
            ///只有公司不同时才更新
            if (nuoyanFragment.getTaxListItem() == null || !TextUtils.equals(listItem.getServiceid(), nuoyanFragment.getTaxListItem().getServiceid()))
                nuoyanFragment.selectTaxItem(listItem);
        }
        // commitAllowingStateLoss lets the replace go through even after state is saved, for
        // example when driven by the sticky event. The cost is that the change may not survive a
        // restore.
        if (currentFragment != nuoyanFragment) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(childLayout.getId(), nuoyanFragment);
            transaction.commitAllowingStateLoss();
            currentFragment = nuoyanFragment;
        }
    }

    /**
     * The "all apps" id returns early, before any analytics are logged. Known ids open fixed
     * screens, and unknown ids fall through to openAppUrl.
     */
    public static void handleAppClick(Activity activity, AppAplication appItem) {
        if (TextUtils.equals("ny00all", appItem.getCId())) {
            AllAppAct.startActivity(activity);
            return;
        }

        ///应用点击统计
        if (selectedItem != null) {
            // The tax id resource is used for type "1" selections and the company id resource for
            // all others. The source is tagged "home" when the host is MainActivity and "all"
            // otherwise.
            AnalyticsEvents.logAppOperation(TextUtils.equals("1", selectedItem.getType()) ? R.string.tid : R.string.cid,
                    selectedItem.getServiceid(), appItem.getCId(),
                    activity instanceof MainActivity ? "home" : "all");
        }

        int isSsourl = appItem.getIsSsourl();

        switch (appItem.getCId()) {
            case "ny0001": {
                // Posted as sticky before navigating, so a subscriber that registers after the
                // screen opens still receives the AppPosition. The same pattern is repeated for
                // several other ids.
                AppPosition appPosition = new AppPosition(1, appItem);
                EventBus.getDefault().postSticky(appPosition);

                HomeNavigator.openOaApproval(activity, appItem.getItemView());
                break;
            }
            case "ny0002": {
                HomeNavigator.openAttendance(activity, appItem.getItemView());
                break;
            }
            case "ny0003":
                HomeNavigator.openMyInvoice(activity);
                break;
            case "ny0004": {
                HomeNavigator.openServiceRenew(activity);
                break;
            }
            case "ny0005": {
                HomeNavigator.openServiceOrder(activity);
                break;
            }
            case "ny0006": {
                HomeNavigator.openNews(activity, appItem.getItemView());
                break;
            }
            case "ny0007": {
                HomeNavigator.openQuestionInfo(activity, appItem.getItemView());
                break;
            }
            case "ny0008": {
                HomeNavigator.openCrm(activity, "", appItem.getItemView());
                break;
            }
            case "ny0009": {

                AppPosition appPosition = new AppPosition(1, appItem);
                EventBus.getDefault().postSticky(appPosition);

                HomeNavigator.openAnnouncement(activity,"",0,appItem.getItemView());

                break;
            }
            case "ny0010": {
                HomeNavigator.openWorkReport(activity, appItem.getItemView());
                break;
            }
            case "ny0011": {
                HomeNavigator.openOutAttendanceEntry(activity, appItem.getItemView());
                break;
            }
            case "ny0012": {

                AppPosition appPosition = new AppPosition(1, appItem);
                EventBus.getDefault().postSticky(appPosition);

                HomeNavigator.openMeeting(activity, appItem.getItemView());
                break;
            }
            case "ny0013": {
                HomeNavigator.openInvoiceKaipiao(activity);
                break;
            }
            case "ny0014": {
                HomeNavigator.openMall(activity);
                break;
            }
            case "ny0015": {
                HomeNavigator.openStaffInfo((Context) activity);
                break;
            }
            case "ny0016": {
                HomeNavigator.openQyzbWeb(activity);
                break;
            }
            case "ny0017": {
                HomeNavigator.openInvoice(activity);
                break;
            }
            case "ny0018": {
                HomeNavigator.openInvoiceCheck(activity);
                break;
            }
            case "ny0019": {
                HomeNavigator.openNationalTax(activity, 0);
                break;
            }
            case "ny0020": {
                HomeNavigator.openNationalTax(activity, 1);
                break;
            }
            case "ny0021": {
                HomeNavigator.openSalarySheet(activity, appItem.getItemView());
                break;
            }
            case "ny0022": {
                HomeNavigator.openAllaVik(activity, appItem.getItemView());
                break;
            }

            case "ny0023": {
                AppPosition appPosition = new AppPosition(1, appItem);
                EventBus.getDefault().postSticky(appPosition);

                HomeNavigator.openTask(activity, appItem.getItemView());
                break;
            }
            case "ny0024": {
                // Only user type 2 gets the IM action with the tile's view; every other type sees
                // the enterprise-only dialog.
                if (LoginPrefs.getCurrentUser(activity).getCUserType() == 2) {
                    ImActionController.getInstance().logoutWithView(activity, appItem.getItemView());
                } else {
                    AppUtils.showEnterpriseOnlyDialog(activity);
                }
                break;
            }

            case "ny0025": {
                HomeNavigator.openPluginEntry(activity, appItem.getItemView());
                break;
            }

            case "ny0026": {
                HomeNavigator.openAccountCheck(activity);
                break;
            }
            case "ny0027": {
                HomeNavigator.openAdvanceInvoice((Context) activity);
                break;
            }
            case "ny0028": {
                HomeNavigator.openYbsInvoice(activity, "");
                break;
            }
            case "ny0029": {
                HomeNavigator.openTtlq(activity, isSsourl, appItem.getCAppUrl(), appItem.getCAppName());
                break;
            }
            case "ny0030": {
                HomeNavigator.openFenvoRix(activity);
                break;

            }
            case "ny0031": {
                IntentNavigator.openNuoAi(activity);
                break;
            }
            case "ny0032": {
                HomeNavigator.openSchedule(activity);
                break;
            }


            default: {
                // Without a selected item, an unknown id does nothing.
                if (selectedItem == null) return;


                openAppUrl(activity, appItem.getCAppName(), appItem.getCAppUrl(), isSsourl, appItem.getIsNnkf());

                break;
            }
        }
    }


    public static void openAppUrl(Activity activity, String name, String url, int isSsourl, boolean nnkf) {
        if (TextUtils.isEmpty(url)) {
            // An empty url shows a message built from the name and stops before any login check.
            BaseActivity.show(activity, name + "无效的地址:" + url);
            return;
        }

        // LoginFlow verifies the login according to isSsourl. ParentJumpListener receives the url,
        // activity, name and nnkf flag to carry out the jump.
        LoginFlow.verifyAndLogin(
                activity,
                isSsourl,
                url,
                null,
                new ParentJumpListener(url, activity, name, nnkf)
        );

    }

    public static void fetchAppUrl(Activity activity, String name, String url) {
        // The login URL request runs on the io scheduler and its result is delivered on the main
        // thread. ParentAuthCallback holds the original url and name for that step.
        HttpClientFactory.getInstance().createVipLoginService(true).getNuoYanLoginUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver<>(activity, null, new ParentAuthCallback(url, activity, name)));
    }


    @Override
    public void openPage(String name, String url, int isSsourl, boolean nnkf) {
        // Empty URLs are dropped silently here, unlike a direct openAppUrl call, which shows a
        // message.
        if (TextUtils.isEmpty(url)) return;
        openAppUrl(activity, name, url, isSsourl, nnkf);
    }

    @Override
    public void refreshApp(AppAplication appAplication) {
        // A refreshed app is handled exactly like a tap, using the current host activity.
        handleAppClick(getActivity(), appAplication);
    }

    @Override
    public void addItem(HomeTaxListItem listItem) {
        ///切换公司记录
        if (HomeParentFragment.selectedItem != null) {
            // Mirrors removeItem for tax entries. It logs with the tax id resource, reuses
            // HomeTaxFragment, and passes it the item only when it has none or the service id
            // differs.
            AnalyticsEvents.logAppSwitchCompany(R.string.tid, listItem.getServiceid());
        }

        selectedItem = listItem;
        if (taxFragment == null) {
            taxFragment = new HomeTaxFragment();
        } else {
            ///只有公司不同时才更新
            if (taxFragment.getCurrentListItem() == null || !TextUtils.equals(listItem.getServiceid(), taxFragment.getCurrentListItem().getServiceid()))
                taxFragment.setListItem(listItem);
        }
        // Same replace rule as removeItem: commit only when the tax fragment is not already shown.
        if (currentFragment != taxFragment) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.replace(childLayout.getId(), taxFragment);
            transaction.commitAllowingStateLoss();
            currentFragment = taxFragment;
        }

    }
}
