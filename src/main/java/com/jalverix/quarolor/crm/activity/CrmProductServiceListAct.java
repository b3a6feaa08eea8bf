/*
 * Lists the product services of one customer, split into held services shown in a header of the
 * main list and all other services below. It offers an in-place search and a charge lookup on tap.
 * onCreate builds the header and both adapters, reads the customer from the intent and requests
 * the list through CrmController with ProductServiceRequestCallback. The static bridges let
 * callbacks built with this activity read its fields and call filterServices, showServiceLists and
 * onServiceItemClick. hasServices and services hold the full lists, the filtered lists hold the
 * current search hits, and searchKeyword decides which pair a redraw uses.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmEventActivity;
import com.jalverix.quarolor.crm.bean.TCustomerTop;
import com.jalverix.quarolor.crm.bean.TProductService;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.MutiStatusView;

import app.crm.callback.ProductServiceRequestCallback;
import app.crm.callback.ProductServiceItemClickListener;
import app.crm.callback.ProductServiceItemClickListener2;
import app.crm.callback.ProductServiceDropdownListener;
import app.crm.callback.ProductServiceTouchListener;
import app.crm.callback.ProductChargeCallback;
import app.crm.callback.ProductSearchTextWatcher;
import app.crm.widget.ProductServiceAdapter;
import app.crm.CrmController;
import app.crm.util.CommonUtils;
import app.crm.ui.CustomMessageDialog;
import app.event.CrmEvent;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 产品服务列表页面
 *
 */

public class CrmProductServiceListAct extends BaseCrmEventActivity implements View.OnClickListener {

    public ImageView backIconView;
    public ImageView searchIconView;
    public ImageView hasArrowView;
    public TextView titleView;
    public TextView searchConfirmView;
    public ListView hasListView;
    public ListView listView;
    public ViewSwitcher viewSwitcher;
    public ClearEditText searchInput;
    /**
     * Full held list; the header shows at most 5 of its items while collapsed.
     */
    public List<TProductService> hasServices = new ArrayList<>();
    public List<TProductService> services = new ArrayList<>();
    /**
     * Search hits, rebuilt on each filterServices call and emptied when search closes.
     */
    public List<TProductService> filteredHasServices = new ArrayList<>();
    public List<TProductService> filteredServices = new ArrayList<>();
    public ProductServiceAdapter hasServiceAdapter;
    public ProductServiceAdapter serviceAdapter;
    public LinearLayout hasLayout;
    public MutiStatusView statusView;
    public TCustomerTop customerTop;
    /**
     * Last search text; empty means the full lists apply. Both adapters receive its empty starting
     * value when they are built.
     */
    public String searchKeyword = "";
    public String customerId;
    public int automaticDebit;
    /**
     * Set through setDebitFlag; while it is 2, tapping product 729 is refused.
     */
    public String debitFlag;
    public CustomMessageDialog progressDialog;

    public static String getDebitFlag(CrmProductServiceListAct act) {
        return act.debitFlag;
    }

    public static List<TProductService> getHasServices(CrmProductServiceListAct act) {
        return act.hasServices;
    }

    public static ProductServiceAdapter getHasServiceAdapter(CrmProductServiceListAct act) {
        return act.hasServiceAdapter;
    }

    public static ImageView getHasArrowView(CrmProductServiceListAct act) {
        return act.hasArrowView;
    }

    public static ListView getListView(CrmProductServiceListAct act) {
        return act.listView;
    }

    public static List<TProductService> getServices(CrmProductServiceListAct act) {
        return act.services;
    }

    public static TextView getSearchConfirmView(CrmProductServiceListAct act) {
        return act.searchConfirmView;
    }

    public static List<TProductService> getFilteredHasServices(CrmProductServiceListAct act) {
        return act.filteredHasServices;
    }

    public static String getCustomerId(CrmProductServiceListAct act) {
        return act.customerId;
    }

    public static TCustomerTop getCustomerTop(CrmProductServiceListAct act) {
        return act.customerTop;
    }

