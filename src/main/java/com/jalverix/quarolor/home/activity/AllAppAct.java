/*
 * Screen where a logged-in user edits which apps appear on the home page and in what order.
 * onCreate reads the current user from LoginPrefs, builds the adapter from the cached app list,
 * then asks the server for the full list; the response reaches applyData through
 * AllAppDataCallback. Each onResume may switch the employee and reports read-flagged apps. Tapping
 * tvRight sends the new order. Leaving with an unsaved order asks for confirmation, and finish
 * publishes the adapter's order key as a sticky EventBus event so later subscribers still receive
 * it.
 */
package com.jalverix.quarolor.home.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.home.struct.AllAppData;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.login.activity.LoginActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.quarolor.data.bean.UserInfo;

import app.util.DialogHelper;
import app.chat.export.IntentNavigator;
import app.auth.AppListEvent;
import app.auth.AuthInfo;
import app.home.AppAuthManager;
import app.allapps.AllAppAdapter;
import app.home.listener.AllAppBackListener;
import app.home.listener.AllAppDataCallback;
import app.home.listener.AllAppJsonCallback;
import app.home.listener.AllAppReadCountCallback;
import app.home.listener.AllAppSaveCallback;
import app.home.listener.EditAppAdapter;
import app.net.HttpClient;
import app.net.rx.MainThreadScheduler;
import app.auth.user.LoginFlow;
import app.util.EncodeUtils;
import app.util.StatusBarUtil;
import app.analytics.AnalyticsEvents;
import logging.Logger;
import app.prefs.LoginPrefs;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 应用编辑界面
 * </pre>
 */
