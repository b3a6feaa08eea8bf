/*
 * Shows the current user's invoice titles in a list, adds new ones and replaces edited ones.
 * onCreate reads the logged-in user and, for user type 1, collects that user's registered
 * companies. It then starts an asynchronous query whose result goes to InvoiceTitleListCallback,
 * and creates the adapter over the same invoiceList that the callback and the sticky InvoiceResult
 * events change. chooseDefaultInvoice keeps a default title per user in the local FrameStore and
 * copies it into selectedInvoice. The static accessors and invokers take the activity as an
 * argument and read or call its members.
 */
package com.jalverix.quarolor.mine.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.InvoiceBean;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.quarolor.data.bean.UserInfo;

import app.ui.adapter.BaseListAdapter;
import app.frame.db.FrameDatabase;
import app.frame.db.FrameStore;
import app.net.HttpClientFactory;
import app.mine.listener.InvoiceTitleCloseListener;
import app.mine.listener.InvoiceTitleListCallback;
import app.mine.listener.InvoiceTitleCancelListener;
import app.mine.listener.InvoiceTitleAdapter;
import app.util2.AppUtils;
import app.home.popup.TitleBar2;
import app.home.popup.CustomDialog;
import app.prefs.LoginPrefs;
import app.update.RequestSignature;
import app.auth.InvoiceResult;
import app.net.rx.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发票抬头列表
 *
 */
public class InvoiceTitleListActivity extends BaseEventActivity {

    /**
     * Empty-state layout; onAddEvent hides it once the list holds a title.
     */
    @Bind(R.id.undata)
    public LinearLayout noData;
    @Bind(R.id.invoice_ListView)
    public ListView lvMyCompany;

    public Context activityContext;
    public Dialog dialog;

    /**
     * Backing list of the adapter (passed in at initAdapter), so in-place edits plus
     * notifyDataSetChanged refresh the rows.
     */
    public List<InvoiceBean> invoiceList = new ArrayList<>();
    /**
     * Filled only for user type 1, from companies whose registration type is the string "1"; each
     * entry holds the company id, name and tax number.
     */
    public List<InvoiceBean> enterpriseInvoices = new ArrayList<>();

    /**
     * Starts as an empty bean and is replaced when the first title is added or when
     * chooseDefaultInvoice reads the stored default.
     */
    public InvoiceBean selectedInvoice = new InvoiceBean();
    public BaseListAdapter<InvoiceBean> adapter;
    public UserInfo.UserBean userBean;

