/*
 * Shows the detail screen of one work order and runs the actions offered on it. The order is
 * loaded either by id (WORK_ORDER) or from a list item passed in the intent (DISPATCH). onCreate
 * reads the mode, wires the views and calls refreshData, which starts an asynchronous query. Its
 * answer comes back through WorkInfoAnalysisCallback into onworkInfoAnalysis, which stores
 * mainInfo, fills the fragments and lays out the bottom buttons. Bottom-button clicks are routed
 * by their label text in tv2OnClick. Child-screen results and EventBus events then either reload
 * the order or close the screen with a result for the caller.
 */
package com.jalverix.quarolor.crm.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseEventCrmLocationAct;
import com.jalverix.quarolor.crm.bean.TDispatchList;
import com.jalverix.quarolor.crm.bean.TWorkInfo;
import com.jalverix.quarolor.crm.fragment.workinfofg.WorkInfoDataFragment;
import com.jalverix.quarolor.crm.fragment.workinfofg.WorkInfoLogFragment;
import com.jalverix.quarolor.crm.fragment.workinfofg.WorkInfoMainFragment;
import com.jalverix.quarolor.crm.view.BottomCallListView;
import com.jalverix.quarolor.crm.view.MyCountDownTimer;

import app.crm.CrmController;
import app.crm.callback.WorkInfoAnalysisCallback;
import app.crm.callback.WorkInfoCallListListener;
import crm.fenvorix.request.WorkInfoRequest;
import app.crm.util.CommonUtils;
import app.crm.util.CrmNavigator;
import app.crm.util.CrmSessionStore;
import app.crm.ui.CustomMessageDialog;
import app.event.CrmEvent;
import app.chat.export.NetworkUtil;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：工单信息明细
 */
public class WorkInfoActivity extends BaseEventCrmLocationAct implements View.OnClickListener {
    /**
     * The three fragments are declared in the layout and looked up in initView. The log fragment
     * is hidden in DISPATCH mode.
     */
    public WorkInfoMainFragment mainFragment;
    public WorkInfoDataFragment dataFragment;
    public WorkInfoLogFragment logFragment;
    /**
     * Set only in DISPATCH mode, from the "workListBean" extra. It is passed to the query and to
     * WorkEditAct when dispatching.
     */
    public TDispatchList.ResultListBean workListBean;
    /**
     * Header of the loaded order. It stays null until onworkInfoAnalysis gets a successful,
     * non-null response. onLocationResult, getTopHintSign and updateButtons read it without a
     * check, so they must run only after a load.
     */
    public TWorkInfo.DataBean.MainInfoBean mainInfo;
    /**
     * Taken from the "opState" extra; -1 means the extra was absent.
     */
    public int opState;
    /**
     * Set only in WORK_ORDER mode. In DISPATCH mode it keeps the field default of 0.
     */
    public long dispatchId;
    /**
     * Rebuilt on every call press from the order's mobile and tel fields.
     */
    public List<String> phoneNumbers = new ArrayList<>();
    public BottomCallListView callListView;
    public View bottomBg;
    public LinearLayout llBottom, llBtn1, llBtn2, llBtn3;
    public ImageView ivBtn2, ivBtn3;
    public TextView tvCall;
    /**
     * Serves as the label of the middle bottom button, and its text decides what that button does.
     */
    public MyCountDownTimer countDownTimer;
    public TextView tvEdit;
    /**
     * 头部ic
     */
    public View leftButton;

