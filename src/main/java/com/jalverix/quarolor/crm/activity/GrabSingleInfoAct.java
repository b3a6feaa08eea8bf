/*
 * Shows one grab-able order passed in through the intent and lets the current user claim it.
 * onCreate builds the progress dialog, looks up views, wires listeners and then loads data, so
 * listeners and data find their views already assigned. initData reads the parcelable, feeds its
 * dispatch list to the filter view and fills the detail fields, or shows the empty state when the
 * extra is missing. The grab button serializes the info bean with the user id and the chosen
 * dispatch type and posts it, with the result handed to GrabSingleCallback on the main thread. The
 * static helpers take the activity as an argument and read or change its fields from outside.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TFilter;
import com.jalverix.quarolor.crm.bean.TGradSingInfo;
import com.jalverix.quarolor.crm.view.CrmFilterView;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.crm.callback.GrabFilterListener;
import app.crm.callback.GrabSingleCallListener;
import app.crm.callback.GrabSingleCallback;
import app.crm.callback.GrabSingleDialogClickListener;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CrmDialogs;
import app.crm.util.CrmSessionStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util2.AppUtils;
import app.util.DateUtils;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

public class GrabSingleInfoAct extends BaseCrmActivity implements
        View.OnClickListener {
    /**
     * Created once in onCreate and handed to BaseObserver with each grab request.
     */
    public CustomMessageDialog progressDialog;

    public TextView tv_cust_name, tv_tax, tv_name, tv_phone, tv_address, tv_time,tv_product,
            tv_problem, tv_notdata;

    public CrmFilterView crmfilterview;

    public View view_bg;

    public TextView refresh;

    public View rl_root;

    public ImageView iv;

    /**
     * Dispatch options carried by the intent's order; the first entry's type id seeds
     * dispatchType.
     */
    public List<TFilter.DataBean> dispatchList;

    public View notdata;

    public TGradSingInfo grabInfo;

    /**
     * Dispatch type sent with a grab; starts as the first dispatch entry's type id and can be
     * replaced through setDispatchType.
     */
    public int dispatchType;

    /**
     * Stores the order under the key that initData reads back, so both places must use the same
     * key.
     */
    public static Intent newCreateIntent(Context context,TGradSingInfo tgradsingnininfo) {
        Intent intent = new Intent(context, GrabSingleInfoAct.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("tGradSingInfo",tgradsingnininfo);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_grabsing_info);
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "抢单中...");
        initView();
        initListener();
        initData();
    }

    /**
     * Also run by the refresh button, so it first hides the empty view and then re-reads the same
     * intent extra.
     */
    public final void initData() {
        notdata.setVisibility(View.GONE);
        grabInfo = getIntent().getParcelableExtra("tGradSingInfo");
        if (grabInfo != null) {
            rl_root.setVisibility(View.VISIBLE);
            dispatchList = grabInfo.getDispatchList();
            // Reads index 0, so the order must carry at least one dispatch entry.
            dispatchType = dispatchList.get(0).getTypeId();
            crmfilterview.bindData(null, view_bg, dispatchList, null);
            showInfo(grabInfo.getInfoBean());
        } else {
            // With no order in the intent the detail area stays hidden from initView and only the
            // message and refresh button show.
            showEmptyState(getResources().getString(R.string.crm_data_Exception_text));
        }
    }

    public final void initListener() {
        tv_phone.setOnClickListener(this);
        crmfilterview.setRefreshListListener(new GrabFilterListener(this));
        findViewById(R.id.btn_grad).setOnClickListener(this);
        refresh.setOnClickListener(this);
    }

    /**
     * Starts with the detail area hidden and the refresh button visible; initData reveals the
     * detail area only when an order is present.
     */
    public final void initView() {
        setTitle(R.string.crm_grad_title_info_name);
        crmfilterview = (CrmFilterView) findViewById(R.id.crmfilterview);
        view_bg = findViewById(R.id.view_bg);
        crmfilterview.adjustTimeLayout();
        rl_root = findViewById(R.id.rl_root);
        tv_cust_name = (TextView) findViewById(R.id.tv_cust_name);
        tv_tax = (TextView) findViewById(R.id.tv_tax);
        tv_name = (TextView) findViewById(R.id.tv_name_value);
        tv_phone = (TextView) findViewById(R.id.tv_phone_value);
        tv_address = (TextView) findViewById(R.id.tv_address_value);
        tv_time = (TextView) findViewById(R.id.tv_time_value);
        tv_product =(TextView) findViewById(R.id.tv_product_value);
        tv_problem = (TextView) findViewById(R.id.tv_problem_value);
        tv_notdata = (TextView) findViewById(R.id.tv_notdata);
        refresh = (TextView) findViewById(R.id.refresh);
        iv = (ImageView) findViewById(com.jalverix.quarolor.R.id.iv);
        notdata = findViewById(R.id.notdata);
        refresh.setVisibility(View.VISIBLE);
        iv.setVisibility(View.GONE);
        rl_root.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phone_value:
                // Opens a confirm dialog showing the displayed number; the confirm action is
                // handled by GrabSingleCallListener.
                CrmDialogs.showDialog(mContext, getResources().getString(R.string.tips_cancel), tv_phone.getText().toString(), mContext.getResources().getString(R.string.crm_call_ok), new GrabSingleCallListener(this));
                break;

            case R.id.btn_grad:
                grabSingle();
                break;
            case R.id.refresh:
                initData();
                break;
        }
    }

    public final void showInfo(TGradSingInfo.InfoBean infoBean) {
        tv_cust_name.setText(infoBean.getCustomer_name());
        tv_tax.setText(infoBean.getCustomer_tax_code());
        tv_name.setText(infoBean.getContact());
        // Prefers the landline: when tel is empty the mobile number is shown, and this text is
        // what the call dialog uses.
        tv_phone.setText(AppUtils.isEmpty(infoBean.getTel()) ? infoBean.getMobile() : infoBean.getTel());
        tv_address.setText(infoBean.getOffice_space());
        tv_time.setText(DateUtils.formatDateTime(infoBean.getCreate_date()));
        tv_product.setText(infoBean.getProduct_name());
        tv_problem.setText(infoBean.getQuestion());
    }


    /**
     * Needs grabInfo from initData. The user id from the session key crm_userid and the current
     * dispatch type are written into the bean before Gson serializes it, so edits to the bean
     * after this point are not sent.
     */
    public final void grabSingle() {
        // 拿到当前条目信息
        grabInfo.getInfoBean().setCemp(CrmSessionStore.getSessionMap(this).get("crm_userid"));
        grabInfo.getInfoBean().setDispatch_type(dispatchType);
        String json = new Gson().toJson(grabInfo.getInfoBean());
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where GrabSingleCallback may touch views; BaseObserver also receives the progress
        // dialog.
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl)
                .grabOrder(json)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, progressDialog, new GrabSingleCallback(this)));
    }

    public static List getDispatchList(GrabSingleInfoAct context) {

        return context.dispatchList;
    }

    public static void showMessageDialog(GrabSingleInfoAct context, JSONObject result) {
        context.showMessageDialog(result);
    }

    /**
     * Shows the server's msg field; optString yields an empty string when the key is missing.
     */
    public final void showMessageDialog(JSONObject result){
        CrmDialogs.showSingleButtonDialog(mContext, result.optString("msg"), getResources().getString(R.string.crm_cancel), getResources().getString(R.string.crm_Iknew_text),new GrabSingleDialogClickListener(this));

    }

    public final void showEmptyState(String info) {
        rl_root.setVisibility(View.GONE);
        notdata.setVisibility(View.VISIBLE);
        refresh.setText(getResources().getString(R.string.crm_refresh_data_text));
        tv_notdata.setText(info);
    }

    /**
     * Returns the id it stored so a caller can use it inline.
     */
    public static int setDispatchType(GrabSingleInfoAct context, int typeId) {
        context.dispatchType = typeId;
        return typeId;
    }

    public static TextView getPhoneText(GrabSingleInfoAct context) {
        return context.tv_phone;
    }
}