    public static int getAutomaticDebit(CrmProductServiceListAct act) {
        return act.automaticDebit;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static String setDebitFlag(CrmProductServiceListAct act, String debitFlag) {
        act.debitFlag = debitFlag;
        return debitFlag;
    }

    public static void searchServices(CrmProductServiceListAct act, String keyword) {
        act.filterServices(keyword);
    }

    public static void displayServiceLists(CrmProductServiceListAct act, List<TProductService> has, List<TProductService> others) {
        act.showServiceLists(has, others);
    }

    public static void clickServiceItem(CrmProductServiceListAct act, int position) {
        act.onServiceItemClick(position);
    }

    /**
     * The customer header object travels as a Parcelable extra. isAutomaticDebit defaults to 0
     * when it is read back.
     */
    public static Intent newCreateIntent(Context context, String customerId, TCustomerTop customerTop, int automaticDebit) {
        Intent intent = new Intent(context, CrmProductServiceListAct.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("isAutomaticDebit", automaticDebit);
        intent.putExtra("tCustomerTop", customerTop);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_product_service_list);
        // Built before the views so that onServiceItemClick can pass it to the charge lookup.
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        initView();
        initData();
        // initListener runs even when initData has called finish for a missing customer id. It
        // needs the views from initView and the header parts from createHeaderView.
        initListener();
    }

    public final void initView() {
        backIconView = (ImageView) findViewById(R.id.iv_back);
        searchIconView = (ImageView) findViewById(R.id.iv_search);
        titleView = (TextView) findViewById(R.id.tvTitle);
        listView = (ListView) findViewById(R.id.lv);
        statusView = (MutiStatusView) findViewById(R.id.msv);
        serviceAdapter = new ProductServiceAdapter(this, new ArrayList<TProductService>(), R.layout.item_crm_ps, searchKeyword);
        // The header is added before setAdapter, which older ListView versions require. Building
        // it also creates hasListView and hasServiceAdapter, which initListener uses.
        listView.addHeaderView(createHeaderView());
        listView.setAdapter(serviceAdapter);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.vs);
        searchConfirmView = (TextView) findViewById(R.id.tv_search_confirm);
        searchInput = (ClearEditText) findViewById(R.id.search_edittext);
    }

    public final void initData() {
        titleView.setText("产品服务列表");
        searchInput.setHint("输入产品名称搜索");
        customerId = getIntent().getStringExtra("customerId");
        automaticDebit = getIntent().getIntExtra("isAutomaticDebit", 0);
        customerTop = getIntent().getParcelableExtra("tCustomerTop");
        // Without a customer id no request is made and the screen closes.
        if (TextUtils.isEmpty(customerId)) {
            finish();
            return;
        }
        statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
        // The status view stays on loading until the callback that was given this activity handles
        // the reply.
        CrmController.getInstance().queryProductList(mContext, customerId, statusView, new ProductServiceRequestCallback(this));
    }

    public final void initListener() {
        backIconView.setOnClickListener(this);
        searchIconView.setOnClickListener(this);
        hasArrowView.setOnClickListener(this);
        searchConfirmView.setOnClickListener(this);
        hasListView.setOnItemClickListener(new ProductServiceItemClickListener(this));
        listView.setOnItemClickListener(new ProductServiceItemClickListener2(this));
        hasServiceAdapter.setActionListener(new ProductServiceDropdownListener(this));
        searchInput.addTextChangedListener(new ProductSearchTextWatcher(this));
        listView.setOnTouchListener(new ProductServiceTouchListener(this));
    }

