/*
 * Shows a list of service products passed in by intentCreate and drives paying for the selected
 * one. The clearing button works in two modes: in mode 0 it asks the server for the selected
 * product's price, and in mode 1 it submits an order for the chosen amount. The mode, amount list
 * and selected amount are set by the price and list callbacks through the static accessors. An
 * amount typed on the money-input screen is submitted the same way. A CRM_PAY_RESULT event closes
 * the screen.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmEventActivity;
import com.jalverix.quarolor.crm.bean.TGetOrderInfo;
import com.jalverix.quarolor.crm.bean.TWorkInfo;
import com.jalverix.quarolor.crm.view.BottomCallListView;
import com.google.gson.Gson;

import app.crm.callback.ProductListAdapter;
import app.crm.callback.ProductPayClickListener;
import app.crm.callback.ProductCallListener;
import app.crm.callback.ProductPriceItemBinder;
import app.crm.callback.ProductOrderResultCallback;
import app.crm.callback.ProductPriceRequestCallback;
import app.crm.CrmController;
import app.crm.util.CrmSessionStore;
import app.crm.ui.CustomMessageDialog;
import app.ui.adapter.BaseListAdapter;
import app.event.CrmEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductLIstAct extends BaseCrmEventActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView productListView;
    private Button clearingButton;
    private BottomCallListView bottomCallList;
    private View bottomBackground;
    private TextView topHintView;

    private BaseListAdapter<TWorkInfo.DataBean.ExpireListBean> productAdapter;
    /**
     * Replaced in onCreate by the "products" extra, so the empty list made just before it is not
     * kept.
     */
    private List<TWorkInfo.DataBean.ExpireListBean> products;
    /**
     * Amounts offered for the selected product, filled from outside through getSelectedMoneys and
     * indexed by selectedMoneyIndex.
     */
    private List<String> selectedMoneys = new ArrayList<>();

    private TWorkInfo.DataBean.MainInfoBean mainInfo;
    /**
     * Non-zero shows the top hint view.
     */
    private int topHintSign;
    /**
     * List position of the chosen product, used for both the price request and the order.
     */
    private int selectedProduct = 0;
    private int selectedMoneyIndex = 0;
    /**
     * 0 makes the clearing button request a price, 1 makes it submit the selected amount; any
     * other value makes the button do nothing.
     */
    private int clearingMode = 0;
    /**
     * Label resources for the clearing button, read by callbacks through getClearingButtonTexts.
     */
    private int[] clearingButtonTexts = new int[]{R.string.crm_gather_btn_text, R.string.crm_clearing_btn_text};
    /**
     * Request code under which a typed amount comes back as the "money" extra.
     */
    private int moneyRequestCode = 100;
    private CustomMessageDialog progressDialog;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_productlist);
        if (products == null) {
            products = new ArrayList<>();
        }
        setTitle(R.string.crm_service_product);
        Intent intent = getIntent();
        products = intent.getParcelableArrayListExtra("products");
        topHintSign = intent.getIntExtra("TopHintSign", 0);
        mainInfo = intent.getParcelableExtra("mainInfo");
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        initView();
    }

    private void initView() {
        topHintView = (TextView) findViewById(R.id.tv_top_hint);
        // Hidden unless the caller passed a non-zero sign.
        topHintView.setVisibility(topHintSign == 0 ? View.GONE : View.VISIBLE);
        productListView = (ListView) findViewById(R.id.lv_product);
        clearingButton = (Button) findViewById(R.id.clearing);
        bottomCallList = (BottomCallListView) findViewById(R.id.bl_list);
        bottomBackground = findViewById(R.id.view_bot_bg);
        // The bottom list is configured before the product adapter is set up; its right text opens
        // amount input.
        setupBottomList();
        clearingButton.setOnClickListener(this);
        productAdapter = new ProductListAdapter(this, this, products, R.layout.item_crm_product_list);
        productListView.setAdapter(productAdapter);
        productListView.setOnItemClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == moneyRequestCode) {
            String money = data.getStringExtra("money");
            // An empty amount is ignored, so no order is sent.
            if (!money.isEmpty()) {
                submitMoneyOrder(money);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearing:
                clearingButtonClick();
                break;
        }
    }

    private void clearingButtonClick() {
        if (clearingMode == 0) {
            requestProductPrice();
        } else if (clearingMode == 1) {
            // Submits whichever offered amount is currently selected.
            submitMoneyOrder(selectedMoneys.get(selectedMoneyIndex));
        }
    }

    private void requestProductPrice() {
        progressDialog.setMessage(R.string.crm_crmservingproduct_pya_getprice);
        // The service id comes from the session map under "crm_serviceid"; the progress dialog is
        // passed to the controller along with the callback.
        String serviceId = CrmSessionStore.getSessionMap(this).get("crm_serviceid");
        CrmController.getInstance().queryStatusText(this, progressDialog, products.get(selectedProduct).getProduct_id(), serviceId, new ProductPriceRequestCallback(this));
    }

    private void setupBottomList() {
        bottomCallList.setTitle(getResources().getString(R.string.crm_prices_list_title));
        bottomCallList.getRightTextView().setVisibility(View.VISIBLE);
        bottomCallList.getRightTextView().setText(getResources().getString(R.string.crm_input_money));
        bottomCallList.setAdapter(R.layout.item_crm_pricelist);
        bottomCallList.setBottom(false);
        bottomCallList.getRightTextView().setOnClickListener(new ProductPayClickListener(this));
        bottomCallList.setOnClickItem(new ProductCallListener(this));
        bottomCallList.setItemViewListener(new ProductPriceItemBinder(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the bottom price list if it is open, and only leaves the screen when
        // the list is already hidden.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (bottomCallList.isShowing()) {
                    bottomCallList.hide();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void submitOrder(String jsonOrder) {
        progressDialog.setMessage(R.string.crm_crmservingproduct_pya);
        CrmController.getInstance().queryCheckStatus(this, jsonOrder, progressDialog, new ProductOrderResultCallback(this));
    }

    private void submitMoneyOrder(String money) {
        // Builds the order from the main info, the selected product and the amount, and sends it
        // as Gson JSON.
        submitOrder(new Gson().toJson(new TGetOrderInfo(this, mainInfo, products.get(selectedProduct), money)));
    }

    /**
     * The cast requires data to be an ArrayList; any other List type throws ClassCastException.
     */
    public static void intentCreate(Context context, List<TWorkInfo.DataBean.ExpireListBean> data, TWorkInfo.DataBean.MainInfoBean info, int sign) {
        Intent intent = new Intent(context, ProductLIstAct.class);
        Bundle bundle = new Bundle();
        bundle.putInt("TopHintSign", sign);
        bundle.putParcelableArrayList("products", (ArrayList<? extends Parcelable>) data);
        bundle.putParcelable("mainInfo", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Delivered on the main thread. Any other CrmEvent is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmEvent event) {
        switch (event) {
            case CRM_PAY_RESULT:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Stores the clicked row and redraws the list so rows can reflect the new selection.
        selectedProduct = i;
        productAdapter.notifyDataSetChanged();

    }

    // accessors for the listeners and callbacks of this screen
    public static View getBottomBackground(ProductLIstAct activity) {
        return activity.bottomBackground;
    }

    public static BottomCallListView getBottomCallList(ProductLIstAct activity) {
        return activity.bottomCallList;
    }

    public static Button getClearingButton(ProductLIstAct activity) {
        return activity.clearingButton;
    }

    public static int getClearingMode(ProductLIstAct activity) {
        return activity.clearingMode;
    }

    public static TWorkInfo.DataBean.MainInfoBean getMainInfo(ProductLIstAct activity) {
        return activity.mainInfo;
    }

    public static int getMoneyRequestCode(ProductLIstAct activity) {
        return activity.moneyRequestCode;
    }

    public static int getSelectedMoneyIndex(ProductLIstAct activity) {
        return activity.selectedMoneyIndex;
    }

    public static List<String> getSelectedMoneys(ProductLIstAct activity) {
        return activity.selectedMoneys;
    }

    public static int getSelectedProduct(ProductLIstAct activity) {
        return activity.selectedProduct;
    }

    public static int getTopHintSign(ProductLIstAct activity) {
        return activity.topHintSign;
    }

    public static int setClearingMode(ProductLIstAct activity, int value) {
        activity.clearingMode = value;
        return value;
    }

    public static int setSelectedMoneyIndex(ProductLIstAct activity, int value) {
        activity.selectedMoneyIndex = value;
        return value;
    }

    public static int[] getClearingButtonTexts(ProductLIstAct activity) {
        return activity.clearingButtonTexts;
    }
}
