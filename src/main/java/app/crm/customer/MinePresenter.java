/*
 * Presents the personal page. It holds the fragment's context, view and model plus one progress
 * dialog, and sends clicks on the page's rows to other screens. fetchUserInfo loads the user's own
 * info over RxJava into SelfInfoCallback, which fills the model and then the view; the avatar
 * click later reads that same model. Logout runs showLogoutConfirm, LogoutConfirmListener, logout
 * and finally LogoutCallback, which dismisses the dialog that logout showed.
 */
package app.crm.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.BusOpportunityEditAct;
import com.jalverix.quarolor.crm.activity.CrmContractFileEntryAct;
import com.jalverix.quarolor.crm.activity.CrmGrabBillAct;
import com.jalverix.quarolor.crm.activity.CrmModifyPswAct;
import com.jalverix.quarolor.crm.activity.CrmMyEvaluateActivity;
import com.jalverix.quarolor.crm.activity.CrmOnLineUserMapAct;
import com.jalverix.quarolor.crm.activity.CrmSuggestActivity;
import com.jalverix.quarolor.crm.activity.CrmTeamActivity;
import com.jalverix.quarolor.crm.fragment.MineFragment;
import com.jalverix.quarolor.crm.model.MineFragmentModel;
import com.jalverix.quarolor.crm.model.impl.IMineFragmentModel;
import com.jalverix.quarolor.h5.CrmQyShopH5Act;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.api.ApiUrls;
import app.crm.CrmController;
import crm.nearby.view.MySelfInfoView;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CrmDialogs;
import app.crm.util.CrmSessionStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import ui.picbrowse.BigPicBuilder;
import io.reactivex.schedulers.Schedulers;

public class MinePresenter {

    /**
     * Taken from the fragment's activity, so the presenter must be built while the fragment is
     * attached, or context is null and every later call that uses it fails.
     */
    public Context context;
    public IMineFragmentModel model;
    public MySelfInfoView view;

    /**
     * Progress dialog used by both flows: fetchUserInfo hands it to BaseObserver, and logout shows
     * it with a logout message until LogoutCallback dismisses it.
     */
    public CustomMessageDialog dialog;

    public MinePresenter(MineFragment fragment) {
        context = fragment.getActivity();
        this.view = fragment;
        // The model starts empty; getTMySelfInfo stays null until SelfInfoCallback stores the
        // fetched data.
        model = new MineFragmentModel();
        dialog = new CustomMessageDialog(context, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
    }

    /**
     * Static accessors let SelfInfoCallback and LogoutCallback in this package read the
     * presenter's state.
     */
    public static IMineFragmentModel getModel(MinePresenter presenter) {
        return presenter.model;
    }

    public static MySelfInfoView getView(MinePresenter presenter) {
        return presenter.view;
    }

    public static CustomMessageDialog getDialog(MinePresenter presenter) {
        return presenter.dialog;
    }

    public static Context getContext(MinePresenter presenter) {
        return presenter.context;
    }


    /**
     * Chooses an action by view id; ids not listed in the switch do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar:
                // The full-size photo viewer opens only after self info has loaded, and shows the
                // default avatar if the photo fails to load.
                if (model.getTMySelfInfo() != null) {
                    BigPicBuilder builder = BigPicBuilder.with((Activity) context, v);
                    builder.addUrl(model.getTMySelfInfo().getSELF_EMPLOYEE_PHOTO());
                    builder.setDefFailImage(R.mipmap.crm_default_avatar);
                    builder.start();
                }
                break;
            case R.id.my_suggest:
                context.startActivity(CrmSuggestActivity.createIntent(context));
                break;
            case R.id.btn_logout:
                showLogoutConfirm();
                break;
            case R.id.my_evaluate:
                context.startActivity(new Intent(context, CrmMyEvaluateActivity.class));
                break;
            case R.id.my_edit_psw:
                ((Activity) context).startActivityForResult(CrmModifyPswAct.createIntent(context), 1);
                break;
            case R.id.rl_my_contract_entry:
                context.startActivity(new Intent(context, CrmContractFileEntryAct.class));
                break;
            case R.id.rl_my_opp_input://商机录入
                context.startActivity(BusOpportunityEditAct.createIntent(context,BusOpportunityEditAct.TYPE_NEW_BUSINESS_OPPORTUNITY,null,null));
                break;
            case R.id.my_gj_manage://管家管理
                context.startActivity(new Intent(context, CrmOnLineUserMapAct.class));
                break;
            case R.id.my_team://我的团队
                context.startActivity(CrmTeamActivity.createIntent(context));
                break;
            case R.id.rl_grab_bill://抢单
                context.startActivity(new Intent(context, CrmGrabBillAct.class));
                break;
            case R.id.rl_qy_shop:
                // When signed in, the in-shop state is stored as the string false and loading is
                // switched off before the shop page opens; the page opens either way.
                if (view.isSignedIn()) {
                    CrmSessionStore.saveInShopState(context, "false");
                    view.setLoading(false);
                }
                context.startActivity(new Intent(context, CrmQyShopH5Act.class));
                break;
        }
    }




    public final void showLogoutConfirm() {
        // Title, message and button text come from string resources, and the button's listener
        // calls back into logout.
        CrmDialogs.showDialog(context, context.getResources().getString(R.string.tips_cancel),
                context.getResources().getString(R.string.exit_sure),
                context.getResources().getString(R.string.tip_true),
                new LogoutConfirmListener(this));
    }

    /**
     * Static entry point used by LogoutConfirmListener to start logout.
     */
    public static void doLogout(MinePresenter presenter) {
        presenter.logout();
    }

    public final void logout() {
        // The dialog is shown before the request so progress is visible until LogoutCallback
        // dismisses it.
        dialog.setMessage(R.string.crm_outlogin_msg);
        dialog.show();
        CrmController.getInstance().queryUserId(context, new LogoutCallback(this));
    }




    public void fetchUserInfo() {
        // The request runs on the IO scheduler and its result is observed on the main thread, so
        // SelfInfoCallback can update views. The user id comes from the session map.
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl)
                .setUserId(CrmSessionStore.getSessionMap(context).get("crm_userid"))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, dialog, new SelfInfoCallback(this)));
    }
}
