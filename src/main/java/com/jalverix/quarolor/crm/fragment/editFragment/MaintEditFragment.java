/*
 * Edits one maintenance dispatch: it loads the record, shows it in its own fields and in a child
 * customer-info fragment, lets the user change values through pickers, and sends the record back
 * with photos. Loading starts in initData and finishes when a sticky WhEditInfoResult arrives.
 * That result becomes editData and is drawn by fillData, and the pickers do nothing until then.
 * Picker answers come back on request code 102 and are routed by fromType in onSelectResult, which
 * updates both editData and the widgets. Saving starts in checkSignAndSave, which either submits
 * at once or first waits for an IntPairResult; submitMaintData then copies the widgets into
 * editData, serializes it with Gson and uploads it.
 */
package com.jalverix.quarolor.crm.fragment.editFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.WorkEditAct;
import com.jalverix.quarolor.crm.bean.TEditselectList;
import com.jalverix.quarolor.crm.bean.TwhEditInfo;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;
import com.google.gson.Gson;

import app.crm.CrmController;
import app.event.IntPairResult;
import app.event.WhEditInfoResult;
import app.listener.MaintAmountWatcher;
import app.listener.MaintDecimalWatcher;
import app.listener.MaintQuestionAdapter;
import app.listener.MaintSignWatcher;
import app.base.core.crm.fragment.edit.MaintSignatureWatcher;
import app.crm.util.CommonUtils;
import app.crm.util.CrmNavigator;
import app.crm.util.CrmSessionStore;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @descrip 维护编辑页
 */
public class MaintEditFragment extends BaseEventFragment implements View.OnClickListener {

    /**
     * Dispatch being edited, read from the arguments in onCreate and sent as the record key in
     * initData.
     */
    public Long dispatchId;
    /**
     * Passed through to the child fragment's bindData; this class does not branch on it.
     */
    public String opState;

    /**
     * Cast in onCreate, so this fragment must be attached to a WorkEditAct; its progress dialog
     * and CkArray are used throughout.
     */
    public WorkEditAct mActivity;
    public CustInfoRwFragment custInfoFragment;//客户信息frg
    /**
     * Null until the WhEditInfoResult event arrives, and onClick returns early while it is null.
     * Every later pick and the final save write into this object.
     */
    public TwhEditInfo.DataBean editData;

    public TextView titleTwoText, titleThreeText, titleFourText, softwareVersionText, isServiceText;
    public EditText remarkEdit, deviceModelEdit, environmentEdit, chargeSumEdit, areaCoefficientEdit, patchCountEdit, patchDescriptionEdit, routeFareEdit, totalFareEdit;
    public LinearLayout softwareLayout, isServiceLayout, renewLayout;
    public ListView problemListView;

    public BaseListAdapter<TwhEditInfo.DataBean.QlistBean> problemAdapter;

    /**
     * Replaced by the loaded list in onEvent, so the adapter must be handed the new list again, as
     * fillData does.
     */
    public List<TwhEditInfo.DataBean.QlistBean> qlistItems;

    /**
     * currentIndex selects the problem row that picker results 20, 0 and 4 write to. userDefine01
     * holds the sign type as loaded, which updateSignArea compares against the current pick.
     */
    public int currentIndex, userDefine01;

    /**
     * Indexed by the numeric is_charge value: 0 shows the first entry and 1 shows the second.
     */
    public String[] yesNoOptions = new String[]{"否", "是"};

    public View[] cachedViews = new View[4];

