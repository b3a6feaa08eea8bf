/*
 * Lets the user pick the test or release environment and edit one URL per service key, then saves
 * the choice and every URL to LabPreferences. urlMap holds the keys in insertion order, and one
 * LabUrlItem is created per key, with the key read back from its tag. Picking an environment fills
 * urlMap with that environment's preset URLs and rebuilds urlLayout with each item's hint updated.
 * The save button goes through ModifyUrlClickListener, and saveAndRestart stores the flag and each
 * item's URL, then posts FinishRunnable half a second later.
 */
package com.jalverix.config.lab.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalverix.config.lab.view.LabUrlItem;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.lab.FinishRunnable;
import app.lab.ModifyUrlClickListener;
import app.labs.LabPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LabModifyUrlActivity extends BaseActivity implements View.OnClickListener {
    public ImageView testChooseIcon, releaseChooseIcon;
    public LinearLayout urlLayout;

    /**
     * Stays -1 until an environment is picked; selectTestEnv sets 0 and selectReleaseEnv sets 1.
     * Saving without a pick stores -1 as the flag.
     */
    public int environment = -1;
    /**
     * Same order as urlMap's keys, since the items are created by iterating that map.
     */
    public List<LabUrlItem> urlItems = new ArrayList<LabUrlItem>();
    /**
     * LinkedHashMap keeps insertion order, so the screen follows the order of the puts in
     * initUrlItems, not the order of the fields below.
     */
    public Map<String, String> urlMap = new LinkedHashMap<String, String>();

    /**
     * Each of these strings is both a urlMap key and the preference key under which saveAndRestart
     * stores the URL.
     */
    public String commonServerUrlKey = "COMMONSERVERURL";
    public String oaServerUrlKey = "OA_SVR_URL";
    public String userCenterUrlKey = "USERCENTER";
    public String imUrlKey = "IM";
    public String nuoyanUrlKey = "NUOYAN";
    public String friendUrlKey = "FRIEND";
    public String activityUrlKey = "ACTIVITY";
    public String taxAddressUrlKey = "FzTaxAddress";
    public String mallUrlKey = "URL_MALL";
    public String jskpUrlKey = "URL_JSKP";
    public String guoshuiServiceUrlKey = "GUOSHUI_SERVICE_PT";
    public String accountUrlKey = "ACCOUNT";
    public String weixinUrlKey = "WEIXIN";
    public String invoiceUrlKey = "INVOICE";
    public String daiInvoiceUrlKey = "DAIINVOICE";
    public String vipUrlKey = "URL_VIP";
    public String scoreUrlKey = "URL_SCORE";
    public String invoiceInspectionUrlKey="INVOICE_INSPECTION";
    public String fuwuXufeiUrlKey="FUWUXUFEI";//服务续费
    public String fenvoRixUrlKey = "DOOR_COLLECTION";//门口采集

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_lab_modify_url);
        init();
    }

    public final void init() {
        titleBar = getDefaultTitleBar();
        titleBar.setCenterTitle("环境地址修改");
        titleBar.setRightButton(R.string.save, new ModifyUrlClickListener(this));

        findViewById(R.id.layout_test).setOnClickListener(this);
        findViewById(R.id.layout_release).setOnClickListener(this);

        testChooseIcon = (ImageView) findViewById(R.id.iv_test_choose);
        releaseChooseIcon = (ImageView) findViewById(R.id.iv_release_choose);

        urlLayout = (LinearLayout) findViewById(R.id.layout_url);

        // refreshUrlItems later removes every view from urlLayout and adds each item again with
        // its hint.
        initUrlItems();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_test:
                selectTestEnv();
                break;

            case R.id.layout_release:
                selectReleaseEnv();
                break;

        }
    }

    /**
     * Shows only the test check mark, then reloads every hint from the test presets.
     */
    public final void selectTestEnv() {
        this.environment = 0;
        testChooseIcon.setVisibility(View.VISIBLE);
        releaseChooseIcon.setVisibility(View.GONE);
        refreshUrlItems();
    }

    /**
     * Mirror of selectTestEnv for the release presets.
     */
    public final void selectReleaseEnv() {
        this.environment = 1;
        testChooseIcon.setVisibility(View.GONE);
        releaseChooseIcon.setVisibility(View.VISIBLE);
        refreshUrlItems();
    }

    /**
     * The environment flag is stored first, then each item's current URL under the key held in its
     * tag. The finish runs 500 ms later through a post on urlLayout.
     */
    public final void saveAndRestart() {
        LabPreferences.getInstance().setUrlFlag(environment);
        for (LabUrlItem item : urlItems) {
            LabPreferences.getInstance().putString((String) item.getTag(), item.getUrl());
        }
        urlLayout.postDelayed(new FinishRunnable(this), 500);
    }

    /**
     * Every key starts with an empty URL; fillUrlsForEnv supplies the presets once an environment
     * is chosen.
     */
    public final void initUrlItems() {
        urlMap.put(commonServerUrlKey, "");
        urlMap.put(oaServerUrlKey, "");
        urlMap.put(userCenterUrlKey, "");
        urlMap.put(nuoyanUrlKey, "");
        urlMap.put(friendUrlKey, "");
        urlMap.put(imUrlKey, "");
        urlMap.put(mallUrlKey, "");
        urlMap.put(jskpUrlKey, "");
        urlMap.put(taxAddressUrlKey, "");
        urlMap.put(activityUrlKey, "");
        urlMap.put(guoshuiServiceUrlKey, "");
        urlMap.put(accountUrlKey, "");
        urlMap.put(weixinUrlKey, "");
        urlMap.put(invoiceUrlKey, "");
        urlMap.put(daiInvoiceUrlKey, "");
        urlMap.put(vipUrlKey, "");
        urlMap.put(scoreUrlKey, "");
        urlMap.put(invoiceInspectionUrlKey, "");
        urlMap.put(fuwuXufeiUrlKey, "");
        urlMap.put(fenvoRixUrlKey, "");

        for (String key : urlMap.keySet()) {
            urlItems.add(LabUrlItem.create(this, urlLayout, key));
        }
    }

    /**
     * Presets are filled first so every hint reflects the current environment. removeAllViews
     * detaches the items before they are added again, since a view that already has a parent
     * cannot be added a second time.
     */
    public final void refreshUrlItems() {
        fillUrlsForEnv();
        urlLayout.removeAllViews();
        for (LabUrlItem item : urlItems) {
            String key = (String) item.getTag();
            String url = urlMap.get(key);
            item.updateHint(key, url);
            urlLayout.addView(item);
        }
    }

    /**
     * Environment 0 and 1 each overwrite the same twenty keys, so switching replaces every value.
     * Any other value, such as the initial -1, leaves urlMap unchanged.
     */
    public final void fillUrlsForEnv() {
        if (environment == 0) { // 测试环境
            urlMap.put(commonServerUrlKey, "https://common.sandbox.example:9988/");
            urlMap.put(oaServerUrlKey, "https://oa.sandbox.example/");
            urlMap.put(userCenterUrlKey, "https://user.sandbox.example/");
            urlMap.put(mallUrlKey, "https://mall.sandbox.example");
            urlMap.put(jskpUrlKey, "https://billing.sandbox.example/");
            // The IM entry is a bare host without a scheme, unlike the others.
            // LabCrashActivity.sendCrashTo compares ServerUrls.imHost with this exact test host.
            urlMap.put(imUrlKey, "im.sandbox.example");
            urlMap.put(taxAddressUrlKey, "https://192.168.210.101:8001/");
            urlMap.put(nuoyanUrlKey, "https://support.sandbox.example/");
            urlMap.put(friendUrlKey, "https://friends.sandbox.example/");
            urlMap.put(activityUrlKey, "http://192.168.206.159:9000/");
            // A few keys, this one among them, have the same value in both environments.
            urlMap.put(guoshuiServiceUrlKey, "https://tax-service.prod.example:8443/Contents/app/allow/gsht/index.html");
            urlMap.put(accountUrlKey, "https://ledger.sandbox.example/");
            urlMap.put(weixinUrlKey, "https://wechat.sandbox.example/weixinfore/");
            urlMap.put(invoiceUrlKey, "http://192.168.210.148:8900/Contents/appKp/dzfphint.jsp");
            urlMap.put(daiInvoiceUrlKey, "https://deduction.sandbox.example/");
            urlMap.put(vipUrlKey, "https://vip.sandbox.example/");
            urlMap.put(scoreUrlKey, "https://points.sandbox.example/");
            urlMap.put(invoiceInspectionUrlKey, "https://cloud.prod.example/dzapp/invoiceApp/index.html");
            urlMap.put(fuwuXufeiUrlKey, "https://wechat.prod.example/WeiXinServer");
            urlMap.put(fenvoRixUrlKey, "http://collect.sandbox.example/");
        } else if (environment == 1) { // 正式环境
            urlMap.put(commonServerUrlKey, "https://www.prod.example/");
            urlMap.put(oaServerUrlKey, "https://oa.prod.example/");
            urlMap.put(userCenterUrlKey, "https://user.prod.example/");
            urlMap.put(mallUrlKey, "https://mall.prod.example");
            urlMap.put(jskpUrlKey, "https://billing.prod.example/");
            urlMap.put(imUrlKey, "im.prod.example");
            urlMap.put(taxAddressUrlKey, "https://tax-online.prod.example/");
            urlMap.put(nuoyanUrlKey, "https://support.prod.example/");
            urlMap.put(friendUrlKey, "https://friends.prod.example/");
            urlMap.put(activityUrlKey, "https://events.prod.example/");
            urlMap.put(guoshuiServiceUrlKey, "https://tax-service.prod.example:8443/Contents/app/allow/gsht/index.html");
            urlMap.put(accountUrlKey, "https://cloud.prod.example/");
            urlMap.put(weixinUrlKey, "https://wechat.prod.example/WeiXinServer/");
            urlMap.put(invoiceUrlKey, "https://invoice.prod.example/Contents/appKp/dzfphint.jsp");
            urlMap.put(daiInvoiceUrlKey, "https://deduction.prod.example/");
            urlMap.put(vipUrlKey, "https://vip.prod.example/");
            urlMap.put(scoreUrlKey, "https://points.prod.example/");
            urlMap.put(invoiceInspectionUrlKey, "https://cloud.prod.example/dzapp/invoiceApp/index.html");
            urlMap.put(fuwuXufeiUrlKey, "https://wechat.prod.example/WeiXinServer");
            urlMap.put(fenvoRixUrlKey, "https://collect.prod.example/");
        }
    }

}
