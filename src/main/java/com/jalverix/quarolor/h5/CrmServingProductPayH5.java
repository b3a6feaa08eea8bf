/*
 * Web page that submits an order to the payment service and follows the user through paying, the
 * payment-complete page, the bill record and invoicing. onCreate shows a progress dialog, reads
 * the order from the intent, builds a URL-encoded form body and POSTs it. webViewLoadEnd dismisses
 * the dialog. The page calls back through the JavaScript methods: notificationApp marks the order
 * paid and posts an event, and goToRecord leaves the page. EventBus events from the invoice
 * screens either close the page or open the charge record first. goToType decides whether leaving
 * goes to the charge record and whether opening the invoice screen closes this page.
 */
package com.jalverix.quarolor.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.ChargeRecordAct;
import com.jalverix.quarolor.crm.activity.CrmOpenElectronicInvoiceAct;
import com.jalverix.quarolor.crm.bean.TCusProduct;
import com.jalverix.quarolor.crm.bean.TCustomerAddress;
import com.jalverix.quarolor.crm.bean.TCustomerTop;
import com.jalverix.quarolor.crm.bean.TOrderInfo;
import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;

import app.crm.util.CommonUtils;
import app.crm.util.OrderedJsonObject;
import app.crm.ui.CustomMessageDialog;
import app.util.DensityUtil;
import app.api.ApiUrls;
import app.event.CrmEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * CRM 服务产品支付 H5 页面
 */
public class CrmServingProductPayH5 extends BaseEventWebViewActivity {

    public View mLltitle;
    public TextView mTvRight;
    public TextView mTvTitle;
    public TOrderInfo tOrderInfo;
    /**
     * Defaults to 1 when the extra is missing. A value of 0 makes goToRecord open the charge
     * record, and 1 makes openFp close this page after starting the invoice screen.
     */
    public int goToType;
    public int isAutomaticDebit;
    public String phone;
    public String submitStr;
    /**
     * Once the page reports payment, back no longer walks the web history and closes the page
     * instead.
     */
    public boolean isPay=false;
    public boolean isMonthlyPay;
    public CustomMessageDialog crmProgressDialog;
    public LinearLayout.LayoutParams layoutParams;

    public static Intent CreateIntent(Context context, TOrderInfo tOrderInfo, int goToType
            , int isAutomaticDebit, String phone,boolean isMonthlyPay) {
        Intent intent = new Intent(context, CrmServingProductPayH5.class);
        intent.putExtra("tOrderInfo", tOrderInfo);
        intent.putExtra("goToType", goToType);
        intent.putExtra("isAutomaticDebit", isAutomaticDebit);
        intent.putExtra("phone", phone);
        intent.putExtra("isMonthlyPay", isMonthlyPay);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown before anything loads and dismissed in webViewLoadEnd.
        crmProgressDialog = new CustomMessageDialog(
                this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, getResources().getString(R.string.crm_crm_pay_order)
        );
        crmProgressDialog.show();
        initView();
        setParame();
        // setParame must run before this call, because it fills submitStr, the body of the POST.
        postUrl(String.format("%spay_rpc/remote/submit", ApiUrls.payBaseUrl),submitStr);
    }

    private void setParame() {
        Intent intent = getIntent();
        tOrderInfo = intent.getParcelableExtra("tOrderInfo");
        goToType = intent.getIntExtra("goToType", 1);
        isAutomaticDebit = intent.getIntExtra("isAutomaticDebit", 0);
        phone = intent.getStringExtra("phone");
        isMonthlyPay = intent.getBooleanExtra("isMonthlyPay",false);
        // The values are URL encoded, so a '&', '=' or '+' in them keeps the form body intact.
        submitStr = String.format("data=%s&appId=%s&sign=%s&signType=%s&client=%s",encodeParam(getData(tOrderInfo.getData())),encodeParam(tOrderInfo.getAppId()),encodeParam(tOrderInfo.getSign()),encodeParam(tOrderInfo.getSignType()),encodeParam(tOrderInfo.getClient()));
    }

    /**
     * String.valueOf turns a null into the text "null" before encoding. The form encoding turns
     * "a&b c" into "a%26b+c". Every Java runtime supports UTF-8, so the fallback to raw text
     * should not occur in practice.
     */
    private String encodeParam(Object value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }


    @Override
    public void onBackPressed() {
        back();
    }

