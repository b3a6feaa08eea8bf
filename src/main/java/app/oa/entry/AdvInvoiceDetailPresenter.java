/*
 * Runs a paged invoice list and the actions on each of its rows. loadList turns a search map and
 * an employee into form fields, sends them to the query or the search endpoint on an IO thread,
 * and passes the response on the main thread to InvoiceListCallback together with this presenter.
 * bindItem fills one row and lays out its action buttons by how many labels the entry has, giving
 * each button an AdvInvoiceClickListener built with this presenter. The static accessors let those
 * callback and listener classes read and change pageIndex, popMoreVisible and the view, and reach
 * the four single-entry request methods, each of which casts its Context to Activity for a
 * progress dialog.
 */
package app.oa.entry;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.AdvInvoiceBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.model.AdvInvoiceListModel;
import com.jalverix.quarolor.oa.model.impl.IAdvInvoiceListModel;
import com.jalverix.quarolor.view.CustomListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.adapter.BaseListAdapter;
import app.net.FormParams;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.AdvInvoiceListView;
import app.util2.AppUtils;
import app.util.DensityUtil;
import logging.Logger;
import app.home.popup.CustomDialog;

public class AdvInvoiceDetailPresenter {
    public static Logger logger = Logger.getLogger(AdvInvoiceDetailPresenter.class);
    /**
     * Rows per page, sent as pCount; being static, one value is shared by every presenter
     * instance.
     */
    public static int pageSize = 10;

    /**
     * Zero-based page counter: the request sends pageIndex + 1 as current, so 0 asks for page 1.
     * resetPage and a fresh loadList set it back to 0, and incrementPageIndex advances it.
     */
    public int pageIndex = 0;
    /**
     * 0 makes loadList send isManagePage=false; any other value sends true.
     */
    public int manageType = 0;
    public int statusCode = -99;
    public EmployeeInfoBean employee;
    public TextView titleView;
    public AdvInvoiceListView listView;
    public IAdvInvoiceListModel listModel;

    /**
     * Replaced by the map passed to each loadList call; the reference itself is kept, so later
     * changes the caller makes to that map show here too.
     */
    public Map<String, Object> searchParams = new HashMap<>();
    /**
     * True while a row's pop_more menu is open; bindItem clears it on every bind and hidePopMore
     * clears it when it hides a shown menu.
     */
    public boolean popMoreVisible = false;

    /**
     * Each presenter creates a new AdvInvoiceListModel, which getEntries and getListModel return.
     */
    public AdvInvoiceDetailPresenter(EmployeeInfoBean employee, int manageType, int statusCode, AdvInvoiceListView listView, TextView titleView) {
        this.manageType = manageType;
        this.statusCode = statusCode;
        this.employee = employee;
        this.listView = listView;
        this.listModel = new AdvInvoiceListModel();
        this.titleView = titleView;
    }

    // accessors used by the callback and listener classes
    public static int getManageType(AdvInvoiceDetailPresenter presenter) {
        return presenter.manageType;
    }

    public static void callCheckOperation(AdvInvoiceDetailPresenter presenter, Context context, String billingId) {
        presenter.checkOperation(context, billingId);
    }

    public static AdvInvoiceListView getListView(AdvInvoiceDetailPresenter presenter) {
        return presenter.listView;
    }

    /**
     * Post-increment: returns the index before advancing, e.g. with pageIndex 2 it returns 2 and
     * leaves 3.
     */
    public static int incrementPageIndex(AdvInvoiceDetailPresenter presenter) {
        return presenter.pageIndex++;
    }

    public static TextView getTitleView(AdvInvoiceDetailPresenter presenter) {
        return presenter.titleView;
    }

    public static boolean isPopMoreVisible(AdvInvoiceDetailPresenter presenter) {
        return presenter.popMoreVisible;
    }

    public static EmployeeInfoBean getEmployee(AdvInvoiceDetailPresenter presenter) {
        return presenter.employee;
    }

    public static Logger getLogger() {
        return logger;
    }

    public static IAdvInvoiceListModel getListModel(AdvInvoiceDetailPresenter presenter) {
        return presenter.listModel;
    }

    public static void callPromptDelete(AdvInvoiceDetailPresenter presenter, Context context, String billingId) {
        presenter.promptDelete(context, billingId);
    }

