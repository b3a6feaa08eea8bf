/*
 * Shows the home tab for the company or service item chosen in the parent fragment: it inflates
 * its layout once, wires the app grid, message area, banner, knowledge tabs and list, and builds a
 * company-switch popup over the title bar. Each resume, and each call to setListItem, writes the
 * item's name to the title and requests its menu list, handing a TaxListCallback that holds this
 * fragment. handleGroups takes a JSON array of groups, parses each known group with the shared
 * Gson into its struct and passes it to the matching view. Static getters and setters give any
 * code holding a fragment reference access to its fields. Views and listItem must be set before
 * refreshCompanyInfo runs, which onCreateView ensures before onResume.
 */
package com.jalverix.quarolor.home.fragment.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.HomeTaxListItem;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.home.struct.NyWheel;
import com.jalverix.quarolor.home.struct.TaxBureau;
import com.jalverix.quarolor.home.struct.TaxBureauMsg;
import com.jalverix.quarolor.home.struct.TaxKnowledge;
import com.jalverix.quarolor.myzxing.ScanImpl.HomeScanImpl;
import com.jalverix.quarolor.view.home.HomeTabLayout;
import com.jalverix.quarolor.view.home.TabMoveRecycleView;
import com.jalverix.quarolor.view.home.TabMoveScrollView;
import com.jalverix.quarolor.view.home.TaxAppView;
import com.jalverix.quarolor.view.home.TaxBannerView;
import com.jalverix.quarolor.view.home.TaxMsgView;
import com.google.gson.Gson;