    /**
     * Stores both values in the argument bundle so they survive fragment re-creation; onCreate
     * reads them back under the same keys.
     */
    public static MaintEditFragment newInstance(Long dispatchId, String opState) {
        Bundle bundle = new Bundle();
        bundle.putLong("dispatch_id", dispatchId);
        bundle.putString("op_state", opState);
        MaintEditFragment fragment = new MaintEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dispatchId = getArguments().getLong("dispatch_id");
        opState = getArguments().getString("op_state");
        mActivity = (WorkEditAct) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crm_wh_edit, null);
        // Order matters: initView creates the widgets and the adapter that initData's later result
        // and initListener rely on.
        initView(view);
        initData();
        initListener();
        return view;
    }


    public final void initView(View view) {

        // The child fragment and the problem list are created once per instance, so a re-created
        // view keeps the same objects and the loaded rows.
        if (custInfoFragment == null) {
            custInfoFragment = new CustInfoRwFragment();
        }

        if (qlistItems == null) {
            qlistItems = new ArrayList<>();
        }
        // 开启一个Fragment事务
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // This runs on every onCreateView, but the child fragment is added into fg_custinfo
        // only once; as a child fragment its view is put back into each new view.
        if (!custInfoFragment.isAdded()) {
            transaction.add(R.id.fg_custinfo, custInfoFragment);
        }
        transaction.commit();

        titleTwoText = view.findViewById(R.id.tv_title2);
        titleTwoText.setText(R.string.crm_return_work_title2);
        remarkEdit = view.findViewById(R.id.dis_remark);
        problemListView = view.findViewById(R.id.dis_problems);
        // Built over the current qlistItems; fillData later hands it the loaded list through
        // setItems.
        problemAdapter = new MaintQuestionAdapter(this, getActivity(), qlistItems, R.layout.item_crm_returnwork);
        problemListView.setAdapter(problemAdapter);

        titleThreeText = view.findViewById(R.id.tv_title3);
        titleThreeText.setText(R.string.crm_wh_work_title3);
        deviceModelEdit = view.findViewById(R.id.et_dev_type);
        softwareLayout = view.findViewById(R.id.ll_software_servion);
        softwareVersionText = view.findViewById(R.id.tv_software_servion);
        environmentEdit = view.findViewById(R.id.et_use_sys);

        titleFourText = view.findViewById(R.id.tv_title4);
        titleFourText.setText(R.string.crm_return_work_title4);
        isServiceLayout = view.findViewById(R.id.ll_isservice_select);
        isServiceText = view.findViewById(R.id.tv_isservice_select);
        renewLayout = view.findViewById(R.id.ll_renew);
        chargeSumEdit = view.findViewById(R.id.et_other0);
        areaCoefficientEdit = view.findViewById(R.id.et_other1);
        patchCountEdit = view.findViewById(R.id.et_other2);
        patchDescriptionEdit = view.findViewById(R.id.et_other3);
        routeFareEdit = view.findViewById(R.id.et_other4);
        totalFareEdit = view.findViewById(R.id.et_other5);
        // Both watchers hold this fragment. They are attached before fillData sets any text, so
        // they also see the values fillData writes.
        totalFareEdit.addTextChangedListener(new MaintDecimalWatcher(this));
        chargeSumEdit.addTextChangedListener(new MaintAmountWatcher(this));

    }

    public final void initListener() {
        softwareLayout.setOnClickListener(this);
        isServiceLayout.setOnClickListener(this);
    }

    public void initData() {
        mActivity.crmProgerssDialog.show();
        // Shows the progress dialog that onEvent(WhEditInfoResult) dismisses. The user id comes
        // from the session map under crm_userid, and the dispatch id is sent as a string.
        CrmController.getInstance().recordLocation(getActivity(), CrmSessionStore.getSessionMap(getActivity()).get("crm_userid"), String.valueOf(dispatchId));
    }

    @Override
    public void onClick(View v) {

        // Pickers open only after the record has loaded.
        if (editData == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.ll_software_servion:
                // Both pickers pass the currently shown text as the default and use request code
                // 102. Their answers arrive in onActivityResult and are routed by fromType 5 or
                // 17.
                CrmNavigator.startWorkEditWithDefault(getActivity(), 5, softwareVersionText.getText().toString(), 102);
                break;
            case R.id.ll_isservice_select:
                CrmNavigator.startWorkEditWithDefault(getActivity(), 17, isServiceText.getText().toString(), 102);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded before the result check, so the child sees every result, including cancelled
        // ones and other request codes.
        custInfoFragment.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are handled. The picked item comes from the
        // goFinish extra and its kind from fromType, which defaults to -1 and matches no case.
        if (resultCode == Activity.RESULT_OK && data != null) {
            int fromType = data.getIntExtra("fromType", -1);
            TEditselectList info = data.getParcelableExtra("goFinish");
            switch (requestCode) {
                case 102:
                    onSelectResult(fromType, info);
                    break;
            }
        }
    }

    /**
     * Sticky delivery on the main thread means a result posted before this fragment registers is
     * still received, and widgets can be updated directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(WhEditInfoResult event) {
        mActivity.crmProgerssDialog.dismiss();
        // Removing the sticky event stops it from being delivered again on the next registration.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.checked) {
            editData = event.whEditInfo.getData();
            // qlistItems now points at the record's own list, so row edits made through it change
            // editData directly.
            qlistItems = editData.getQlist();
            fillData(editData);
        } else {
            CommonUtils.showTextToast(getActivity(), event.label);
        }
    }

    public final void fillData(TwhEditInfo.DataBean data) {
        TwhEditInfo.DataBean.MainBean main = data.getMain();
        // Saved before updateSignArea so that its comparison matches here and the stored sign
        // values are shown.
        userDefine01 = main.getUser_define01();
        custInfoFragment.bindData(main.getIsshow_customer_photo(),
                main.getIsshow_business_licence(),
                data.getNew_photoList(),
                data.getNew_licence_photo(),
                data.getQr_code(),
                main.getCustomer_name(),
                main.getUser_define01(),
                main.getOffice_space(),
                main.getContact(),
                main.getMobile(), main.getTelephone(),
                main.getIsChangeClientInfo(),
                main.getService_type_name(),
                opState);
        updateSignArea(main, userDefine01);
        custInfoFragment.setLineVisibility(0);

        // The adapter needs the new list because qlistItems was replaced in onEvent; the height is
        // then fitted to the loaded rows.
        problemAdapter.setItems(qlistItems);
        AppUtils.fitListViewHeight(problemListView);

        remarkEdit.setText(CommonUtils.emptyToDefault(main.getAddvice()));
        deviceModelEdit.setText(CommonUtils.emptyToDefault(main.getSerial_number()));
        softwareVersionText.setText(CommonUtils.emptyToDefault(main.getSoftware_version()));
        environmentEdit.setText(CommonUtils.emptyToDefault(main.getEnvironment()));

        // An empty is_charge is read as 0 and shows the first option; "1" shows the second.
        isServiceText.setText(yesNoOptions[Integer.parseInt(AppUtils.isEmpty(main.getIs_charge()) ? "0" : main.getIs_charge())]);
        // Numeric fields fall back to "0", while text fields go through emptyToDefault.
        chargeSumEdit.setText(AppUtils.isEmpty(main.getCharge_sum()) ? "0" : main.getCharge_sum());

        areaCoefficientEdit.setText(AppUtils.isEmpty(main.getUser_define03()) ? "0" : main.getUser_define03());
        patchCountEdit.setText(AppUtils.isEmpty(main.getUser_define04()) ? "0" : main.getUser_define04());
        patchDescriptionEdit.setText(CommonUtils.emptyToDefault(main.getUser_define05()));
        routeFareEdit.setText(CommonUtils.emptyToDefault(main.getUser_define06()));
        totalFareEdit.setText(!AppUtils.isEmpty(main.getUser_define07()) ? main.getUser_define07() : "0");
        // Sets whether the renewal amount can be edited, to match the loaded is_charge.
        updateChargeState(main);

        // Attached after updateSignArea has filled these fields, so the initial values do not
        // reach these watchers.
        custInfoFragment.etCustomerSignature.addTextChangedListener(new MaintSignatureWatcher(this, data));
        custInfoFragment.etCode.addTextChangedListener(new MaintSignWatcher(this, data));
    }

    /**
     * Fills the sign fields for sign type qylx. When qylx equals the loaded type, the stored
     * values come back: for type 1 the code field gets paper_num and the signature field gets
     * client_sign, and for any other type the code field gets client_sign. A different type clears
     * both fields. For example, if 1 was loaded, picking 0 clears them and picking 1 again
     * restores them. The cursor then moves to the end of the code text.
     */
    public final void updateSignArea(TwhEditInfo.DataBean.MainBean main, int qylx) {
        if (userDefine01 == qylx) {
            if (userDefine01 == 1) {
                custInfoFragment.etCode.setText(main.getPaper_num());
                custInfoFragment.etCustomerSignature.setText(main.getClient_sign());
            } else {
                custInfoFragment.etCode.setText(main.getClient_sign());
            }
        } else {
            custInfoFragment.etCode.setText("");
            custInfoFragment.etCustomerSignature.setText("");
        }
        custInfoFragment.etCode.setSelection(custInfoFragment.etCode.getText().toString().length());
    }

    public final void updateChargeState(TwhEditInfo.DataBean.MainBean main) {
        // A nonzero is_charge, with empty read as 0, makes the renewal amount editable on a white
        // background. Otherwise the field cannot take focus and the row takes crm_login_act_bg.
        boolean isCharge = Integer.parseInt(AppUtils.isEmpty(main.getIs_charge()) ? "0" : main.getIs_charge()) != 0;
        if (!isCharge) {
            chargeSumEdit.setFocusable(false);
            chargeSumEdit.setFocusableInTouchMode(false);
            renewLayout.setBackgroundColor(getResources().getColor(R.color.crm_login_act_bg));
        } else {
            chargeSumEdit.setFocusable(true);
            chargeSumEdit.setFocusableInTouchMode(true);
            renewLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Routes one picker result by fromType. Each case updates editData and the matching widget so
     * the two stay in step. Types with no case are ignored.
     */
    public void onSelectResult(int fromType, TEditselectList selectInfo) {
        switch (fromType) {


            case 18:
                custInfoFragment.tvFpType.setText(selectInfo.getNAME());
                // Writes the new sign type into editData but not into userDefine01, so
                // updateSignArea restores stored values only when the loaded type is picked again.
                editData.getMain().setUser_define01(selectInfo.getID());
                custInfoFragment.applyFpType(selectInfo.getID());
                updateSignArea(editData.getMain(), selectInfo.getID());
                break;

            case 16:
                custInfoFragment.setQyName(selectInfo.getNAME());
                editData.getMain().setIsChangeClientInfo(selectInfo.getID());
                break;

            case 5:
                editData.getMain().setSoftware_version(selectInfo.getNAME());
                softwareVersionText.setText(CommonUtils.emptyToDefault(selectInfo.getNAME()));
                break;

            // Cases 20 and 4 differ only in the answer: 20 copies the name and 4 uses the item's
            // info text. All three row cases refresh the adapter afterwards.
            case 20:
                qlistItems.get(currentIndex).setProcess_num(String.valueOf(selectInfo.getID()));
                qlistItems.get(currentIndex).setMaintain_question_content(selectInfo.getNAME());
                qlistItems.get(currentIndex).setMaintain_question_answer(selectInfo.getNAME());
                problemAdapter.setItems(qlistItems);
                break;
            case 0:
                qlistItems.get(currentIndex).setProduct_name(selectInfo.getNAME());
                qlistItems.get(currentIndex).setProduct_id(selectInfo.getID());
                problemAdapter.setItems(qlistItems);
                break;
            case 4:
                qlistItems.get(currentIndex).setProcess_num(String.valueOf(selectInfo.getID()));
                qlistItems.get(currentIndex).setMaintain_question_content(selectInfo.getNAME());
                qlistItems.get(currentIndex).setMaintain_question_answer(selectInfo.getInfo());
                problemAdapter.setItems(qlistItems);
                break;


            case 13:
                editData.getMain().setService_type(String.valueOf(selectInfo.getID()));
                custInfoFragment.tvServiceType.setText(selectInfo.getNAME());
                break;

            case 17:
                // Stored as a string so updateChargeState can parse it again, and then applied at
                // once.
                editData.getMain().setIs_charge(String.valueOf(selectInfo.getID()));
                isServiceText.setText(selectInfo.getNAME());
                updateChargeState(editData.getMain());
                break;
        }


    }

    /*-----------------------------（保存签字,拍照）-----------------------------*/

    public void checkSignAndSave() {
        // Only the literal form type "电子单" with input enabled goes through the code check.
        // submitAttendance's outcome arrives as an IntPairResult. If the code is empty here,
        // nothing is sent and no message is shown.
        if (custInfoFragment.tvFpType.getText().toString().equals("电子单") && custInfoFragment.inputEnabled) {
            if (!AppUtils.isEmpty(custInfoFragment.etCode.getText().toString())) {
                mActivity.crmProgerssDialog.setMessage(R.string.crm_ck_message);
                mActivity.crmProgerssDialog.show();
                CrmController.getInstance().submitAttendance(getActivity(), String.valueOf(editData.getMain().getDispatch_id()), custInfoFragment.etCode.getText().toString(), CommonUtils.interleaveStrings(String.valueOf(editData.getMain().getDispatch_id()), String.valueOf(editData.getMain().getCustomer_id())));
            }
        } else {
            submitMaintData();
        }
    }

    /**
     * Copies every widget into editData, serializes it, and uploads it with the child fragment's
     * photo lists. It assumes editData has already loaded.
     */
    public void submitMaintData() {
        // Mirrors updateSignArea. For type 0 the code field is stored as client_sign. For other
        // types the code field is stored as paper_num and client_sign is taken from the signature
        // field.
        if (editData.getMain().getUser_define01() == 0) {
            editData.getMain().setClient_sign(custInfoFragment.etCode.getText().toString());
        } else {
            editData.getMain().setPaper_num(custInfoFragment.etCode.getText().toString());
            editData.getMain().setClient_sign(custInfoFragment.etCustomerSignature.getText().toString());
        }

        editData.getMain().setContact(custInfoFragment.etContacts.getText().toString());
        editData.getMain().setOffice_space(custInfoFragment.etAddress.getText().toString());
        editData.getMain().setMobile(custInfoFragment.etPhone.getText().toString());
        editData.getMain().setTelephone(custInfoFragment.etTel.getText().toString());
        editData.getMain().setAddvice(CommonUtils.nullToEmpty(remarkEdit.getText().toString()));

        editData.getMain().setSerial_number(CommonUtils.nullToEmpty(deviceModelEdit.getText().toString()));
        editData.getMain().setEnvironment(CommonUtils.nullToEmpty(environmentEdit.getText().toString()));

        editData.getMain().setCharge_sum(CommonUtils.nullToEmpty(chargeSumEdit.getText().toString()));

        editData.getMain().setUser_define03(CommonUtils.nullToEmpty(areaCoefficientEdit.getText().toString()));
        editData.getMain().setUser_define04(CommonUtils.nullToEmpty(patchCountEdit.getText().toString()));
        editData.getMain().setUser_define05(CommonUtils.nullToEmpty(patchDescriptionEdit.getText().toString()));
        editData.getMain().setUser_define06(CommonUtils.nullToEmpty(routeFareEdit.getText().toString()));
        editData.getMain().setUser_define07(CommonUtils.nullToEmpty(totalFareEdit.getText().toString()));

        // Pairs the i-th child row view with the i-th qlist entry, reading its two text fields
        // into question_content and question_answer.
        for (int i = 0; i < problemListView.getChildCount(); i++) {
            EditText problemDes = problemListView.getChildAt(i).findViewById(R.id.et_problem_des);
            EditText problemAnswer = problemListView.getChildAt(i).findViewById(R.id.et_problem_answer);
            editData.getQlist().get(i).setQuestion_content(problemDes.getText().toString());
            editData.getQlist().get(i).setQuestion_answer(problemAnswer.getText().toString());
        }

        // Serialized only after all copies are done, so the JSON holds the edited values.
        String json = new Gson().toJson(editData);

        mActivity.crmProgerssDialog.show();

        CrmController.getInstance().uploadPhotoSet(getActivity(), 1, custInfoFragment.workPhotos, custInfoFragment.workPhoto, custInfoFragment.scanResult, custInfoFragment.delPhotos, CrmSessionStore.getSessionMap(getActivity()).get("crm_userid"), json, "");

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(IntPairResult event) {
        EventBus.getDefault().removeStickyEvent(event);
        // On success, the satisfaction value in second is stored before saving and the open dialog
        // switches to the save message. On failure, first indexes CkArray to pick the message
        // shown.
        if (event.checked) {
            mActivity.crmProgerssDialog.setMessage(R.string.crm_save_text);
            editData.getMain().setSatisfaction(event.second);
            submitMaintData();
        } else {
            mActivity.crmProgerssDialog.dismiss();
            CommonUtils.showTextToast(getActivity(), mActivity.CkArray[event.first]);
        }
    }

    /**
     * Returns true when a check fails, after showing a toast for the first failing field; false
     * means every check passed. The child check runs first and uses the opposite sense, returning
     * false on failure.
     */
    public boolean validateInput() {
        if (!custInfoFragment.checkInput()) {
            return true;
        }
        // Field labels are formatted into crm_textnull for typed fields and into
        // crm_select_textnull for the picked software version.
        if (AppUtils.isEmpty(chargeSumEdit.getText().toString())) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "续费金额"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(deviceModelEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "设备型号编号"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(softwareVersionText.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_select_textnull), "软件版本号"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(environmentEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "使用环境"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(areaCoefficientEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "区域系数"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(patchCountEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "补贴单量"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(patchDescriptionEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "补贴说明"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(routeFareEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "乘车路线"));
            return true;
        }
        if (AppUtils.isEmpty(CommonUtils.nullToEmpty(totalFareEdit.getText().toString()))) {
            CommonUtils.showTextToast(getActivity(), String.format(getResources().getString(R.string.crm_textnull), "车费合计"));
            return true;
        }
        return false;
    }

}
