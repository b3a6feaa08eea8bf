/*
 * Drives a paged list of approval entries: it turns a search-parameter map into form fields,
 * fetches pages from the OA service off the main thread, and binds each EntryBean into a recycled
 * list row. Results come back through EntryListCallback, which receives this presenter, while
 * static accessors take a presenter argument and expose its fields. pageIndex is shared state:
 * loadEntries resets it for a fresh search, nextPageIndex advances it, and the request always asks
 * for pageIndex + 1. The searchParams kept from the last load also drive keyword highlighting in
 * bindEntryItem. copyEntry reads formId and draftEntry, and buildApproveParams reads
 * entryDetailModel, so those fields must be set before either is called.
 */
package app.oa.entry;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.enums.BillTypeApplyType;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.EntryBean;
import com.jalverix.quarolor.oa.bean.TSummaryBean;
import com.jalverix.quarolor.oa.bean.entrydetail.OperationRecordBean;
import com.jalverix.quarolor.oa.bean.enums.ApplyStatus;
import com.jalverix.quarolor.oa.model.ApproveModel;
import com.jalverix.quarolor.oa.model.EntryDetailModel;
import com.jalverix.quarolor.oa.model.EntryListModel;
import com.jalverix.quarolor.oa.model.impl.IEntryListModel;

