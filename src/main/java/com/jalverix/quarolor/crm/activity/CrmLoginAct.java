/*
 * Login screen for the CRM: it takes an account and password and hands them to CrmLoginPresenter,
 * but only after the user has ticked the agreement. The presenter also watches the keyboard on the
 * scroll view and calls back through LoginSelectView to scroll the layout or fill in a chosen
 * account. The text watchers, touch and tick listeners live in other classes and work on this
 * activity through the static accessors at the end, which is how the agreed flag gets changed.
 */
package com.jalverix.quarolor.crm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TSelectCrmService;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.view.ElasticScrollView;
import com.jalverix.quarolor.view.LoginEditText;

import app.crm.callback.CrmLoginCheckListener;
import app.crm.callback.CrmLoginFieldWatcher;
import app.crm.callback.CrmLoginFieldWatcherAlt;
import app.crm.callback.CrmLoginTouchListener;
import app.crm.callback.CrmUserAgreementListener;
import app.crm.customer.CrmLoginPresenter;
import crm.nearby.view.LoginSelectView;
import app.crm.util.CommonUtils;
import app.util2.AppUtils;
import app.util.StatusBarUtil;

public class CrmLoginAct extends BaseActivity implements LoginSelectView, View.OnClickListener {


    private CrmLoginPresenter loginPresenter;
    private LoginEditText passwordEdit;
    private EditText accountEdit;
    private LinearLayout rootLayout;
    /**
     * Starts false each time the activity is created; in the shown code only setAgreed changes it.
     */
    private boolean agreed = false;
    private TextView agreementText;
    private ImageView privacyIcon;
    private Button loginButton;
    private ElasticScrollView scrollView;  //根布局
    private View privacyLayout; //隐私协议布局

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crmlogin);
        StatusBarUtil.setStatusBarLightMode(this);
        // initView must run first, since the presenter needs the scroll view and the listeners
        // need every field.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        loginPresenter = new CrmLoginPresenter(this);
        loginPresenter.bindKeyboardListener(scrollView); //键盘管理
    }

    private void initListener() {
        //初始化按钮状态
        if (AppUtils.isEmpty(passwordEdit.getText().toString()) || AppUtils.isEmpty(accountEdit.getText().toString())) {
            // The button is only dimmed, not disabled, so a tap still reaches onClick.
            loginButton.setAlpha(0.5f);
        }
        passwordEdit.addTextChangedListener(new CrmLoginFieldWatcher(this));
        accountEdit.addTextChangedListener(new CrmLoginFieldWatcherAlt(this));
        scrollView.setOnTouchListener(new CrmLoginTouchListener(this));
        agreementText.setOnClickListener(new CrmUserAgreementListener(this));
        privacyLayout.setOnClickListener(new CrmLoginCheckListener(this));
    }

    private void initView() {
        setTitle(R.string.crm_login_title);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        scrollView = (ElasticScrollView) findViewById(R.id.root_scrollView);
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        accountEdit = (EditText) findViewById(R.id.userName_editText);
        passwordEdit = (LoginEditText) findViewById(R.id.password_editText);
        // Two icons, one for the hidden and one for the visible password state.
        passwordEdit.setIconResources(R.drawable.crm_login_password_image_gone, R.drawable.crm_login_password_image_visible);
        agreementText = (TextView) findViewById(R.id.tv_user_agreement);
        privacyIcon = (ImageView) findViewById(R.id.iv_privacy);
        privacyLayout = findViewById(R.id.ll_privacy);
    }

    @Override
    public void setLayoutY(int y) {
        // Called by the presenter to scroll the form, e.g. to keep fields above the keyboard.
        scrollView.scrollTo(0, y);
    }

    /**
     * 填入选中的账号和密码
     */
    @Override
    public void setCrmLoginSelectBean(TSelectCrmService crmLoginSelectBean) {
        accountEdit.setText(crmLoginSelectBean.getUsername());
        // Puts the cursor after the filled-in account text.
        accountEdit.setSelection(crmLoginSelectBean.getUsername().length());
        passwordEdit.setText(crmLoginSelectBean.getPaw());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                // Without agreement a toast is shown and no login is attempted.
                if (!agreed) {
                    CommonUtils.showTextToast(this, "请先阅读并同意下方协议！");
                    return;
                }
                String userName = accountEdit.getText().toString().trim();
                // Both values are trimmed, so leading or trailing spaces in the password are
                // dropped before login.
                String userPassword = passwordEdit.getText().toString().trim();
                loginPresenter.login(userName, userPassword); //登录
                break;
        }
    }

    // accessors for the listeners and callbacks of this screen
    public static Button getLoginButton(CrmLoginAct activity) {
        return activity.loginButton;
    }

    public static LoginEditText getPasswordEdit(CrmLoginAct activity) {
        return activity.passwordEdit;
    }

    public static ImageView getPrivacyIcon(CrmLoginAct activity) {
        return activity.privacyIcon;
    }

    public static boolean isAgreed(CrmLoginAct activity) {
        return activity.agreed;
    }

    /**
     * Returns the value it stored, so callers can assign and use it in one expression.
     */
    public static boolean setAgreed(CrmLoginAct activity, boolean value) {
        activity.agreed = value;
        return value;
    }
}
