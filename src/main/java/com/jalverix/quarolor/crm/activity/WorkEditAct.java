/*
 * Hosts one edit-form fragment chosen by dispatchType and routes title-bar actions, activity
 * results and save outcomes to it. Either intentCreate overload starts it for a result: one passes
 * a dispatch id and Op_state, the other passes a parcelable work-list bean for type 6.
 * initFragment reads those extras, builds the matching fragment, adds it into fg_content and sets
 * the title. dispatchOperation validates the active form and then picks its save or submit method
 * according to opState. A sticky PlainResult event closes the progress dialog and, on success,
 * returns RESULT_OK and finishes. A location fix is handed to the sell-card form for geocoding.
 */
package com.jalverix.quarolor.crm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseEventCrmLocationAct;
import com.jalverix.quarolor.crm.bean.TDispatchList;
import com.jalverix.quarolor.crm.fragment.editFragment.CustBasicEditFragment;
import com.jalverix.quarolor.crm.fragment.editFragment.MaintEditFragment;
import com.jalverix.quarolor.crm.fragment.editFragment.QyEditFragment;
import com.jalverix.quarolor.crm.fragment.editFragment.ReturnEditFragment;
import com.jalverix.quarolor.crm.fragment.editFragment.SkEditFragment;
import com.jalverix.quarolor.crm.fragment.editFragment.TelephoneDispatchEditFragment;
import com.jalverix.quarolor.crm.view.TitleTopScrollView;
import com.jalverix.quarolor.frame.fragment.BaseFragment;

