/*
 * Shows a single item selected on the map, either a dispatch work order or a business opportunity,
 * in one shared card and turns the card's three buttons into actions. bindDispatch and
 * bindBusOpportunity each reconfigure the same widgets and record the item in currentItem, which
 * handleAction, openDetail and submitSignIn later read back by type. A button press reads the
 * label text of its slot and switches on that text, so what a button does follows from the labels
 * set by the last bind or by the layout. Sign-in spans three calls: handleAction shows the
 * progress dialog and asks the CrmDispatchMapAct host to locate, submitSignIn uploads the
 * location, and onEvent closes the dialog and the activity when the sign-in event arrives. Signing
 * in and showing the call list both cast the host to CrmDispatchMapAct.
 */
package com.jalverix.quarolor.crm.fragment.mapfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.BusOpportunityInfoAct;
import com.jalverix.quarolor.crm.activity.CrmDispatchMapAct;
import com.jalverix.quarolor.crm.activity.CrmUpdateFollowProgAct;
import com.jalverix.quarolor.crm.activity.WorkInfoActivity;
import com.jalverix.quarolor.crm.bean.TBusOpporBean;
import com.jalverix.quarolor.crm.bean.TDispatchList;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;

import app.crm.CrmController;
import app.chat.export.NetworkUtil;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.crm.util.CrmNavigator;
import app.crm.util.CrmSessionStore;
import app.event.CrmEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 距离打开的列表界面
 */
public class DistanceWorkListFg extends BaseEventFragment implements View.OnClickListener{
    public TextView reservationView;//时间
    public TextView distanceView;//距离
    public TextView companyView;//公司名称
    public TextView contactView;//联系人
    public TextView phoneView;//电话
    public TextView addressView;//地址
    public TextView productView;//产品
    public TextView secondActionView,firstActionView,thirdActionView;//第二项文本说明
    public ImageView stateIcon;//左上角状态影响
    public ImageView turnIcon;//转单图标
    public ImageView actionIcon;//二项 图标
    public ImageView callIcon;//三项 图标
    public TextView timeKeyView,descKeyView,busStateView;//时间描述 服务描述//商机状态描述
    public View extraView,bottomLayout,btn1Layout,btn2Layout,btn3Layout;
    /**
     * Holds either a TDispatchList.ResultListBean or a TBusOpporBean. It stays null until the
     * first bind, and while it is null every button does nothing.
     */
    public Object currentItem;//记录当前的项目
    /**
     * Reused buffer holding the non-empty numbers for the call list; it is cleared at the start of
     * each showCallDialog.
     */
    public List<String> callNumbers = new ArrayList<>();
    /**
     * Created in onCreateView, shown when sign-in starts, and dismissed only by the sign-in event.
     */
    public CustomMessageDialog progressDialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //工单信息界面信息界面
        View view = inflater.inflate(R.layout.fg_work_info_map,null);
        progressDialog = new CustomMessageDialog(getActivity(), R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        initView(view);
        return view;
    }