    public static Intent createIntent(Context context){
        Intent intent=new Intent(context,InvoiceTitleListActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_invoice_list);
        ButterKnife.bind(this);
        activityContext = InvoiceTitleListActivity.this;
        TitleBar2 titleBar2 = new TitleBar2(this);
        titleBar2.setTitle(R.string.title_invoice_title);
        titleBar2.setOnLeftClickListener(new InvoiceTitleCloseListener(this));
        userBean = LoginPrefs.getCurrentUser(activityContext);
        // Enterprise companies are collected before the list request goes out.
        if (userBean.getCUserType() == 1) {
            loadEnterpriseCompanies();
        }
        requestInvoiceList();
        // The request is issued before the adapter exists; the adapter is built over the same
        // invoiceList that the request's callback works with.
        initAdapter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) finishes with RESULT_OK; held-key repeats and
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick({R.id.btn_add_invoice})
    public void goOnclick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_invoice:
                startActivity(InvoiceAddActivity.createIntent(this, 2));
                break;
        }
    }

    /**
     * Sticky, so an InvoiceResult posted before this subscriber is registered still arrives.
     * Removing it first keeps a later registration from handling the same event again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAddEvent(final InvoiceResult invoice) {
        EventBus.getDefault().removeStickyEvent(invoice);
        // 0: a new title was added, 1: an existing title was updated
        if (invoice.position == 0) {
            // A new title is appended at the end, and the selection is then set to row 0 whatever
            // index the new title got.
            invoiceList.add(invoice.invoice);
            // Going from 0 to 1 title makes the new title the selected one; with 3 titles already
            // present, the selection stays as it was.
            if (invoiceList.size() == 1) {
                selectedInvoice = invoice.invoice;
            }
            // After the add the list is non-empty, so the empty-state layout is hidden.
            if (invoiceList.size() !=0) {
                noData.setVisibility(View.GONE);
            }
            adapter.setSelectedPosition(0);
            adapter.notifyDataSetChanged();
        } else if (invoice.position == 1) {
            // The title with the same invoice id is replaced at its own index, which keeps the
            // list order, and that row becomes selected. If no id matches, the list and adapter
            // are left unchanged.
            for (int i = 0; i < invoiceList.size(); i++) {
                if (invoiceList.get(i).getInvoiceId().equals(invoice.invoice.getInvoiceId())) {
                    invoiceList.remove(invoiceList.get(i));
                    invoiceList.add(i, invoice.invoice);
                    adapter.setSelectedPosition(i);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A dialog still showing from showErrorDialog is closed when the activity stops.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }
    }

    /**
     * 初始化
     */
    public final void initAdapter() {
        if (null == adapter) {
            // Built only once; the adapter receives the activity itself and the shared
            // invoiceList.
            adapter = new InvoiceTitleAdapter(InvoiceTitleListActivity.this, activityContext, invoiceList, R.layout.item_mine_invoice);
            lvMyCompany.setAdapter(adapter);
        }
    }

    /**
     * request list
     */
    public final void requestInvoiceList() {
        // The query runs on the io scheduler and is observed on the main thread. BaseObserver gets
        // this activity's loddingProgress and hands the outcome to InvoiceTitleListCallback.
        HttpClientFactory.getInstance().createJcxxService(true)
                .queryAllInvoiceList(userBean.getCUserId(), RequestSignature.timestamp, RequestSignature.signature)
                .observeOn(MainThreadScheduler.get())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver(this, loddingProgress, new InvoiceTitleListCallback(this)));
    }

    public final void loadEnterpriseCompanies() {
        // A null company list adds nothing.
        if (userBean.getCompanyList() == null) return;
        for (int i = 0; i < userBean.getCompanyList().size(); i++) {
            UserInfo.UserBean.CompanyBean editBean = userBean.getCompanyList().get(i);
            // A null registration type is skipped, and only the exact string "1" qualifies.
            if (editBean.getCompanyregistype() != null && editBean.getCompanyregistype().equals("1")) {
                enterpriseInvoices.add(new InvoiceBean(editBean.getCompanyId(), editBean.getCompanyName(),
                        editBean.getCtaxnum()));
            }
        }
    }

    /**
     * With one title, that title is always saved as the default. With more than one, the first
     * title is saved only when the stored default lacks an invoice id (user type 0) or a buyer id
     * (user type 1); && binds tighter than ||. With no titles nothing is saved. In every case
     * selectedInvoice is then read back from the store.
     */
    public final void chooseDefaultInvoice() {
        FrameStore dbHelper = FrameDatabase.getInstance(activityContext);
        if (invoiceList.size() == 1) {
            dbHelper.saveInvoiceTitle(userBean.getCUserId(), invoiceList.get(0));
        }
        else if (invoiceList.size() > 1) {
            String invoiceId = dbHelper.getInvoiceTitle(userBean.getCUserId()).getInvoiceId();
            if (userBean.getCUserType() == 0 && AppUtils.isEmpty(invoiceId)
                    || userBean.getCUserType() == 1 && AppUtils.isEmpty(dbHelper.getInvoiceTitle(userBean.getCUserId()).getBuyerId())){
                dbHelper.saveInvoiceTitle(userBean.getCUserId(), invoiceList.get(0));
            }
        }
        selectedInvoice = dbHelper.getInvoiceTitle(userBean.getCUserId());
    }

    public final void showErrorDialog(String err) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
        // A fixed suffix is appended to the error text passed in.
        customBuilder.setMessage(err + "\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5!");
        customBuilder.setPositiveButton(R.string.dialog_sys_konw, new InvoiceTitleCancelListener(this));
        // The dialog cannot be cancelled with back or an outside touch, so it closes through its
        // positive button (InvoiceTitleCancelListener) or in onStop.
        customBuilder.setCancelable(false);
        dialog = customBuilder.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static UserInfo.UserBean getUserBean(InvoiceTitleListActivity activity) {
        return activity.userBean;
    }

    public static List<InvoiceBean> getInvoiceList(InvoiceTitleListActivity activity) {
        return activity.invoiceList;
    }

    public static List getEnterpriseInvoices(InvoiceTitleListActivity activity) {
        return activity.enterpriseInvoices;
    }

    public static BaseListAdapter getAdapter(InvoiceTitleListActivity activity) {
        return activity.adapter;
    }

    public static Dialog getDialog(InvoiceTitleListActivity activity) {
        return activity.dialog;
    }

    public static InvoiceBean getSelectedInvoice(InvoiceTitleListActivity activity) {
        return activity.selectedInvoice;
    }

    /**
     * Stores the given bean and returns it.
     */
    public static InvoiceBean setSelectedInvoice(InvoiceTitleListActivity activity, InvoiceBean invoiceBean) {
        activity.selectedInvoice = invoiceBean;
        return activity.selectedInvoice;
    }

    public static Context getActivityContext(InvoiceTitleListActivity activity) {
        return activity.activityContext;
    }

    public static void invokeChooseDefaultInvoice(InvoiceTitleListActivity activity) {
        activity.chooseDefaultInvoice();
    }

    public static void invokeShowErrorDialog(InvoiceTitleListActivity activity, String err) {
        activity.showErrorDialog(err);
    }

}
