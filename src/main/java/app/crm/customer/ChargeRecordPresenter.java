/*
 * Backs a charge-record screen whose Context must also be a ChargeRecordView. It loads the record
 * list and binds each row into a timeline. It also drives the bottom button in one of two modes.
 * In charge mode (payMode 0) the button queries the price list, with the reply going to
 * PriceListCallback. In checkout mode (payMode 1) it builds an order from the selected entry of
 * logList, serializes it with Gson and posts it, with the reply going to DetailResultCallback. The
 * static accessors let those callbacks and the observers reach the presenter's dialog, model, view
 * and context.
 */
package app.crm.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TGetOrderInfo;
import com.jalverix.quarolor.crm.bean.TchargeRecord;
import com.jalverix.quarolor.crm.model.ChargeRecordModel;
import com.jalverix.quarolor.crm.model.impl.IChargeRecordModel;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.crm.CrmController;
import crm.nearby.view.ChargeRecordView;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;
import app.download.FinishCallback;
import app.ui.adapter.BaseListAdapter;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.schedulers.Schedulers;

public class ChargeRecordPresenter {
    public Context context;
    public ChargeRecordView activityView;
    public IChargeRecordModel chargeModel;
    /**
     * Also used as the index into btnTexts, so it must stay 0 or 1.
     */
    public int payMode = 0;//用于标识是缴费还是结账模式 ,默认缴费模式
    /**
     * Amounts to pay; in checkout mode the entry at selectedIndex is sent as the order's money.
     */
    public List<String> logList = new ArrayList<>();
    public int selectedIndex = 0;
    public String[] logStates;
    public int[] btnTexts = new int[] {R.string.crm_gather_btn_text, R.string.crm_clearing_btn_text};
    /**
     * Indexed directly by a record's IS_PRINT value (0 to 3); value 2 is never looked up because
     * the billing label is hidden for it.
     */
    public int[] billStateTexts = new int[]{R.string.crm_bill_no, R.string.crm_bill_ok, R.string.crm_bill_ing, R.string.crm_bill_ing};
    public CustomMessageDialog dialog;

