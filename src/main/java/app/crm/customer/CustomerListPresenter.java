/*
 * Drives a paged customer list. The constructor fills the view's time-range filter with three
 * entries. loadPage picks a page number and a range key, fetchCustomers sends the query through
 * CrmController, and CustomerListCallback hands the finished request back to onPageLoaded.
 * pageIndex is the state shared across these calls, and onPageLoaded overwrites it with the page
 * the server answered for.
 */
package app.crm.customer;

import android.content.Context;

import com.jalverix.quarolor.crm.bean.TFilter;
import com.jalverix.quarolor.crm.fragment.CustPageFragment;

import app.crm.CrmController;
import crm.nearby.view.CustomerListView;
import crm.fenvorix.request.CustomerListRequest;
import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;

import java.util.ArrayList;
import java.util.List;

public class CustomerListPresenter {

    public int pageIndex;
    /**
     * Range keys sent with the query, picked by the view's adapter count. That count must stay in
     * 0 to 2, matching the three filter entries, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] array = {"week", "thismonth", "lastmonth"};
    public CustomerListView view;
    public Context context;
    public List<TFilter.DataBean> dataBeen = new ArrayList<>();

    public CustomerListPresenter(CustPageFragment fragment) {
        view = fragment;
        context = fragment.getActivity();
        // The list was just created empty by its initializer, so the three entries are always
        // added here; their order lines up with the range keys in array.
        if (dataBeen.size() == 0) {
            dataBeen.add(new TFilter.DataBean(0, "本周", true));
            dataBeen.add(new TFilter.DataBean(1, "本月 ", true));
            dataBeen.add(new TFilter.DataBean(2, "上个月", true));
        }
        view.setFilterData(dataBeen);
    }


    public void loadPage(boolean flag) {
        // false restarts at page 1 (a refresh) and true moves to the next page (load more); for
        // example, after page 2 was loaded, pageIndex becomes 3.
        if (!flag) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        fetchCustomers(String.valueOf(pageIndex), "", array[view.getAdapterCount()]);
    }

    /**
     * 查询客户列表
     */
    public void fetchCustomers(String page, String searchName, String range) {
        // The user id is read from the stored session map under crm_userid; CustomerListCallback
        // routes the finished request back to onPageLoaded.
        CrmController.getInstance().queryDispatchPage(context, CrmSessionStore.getSessionMap(context).get("crm_userid"), page, searchName, range, new CustomerListCallback(this));
    }

    /**
     * 设置 列表 数据
     *
     * @param request
     */
    public void onPageLoaded(CustomerListRequest request) {

        // Only the first page hides the loading indicator, because later pages come from load-more
        // requests.
        if (request.pageNo == 1) {
            view.hideLoading();
        }
        if (request.flag) {//请求成功
            // The value passed is true only when page 1 came back with no customers, for example
            // pageNo 1 with an empty custList.
            view.setRefreshing(request.pageNo == 1 && request.custList.size() <= 0);
            // Page 1 passes false and every later page passes true, matching the refresh and
            // load-more cases noted inline.
            if (request.pageNo == 1) {//刷新数据
                view.setRefreshAdapter(false, request.custList);
            } else {//加载数据
                view.setRefreshAdapter(true, request.custList);
            }
            // Syncing pageIndex to the page actually answered makes the next loadPage(true) count
            // on from it.
            pageIndex = request.pageNo;
            // An empty page passes true and false with the no-more-data text; a non-empty page
            // passes false and true.
            view.setLoadMoreState(request.custList.isEmpty(), request.custList.size() <= 0 ? false : true, "暂无更多数据");
        } else {//异常
            // On failure, the server text in request.name is shown both in the load-more footer
            // and as a toast.
            view.setRefreshing(view.getPage() == 0);
            view.setLoadMoreState(true, false, request.name);
            CommonUtils.showTextToast(context, request.name);
        }
    }


}
