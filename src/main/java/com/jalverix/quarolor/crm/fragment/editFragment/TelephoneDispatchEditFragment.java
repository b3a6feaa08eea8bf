/*
 * Fragment for editing a telephone dispatch: it reads a list entry from its arguments, asks
 * CrmController to load that entry's full work info with a TelephoneDispatchListener, and fills
 * the form when the result reaches fillWorkInfo through the static handleResponse. Tapping a row
 * opens a picker activity for a result, and onActivityResult writes each choice into the views and
 * into mainInfo, serviceType or isSendMessages. checkInput validates the visible fields, and
 * submitDispatch builds a JSON body from the views, mainInfo, resultListBean and the session map,
 * then passes it to distributeDispatch. mainInfo is null until the load finishes, so picker
 * results and submission depend on that load having completed first.
 */
package com.jalverix.quarolor.crm.fragment.editFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmAddAddressEditAct;
import com.jalverix.quarolor.crm.activity.CrmSelectPersonnelAct;
import com.jalverix.quarolor.crm.activity.OtherNotesAct;
import com.jalverix.quarolor.crm.bean.TDispatchList;
import com.jalverix.quarolor.crm.bean.TEditselectList;
import com.jalverix.quarolor.crm.bean.TSelectPersonnel;
import com.jalverix.quarolor.crm.bean.TWorkInfo;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;

import app.crm.CrmController;
import app.listener.TelephoneDispatchListener;
import crm.fenvorix.request.WorkInfoRequest;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.crm.util.CrmNavigator;
import app.crm.util.CrmSessionStore;
import app.util.DateUtils;

import org.json.JSONObject;

/**
 * The fragment itself is the click listener for every tappable row, and onClick tells the rows
 * apart by view id.
 */
public class TelephoneDispatchEditFragment extends BaseFragment implements View.OnClickListener{

    /**
     * The layouts are only click targets; the matching TextViews beside them hold the values that
     * checkInput validates and that submitDispatch reads.
     */
    public LinearLayout serviceAddressLayout; //U服务地址
    public LinearLayout servicePersonalLayout; //U服务人员
    public LinearLayout serviceModeLayout; //U服务方式
    public LinearLayout orderTimeLayout; //U预约时间
    public LinearLayout orderTimeIntervalLayout; //U预约时段
    public LinearLayout messageNotificationLayout; //U短信通知
    public LinearLayout dispatchNoteLayout; //U派单备注

    public TextView customerNameView; //客户名称
    public TextView taxView; //税号
    public TextView serviceAddressView; //U服务地址
    public ClearEditText contactsEdit; //U联系人
    public ClearEditText phoneEdit; //手机号
    public ClearEditText telEdit;  //座机
    public TextView servicePersonalView; //U服务人员
    public TextView dispatchTypeView; //派单类型
    public TextView serviceModeView; //U服务方式
    public TextView orderTimeView; //U预约时间
    public TextView orderTimeIntervalView; //U预约时段
    public TextView emergencyView; //紧急程度
    public TextView messageNotificationView; //U短信通知
    public TextView dispatchNoteView; //U派单备注
    public ClearEditText remarksEdit; //U备注

    /**
     * Built in onCreateView and passed to distributeDispatch with each submission.
     */
    public CustomMessageDialog progressDialog;


    /**
     * Read from the arguments in initData, and also the source of product_id, send_type_id and
     * addr_id in the submitted JSON.
     */
    public TDispatchList.ResultListBean resultListBean; //派单主信息
    /**
     * Replaced by each successful load in fillWorkInfo, and changed in place by the picker
     * results.
     */
    public TWorkInfo.DataBean.MainInfoBean mainInfo; //WorkInfo 派单信息内容


    /**
     * The time wheel uses the literal request code 107 instead of a constant. REQUEST_SELECT is
     * shared by three pickers, and the returned "fromType" extra decides which one answered.
     */
    public final int REQUEST_ADDRESS = 1;// 省市区
    public final int REQUEST_PERSONNEL = 2;// 服务人员
    public final int REQUEST_SELECT = 3;// 选择
    public final int REQUEST_NOTE = 4; // 派单备注

    /**
     * Both stay null until handleSelectedItem handles a pick of type 36 or 40, and each then holds
     * the picked ID as a string.
     */
    public String serviceType; //服务方式   36
    public String isSendMessages; //是否发送短信 40

