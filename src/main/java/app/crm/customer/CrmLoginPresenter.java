/*
 * Drives CRM login. login checks the credentials and sends the username with a hashed password;
 * ServiceLoginObserver then either enters the only service at once or opens the service-selection
 * dialog. enterCrm stores the chosen service, points ApiUrls at its address, starts the
 * working-time query with LocationTimeCallback, opens the CRM main screen, reports the user's
 * organisation and finishes the login activity. selectedIndex is shared with ServiceAdapter's item
 * listener, ServiceLoginObserver and ServiceSelectClickListener.
 */
package app.crm.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmMainActivity;
import com.jalverix.quarolor.crm.bean.TSelectCrmService;
import com.jalverix.quarolor.crm.model.CrmLoginModel;
import com.jalverix.quarolor.crm.model.impl.ICrmLogInModel;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;

import app.api.ApiUrls;
import app.crm.CrmController;
import app.cache.CrmServiceManager;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util2.AppUtils;
import app.util.DensityUtil;
import app.util2.HashUtils;
import app.util2.AppContext;
import crm.nearby.view.LoginSelectView;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CrmLoginPresenter {
    /**
     * Default working window; LocationTimeCallback saves these values whenever the query gives no
     * usable timetable.
     */
    public String startTime = "5:00:00";
    public String endTime = "22:00:00";
    /**
     * Stay empty unless the working-time query succeeds, and are saved as they are either way.
     */
    public String departmentName = "";
    public String departmentId = "";
    public Context context;
    public LoginSelectView view;
    public ICrmLogInModel loginModel;
    public CustomMessageDialog progressDialog;
    /**
     * Index into the service list; login resets it to 0, ServiceItemClickListener changes it, and
     * the observer and OK-button listener read it.
     */
    public int selectedIndex = 0;

    public CrmLoginPresenter(Context context) {
        this.context = context;
        // The context must implement LoginSelectView, or this cast throws.
        this.view = (LoginSelectView) context;
        this.loginModel = new CrmLoginModel(CrmSessionStore.getSessionMap(context));

        progressDialog = new CustomMessageDialog(this.context,
                R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "登录中...");

        // The view starts with the selected service held by the model, which is built on the
        // session map.
        this.view.setCrmLoginSelectBean(loginModel.getSelectCrmService());
    }

    /**
     * The listener stays attached and runs on every global layout of the given view's tree.
     */
    public void bindKeyboardListener(View view) {
        //设置监听
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new KeyboardLayoutListener(this, view));
    }

    /**
     * An empty username or password stops with a toast before the dialog is shown. The request
     * carries HashUtils.hash(password), but the plain password goes to ServiceLoginObserver so
     * enterCrm can store it with setPaw.
     */
    public void login(String username, String password) {
        if (AppUtils.isEmpty(username)) {
            CommonUtils.showTextToast(context, "请输入帐号");
            return;
        }
        if (AppUtils.isEmpty(password)) {
            CommonUtils.showTextToast(context, "请输入密码");
            return;
        }

        selectedIndex = 0;
        progressDialog.show();

        HttpClientFactory.getInstance()
                .createLoginService(true)
                .loginCrm(username, HashUtils.hash(password))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null,
                        new ServiceLoginObserver(this, password)));
    }

    /**
     * An empty CRM address stops here with a toast, before anything is stored. setPaw runs before
     * saveLoginInfo so the stored login includes the password, and the base URL is set before the
     * time query and the main screen start.
     */
    public final void enterCrm(final TSelectCrmService crmService, final String password) {
        if (AppUtils.isEmpty(crmService.getAppCrmAddress())) {
            CommonUtils.showTextToast(context, context.getResources().getString(R.string.crm_login_address));
            return;
        }
        crmService.setPaw(password);
        //缓存登录信息
        CrmSessionStore.saveLoginInfo(context, crmService);

        //设置服务器地址
        ApiUrls.setBaseUrl(crmService.getAppCrmAddress());

        //查询部门上下班时间
        CrmController.getInstance().queryLocationTime(context, crmService.getUserid(),
                String.valueOf(IMLoginManager.instance().getIMId()),
                new LocationTimeCallback(this));

        //进入CRM
        context.startActivity(new Intent(context, CrmMainActivity.class));

        CrmServiceManager.getInstance().reportUserOrg(crmService.getUserid(),
                crmService.getServiceid(), crmService.getServicename(), "1");
        //退出当前界面
        ((Activity) context).finish();
    }

    /**
     * The OK button listener and the adapter get the same data list, so selection flags set by
     * item clicks are seen by both. The size is the screen width minus 50dp by 340dp; for example,
     * if 50dp converts to 150px on a 1080px-wide screen, the dialog is 930px wide.
     */
    public void showServiceSelectDialog(Context context, int layoutId, List<TSelectCrmService> data, String password) {
        View dialogView = View.inflate(context, layoutId, null);
        Dialog dialog = new Dialog(context, R.style.dialog);
        ListView listView = dialogView.findViewById(R.id.listView_aadr);

        ServiceSelectClickListener listener = new ServiceSelectClickListener(this, data, password, dialog);
        dialogView.findViewById(R.id.btn_ok).setOnClickListener(listener);

        listView.setAdapter(new ServiceAdapter(this, context, data,
                R.layout.crm_selectaddress_listview, data));

        dialog.setContentView(dialogView);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int dialogWidth = AppContext.getScreenWidth() - DensityUtil.dpToPx(context, 50.0F);
        int dialogHeight = DensityUtil.dpToPx(context, 340.0F);
        lp.width = dialogWidth;
        lp.height = dialogHeight;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }
}