import app.allapps.TaxKnowledgeAdapter;
import app.home.callback.HomeTaxItemClickListener;
import app.home.callback.TitleAnimationListener;
import app.home.callback.TaxListCallback;
import app.home.callback.TaxCountCallback;
import app.home.callback.TaxBureauCallback;
import app.home.callback.TaxListView;
import app.home.callback.HomePlaceholder;
import app.home.AppAuthManager;
import app.chat.export.IntentNavigator;
import app.chat.api.ImActionController;
import app.home.popup.FilterPopup;
import app.analytics.AnalyticsEvents;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeTaxFragment extends HomeChildFragment implements View.OnClickListener{

    /**
     * Anchor view the company popup is shown under in onClick.
     */
    public RelativeLayout topTitleLayout;

    public LinearLayout companySwitchLayout;
    public TextView companyName;
    public ImageView moreIcon;
    public ImageView qrIcon;
    public View bgView;

    /**
     * Each static getter only reads the field, so it returns null for views and parsed groups that
     * initViews or handleGroups have not yet set.
     */
    public static FilterPopup getCompanyPopup(HomeTaxFragment fragment) {
        return fragment.companyPopup;
    }

    public static List<HomeTaxListItem> getTaxList(HomeTaxFragment fragment) {
        return fragment.taxList;
    }

    public static TaxBureau getTaxBureau(HomeTaxFragment fragment) {
        return fragment.taxBureau;
    }

    public static TaxAppView getAppView(HomeTaxFragment fragment) {
        return fragment.appView;
    }

    public static TaxBureauMsg getTaxBureauMsg(HomeTaxFragment fragment) {
        return fragment.taxBureauMsg;
    }

    public static Gson getGson(HomeTaxFragment fragment) {
        return fragment.gson;
    }

    public static TaxMsgView getMsgView(HomeTaxFragment fragment) {
        return fragment.msgView;
    }

    public static HomeTaxListItem getListItem(HomeTaxFragment fragment) {
        return fragment.listItem;
    }

    public static TaxListView getParent(HomeTaxFragment fragment) {
        return fragment.parentFragment;
    }

    public static RelativeLayout getTopTitleLayout(HomeTaxFragment fragment) {
        return fragment.topTitleLayout;
    }

    public static LinearLayout getCompanySwitchLayout(HomeTaxFragment fragment) {
        return fragment.companySwitchLayout;
    }

    public static TextView getCompanyName(HomeTaxFragment fragment) {
        return fragment.companyName;
    }

    public static ImageView getMoreIcon(HomeTaxFragment fragment) {
        return fragment.moreIcon;
    }

    public static ImageView getQrIcon(HomeTaxFragment fragment) {
        return fragment.qrIcon;
    }

    /**
     * Created in initViews from taxList and listItem as they are at that moment.
     */
    public FilterPopup companyPopup;
    public View rootView;
    /**
     * Starts empty and is replaced in onCreateView by the parent fragment's list.
     */
    public List<HomeTaxListItem> taxList = new ArrayList<>();

    public TaxAppView appView;
    public TaxMsgView msgView;
    public TaxBannerView bannerView;
    public TabMoveScrollView scrollView;
    public HomeTabLayout tabLayout;
    public TabMoveRecycleView recycleView;
    public TaxKnowledgeAdapter adapter;
    /**
     * Shared by handleGroups to turn each JSON group into its struct.
     */
    public Gson gson = new Gson();

    public TaxBureau taxBureau;
    public TaxBureauMsg taxBureauMsg;
    public NyWheel nyWheel;
    public TaxKnowledge knowledge;
    /**
     * Current selection; its service name, service id and tax number drive the title and every
     * query this fragment makes.
     */
    public HomeTaxListItem listItem;
    public TaxListView parentFragment;

    /**
     * Needs companyName and listItem set, so it only works after initViews; requestLayout lets the
     * title re-measure for a name of a different length.
     */
    public final void refreshCompanyInfo() {
        companyName.setText(listItem.getServicename());
        companyName.requestLayout();

        ImActionController.getInstance().queryMenuList(mainActivity, listItem.getServiceid(),
                new TaxListCallback(this));
    }

    /**
     * Joins the ids of apps whose read flag is 1 into a comma-separated string, e.g. apps A (flag
     * 1), B (flag 0), C (flag 1) give "A,C", and sends it with the user id to AppAuthManager.
     */
    public final void markAppsRead(){
        if (taxBureau !=null && taxBureau.getList() != null){
            StringBuilder b = new StringBuilder();
            for (AppAplication app: taxBureau.getList()){
                if (app.getReadFlag()==1){
                    // A comma goes in only before the second and later ids, so there is no leading
                    // or trailing separator.
                    if (b.length()>0){
                        b.append(",");
                    }
                    b.append(app.getCId());
                }
            }
            // Skips the request when no app has flag 1 or the list is empty.
            if (!TextUtils.isEmpty(b)) {
                AppAuthManager.getInstance().queryUserAppInfo(getActivity(), userBean.getCUserId(), b.toString(), new TaxCountCallback(this));
            }
        }
    }


    /**
     * Looks up new messages by the selected item's tax number; the reply goes to a
     * TaxBureauCallback holding this fragment.
     */
    public final void queryTaxBureauMsg() {
        ImActionController.getInstance().queryNewMessageList(mainActivity, listItem.getTaxnum(), 2,
                new TaxBureauCallback(this));
    }
    /**
     * Returns the value it stored so the caller can use it in the same expression.
     */
    public static TaxBureauMsg setTaxBureauMsg(HomeTaxFragment fragment, TaxBureauMsg taxBureauMsg) {
        fragment.taxBureauMsg = taxBureauMsg;
        return taxBureauMsg;
    }

    public static void applyGroups(HomeTaxFragment fragment, JSONArray groups) {
        fragment.handleGroups(groups);
    }



    public HomeTaxListItem getCurrentListItem() {
        return listItem;
    }

    /**
     * Switching the item reloads the title and menu at once.
     */
    public void setListItem(HomeTaxListItem listItem) {
        this.listItem = listItem;
        refreshCompanyInfo();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_company_switch:
                // A hidden more-icon means switching is unavailable, so the tap is ignored.
                if (moreIcon.getVisibility() == View.VISIBLE) {
                    // Marks the current item in the popup before it toggles between shown and
                    // dismissed.
                    companyPopup.setSelectedItem(listItem);
                    if (companyPopup.isShowing()) {
                        companyPopup.dismiss();
                    } else {
                        companyPopup.show(topTitleLayout);
                    }
                }
                break;
            // This listener is set on qr_code_icon, which is a different id from the iv_qr view
            // held in qrIcon.
            case R.id.qr_code_icon:
                AnalyticsEvents.logScan(R.string.tid, listItem.getServiceid());
                // Logs the scan with the current service id, then opens the capture screen with
                // scan type 0.
                IntentNavigator.openCapture(getActivity(), new HomeScanImpl(0));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the parent to be a HomeParentFragment; any other parent throws
        // ClassCastException.
        parentFragment = ((HomeParentFragment) getParentFragment());
        listItem = HomeParentFragment.getSelectedItem();
        taxList = parentFragment.getListItems();
        // The inflated view is kept, so later calls reuse it and initViews runs only once per
        // fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_tax, container, false);
            initViews(rootView);
        }
        return rootView;
    }

    public final void initViews(View rootView) {
        topTitleLayout = rootView.findViewById(R.id.ll_top_title);
        companySwitchLayout = rootView.findViewById(R.id.ll_company_switch);
        companyName = rootView.findViewById(R.id.company_name);
        moreIcon = rootView.findViewById(R.id.iv_show_more);
        bgView = rootView.findViewById(R.id.view_bg);
        scrollView = rootView.findViewById(R.id.sv_main);
        appView = rootView.findViewById(R.id.ll_app_list);
        msgView = rootView.findViewById(R.id.ll_msg);
        bannerView = rootView.findViewById(R.id.banner);
        tabLayout = rootView.findViewById(R.id.rv_tab);
        recycleView = rootView.findViewById(R.id.rv_detail_list);
        qrIcon = rootView.findViewById(R.id.iv_qr);

        companySwitchLayout.setOnClickListener(this);
        rootView.findViewById(R.id.qr_code_icon).setOnClickListener(this);

        // The app, message and banner views receive the parent fragment.
        appView.setHome(parentFragment);
        msgView.setHome(parentFragment);
        bannerView.setHome(parentFragment);

        LinearLayoutManager manager = new LinearLayoutManager(mainActivity);
        recycleView.setLayoutManager(manager);
        // The tab layout gets priority in the list's scrolling, the scroll view reports height to
        // the list, and nested vertical scrolling is started so both scroll together.
        recycleView.setPriorityView(tabLayout);
        scrollView.setHeightCallback(recycleView);
        recycleView.setNestedScrollingEnabled(true);
        recycleView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        adapter = new TaxKnowledgeAdapter(mainActivity, parentFragment);
        recycleView.setAdapter(adapter);
        // Tabs are bound to the list after its adapter is set.
        tabLayout.setRecyclerView(recycleView);

        companyName.setText(listItem.getServicename());

        // The popup gets the item list, current item, both background views and the more-icon;
        // item taps go to HomeTaxItemClickListener and open/close animation events to
        // TitleAnimationListener.
        companyPopup = new FilterPopup(mainActivity, taxList, listItem, bgView, mainActivity.getTabBgView(), moreIcon,
                new HomeTaxItemClickListener(this));
        companyPopup.setAnimationListener(new TitleAnimationListener(this));

        // Keep the content at least one screen tall, minus the action bar
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int windowHeight = outMetrics.heightPixels;
        TypedValue tv = new TypedValue();
        // Stays 0 when the theme has no action bar size, so the minimum height is then the full
        // window height.
        int actionBarHeight = 0;
        if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            // E.g. a 1920-pixel-high window with an action bar resolving to 168 pixels gives a
            // minimum height of 1752.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        RelativeLayout childView = rootView.findViewById(R.id.main_child);
        childView.setMinimumHeight(windowHeight - actionBarHeight);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the title and menu every time the fragment becomes visible again.
        refreshCompanyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabMoveBeanEvent(HomePlaceholder event) {

    }

    /**
     * Handles each entry by its groupId: entries that are not objects are skipped, a missing
     * groupId reads as "" and falls to default, and a repeated groupId overwrites the earlier
     * result.
     */
    public final void handleGroups(JSONArray groups) {
        for (int i=0;i< groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            if (group != null) {
                switch (group.optString("groupId")) {
                    case "taxBureau":
                        // The field is assigned before markAppsRead, which reads taxBureau.
                        taxBureau = gson.fromJson(group.toString(), TaxBureau.class);
                        appView.setData(listItem.getServiceid(), taxBureau);
                        markAppsRead();
                        break;
                    case "nyWheel":
                        nyWheel = gson.fromJson(group.toString(), NyWheel.class);
                        bannerView.setData(nyWheel);
                        break;
                    case "knowledge":
                        knowledge = gson.fromJson(group.toString(), TaxKnowledge.class);
                        tabLayout.setKnowledge(knowledge);
                        // The adapter gets the service id along with the parsed knowledge.
                        adapter.updateKnowledge(listItem.getServiceid(), knowledge);
                        break;
                    case "taxBureauMsg":
                        // This group's own content is not parsed; it only triggers a separate
                        // message query.
                        queryTaxBureauMsg();
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