    /**
     * Delivered on the main thread, so the dialog and activity can be touched directly. All other
     * CrmEvent values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmEvent event) {
        switch (event) {
            case CRM_WORK_SIGNIN://签到成功
                progressDialog.dismiss();
                // Finishing the host ends the sign-in flow that handleAction started.
                getActivity().finish();
                break;
        }
    }
    /**
     * 绑定实体类数据
     */
    public void bindDispatch(TDispatchList.ResultListBean entity){
        //更新界面 展示工单日程
        addressView.setMaxLines(2);
         // The header labels are rewritten on every bind because bindBusOpportunity sets its own
         // texts on the same views.
         timeKeyView.setText("预约时间");
         descKeyView.setText("产品");
         busStateView.setVisibility(View.GONE);
         // Dispatches show the service type icon and hide the opportunity state text, the reverse
         // of bindBusOpportunity.
         stateIcon.setVisibility(View.VISIBLE);
        //部分初始化
         currentItem = entity;
        //赋值
        reservationView.setText(entity.getReservationstr());
        distanceView.setText(entity.getDistance());
        companyView.setText(entity.getCustomer_name());
        contactView.setText(entity.getContact());
        // The mobile field may hold the literal text "null", which is shown as an empty string.
        phoneView.setText(entity.getMobile().equals("null")?"":entity.getMobile());//null 显示有问题
        addressView.setText(entity.getOffice_space());
        productView.setText(entity.getProduct_name());
        // The transfer icon appears only when self_is_transferorder is 1.
        turnIcon.setVisibility(entity.getSelf_is_transferorder()==1?View.VISIBLE:View.GONE);
        int work_icon = 0;
        //底部按钮处理
         btn1Layout.setVisibility(View.VISIBLE);
         // All three buttons are shown again because an earlier opportunity bind may have hidden
         // the second and third.
         btn2Layout.setVisibility(View.VISIBLE);
         btn3Layout.setVisibility(View.VISIBLE);

        //3项具体item
        switch (entity.getService_type_flag()){//1 外呼 2返件 3售卡 4其它
            // Flags 1 and 2 turn the second button into sign-in with the location icon, and flags
            // 3 and 4 turn it into edit. Any other flag keeps work_icon at 0 and leaves the second
            // label from the previous bind.
            case 1:
                work_icon = R.mipmap.crm_wh;
                actionIcon.setImageResource(R.mipmap.crm_loction_btn);
                secondActionView.setText(getResources().getString(R.string.crm_qd));
                break;
            case 2:
                work_icon = R.mipmap.crm_return;
                actionIcon.setImageResource(R.mipmap.crm_loction_btn);
                secondActionView.setText(getResources().getString(R.string.crm_qd));
                break;
            case 3:
                work_icon = R.mipmap.crm_sk;
                actionIcon.setImageResource(R.mipmap.crm_edit_btn);
                secondActionView.setText(getResources().getString(R.string.crm_edit));
                break;
            case 4:
                work_icon = R.mipmap.crm_qy;
                actionIcon.setImageResource(R.mipmap.crm_edit_btn);
                secondActionView.setText(getResources().getString(R.string.crm_edit));
                break;

        }
        stateIcon.setImageResource(work_icon);
        //电话
        callIcon.setImageResource(R.mipmap.crm_sipk_btn);
    }
    /**
     * 绑定实体类数据
     */
    public void bindBusOpportunity(TBusOpporBean entity){
        // Opportunities get a one-line address, dispatches two lines.
        addressView.setMaxLines(1);
         timeKeyView.setText("更新时间");
         descKeyView.setText("描述");
        stateIcon.setVisibility(View.GONE);
        busStateView.setVisibility(View.VISIBLE);

        currentItem = entity;
        reservationView.setText(entity.getOperate_date());
        distanceView.setText(entity.getDistance());
        companyView.setText(entity.getCust_name());
        contactView.setText(entity.getContact());
        phoneView.setText(entity.getTel());
        addressView.setText(entity.getAddr());
        productView.setText(entity.getBus_desc());
        btn1Layout.setVisibility(View.VISIBLE);
        // The second button is shown whenever is_track_progress is non-zero. Its label is set to
        // follow-up only for the value 1, so any other non-zero value keeps the previous label.
        btn2Layout.setVisibility(entity.getIs_track_progress()==0?View.GONE:View.VISIBLE);
        // Opportunities never use the third button.
        btn3Layout.setVisibility(View.GONE);
        if (entity.getIs_track_progress()==1) {
            actionIcon.setImageResource(R.mipmap.crm_loction_btn);
            secondActionView.setText(getResources().getString(R.string.crm_map_follow_up));
        }
        String[] busStates = getResources().getStringArray(R.array.crm_opp_state_array);
        // bus_state indexes the crm_opp_state_array resource directly, so it must lie within that
        // array's bounds.
        busStateView.setText(busStates[entity.getBus_state()]);

    }

