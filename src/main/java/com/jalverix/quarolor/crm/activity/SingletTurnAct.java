/*
 * Shows the list of people a CRM order can be transferred to, then sends the transfer once the
 * user confirms. initData shows a progress dialog and starts the query. The list arrives in
 * analysisList, which fills the adapter or shows the error. A list tap opens a confirmation dialog
 * whose listener gets the clicked entry. The transfer result comes back in analysisUpdateBackRes,
 * which closes the screen with RESULT_OK on success.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TSingleTurn;

import app.download.NamedFlag;
import app.ui.adapter.BaseListAdapter;
import app.crm.CrmController;
import app.crm.callback.SingleTurnAdapter;
import app.crm.callback.SingleTurnDialogListener;
import app.crm.callback.SingleTurnListCallback;
import crm.fenvorix.request.SingleTurnListRequest;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.crm.util.CrmDialogs;
import app.crm.util.CrmSessionStore;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: CRM转单页面
 */
public class SingletTurnAct extends BaseCrmActivity implements AdapterView.OnItemClickListener {

    public List<TSingleTurn> products;
    public ListView listView;
    /**
     * Read from the "dis" extra; it is -1 when the extra is missing.
     */
    public long distributorId;
    public BaseListAdapter<TSingleTurn> productAdapter;
    public CustomMessageDialog progressDialog;

    public static Intent intentCreate(Context context, long id) {
        Intent intent = new Intent(context, SingletTurnAct.class);
        intent.putExtra("dis", id);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_singleturn);
        // mContext is set before the dialog, toasts and confirmation dialog use it.
        mContext = this;
        distributorId = getIntent().getLongExtra("dis", -1);
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        // initView must run first, because the response handled by analysisList writes into
        // productAdapter.
        initView();
        initData();
    }

    public final void initData() {
        // Stays visible until analysisList dismisses it.
        progressDialog.show();
        CrmController.getInstance().queryServiceItems(this, CrmSessionStore.getSessionMap(this).get("crm_userid"), new SingleTurnListCallback(this));
    }

    /**
     * A false flag leaves the current rows in place and shows the response's name text as the
     * message.
     */
    public void analysisList(SingleTurnListRequest singleTurnListRequest) {
        progressDialog.dismiss();
        if (singleTurnListRequest.flag) {
            // products is reassigned along with the adapter's items, so onItemClick indexes the
            // same list that is on screen.
            products = singleTurnListRequest.turns;
            productAdapter.setItems(products);
        } else {
            CommonUtils.showTextToast(mContext, singleTurnListRequest.name);
        }
    }

    public final void initView() {
        setTitle(R.string.crm_zd);
        listView = (ListView) findViewById(R.id.lv_product);
        listView.setOnItemClickListener(this);
        // The field starts as null, so the adapter first gets an empty list.
        if (products == null) {
            products = new ArrayList<>();
        }
        productAdapter = new SingleTurnAdapter(this, this, products, R.layout.item_crm_product_list);
        listView.setAdapter(productAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Confirming hands the clicked person to SingleTurnDialogListener, and the outcome comes
        // back through analysisUpdateBackRes.
        CrmDialogs.showDialog(mContext, getResources().getString(R.string.tips_cancel),
                String.format("确定要转单给%s吗?", products.get(position).getCrealname()),
                mContext.getResources().getString(R.string.crm_ok),
                new SingleTurnDialogListener(this, products.get(position)));
    }

    /**
     * Success and failure both show the server's name text; only success sets the result and
     * finishes.
     */
    public void analysisUpdateBackRes(NamedFlag serverResult) {
        progressDialog.dismiss();
        if (serverResult.flag) {
            CommonUtils.showToast(this, serverResult.name);
            // An empty Intent with RESULT_OK tells the launching screen the transfer succeeded.
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            CommonUtils.showTextToast(mContext, serverResult.name);
        }
    }

    // accessors for the listeners and callbacks of this screen
    public static CustomMessageDialog getProgressDialog(SingletTurnAct activity) {
        return activity.progressDialog;
    }
}