import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util2.AppUtils;
import logging.Logger;
import app.chat.export.TextFormatUtils;
import app.home.popup.TitleDialog;
import app.download.FinishCallback;
import app.prefs.LoginPrefs;
import app.oa.entry.view.EntryListView;
import app.ui.adapter.BaseListAdapter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntryListPresenter {
    public EntryListView listView;
    public TextView headerView;

    public IEntryListModel entryListModel;

    public EmployeeInfoBean employee;
    public TitleDialog progressDialog;
    public int pageIndex = 0;
    /**
     * Compared with 9 in onItemClick to set the detail screen's flag.
     */
    public int listType = 0;
    public EntryDetailModel entryDetailModel; //申请单详情 model
    /**
     * Starts at -99 and is replaced by the constructor argument; bindEntryItem takes its own
     * entryType parameter rather than reading this field.
     */
    public int entryType = -99;
    public static Logger log = Logger.getLogger(EntryListPresenter.class);

    /**
     * Replaced on each loadEntries call, so bindEntryItem highlights the keyword of the most
     * recent search, not of the request that produced a row.
     */
    public Map<String, Object> searchParams = new HashMap<>();
    /**
     * Source of the apply type and remark sent by copyEntry, together with formId.
     */
    public EntryBean draftEntry = new EntryBean();
    public String formId; //审批单号

    public EntryListPresenter(EmployeeInfoBean bean, int listType,
                              int entryType, EntryListView listView, TextView headerView) {
        this.listType = listType;
        this.entryType = entryType;
        this.employee = bean;
        this.listView = listView;
        entryListModel = new EntryListModel();
        this.headerView = headerView;
    }

    public List<EntryBean> getEntryList() {
        return entryListModel.getEntryList();
    }

    public void resetPageIndex() {
        pageIndex = 0;
    }

    /**
     * Matches by form id and copies only the status, status description, buttons and operation
     * record into the first matching list item; the adapter is refreshed even when no item
     * matches.
     */
    public void updateEntry(EntryBean entry) {
	    log.debug("updateEntry --> %s", entry.toString());

	    for(EntryBean entryBean : getEntryList()) {
	        if(entryBean.getFormid().compareTo(entry.getFormid())==0) {
	            entryBean.setApplystatus(entry.getApplystatus());
	            entryBean.setApplystatus_des(entry.getApplystatus_des());
	            entryBean.setButtens(entry.getButtens());
	            entryBean.setOperationRecord(entry.getOperationRecord());
	            listView.getAdapter().notifyDataSetChanged();
	            break;
            }
        }
        listView.getAdapter().notifyDataSetChanged();
    }

    public void loadEntries(Context context, EmployeeInfoBean bean, final boolean more, final boolean top, Map searchParams) {
        loadEntries(context, bean, more, top, searchParams, false);
    }

    /**
     * append false starts over from page 0 and resets the list state, while true fetches the page
     * at the current pageIndex; the progress dialog is shown only when needShowProgressDialog is
     * true.
     */
    public void loadEntries(final Context context, EmployeeInfoBean bean,
                            final boolean append/*more*/, final boolean top, Map searchParams, boolean needShowProgressDialog) {
        // Created once on first use and reused on later loads; an instance still showing from a
        // previous load is dismissed first.
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog((Activity) context,
                    R.layout.view_mprogressbar, "搜索中...");
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Cancellation is keyed on this presenter, the same object EventConsumer receives when the
        // new request subscribes, so an earlier request should not deliver an outdated page after
        // a new search.
        HttpClientFactory.getInstance().disposeAll(this);
        if (!append) {
            pageIndex = 0;
            listView.setListState(false, true);
        }
        this.searchParams = searchParams;
        log.debug("loadFromSvr --> %d %s %d %s",
                pageIndex, bean.getEmployeeId(),
                listType, append ? "true" : "false");
        FormParams params = new FormParams();
        // Missing keys fall back to defaults: applyType -1 and applyStatus -3 add no filter field,
        // and applyListType "0" gives tagId "1". A non-numeric value in any of these three keys
        // throws NumberFormatException before any request is made.
        int applyType = Integer.parseInt(stringOrDefault(searchParams.get("applyType"), "-1"));
        int applyStatus = Integer.parseInt(stringOrDefault(searchParams.get("applyStatus"), "-3"));
        String startTime = stringOrDefault(searchParams.get("startTime"), "");
        String endTime = stringOrDefault(searchParams.get("endTime"), "");
        String empId = stringOrDefault(searchParams.get("empId"), "");
        String applyListType = stringOrDefault(searchParams.get("applyListType"), "0");
        String tagId = (Integer.parseInt(applyListType) + 1) + "";
        String search_theme = stringOrDefault(searchParams.get("search_theme"), "");

        // Only positive codes map to a bill type description; zero or negative codes send no
        // applyType.
        if (applyType > 0) {
            params.addField("applyType", BillTypeApplyType.getByCode(applyType).getDescription());
        }
        if (applyStatus > -3) { // 当-3为全部，不设置状态
            params.addField("statues", ApplyStatus.getApplyName(applyStatus));
        }

        if (!TextUtils.isEmpty(startTime)) {
            params.addField("startDate", startTime);
        }
        if (!TextUtils.isEmpty(endTime)) {
            params.addField("endDate", endTime);
        }
        if (!TextUtils.isEmpty(empId)) {
            params.addField("formEmployeeId", empId);
        }
        if (!TextUtils.isEmpty(search_theme)) {
            params.addField("searchValue", search_theme);
        }

        params.addField("companyId", bean.getCompanyId());
        params.addField("employeeId", bean.getEmployeeId());
        // The server counts pages from 1, so pageIndex 0 requests pageNum "1" with a fixed size of
        // 10.
        params.addField("pageNum", String.valueOf(pageIndex + 1));
        params.addField("pageSize", "10");
        params.addField("tagId", tagId);//applyListType 需要加1
        //关键字为空的时候是组合搜索，不为空的时候是关键字搜索
        (TextUtils.isEmpty(search_theme)
                ? HttpClientFactory.getInstance().createOaService(true, context).searchEntries(params)
                : HttpClientFactory.getInstance().createOaService(true, context).queryEntries(params))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .doOnSubscribe(new EventConsumer(this))
                .subscribe(new BaseObserver(context, needShowProgressDialog ? progressDialog : null,
                        new EntryListCallback(this, append, top, context, search_theme)));
    }

    /**
     * Returns the argument's toString() or the default only when it is null; an empty string is
     * returned as is.
     */
    public final String stringOrDefault(Object o, String dft) {
        if(o != null) {
            return o.toString();
        }
        return dft;
    }

    public void bindEntryItem(Context context,
                              BaseListAdapter.ItemViewHolder holder,
                              EntryBean bean, int position, int entryType) {
        String search_theme = stringOrDefault(searchParams.get("search_theme"), "");
        // Resets the shared popup flag on every bind.
        popMenuShown = false;
        TextView approveStatus = holder.findView(R.id.approve_status);
        LinearLayout llBottomBtn = holder.findView(R.id.ll_bottom_btn);
        LinearLayout llSummeryContent = holder.findView(R.id.ll_summery_content);
        //将状态(取消)显示为(已取消)
        String apply_des = bean.getApplystatus_des();
        if ("取消".equals(apply_des)) {
            apply_des = "已取消";
        }
        holder.loadImageWithOptions(R.id.head, bean.getEmpicon(), AppUtils.createImageOptions(false, true, R.mipmap.default_head));
        holder.setText(R.id.name, TextUtils.isEmpty(search_theme) ?
                bean.getEmpname() : TextFormatUtils.highlightKeyword(bean.getEmpname(), search_theme));
        holder.setText(R.id.scoure, bean.getSource_des());
        holder.setText(R.id.id_num, TextUtils.isEmpty(search_theme) ?
                "NO." + bean.getBillcode() : TextFormatUtils.highlightKeyword("NO." + bean.getBillcode(), search_theme));
        holder.setTextColor(R.id.applystatus, context.getResources().getColor(bean.getApplystatus_ColorResId()));
        holder.setText(R.id.applystatus, entryType == 1 ? "" : apply_des);
        holder.setText(com.jalverix.quarolor.R.id.time, bean.getFormatApplytime());
        holder.setText(R.id.form_type, bean.getApplytypeDec());
        TextView form_type = holder.findView(R.id.form_type);
        TextPaint paint = form_type.getPaint();
        paint.setFakeBoldText(true);
        // Summary rows are recycled: every existing child is hidden first, then only the first
        // summaryInfos.size() children are reused or inflated and shown. With 2 summaries in a row
        // that previously held 4 views, views 0 and 1 are reused and views 2 and 3 stay hidden.
        int childCount = llSummeryContent.getChildCount();
        for (int index = 0; index < childCount; index++) {
            llSummeryContent.getChildAt(index).setVisibility(View.GONE);
        }
        List<TSummaryBean> summaryInfos = bean.getSummaryInfos();
        TSummaryBean summaryBean;
        for (int index = 0; index < summaryInfos.size(); index++) {
            View summaryView = llSummeryContent.getChildAt(index);
            if (summaryView == null) { //重用View
                summaryView = View.inflate(context, R.layout.itme_approval_summary, null);
                llSummeryContent.addView(summaryView);
            }
            summaryView.setVisibility(View.VISIBLE);
            summaryBean = summaryInfos.get(index);
            TextView tvSummaryValue = (TextView) summaryView.findViewById(R.id.tv_summary_value);
            // The first summary is limited to one line and every later summary to three.
            tvSummaryValue.setMaxLines(index > 0 ? 3 : 1); // 设置行数
            TextView tvSummaryKey = (TextView) summaryView.findViewById(R.id.tv_summary_key);
            tvSummaryKey.setText(String.format("%s：", summaryBean.getName()));
            tvSummaryValue.setText(TextUtils.isEmpty(search_theme) ?
                    summaryBean.getValue() : TextFormatUtils.highlightKeyword(summaryBean.getValue(), search_theme));
        }
        // The bottom area is shown for entry types 0 and 1; for type 0 the block below may hide it
        // again.
        holder.findView(R.id.ll_bottom).setVisibility(isPendingStatus(entryType) ? View.VISIBLE : View.GONE);

        if (entryType == 1) {//显示底部操作栏
            approveStatus.setVisibility(View.GONE);
            llBottomBtn.setVisibility(View.VISIBLE);
            final int processChildType = bean.getProcessChildType();
            // processChildType 1 labels the buttons as handle and transfer-handler instead of
            // agree and disagree; the agree button gets EntryApplyClickListener and the other gets
            // EntryApproveClickListener, both built with the same type, context and bean.
            String btnAgreeText = processChildType == 1 ? "办理" : "同意";
            String btnDisagreeText = processChildType == 1 ? "转办理人" : "不同意";
            holder.setText(R.id.tv_btn_agree, btnAgreeText);
            holder.setText(R.id.tv_btn_disagree, btnDisagreeText);
            holder.setOnClickListener(R.id.tv_btn_agree, new EntryApplyClickListener(this, processChildType, context, bean));
            holder.setOnClickListener(R.id.tv_btn_disagree, new EntryApproveClickListener(this, processChildType, context, bean));
        } else {
            approveStatus.setVisibility(View.VISIBLE);
            llBottomBtn.setVisibility(View.GONE);
        }
        if (entryType == 0) {
            OperationRecordBean operationBean = bean.getOperationBean();
            // When status is 0 and there is an operation record, the pending approver's name is
            // cut to 4 characters plus an ellipsis. A 6-character name "ABCDEF" gives
            // "待ABCD...审批", while a 3-character name is shown whole. For any other status, or
            // without a record, the bottom area is hidden.
            if (bean.getApplystatus() == 0 && operationBean != null) {
                approveStatus.setVisibility(View.VISIBLE);
                String empname = operationBean.getEmpname();
                if (empname.length() > 4) {
                    approveStatus.setText("待" + empname.substring(0, 4) + "..." + "审批");
                } else {
                    approveStatus.setText("待" + empname + "审批");
                }
            } else {
                holder.findView(R.id.ll_bottom).setVisibility(View.GONE);
            }
        }
    }

    public boolean isPendingStatus(final int entryType) {
        return entryType == 0 || entryType == 1;
    }

    public boolean popMenuShown = false;

    /**
     * Only acts when the row contains the popup view and it is currently shown, so the flag is
     * cleared only when a popup was actually hidden.
     */
    public void hideMorePopup(View listItemView) {
        LinearLayout llPopMore = (LinearLayout) listItemView.findViewById(R.id.pop_more);
        if (llPopMore != null && llPopMore.isShown()) {
            llPopMore.setVisibility(View.GONE);
            popMenuShown = false;
        }
    }

    public void onItemClick(Context context, final int position, final EmployeeInfoBean employeeInfoBean, final View view) {
        EntryBean entryBean = listView.getAdapter().getItem(position);
        log.debug("clickItem --> %d %s", entryBean.getApplystatus(), entryBean.getApplystatus_des());

        // The detail screen receives the form id, the employee, whether this list's type is 9,
        // whether the entry was created by the logged-in user (compared by employee id), and the
        // entry's apply type.
        Intent intent = EntryDetailActivity.createIntent(context,
                entryBean.getFormid(),
                employeeInfoBean,
                9 == listType,
                entryBean.getEmpid().equals(LoginPrefs.getCurrentUser(context).getEmployeeId()),
                entryBean.getApplytype());
        context.startActivity(intent);
    }

    /**
     * Shifts the status by 2 to index the status string array, so the accepted input range is -3
     * to 2. For example, -2 maps to element 0 and 2 maps to element 4, and anything outside
     * returns an empty string.
     */
    public static String getStatusText(Context context, int index) {
        index += 2;
        String statusText = "";
        if (-1 < index && index < 5) {
            String[] array = context.getResources().getStringArray(R.array.oa_entry_status);
            statusText = array[index];
        }
        return statusText;
    }

    /**
     * Uses the presenter's formId and draftEntry rather than parameters, so both must be set
     * beforehand; a new progress dialog is created for each call and the map is handed on to
     * CopyEntryCallback.
     */
    public void copyEntry(Context context, EmployeeInfoBean employeeInfoBean, String ccIds, final Map<String, Object> map) {
        log.debug("copyEntry %s", formId);

        HttpClientFactory.getInstance().createOaService(true)
                .copyEntry(formId, employeeInfoBean.getEmployeeId(), employeeInfoBean.getCompanyId(), ccIds,
                        "3", draftEntry.getApplytype(), draftEntry.getRemark())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context,
                        AppUtils.createProgressDialog((Activity) context,
                                R.layout.view_mprogressbar, "抄送中..."),
                        new CopyEntryCallback(this, context, map)));
    }

    public void loadApproveNodes(Context context, String formId, int applyType, EmployeeInfoBean employee, int hasCcAuth, final FinishCallback<ApproveModel> callback) {
        //费用报销 借款申请
        if (applyType == 14 || applyType == 15) {
            loadFlowNodes(context, formId, employee, hasCcAuth, callback);
            return;
        }
        HttpClientFactory.getInstance().createOaService(true, context)
                .queryApproveNodes(formId, employee.getEmployeeId(), employee.getCompanyId(), "0")
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context,
                        AppUtils.createProgressDialog((Activity) context,
                                R.layout.view_mprogressbar, "加载中..."),
                        new EntryDetailCallback3(this, callback, context, employee, hasCcAuth)));
    }

    public void loadFlowNodes(Context context, String formId, EmployeeInfoBean employee, int hasCcAuth, final FinishCallback<ApproveModel> callback) {
        HttpClientFactory.getInstance().createOaService(true, context)
                .queryFlowNodesByType(formId, employee.getEmployeeId(), employee.getCompanyId(), "1", "0")
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context,
                        AppUtils.createProgressDialog((Activity) context,
                                R.layout.view_mprogressbar, "加载中..."),
                        new EntryDetailV2Callback(this, callback, context, employee, hasCcAuth)));
    }

    public static Logger getLog() {
        return log;
    }

    public static EntryListView getListView(EntryListPresenter presenter) {
        return presenter.listView;
    }

    public static int getListType(EntryListPresenter presenter) {
        return presenter.listType;
    }

    public static EmployeeInfoBean getEmployee(EntryListPresenter presenter) {
        return presenter.employee;
    }

    public static IEntryListModel getEntryListModel(EntryListPresenter presenter) {
        return presenter.entryListModel;
    }

    /**
     * Post-increment: this returns the current index and then advances it, so after a first load
     * with pageIndex 0 it returns 0 and the next appending load asks for pageNum 2.
     */
    public static int nextPageIndex(EntryListPresenter presenter) {
        return presenter.pageIndex++;
    }

    public static TextView getHeaderView(EntryListPresenter presenter) {
        return presenter.headerView;
    }

    /**
     * Returns its argument so a caller can store and use the model in one expression.
     */
    public static EntryDetailModel setEntryDetailModel(EntryListPresenter presenter, EntryDetailModel entryDetailModel) {
        presenter.entryDetailModel = entryDetailModel;
        return entryDetailModel;
    }

    public static EntryDetailModel getEntryDetailModel(EntryListPresenter presenter) {
        return presenter.entryDetailModel;
    }

    /**
     * Needs entryDetailModel to have been set, because it switches on the model's type. Types -1
     * and 2 send reimbursement amount and name, while 14 and 15 send the same field names from
     * different getters. Unknown types return empty params.
     */
    public FormParams buildApproveParams() {
        FormParams params = new FormParams();
        switch (entryDetailModel.getType()) {
            case -1:
            case 2:
                params.addField("reimAmount", entryDetailModel.getSumTotal());
                params.addField("reimName", entryDetailModel.getReimName());
                break;
            case 1: // 请假
                params.addField("leaveName", entryDetailModel.getLeaveName());
                params.addField("leaveDates", entryDetailModel.getLeaveDates());
                break;
            case 4: // 借款单
                params.addField("borrowingAmount", entryDetailModel.getLeonAmt());
                break;
            case 7:
                params.addField("commonType", entryDetailModel.getCmFormType());
                break;
            case 8: // 付款单
                String payAmount = "";
                // Only the first pay entry is read. Thousands separators are removed before
                // parsing, so "1,234.50" becomes BigDecimal 1234.50, while an empty total sends an
                // empty string.
                if (!AppUtils.isEmpty(entryDetailModel.getPayList().get(0).getPaytotal())) {
                    payAmount = entryDetailModel.getPayList().get(0).getPaytotal().replaceAll(",", "");
                }
                params.addField("payAmount", !AppUtils.isEmpty(payAmount) ? new BigDecimal(payAmount) + "" : "");
                params.addField("payName", entryDetailModel.getPayName());
                break;
            case 10: // 开票申请
                params.addField("billingAmount", entryDetailModel.getTotalBillAmount());
                break;
            case 12: // 合同审批
                // Only the first contract detail supplies the type and amount.
                params.addField("contractType", entryDetailModel.getContractDetailList().get(0).getTypeName());
                params.addField("contractAmount", entryDetailModel.getContractDetailList().get(0).getAmount() + "");
                break;
            case 13:
                params.addField("feeAmount", entryDetailModel.getFeeAmount());
                params.addField("feeName", entryDetailModel.getFeeName());
                break;
            case 14:
            case 15:
                params.addField("reimAmount", entryDetailModel.getReimbursemenTotal());
                params.addField("reimName", entryDetailModel.getFormTypeName());
                break;
            default:
                break;
        }
        return params;
    }

    /**
     * Delegates unchanged to onItemClick.
     */
    public void handleItemClick(Context context, int position, EmployeeInfoBean employeeInfoBean, View view) {
        onItemClick(context, position, employeeInfoBean, view);
    }

    /**
     * Delegates to the five-argument loadEntries, which never shows the progress dialog.
     */
    public void loadList(Context context, EmployeeInfoBean bean, boolean more, boolean top, Map<String, Object> searchParams) {
        loadEntries(context, bean, more, top, searchParams);
    }
}