    public final void initView(View view) {
        stateIcon = view.findViewById(R.id.crm_state);
        reservationView = view.findViewById(R.id.crm_order_time);
        distanceView = view.findViewById(R.id.tv_distance);
        companyView = view.findViewById(R.id.tv_company_name);
        contactView = view.findViewById(R.id.crm_contactsname);
        phoneView = view.findViewById(R.id.crm_phone);
        addressView = view.findViewById(R.id.crm_address);
        productView = view.findViewById(R.id.crm_product);
        secondActionView = view.findViewById(R.id.crm_tv2);
        firstActionView = view.findViewById(R.id.crm_tv1);
        thirdActionView = view.findViewById(R.id.crm_tv3);
        actionIcon = view.findViewById(R.id.iv2);
        callIcon = view.findViewById(R.id.iv3);
        timeKeyView = view.findViewById(R.id.tv_time_key);
        descKeyView = view.findViewById(R.id.tv_dec_key);
        extraView = view.findViewById(R.id.ll_extra);
        bottomLayout = view.findViewById(R.id.ll_Bottom);
        btn1Layout = view.findViewById(R.id.ll_btn1);
        btn2Layout = view.findViewById(R.id.ll_btn2);
        btn3Layout = view.findViewById(R.id.ll_btn3);
        busStateView = view.findViewById(R.id.tv_crm_bus_state);
        turnIcon= view.findViewById(R.id.iv_crm_singturn);
        btn1Layout.setOnClickListener(this);
        btn2Layout.setOnClickListener(this);
        btn3Layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each slot passes its own label view, so the action comes from the text shown, not from
        // the slot's position.
        switch (v.getId()){
            case R.id.ll_btn1:
                handleAction(firstActionView);
                break;
            case R.id.ll_btn2:
                handleAction(secondActionView);
                break;
            case R.id.ll_btn3:
                handleAction(thirdActionView);
                break;
        }
    }


    //点击对应按钮 响应处理
    public void handleAction(TextView secondActionView) {
        // With nothing bound there is no item for any action to act on.
        if (currentItem==null){
            return;
        }
        // The label is trimmed and compared with literal words. A case matches only if the string
        // resources used for the labels resolve to exactly these texts; text that matches no case
        // does nothing.
        String action = secondActionView.getText().toString().trim();
        switch (action){
            case "签到":
                // Sign-in needs the network. Without it the user gets a toast, and neither the
                // dialog nor location starts.
                if (!NetworkUtil.isNetworkAvailable(getActivity())){
                    CommonUtils.showTextToast(getActivity(),getResources().getString(R.string.no_network_toast));
                    return;
                }
                // The dialog is shown before location starts and stays up through submitSignIn
                // until onEvent receives CRM_WORK_SIGNIN.
                progressDialog.show();
                progressDialog.setMessage(R.string.crm_locateing_text);
                ((CrmDispatchMapAct)getActivity()).starLoc(true);
                break;
            case "签退":
                // Sign-out, transfer and edit act only on dispatch records; with an opportunity
                // bound they do nothing.
                if (currentItem instanceof TDispatchList.ResultListBean){
                    TDispatchList.ResultListBean result = (TDispatchList.ResultListBean)currentItem;
                    CrmNavigator.startUpdateBack(getActivity(), result.getDispatch_id(), result.getService_type_flag(), result.getCustomer_tax_id(), 108,result.getCustomer_id(), null);
                }
                break;
            case "转单":
                if (currentItem instanceof TDispatchList.ResultListBean){
                    TDispatchList.ResultListBean result = (TDispatchList.ResultListBean)currentItem;
                    CrmNavigator.startPersonnelSelect(getActivity(), result.getDispatch_id());
                }
                break;
            case "编辑":
                if (currentItem instanceof TDispatchList.ResultListBean){
                    TDispatchList.ResultListBean result = (TDispatchList.ResultListBean)currentItem;
                    CrmNavigator.startWorkEdit(getActivity(), result.getService_type_flag(),result.getOp_state(), result.getDispatch_id(),108);
                }
                break;
            case "跟进":
                // Follow-up applies only to opportunities, and the phase id is cast to int for the
                // intent.
                if (currentItem instanceof TBusOpporBean){
                    TBusOpporBean entity = (TBusOpporBean) currentItem;
                    startActivity(CrmUpdateFollowProgAct.newCreateIntent(getActivity(),
                            entity.getBus_progress(),entity.getBus_state(),
                            entity.getBus_opp_id(),(int)entity.getBus_phase_id(),entity.getBus_phase_name()));
                }
                break;
            case "打电话":
                // Dispatches offer both tel and mobile, with a literal "null" mobile passed as
                // empty. Opportunities offer only tel.
                if (currentItem instanceof TDispatchList.ResultListBean){
                    TDispatchList.ResultListBean result = (TDispatchList.ResultListBean)currentItem;
                    showCallDialog(result.getTel(),"null".equals(result.getMobile())?"":result.getMobile());
                }else if (currentItem instanceof TBusOpporBean){
                    TBusOpporBean result = (TBusOpporBean)currentItem;
                    showCallDialog(result.getTel());
                }
                break;
        }
    }