    private void initView() {
        mLltitle = getDefaultTitleBar().getContentView().findViewById(R.id.topbar);
        mTvTitle = getDefaultTitleBar().getTitleView();
        mTvRight = getDefaultTitleBar().getContentView().findViewById(R.id.tvRight);
        mTvRight.setVisibility(View.GONE);
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFp();
            }
        });

        getDefaultTitleBar().setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

    }

    /**
     * The error page is excluded so that back does not return to the page that failed.
     */
    private void back() {
        //未支付时回退网页历史，否则关闭页面
        if (getWebView().canGoBack() && !getWebView().getUrl().equals("file:///android_asset/www/error/error.html") && !isPay) {//判断webview是否能重返

            getWebView().goBack();
        }else {
            finish();
        }
    }


    private String getData(TOrderInfo.DataBean dataBean) {
        String data = "";
        try {
            // The keys are added in alphabetical order, and every value comes from the order's
            // data bean.
            OrderedJsonObject jsonObject = new OrderedJsonObject();
            jsonObject.put("application", dataBean.getApplication());
            jsonObject.put("buyerId", dataBean.getBuyerId());
            jsonObject.put("buyerName", dataBean.getBuyerName());
            jsonObject.put("goodName", dataBean.getGoodName());
            jsonObject.put("nonceStr", dataBean.getNonceStr());
            jsonObject.put("notifyUrl", dataBean.getNotifyUrl());
            jsonObject.put("orderNo", dataBean.getOrderNo());
            jsonObject.put("origin", dataBean.getOrigin());
            jsonObject.put("payMoney", dataBean.getPayMoney());

            data = jsonObject.toString().replace("\\/","/");
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Left empty, so a page request to hide the navigation has no effect here.
     */
    @Override
    @JavascriptInterface
    public void hiddenNavigation(int returnStyle) {

    }

    @Override
    public void onPageFinishedListener(String navTitle) {
        super.onPageFinishedListener(navTitle);

        //如果页面中的链接是二维码
        if (navTitle.contains("/qrcode")) {
            //屏幕调至最高亮度
            CommonUtils.setScreenBrightness(this, 255);
        } else {
            //系统默认亮度
            CommonUtils.setScreenBrightness(this, -1);
        }
        // The payComplete page gets a visible title bar with the completion title and a right-hand
        // action that opens invoicing. Any other page hides the bar.
        if (navTitle.contains("/payComplete")) {
            //页面加载成功之后才设置按钮文本
            mLltitle.setVisibility(View.VISIBLE);
            mTvRight.setVisibility(View.VISIBLE);
            mTvTitle.setText(R.string.crm_pay_complete_title);
            mTvRight.setText(R.string.crm_pay_complete_title_right);
            mTvTitle.setTextColor(getResources().getColor(R.color.crm_textbg));
            mTvRight.setTextColor(getResources().getColor(R.color.crm_btnText));
            // The layout params are captured only once, so the 18 dp right margin is applied on
            // the first payComplete page and kept for later ones.
            if (layoutParams==null){
                layoutParams = (LinearLayout.LayoutParams) mTvRight.getLayoutParams();
                layoutParams.rightMargin = DensityUtil.dpToPx(mContext,18.0F);
                mTvRight.setLayoutParams(layoutParams);
            }
        } else {
            mLltitle.setVisibility(View.GONE);
        }
    }

    //JS 支付结果回调
    @JavascriptInterface
    public void notificationApp() {
        // The event is posted to every EventBus subscriber of CRM_PAY_RESULT.
        isPay = true;
       EventBus.getDefault().post(CrmEvent.CRM_PAY_RESULT);
    }

    //JS 进入账单记录
    @JavascriptInterface
    public void goToRecord(){
        // The page is always finished; only goToType 0 opens the charge record first.
        if (goToType == 0){     //跳转账单记录
            goToChargeRecord();
        }

        finish();
    }

    private void goToChargeRecord(){
        try {
            // The nonceStr of the order data must itself be a JSON object. The product, customer
            // and address beans are all built from it. If it does not parse, the error is logged
            // and nothing opens.
            JSONObject params = new JSONObject(tOrderInfo.getData().getNonceStr());
            TCusProduct tCusProduct = new TCusProduct(params,isMonthlyPay);
            TCustomerTop tCustomerTop = new TCustomerTop(tOrderInfo.getData(),params,phone);
            TCustomerAddress tCustomerAddress = new TCustomerAddress(params);
            // optLong yields 0 when customer_id is absent, so the user id becomes "0".
            String userId = String.valueOf(params.optLong("customer_id"));
            startActivity(ChargeRecordAct.intentCreate(this,tCusProduct,userId,tCustomerTop,tCustomerAddress,isAutomaticDebit));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //页面加载完成，关闭加载框
    @Override
    public void webViewLoadEnd() {
        super.webViewLoadEnd();
        crmProgressDialog.dismiss();
    }

    private void openFp(){
        try {
            JSONObject params = new JSONObject(tOrderInfo.getData().getNonceStr());
            startActivity(CrmOpenElectronicInvoiceAct.createIntent(this,tOrderInfo.getData().getBuyerName(),params.optString("customer_tax"),
                    String.valueOf(tOrderInfo.getData().getOrderNo()),"",phone,goToType));
            // With goToType 1 this page closes once the invoice screen starts. Otherwise it stays
            // beneath that screen.
            if (goToType == 1){
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmEvent crmEvent){
        // CRM_OPEN_BILL_RESULT opens the charge record before closing, while
        // CRM_OPEN_BILL_RESULT_FINISH only closes. Other events are ignored.
        switch (crmEvent){
            case CRM_OPEN_BILL_RESULT_FINISH:
                finish();
                break;
            case CRM_OPEN_BILL_RESULT:
                goToChargeRecord();
                finish();
                break;
            default:
                break;
        }
    }
}