    public static void callRequestOperation(AdvInvoiceDetailPresenter presenter, Context context, String billingId, boolean isShareEntry) {
        presenter.requestOperation(context, billingId, isShareEntry);
    }

    public static void callDeleteEntry(AdvInvoiceDetailPresenter presenter, Context context, String billingId) {
        presenter.deleteEntry(context, billingId);
    }

    /**
     * Returns the value it stores, so a caller can set the flag and test it in one expression.
     */
    public static boolean setPopMoreVisible(AdvInvoiceDetailPresenter presenter, boolean visible) {
        presenter.popMoreVisible = visible;
        return visible;
    }

    public static void callWithdrawEntry(AdvInvoiceDetailPresenter presenter, Context context, String billingId, String submitResult) {
        presenter.withdrawEntry(context, billingId, submitResult);
    }

    public List<AdvInvoiceBean> getEntries() {
        return listModel.getEntryList();
    }

    public void resetPage() {
        pageIndex = 0;
    }

    /**
     * isShowLoading is not read here; it travels with isLoadMore and params to
     * InvoiceListCallback. params needs applyStatus and applyType whose text parses as an int: a
     * missing key becomes "" through toSafeString, and Integer.parseInt then throws
     * NumberFormatException before any request is sent.
     */
    public void loadList(final Context context, final EmployeeInfoBean employee, final boolean isLoadMore, boolean isShowLoading, Map params) {
        // A first or refreshed load starts again at page 0 and updates the view's empty state
        // before the request; a load-more keeps the current pageIndex.
        if (!isLoadMore) {
            this.pageIndex = 0;
            this.listView.setEmptyState(false, true);
        }
        searchParams = params;

        // employee here is the parameter, which hides the field of the same name; the companyId
        // and employeeId fields below come from it too.
        logger.debug("loadFromSvr --> %d %s %d %s", pageIndex, employee.getEmployeeId(), manageType, isLoadMore ? "true" : "false");
        FormParams query = new FormParams();
        query.addField("launchId", toSafeString(params.get("empId")));
        if (manageType == 0) {
            query.addField("isManagePage", "false");
        } else {
            query.addField("isManagePage", "true");
        }
        // approvalStatus is sent only above -3: -3 or lower leaves the field out, while -2 sends
        // "-2".
        if (Integer.parseInt(toSafeString(params.get("applyStatus"))) > -3)
            query.addField("approvalStatus", toSafeString(params.get("applyStatus")));
        query.addField("companyId", employee.getCompanyId());
        query.addField("employeeId", employee.getEmployeeId());
        query.addField("startTime", toSafeString(params.get("startTime")));
        query.addField("text", toSafeString(params.get("search_theme")));
        query.addField("endTime", toSafeString(params.get("endTime")));
        // current is one-based: pageIndex 0 sends "1", pageIndex 1 sends "2".
        query.addField("current", Integer.toString(pageIndex+1));
        query.addField("pCount", Integer.toString(pageSize));
        // status is added only when applyType is above 0. After the fields, an empty search_theme
        // sends the query to queryInvoiceList with no progress dialog, while a keyword sends it to
        // searchInvoiceList with a loading dialog built by casting context to Activity.
        if (Integer.parseInt(toSafeString(params.get("applyType")))>0)
            query.addField("status", toSafeString(params.get("applyType")));

        (TextUtils.isEmpty(toSafeString(params.get("search_theme"))) ?
                HttpClientFactory.getInstance().createOaService(true, context).queryInvoiceList(query) :
                HttpClientFactory.getInstance().createOaService(true, context).searchInvoiceList(query))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(
                        context,
                        TextUtils.isEmpty(toSafeString(params.get("search_theme"))) ? null :
                                AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."),
                        new InvoiceListCallback(this, isLoadMore, isShowLoading, context, params)));
    }


    /**
     * Turns null into "" and anything else into its toString, so a missing map key yields an empty
     * field rather than the text "null".
     */
    public String toSafeString(Object obj) {
        return obj == null ? "" : obj.toString();
    }


    //自定义list单条视图
    public void bindItem(final Context context, BaseListAdapter.ItemViewHolder holder, AdvInvoiceBean entry, int pos, String search_theme){
        // Each bind starts with the menu closed and the flag cleared, so a holder bound again for
        // another entry does not keep a menu opened for the earlier one.
        popMoreVisible = false;
        hidePopMore(holder.getItemView());

        LinearLayout ll = (LinearLayout) holder.findView(R.id.ll);
        // For non-admins every child of the button bar is made visible first, undoing INVISIBLE
        // that bindButtons set on an earlier bind with fewer labels. Admins get the bar and the
        // bottom line hidden and no buttons bound.
        if (!employee.isAdmin()) {
            for (int i = 0; i < ll.getChildCount(); i++) {
                ll.getChildAt(i).setVisibility(View.VISIBLE);
            }

            // bindButtons caps at six, so labels beyond the sixth get no slot; the fifth and sixth
            // go into pop_more, which the ToggleClickListener on more opens and closes.
            if(entry.getButtonDes().size()>5){//按钮数量大于5个，更多显示，并分别设置每个按钮地方法
                bindButtons(context, holder, entry);
                TextView more = (TextView) holder.findView(R.id.more);
                LinearLayout popMore = (LinearLayout) holder.findView(R.id.pop_more);
                View view_line3 = holder.findView(com.jalverix.quarolor.R.id.line3);

                view_line3.setVisibility(View.VISIBLE);
                more.setVisibility(View.VISIBLE);

                more.setOnClickListener(new ToggleClickListener(this, popMore));
            }else if(entry.getButtonDes().size()==5){//按钮数量等于5个，第五个按钮显示在更多的位置，并分别设置每个按钮地方法
                // Here more carries the fifth label and its own click listener from bindButtons
                // instead of opening pop_more.
                bindButtons(context, holder, entry);
                TextView more = (TextView) holder.findView(R.id.more);
                more.setVisibility(View.VISIBLE);
            }else{//按钮数量小于（小于等于4个），只显示对应的按钮，并分别设置每个按钮地方法
                // This also covers zero labels: bindButtons then matches no case and binds
                // nothing, and the slots keep the visibility set above.
                holder.findView(R.id.more).setVisibility(View.GONE);
                holder.findView(com.jalverix.quarolor.R.id.line3).setVisibility(View.GONE);
                bindButtons(context, holder, entry);
            }
        } else {
            ll.setVisibility(View.GONE);
            holder.findView(R.id.view_line_bottom).setVisibility(View.GONE);
        }

        // ll_yj is shown only when the entry has approval records, which the nested list below
        // displays.
        if (entry.getApprovalList().size() == 0) {
            holder.findView(R.id.ll_yj).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.ll_yj).setVisibility(View.VISIBLE);
        }

        // Tapping the avatar goes to AdvInvoicePersonClickListener with this entry.
        holder.findView(R.id.head).setOnClickListener(new AdvInvoicePersonClickListener(this, context, entry));

        CustomListView listView = (CustomListView) holder.findView(R.id.listview);
        // A new OperationRecordAdapter is set on every bind, so the nested list shows this entry's
        // records; item taps go to AdvInvoiceItemClickListener with the holder and entry.
        listView.setAdapter(new OperationRecordAdapter(this, context, entry.getApprovalList(), R.layout.item_oa_approval_recordv2));
        listView.setOnItemClickListener(new AdvInvoiceItemClickListener(this, holder, context, entry));

        holder.loadImageWithOptions(R.id.head, entry.getEmployeeIcon(), AppUtils.createImageOptions(false,true,R.mipmap.default_head));
        holder.setText(R.id.name, entry.getEmployeeName());
        holder.setText(R.id.id_num, "NO."+entry.getNumber());

        // Status text and colour both come from the entry; the colour is a resource id resolved
        // through the context.
        holder.setText(R.id.applystatus,entry.getApplystatus_des());
        holder.setTextColor(R.id.applystatus,context.getResources().getColor(entry.getApplystatus_ColorResId()));
        holder.setText(com.jalverix.quarolor.R.id.time,entry.getFormatApplytime());
        holder.setText(R.id.form_name, entry.getGfName());
        holder.setText(R.id.form_type, entry.getApplyType_des());
        // The amount label must be set before adjustHeaderHeight, which measures the text form_amt
        // holds at that moment.
        holder.setText(R.id.form_amt, "含税金额：" + entry.getAmout() + "元");
        final TextView form_amt = (TextView) holder.findView(R.id.form_amt);
        final TextView form_name = (TextView) holder.findView(R.id.form_name);
        final TextView name = (TextView) holder.findView(R.id.name);

        RelativeLayout rl_title_h = (RelativeLayout) holder.findView(R.id.rl_title_h);
        adjustHeaderHeight(form_amt, rl_title_h, context);

        // With a keyword, only the first match in the form name is coloured #FE8604; if the name
        // lacks the keyword, the plain text set above stays.
        if (!TextUtils.isEmpty(search_theme)){
            if (entry.getGfName().contains(search_theme)) {
                SpannableString gfNameSpan = new SpannableString(entry.getGfName());
                // The span runs from indexOf to indexOf plus the keyword length, end exclusive:
                // name "ABCD" with keyword "BC" colours indexes 1 and 2.
                gfNameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FE8604")), entry.getGfName().indexOf(search_theme), entry.getGfName().indexOf(search_theme) + search_theme.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                form_name.setText(gfNameSpan);
            }
        }else {
            form_name.setText(entry.getGfName());
        }
        // Same highlighting for the employee name, falling back to the text already set when there
        // is no match.
        if (!TextUtils.isEmpty(search_theme)) {
            if (entry.getEmployeeName().contains(search_theme)) {
                SpannableString getEmployeeNameSpan = new SpannableString(entry.getEmployeeName());
                getEmployeeNameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FE8604")), entry.getEmployeeName().indexOf(search_theme), entry.getEmployeeName().indexOf(search_theme) + search_theme.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.setText(getEmployeeNameSpan);
            }
        } else {
            name.setText(entry.getEmployeeName());
        }
        logger.debug(pos + "");
        // The top spacer is hidden on the first row and shown in form_grey on every other row, so
        // the gap appears only between rows.
        if (pos == 0) {
            holder.findView(R.id.view).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.view).setVisibility(View.VISIBLE);
            holder.findView(R.id.view).setBackgroundResource(R.color.form_grey);
        }
    }

    /**
     * 强制刷新列表item隐藏悬浮层
     */
    public void hidePopMore(View v) {
        // Does nothing when the view has no pop_more or it is not on screen (isShown is false if
        // it or an ancestor is hidden), so the flag is cleared only when a menu is actually
        // closed.
        LinearLayout popMore = (LinearLayout) v.findViewById(R.id.pop_more);
        if (popMore != null && popMore.isShown()) {
            popMore.setVisibility(View.GONE);
            popMoreVisible = false;
        }
    }

    /**
     * 更多操作按钮
     */
    public final void bindButtons(Context context, BaseListAdapter.ItemViewHolder holder, AdvInvoiceBean entry) {
        // Buttons fill from the right: one label uses tv3, two use tv2 and tv3, three use tv1 to
        // tv3, and unused slots are INVISIBLE so they keep their width. Sizes above six bind only
        // the first six labels.
        switch (Math.min(entry.getButtonDes().size(), 6)) {
            case 1:
                holder.setTextAndClick(R.id.tv3, entry.getButtonDes().get(0), createButtonClickListener(context, entry, entry.getButtonDes().get(0), holder));
                // With one label the separators line and line1 are hidden too.
                holder.findView(R.id.line).setVisibility(View.GONE);
                holder.findView(com.jalverix.quarolor.R.id.line1).setVisibility(View.GONE);
                holder.findView(R.id.tv).setVisibility(View.INVISIBLE);
                holder.findView(R.id.tv1).setVisibility(View.INVISIBLE);
                holder.findView(R.id.tv2).setVisibility(View.INVISIBLE);
                break;
            case 2:
                holder.setTextAndClick(R.id.tv2, entry.getButtonDes().get(0), createButtonClickListener(context, entry, entry.getButtonDes().get(0), holder));
                holder.setTextAndClick(R.id.tv3, entry.getButtonDes().get(1), createButtonClickListener(context, entry, entry.getButtonDes().get(1), holder));
                // With two labels only the separator line is hidden.
                holder.findView(R.id.line).setVisibility(View.GONE);
                holder.findView(R.id.tv).setVisibility(View.INVISIBLE);
                holder.findView(R.id.tv1).setVisibility(View.INVISIBLE);
                break;
            case 3:
                holder.setTextAndClick(R.id.tv1, entry.getButtonDes().get(0), createButtonClickListener(context, entry, entry.getButtonDes().get(0), holder));
                holder.setTextAndClick(R.id.tv2, entry.getButtonDes().get(1), createButtonClickListener(context, entry, entry.getButtonDes().get(1), holder));
                holder.setTextAndClick(R.id.tv3, entry.getButtonDes().get(2), createButtonClickListener(context, entry, entry.getButtonDes().get(2), holder));
                // Three labels fill tv1 to tv3 and leave tv invisible; no separator is hidden
                // here.
                holder.findView(R.id.tv).setVisibility(View.INVISIBLE);
                break;
            case 4:
                // Four or more labels fill all of tv to tv3, left to right.
                bindFirstFourButtons(context, holder, entry);
                break;
            case 5:
                bindFirstFourButtons(context, holder, entry);
                // The fifth label is written into the more view itself.
                holder.setTextAndClick(R.id.more, entry.getButtonDes().get(4), createButtonClickListener(context, entry, entry.getButtonDes().get(4), holder));
                break;
            case 6:
                bindFirstFourButtons(context, holder, entry);
                // The fifth and sixth labels go into the pop_more entries pop_tv1 and pop_tv2.
                holder.setTextAndClick(R.id.pop_tv1, entry.getButtonDes().get(4), createButtonClickListener(context, entry, entry.getButtonDes().get(4), holder));
                holder.setTextAndClick(R.id.pop_tv2, entry.getButtonDes().get(5), createButtonClickListener(context, entry, entry.getButtonDes().get(5), holder));
                break;
        }
    }

    /**
     * 前四个按钮
     */
    public final void bindFirstFourButtons(Context context, BaseListAdapter.ItemViewHolder holder, AdvInvoiceBean entry) {
        // Needs at least four labels: label 0 goes to tv, 1 to tv1, 2 to tv2 and 3 to tv3.
        holder.setTextAndClick(R.id.tv, entry.getButtonDes().get(0), createButtonClickListener(context, entry, entry.getButtonDes().get(0), holder));
        holder.setTextAndClick(R.id.tv1, entry.getButtonDes().get(1), createButtonClickListener(context, entry, entry.getButtonDes().get(1), holder));
        holder.setTextAndClick(R.id.tv2, entry.getButtonDes().get(2), createButtonClickListener(context, entry, entry.getButtonDes().get(2), holder));
        holder.setTextAndClick(R.id.tv3, entry.getButtonDes().get(3), createButtonClickListener(context, entry, entry.getButtonDes().get(3), holder));
    }

    public final View.OnClickListener createButtonClickListener(Context context, AdvInvoiceBean entry, String btnDes, BaseListAdapter.ItemViewHolder holder) {
        // Each listener is built with its own button's label, plus the entry, the holder and this
        // presenter.
        return new AdvInvoiceClickListener(this, holder, btnDes, context, entry);
    }

    public void onListItemClick(final Context context, int index, EmployeeInfoBean employee, View view) {
        // index is a position in the list view's adapter; the entry's billing id goes to
        // requestOperation with isShareEntry true.
        AdvInvoiceBean mAdvInvoice = listView.getAdapter().getItem(index);

        requestOperation(context, mAdvInvoice.getBillingId(), true);
    }

    public final void checkOperation(Context context, String billingId) {
        // Sends the field employee's ids and userId with the billing id to queryOperation; a
        // loading dialog shows while it runs and OperationCallback gets the result on the main
        // thread.
        HttpClientFactory.getInstance()
                .createOaService(true)
                .queryOperation(employee.getEmployeeId(),employee.getCompanyId(),employee.userId,billingId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(
                        context,
                        AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."),
                        new OperationCallback(this, context)));
    }

    public final void promptDelete(Context context, String billingId) {
        // The positive button hands the billing id to DeleteConfirmListener, the negative button
        // has no listener, and back presses and outside touches do not dismiss the dialog.
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(R.string.delete_sure_work);
        builder.setPositiveButton(R.string.tip_true,
                new DeleteConfirmListener(this, context, billingId));
        builder.setNegativeButton(R.string.tips_cancel,
                null);
        builder.setCancelable(false);
        Dialog dialog = builder.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 直接删除，不弹窗确认
     */
    public final void deleteEntry(Context context, String billingId) {
        // Sends employee id, company id and billing id to deleteInvoice with a loading dialog;
        // DeleteCallback receives the result on the main thread.
        HttpClientFactory.getInstance()
                .createOaService(true)
                .deleteInvoice(employee.getEmployeeId(),employee.getCompanyId(),billingId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(
                        context,
                        AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."),
                        new DeleteCallback(this, context)));
    }


    /**
     * 请求审核操作 - 向服务器请求判断
     *
     * @param billingId    单据ID
     * @param isShareEntry 是否分享报销申请单
     */
    public final void requestOperation(final Context context, String billingId, final boolean isShareEntry) {
        // Calls submitOperation for the billing id; isShareEntry is not sent to the server but is
        // passed to ShareCallback with the response.
        HttpClientFactory.getInstance()
                .createOaService(true)
                .submitOperation(employee.getEmployeeId(),employee.getCompanyId(),billingId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(
                        context,
                        AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."),
                        new ShareCallback(this, isShareEntry, context)));
    }


    /*撤回*/
    public final void withdrawEntry(final Context context, String billingId,String submitResult) {
        // submitResult is not sent to withdrawInvoice; it goes to InvoicePermissionCallback
        // alongside the response.
        HttpClientFactory.getInstance()
                .createOaService(true)
                .withdrawInvoice(employee.getEmployeeId(),employee.getCompanyId(),billingId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(
                        context,
                        AppUtils.createProgressDialog((Activity) context, R.layout.view_mprogressbar, "加载中..."),
                        new InvoicePermissionCallback(this, context, submitResult)));

    }

    /**
     * Estimates how many lines the amount text takes and grows the header rl_title_h to fit.
     */
    public final void adjustHeaderHeight(TextView form_amt, RelativeLayout rl_title_h, Context context) {
        Paint form_amt_paint = new Paint();
        form_amt_paint.setTextSize(form_amt.getTextSize());
        // Integer arithmetic: a 1080 px wide screen gives 864 px.
        int windowWidth = context.getResources().getDisplayMetrics().widthPixels * 4 / 5;//设备宽度的4/5

        // Text width in pixels plus 0.5, divided by that width: 2000 px of text gives 2000.5 /
        // 864, about 2.32 lines.
        float gfNameRowCount = (form_amt_paint.measureText(form_amt.getText() + "") + 0.5f) / windowWidth;//需要显示的行数

        ViewGroup.LayoutParams paramsH = rl_title_h.getLayoutParams();
        rl_title_h.getLayoutParams();
        // Up to 2 lines keeps 58 dp; above that each line past the first adds 18 dp, so 2.32 lines
        // gives 58 + 1.32 * 18, about 81.7 dp, converted to pixels.
        if (gfNameRowCount > 2) {
            paramsH.height = DensityUtil.dpToPx(context, (58 + (gfNameRowCount - 1) * 18));
        } else {
            paramsH.height = DensityUtil.dpToPx(context, 58);
        }
        rl_title_h.setLayoutParams(paramsH);
    }

    // ---------------- forms the list listeners use ----------------

    /** The search keyword of the list ("search_theme"), or "" without one. */
    public String getKeyword(Object searchTheme) { return searchTheme == null ? "" : String.valueOf(searchTheme); }

    /**
     * Same as onListItemClick.
     */
    public void openDetail(Context context, int index, EmployeeInfoBean employee, View view) { onListItemClick(context, index, employee, view); }

    /**
     * loadInvoices and loadData are two names for loadList with the same arguments.
     */
    public void loadInvoices(Context context, EmployeeInfoBean employee, boolean isLoadMore, boolean isShowLoading, Map params) { loadList(context, employee, isLoadMore, isShowLoading, params); }

    public void loadData(Context context, EmployeeInfoBean employee, boolean isLoadMore, boolean isShowLoading, Map params) { loadList(context, employee, isLoadMore, isShowLoading, params); }

    /** A touch on a row closes its open "more" menu. */
    public void handleTouch(View v) { hidePopMore(v); }
}