public class AllAppAct extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Logs the JSON body of the save-order request before it is encoded.
     */
    public static final Logger logger = Logger.getNamed("main");

    public RecyclerView recyclerView;
    // 当前登录用户
    public UserInfo.UserBean userBean;
    // 已经添加的应用
    public List<AppAplication> apps;
    public boolean dirty = false;

    public AllAppAdapter appAdapter;

    public int state = 0;


    /**
     * Only logged-in users reach this screen; others are sent to the login screen instead.
     */
    public static void startActivity(Context context) {
        if (LoginPrefs.isLoggedIn(context)) {
            context.startActivity(new Intent(context, AllAppAct.class));
        } else {
            // 未登录
            context.startActivity(LoginActivity.createIntent(context));
        }
    }

    /**
     * Runs on every onResume, but only for users whose type is 1; the result goes to
     * AllAppJsonCallback, which holds this activity.
     */
    public void checkEmployeeInfo() {
        if (userBean.getCUserType() == 1) {
            LoginFlow.switchEmployee(this, new EmployeeInfoBean(userBean), new AllAppJsonCallback(this));
        }
    }

    /**
     * Joins the ids of added apps whose read flag is 1 into a comma list, e.g. ids 3 (flag 1), 5
     * (flag 0), 8 (flag 1) give "3,8". If no app qualifies the string is empty and no query is
     * sent.
     */
    public final void saveSelectedApps() {
        StringBuilder tmp = new StringBuilder();
        List<AppAplication> apps = appAdapter.getAddedApps();
        for (AppAplication app : apps) {
            if (app.getReadFlag() == 1) {
                // A comma goes only before the second and later ids, so the list never starts with
                // one.
                if (tmp.length() > 0) {
                    tmp.append(",");
                }
                tmp.append(app.getCId());
            }
        }

        String ids = tmp.toString();
        if (!TextUtils.isEmpty(ids)) {
            AppAuthManager.getInstance().queryUserAppInfo(this, userBean.getCUserId(), ids, new AllAppReadCountCallback(this));
        }
    }

    /**
     * Sends the adapter's selected apps, in their current order, as a comma list under "ids" along
     * with the same user fields that loadAppList uses.
     */
    public final void saveAppOrder() {
        StringBuilder idList = new StringBuilder();
        boolean isFirst = true;
        for (AppAplication app : appAdapter.getSelectedApps()) {
            if (isFirst) {
                isFirst = false;
            } else {
                idList.append(',');
            }
            idList.append(app.getCId());
        }

        JSONObject params = new JSONObject();
        // JSONObject.put declares a checked exception; any failure is only printed, and the
        // request still goes out with whatever fields were set.
        try {
            params.put("userType", String.valueOf(userBean.getCUserType()));
            params.put("serviceid", IntentNavigator.resolveServiceId(mContext, userBean));
            params.put("companyId", userBean.getDefCompanyId());
            params.put("userId", userBean.getCUserId());
            params.put("employeeId", userBean.getEmployeeId());
            params.put("appFlag", "2");
            params.put("ids", idList.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        logger.info(params.toString());

        // The progress dialog is handed to BaseObserver together with the save callback.
        loddingProgress.show("...");

        // The request is made on an IO thread, and its result is delivered on the main thread,
        // where the callback can touch views.
        HttpClient.getInstance().createAppService(true).updateApplyNew(EncodeUtils.encode(params.toString()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(mContext, loddingProgress, new AllAppSaveCallback(this)));

    }

    /**
     * Skips the event when the adapter was never created or has no order key; a sticky post stays
     * available to subscribers that register after this screen closes.
     */
    @Override
    public void finish() {
        if (appAdapter != null && !TextUtils.isEmpty(appAdapter.getOrderKey())) {
            EventBus.getDefault().postSticky(new AuthInfo("1", appAdapter.getOrderKey()));
        }
        super.finish();
    }

    /**
     * With a changed order, the confirm dialog uses this activity as both button listener and
     * dismiss listener, so the answer is handled in onClick(DialogInterface, int).
     */
    @Override
    public void onBackPressed() {
        if (appAdapter.hasOrderChanged()) {
            DialogHelper.showConfirmDialog(mContext, "是否放弃应用编辑？", "确认", "取消", this, this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvRight:
                saveAppOrder();
                break;
        }
    }

    /**
     * userBean must be read before initAdapter and loadAppList, which both use it, and
     * recyclerView must be found before initAdapter attaches the adapter to it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_app_subcate);
        StatusBarUtil.setStatusBarLightMode(this);
        setTitle("我的应用");
        getDefaultTitleBar().setOnBackClickListener(new AllAppBackListener(this));

        userBean = LoginPrefs.getCurrentUser(mContext);

        recyclerView = findViewById(R.id.recyclerView);

        initAdapter();

        loadAppList();

        AnalyticsEvents.logAppSetting();
    }


    /**
     * onResume runs after onCreate, so userBean and appAdapter are already set when these two
     * calls read them.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkEmployeeInfo();
        saveSelectedApps();
    }

    /**
     * 加载应用列表
     */
    public final void loadAppList() {
        JSONObject params = new JSONObject();
        try {
            params.put("userType", String.valueOf(userBean.getCUserType()));
            params.put("serviceid", IntentNavigator.resolveServiceId(mContext, userBean));
            params.put("companyId", userBean.getDefCompanyId());
            params.put("userId", userBean.getCUserId());
            params.put("employeeId", userBean.getEmployeeId());
            params.put("appFlag", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getInstance().createAppService(true).listAllApps(EncodeUtils.encode(params.toString()))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(mContext, null, new AllAppDataCallback(this)));
    }

    /**
     * 设置应用列表数据
     */
    public final void applyData(AllAppData data) {
        appAdapter.setData(data.getList(), data.getRecommend());
    }

    /**
     * Only the positive button leaves the screen. super.onBackPressed skips this class's override,
     * so the confirm dialog does not reappear. Any other button just closes the dialog and editing
     * continues.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (appAdapter.isIconChanged()) {
                // The home refresh event is posted only when the adapter reports changed icons.
                EventBus.getDefault().postSticky(AppListEvent.HOME_APP_LIST_REFRESH);
            }
            super.onBackPressed();
        }
    }


    /**
     * Seeds the adapter from the app list cached in LoginPrefs for this user, so the screen shows
     * content before loadAppList returns.
     */
    public final void initAdapter() {
        apps = AppAplication.from(LoginPrefs.getApplicationListJoin(mContext, userBean.getCUserId()));

        appAdapter = new EditAppAdapter(this, mContext, recyclerView, apps);
        addChangeView(appAdapter);
        recyclerView.setAdapter(appAdapter);
    }

    /**
     * Static helpers let listener classes outside this activity reach its members.
     */
    public static void applyDataTo(AllAppAct owner, AllAppData data) {
        owner.applyData(data);
    }

    public static void saveSelectedAppsOf(AllAppAct owner) {
        owner.saveSelectedApps();
    }

    public static AllAppAdapter getAdapter(AllAppAct owner) {
        return owner.appAdapter;
    }
}
