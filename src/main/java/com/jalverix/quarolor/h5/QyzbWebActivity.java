/*
 * Shows the page given in the "address" extra under a fixed title, and answers page scripts with
 * network type, location and user details. getPosition and getUserInfo fill a HashMap and turn it
 * into JSON-style text with mapToString, which writes every key and value as a quoted string.
 * hiddenNavigation posts its view change to the shared main handler rather than touching the title
 * bar from the bridge thread.
 */
package com.jalverix.quarolor.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;

import app.util.NetworkUtils;
import logging.Logger;
import app.prefs.LoginPrefs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class QyzbWebActivity extends BaseEventWebViewActivity {
    public static Logger logger = Logger.getLogger(QyzbWebActivity.class);
    public String url;

    public static Intent createIntent(Context context, String url) {
        Intent intent = new Intent(context, QyzbWebActivity.class);
        intent.putExtra("address", url);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("address");
        initView();
    }

    private void initView() {
        this.setShowNavTitle(getResources().getString(R.string.title_ep_oneself_login));
        loadUrl(url);
    }

    /*
     * 自定义规则把map转成json字符串的方法，键和值都以字符串输出
     */
    private String mapToString(HashMap obj) {
        // An empty map returns "{}" without entering the loop.
        if (obj.isEmpty()) {
            return "{}";
        }
        StringBuilder json = new StringBuilder();
        json.append('{');
        for (Iterator iter = obj.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            if (key != this)
                json.append("\"" + key + "\"");
            else
                json.append("(this Map)");
            json.append(':');
            Object value = entry.getValue();
            if (value != this)
                json.append("\"" + value + "\"");
            else
                json.append("(this Map)");
            // The separator ", " is added only between entries, so the last entry is followed
            // directly by the closing brace.
            if (iter.hasNext())
                json.append(", ");
        }
        json.append('}');
        return json.toString();
    }

    @Override
    @JavascriptInterface
    public void hiddenNavigation(final int isVisible) {
        BaseActivity.mHandler.post(new Runnable() {

            @Override
            public void run() {
                // A value of 0 shows the title bar; any other value hides it.
                titleRoot.setVisibility(isVisible == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * H5调用 网络连接类型
     *
     * @return wifi:表示连接类型为WIFI 4g:表示连接类型为4G 3g:表示连接类型为3G 2g:表示连接类型为2G ''
     * 表示连接类型为空
     */
    @JavascriptInterface
    public String getNetwork() {
        logger.debug("getNetwork---->", new Object[]{});
        // Maps the utility's numeric codes to the labels in the doc comment: 1 is wifi, 2 to 4 are
        // 2g to 4g, and any other code gives an empty string.
        switch (NetworkUtils.getNetworkType(this)) {
            case 1:
                return "wifi";

            case 4:
                return "4g";

            case 3:
                return "3g";

            case 2:
                return "2g";

            default:
                return "";
        }
    }

    // js调用 获取定位信息：longitude 经度，latitude 纬度
    @JavascriptInterface
    public String getPosition() {
        HashMap map = new HashMap();
        // Index 2 is stored under longitude and index 1 under latitude.
        map.put("longitude", LoginPrefs.getLocation(this, 2));
        map.put("latitude", LoginPrefs.getLocation(this, 1));
        logger.debug("getPosition---->", new Object[]{});
        return mapToString(map);
    }

    @JavascriptInterface
    public String getUserInfo() {
        HashMap map = new HashMap();
        map.put("uid", LoginPrefs.getCurrentUser(this).getCUserId());
        map.put("source", "APP");
        map.put("taxid", LoginPrefs.getCurrentUser(this).getCtaxnum());
        map.put("tele", LoginPrefs.getCurrentUser(this).getCMobile());
        // An empty real name becomes an empty string. The other fields go in as returned.
        map.put("name", TextUtils.isEmpty(LoginPrefs.getCurrentUser(this).getcRealName()) ? "" : LoginPrefs.getCurrentUser(this).getcRealName());
        logger.debug("getUserInfo---->", new Object[]{});
        return mapToString(map);
    }
}
