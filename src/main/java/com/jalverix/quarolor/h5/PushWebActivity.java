/*
 * Shows a web page opened from a pushed IM message. startActivity writes the title, URL, session
 * key and message content as Intent extras, and onCreate reads them back. On creation it marks the
 * session's unread messages as read and loads the URL. It then either sets a plain navigation
 * title or, when the message's company-list flag is 1, builds a company switcher whose selection
 * runs a login check and reloads the page. The titleOverride flag, set by setSelectTitle, makes
 * setTitleName ignore later title updates so they cannot replace that switcher. Page scripts can
 * read the message's extension info through a JavaScript bridge method.
 */
package com.jalverix.quarolor.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.h5.base.BaseEventWebViewActivity;
import com.jalverix.quarolor.im.imservice.callback.IMListener;
import com.jalverix.quarolor.im.imservice.entity.TextContent;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;
import com.jalverix.quarolor.view.MyDrawerView;
import com.quarolor.data.bean.UserInfo;

import app.auth.user.LoginFlow;
import app.util.text.StringUtils;
import app.prefs.LoginPrefs;

public class PushWebActivity extends BaseEventWebViewActivity {
    /**
     * Extra keys shared by startActivity and onCreate. If a string changes on only one side,
     * onCreate reads null for that value.
     */
    public static String PushWebTitle = "PushWebTitle";
    public static String PushWebUrl = "PushWebUrl";
    public static String PushWebSessionKey = "PushWebSessionKey";
    public static String PushTextContent = "PushTextContent";

    public String title;
    public String url;
    public String sessionKey;
    public TextContent textContent;
    /**
     * Set only by setSelectTitle. Once it is true, setTitleName ignores every title that the base
     * class or the page tries to apply.
     */
    public boolean titleOverride = false;

    public static void startActivity(Context context, String title, String url, String sessionKey, TextContent textContent) {
        Intent intent = new Intent(context, PushWebActivity.class);
        intent.putExtra(PushWebTitle, title);
        intent.putExtra(PushWebUrl, url);
        intent.putExtra(PushWebSessionKey, sessionKey);
        intent.putExtra(PushTextContent, textContent);
        context.startActivity(intent);
    }

    /**
     * Exposed to page scripts. When the message has no extension info it returns an empty string
     * rather than null, so the script always receives a string.
     */
    @JavascriptInterface
    public String getMsgExtensionInfo() {
        return TextUtils.isEmpty(textContent.getMsgInfo()) ? "" : textContent.getMsgInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(PushWebTitle);
        url = getIntent().getStringExtra(PushWebUrl);
        sessionKey = getIntent().getStringExtra(PushWebSessionKey);
        textContent = getIntent().getParcelableExtra(PushTextContent);

        // The session is marked read only when the unread manager holds an entry for this key.
        if (IMUnreadMsgManager.instance().findUnread(sessionKey) != null) {
            IMUnreadMsgManager.instance().readUnreadSession(sessionKey);
        }

        // The page load starts before the title is chosen, because the title choice depends only
        // on the message flag.
        loadUrl(url);
        // A flag value of 1 selects the company switcher. Any other value shows the given title,
        // or the flavor app name when the title is empty.
        if (textContent.getShowCompanyList() == 1) {
            setSelectTitle();
        } else {
            setShowNavTitle(StringUtils.isEmpty(title) ? getString(R.string.app_flavor_name) : title);
        }
    }

    public void setSelectTitle() {
        titleOverride = true;
        titleRoot.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.switch_title)).setText(title);
        final TextView tvCompanyName = findViewById(R.id.company_name);
        // The company the page opens under. It is the message's company ID when that is present,
        // otherwise the current user's default company.
        final String empCustId;
        if (TextUtils.isEmpty(textContent.getCompanyId())) {
            empCustId = LoginPrefs.getCurrentUser(this).getDefCompanyId();
        } else {
            empCustId = textContent.getCompanyId();
        }
        final MyDrawerView myDrawerView = findViewById(R.id.my_drawer_view);
        myDrawerView.setEmployeeCompany(empCustId);
        myDrawerView.setDiffGroup(textContent.getDiffGroup());
        myDrawerView.setOnSelectListener(new MyDrawerView.OnSelectListener() {
            @Override
            public void onSelect(UserInfo.UserBean.CompanyBean item) {
                myDrawerView.setEmployeeCompany(item.getCompanyId());
                tvCompanyName.setText(item.getCompanyName());

                // Selecting a company runs the login check for that company. On success the
                // returned string is loaded as the new URL; on failure the message's app URL is
                // loaded instead.
                LoginFlow.verifyAndLogin(PushWebActivity.this, textContent.getIsSsourl(), textContent.getappurl(), item.getCompanyId(), new IMListener<String>() {
                    @Override
                    public void onSuccess(String resultObj) {
                        loadUrl(resultObj);
                    }

                    @Override
                    public void onFaild() {
                        loadUrl(textContent.getappurl());
                    }
                });
            }
        });

        // Hides the default title text and shows the switch layout, so the company name takes the
        // title's place.
        getDefaultTitleBar().getTitleView().setVisibility(View.GONE);
        findViewById(R.id.layout_switch).setVisibility(View.VISIBLE);
        // A company name is set here only when the drawer finds a match for the starting ID;
        // otherwise the name view keeps its layout text.
        UserInfo.UserBean.CompanyBean company = myDrawerView.findCompanyById(empCustId);
        if (company != null) {
            tvCompanyName.setText(company.getCompanyName());
        }
        final ImageView isShowImg = findViewById(R.id.type_img);
        findViewById(R.id.layout_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drawer and swaps the arrow image to match its new state.
                if (myDrawerView.shown) {
                    myDrawerView.hide();
                    isShowImg.setImageResource(R.mipmap.oa_office_bown);
                } else {
                    myDrawerView.show();
                    isShowImg.setImageResource(R.mipmap.oa_office_up);
                }
            }
        });
    }

    /**
     * While the switcher is shown, title changes are dropped here instead of reaching the base
     * title bar.
     */
    @Override
    public void setTitleName(String titleName) {
        if (titleOverride) {
            return;
        }
        super.setTitleName(titleName);
    }
}
