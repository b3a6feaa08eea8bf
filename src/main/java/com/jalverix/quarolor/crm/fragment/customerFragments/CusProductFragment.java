/*
 * Shows a customer's products in a paged list with auto load-more, a product head view and an
 * empty-state placeholder header. The customer id comes from CustomerActivity when the view is
 * built. refresh resets pageIndex to 1 and calls CrmController.updateDispatchCount, and
 * CusProductAddClickListener is the load-more handler. onEvent applies each CusProductListResult
 * on the main thread: it replaces the rows on page 1, appends them on later pages, and advances
 * pageIndex. setProductCount stores the count that openCreateActivity passes on, and
 * openCreateActivity and refresh both cast the host to CustomerActivity.
 */
package com.jalverix.quarolor.crm.fragment.customerFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmProductServiceListAct;
import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.bean.TCusProduct;
import com.jalverix.quarolor.crm.bean.TCustomerTop;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;

import app.crm.CrmController;
import app.event.CusProductListResult;
import app.crm.customer.list.CusProductAddClickListener;
import app.crm.customer.list.CusProductAdapter;
import app.crm.customer.list.CusProductRefreshClickListener;
import app.crm.customer.list.CusProductRetryClickListener;
import app.crm.util.CommonUtils;
import app.ui.adapter.BaseListAdapter;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CusProductFragment extends BaseEventFragment{
    public View rootView;
    public View headView;
    public ListView listView;
    public TextView hintView;
    public ProgressBar progressBar;
    public LoadMoreListViewContainer loadMoreContainer;
    public String customerId;
    /**
     * Next page to load, starting at 1. onEvent adds one after each non-empty result and treats 1
     * as a first page whose rows replace the current ones.
     */
    public int pageIndex = 1;
    /**
     * Last value given to setProductCount, handed to the create intent by openCreateActivity.
     */
    public int productCount;

    /**
     * Initial backing list handed to the adapter when it is constructed in initViews.
     */
    public List<TCusProduct> products = new ArrayList<>();
    public BaseListAdapter<TCusProduct> adapter;

    public CusProductFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cus_page, container, false);
        // Read once from CustomerActivity's static field, so the fragment keeps the customer that
        // was current when its view was built.
        customerId = CustomerActivity.customerId;
        initViews();
        return rootView;
    }

    public final void initViews(){
        loadMoreContainer = (LoadMoreListViewContainer) rootView.findViewById(R.id.loadmore);
        listView = (ListView) rootView.findViewById(R.id.listview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.product_pb);
        hintView = (TextView) rootView.findViewById(R.id.tv_top_hint);
        listView.setFocusable(false);

        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setShowLoadingForFirstPage(true);
        //默认自动加载
        loadMoreContainer.setAutoLoadMore(true);
        // With auto load-more on, the container calls this handler when the list is scrolled to
        // its end. The handler gets the fragment itself so it can reach its state.
        loadMoreContainer.setLoadMoreHandler(new CusProductAddClickListener(this));

        adapter = new CusProductAdapter(this, getActivity(), products, R.layout.item_crm_product);
        // The empty header goes in before the product head view, so it is always the adapter's
        // position 0. onEvent finds ll_notdata there.
        CommonUtils.addEmptyHeader(getActivity(), listView);
        // Added after the empty header, so the head view sits at adapter position 1, above every
        // product row.
        addHeadView();
        listView.setAdapter(adapter);

    }

    public final void addHeadView(){
        headView = View.inflate(getActivity(), R.layout.view_crm_product_list_head, null);
        listView.addHeaderView(headView);
        headView.setOnClickListener(new CusProductRefreshClickListener(this));
        // Stays hidden until onEvent gets a checked result. Clicks on it go to
        // CusProductRefreshClickListener.
        headView.setVisibility(View.GONE);
    }

    public final void openCreateActivity(){
        TCustomerTop top = ((CustomerActivity) getActivity()).getTCustomerTop();
        // Does nothing while the activity has no TCustomerTop yet.
        if (top != null){
            startActivity(CrmProductServiceListAct.newCreateIntent(getActivity(), customerId, top, productCount));
        }
    }

    public void refresh(){
        // A no-op until onCreateView has built the views.
        if (listView != null){
            listView.smoothScrollToPosition(0);
            progressBar.setVisibility(View.VISIBLE);
            // Resetting to 1 makes the next onEvent replace the rows instead of appending to them.
            pageIndex = 1;
            CrmController.getInstance().updateDispatchCount(getActivity(), customerId, pageIndex);
            ((CustomerActivity) getActivity()).setScrollRule(listView);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(CusProductListResult result) {
        // Sticky events are redelivered when a subscriber registers again, so removing it keeps
        // one result from being applied twice.
        EventBus.getDefault().removeStickyEvent(result);
        progressBar.setVisibility(View.GONE);
        if (result.checked && result.cusProductList != null){
            headView.setVisibility(View.VISIBLE);
            if (result.cusProductList.getResultList() != null && result.cusProductList.getResultList().size() > 0){
                // Example: a first page of 10 rows replaces the list and pageIndex goes from 1 to
                // 2. The next page is appended and pageIndex goes to 3.
                if (pageIndex == 1){
                    headView.setVisibility(View.VISIBLE);
                    // For a header position, getView returns the header view itself rather than a
                    // new row, so hiding its placeholder here affects the visible header.
                    View firstRow = listView.getAdapter().getView(0, null, listView);
                    if (firstRow != null){
                        View view = firstRow.findViewById(R.id.ll_notdata);
                        if (view != null) view.setVisibility(View.GONE);
                    }
                    adapter.setItems(result.cusProductList.getResultList());
                } else {
                    adapter.addItems(result.cusProductList.getResultList());
                }
                pageIndex += 1;
                // Reports a non-empty load with more to come, so auto load-more stays active.
                loadMoreContainer.loadMoreFinish(false, true);
            } else {
                // An empty page does not advance pageIndex.
                if (pageIndex == 1){
                    headView.setVisibility(View.GONE);
                    // The empty header is taken from the adapter: before layout, or while the list
                    // scrolls back to the top, child 0 is missing or a product row.
                    View firstRow = listView.getAdapter().getView(0, null, listView);
                    View view = firstRow.findViewById(R.id.ll_notdata);
                    view.setVisibility(View.VISIBLE);
                    ((ImageView)view.findViewById(com.jalverix.quarolor.R.id.iv)).setImageResource(R.mipmap.crm_no_product_icon);
                    ((TextView)view.findViewById(R.id.tv_notdata)).setText("还未添加产品内容");
                    TextView btn = (TextView) view.findViewById(R.id.btn_notdata);
                    btn.setVisibility(View.VISIBLE);
                    btn.setText("去添加");
                    btn.setBackground(getResources().getDrawable(R.drawable.crm_blue_side_round_16_bg));
                    // On an empty first page the placeholder gets the product icon, a message and
                    // an add button wired to CusProductRetryClickListener.
                    btn.setOnClickListener(new CusProductRetryClickListener(this));
                    adapter.setItems(result.cusProductList.getResultList());
                    if (result.cusProductList.getResultList().size() == 0){
                        // Blank text replaces the load-more footer message when page 1 is empty.
                        CommonUtils.setLoadMoreText(loadMoreContainer, " ");
                    }
                } else {
                    if (result.cusProductList.getResultList().size() == 0){
                        // On a later empty page the footer shows the crm_load_notdate string.
                        CommonUtils.setLoadMoreText(loadMoreContainer, getResources().getString(R.string.crm_load_notdate));
                    }
                }
            }
        } else {
            // An unchecked result, or one with no list, shows the placeholder only when no rows
            // are shown. Any earlier rows stay as they are.
            if (adapter.getItems().size() == 0){
                CommonUtils.setLoadMoreText(loadMoreContainer, " ");
                listView.getAdapter().getView(0, null, listView).findViewById(R.id.ll_notdata).setVisibility(View.VISIBLE);
            }
        }
    }

    public void setProductCount(int count) {
        if (hintView != null){
            // The hint is shown only for a non-zero count. The count itself is stored even before
            // the views exist.
            hintView.setVisibility(count == 0 ? View.GONE : View.VISIBLE );
        }
        productCount = count;
    }

    // accessors for the listeners and callbacks of this screen
    public static String getCustomerId(CusProductFragment fragment) {
        return fragment.customerId;
    }

    public static int getPageIndex(CusProductFragment fragment) {
        return fragment.pageIndex;
    }

    public static int getProductCount(CusProductFragment fragment) {
        return fragment.productCount;
    }
}