    public final View createHeaderView() {
        View headerView = View.inflate(this, R.layout.view_crm_productservice_headerview, null);
        hasLayout = (LinearLayout) headerView.findViewById(R.id.ll_has);
        hasArrowView = (ImageView) headerView.findViewById(R.id.iv_has);
        hasListView = (ListView) headerView.findViewById(R.id.lv_has);
        hasLayout.setVisibility(View.GONE);
        hasServiceAdapter = new ProductServiceAdapter(this, new ArrayList<TProductService>(), R.layout.item_crm_ps, searchKeyword);
        hasListView.setAdapter(hasServiceAdapter);
        return headerView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                viewSwitcher.showNext();
                statusView.hideAllViews();
                AppUtils.showKeyboard(this, searchInput);
                break;
            case R.id.iv_has:
                // Uses the search hits while a keyword is set, otherwise the full held list.
                List<TProductService> shownHas = TextUtils.isEmpty(searchKeyword) ? hasServices : filteredHasServices;
                // showAction true means the list is collapsed to 5 with the up arrow. Each click
                // toggles the state: with 8 held items the list shows 5, then 8, then 5 again.
                if (hasServiceAdapter.isShowAction()) {
                    hasArrowView.setImageResource(R.mipmap.crm_ps_down_icon);
                    hasServiceAdapter.setShowAction(false);
                    hasServiceAdapter.setItems(shownHas);
                } else {
                    hasArrowView.setImageResource(R.mipmap.crm_ps_up_icon);
                    hasServiceAdapter.setShowAction(true);
                    // subList needs at least 5 items; showServiceLists shows the arrow only for
                    // lists longer than 5.
                    hasServiceAdapter.setItems(shownHas.subList(0, 5));
                }
                break;
            case R.id.tv_search_confirm:
                // Leaving search clears the hits and the input, then redraws both full lists.
                viewSwitcher.showPrevious();
                filteredHasServices.clear();
                filteredServices.clear();
                searchInput.setText("");
                showServiceLists(hasServices, services);
                AppUtils.hideKeyboard(this);
                break;
            default:
                break;
        }
    }

    /**
     * Matching is a case-sensitive substring test on the product name. The main list and the held
     * list are filtered separately and shown together through showServiceLists. An empty keyword
     * only hides the status view and leaves the adapters as they were.
     */
    public final void filterServices(String s) {
        searchKeyword = s;
        filteredHasServices.clear();
        filteredServices.clear();
        if (TextUtils.isEmpty(s)) {
            statusView.hideAllViews();
        } else {
            // Loading shows during the scan. It is then replaced by the no-data text or by
            // ONCOMPLETE from showServiceLists.
            statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
            for (TProductService item : services) {
                if (item.getProduct_name().contains(s)) {
                    filteredServices.add(item);
                }
            }
            for (TProductService item : hasServices) {
                if (item.getProduct_name().contains(s)) {
                    filteredHasServices.add(item);
                }
            }
            // Only when neither list has a hit; e.g. the keyword abc with no matching names shows
            // 未搜到“abc”相关结果.
            if (filteredServices.isEmpty() && filteredHasServices.isEmpty()) {
                statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
                statusView.setNotDataText(String.format("未搜到“%s”相关结果", s));
            } else {
                showServiceLists(filteredHasServices, filteredServices);
            }
        }
    }

    /**
     * Held lists over 5 items start collapsed to 5 with an expand arrow; the main adapter always
     * takes the other list, even when it is empty.
     */
    public final void showServiceLists(List<TProductService> has, List<TProductService> others) {
        statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
        listView.setVisibility(View.VISIBLE);
        hasLayout.setVisibility(has.isEmpty() ? View.GONE : View.VISIBLE);
        if (!has.isEmpty()) {
            hasArrowView.setVisibility(has.size() > 5 ? View.VISIBLE : View.GONE);
            // Every redraw resets the arrow to up, which matches the collapsed state set next.
            hasArrowView.setImageResource(R.mipmap.crm_ps_up_icon);
            hasServiceAdapter.setShowAction(has.size() > 5);
            hasServiceAdapter.setItems(has.size() > 5 ? has.subList(0, 5) : has);
        }
        serviceAdapter.setItems(others);
    }

    public final void onServiceItemClick(int position) {
        // position indexes the rows the adapter shows: the search hits while searching, otherwise
        // the full list.
        //收取服务费
        if (serviceAdapter.isEmpty()) return;
        TProductService item = serviceAdapter.getItem(position);
        // Product id 729 cannot be charged while debitFlag is 2; the toast explains this and no
        // request is sent.
        if (item.getProduct_id() == 729 && "2".equals(debitFlag)) {
            CommonUtils.showTextToast(mContext, "点下户不能收取服务费");
            return;
        }
        // Otherwise the charge attributes for the product id are requested with the progress
        // dialog, and ProductChargeCallback receives the tapped item.
        CrmController.getInstance().queryChargeAttr(mContext, String.valueOf(item.getProduct_id()),
                progressDialog, new ProductChargeCallback(this, item));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmEvent event) {
        switch (event) {
            // A finished payment closes this list.
            case CRM_PAY_RESULT:
                finish();
                break;
            default:
                break;
        }
    }
}