    /**
     * Stores the bean under "workListBean", the key initData reads back, so the fragment must be
     * created here for getArguments to hold it.
     */
    public static TelephoneDispatchEditFragment newInstance(TDispatchList.ResultListBean resultListBean){
        Bundle bundle = new Bundle();
        bundle.putParcelable("workListBean",resultListBean);
        TelephoneDispatchEditFragment fragment = new TelephoneDispatchEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initData starts the load, because fillWorkInfo writes into them.
        View view = inflater.inflate(R.layout.fragment_crm_telephone_dispatch,null);
        progressDialog = new CustomMessageDialog(getActivity(), R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "派单中...");
        initView(view);
        initData();
        initListener();
        return view;
    }


    public final void initView(View view){
        customerNameView = (TextView)view.findViewById(R.id.tv_cmp_name);
        taxView = (TextView)view.findViewById(R.id.tv_tax);
        serviceAddressLayout = (LinearLayout)view.findViewById(R.id.ll_service_adddress);
        serviceAddressView = (TextView)view.findViewById(R.id.tv_service_adddress);
        contactsEdit = (ClearEditText)view.findViewById(R.id.et_contacts);
        phoneEdit = (ClearEditText)view.findViewById(R.id.et_phone);
        telEdit = (ClearEditText)view.findViewById(R.id.et_tel);
        servicePersonalLayout = (LinearLayout)view.findViewById(R.id.ll_service_personal);
        servicePersonalView = (TextView)view.findViewById(R.id.tv_service_personal);
        dispatchTypeView = (TextView)view.findViewById(R.id.tv_dispatch_type);
        serviceModeLayout = (LinearLayout)view.findViewById(R.id.ll_service_mode);
        serviceModeView = (TextView)view.findViewById(R.id.tv_service_mode);
        dispatchNoteLayout = (LinearLayout)view.findViewById(R.id.ll_dispatch_note);
        dispatchNoteView = (TextView)view.findViewById(R.id.tv_dispatch_note);
        orderTimeLayout = (LinearLayout)view.findViewById(R.id.ll_order_time);
        orderTimeView = (TextView)view.findViewById(R.id.tv_order_time);
        orderTimeIntervalLayout = (LinearLayout)view.findViewById(R.id.ll_order_time_interval);
        orderTimeIntervalView = (TextView)view.findViewById(R.id.tv_order_time_interval);
        emergencyView = (TextView)view.findViewById(R.id.tv_emergency);
        messageNotificationLayout = (LinearLayout)view.findViewById(R.id.ll_message_notification);
        messageNotificationView = (TextView)view.findViewById(R.id.tv_message_notification);
        remarksEdit = (ClearEditText)view.findViewById(R.id.et_remarks);

    }
    public final void initData(){
        // getArguments is only set by newInstance. A fragment created any other way has no
        // arguments here.
        resultListBean = getArguments().getParcelable("workListBean");
        // Passes the session's crm_userid together with the list bean. The listener wraps this
        // fragment so the loaded result can be delivered back to it.
        CrmController.getInstance().queryDispatchItem(getActivity(), CrmSessionStore.getSessionMap(getActivity()).get("crm_userid"),-1L, resultListBean,1,new TelephoneDispatchListener(this));

    }
    public final void initListener(){
        serviceAddressLayout.setOnClickListener(this);
        servicePersonalLayout.setOnClickListener(this);
        serviceModeLayout.setOnClickListener(this);
        orderTimeLayout.setOnClickListener(this);
        orderTimeIntervalLayout.setOnClickListener(this);
        messageNotificationLayout.setOnClickListener(this);
        dispatchNoteLayout.setOnClickListener(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers and results without data are ignored, so the current values stay
        // unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {

            switch (requestCode) {
                case REQUEST_ADDRESS: //服务地址
                    // An empty address keeps the previous one, in both the view and mainInfo.
                    String address = data.getStringExtra("address");
                    if(!TextUtils.isEmpty(address)){
                        serviceAddressView.setText(address);
                        mainInfo.setOffice_space(address);
                    }
                    break;

                case REQUEST_PERSONNEL: //派单人员
                    TSelectPersonnel tSelectPersonnel = data.getParcelableExtra("tSelectPersonnel");
                    if(tSelectPersonnel != null) {
                        // The numeric CODE is stored as a string id, and the view shows the name
                        // just saved into mainInfo.
                        mainInfo.setEmployee_id(String.valueOf(tSelectPersonnel.getCODE()));
                        mainInfo.setEmployee_name(tSelectPersonnel.getNAME());
                        servicePersonalView.setText(mainInfo.getEmployee_name());
                    }


                    // father_id is handled separately from the personnel pick and becomes the
                    // department id. The next tap on the personnel row sends that id to the
                    // picker.
                    String father_id = data.getStringExtra("father_id");
                    if(!TextUtils.isEmpty(father_id)) {
                        mainInfo.setDepartment_id(father_id);
                    }
                    break;

                case REQUEST_SELECT: //服务方式、预约时段、短信通知
                   handleSelectedItem(data);
                    break;
                case REQUEST_NOTE: //派单备注

                   // The note only goes to the view, because submitDispatch reads dispatch_note
                   // from the view and not from mainInfo.
                   String resultText = data.getStringExtra("result");
                    if(!TextUtils.isEmpty(resultText)){
                        dispatchNoteView.setText(resultText);
                    }
                    break;
                case 107: //预约时间
                    // Unlike the other cases, an empty date is not filtered out, so it overwrites
                    // both the view and mainInfo.
                    String resultDate = data.getStringExtra("crmSelect");
                    orderTimeView.setText(resultDate);
                    mainInfo.setReservation_date(resultDate);
                    break;

                default:

            }
        }

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_service_adddress://服务地址
                startActivityForResult(CrmAddAddressEditAct.newCreateIntent(getActivity(), 1), REQUEST_ADDRESS);
                break;

            case R.id.ll_service_personal: //服务人员
                // The picker needs the department id from mainInfo, so taps are ignored until the
                // work info has loaded.
                if (mainInfo == null) {
                    break;
                }
                String department_id = mainInfo.getDepartment_id();
                startActivityForResult(CrmSelectPersonnelAct.newCreateIntent(getActivity(), 1, department_id), REQUEST_PERSONNEL);
                break;

            case R.id.ll_service_mode: //服务方式
                // Type 36 is echoed back as "fromType", which handleSelectedItem uses to route the
                // result. The current text is passed as the default selection.
                CrmNavigator.startWorkEditWithDefault(getActivity(), 36,serviceModeView.getText().toString(), REQUEST_SELECT);

                break;

            case R.id.ll_order_time: //U预约时间
                // The current date text is passed as the initial value. The result comes back
                // under request code 107 in the "crmSelect" extra.
                Intent intentDate = TimeWheelActivity.createIntent(getActivity(), 7,orderTimeView.getText().toString());
                startActivityForResult(intentDate, 107);
                break;

            case R.id.ll_order_time_interval: //预约时段
                CrmNavigator.startWorkEditWithDefault(getActivity(), 37,orderTimeIntervalView.getText().toString(), REQUEST_SELECT);
                break;

            case R.id.ll_message_notification: //LU短信通知

                CrmNavigator.startWorkEditWithDefault(getActivity(), 40,messageNotificationView.getText().toString(), REQUEST_SELECT);
                break;

            case R.id.ll_dispatch_note: //派单备注
                // Opens the note editor with the current note so the existing text can be edited.
                startActivityForResult(OtherNotesAct.newCreateIntent(getActivity(),dispatchNoteView.getText().toString(), 2),REQUEST_NOTE);
                break;
            default:
                break;
        }
    }

    /**
     * 加载基本信息
     */
    public static void handleResponse(TelephoneDispatchEditFragment fragment, WorkInfoRequest mWorkInfoRequest){
        // Static entry point that forwards the loaded request to the given fragment instance.
        fragment.fillWorkInfo(mWorkInfoRequest);
    }

    /**
     * 获取派单内容
     */
    public final void fillWorkInfo(WorkInfoRequest mWorkInfoRequest) {
        // When flag is false, the request's name field is shown as a toast and the form is left
        // unchanged.
        if (mWorkInfoRequest.flag) {
            final TWorkInfo workInfo = mWorkInfoRequest.workInfo;
            if (workInfo != null) {

                 // mainInfo stays null until this response arrives; onClick for service personnel
                 // ignores taps until then, while onActivityResult and submitDispatch dereference
                 // it, so they rely on this load having completed.
                 mainInfo = workInfo.getData().getMainInfo();


                customerNameView.setText(mainInfo.getCustomer_name()); //客户名称
                taxView.setText(mainInfo.getCustomer_tax_id()); //税号
                serviceAddressView.setText(mainInfo.getOffice_space()); //服务地址
                contactsEdit.setText(mainInfo.getContact()); //联系人
                phoneEdit.setText(mainInfo.getMobile()); //手机号
                telEdit.setText(mainInfo.getTel()); //座机
                servicePersonalView.setText(mainInfo.getEmployee_name()); //服务人员
                dispatchTypeView.setText(mainInfo.getDispatch_type_name()); //派单类型

                String reservation_date = mainInfo.getReservation_date();
                String reservation_period = mainInfo.getReservation_period(); //预约时段


                String reservation_time;
                // reservation_date is expected to be a date and a time separated by a space. An
                // empty value splits into a single empty part, so today's date in yyyy-MM-dd is
                // shown instead.
                String[] time = reservation_date.split(" ");
                reservation_time = TextUtils.isEmpty(time[0]) == true? DateUtils.formatTime(System.currentTimeMillis(),"yyyy-MM-dd"):time[0]; //预约时间
                // For the period "具体时间" with a two-part date, the interval view shows the time
                // part. Any other period is shown by its own name, so the view holds either a
                // clock time or a period name.
                String reservation = "具体时间".equals(reservation_period)?(time.length == 2?time[1]:reservation_period) :reservation_period;

                orderTimeView.setText(reservation_time);  //预约时间
                orderTimeIntervalView.setText(reservation); //预约时段
                emergencyView.setText(mainInfo.getUrgencyName()); //紧急程度
                remarksEdit.setText(mainInfo.getNotes()); //派单备注

            }
        } else {
            CommonUtils.showTextToast(this.getActivity(), mWorkInfoRequest.name);
        }

    }



    public void submitDispatch(){

        try {
            JSONObject jo = new JSONObject();
            // The dispatcher id and org id come from the login session map, not from the loaded
            // work info.
            jo.put("dispatcher_id", CrmSessionStore.getSessionMap(getActivity()).get("crm_userid"));// 派单人编码
            // Appending "" sends these ids as strings rather than as numbers.
            jo.put("cemp", mainInfo.getEmployee_id()+""); // 员工ID
            jo.put("org_id", CrmSessionStore.getSessionMap(getActivity()).get("crm_serviceid"));// 组织ID

            jo.put("customer_id", mainInfo.getCustomer_id());// 客户ID
            jo.put("customer_name", mainInfo.getCustomer_name());// 客户名称
            jo.put("customer_tax_code", mainInfo.getCustomer_tax_id());// 客户税号
            jo.put("contact", contactsEdit.getText().toString());// 联系人
            jo.put("tel", telEdit.getText().toString());// 座机编码
            jo.put("mobile", phoneEdit.getText().toString());// 手机号码
            jo.put("office_space", serviceAddressView.getText().toString());// 服务地址

            // These three ids come from the list entry the fragment was opened with.
            jo.put("product_id", resultListBean.getProduct_id());// 服务项目ID
            jo.put("service_type", serviceType);// 服务方式
            jo.put("dispatch_type_id", mainInfo.getDispatch_type_id()+"");// 派单类型
            jo.put("send_type_id", resultListBean.getSend_type_id()+"");// 发送类型
            jo.put("addr_id", resultListBean.getAddr_id()+"");// 服务地点ID
            jo.put("urgency", mainInfo.getUrgency()+"");// 紧急程度

            String time = orderTimeIntervalView.getText().toString();
            // This reverses the display rule in fillWorkInfo. A time containing ":" (for example
            // "10:30") is joined to the date and sent with the period "具体时间". A period name
            // without a colon is sent as the period, and the date gets "00:00:00".
            String datetime  = String.format("%s %s",orderTimeView.getText().toString(),time.contains(":")?time:"00:00:00");
            jo.put("reservation_period", time.contains(":")?"具体时间":time); // 预约时段
            jo.put("reservation_date", datetime); //预约时间

            jo.put("is_sendMessages",isSendMessages);// 是否短信通知
            jo.put("dispatch_note",dispatchNoteView.getText().toString());// 派单备注
            jo.put("dispatch_remark", remarksEdit.getText().toString());// 基本信息备注

            // The whole body is sent as one JSON string along with the progress dialog.
            CrmController.getInstance().distributeDispatch(getActivity(),progressDialog, jo.toString());


        } catch (Exception e) {
            // Any exception, including one from a mainInfo that has not loaded, is caught and
            // discarded, so nothing is sent and no message appears.
            e.getMessage();

        }
    }

    public void handleSelectedItem(Intent data) {
        // "goFinish" carries the picked item, and "fromType" echoes the type passed when the
        // picker was opened. Types other than 36, 37 and 40 change nothing.
        TEditselectList taskItems = data.getParcelableExtra("goFinish");
        int type = data.getIntExtra("fromType", -1);
        switch (type) {

            case 36: //服务方式
                // The view shows the item's NAME, while the ID is what submitDispatch sends as
                // service_type.
                serviceModeView.setText(taskItems.getNAME());
                serviceType = String.valueOf(taskItems.getID());
                break;
            case 37: // 服务时段
                orderTimeIntervalView.setText(taskItems.getNAME());
                // The period name also goes into mainInfo, though submitDispatch rebuilds
                // reservation_period from the view text.
                mainInfo.setReservation_period(taskItems.getNAME());
                break;
            case 40: // 是否发送短信通知
                messageNotificationView.setText(taskItems.getNAME());
                // The picked ID becomes is_sendMessages in the submitted JSON.
                isSendMessages = String.valueOf(taskItems.getID());
                break;



        }
    }




    /**
     * 检查数据的合理行
     */
    public boolean checkInput() {

        //判断服务个地址
        if(TextUtils.isEmpty(serviceAddressView.getText().toString()) ){
            // Checks run in form order and stop at the first failure, so only one toast is shown
            // each time.
            CommonUtils.showTextToast(getActivity(), "请选择服务地址");
            return false;
        }

        //判断联系人
        if(TextUtils.isEmpty(contactsEdit.getText().toString()) ){
            CommonUtils.showTextToast(getActivity(), "请填写联系人");
            return false;
        }

        // 检查是否为空
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), "请填写手机号");
            return false;
        }

        // 检查是否为有效的手机号码
        if (!CommonUtils.isPhoneNumber(phoneEdit.getText().toString())) {
            // The number's format rules are left to CommonUtils.isPhoneNumber.
            CommonUtils.showTextToast(getActivity(), "请填写正确的手机号码");
            return false;
        }

         //座机编码
        String tel = telEdit.getText().toString();
        // The landline is optional and only its length is checked. With a hyphen, up to 13
        // characters pass (14 fail); without a hyphen, the limit is 12.
        if(!TextUtils.isEmpty(tel)){
            if(tel.contains("-")){
                if(tel.length() > 13){
                    CommonUtils.showTextToast(getActivity(), "请填写正确的固定电话");
                    return false;
                }
            }else{
                if(tel.length() > 12){
                    CommonUtils.showTextToast(getActivity(), "请填写正确的固定电话");
                    return false;
                }
            }
        }

        //判断服务人员【
        if(TextUtils.isEmpty(servicePersonalView.getText().toString()) ){
            // This passes as soon as fillWorkInfo has shown the loaded employee name, even if no
            // new person was picked.
            CommonUtils.showTextToast(getActivity(), "请选择服务人员");
            return false;
        }

        //判断服务方式【
        if(TextUtils.isEmpty(serviceModeView.getText().toString()) ){
            // Service mode and SMS notification are never filled from the loaded info, so these
            // checks pass only after a picker has set the text.
            CommonUtils.showTextToast(getActivity(), "请选择服务方式");
            return false;
        }

        //判断预约时间【
        if(TextUtils.isEmpty(orderTimeView.getText().toString()) ){
            CommonUtils.showTextToast(getActivity(), "请选择预约时间");
            return false;
        }

        //判断预约时段
        if(TextUtils.isEmpty(orderTimeIntervalView.getText().toString()) ){
            CommonUtils.showTextToast(getActivity(), "请选择预约时段");
            return false;
        }

        //判断短信通知
        if(TextUtils.isEmpty(messageNotificationView.getText().toString()) ){
            CommonUtils.showTextToast(getActivity(), "请选择短信通知");
            return false;
        }

        // Reached only when every required field is non-empty and the phone number and landline
        // pass their checks.
        return true;
    }

}
