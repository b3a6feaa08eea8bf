/*
 * Shows the user's service units, restored from JSON saved per user id, with the current service
 * moved to the front, and lets one be chosen. It reuses the company list layout, hiding the bottom
 * button and removing the list's bottom margin. switchService reads the adapter's selected
 * position. When a different unit is chosen, it saves a reordered list and posts a sticky
 * SWITCH_SERVICE_EVENT before closing.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.google.gson.Gson;
import com.quarolor.data.bean.ServiceListItem;
import com.quarolor.data.bean.UserInfo;

import app.home.model.EventMessage;
import app.home.popup.CustomDialog;
import app.mine.listener.MoreServiceAdapter;
import app.mine.listener.MoreServiceRefreshListener;
import app.mine.listener.ServiceListTypeToken;
import app.prefs.LoginPrefs;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MoreServiceAct extends BaseActivity {
    @Bind(R.id.my_enterprise_ListView)
    public ListView lvMyCompany;
    @Bind(R.id.btn_blow)
    public TextView btnBlow;


    public Context context;
    public BaseListAdapter<ServiceListItem> adapter;

    /**
     * Filled in onCreate only when the saved list contains serviceId; otherwise the adapter is
     * built over this empty list.
     */
    public ArrayList<ServiceListItem> serviceList = new ArrayList<>();
    public UserInfo.UserBean userBean;
    public String serviceId;

    public static Intent createIntent(Context context, String serviceId) {
        Intent intent = new Intent(context, MoreServiceAct.class);
        intent.putExtra("serviceId", serviceId);
        return intent;
    }


    public final void initAdapter() {
        if (adapter == null) {
            adapter = new MoreServiceAdapter(this, context, serviceList, R.layout.item_mine_service);
            lvMyCompany.setAdapter(adapter);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_company_list);
        ButterKnife.bind(this);

        context = this;
        setTitle(R.string.title_service_company);
        serviceId = getIntent().getStringExtra("serviceId");
        btnBlow.setVisibility(View.GONE);
        userBean = LoginPrefs.getCurrentUser(context);
        // The stored JSON is parsed with the type from ServiceListTypeToken; a null result leaves
        // serviceList empty.
        ArrayList<ServiceListItem> savedList = new Gson().fromJson(LoginPrefs.getServiceList(mContext,
                userBean.getCUserId()), new ServiceListTypeToken(this).getType());
        getDefaultTitleBar().setRightButton(R.string.tip_true, new MoreServiceRefreshListener(this));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lvMyCompany.getLayoutParams();
        layoutParams.bottomMargin = 0;
        lvMyCompany.setLayoutParams(layoutParams);
        if (savedList != null) {
            // put the current service first, followed by the rest in their saved order
            for (int i = 0; i < savedList.size(); i++) {
                // Example: saved [A, B, C] with serviceId B at i = 1 gives [B], then [B, A, B, C],
                // and remove(i + 1) drops the second B, leaving [B, A, C].
                if (serviceId.equals(savedList.get(i).getServiceid())) {
                    serviceList.add(savedList.get(i));
                    serviceList.addAll(savedList);
                    serviceList.remove(i + 1);
                    break;
                }

            }
        }
        initAdapter();
    }


    public final void switchService() {
        // The position comes from the adapter and indexes serviceList; a null entry there triggers
        // the choose-a-unit toast.
        ServiceListItem s = serviceList.get(adapter.getSelectedPosition());
        if (s == null) {
            BaseActivity.show(context, "请选择要切换的服务单位");
            return;
        }
        if (s.getServiceid() == null || s.getServiceid().isEmpty()) {
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setMessage("选择的服务单位有误，请稍后重试");
            builder.setPositiveButton("确定", null);
            CustomDialog eInvoiceDialog = builder.createSimple();
            eInvoiceDialog.show();
            return;
        }
        // Choosing the current service skips saving and posting and just closes the screen.
        if (!serviceId.equals(s.getServiceid())) {

            ArrayList<ServiceListItem> serviceList1 = new ArrayList<>();
            // Same move-to-front step as onCreate; picking C from [B, A, C] at i = 2 yields [C, B,
            // A, C], and removing index 3 leaves [C, B, A].
            for (int i = 0; i < serviceList.size(); i++) {
                if (s.getServiceid().equals(serviceList.get(i).getServiceid())) {
                    serviceList1.add(serviceList.get(i));
                    serviceList1.addAll(serviceList);
                    serviceList1.remove(i + 1);
                    break;
                }

            }

            AppUtils.showInfoToast(context, "切换成功");

            // The reordered list is saved both on the in-memory user and as JSON, so the next
            // launch starts with this order. It is saved before the event goes out: the home screen
            // orders the list it receives by the saved one.
            LoginPrefs.getCurrentUser(context).setServiceListItems(serviceList1);
            LoginPrefs.setServiceList(context, userBean.getCUserId(), new Gson().toJson(serviceList1));
            EventBus.getDefault().postSticky(new EventMessage(EventMessage.SWITCH_SERVICE_EVENT, serviceList1));
        }
        finish();

    }

    /**
     * Static accessors that expose the adapter, current id and switch action to the listener
     * classes created with this activity.
     */
    public static BaseListAdapter<ServiceListItem> getAdapter(MoreServiceAct owner) {
        return owner.adapter;
    }

    public static String getServiceId(MoreServiceAct owner) {
        return owner.serviceId;
    }

    public static void switchService(MoreServiceAct owner) {
        owner.switchService();
    }
}
