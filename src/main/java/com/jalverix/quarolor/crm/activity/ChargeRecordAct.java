/*
 * Shows a customer product's charge records together with the service end date and a state label,
 * and offers paying or settling. The activity implements ChargeRecordView for
 * ChargeRecordPresenter. It forwards every click to the presenter, and its view callbacks
 * (setRefreshView, setFailView, setProductNameView, setBtnText, showBottomList) update the screen.
 * Reloads go through autoRefresh, which queues ChargeRefreshRunnable after 300 ms; the pay and
 * bill bus events call it too. A money value returned under payRequestCode is handed to the
 * presenter's requestOrderInfo.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmEventActivity;
import com.jalverix.quarolor.crm.bean.TCusProduct;
import com.jalverix.quarolor.crm.bean.TCustomerAddress;
import com.jalverix.quarolor.crm.bean.TCustomerTop;
import com.jalverix.quarolor.crm.bean.TchargeRecord;
import com.jalverix.quarolor.crm.view.BottomCallListView;

import app.crm.callback.ChargeItemBinder;
import app.crm.callback.ChargeRecordAdapter;
import app.crm.callback.ChargeRecordCallItemListener;
import app.crm.callback.ChargeRecordPtrHandler;
import app.crm.callback.ChargeRefreshRunnable;
import app.crm.callback.PayMoneyClickListener;
import app.crm.customer.ChargeRecordPresenter;
import crm.nearby.view.ChargeRecordView;
import app.event.CrmEvent;
import app.ui.adapter.BaseListAdapter;
import app.util.DensityUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChargeRecordAct extends BaseCrmEventActivity implements View.OnClickListener, ChargeRecordView {
    public TextView productNameText;
    public TextView endDateText;
    public TextView stateText;
    public View emptyView;
    public View emptyIconView;
    public TextView notDataText;
    public TextView retryText;
    public PtrClassicFrameLayout refreshLayout;
    public ListView listView;
    public Button clearButton;

    public BottomCallListView bottomList;
    public View bottomBgView;
    public ViewStub emptyStub;

    public List<TchargeRecord.DataBean> dataList = new ArrayList<>();
    public BaseListAdapter<TchargeRecord.DataBean> adapter;
    public ChargeRecordPresenter presenter;

    /**
     * The request code matched in onActivityResult; results that carry any other code are ignored
     * there.
     */
    public int payRequestCode = 100;
    public int selectedIndex = 0;
    /**
     * Indexed by the response's chgendFlag in refreshView, so only flags 0, 1 and 2 have a label.
     */
    public String[] stateNames = {"服务未到期", "服务将到期", "服务已到期"};

    public static ListView getListView(ChargeRecordAct ct) {
        return ct.listView;
    }

    public static PtrClassicFrameLayout getRefreshLayout(ChargeRecordAct ct) {
        return ct.refreshLayout;
    }

    public static ChargeRecordPresenter getPresenter(ChargeRecordAct ct) {
        return ct.presenter;
    }

    public static int getPayRequestCode(ChargeRecordAct ct) {
        return ct.payRequestCode;
    }

    public static int setSelectedIndex(ChargeRecordAct ct, int selectedIndex) {
        ct.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static int getSelectedIndex(ChargeRecordAct ct) {
        return ct.selectedIndex;
    }

    public static BottomCallListView getBottomList(ChargeRecordAct ct) {
        return ct.bottomList;
    }

    public static Intent intentCreate(Context context, TCusProduct custInfo, String customerId, TCustomerTop tCustomerTop, TCustomerAddress defaultAddress, int isAutomaticDebit) {
        Intent intent = new Intent(context, ChargeRecordAct.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("custInfo", custInfo);
        bundle.putString("customerId", customerId);
        bundle.putParcelable("tCustomerTop", tCustomerTop);
        bundle.putParcelable("defaultAddress", defaultAddress);
        bundle.putInt("isAutomaticDebit", isAutomaticDebit);
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    public boolean BtnIsOFF() {
        return bottomList.getIsOFF();
    }

    public void autoRefresh() {
        // Each call queues its own ChargeRefreshRunnable 300 ms ahead, so calls made in quick
        // succession each queue one runnable.
        mHandler.postDelayed(new ChargeRefreshRunnable(this), 300);
    }

    @Override
    public void hideBottomView() {
        bottomList.hide();
    }

    public final void initView() {
        setTitle(R.string.crm_title_charge_log);
        productNameText = (TextView) findViewById(R.id.tv_name);
        endDateText = (TextView) findViewById(R.id.tv_time_name);
        stateText = (TextView) findViewById(R.id.tv_state);

        clearButton = (Button) findViewById(R.id.clearing);
        bottomList = (BottomCallListView) findViewById(R.id.bl_list);
        bottomBgView = findViewById(R.id.view_bot_bg);
        emptyStub = (ViewStub) findViewById(R.id.stub);

        // A ViewStub can be inflated only once, so the empty-state views are looked up here a
        // single time and kept in fields.
        View viewEmpty = emptyStub.inflate();
        emptyView = viewEmpty.findViewById(R.id.notdata);
        notDataText = (TextView) viewEmpty.findViewById(R.id.tv_notdata);
        emptyIconView = viewEmpty.findViewById(com.jalverix.quarolor.R.id.iv);
        retryText = (TextView) viewEmpty.findViewById(R.id.tv_retry);

        retryText.setText("点击刷新");
        retryText.setOnClickListener(this);
        // The empty view stays hidden until setFailView finds no rows to show.
        emptyView.setVisibility(View.GONE);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh);

        //按需隐藏结算按钮
        boolean isNotShowSettlement = getIntent().getBooleanExtra("isNotShowSettlement", false);
        clearButton.setVisibility(isNotShowSettlement ? View.GONE : View.VISIBLE);

        initBottomList();
        findViewById(R.id.btLeft).setOnClickListener(this);
        clearButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.pinnedList);
        adapter = new ChargeRecordAdapter(this, this, dataList, R.layout.item_charge);
        listView.setAdapter(adapter);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is handled.
        if (resultCode == RESULT_OK && null != data) {
            if (requestCode == payRequestCode) {
                String money = data.getStringExtra("money");
                // An empty money string sends no order request.
                if (!money.isEmpty()) {
                    presenter.requestOrderInfo(money);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the back button, the settle button and the retry text all arrive here and are
        // handled by the presenter.
        presenter.onClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_chargerecord_act);
        // initView runs before initRefresh because it assigns refreshLayout. The presenter is
        // built before autoRefresh queues the first load.
        initView();
        initRefresh();
        presenter = new ChargeRecordPresenter(this, this.getIntent());
        autoRefresh();
    }

    //事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmEvent event) {
        switch (event) {
            // There is no break here: a pay result first updates the charge end date through the
            // presenter, then falls through to the refresh below.
            case CRM_PAY_RESULT:
                presenter.formatChargeEndDate();
            case CRM_OPEN_BILL_RESULT:
                autoRefresh();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open price sheet. Only a press made while the sheet is hidden
        // finishes the activity.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (bottomList.isShowing()) {
                bottomList.hide();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 刷新ListView
     */
    public void refreshView(TchargeRecord res) {
        // The field now refers to the response's list, and the adapter is given that same list.
        dataList = res.getData();
        endDateText.setText(res.getEnd_date());
        // Example: a chgendFlag of 2 shows the third label and turns the text red; 0 or 1 use the
        // normal text color.
        stateText.setText(stateNames[res.getChgendFlag()]);
        if (res != null && res.getChgendFlag() == 2) {
            stateText.setTextColor(getResources().getColor(R.color.red));
        } else {
            stateText.setTextColor(getResources().getColor(R.color.crm_textbg));
        }
        adapter.setItems(dataList);
    }

    @Override
    public void setBtnText(int resId) {
        this.clearButton.setText(resId);
    }

    @Override
    public void setFailView(String message, boolean isNetworkErr) {
        refreshLayout.refreshComplete();
        // When rows are already shown, a failure only ends the refresh and leaves the list as it
        // is.
        if (dataList.size() > 0) {

        } else {
            emptyView.setVisibility(View.VISIBLE);
            // A network error shows the icon and hides the retry text; any other failure hides the
            // icon and shows the retry text.
            emptyIconView.setVisibility(isNetworkErr ? View.VISIBLE : View.GONE);
            retryText.setVisibility(isNetworkErr ? View.GONE : View.VISIBLE);
            notDataText.setText(message);
        }
    }

    @Override
    public void setProductNameView(String productName) {
        productNameText.setText(productName);
    }

    @Override
    public void setRefreshView(TchargeRecord res) {
        // Ends the pull-to-refresh animation and hides any earlier empty state before the new
        // records are drawn.
        refreshLayout.refreshComplete();
        emptyView.setVisibility(View.GONE);
        refreshView(res);
    }

    @Override
    public void showBottomList(List<String> prices) {
        //超过4项时固定高度，否则自适应
        if (prices.size() > 4) {
            bottomList.setViewHeight(DensityUtil.dpToPx(mContext, 303.0F));
        } else {
            bottomList.setViewHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        bottomList.bindItems(prices, bottomBgView);
        bottomList.toggle();

    }

    public final void initBottomList() {
        bottomList.setTitle(getResources().getString(R.string.crm_prices_list_title));
        bottomList.getRightTextView().setVisibility(View.VISIBLE);
        bottomList.getRightTextView().setText(getResources().getString(R.string.crm_input_money));
        bottomList.setAdapter(R.layout.item_crm_pricelist);

        bottomList.setBottom(false);
        // The right text, labelled from crm_input_money, is wired to PayMoneyClickListener; item
        // taps and row binding go to the two helpers below.
        bottomList.getRightTextView().setOnClickListener(new PayMoneyClickListener(this));
        bottomList.setOnClickItem(new ChargeRecordCallItemListener(this));
        bottomList.setItemViewListener(new ChargeItemBinder(this));

    }

    public final void initRefresh() {
        this.refreshLayout.setPtrHandler(new ChargeRecordPtrHandler(this));
    }

    public static Intent intentCreate(Context context, TCusProduct custInfo, String customerId, TCustomerTop tCustomerTop, TCustomerAddress defaultAddress, int isAutomaticDebit, boolean isNotShowSettlement) {
        // Builds on the six-argument version and adds only the flag that initView reads to hide
        // the settle button.
        Intent intent = intentCreate(context, custInfo, customerId, tCustomerTop, defaultAddress, isAutomaticDebit);
        intent.putExtra("isNotShowSettlement", isNotShowSettlement);
        return intent;
    }

}
