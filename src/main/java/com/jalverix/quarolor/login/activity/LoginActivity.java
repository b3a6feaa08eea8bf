/*
 * Drives the password login screen. It restores the last username and password, keeps a capped
 * list of saved accounts and a set of usernames that accepted the privacy terms, and starts either
 * password or third-party login. onCreate must run initView, then initData, then bindListeners,
 * because initData fills the fields before the text watchers are attached. All saved state goes
 * through one string set in LoginPrefs: buildPreferenceKeys writes it and loadSavedUsers parses it
 * back. Listener classes in another package reach the activity's fields and methods through the
 * static accessors at the end.
 */
package com.jalverix.quarolor.login.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.app.MyApplication;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.h5.ShowTitleWebviewActivity;
import com.jalverix.quarolor.view.changeview.ChangeClearEditText;
import com.jalverix.quarolor.view.changeview.ChangeRelativeLayout;
import com.jalverix.quarolor.view.changeview.ChangeSubmitButton;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.bean.UserInfo;

import app.home.ApiUrls;
import app.auth.user.LoginFlow;
import app.login.listener.AccountDeleteListener;
import app.login.listener.AccountSelectListener;
import app.login.listener.DismissClickListener;
import app.login.listener.LoginAccountWatcher;
import app.login.listener.LoginCallback;
import app.login.listener.LoginInputWatcher;
import app.login.listener.LoginKeyboardListener;
import app.login.listener.LoginResultHandler;
import app.login.listener.PopupDismissListener;
import app.ui.popup.UserPickerPopup;
import app.util2.AppUtils;
import app.util.EncodeUtils;
import app.util.ShareHelper;
import app.util.StatusBarUtil;
import app.home.popup.CustomDialog;
import app.chat.export.IntentNavigator;
import app.util.DialogHelper;
import app.prefs.LoginPrefs;
import logging.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the phone-binding screen. When that screen returns RESULT_OK,
     * onActivityResult retries login by clicking the login button again; any other result resets
     * the button text.
     */
    public static final int RESULT_BINDPHONE = 0x101;

    public static Logger logger = Logger.getLogger(LoginActivity.class);
    public RelativeLayout bootLayout;
    public UserPickerPopup accountPopup;

    public ChangeClearEditText userNameEdit;
    public ChangeClearEditText passwordEdit;
    public ChangeSubmitButton loginButton;
    public ChangeWordTextView tvCodeLogin;
    public ImageView ivSavedUsers;
    public CheckBox cbSavePwd, cbPrivacy;
    public ChangeWordTextView tvRegister;
    public ImageView ivWeChatAuth;
    public ImageView ivQQAuth;
    public ChangeWordTextView tvFindPsw;
    public ImageView ivCheckPwd;
    //密码可见还是隐藏
    public boolean isPwdHide = false;
    /**
     * One remembered account. toString serializes the username and password to JSON and passes the
     * text through EncodeUtils.encode; decodeSavedUser reverses that.
     */
    public static class SavedUser {
        public final String username;
        public final String password;

        public SavedUser(String username, String password) {
            this.username = username;
            this.password = password;
        }

        /**
         * Returns null instead of throwing when the decoded text is not JSON or lacks either key,
         * and loadSavedUsers skips such entries.
         */
        public static SavedUser decodeSavedUser(String in) {
            try {
                JSONObject object = new JSONObject(EncodeUtils.decode(in));
                String username = object.getString("username");
                String password = object.getString("password");
                return new SavedUser(username, password);
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        public String toString() {
            JSONObject object = new JSONObject();
            // A JSONException from put is swallowed here, so the method still returns an encoded
            // object.
            try {
                object.put("username", username);
                object.put("password", password);
            } catch (JSONException e) {
            }
            return EncodeUtils.encode(object.toString());
        }
    }


    public int currentPos = Integer.MIN_VALUE;
    /**
     * Guards third-party login only. onThirdPartyLogin sets it and listeners clear it through
     * setLoggingIn; password login uses the button text as its guard instead.
     */
    public boolean isLogining = false;

    /**
     * Last password written by fillAccount, or null if none was written. matchesAutoFilledPassword
     * compares the field with it to tell whether the user has edited an auto-filled value.
     */
    public String autoFillPassword = null;
    /**
     * Holds at most six accounts, most recently saved first. The order matches the index prefixes
     * written into the stored keys.
     */
    public List<SavedUser> savedUsers = new ArrayList<SavedUser>();
    /**
     * Usernames for which syncPrivacyCheck pre-ticks the privacy checkbox.
     */
    public Set<String> privacyAcceptedUsers = new HashSet<>();
    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }



    /**
     * 自动填充用户名和密码
     */
    public final void initData() {
        logger.debug("initData");
        String username = LoginPrefs.getUsername(this);
        String password = LoginPrefs.getPassword(this);

        // Saved users must be loaded before the findSavedUser lookup below. Loading may also
        // restore the save-password checkbox.
        loadSavedUsers();
        userNameEdit.setText(username);
        passwordEdit.setText(password);
        // An empty stored password turns on the show/hide toggle and shows its icon. A restored
        // password leaves the toggle off.
        if (TextUtils.isEmpty(password) ) {
            isPwdHide = true;
            ivCheckPwd.setVisibility(View.VISIBLE);
        }
        // When only the username survives, the password is taken from the saved account of the
        // same name. It is forced into the field and recorded as auto-filled.
        if (TextUtils.isEmpty(password) && !TextUtils.isEmpty(username)) {
            SavedUser savedUser = findSavedUser(username);
            if (savedUser != null) {
                fillAccount(savedUser.password, true);
            }
        }
        if (savedUsers.isEmpty()) {
            ivSavedUsers.setVisibility(View.INVISIBLE);
        }
        //初始化为无变化
        ivCheckPwd.setTag(false);

        syncPrivacyCheck(username);
    }

    /**
     * 初始化view
     */
    public final void initView() {
        bootLayout = (RelativeLayout) findViewById(R.id.boot);
        ChangeRelativeLayout layout1 = (ChangeRelativeLayout) findViewById(R.id.layout_1);
        layout1.getSize();
        ChangeRelativeLayout layout2 = (ChangeRelativeLayout) findViewById(R.id.layout_2);
        layout2.getSize();
        userNameEdit = (ChangeClearEditText) findViewById(R.id.userName_editText);
        passwordEdit = (ChangeClearEditText) findViewById(R.id.password_editText);
        tvRegister = (ChangeWordTextView) findViewById(R.id.tv_register);
        tvCodeLogin = (ChangeWordTextView) findViewById(R.id.tv_code_login);
        ivWeChatAuth = (ImageView) findViewById(R.id.wechat_auth);
        ivQQAuth = (ImageView) findViewById(R.id.qq_auth);
        tvFindPsw = (ChangeWordTextView) findViewById(R.id.tv_find_psw);
        ivCheckPwd = (ImageView) findViewById(R.id.check_pwd);
        loginButton = (ChangeSubmitButton) findViewById(R.id.login_button);
        addChangeView(layout1, layout2, userNameEdit, passwordEdit, tvCodeLogin, tvRegister, tvFindPsw, loginButton);
        // The global layout listener stays registered on the root layout for the life of the view
        // tree.
        bootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        ivSavedUsers = (ImageView) findViewById(R.id.iv_saved_users);
        cbSavePwd = (CheckBox) findViewById(R.id.cb_save_pwd);
        cbPrivacy = (CheckBox) findViewById(R.id.cb_privacy);
        // Only the privacy link gets its click listener here; the other controls are wired in
        // bindListeners.
        findViewById(R.id.tv_privacy).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_BINDPHONE) {
            if (resultCode == RESULT_OK) {
                loginButton.callOnClick();
            } else {
                finishLoginActivity(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button:
                // Stored login data is cleared before each attempt. The username loses every
                // space, but the password is only trimmed, so " a b " becomes "ab" while " p w "
                // becomes "p w".
                LoginPrefs.clearUcenterOutId(this);
                LoginPrefs.clearLogin(this, true);
                login(userNameEdit.getText().toString().replaceAll(" ", ""), passwordEdit.getText().toString().trim());
                break;
            case R.id.tv_code_login:
                Intent intent = new Intent(LoginActivity.this, CodeLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.check_pwd:
                if (isPwdHide) {
                    togglePwdShowIcon(false);
                }
                break;
            case R.id.tv_register:
                startActivity(RegisterAct.createIntent(this, true));
                break;
            case R.id.tv_find_psw:
                startActivity(RegisterAct.createIntent(this, false));
                break;
            case R.id.iv_saved_users:
                // showSavedUsers sets the tag to TRUE while the popup is open, so the arrow click
                // toggles the popup.
                if (Boolean.TRUE.equals(ivSavedUsers.getTag())) {
                    dismissPopup();
                } else {
                    showSavedUsers();
                }
                break;
            case R.id.cb_save_pwd:
                // Persists the checkbox state immediately, together with the current saved users
                // and the privacy list.
                LoginPrefs.setSavedUsers(LoginActivity.this, buildPreferenceKeys(cbSavePwd.isChecked()));
                break;
            case R.id.qq_auth:
                // Type 2 selects QQ and type 1 selects WeChat, matching the parameter of
                // onThirdPartyLogin.
                onThirdPartyLogin(2);
                break;
            case R.id.wechat_auth:
                onThirdPartyLogin(1);
                break;
            case R.id.tv_privacy:
                String url = ApiUrls.privacyPolicyUrl;
                ShowTitleWebviewActivity.startActivity(this, url, 3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.debug("onCreate");
        MyApplication.initAfterPrivacy(this);
        setContentView(R.layout.act_user_login);
        StatusBarUtil.setStatusBarDarkMode(this, true);
        initView();
        initData();
        bindListeners();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the popup once and caches it. Its width is that of layout_1, and its height is the
     * on-screen gap between the bottom of layout_1 and the top of ll_other_root at the first call.
     * For example, a bottom of 600 and a top of 1400 give 800 px. Later calls reuse that size.
     */
    public final UserPickerPopup createAccountPopup() {
        if (accountPopup == null) {
            View layout = findViewById(R.id.layout_1);
            View ll = findViewById(R.id.ll_other_root);
            Rect keyboardRect = new Rect();
            Rect rect = new Rect();
            layout.getGlobalVisibleRect(keyboardRect);
            ll.getGlobalVisibleRect(rect);
            int keyboardTop = keyboardRect.bottom;
            int rootViewTop = rect.top;
            int height = rootViewTop - keyboardTop;
            accountPopup = new UserPickerPopup(this, layout.getWidth(), height);

            accountPopup.setImageCallback(new AccountDeleteListener(this));
            accountPopup.setTextCallback(new AccountSelectListener(this));
            accountPopup.setOnDismissListener(new PopupDismissListener(this));
        }
        return accountPopup;
    }

    /**
     * Does nothing when the popup has never been created.
     */
    public final void dismissPopup() {
        PopupWindow popupWindow = accountPopup;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Initialised before onCreate runs and registered on the root layout in initView.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LoginKeyboardListener(this);

    public final void bindListeners() {
        //watch inputs
        loginButton.watchTexts(userNameEdit, passwordEdit);
        loginButton.setOnClickListener(this);
        tvCodeLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvFindPsw.setOnClickListener(this);
        ivWeChatAuth.setOnClickListener(this);
        ivQQAuth.setOnClickListener(this);
        ivCheckPwd.setOnClickListener(this);
        // Separate watchers for the two fields. They are attached only after initData, so its
        // setText calls do not trigger them.
        passwordEdit.addTextChangedListener(new LoginInputWatcher(this));
        userNameEdit.addTextChangedListener(new LoginAccountWatcher(this));
        ivSavedUsers.setOnClickListener(this);
        cbSavePwd.setOnClickListener(this);
    }

    /**
     * True only when an auto-fill was recorded and the field still holds exactly that text.
     */
    public final boolean matchesAutoFilledPassword() {
        return autoFillPassword != null && autoFillPassword.equals(passwordEdit.getEditableText().toString());
    }

    public final void loadSavedUsers() {

        // Sorting puts the digit-prefixed user entries before "privacy_" and "save_check_"
        // entries. For example, {"save_check_true", "1saved_user_B", "privacy_u", "0saved_user_A"}
        // sorts to 0saved_user_A, 1saved_user_B, privacy_u, save_check_true. The two users load at
        // indexes 0 and 1, u joins the privacy set, and the save_check_ entry is reached at index
        // 2 and restores the checkbox to true.
        TreeSet<String> sorted = new TreeSet<>(LoginPrefs.getSavedUsers(this));
        int userIndex = 0;
        for (String e : sorted) {
            if (e == null) {
                continue;
            }
            if (e.startsWith("privacy_")) {
                privacyAcceptedUsers.add(e.substring("privacy_".length()));
            } else {
                // every non-privacy entry advances the saved-user index
                String userPrefix = userIndex + "saved_user_";
                userIndex++;
                if (e.startsWith(userPrefix)) {
                    SavedUser savedUser = SavedUser.decodeSavedUser(e.substring(userPrefix.length()));
                    // Entries that fail to decode are skipped, and the list stops growing at six.
                    if (savedUser != null && savedUsers.size() < 6) {
                        savedUsers.add(savedUser);
                    }
                } else if (e.startsWith("save_check_")) {
                    cbSavePwd.setChecked(Boolean.parseBoolean(e.substring("save_check_".length())));
                }
            }
        }
        // When no privacy_ entry exists, every saved username counts as accepted.
        if (privacyAcceptedUsers.isEmpty()) {
            for (SavedUser value : savedUsers) {
                privacyAcceptedUsers.add(value.username);
            }
        }

        logger.info("loadSavedUsers:" + savedUsers.size());
    }

    /**
     * Shows a one-button dialog that touches outside it cannot dismiss. The button is handled by
     * DismissClickListener.
     */
    public final void showWechatInstallDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.wechat_install);
        builder.setPositiveButton(R.string.tip_true, new DismissClickListener(this));
        Dialog dialog = builder.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 显示隐私协议提示
     */
    public final void showPrivacyTips() {
        DialogHelper.showMessage(this, getString(R.string.login_privacy_tips));
    }

    /**
     * Switches the arrow icon and sets the tag to true, so the next arrow click dismisses the
     * popup. The keyboard is hidden before the popup opens under layout_1.
     */
    public final void showSavedUsers() {
        ivSavedUsers.setImageResource(R.mipmap.icon_solid_arrow_up_grey);
        ivSavedUsers.setTag(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        AppUtils.hideKeyboard(this);

        createAccountPopup().showAtAnchor(findViewById(R.id.layout_1), getSavedUsernames());

    }

    /**
     * Returns the usernames in savedUsers order.
     */
    public final List<String> getSavedUsernames() {
        List<String> usernames = new ArrayList<>(savedUsers.size());
        for (int i = 0; i < savedUsers.size(); i++) {
            SavedUser s = savedUsers.get(i);
            usernames.add(s.username);
        }
        return usernames;
    }

    /**
     * On success, hides the keyboard and opens the next screen through IntentNavigator. On
     * failure, restores the "登录" text, which also releases the in-progress guard in login.
     */
    public final void finishLoginActivity(boolean success) {
        logger.debug("finishLoginActivity --> %s", success);
        if (success) {
            AppUtils.hideKeyboard(this);
            IntentNavigator.openWithAuthCheck((Context) this);
        } else {
            loginButton.setText("登录");
        }
    }

    public final Set<String> getPreferenceKeys() {
        return buildPreferenceKeys(cbSavePwd.isChecked());
    }

    /**
     * 根据输入显示中文不能登录的原因
     */
    public final void login(final String account, final String password) {
        // Checks run in order and the first failure returns: empty account, empty password,
        // password under six characters, a login already running, privacy not accepted. For
        // example, "12345" stops at the length check with a toast.
        logger.debug("login --> %s", account);
        String name = account;
        // 检测账号
        if (TextUtils.isEmpty(name)) {
            AppUtils.showToast(this, "用户名不能为空");
            return;
        }

        // 检测密码
        if (TextUtils.isEmpty(password)) {
            AppUtils.showToast(this, "密码不能为空");
            return;
        }

        // 检测密码长度
        if (password.length() < 6) {
            AppUtils.showToast(this, "请输入6-50位的密码");
            return;
        }

        // The button text doubles as the in-progress flag. It is set just below and reset by
        // finishLoginActivity(false).
        if (loginButton.getText().toString().equals("登录中...")) {
            return;
        }
        if (!cbPrivacy.isChecked()) {
            showPrivacyTips();
            return;
        }
        loginButton.setText("登录中...");
        // The company id comes from the stored current user. The handler receives the name and
        // password so it can act on them once the result arrives.
        UserInfo.UserBean currentUser = LoginPrefs.getCurrentUser(this);
        // 请求登录
        String companyId = currentUser.getDefCompanyId();
        AppUtils.hideKeyboard(this);

        LoginFlow.loginAuto(this, name, password, companyId, new LoginResultHandler(this, name, password));

    }

    /**
     * Returns the first saved account whose username matches exactly, or null when none does.
     */
    public final SavedUser findSavedUser(String username) {
        for (SavedUser su : savedUsers) {
            if (TextUtils.equals(username, su.username)) {
                return su;
            }
        }
        return null;
    }

    /**
     * Moves the username to the front of the list. The other accounts are copied in order,
     * skipping the same name and stopping at five, then the new entry is inserted at index 0. For
     * example, [A..F] with C becomes [C,A,B,D,E,F]; with G it becomes [G,A,B,C,D,E] and F is
     * dropped.
     */
    public final void saveUserInfo(String username, String password) {
        List<SavedUser> sortedUsers = new ArrayList<SavedUser>(6);
        for (SavedUser savedUser : savedUsers) {
            if (savedUser.username.equals(username)) {
                continue;
            }
            sortedUsers.add(savedUser);
            if (sortedUsers.size() == 5) {
                // 保存6人
                break;
            }
        }
        if (sortedUsers.size() < 6) {
            sortedUsers.add(0, new SavedUser(username, password));
        }
        privacyAcceptedUsers.add(username);
        savedUsers = sortedUsers;
        logger.info("updateSaveInfo:" + savedUsers.size());
        // The stored save_check_ flag follows whether a password was given here, not the checkbox
        // state.
        LoginPrefs.setSavedUsers(this, buildPreferenceKeys(!TextUtils.isEmpty(password)));
    }

    /**
     * An empty account always unticks the box. Otherwise the box is ticked only for a username
     * that accepted the terms earlier.
     */
    public final void syncPrivacyCheck(String account) {
        if (TextUtils.isEmpty(account)) {
            cbPrivacy.setChecked(false);
        } else {
            cbPrivacy.setChecked(privacyAcceptedUsers.contains(account));
        }
    }

    public final void togglePwdShowIcon(boolean inputChanged) {
        // Tag TRUE means the password is shown as plain text. Passing inputChanged as true always
        // masks it; otherwise the call flips between masked and shown.
        if (inputChanged || Boolean.TRUE.equals(ivCheckPwd.getTag())) {
            ivCheckPwd.setImageResource(R.mipmap.icon_pwd_hide);
            ivCheckPwd.setTag(false);
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        } else {
            ivCheckPwd.setImageResource(R.mipmap.icon_pwd_show);
            ivCheckPwd.setTag(true);
            passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // Changing the input type can move the caret, so it is put back after the last character.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    /**
     * 自动填充账号密码
     */
    public final void fillAccount(String password, boolean isForce) {
        // Overwrites the field only when forced or when the user has not changed the last
        // auto-filled text, so a typed password is kept.
        if (isForce || matchesAutoFilledPassword()) {
            autoFillPassword = password;
            passwordEdit.setText(password);
            // An empty fill turns the visibility toggle on, and a non-empty one hides its icon.
            // togglePwdShowIcon(true) then masks the field either way.
            isPwdHide = TextUtils.isEmpty(password);
            ivCheckPwd.setVisibility(isPwdHide ? View.VISIBLE : View.INVISIBLE);
            togglePwdShowIcon(true);
        }
    }

    /**
     * Produces the set that loadSavedUsers reads. It adds "<i>saved_user_<encoded>" for each saved
     * user, where i is its list index, one "save_check_<bool>" entry, and one "privacy_<name>"
     * entry per accepted user. The index carries the order, since a HashSet keeps none.
     */
    public final Set<String> buildPreferenceKeys(boolean isChecked) {
        Set<String> savedUserStrings = new HashSet<String>();
        int index = 0;
        for (LoginActivity.SavedUser e : savedUsers) {
            savedUserStrings.add(index + "saved_user_" + e.toString());
            index++;
        }
        savedUserStrings.add("save_check_" + isChecked);
        for (String key : privacyAcceptedUsers) {
            savedUserStrings.add("privacy_" + key);
        }
        return savedUserStrings;
    }

    /**
     * 第三方登录
     *
     * @param type 1、微信 2、qq
     */
    public final void onThirdPartyLogin(int type) {
        // The privacy check comes first. After that, isLogining blocks a second request until a
        // listener clears it.
        if (!cbPrivacy.isChecked()) {
            showPrivacyTips();
            return;
        }
        if (isLogining) {
            return;
        }
        isLogining = true;

        ShareHelper.getInstance().loginWithPlatform(this, type, true, new LoginCallback(this, type));
    }

    /**
     * The static methods below let listener classes read and drive this activity.
     */
    public static UserPickerPopup getAccountPopup(LoginActivity owner) {
        return owner.accountPopup;
    }

    public static ChangeSubmitButton getLoginButton(LoginActivity owner) {
        return owner.loginButton;
    }

    public static ChangeClearEditText getPasswordEdit(LoginActivity owner) {
        return owner.passwordEdit;
    }

    public static List<SavedUser> getSavedUsers(LoginActivity owner) {
        return owner.savedUsers;
    }

    public static ChangeClearEditText getUserNameEdit(LoginActivity owner) {
        return owner.userNameEdit;
    }

    // Entry points used by the login listeners

    public static void setLoggingIn(LoginActivity activity, boolean logging) {
        activity.isLogining = logging;
    }

    /**
     * True once any fill has been recorded, even an empty string.
     */
    public static boolean isPasswordAutoFilled(LoginActivity activity) {
        return activity.autoFillPassword != null;
    }

    public static void setAutoFilledPassword(LoginActivity activity, String password) {
        activity.autoFillPassword = password;
    }

    public static void dismissAccountPopup(LoginActivity activity) {
        activity.dismissPopup();
    }

    /**
     * Returns the whole key set built from the checkbox state, including saved-user and
     * save_check_ entries, not only privacy_ entries.
     */
    public static Set<String> getAcceptedPrivacyKeys(LoginActivity activity) {
        return activity.getPreferenceKeys();
    }

    public static ImageView getSavedUsersIcon(LoginActivity activity) {
        return activity.ivSavedUsers;
    }

    public static ImageView getCheckPwdIcon(LoginActivity activity) {
        return activity.ivCheckPwd;
    }

    public static boolean isPwdHidden(LoginActivity activity) {
        return activity.isPwdHide;
    }

    public static void setPwdHidden(LoginActivity activity, boolean hidden) {
        activity.isPwdHide = hidden;
    }

    public static CheckBox getSavePwdCheck(LoginActivity activity) {
        return activity.cbSavePwd;
    }

    public static void setLoginResult(LoginActivity activity, boolean success) {
        activity.finishLoginActivity(success);
    }

    public static void saveUserInfo(LoginActivity activity, String username, String password) {
        activity.saveUserInfo(username, password);
    }

    public static void fillAccount(LoginActivity owner, String password, boolean isForce) {
        owner.fillAccount(password, isForce);
    }

    public static SavedUser findSavedUser(LoginActivity owner, String username) {
        return owner.findSavedUser(username);
    }

    public static List<String> getSavedUsernames(LoginActivity owner) {
        return owner.getSavedUsernames();
    }

    public static void showWechatInstallDialog(LoginActivity owner) {
        owner.showWechatInstallDialog();
    }

    public static void syncPrivacyCheck(LoginActivity owner, String account) {
        owner.syncPrivacyCheck(account);
    }

    public static Logger getLogger() {
        return logger;
    }
}
