/*
 * Drives a paged work-order list screen whose Context is also a DispatchListView, with behavior
 * chosen by the mode string. On construction it reports the user's organisation from the CRM
 * session and sets up the mode-specific right-hand filters and title bar. loadList turns the
 * selected filter positions into type ids and calls loadData. In "dispatch" mode, loadData asks
 * the view for a location first; onLocationResult is where that path calls requestList. Every
 * other mode calls requestList directly. requestList starts a filter query and a list query; their
 * replies arrive in onFilterLoaded (through the static bridge) and onListLoaded, which page the
 * adapter.
 */
package app.crm.customer;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TDispatchList;
import com.jalverix.quarolor.crm.bean.TFilter;
import com.jalverix.quarolor.crm.bean.TScreenSelectResult;
import com.jalverix.quarolor.crm.model.WorkOrderModel;
import com.jalverix.quarolor.crm.model.impl.IWorkOrderModel;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;

import app.chat.export.NetworkUtil;
import app.crm.CrmController;
import app.cache.CrmServiceManager;
import crm.nearby.view.DispatchListView;
import crm.fenvorix.request.FilterRequest;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;
import app.download.FinishCallback;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkOrderListPresenter {
    public Context context;
    public DispatchListView view;
    public IWorkOrderModel model;
    public String mode;
    /**
     * Next page to request; loadList with isFresh resets it to 1, and onListLoaded advances it
     * only after a non-empty page.
     */
    public int pageIndex = 1;
    public String sortType = "0";//默认 按预约时间
    /**
     * In "close" mode the right filter position picks the sort value, e.g. position 1 gives
     * "thismonth"; these three line up with the three right filters added in initFrame.
     */
    public String[] typeTest = {"week", "thismonth", "lastmonth"};
    /**
     * Both stay 0.0 until a successful location fix, and are sent as strings with every list
     * request.
     */
    public double longitude = 0.000000;
    public double latitude = 0.000000;
    public CustomMessageDialog dialog;
    public String keyword = "";//查询关键字
    /**
     * Passed unchanged to every list query; null until something else assigns it.
     */
    public TScreenSelectResult screenResult = null;
    /**
     * Left filters come from the server in onFilterLoaded; right filters are fixed per mode in
     * initFrame.
     */
    public List<TFilter.DataBean> leftFilters = new ArrayList<>();
    public List<TFilter.DataBean> rightFilters = new ArrayList<>();

    /**
     * The context must implement DispatchListView. initFrame runs last because it needs the view
     * to set the title bar.
     */
    public WorkOrderListPresenter(Context context, String mode, CustomMessageDialog dialog) {
        this.context = context;
        this.mode = mode;
        this.view = (DispatchListView) context;
        this.model = new WorkOrderModel();
        this.dialog = dialog;
        CrmServiceManager.getInstance().reportUserOrg(CrmSessionStore.getSessionMap(context).get("crm_userid"), CrmSessionStore.getSessionMap(context).get("crm_serviceid"), CrmSessionStore.getSessionMap(context).get("crm_servicename"), "2");

        initFrame();
    }

    /**
     * Static bridge that lets the filter callback reach onFilterLoaded.
     */
    public static void handleFilterLoaded(WorkOrderListPresenter presenter, FilterRequest request) {
        presenter.onFilterLoaded(request);
    }

    public static Context getContext(WorkOrderListPresenter presenter) {
        return presenter.context;
    }

    public final void initFrame() {
        // Only "dispatch" and "close" get right filters; for the other modes rightFilters stays
        // empty, so loadList passes 0 as the right type. An unknown mode changes nothing.
        switch (this.mode) {
            case "dispatch":
                // These type ids (0, 1, 3) are turned into the sort value by loadData in dispatch
                // mode.
                rightFilters.add(new TFilter.DataBean(0, "按预约时间", true));
                rightFilters.add(new TFilter.DataBean(1, "按派工时间 ", true));
                rightFilters.add(new TFilter.DataBean(3, "离我最近", true));
                // Marks the "1_16" unread session as read only when one exists.
                if (IMUnreadMsgManager.instance().findUnread("1_16") != null) {
                    IMUnreadMsgManager.instance().readUnreadSession("1_16");
                }
                view.setActSylte(true, "", R.mipmap.crm_map, R.mipmap.crm_search_icon);
                break;
            case "close":
                rightFilters.add(new TFilter.DataBean(0, "本周", true));
                rightFilters.add(new TFilter.DataBean(1, "本月 ", true));
                rightFilters.add(new TFilter.DataBean(2, "上个月", true));
                view.setActSylte(true, "", -1, R.mipmap.crm_search_icon);
                break;
            case "complete":
                view.setActSylte(false, "", -1, R.mipmap.crm_search_icon);
                break;
            case "arrive":
                view.setActSylte(false, "", -1, -1);
                break;
            case "telephone_dispatch":
                view.setActSylte(false, "筛选", -1, -1);
                break;
        }
    }

    //加载派工单，检测网络，定位
    public void loadList(boolean isFresh) {
        if (isFresh) pageIndex = 1;
        // The type id of the selected filter, or 0 when no filters are loaded yet; the view's
        // position must be valid for a non-empty list.
        int leftType = leftFilters.size() > 0 ? leftFilters.get(view.getLeftFilterPosition()).getTypeId() : 0;
        int rightType = rightFilters.size() > 0 ? rightFilters.get(view.getRightFilterPosition()).getTypeId() : 0;
        loadData(pageIndex, leftType, rightType);
    }

    //加载派工单
    public void loadData(int pageIndex, int leftType, int rightType) {
        //检查网络
        if (this.mode.equals("dispatch")) {
            sortType = String.valueOf(rightType);
            if (!NetworkUtil.isNetworkAvailable(context)) {
                onListLoaded(null, context.getResources().getString(R.string.no_network_notification), pageIndex);
            } else {
                //有网络去定位，在去请求派工单
                view.setListLocation();
            }
        } else if (this.mode.equals("close")) {
            // Ignores rightType and reads the view's right position directly, which throws unless
            // it is 0, 1 or 2.
            sortType = typeTest[view.getRightFilterPosition()];
            requestList(this.mode, CrmSessionStore.getSessionMap(context).get("crm_userid"), pageIndex, keyword, String.valueOf(leftType), sortType);
        } else if ("telephone_dispatch".equals(this.mode)) {
            sortType = String.valueOf(rightType);
            int filterTypeId = leftFilters.size() > 0 ? leftFilters.get(view.getLeftFilterPosition()).getTypeId() : 0;
            // Passes the field pageIndex, which equals the parameter when called from loadList.
            requestList(this.mode, CrmSessionStore.getSessionMap(context).get("crm_userid"), this.pageIndex,
                    keyword, String.valueOf(filterTypeId), sortType);
        } else {
            requestList(this.mode, CrmSessionStore.getSessionMap(context).get("crm_userid"), pageIndex, keyword, String.valueOf(leftType), sortType);
        }
    }

    //派工单请求
    public void requestList(String mode, String userID, int pageIndex, String keyword, String statu, String order) {
        FinishCallback<FilterRequest> callback = new InvoiceCallbackForwarder(this);
        // The filter query always uses the fields mode and sortType, not the parameters, and its
        // reply goes to the forwarder.
        CrmController.getInstance().operateDispatch(context, this.mode, CrmSessionStore.getSessionMap(context).get("crm_userid"), this.sortType, callback);
        // 派工单列表请求
        FinishCallback<TDispatchList> callback1 = new DispatchListCallback(this, pageIndex);
        // The list query uses the stored coordinates, and its reply reaches onListLoaded through
        // DispatchListCallback carrying the requested page number.
        CrmController.getInstance().queryFilteredDispatches(context, String.valueOf(longitude), String.valueOf(latitude), mode, userID, pageIndex, keyword, statu, order, screenResult, callback1);
    }

    //刷新筛选视图
    public final void onFilterLoaded(FilterRequest request) {
        // When flag is false, the current left filters and the view are left as they were.
        if (request.flag) {
            leftFilters = request.filter.getData();
            view.setFilterData(leftFilters, rightFilters);
        }
    }

    public void onListLoaded(TDispatchList list, String msg, int pageIndex) {
        // The dialog is dismissed and the refresh indicator reset before anything else, for both
        // failure and success.
        dialog.dismiss();
        view.setResreshState();
        if (list == null) {
            CommonUtils.showTextToast(context, msg);
            // A failure on an empty list shows the no-data view with the message; otherwise the
            // error shows only in the load-more footer and the loaded rows stay.
            if(view.getMyAdapterCount() <= 0) {
                view.setNotDataView(false, msg);
            } else {
                view.setloadMoreState(true, false, msg);
            }
            return;
        }
        //刷新Item上所用的系统时间
        view.setMyAdapterPara(list.getSys_date(), keyword);
        // Page 1 replaces the adapter contents or shows the empty view titled from the activity's
        // "title" extra; later pages only append non-empty results.
        if (pageIndex == 1) {
            if (list.getResultList().size() <= 0) {
                String message = String.format(context.getResources().getString(R.string.crm_notdata), ((Activity)context).getIntent().getStringExtra("title"));
                view.setNotDataView(true, message);
            } else {
                view.setRefreshAdapter(false, list.getResultList());
            }
        } else {
            if (list.getResultList().size() > 0)
                view.setRefreshAdapter(true, list.getResultList());
        }

        // E.g. page 1 returns 10 rows, so pageIndex becomes 2; an empty page keeps it, so the next
        // load asks for the same page again.
        if (list.getResultList().size() > 0) this.pageIndex++;
        // An empty page marks the end of the list with the no-more-data text; a non-empty page
        // keeps loading more enabled.
        view.setloadMoreState(list.getResultList().isEmpty(),
                list.getResultList().size() > 0,
                context.getResources().getString(R.string.crm_load_notdate));
    }

    //定位后，请求派工单列表
    public void onLocationResult(AMapLocation amapLocation, boolean isLocation) {
        // Error code 0 is AMap's success code; only then are the stored coordinates updated.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            longitude = amapLocation.getLongitude();
            latitude = amapLocation.getLatitude();
            //签到
            if (view.getIsSign_in()) {
                // In sign-in mode the position is uploaded, and the flag is then cleared so the
                // list request below still runs.
                if (dialog != null)
                    dialog.setMessage(R.string.crm_qd_text);
                CrmController.getInstance().uploadLocation(context,
                        CrmSessionStore.getSessionMap(context).get("crm_userid"),
                        view.getDis_id(),
                        String.valueOf(amapLocation.getLongitude()),
                        String.valueOf(amapLocation.getLatitude()),
                        CrmSessionStore.getSessionMap(context).get("crm_username"));
                view.setIsSign_in(false);
            }

        } else {
            dialog.dismiss();
            // On failure, isLocation true means a retry toast; false opens the permission dialog
            // instead.
            if (isLocation) {
                CommonUtils.showTextToast(context, "获取位置信息失败,请稍后重试");
            } else {
                AppUtils.showPermissionDialog(R.string.crm_locate_title, R.string.crm_locate, context, false);
            }
        }
        // The list is requested whenever the sign-in flag is off, even after a failed fix, using
        // the last stored coordinates (0.0 if none was ever obtained).
        if (!view.getIsSign_in())
            requestList(mode, CrmSessionStore.getSessionMap(context).get("crm_userid"), pageIndex, keyword,
                    String.valueOf(leftFilters.size() > 0 ? leftFilters.get(view.getLeftFilterPosition()).getTypeId() : 0), sortType);
    }
}
