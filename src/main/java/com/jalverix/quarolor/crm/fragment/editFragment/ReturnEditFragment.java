/*
 * Edits one return work order: onCreate reads the dispatch id and state, onCreateView builds the
 * views, then initData asks CrmController to load the order, and the answer comes back as a sticky
 * ReturnWorkEditResult event that fills dataBean, detailList and every field. Customer details
 * live in a child CustInfoRwFragment that this fragment reads and writes directly. Choices made in
 * picker screens return through onActivityResult and onSelectResult, which edit dataBean and the
 * row at currentIndex. Saving runs submit, then, for an editable electronic bill, a server code
 * check that answers with IntPairResult, then submitData, which copies every view into dataBean,
 * serializes it with Gson and uploads it with the photos.
 */
package com.jalverix.quarolor.crm.fragment.editFragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.WorkEditAct;
import com.jalverix.quarolor.crm.bean.TEditselectList;
import com.jalverix.quarolor.crm.bean.TReturnWorkEdit;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;
import com.google.gson.Gson;

import app.event.IntPairResult;
import app.event.ReturnWorkEditResult;
import app.listener.ReturnDecimalWatcher;
import app.listener.ReturnQuestionAdapter;
import app.core.main.crm.fragment.edit.ReturnBillWatcher;
import app.listener.ReturnChannelWatcher;
import app.crm.CrmController;
import app.crm.util.CrmNavigator;
import app.crm.util.CrmSessionStore;
import app.crm.util.CommonUtils;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for clicks itself, so the three evaluation rows share one onClick that tells them apart
 * by view id.
 */
public class ReturnEditFragment extends BaseEventFragment implements View.OnClickListener{

    public EditText serviceAnswer;                     //服务评价答案
    public EditText productAnswer;                     //产品评价答案
    public EditText other1Edit;
    public EditText other2Edit;
    public EditText other3Edit;
    public EditText other4Edit;
    public EditText other5Edit;
    public TextView serviceText;
    public TextView productText;
    public TextView isSelectText;                      //是否
    public ImageView isSelectIcon;
    public ListView problemList;                       //问题列表
    public LinearLayout serviceLayout;                 //服务评价
    public LinearLayout productLayout;                 //产品评价
    public LinearLayout isSelectLayout;
    public TextView title2Text;
    public TextView title3Text;
    public TextView title4Text;

    public Long dispatchId;
    public String opState;
    /**
     * onSelectResult writes row-level picker results into detailList at this index, so it has to
     * point at the row whose picker was opened.
     */
    public int currentIndex;                   //选中的问题列表项位置
    /**
     * The bill type as loaded by fillData; fillChannelFields compares a requested type with it to
     * decide whether to restore the saved values or clear them.
     */
    public int userDefine01;
    public CustInfoRwFragment custInfoFragment;
    /**
     * Starts as an empty list so the adapter has something to bind; onEvent replaces it with the
     * server's list, after which adapter.setItems rebinds.
     */
    public List<TReturnWorkEdit.DataBean.DetailListBean> detailList;

    /**
     * Stays null until a successful ReturnWorkEditResult arrives; onClick checks for this, but
     * submit, submitData and updateIsSelectView read it without checking.
     */
    public TReturnWorkEdit.DataBean dataBean;
    public BaseListAdapter<TReturnWorkEdit.DataBean.DetailListBean> adapter;
    public WorkEditAct workEditAct;

    public View[] itemViews = new View[4];

    /**
     * The arguments are read back in onCreate; putLong unboxes dispatchId, so passing null throws
     * a NullPointerException here.
     */
    public static ReturnEditFragment newInstance(Long dispatchId, String opState) {
        Bundle args = new Bundle();
        args.putLong("dispatch_id", dispatchId);
        args.putString("op_state", opState);
        ReturnEditFragment fragment = new ReturnEditFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crm_returnwork_edit, null);
        // initView has to run before initData, because the load result can be delivered to onEvent
        // and fillData, which write into the views and the adapter made here.
        initView(view);
        initData();
        initListener();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so dispatchId is set by the time initData sends it; a
        // missing key gives 0.
        dispatchId = getArguments().getLong("dispatch_id");
        opState = getArguments().getString("op_state");