    /**
     * The cast fails with ClassCastException unless the context implements ChargeRecordView.
     */
    public ChargeRecordPresenter(Context context, Intent intent) {
        this.context = context;
        dialog = new CustomMessageDialog(context, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        chargeModel = new ChargeRecordModel();
        activityView = (ChargeRecordView) context;
        chargeModel.setIntentData(intent);
        logStates = context.getResources().getStringArray(R.array.crm_charge_log);
    }

    /**
     * Static accessors that let the callback classes reach the presenter's private-use state.
     */
    public static CustomMessageDialog getDialog(ChargeRecordPresenter presenter) {
        return presenter.dialog;
    }

    public static IChargeRecordModel getChargeModel(ChargeRecordPresenter presenter) {
        return presenter.chargeModel;
    }

    public static ChargeRecordView getActivityView(ChargeRecordPresenter presenter) {
        return presenter.activityView;
    }

    public static Context getContext(ChargeRecordPresenter presenter) {
        return presenter.context;
    }

    public static List getLogList(ChargeRecordPresenter presenter) {
        return presenter.logList;
    }

    /**
     * 页面点击事件监听
     * @param view
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btLeft:
                ((Activity)context).finish();
                break;
            case R.id.clearing:
                if (payMode == 0) {
                    requestCharge();
                } else if (payMode == 1) {
                    // Throws if logList has no entry at selectedIndex, e.g. an empty list with
                    // index 0.
                    requestOrderInfo(logList.get(selectedIndex));
                }
                break;
            case R.id.rightTextButton:
                // The loading dialog is shown before the request starts; loadChargeRecords itself
                // does not show it.
                dialog.show();
                loadChargeRecords();
                break;
        }
    }

    public static int updateSelectedIndex(ChargeRecordPresenter presenter, int selectedIndex) {
        presenter.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public void loadChargeRecords() {
        // Runs on the io scheduler and delivers on the main thread; the parsed reply is handled by
        // ChargeRecordObserver, and no dialog is given to BaseObserver.
        HttpClientFactory.getInstance().createCrmService(ApiUrls.crmBaseUrl, new int[0])
                .getChargeRecords(this.chargeModel.getCustInfo().getProduct_id(), this.chargeModel.getCustomerId(), this.chargeModel.getDefaultAddress().getADDR_ID())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new ChargeRecordObserver(this)));
    }

    //请求计费状况
    public final void requestCharge() {
        String pro_str = this.chargeModel.getCustInfo().getProduct_id();
        // The service id comes from the CRM session map; a missing entry yields null.
        String code = CrmSessionStore.getSessionMap(context).get("crm_serviceid");
        FinishCallback<String> callback = new PriceListCallback(this);
        CrmController.getInstance().queryStatusText(context, dialog, pro_str, code, callback);
    }

    //用户切换结账、缴费
    public void refreshBtnState() {
        // Maps the view's toggle to a mode: BtnIsOFF true gives payMode 0 and the label
        // btnTexts[0], false gives 1 and btnTexts[1].
        payMode = activityView.BtnIsOFF() ? 0 : 1;
        activityView.setBtnText(btnTexts[payMode]);
    }

    //数据绑定
    public void bindItem(BaseListAdapter.ItemViewHolder holder, final TchargeRecord.DataBean dataBean, int position) {

        View firstTop = holder.findView(R.id.first_top);
        View listLine = holder.findView(R.id.list_line);
        ImageView imageView = (ImageView) holder.findView(R.id.iv_node);
        TextView tvLine1 = (TextView) holder.findView(R.id.tv_line1);
        TextView tvLine2 = (TextView) holder.findView(R.id.tv_line2);
        // The first row shows the top cap and the crm_node1 marker and hides the connector above
        // its node.
        if (position == 0) {
            firstTop.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.crm_node1);
            tvLine1.setVisibility(View.INVISIBLE);
        } else {
            firstTop.setVisibility(View.GONE);
            imageView.setImageResource(R.mipmap.crm_node2);
            tvLine1.setVisibility(View.VISIBLE);
        }
        // The last row hides the connector below its node and the list line, so the timeline ends
        // at it; a one-row list gets both the first-row and last-row treatment.
        if (position == chargeModel.getTchargeRecord().getData().size()-1) {
            tvLine2.setVisibility(View.INVISIBLE);
            listLine.setVisibility(View.INVISIBLE);
        } else {
            listLine.setVisibility(View.VISIBLE);
            tvLine2.setVisibility(View.VISIBLE);
        }

        /*
         * 给TextView设置文字
         */
        holder.setText(R.id.tv_num, String.format("¥%s", CommonUtils.formatTwoDecimals(dataBean.getAMOUNT())));
        holder.setText(com.jalverix.quarolor.R.id.time, dataBean.getCHARGE_DATE());
        holder.setText(R.id.tv_name, dataBean.getNAME());
        // The state is parsed as a number with leading zeros ignored, so "02" becomes index 2.
        holder.setText(R.id.tv_state, logStates[Integer.parseInt(dataBean.getAUDIT_STATE())]);//资金日志状态

        //计费状态
        TextView tvBilling = (TextView) holder.findView(R.id.tv_billing);
        // IS_PRINT 2 hides the billing label; any other value shows billStateTexts[IS_PRINT], e.g.
        // 3 shows crm_bill_ing in the crm_bill_ing color.
        tvBilling.setVisibility(dataBean.getIS_PRINT() != 2 ? View.VISIBLE : View.GONE);
        if (dataBean.getIS_PRINT() != 2)
        holder.setText(R.id.tv_billing, context.getResources().getString(billStateTexts[dataBean.getIS_PRINT()]));
        //开票
        tvBilling.setTextColor(context.getResources().getColor(
                dataBean.getIS_PRINT() == 3 ? R.color.crm_bill_ing : R.color.crm_btnText));
        // Each row gets its own listener holding that row's record.
        holder.setOnClickListener(R.id.tv_billing, new InvoiceButtonClickListener(this, dataBean));

    }

    public void requestOrderInfo(String money) {
        // Combines the customer header, customer id and customer info from the model with the
        // chosen amount into a single request object.
        TGetOrderInfo tGetOrderInfo = new TGetOrderInfo(context, chargeModel.gettCustomerTop(), chargeModel.getCustomerId(), chargeModel.getCustInfo(), money);
        postOrder(new Gson().toJson(tGetOrderInfo));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void formatChargeEndDate() {
        // Replaces the charge end date with the value CommonUtils.incrementYear derives from it,
        // writing the change back into the model's customer info.
        this.chargeModel.getCustInfo().setCharge_end_date(CommonUtils.incrementYear(this.chargeModel.getCustInfo().getCharge_end_date()));
    }

    public final void postOrder(String orderJson) {
        FinishCallback<String> callback = new DetailResultCallback(this);
        // The dialog is handed to the controller, and the reply string goes to
        // DetailResultCallback.
        CrmController.getInstance().queryCheckStatus(context, orderJson, dialog, callback);
    }
}
