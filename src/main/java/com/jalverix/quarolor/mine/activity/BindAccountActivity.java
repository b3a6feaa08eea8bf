/*
 * Shows whether the user's account is linked to WeChat and QQ, and links or unlinks either one.
 * onCreate requests the current link ids. bindIds holds them by slot, and updateBindText turns one
 * of them into a label. Tapping a row starts third-party login when its slot is empty; otherwise
 * it shows a confirmation dialog whose listener holds the platform type. requestAuth and
 * unbindAccount send the link and unlink requests, and each result is handled by its own callback
 * on the main thread.
 */
package com.jalverix.quarolor.mine.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.quarolor.data.bean.UserInfo;

import app.mine.listener.BindAccountCallback;
import app.mine.listener.BindAccountDismissListener;
import app.mine.listener.BindAccountPlatformDialogListener;
import app.mine.listener.BindAccountPlatformsCallback;
import app.mine.listener.BindAccountSuccessCallback;
import app.mine.listener.BindAccountUnbindCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util.ShareHelper;
import app.home.popup.CustomDialog;
import app.prefs.LoginPrefs;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class BindAccountActivity extends BaseActivity {


    @Bind(R.id.wechat_tv)
    public TextView wechatTv;
    @Bind(R.id.qq_tv)
    public TextView qqTv;


    public EmployeeInfoBean employeeInfo;
    /**
     * onViewClicked reads slot 0 as WeChat and slot 1 as QQ. An empty string or the text "null"
     * means the platform is not linked.
     */
    public String[] bindIds = new String[]{"", "", ""};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);

        ButterKnife.bind(this);

        // Must be built before loadBindStatus, which reads employeeInfo.userId for its request.
        employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(this));

        setTitle("绑定账号");

        loadBindStatus();

    }



    @OnClick({R.id.qq_rl, R.id.wechat_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.qq_rl:
                // Example: a bindIds[1] of "" or "null" starts QQ login with type 2. Any other
                // value, such as a stored id, asks to unlink instead.
                if (TextUtils.isEmpty(bindIds[1]) || "null".equals(bindIds[1]))
                    authorize(2);//qq
                else
                    confirmUnbind(2);

                break;


            case R.id.wechat_rl:

                if (TextUtils.isEmpty(bindIds[0]) || "null".equals(bindIds[0]))
                    authorize(1);//微信
                else
                    //微信
                    confirmUnbind(1);
                break;

        }
    }

    /**
     * The dialog cannot be dismissed by the back key or an outside touch. Only the positive button
     * acts, and its listener carries the type.
     */
    public final void confirmUnbind(int type) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.auth_sure);
        builder.setPositiveButton(R.string.tip_true, new BindAccountPlatformDialogListener(this, type));
        builder.setNegativeButton(R.string.tips_cancel,
                null);
        builder.setCancelable(false);
        Dialog dialog = builder.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    public final void unbindAccount(int type, String bindId) {

        // The request carries the user id, the platform type (1 for WeChat, 2 for QQ) and the
        // linked id to remove. The result goes to BindAccountUnbindCallback with the same type.
        Map<String, Object> params = new HashMap<>();
        params.put("userid", employeeInfo.userId);
        params.put("type", type);
        params.put("outid", bindId);
        HttpClientFactory.getInstance().createUserCenterService(true, new int[0]).unBindOutId(params)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver( this,loddingProgress, new BindAccountUnbindCallback( this, type)));
    }

    /**
     * Has a single button whose listener gets the activity, and the dialog ignores outside
     * touches.
     */
    public final void showWechatNotInstalled() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(R.string.wechat_install);
        builder.setPositiveButton(R.string.tip_true, new BindAccountDismissListener(this));
        Dialog dialog = builder.createSimple();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public final void loadBindStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", employeeInfo.userId);
        HttpClientFactory.getInstance().createUserCenterService(true, new int[0]).getOutPlatforms(params)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver( this, loddingProgress, new BindAccountPlatformsCallback( this)));
    }

    public final void updateBindText(String bindId, int index) {
        // The index picks the label: 0 is WeChat and 1 is QQ; any other index throws
        // ArrayIndexOutOfBoundsException. A non-empty id other than "null" shows the linked text,
        // and anything else shows the unlinked text.
        TextView[] tvs = new TextView[]{wechatTv, qqTv};

        if (!TextUtils.isEmpty(bindId) && !"null".equals(bindId)) {
            tvs[index].setText("已绑定");
        } else {
            tvs[index].setText("未绑定");
        }

    }

    public final void authorize(int type) {
        // Login runs through ShareHelper with the platform type. BindAccountCallback gets the
        // activity and the type to handle the outcome.
        ShareHelper.getInstance().loginWithPlatform(this, type, false, new BindAccountCallback( this, type));
    }

    /**
     * Adds the mobile number, user id and type to the caller's map in place. The same completed
     * map then also goes to BindAccountSuccessCallback. No progress view is passed.
     */
    public final void requestAuth(final int type, final HashMap<String, Object> params) {
        UserInfo.UserBean userBean = LoginPrefs.getCurrentUser(this);
        params.put("mobile", userBean.getCMobile());
        params.put("userid", userBean.getCUserId());
        params.put("type", type);
        HttpClientFactory.getInstance().createUserCenterService(true, new int[0]).bindOutIdNew(params)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver( this, null, new BindAccountSuccessCallback( this, params, type)));
    }

    public static String[] getBindIds(BindAccountActivity owner) {
        return owner.bindIds;
    }

    public static void loadBindStatus(BindAccountActivity owner) {
        owner.loadBindStatus();
    }

    public static void requestAuth(BindAccountActivity owner, int type, HashMap<String, Object> params) {
        owner.requestAuth(type, params);
    }

    public static void showWechatNotInstalled(BindAccountActivity owner) {
        owner.showWechatNotInstalled();
    }

    public static void updateBindText(BindAccountActivity owner, String bindId, int index) {
        owner.updateBindText(bindId, index);
    }

    /** The confirm button of the unbind dialog: unbinds the platform of that slot. */
    public static void bindAccount(BindAccountActivity owner, int type, String bindId) {
        owner.unbindAccount(type, bindId);
    }
}