        // The host must be a WorkEditAct or this cast throws; its progress dialog is shown and
        // dismissed throughout the load and save steps.
        workEditAct = (WorkEditAct)getActivity();
    }

    public final void initView(View view){
        // Reuses a child fragment the child manager already holds, for example after the fragment
        // is recreated, and adds a new one only if it is not yet added, so two copies never sit in
        // the same container.
        if (custInfoFragment == null){
            custInfoFragment = (CustInfoRwFragment) getChildFragmentManager().findFragmentById(R.id.fg_custinfo);
        }
        if (custInfoFragment == null){
            custInfoFragment = new CustInfoRwFragment();
        }
        if (detailList == null){
            detailList = new ArrayList<>();
        }

        if (!custInfoFragment.isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.fg_custinfo, custInfoFragment);
            transaction.commit();
        }

        title2Text = view.findViewById(R.id.tv_title2);
        title2Text.setText(R.string.crm_return_work_title2);
        problemList = view.findViewById(R.id.lv_problem_list);                      //问题列表
        title3Text = view.findViewById(R.id.tv_title3);
        title3Text.setText(R.string.crm_return_work_title3);
        serviceLayout = view.findViewById(R.id.ll_service_pj);                      //服务评价
        serviceText = view.findViewById(R.id.tv_service_pj);
        serviceAnswer = view.findViewById(R.id.et_service_answer);                  //服务评价原因
        productLayout = view.findViewById(R.id.ll_product_pj);                      //产品评价
        productText = view.findViewById(R.id.tv_product_pj);
        productAnswer = view.findViewById(R.id.et_product_answer);                  //产品评价原因
        isSelectText = view.findViewById(R.id.tv_isSelect);
        isSelectLayout = view.findViewById(R.id.ll_isSelect);
        isSelectIcon = view.findViewById(R.id.iv_isSelect);
        title4Text = view.findViewById(R.id.tv_title4);
        title4Text.setText(R.string.crm_return_work_title4);
        other1Edit = view.findViewById(R.id.et_other1);                             //区域系数
        other2Edit = view.findViewById(R.id.et_other2);                             //补贴单量
        other3Edit = view.findViewById(R.id.et_other3);                             //补贴说明
        other4Edit = view.findViewById(R.id.et_other4);                             //乘车路线
        other5Edit = view.findViewById(R.id.et_other5);                             //车费合计
        // The watcher is given the fragment itself, so it can reach the other fields while the
        // fare total is typed.
        other5Edit.addTextChangedListener(new ReturnDecimalWatcher(this));

        // The adapter also gets the fragment, which lets row views reach its fields such as
        // currentIndex and detailList.
        adapter = new ReturnQuestionAdapter(this, getActivity(), detailList, R.layout.item_crm_returnwork);
        problemList.setAdapter(adapter);
    }

    public final void initListener(){
        serviceLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
        isSelectLayout.setOnClickListener(this);
    }

    public void initData(){
        // The dialog stays up until onEvent(ReturnWorkEditResult) dismisses it, whether the load
        // succeeds or fails.
        workEditAct.crmProgerssDialog.show();
        // Nothing is returned here; the loaded order arrives later as a sticky
        // ReturnWorkEditResult on the main thread.
        CrmController.getInstance().updateCustomerInfo(getActivity(), CrmSessionStore.getSessionMap(getActivity()).get("crm_userid"),
                String.valueOf(dispatchId));
    }

    //检测信息是否填写
    public boolean checkInput() {
        // The result is inverted: true means something is missing. Checks run in order and stop at
        // the first failure, so for example an empty subsidy note field only shows the
        // crm_textnull message formatted with "补贴说明", and later fields are not checked.
        if (!custInfoFragment.checkInput()) {
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(serviceAnswer.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "服务原因"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(productAnswer.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "产品原因"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(other1Edit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "区域系数"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(other2Edit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "补贴单量"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(other3Edit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "补贴说明"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(other4Edit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "乘车路线"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(other5Edit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "车费合计"));
            return true;
        }


        return false;
    }

    public void submit(){
        // Only an electronic bill with editable input is checked against the server before saving.
        // The save then runs from the IntPairResult handler. If the code field is empty, nothing
        // happens here: there is no save and no message.
        if (custInfoFragment.tvFpType.getText().toString().equals("电子单")
                && custInfoFragment.inputEnabled) {
            if (!AppUtils.isEmpty(custInfoFragment.etCode.getText().toString())) {
                workEditAct.crmProgerssDialog.setMessage(R.string.crm_ck_message);
                workEditAct.crmProgerssDialog.show();
                // Only the IntPairResult handler continues from here: success leads on to
                // submitData, failure dismisses the dialog and shows a message.
                CrmController.getInstance().submitAttendance(getActivity(),
                        String.valueOf(dataBean.getMain().getDispatch_id()),
                        custInfoFragment.etCode.getText().toString(),
                        CommonUtils.interleaveStrings(String.valueOf(dataBean.getMain().getDispatch_id()),
                                String.valueOf(dataBean.getMain().getCustomer_id())));
            }
        }else{
            submitData();
        }
    }

    public void submitData(){
        // Type 0 stores the code field as channel. Any other type stores the code as
        // business_bill_id and the signature field as channel, which is the reverse of how
        // fillChannelFields fills them.
        if(dataBean.getMain().getUser_define01() == 0){
            dataBean.getMain().setChannel(custInfoFragment.etCode.getText().toString());
        }else{
            dataBean.getMain().setBusiness_bill_id(custInfoFragment.etCode.getText().toString());
            dataBean.getMain().setChannel(custInfoFragment.etCustomerSignature.getText().toString());
        }
        dataBean.getMain().setContact(custInfoFragment.etContacts.getText().toString());
        dataBean.getMain().setOffice_space(custInfoFragment.etAddress.getText().toString());
        dataBean.getMain().setTelephone(custInfoFragment.etPhone.getText().toString());
        dataBean.getMain().setTel(custInfoFragment.etTel.getText().toString());
        dataBean.getMain().setService_evaluation_reason(CommonUtils.nullToEmpty(serviceAnswer.getText().toString()));
        dataBean.getMain().setProduct_evaluation_reason(CommonUtils.nullToEmpty(productAnswer.getText().toString()));

        // Only "是" maps to "1" and any other text to "0"; updateIsSelectView maps back, showing
        // "否" for "0" and "是" for any other value.
        dataBean.getMain().setUser_define03(isSelectText.getText().toString().equals("是") ? "1" : "0");
        dataBean.getMain().setUser_define04(CommonUtils.nullToEmpty(other1Edit.getText().toString()));
        dataBean.getMain().setUser_define05(CommonUtils.nullToEmpty(other2Edit.getText().toString()));
        dataBean.getMain().setUser_define06(CommonUtils.nullToEmpty(other3Edit.getText().toString()));
        dataBean.getMain().setUser_define07(CommonUtils.nullToEmpty(other4Edit.getText().toString()));
        dataBean.getMain().setUser_define08(CommonUtils.nullToEmpty(other5Edit.getText().toString()));

        // Row i is copied into detail i, so the list's child order has to match detailList, and a
        // child count larger than the detail list would throw IndexOutOfBoundsException.
        for (int i = 0; i < problemList.getChildCount(); i++){
            EditText problemDes = problemList.getChildAt(i).findViewById(R.id.et_problem_des);
            EditText problemAnswer = problemList.getChildAt(i).findViewById(R.id.et_problem_answer);
            dataBean.getDetailList().get(i).setProduct_run_circs(problemDes.getText().toString());
            dataBean.getDetailList().get(i).setProcess_result(problemAnswer.getText().toString());
        }

        Gson gson = new Gson();
        // The whole bean, main part and detail rows together, is serialized and passed to the
        // upload below as the content string.
        String newContent = gson.toJson(dataBean);

        workEditAct.crmProgerssDialog.show();

        CrmController.getInstance().uploadPhotoSet(getActivity(), 2, custInfoFragment.workPhotos,
                custInfoFragment.workPhoto, custInfoFragment.scanResult, custInfoFragment.delPhotos,
                CrmSessionStore.getSessionMap(getActivity()).get("crm_userid"), newContent, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, are ignored. Every accepted result goes to
        // the child fragment first, so it can handle its own request codes before the switch
        // below.
        if (resultCode == Activity.RESULT_OK && data != null) {

            custInfoFragment.onActivityResult(requestCode, resultCode, data);

            // The -1 default matches no case in onSelectResult, so a result without fromType
            // changes nothing there.
            int fromType = data.getIntExtra("fromType", -1);
            TEditselectList goFinishBack = data.getParcelableExtra("goFinish");
            switch (requestCode) {
                // Code 102 is shared by the service evaluation picker (type 14) and the yes/no
                // picker (type 19); the fromType extra tells them apart in onSelectResult.
                case 102:
                    onSelectResult(fromType, goFinishBack);
                    break;
                // Product evaluation has its own request code and is applied here directly rather
                // than through fromType.
                case 103:   //产品评价
                    productText.setText(goFinishBack.getNAME());
                    dataBean.getMain().setProduct_evaluation(goFinishBack.getID());
                    break;
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Until the order has loaded there is no bean to write picker results into, so clicks are
        // ignored.
        if (dataBean == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.ll_service_pj:
                // The current text goes along as the default selection, so the picker opens on the
                // value already shown.
                CrmNavigator.startWorkEditWithDefault(getActivity(),
                        14, serviceText.getText().toString(), 102);
                break;
            case R.id.ll_product_pj:
                CrmNavigator.startWorkEditWithDefault(getActivity(),
                        14, productText.getText().toString(), 103);
                break;
            case R.id.ll_isSelect:
                CrmNavigator.startWorkEditWithDefault(getActivity(),
                        19, isSelectText.getText().toString(), 102);
                break;
        }
    }

    /**
     * Sticky delivery means a result posted before this fragment subscribed still arrives;
     * removing it stops the same result from being delivered again on the next subscription.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(ReturnWorkEditResult event) {
        EventBus.getDefault().removeStickyEvent(event);
        workEditAct.crmProgerssDialog.dismiss();
        if (event.checked) {
            dataBean = event.returnWorkEdit.getData();
            detailList = dataBean.getDetailList();
            fillData(dataBean);
        } else {
            // On failure dataBean keeps its old value, which is null on a first load, so the
            // evaluation rows stay unclickable.
            CommonUtils.showTextToast(getActivity(), event.label);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(IntPairResult event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event.checked) {
            // The dialog is left showing and only its message changes, because submitData goes
            // straight on to the upload.
            workEditAct.crmProgerssDialog.setMessage(R.string.crm_save_text);
            submitData();

        } else {
            workEditAct.crmProgerssDialog.dismiss();
            // The message is looked up in the activity's array using event.first as the index.
            CommonUtils.showTextToast(getActivity(), workEditAct.CkArray[event.first]);
        }
    }


    /**
     * The text watchers are attached only at the end, after fillChannelFields has filled etCode
     * and etCustomerSignature, so the initial fill does not trigger them.
     */
    public void fillData(TReturnWorkEdit.DataBean workEdit){
        TReturnWorkEdit.DataBean.MainBean main = workEdit.getMain();
        userDefine01 = main.getUser_define01();
        //发票类型和客户名称
        custInfoFragment.bindData(main.getIsshow_customer_photo(), main.getIsshow_business_licence(), workEdit.getNew_photoList(),
                workEdit.getNew_licence_photo(), workEdit.getQr_code(), main.getCustomer_name(), userDefine01, main.getOffice_space(),
                main.getContact(), main.getTelephone(), main.getTel(), main.getIsChangeClientInfo(), "", opState);
        fillChannelFields(main, userDefine01);
        updateIsSelectView(main.getUser_define01());
        //问题列表
        adapter.setItems(detailList);
        AppUtils.fitListViewHeight(problemList);
        //总体评价
        serviceText.setText(AppUtils.isEmpty(main.getService_evaluation_name()) ? "很满意" : main.getService_evaluation_name());
        serviceAnswer.setText(CommonUtils.emptyToDefault(main.getService_evaluation_reason()));
        productText.setText(AppUtils.isEmpty(main.getProduct_evaluation_name()) ? "很满意" : main.getProduct_evaluation_name());
        productAnswer.setText(CommonUtils.emptyToDefault(main.getProduct_evaluation_reason()));
        if (AppUtils.isEmpty(main.getService_evaluation_name())) {
            workEdit.getMain().setService_evaluation(2);
        }
        if (AppUtils.isEmpty(main.getProduct_evaluation_name())) {
            workEdit.getMain().setProduct_evaluation(2);
        }

        // The coefficient, subsidy count and fare fields default to "0" when empty, while the note
        // and route fields use CommonUtils.emptyToDefault.
        other1Edit.setText(AppUtils.isEmpty(main.getUser_define04()) ? "0" : main.getUser_define04());
        other2Edit.setText(AppUtils.isEmpty(main.getUser_define05()) ? "0" : main.getUser_define05());
        other3Edit.setText(CommonUtils.emptyToDefault(main.getUser_define06()));
        other4Edit.setText(CommonUtils.emptyToDefault(main.getUser_define07()));
        other5Edit.setText(AppUtils.isEmpty(main.getUser_define08()) ? "0" : main.getUser_define08());

        //输入电子单号回调
        custInfoFragment.etCustomerSignature.addTextChangedListener(new ReturnBillWatcher(this, workEdit));
        custInfoFragment.etCode.addTextChangedListener(new ReturnChannelWatcher(this, workEdit));
    }

    /**
     * Example: an order loaded with type 1 fills code with business_bill_id and signature with
     * channel. If the user picks type 0, the fields are cleared; picking 1 again restores them,
     * because main still holds the loaded values until submitData runs.
     */
    public void fillChannelFields(TReturnWorkEdit.DataBean.MainBean main, int fpType) {
        if (userDefine01 == fpType) {
            if (userDefine01 == 1) {
                custInfoFragment.etCode.setText(main.getBusiness_bill_id());
                custInfoFragment.etCustomerSignature.setText(main.getChannel());
            } else {
                custInfoFragment.etCode.setText(main.getChannel());
            }
        } else {
            custInfoFragment.etCode.setText("");
            custInfoFragment.etCustomerSignature.setText("");
        }
        // Puts the cursor at the end of whatever the code field now holds.
        custInfoFragment.etCode.setSelection(custInfoFragment.etCode.getText().toString().length());
    }

    public void updateIsSelectView(int fpType) {
        // For type 0 the yes/no row cannot be clicked and its icon is hidden, but the stored value
        // is still shown.
        if (fpType == 0) {
            isSelectLayout.setClickable(false);
            isSelectIcon.setVisibility(View.GONE);
        } else {
            isSelectLayout.setClickable(true);
            isSelectIcon.setVisibility(View.VISIBLE);
        }
        isSelectText.setText(dataBean.getMain().getUser_define03().equals("0") ? "否" : "是");
    }

    //判断返回数据的来源
    public void onSelectResult(int fromType, TEditselectList goFinishBack) {
        // Cases 0, 4 and 20 edit the row at currentIndex and rebind the adapter. Case 4 takes the
        // result from getInfo, while case 20 copies the name into both the description and the
        // result.
        switch (fromType) {
            case 0://问题列表产品
                detailList.get(currentIndex).setProduct_name(goFinishBack.getNAME());
                detailList.get(currentIndex).setProduct_id(goFinishBack.getID());
                adapter.setItems(detailList);
                break;
            case 4://问题列表问题描述
                detailList.get(currentIndex).setProcess_num(String.valueOf(goFinishBack.getID()));
                detailList.get(currentIndex).setProduct_run_circs(goFinishBack.getNAME());
                detailList.get(currentIndex).setProcess_result(goFinishBack.getInfo());
                adapter.setItems(detailList);
                break;
            case 14://总体评价
                serviceText.setText(goFinishBack.getNAME());
                dataBean.getMain().setService_evaluation(goFinishBack.getID());
                break;

            case 16:
                custInfoFragment.setQyName(goFinishBack.getNAME());
                dataBean.getMain().setIsChangeClientInfo(goFinishBack.getID());
                break;

            case 18://发票
                // Switching bill type updates the child's label, the model and the child's own
                // layout first, then refills or clears the code fields and updates the yes/no row
                // for the new type.
                custInfoFragment.tvFpType.setText(goFinishBack.getNAME());
                dataBean.getMain().setUser_define01(goFinishBack.getID());
                custInfoFragment.applyFpType(goFinishBack.getID());
                fillChannelFields(dataBean.getMain(), goFinishBack.getID());
                updateIsSelectView(goFinishBack.getID());
                break;

            case 19:
                // Only the text changes here; submitData turns it into user_define03 when saving.
                isSelectText.setText(goFinishBack.getNAME());
                break;

            case 20://问题描述
                detailList.get(currentIndex).setProcess_num(String.valueOf(goFinishBack.getID()));
                detailList.get(currentIndex).setProduct_run_circs(goFinishBack.getNAME());
                detailList.get(currentIndex).setProcess_result(goFinishBack.getNAME());
                adapter.setItems(detailList);
                break;
        }
    }
}