import app.crm.callback.WorkEditTouchListener;
import app.crm.callback.WorkEditCloseListener;
import app.crm.callback.WorkEditSaveListener;
import app.crm.callback.WorkEditSubmitListener;
import app.event.PlainResult;
import app.crm.util.CommonUtils;
import app.crm.ui.CustomMessageDialog;
import app.util2.AppUtils;
import app.event.CrmEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkEditAct extends BaseEventCrmLocationAct  {
    /**
     * The one fragment added to fg_content, which receives forwarded activity results; it stays
     * null when dispatchType matches no case or when type 6 has no bean.
     */
    public BaseFragment currentFragment;
    public SkEditFragment skFragment;//售卡单
    public ReturnEditFragment returnFragment;//存根联回款
    public MaintEditFragment maintFragment;//维护单
    public QyEditFragment qyFragment;//签约安装
    public TelephoneDispatchEditFragment telephoneFragment;//电话派工
    public CustBasicEditFragment custBasicFragment;//客户基本
    public ImageView backImage;
    public TitleTopScrollView titleScrollView;
    public FrameLayout contentLayout;
    public TextView titleText;
    public TextView rightText;
    public TextView rightText2;
    /**
     * Compared against "complete" and "dispatch" to choose between save and submit paths.
     */
    public String opState;

    public int dispatchType;
    /**
     * Read from the intent with -1 as the default when the extra is absent.
     */
    public Long dispatchId;

    public String[] CkArray;
    public CustomMessageDialog crmProgerssDialog;

    /**
     * isClick false greys the second right button with text_hit and disables it, while visiable
     * alone decides whether it is shown.
     */
    public void setRightUiClickState(boolean isClick, boolean visiable) {
        this.rightText2.setVisibility(visiable ? View.VISIBLE : View.GONE);
        rightText2.setTextColor(getResources().getColor(isClick ? R.color.red_348 : R.color.text_hit));
        rightText2.setEnabled(isClick);
    }

    /**
     * mContext must be an Activity because of the cast; the outcome reaches that caller's
     * onActivityResult under requestCode.
     */
    public static void intentCreate(Context mContext, int dispatchType, String opState, long id, int requestCode) {
        Intent intent = new Intent(mContext, WorkEditAct.class);
        Bundle bundle = new Bundle();
        bundle.putInt("dispatchType", dispatchType);
        bundle.putLong("dispatch_id", id);
        bundle.putString("Op_state",opState);
        intent.putExtras(bundle);
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that activities started by the form deliver their results to it.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_crm_workedit);

        // initView must run first because initFragment writes to rightText2 and titleText;
        // listeners are attached only after the fragment fields exist.
        initView();
        initFragment();
        initListener();
    }

    public final void initListener() {
        titleScrollView.setOnTouchListener(new WorkEditTouchListener(this));
        backImage.setOnClickListener(new WorkEditCloseListener(this));
        rightText.setOnClickListener(new WorkEditSaveListener(this));
        rightText2.setOnClickListener(new WorkEditSubmitListener(this));
    }

    public final void initFragment() {
        CkArray=getResources().getStringArray(R.array.crm_ck);
        crmProgerssDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        Intent intent=getIntent();
        // With the -1 default, an unknown type matches no case below.
        dispatchType = intent.getIntExtra("dispatchType", -1);
        dispatchId=intent.getLongExtra("dispatch_id",-1);
        opState = intent.getStringExtra("Op_state");
        int title = -1;
        switch (dispatchType) {
            //维护表
            case 1:
                maintFragment = MaintEditFragment.newInstance(dispatchId,opState);
                currentFragment = maintFragment;
                title = R.string.crm_edit_wh;
                break;
            //存根联回款
            case 2:
                returnFragment = ReturnEditFragment.newInstance(dispatchId,opState);
                currentFragment = returnFragment;
                title = R.string.crm_edit_return;
                break;
            case 3:
                // After these two calls the second button is hidden and disabled, because
                // setRightUiClickState(false, false) sets it to GONE.
                rightText2.setVisibility("dispatch".equals(opState) ? View.VISIBLE : View.GONE);
                setRightUiClickState(false, false);
                skFragment = SkEditFragment.newInstance(dispatchId,opState);
                currentFragment = skFragment;
                title = R.string.crm_edit_sk;
                break;
            case 4:
                qyFragment = QyEditFragment.newInstance(dispatchId,opState);
                currentFragment = qyFragment;
                title = R.string.crm_edit_qy;
                break;
            case 5:
                custBasicFragment = CustBasicEditFragment.newInstance(dispatchId);
                currentFragment = custBasicFragment;
                title = R.string.crm_edit_basic;
                break;
            case 6:
                TDispatchList.ResultListBean workListBean = getIntent().getParcelableExtra("workListBean");
                // Returning here skips the transaction, so no form is added and the title stays
                // unset.
                if (workListBean == null) return;
                telephoneFragment = TelephoneDispatchEditFragment.newInstance(workListBean);
                currentFragment = telephoneFragment;
                title = R.string.crm_stay_dispatch_name;
                // For telephone dispatch the save button is relabelled as the dispatch action.
                this.rightText.setText("派工");
                break;
        }
        // The transaction adds whichever fragment the switch chose into fg_content.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fg_content, currentFragment);
        transaction.commit();
        titleText.setText(title);
    }

    public final void initView() {
        titleScrollView = findViewById(R.id.detail_scroll);
        contentLayout=findViewById(R.id.fg_content);
        backImage=findViewById(R.id.ivLeft);
        titleText=findViewById(R.id.tvTitle);
        rightText=findViewById(R.id.tvRight);
        rightText2=findViewById(R.id.tvRight2);
    }

    @Override
    public void onLocationResult(AMapLocation location, boolean singleGet) {
        // Failure handling mirrors the address screen: a toast for a one-shot request, otherwise
        // the permission dialog. A good fix is passed to skFragment, the sell-card form that is
        // built only for dispatchType 3.
        if (location == null || location.getErrorCode() != 0) {
            if (singleGet) {
                CommonUtils.showTextToast(this, "获取位置信息失败");
            } else {
                AppUtils.showPermissionDialog(R.string.crm_locate_title, R.string.crm_locate, mContext,true);
            }
        } else {
            //请求坐标解析地址信息等
            skFragment.startGeocode(location);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmEvent event) {
        // Only CRM_SK_REFUSE_INSTALL closes the screen; any other value is ignored.
        switch (event) {
            case CRM_SK_REFUSE_INSTALL:
                this.finish();
                break;
        }
    }

    @Subscribe (sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PlainResult event) {
        // The sticky copy is removed so the same result is not delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(event);
        crmProgerssDialog.dismiss();
        // On success in the "dispatch" state, the completed-order list is opened before the toast,
        // the result and finish; on failure a toast shows the label and the form stays open.
        if (event.checked) {
            if ("dispatch".equals(opState)) {
                startActivity(WorkOrderListActivity.intentCreate(mContext, "complete",
                        "已完成工单"));
            }
            CommonUtils.showToast(this, event.label);
            // The caller can refresh after a successful save or
            // submit.
            setResult(RESULT_OK, new Intent());
            this.finish();
        } else {
            CommonUtils.showTextToast(mContext, event.label);
        }
    }

    //事件派发逻辑
    public final void dispatchOperation(int dispatchType, String opState) {
        // For types 1 to 4 the validator's false result lets the save go ahead, while for type 6
        // checkInput must return true, and type 5 submits without a check. For example, type 3
        // with opState "dispatch" and validateInput false calls submitForm. opState must be
        // non-null for types 1 to 4 because equals is called on it.
        switch (dispatchType) {
            case 1:
                if (!maintFragment.validateInput()) {
                    if (opState.equals("complete")) maintFragment.checkSignAndSave();
                    else maintFragment.submitMaintData();
                }
                break;//维护单
            case 2:
                if (!returnFragment.checkInput()) {
                    if (opState.equals("complete")) returnFragment.submit();
                    else returnFragment.submitData();
                }
                break;//存根联
            case 3:
                if (!skFragment.validateInput()) {
                    if (opState.equals("complete") || opState.equals("dispatch")) skFragment.submitForm();
                    else skFragment.startSave();
                }
                break;//售卡单
            case 4:
                if(!qyFragment.checkInputValid()) {
                    if (opState.equals("complete")||opState.equals("dispatch")) qyFragment.saveOrSubmit();
                    else qyFragment.submitInstallInfo();
                }
                break;//签约安装
            case 5:
                custBasicFragment.submit();
                break;//客户基本
            case 6:
                if(telephoneFragment.checkInput()) {
                    telephoneFragment.submitDispatch();
                }
                break;//电话派工
        }
    }

    /**
     * This overload sends no dispatch_id or Op_state, so initFragment reads dispatchId as -1 and
     * opState as null.
     */
    public static void intentCreate(Context mContext, int dispatchType, TDispatchList.ResultListBean resultListBean, int requestCode) {
        Intent intent = new Intent(mContext, WorkEditAct.class);
        Bundle bundle = new Bundle();
        bundle.putInt("dispatchType", dispatchType);
        bundle.putParcelable("workListBean", resultListBean);
        intent.putExtras(bundle);
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    // accessors for the listeners and callbacks of this screen
    public static FrameLayout getContentLayout(WorkEditAct activity) {
        // Returns the container that holds the active form fragment.
        return activity.contentLayout;
    }
}