    /**
     * Shown by refreshData and by sign-in. It is dismissed by the query response, by a failed
     * location, or by the CRM_WORK_SIGNIN event.
     */
    public CustomMessageDialog progressDialog;
    /**
     * 工单
     */
    public static final int WORK_ORDER = 0;
    /**
     * 派单
     */
    public static final int DISPATCH = 1;
    /**
     * 数据是否改变
     */
    public boolean hasChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_workinfo);
        this.mContext = this;
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        opState = getIntent().getIntExtra("opState", -1);
        switch (opState) {
            case -1:
                // finish() only schedules closing, so initView, initListener and refreshData below
                // still run, with dispatchId and workListBean at their defaults.
                finish();
                break;
            case WORK_ORDER://工单
                // The key must match the one written by intentCreate; -1 marks a missing id, which
                // updateButtons checks for.
                dispatchId = getIntent().getLongExtra("Dispatchid", -1L);
                break;
            case DISPATCH://工单派单进入
                workListBean = getIntent().getParcelableExtra("workListBean");
                break;
        }
        // The order matters. initView must assign callListView before initListener uses it, and
        // refreshData comes last because its response fills the fragments found in initView.
        initView();
        initListener();
        refreshData();
    }

    //以工单id启动
    public static void intentCreate(Context context, Long dispatchId, int code) {
        // The context is cast to Activity to start for a result, so callers must pass an Activity.
        Intent intent = new Intent(context, WorkInfoActivity.class);
        intent.putExtra("Dispatchid", dispatchId);
        intent.putExtra("opState", WORK_ORDER);
        ((Activity) context).startActivityForResult(intent, code);
    }

    /**
     * Passes the whole list item as a Parcelable instead of an id; onCreate reads it back under
     * the same key.
     */
    public static void intentCreate(Context context, TDispatchList.ResultListBean resultListBean, int code) {
        Intent intent = new Intent(context, WorkInfoActivity.class);
        intent.putExtra("workListBean", resultListBean);
        intent.putExtra("opState", WorkInfoActivity.DISPATCH);
        ((Activity) context).startActivityForResult(intent, code);
    }

    /**
     * 初始化监听器
     */
    public final void initListener() {
        // Selecting a number in the call list is handled by WorkInfoCallListListener, which gets
        // this activity.
        callListView.setOnClickItem(new WorkInfoCallListListener(this));
    }


    /**
     * 初始化控件
     */
    public final void initView() {
        setTitle(R.string.crm_title_woekinfo);
        TextView right = getDefaultTitleBar().getRightTextView();
        right.setText(R.string.crm_opp_title);
        right.setTextColor(getResources().getColor(R.color.crm_tab_selectbg));
        // The fragments are found by id after setContentView has inflated the layout that declares
        // them.
        mainFragment = (WorkInfoMainFragment) getSupportFragmentManager().findFragmentById(R.id.fg_main);
        dataFragment = (WorkInfoDataFragment) getSupportFragmentManager().findFragmentById(R.id.fg_workinfo);
        logFragment = (WorkInfoLogFragment) getSupportFragmentManager().findFragmentById(R.id.fg_log);
        // In dispatch mode the title's right text, which opens the business-opportunity screen,
        // and the log fragment are both hidden.
        if (opState == DISPATCH) {
            right.setVisibility(View.GONE);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(logFragment);
            fragmentTransaction.commit();
        }
        bottomBg = findViewById(R.id.view_bot_bg);
        //call列表
        callListView = (BottomCallListView) findViewById(R.id.bl_list);
        // The call list needs its item layout set before bindItems fills it in tv2OnClick.
        callListView.setAdapter(R.layout.item_crm_callview);
        //整体底部控件
        llBtn1 = (LinearLayout) findViewById(R.id.ll_btn1);
        llBtn2 = (LinearLayout) findViewById(R.id.ll_btn2);
        llBtn3 = (LinearLayout) findViewById(R.id.ll_btn3);
        //底部控件
        ivBtn2 = (ImageView) findViewById(R.id.iv2);
        ivBtn3 = (ImageView) findViewById(R.id.iv3);
        tvCall = (TextView) findViewById(R.id.crm_tv1);
        // The middle button's label is a MyCountDownTimer, so updateButtons can start a countdown
        // on it in the arrive state.
        countDownTimer = (MyCountDownTimer) findViewById(R.id.crm_tv2);
        tvEdit = (TextView) findViewById(R.id.crm_tv3);
        llBottom = (LinearLayout) findViewById(R.id.ll_botton);
        leftButton = findViewById(R.id.btLeft);
        leftButton.setOnClickListener(this);
        llBtn1.setOnClickListener(this);
        llBtn2.setOnClickListener(this);
        llBtn3.setOnClickListener(this);
        // All four views and the title's right text are routed to onClick.
        right.setOnClickListener(this);
    }

    /**
     * Activity 针对底部按钮跳转页面的回调
     *
     * @param requestCode 请求码
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset on every result. It becomes true only when request 108 returns data, and btLeft
        // reads it to decide on result 201.
        hasChanged = false;
        // A child that returns no Intent causes no reload or close, even for request 108.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 108://签退/编辑返回
                //当1001 直接finish页面
                if (resultCode == 1001) {
                    finish();
                } else {
                    refreshData();
                }
                hasChanged = true;
                EventBus.getDefault().post(CrmEvent.CRM_EDIT_QY_FK_WORK_COMPLETE);
                break;
            // Returns RESULT_OK with isZd=true to the caller and closes.
            case 113:
                Intent intent = new Intent();
                intent.putExtra("isZd", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            // Request 115 is used by the dispatch action in tv2OnClick. The screen closes, and the
            // completion event is posted.
            case 115://派单返回
                finish();
                EventBus.getDefault().post(CrmEvent.CRM_EDIT_QY_FK_WORK_COMPLETE);
                break;
            default:
                break;
        }
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationResult(AMapLocation amapLocation, boolean isSettings) {
        // On a null location the dialog is dismissed. If isSettings is false a permission dialog
        // opens; otherwise only a toast is shown.
        if (null == amapLocation) {//定位失败
            progressDialog.dismiss();
            if (!isSettings) {
                AppUtils.showPermissionDialog(R.string.crm_locate_title, R.string.crm_locate, this, false);
            } else {
                CommonUtils.showTextToast(mContext, "获取位置信息失败,请稍后重试");
            }
            return;
        }
        // The dialog stays open with a sign-in message. The order's dispatch id, the user id and
        // name from the session, and the longitude and latitude are sent as strings.
        progressDialog.setMessage(R.string.crm_qd_text);
        CrmController.getInstance().uploadLocation(mContext,
                CrmSessionStore.getSessionMap(mContext).get("crm_userid"),
                String.valueOf(mainInfo.getDispatch_id()),
                String.valueOf(amapLocation.getLongitude()),
                String.valueOf(amapLocation.getLatitude()),
                CrmSessionStore.getSessionMap(mContext).get("crm_username"));
    }

    /**
     * Returns the order's bank_collection value, so it needs mainInfo to be loaded.
     */
    public int getTopHintSign() {
        return mainInfo.getBank_collection();
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open call list and consumes the key; only then does it reach the
        // default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (callListView.isShowing()) {
                callListView.hide();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btLeft:
                // Result 201 tells the caller to reload. It is set only after a request-108
                // result, and the screen closes in either case.
                if (hasChanged) {//数据有改变
                    setResult(201, null);
                }
                finish();
                break;
            case R.id.tvRight://商机信息
                // Needs the network before opening the business-opportunity editor for this
                // order's mainInfo.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    CommonUtils.showTextToast(mContext, mContext.getResources().getString(R.string.no_network_notification));
                    return;
                }
                Intent intent = BusOpportunityEditAct.createIntent(this, BusOpportunityEditAct.TYPE_NEW_BUSINESS_OPPORTUNITY_WORKDISPATCH, mainInfo, null);
                startActivity(intent);
                break;
            // All three bottom buttons go through tv2OnClick with their label view, so the action
            // follows the current label text, not which button was pressed.
            case R.id.ll_btn1:
                tv2OnClick(tvCall, mainInfo);
                break;
            case R.id.ll_btn2:
                tv2OnClick(countDownTimer, mainInfo);
                break;
            case R.id.ll_btn3:
                tv2OnClick(tvEdit, mainInfo);
                break;
            default:
                break;
        }
    }

    /**
     * 获取网络数据回调
     */
    public void onworkInfoAnalysis(WorkInfoRequest responose) {
        // The dialog is dismissed in every branch. With flag true but a null workInfo, nothing is
        // updated.
        progressDialog.dismiss();
        if (responose.flag) {
            if (null != responose.workInfo) {
                mainInfo = responose.workInfo.getData().getMainInfo();
                // The second argument tells the data fragment that it is in dispatch mode.
                dataFragment.bindData(responose.workInfo.getData(), opState == DISPATCH);
                // The log list is filled only in work-order mode, because the log fragment is
                // hidden otherwise.
                if (opState == WORK_ORDER) {
                    logFragment.updateLogList(responose.workInfo.getData().getLogList());
                }
                mainFragment.bindData(responose.workInfo.getData());
                // The id passed is the field read in onCreate, so a work order opened without an
                // id leaves the buttons untouched.
                updateButtons(dispatchId);
            }
        } else {
            CommonUtils.showTextToast(this, responose.name);
        }
    }

    public final void refreshData() {
        // The dialog is shown before the asynchronous query. Both dispatchId and workListBean are
        // sent, and the mode decides which one is meaningful.
        progressDialog.show();
        CrmController.getInstance().queryDispatchItem(mContext, CrmSessionStore.getSessionMap(mContext).get("crm_userid"), dispatchId, workListBean, opState, new WorkInfoAnalysisCallback(this));
    }

    /**
     * 底部按钮布局
     *
     */
    public final void updateButtons(long dispatchId) {
        // Example: in WORK_ORDER mode a missing extra gives -1, so the method returns. In DISPATCH
        // mode the id stays 0, so it continues.
        if (dispatchId == -1) {
            return;
        }
        // In dispatch mode only the middle button stays visible, labelled and iconed for
        // dispatching.
        if (opState == DISPATCH) {//派单
            llBottom.setVisibility(View.VISIBLE);
            llBtn1.setVisibility(View.GONE);
            llBtn3.setVisibility(View.GONE);
            countDownTimer.setText(mContext.getResources().getString(R.string.crm_tele_dispatch_btn_text));
            ivBtn2.setImageResource(R.mipmap.crm_tele_dispatch_btn);
        } else {//工单详情
            // Layout follows the op_state string. An unknown state returns without changing the
            // bar.
            switch (mainInfo.getOp_state()) {
                case "dispatch"://已派发
                    llBottom.setVisibility(View.VISIBLE);
                    llBtn1.setVisibility(View.VISIBLE);
                    llBtn3.setVisibility(View.VISIBLE);
                    tvCall.setText(mContext.getResources().getString(R.string.crm_call));
                    tvEdit.setText(mContext.getResources().getString(R.string.crm_zd));
                    ivBtn3.setImageResource(R.mipmap.crm_sipk_btn);
                    // Service types 1 and 2 make the middle button sign-in; 3 and 4 make it edit.
                    // Any other value keeps whatever text it had.
                    switch (mainInfo.getService_type_flag()) {
                        case 1:
                        case 2:
                            countDownTimer.setText(mContext.getResources().getString(R.string.crm_qd));
                            ivBtn2.setImageResource(R.mipmap.crm_loction_btn);
                            break;
                        case 3:
                        case 4:
                            countDownTimer.setText(mContext.getResources().getString(R.string.crm_edit));
                            ivBtn2.setImageResource(R.mipmap.crm_edit_btn);
                            break;
                    }
                    break;
                // A completed order keeps only the middle button, which offers editing.
                case "complete"://已完成
                    llBottom.setVisibility(View.VISIBLE);
                    llBtn1.setVisibility(View.GONE);
                    llBtn3.setVisibility(View.GONE);
                    countDownTimer.setText(mContext.getResources().getString(R.string.crm_edit));
                    ivBtn2.setImageResource(R.mipmap.crm_edit_btn);
                    break;
                // After arrival the middle button becomes sign-out. A countdown starts from the
                // arrival time, parsed with "ymdhms", against the server's sys_date, and ivBtn2 is
                // handed to the timer.
                case "arrive"://已到达
                    llBottom.setVisibility(View.VISIBLE);
                    llBtn1.setVisibility(View.VISIBLE);
                    llBtn3.setVisibility(View.VISIBLE);
                    tvCall.setText(mContext.getResources().getString(R.string.crm_call));
                    countDownTimer.setText(mContext.getResources().getString(R.string.crm_qt));
                    countDownTimer.startCountDown(CommonUtils.parseDate(mainInfo.getArrive_datestr(), "ymdhms"), mainInfo.getSys_date().longValue(), ivBtn2);
                    ivBtn2.setImageResource(R.mipmap.crm_updateback);
                    tvEdit.setText(mContext.getResources().getString(R.string.crm_edit));
                    ivBtn3.setImageResource(R.mipmap.crm_edit_btn);
                    break;
                // A closed order shows no bottom bar at all.
                case "close"://已关闭
                    llBottom.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * tv按钮点击实现
     */
    public void tv2OnClick(TextView textView, TWorkInfo.DataBean.MainInfoBean bean) {
        // The trimmed label is matched against these literals. The strings that updateButtons sets
        // from resources must read exactly this way in the active language; otherwise operateType
        // stays -1 and the press does nothing.
        String text = textView.getText().toString().trim();
        int operateType = -1;
        switch (text) {
            case "签到":
                operateType = 0;
                break;
            case "签退":
                operateType = 1;
                break;
            case "编辑":
                operateType = 2;
                break;
            case "转单":
                operateType = 3;
                break;
            case "打电话":
                operateType = 4;
                break;
            case "派单":
                operateType = 5;
                break;
        }
        switch (operateType) {
            case 0:
                // Sign-in needs the network. It shows the locating dialog and starts location
                // through the base class, whose result handler is onLocationResult.
                if (!NetworkUtil.isNetworkAvailable(mContext)) {
                    CommonUtils.showTextToast(mContext, getResources().getString(R.string.no_network_toast));
                    return;
                }
                progressDialog.show();
                progressDialog.setMessage(R.string.crm_locateing_text);
                starLoc(true);
                break;
            case 1:
                // Sign-out uses request 108, so its result either reloads the order or closes this
                // screen.
                CrmNavigator.startUpdateBack(mContext, bean.getDispatch_id(), bean.getService_type_flag(), bean.getCustomer_tax_id(), 108, bean.getCustomer_id(), null);//签退
                break;
            case 2:
                // Editing shares request 108 with sign-out, so both are handled alike in
                // onActivityResult.
                CrmNavigator.startWorkEdit(mContext, bean.getService_type_flag(), bean.getOp_state(), bean.getDispatch_id(), 108);  //编辑
                break;
            case 3:
                CrmNavigator.startPersonnelSelect(this, bean.getDispatch_id());//转单:3
                break;
            case 4:
                // Example: a mobile number that cleans to something non-empty and a tel that
                // cleans to "" give a list of one entry. The raw mobile, not the cleaned one, is
                // added.
                if (mainInfo != null) {
                    if (phoneNumbers.size() > 0) {
                        phoneNumbers.clear();
                    }
                    if (!CommonUtils.cleanNumber(mainInfo.getMobile()).equals("")) {
                        phoneNumbers.add(mainInfo.getMobile());
                    }
                    if (!CommonUtils.cleanNumber(mainInfo.getTel()).equals("")) {
                        phoneNumbers.add(mainInfo.getTel());
                    }
                }
                // With no usable number a toast is shown instead of the list.
                if (phoneNumbers.size() > 0) {
                    callListView.bindItems(phoneNumbers, bottomBg);
                    callListView.toggle();
                } else {
                    CommonUtils.showTextToast(WorkInfoActivity.this, getResources().getString(R.string.crm_text_call));
                }
                break;
            case 5:
                // Dispatching uses the list item from the intent and request 115, which closes
                // this screen on return.
                WorkEditAct.intentCreate(mContext, 6, workListBean, 115); //派单
                break;
            default:
                break;
        }
    }

    /**
     * EB事件订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmEvent eventBean) {
        // A payment result reloads the order. A sign-in event dismisses the dialog, returns
        // RESULT_OK with signIn=true to the caller and closes the screen.
        switch (eventBean) {
            case CRM_PAY_RESULT:    //支付
                refreshData();
                break;
            case CRM_WORK_SIGNIN: {//签到
                progressDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("signIn", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            }
            default:
                break;
        }
    }
}