    //打电话dialog
    public final void showCallDialog(String... phoneNums) {
        // The list is cleared first so that no numbers from a previous call remain.
        if (!callNumbers.isEmpty()) {
            callNumbers.clear();
        }
        // An empty argument list returns before the toast, leaving the buffer cleared.
        if (phoneNums.length == 0) {
            return;
        }
        for (String phoneNum : phoneNums) {
            // Empty entries are dropped, e.g. ("", "X") leaves one number to offer.
            if (!phoneNum.isEmpty()) {
                callNumbers.add(phoneNum);
            }
        }
        // If every entry was empty, the user gets a toast instead of an empty list.
        if (callNumbers.isEmpty()) {
            CommonUtils.showTextToast(getActivity(), getResources().getString(R.string.crm_text_call));
            return;
        }
        ((CrmDispatchMapAct)getActivity()).bl_list.setListItemText(R.color.crm_btnText);
        ((CrmDispatchMapAct)getActivity()).bl_list.bindItems(callNumbers, ((CrmDispatchMapAct)getActivity()).viewbg);
        ((CrmDispatchMapAct)getActivity()).bl_list.show();
    }

    public void openDetail() {
        // Opens the detail screen that matches the bound item's type; with nothing bound it does
        // nothing.
        if (currentItem instanceof TDispatchList.ResultListBean){
            //打开工单详情
            TDispatchList.ResultListBean listBean = (TDispatchList.ResultListBean) currentItem;
            WorkInfoActivity.intentCreate(getActivity(),listBean.getDispatch_id(), 108);
        }else if (currentItem instanceof TBusOpporBean){//商机详情
            startActivity(BusOpportunityInfoAct.CreateIntent(getActivity(),
                    ((TBusOpporBean)currentItem).getBus_state(),String.valueOf(((TBusOpporBean)currentItem).getBus_opp_id()),
                    0));
        }
    }

    public void submitSignIn(AMapLocation aMapLocation) {
        // Requires a dispatch record to be bound; with an opportunity bound, the cast throws
        // ClassCastException.
        TDispatchList.ResultListBean dispatchInfo = (TDispatchList.ResultListBean) currentItem;
        // Switches the open dialog's message from locating to signing in; onEvent closes the
        // dialog later.
        progressDialog.setMessage(R.string.crm_qd_text);
        // Sends the longitude and latitude as decimal strings, with the dispatch id for the order
        // and the session's user id and user name.
        CrmController.getInstance().uploadLocation(getActivity(),
                CrmSessionStore.getSessionMap(getActivity()).get("crm_userid"),
                String.valueOf(dispatchInfo.getDispatch_id()),
                String.valueOf(aMapLocation.getLongitude()),
                String.valueOf(aMapLocation.getLatitude()),
                CrmSessionStore.getSessionMap(getActivity()).get("crm_username"));
    }
}
