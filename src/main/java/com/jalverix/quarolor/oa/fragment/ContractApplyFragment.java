/*
 * Drives the contract part of an entry application form. It switches between a regular and an
 * electronic contract layout, fills in our company's name, phone and tax number from the employee
 * bundle and login preferences, and looks up counterparty companies as names are typed.
 * setChangeCount bumps lastPosition for each change, and formatAmount posts a one-second delayed
 * lookup that carries that number; verifyStamp searches only while the number is still current,
 * and suppressLoad lets one code-driven change skip the search. Picker results arrive in
 * onActivityResult, server replies go to callback classes, and getContractApply reads the visible
 * layout back into a ContractApplyBean. The fragment needs the arguments set by newInstance and
 * must be hosted by EntryApplyActivity, whose required icon and findEnableItems it uses directly.
 */
package com.jalverix.quarolor.oa.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.EntryApplyActivity;
import com.jalverix.quarolor.oa.bean.ContractApplyBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;

import app.net.FormParams;
import app.net.HttpClient;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.ContractView;
import app.oa.listeners.CompanySuggestionClickListener;
import app.oa.listeners.ContractAmountFocusHandler;
import app.oa.listeners.ContractAmountFocusListener;
import app.oa.listeners.ContractAmountWatcher;
import app.oa.listeners.ContractApplyCallback;
import app.oa.listeners.ContractApplyDismissListener;
import app.oa.listeners.ContractApplyPrimaryFocusListener;
import app.oa.listeners.ContractApplySecondaryFocusListener;
import app.oa.listeners.ContractApplyTextWatcher;
import app.oa.listeners.ContractApplyUpdateTask;
import app.oa.listeners.ContractApproverCallback;
import app.oa.listeners.ContractInputWatcher;
import app.oa.listeners.ContractSecondAmountWatcher;
import app.oa.listeners.ContractStatusCallback;
import app.oa.listeners.ContractTypeCallback;
import app.prefs.LoginPrefs;
import app.util2.AppUtils;
import logging.Logger;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContractApplyFragment extends BaseFragment implements ContractView, View.OnClickListener {
    public static Logger logger = Logger.getLogger(ContractApplyFragment.class);
    public Context activityContext;
    /**
     * getContractApply sends this number as the contract type and reads the electronic fields only
     * for 2; modes 0 and 1 both read the regular fields.
     */
    public int contractMode = 0; // 0-常规合同(默认), 1-常规合同(电子合同切换点击), 2-电子合同
    public RelativeLayout contractTypeLayout, sealEmpRl;//合同选择--spinner;
    // 企业名
    public LinearLayout companyNameLl, companyElecNameLl;
    public EditText normalCompanyPhoneEt, mycompanyUsePhoneEt, mycompanyUseCodeEt, oppositeCompanyPhoneEt, oppositeCompanyCodeEt, oppositeDutyNameEt, contractAmt, contractElecAmt, contractNameEt, contractCodeEt, mycompanyUseNameEt, normalCompanyName;
    public ImageView contractApplyIcon;
    public EmployeeInfoBean employeeInfo; //员工信息类
    public TextView contractTypeTv, sealEmpEt;//合同类型，用章人
    // 合同业务下面的多布局
    public RelativeLayout normalContractRl, electronicContractRl;
    public LinearLayout contractTypeLl, mycompanyUseInfo, normalInfoLl, electronicInfoRl, sealEmpLayout;
    // 合同适用  图标标识
    public ImageView normalContractImg, electronicContractImg;
    public ClearEditText oppositeCompanyNameEt, normalDutyNameEt;
    public EditText normalOppositePhoneEt;
    /**
     * List of seal staff. onActivityResult matches a picked name against each entry's userName and
     * stores that entry's phone as the tag of sealEmpEt; setSealAdmins replaces the list and turns
     * null into an empty array.
     */
    public JSONArray userArray = new JSONArray();//用章人员
    /**
     * fillContract sets timeStamp only when viewing, but getContractApply takes its timestamp from
     * contractApplyBean. An empty formId is treated as a new application in onCreateView.
     */
    public String timeStamp = "", formId;// 用章以及当前合同的申请时间戳
    /**
     * Starts as an empty bean, so getContractApply can read its timestamp before any contract is
     * loaded; fillContract replaces it with the loaded contract.
     */
    public ContractApplyBean contractApplyBean = new ContractApplyBean();
    // 延时器相关
    public Handler handler = new Handler();
    /**
     * Time in ms of the last isRapidClick call or electronic switch; starting at 0 makes the first
     * check false.
     */
    public long lastClickTime = 0L;
    public final int debounceMillis = 1000;
    public final int maxCount = 5;
    // 企业名称的滞后处理
    public int lastPosition = 0;
    /**
     * suppressLoad skips one lookup after a fill done by code; the next current verifyStamp call,
     * switchToElectronic, or focus entering a name field clears it. typeEditable becomes false
     * when fillContract loads an electronic contract.
     */
    public boolean suppressLoad = false, typeEditable = true;
    /**
     * Collects contractType and contractAmount from picks and fills, and the whole set is handed
     * to the host's findEnableItems each time.
     */
    public FormParams formParams = new FormParams();

    /**
     *  合同切换数据一致性
     */
    public final void syncContractFields() {
        // Must run after contractMode is set, since it branches on it. In mode 2 it copies the
        // regular counterparty name and phone into the electronic fields and blanks the seal
        // person, counterparty tax code and contact. Any other mode copies the electronic name and
        // phone back, so a name typed as Foo Ltd in one layout shows up in the other after a
        // switch.
        if (contractMode == 2) {
            sealEmpEt.setText("");
            oppositeCompanyCodeEt.setText("");
            oppositeDutyNameEt.setText("");
            oppositeCompanyNameEt.setText(this.normalDutyNameEt.getText().toString().trim());
            oppositeCompanyPhoneEt.setText(normalOppositePhoneEt.getText().toString().trim());
        } else {
            this.normalDutyNameEt.setText(this.oppositeCompanyNameEt.getText().toString().trim());
            this.normalOppositePhoneEt.setText(oppositeCompanyPhoneEt.getText().toString().trim());
        }
    }

    /**
     *  清除公司联想窗口
     */
    public void clearCompanyViews() {
        // Only one list is visible in a given mode, but either may still hold rows, so both are
        // emptied and hidden.
        companyElecNameLl.removeAllViews();
        companyElecNameLl.setVisibility(View.GONE);
        // 常规合同
        companyNameLl.removeAllViews();
        companyNameLl.setVisibility(View.GONE);
    }

    /**
     * 判断与上一次触发的间隔是否在一秒内，并记录本次触发时间
     * @return 间隔不超过一秒时为 true
     */
    public final boolean isRapidClick() {
        // Example: a last call at 5000 ms and a call now at 5800 give 800 ≤ 1000, so true; at 6200
        // the gap is 1200, so false. The time is stored either way, so clicks every 900 ms keep
        // returning true.
        long currentTime = System.currentTimeMillis();
        boolean quick = currentTime - lastClickTime <= debounceMillis;
        lastClickTime = currentTime;
        return quick;
    }


    /**
     *  合同根据下拉数据的切换
     */
    public final void switchToElectronic() {
        ((EntryApplyActivity) getActivity()).contractRequiredIcon.setVisibility(View.VISIBLE); // 必填图标显示
        // The seal staff list is fetched again each time the electronic layout opens.
        loadApprovers(true); // 获取所有用章人
        // Clears any pending skip so the next name change in the electronic field searches.
        suppressLoad = false; // 没有延时的处理
        // Counts as a click, so an isRapidClick check within a second of switching reports a rapid
        // click.
        lastClickTime = System.currentTimeMillis();
        // Our tax number comes from the logged-in user and is locked against editing.
        mycompanyUseCodeEt.setText(LoginPrefs.getCurrentUser(getActivity()).getCtaxnum());
        mycompanyUseCodeEt.setFocusable(false);
        mycompanyUseCodeEt.setClickable(false);
        // Set here so the syncContractFields call that follows in onClick takes the electronic
        // branch.
        contractMode = 2;
        // The two icon resources swap between the options to mark the chosen one; the regular
        // branch of onClick sets them the other way round.
        electronicContractImg.setBackgroundResource(R.mipmap.contract_apply_common_icon);
        normalContractImg.setBackgroundResource(R.mipmap.contract_apply_use_icon);
        mycompanyUseInfo.setVisibility(View.VISIBLE);
        contractTypeLl.setVisibility(View.VISIBLE);
        normalInfoLl.setVisibility(View.GONE);
        electronicInfoRl.setVisibility(View.VISIBLE);
    }

    // 数据初始化  名称 电话填充
    public final void initData() {
        // Both layouts get the same company name and phone, so a switch needs no copy for them.
        // The names are greyed and locked, while the phones stay editable. employeeInfo must
        // already be read from the arguments.
        mycompanyUseNameEt.setText(employeeInfo.getcompanyName());
        mycompanyUseNameEt.setTextColor(getResources().getColor(R.color.text_color_9B));
        normalCompanyName.setText(employeeInfo.getcompanyName());
        normalCompanyName.setTextColor(getResources().getColor(R.color.text_color_9B));
        mycompanyUsePhoneEt.setText(LoginPrefs.getCurrentUser(getActivity()).getCMobile());
        normalCompanyPhoneEt.setText(LoginPrefs.getCurrentUser(getActivity()).getCMobile());
        // 禁用编辑
        normalCompanyName.setFocusable(false);
        normalCompanyName.setClickable(false);
        mycompanyUseNameEt.setFocusable(false);
        mycompanyUseNameEt.setClickable(false);
    }

    // 参数初始化
    public final void initView(View view) {
        // Binds every view before any listener is attached; initData and the watchers added in
        // onCreateView rely on these fields.
        normalContractRl = (RelativeLayout) view.findViewById(R.id.normal_contract_rl);
        electronicContractRl = (RelativeLayout) view.findViewById(R.id.electronic_contract_rl);
        contractTypeLl = (LinearLayout) view.findViewById(R.id.contractapply_type_ll);
        // 公司名 联想 框架
        companyNameLl = (LinearLayout) view.findViewById(R.id.company_name_ll);
        companyElecNameLl = (LinearLayout) view.findViewById(R.id.company_elecname_ll);
        normalInfoLl = (LinearLayout) view.findViewById(R.id.normal_info_ll);
        mycompanyUseInfo = (LinearLayout) view.findViewById(R.id.mycompanyuse_info);
        //选择 图片的勾
        normalContractImg = (ImageView) view.findViewById(R.id.normal_contract_img);
        electronicContractImg = (ImageView) view.findViewById(R.id.electronic_contract_img);
        contractTypeLayout = (RelativeLayout) view.findViewById(R.id.ll_contract_type);
        sealEmpRl = (RelativeLayout) view.findViewById(R.id.ll_seal_emp);
        electronicInfoRl = (LinearLayout) view.findViewById(R.id.electronic_info_rl);
        sealEmpLayout = (LinearLayout) view.findViewById(R.id.total_ll);
        // 下拉相关
        contractTypeTv = (TextView) view.findViewById(R.id.contract_type_tv);
        sealEmpEt = (TextView) view.findViewById(R.id.et_seal_emp);
        // 电子合同坐标
        oppositeCompanyPhoneEt = (EditText) view.findViewById(R.id.oppositecompany_phone_et);
        contractAmt = (EditText) view.findViewById(R.id.contract_amt);
        contractElecAmt = (EditText) view.findViewById(R.id.contract_elecamt);
        contractNameEt = (EditText) view.findViewById(R.id.contract_name_et);
        contractCodeEt = (EditText) view.findViewById(R.id.contract_code_et);
        //本公司名称 电话  税号
        mycompanyUseNameEt = (EditText) view.findViewById(R.id.mycompanyuse_name_et);
        mycompanyUsePhoneEt = (EditText) view.findViewById(R.id.mycompanyuse_phone_et);
        mycompanyUseCodeEt = (EditText) view.findViewById(R.id.mycompanyuse_code_et);
        //其他公司相关信息，名字  税号  业务员
        oppositeCompanyNameEt = (ClearEditText) view.findViewById(R.id.oppositcompany_name_et);
        oppositeCompanyCodeEt = (EditText) view.findViewById(R.id.oppositcompany_code_et);
        oppositeDutyNameEt = (EditText) view.findViewById(R.id.oppositeduty_name_et);
        // 常规合同  本公司与对方公司  业务信息填写
        this.normalCompanyName = (EditText) view.findViewById(R.id.normalcompany_name);
        normalCompanyPhoneEt = (EditText) view.findViewById(R.id.normalcompany_phone_et);
        normalDutyNameEt = (ClearEditText) view.findViewById(R.id.normalduty_name_et);
        contractApplyIcon = (ImageView) view.findViewById(R.id.contract_apply_icon);
        normalOppositePhoneEt = (EditText) view.findViewById(R.id.normalopposite_phone_et);
        // Only these five views route to onClick, and its switch handles exactly their ids.
        normalContractRl.setOnClickListener(this);
        contractApplyIcon.setOnClickListener(this);
        electronicContractRl.setOnClickListener(this);
        contractTypeLayout.setOnClickListener(this);
        sealEmpRl.setOnClickListener(this);
        // 配置 监听器联合输出
        oppositeCompanyNameEt.addTextChangedListener(new ContractApplyTextWatcher(this));
        normalDutyNameEt.addTextChangedListener(new ContractInputWatcher(this));
        normalDutyNameEt.setOnFocusChangeListener(new ContractApplyPrimaryFocusListener(this));
        // 电子合同获取焦点
        oppositeCompanyNameEt.setOnFocusChangeListener(new ContractApplySecondaryFocusListener(this));
    }

    /**
     *  选择合同种类 或者 用章人
     * @param requestCode 请求代码
     * @param resultCode
     * @param data 返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. Any non-null data is handled by requestCode: 22 is the
        // contract type picker and 5 is the seal staff picker.
        super.onActivityResult(requestCode, resultCode, data);
        String valueString = "";
        List<TResultDataWVInfo> resultList = null;
        if (data != null) {
            if (requestCode == 22) {
                resultList = data.getParcelableArrayListExtra("FullTime");
                int resultListSize = resultList.size();
                // The loop leaves valueString on the last element's value; an empty list leaves it
                // as an empty string.
                for (int i = 0; i < resultListSize; ++i) {
                    valueString = resultList.get(i).getValue();
                }
                contractTypeTv.setText(valueString);
                // The picked type goes into formParams, and the host activity recomputes the
                // enabled approval items from it.
                formParams.addField("contractType", valueString);
                ((EntryApplyActivity) getActivity()).findEnableItems(true, formParams);
            } else if (requestCode == 5) {
                resultList = data.getParcelableArrayListExtra("FullTime");
                int resultListSize2 = resultList.size();
                for (int i = 0; i < resultListSize2; ++i) {
                    valueString = resultList.get(i).getValue();
                }
                this.sealEmpEt.setText(valueString);
                // Each entry whose userName equals the pick overwrites the tag with its phone, so
                // with duplicate names the last one wins. With no match the tag keeps its earlier
                // value, which getContractApply then sends as the admin id.
                for (int i = 0; i < userArray.length(); ++i) {
                    if (valueString.equals(userArray.optJSONObject(i).optString("userName"))) {
                        sealEmpEt.setTag(userArray.optJSONObject(i).optString("phone"));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 如果是电子合同 则 提示
            case R.id.contract_apply_icon:
                // The notice is shown in a system dialog, and ContractApplyDismissListener gets
                // control when it closes.
                String message = "选择电子合同流程，请与对方提前约定，审批通过之后，附件作为合同会显示在示例电子合同平台，并通知我方印章管理员与对方联系人进行签署，双方签署后合同生效。";
                AppUtils.showSystemDialog(message, activityContext, new ContractApplyDismissListener(this));
                break;
            // 选择电子合同
            case R.id.electronic_contract_rl:
                //  部分字段的确认和置空操作
                contractElecAmt.setText(this.contractAmt.getText().toString().trim());
                // 联想控件的释放
                companyElecNameLl.removeAllViews();
                // Both suggestion lists are cleared here, as in clearCompanyViews.
                // switchToElectronic must then run before syncContractFields, so that the sync
                // sees mode 2 and copies regular values into the electronic fields.
                companyElecNameLl.setVisibility(View.GONE);
                companyNameLl.removeAllViews();
                companyNameLl.setVisibility(View.GONE);
                // 根据合同的种类进行相应数据初始化操作
                switchToElectronic();
                // 数据同步处理
                syncContractFields();
                break;
            // 合同类别
            case R.id.ll_contract_type:
                // false marks a user pick, as opposed to the reload that fillContract requests
                // with true.
                loadContractTypes(false);
                break;
            // 用章人
            case R.id.ll_seal_emp:
                // false marks the seal row click; the silent refreshes at open and on switch pass
                // true.
                loadApprovers(false);
                break;
            // Mode 1 marks a regular contract chosen by hand, unlike 0 at a fresh start or for a
            // loaded regular contract; getContractApply treats both alike.
            case R.id.normal_contract_rl:
                // 电子合同 联想控件的释放
                companyElecNameLl.removeAllViews();
                companyElecNameLl.setVisibility(View.GONE);
                // 常规合同
                companyNameLl.removeAllViews();
                companyNameLl.setVisibility(View.GONE);
                // 数据初始化
                this.contractMode = 1;
                // Set before syncContractFields writes the electronic name into the regular field,
                // so the next current verifyStamp call clears the flag instead of searching.
                suppressLoad = true; // 暂不延时加载
                // 根据电子合同的数据内容 填写常规合同的金额
                this.contractAmt.setText(this.contractElecAmt.getText().toString().trim());
                // 合同类型
                ((EntryApplyActivity) this.getActivity()).contractRequiredIcon.setVisibility(View.GONE);
                this.electronicContractImg.setBackgroundResource(R.mipmap.contract_apply_use_icon);
                this.normalContractImg.setBackgroundResource(R.mipmap.contract_apply_common_icon);
                this.mycompanyUseInfo.setVisibility(View.GONE);
                this.electronicInfoRl.setVisibility(View.GONE);
                this.normalInfoLl.setVisibility(View.VISIBLE);
                // With mode 1 this copies the electronic counterparty name and phone into the
                // regular fields.
                syncContractFields();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        logger.debug("onCreateView", new Object[0]);
        // Kept for the dialog shown from onClick.
        activityContext = getActivity();
        // 获取Bundle数据
        Bundle args = this.getArguments();
        // The arguments come from newInstance; employeeInfo supplies the company and employee ids
        // that every request sends.
        employeeInfo = (EmployeeInfoBean) args.getParcelable("employeeInfoBean");
        formId = args.getString("formId");

        View view = inflater.inflate(R.layout.fragment_oa_contract, container, false);
        // 初始化视图和数据
        initView(view);
        initData();
        // Contract status is requested with index 0 only for a new form; fillContract makes the
        // same request with the loaded electronic flag.
        if (TextUtils.isEmpty(formId)) {
            loadSealEmps(0); //常规合同0
        }
        // The seal staff list is fetched silently on every open, whatever the form.
        loadApprovers(true);
        // 添加 选填信息 的数目核实
        contractAmt.addTextChangedListener(new ContractAmountWatcher(this));
        contractElecAmt.addTextChangedListener(new ContractSecondAmountWatcher(this));
        // 焦点的改变是否拥有数据
        contractElecAmt.setOnFocusChangeListener(new ContractAmountFocusListener(this));
        contractAmt.setOnFocusChangeListener(new ContractAmountFocusHandler(this));
        return view;
    }

    /**
     *  获得对应的合同类别
     * @param isModify 是否修改
     */
    public final void loadContractTypes(final boolean isModify) {
        // The request runs on the io scheduler and delivers on the main thread. BaseObserver shows
        // the loading dialog, and ContractTypeCallback gets isModify: true from fillContract,
        // false from the type row click.
        HttpClient.getInstance().getApi(true).getContractTypes(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId())
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(getActivity(),
                        AppUtils.createProgressDialog(getActivity(), R.layout.view_mprogressbar, "加载中..."), new ContractTypeCallback(this, isModify)));
    }

    /**
     *  获得所有审批人的信息
     * @param isModify 是否确是额外处理
     */
    public final void loadApprovers(final boolean isModify) {
        // No progress dialog is passed, so this refresh runs without blocking the screen. true
        // comes from onCreateView and switchToElectronic, false from the seal row click.
        HttpClient.getInstance().getApi(true).getSealEmployees(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId())
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(getActivity(), null, new ContractApproverCallback(this, isModify)));
    }

    /**
     * 获取参数   序列化
     * @return 序列化参数
     */
    @Override
    public ContractApplyBean getContractApply() {
        // Builds a fresh bean on each call from whichever layout contractMode selects. The
        // timestamp comes from contractApplyBean, which stays empty until fillContract runs.
        ContractApplyBean contractBean = new ContractApplyBean();
        contractBean.setCompanyId(employeeInfo.getCompanyId());
        contractBean.setEmployeeId(employeeInfo.getEmployeeId());
        // The mode is sent as text, so mode 2 becomes "2".
        contractBean.setContractType(contractMode + "");
        contractBean.setTypeName(contractTypeTv.getText().toString().trim());
        contractBean.setName(contractNameEt.getText().toString().trim());
        contractBean.setCode(contractCodeEt.getText().toString().trim());
        contractBean.setFormId(formId);
        contractBean.setTimeStamp(contractApplyBean.getTimeStamp());
        if (contractMode == 2) {
            contractBean.setAmount(contractElecAmt.getText().toString().trim());
            contractBean.setOurUnitName(mycompanyUseNameEt.getText().toString().trim());
            contractBean.setOurMobile(mycompanyUsePhoneEt.getText().toString().trim());
            contractBean.setOtherUnitName(oppositeCompanyNameEt.getText().toString().trim());
            contractBean.setOtherMobile(oppositeCompanyPhoneEt.getText().toString().trim());
            // Inside this branch the test is always true, giving "1"; the regular branch gives
            // "0".
            contractBean.setIsElec(contractMode == 2 ? "1" : "0");
            contractBean.setOurTaxNo(mycompanyUseCodeEt.getText().toString().trim());
            contractBean.setOtherTaxNo(oppositeCompanyCodeEt.getText().toString().trim());
            contractBean.setOtherEmpName(oppositeDutyNameEt.getText().toString().trim());
            contractBean.setAdminName(sealEmpEt.getText().toString().trim());
            // The admin id is the phone tag stored by onActivityResult or fillContract. It is sent
            // only when a tag exists and the name is not blank, so the name that
            // syncContractFields blanks drops the id even though the tag remains.
            if (sealEmpEt.getTag() != null && !TextUtils.isEmpty(sealEmpEt.getText().toString().trim())) {
                contractBean.setAdminId(String.valueOf(sealEmpEt.getTag()));
            }
        } else {
            // The regular branch sets only amount, names and phones; the tax, contact and seal
            // fields stay unset in the bean.
            contractBean.setAmount(contractAmt.getText().toString().trim());
            contractBean.setOurUnitName(normalCompanyName.getText().toString().trim());
            contractBean.setOurMobile(normalCompanyPhoneEt.getText().toString().trim());
            contractBean.setOtherUnitName(normalDutyNameEt.getText().toString().trim());
            contractBean.setOtherMobile(normalOppositePhoneEt.getText().toString().trim());
            contractBean.setIsElec(contractMode == 2 ? "1" : "0");
        }
        return contractBean;
    }

    /**
     * 选中项的公司认证信息合法
     * @param selectedIdx 选中项
     */
    public final void verifyStamp(int selectedIdx) {
        // Suggestion lookup runs only when the index handed in still equals lastPosition and
        // suppressLoad is clear; a current call with suppressLoad set just clears it, and an
        // outdated call does nothing, so one programmatic text change (after fillContract or a
        // switch to the regular contract) is skipped without a network search.
        if (selectedIdx == lastPosition && !suppressLoad) {
            // The regular name field is searched for modes 0 and 1 and the electronic one for mode
            // 2; replies go to ContractApplyCallback.
            AppCompatEditText applyName = normalDutyNameEt;// 常规
            if (contractMode == 2) {
                applyName = oppositeCompanyNameEt;// 电子
            }
            HttpClient.getInstance().getApi(true)
                    .searchCompany(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(),
                            applyName.getText().toString().trim())
                    .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                    .subscribe(new BaseObserver(getActivity(), null, new ContractApplyCallback(this)));
        } else if (selectedIdx == lastPosition) {
            // A current call that finds suppressLoad set only clears the flag. If a fill raises
            // the counter to 4, the check for 4 resets the flag without a request, and the next
            // change searches again.
            suppressLoad = false;
        }
    }

    /**
     *  延迟一秒  检测对应的姓名通用认证信息
     * @param selectedIndex 选中的类型
     */
    public final void delayedLoad(int selectedIndex) {
        // Each call posts its own task and none are removed, so several can be pending at once.
        // Those that are out of date are dropped by verifyStamp because lastPosition has moved on:
        // three quick changes post 1, 2 and 3, and only 3 still matches.
        handler.postDelayed(new ContractApplyUpdateTask(this, selectedIndex), 1000L);
    }

    /**
     * 生成单例模式
     * @param employeeInfo 对应的人员信息 认证信息
     * @param formId  表格ID
     * @return  本合同的类
     */
    public static ContractApplyFragment newInstance(EmployeeInfoBean employeeInfo, String formId) {
        // Sets the arguments that onCreateView reads; formId may be null or empty for a new form.
        ContractApplyFragment contractFragment = new ContractApplyFragment();
        Bundle args = new Bundle();
        args.putParcelable("employeeInfoBean", employeeInfo);
        args.putString("formId", formId);
        contractFragment.setArguments(args);
        return contractFragment;
    }

    /**
     *  根据数据的内容 对方城建的联想
     * @param itemJsonObject 相应的内容
     * @param layout 需要渲染的布局
     * @return 该联想根据JSON数据渲染后的具体表现
     */
    public final View buildCompanyView(JSONObject itemJsonObject, LinearLayout layout) {
        // Inflated without a parent. The company's tax code rides as the name view's tag, and the
        // click listener gets the row's JSON and the list it belongs to.
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.oppsite_companyname_popupwindow, null);
        TextView companyNameTv = (TextView) view.findViewById(R.id.company_name);
        companyNameTv.setText(itemJsonObject.optString("company_name"));
        companyNameTv.setTag(itemJsonObject.optString("tax_code"));
        view.setOnClickListener(new CompanySuggestionClickListener(this, layout, itemJsonObject));
        return view;
    }

    public final void loadSealEmps(final int selectedIndex) {
        // Fetches the company's contract status behind a loading dialog. selectedIndex, 0 for a
        // new form or the loaded isElec value, is handed to ContractStatusCallback.
        HttpClient.getInstance().getApi(true).getContractStatus(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId())
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(getActivity(),
                        AppUtils.createProgressDialog(getActivity(), R.layout.view_mprogressbar, "加载中..."), new ContractStatusCallback(this, selectedIndex)));
    }

    /**
     * 填充合同数据的内容
     * @param contractApplyBean  合同的具体内容
     * @param isModify    查看或者是修改状态
     */
    public void fillContract(ContractApplyBean contractApplyBean, boolean isModify) {
        String tmpStr;
        // Set first, so the company search skips once for the text changes made below.
        suppressLoad = true; // 延迟加载合同数据
        this.contractApplyBean = contractApplyBean;
        ContractApplyBean localContractApplyBean = new ContractApplyBean();
        localContractApplyBean.setCompanyId(employeeInfo.getCompanyId());
        localContractApplyBean.setEmployeeId(employeeInfo.getEmployeeId());
        localContractApplyBean.setContractType(contractMode + "");
        // Viewing keeps the loaded timestamp in timeStamp; modifying a contract that has a type
        // name reloads the contract types with isModify true.
        if (!isModify) {
            timeStamp = contractApplyBean.getTimeStamp();
        } else if (!AppUtils.isEmpty(contractApplyBean.getTypeName())) {
            loadContractTypes(true);
        }
        this.contractAmt.setText(contractApplyBean.getAmount());
        contractNameEt.setText(contractApplyBean.getName());
        contractCodeEt.setText(contractApplyBean.getCode());
        // Only the exact string "1" selects the electronic mode; anything else, including null,
        // gives mode 0. The electronic case also mirrors the name and phone into the regular
        // fields, so switching to regular keeps them.
        if ("1".equals(contractApplyBean.getIsElec())) {
            contractMode = 2;
            typeEditable = false;
            contractElecAmt.setText(contractApplyBean.getAmount());
            mycompanyUseNameEt.setText(contractApplyBean.getOurUnitName());
            mycompanyUsePhoneEt.setText(contractApplyBean.getOurMobile());
            oppositeCompanyNameEt.setText(contractApplyBean.getOtherUnitName());
            oppositeCompanyPhoneEt.setText(contractApplyBean.getOtherMobile());
            mycompanyUseCodeEt.setText(contractApplyBean.getOurTaxNo());
            oppositeCompanyCodeEt.setText(contractApplyBean.getOtherTaxNo());
            oppositeDutyNameEt.setText(contractApplyBean.getOtherEmpName());
            sealEmpEt.setText(contractApplyBean.getAdminName());
            sealEmpEt.setTag(contractApplyBean.getAdminId());
            normalDutyNameEt.setText(contractApplyBean.getOtherUnitName());
            normalOppositePhoneEt.setText(contractApplyBean.getOtherMobile());
        } else {
            contractMode = 0;
            normalDutyNameEt.setText(contractApplyBean.getOtherUnitName());
            normalOppositePhoneEt.setText(contractApplyBean.getOtherMobile());
            contractAmt.setText(contractApplyBean.getAmount());
            normalCompanyName.setText(contractApplyBean.getOurUnitName());
            normalCompanyPhoneEt.setText(contractApplyBean.getOurMobile());
        }
        tmpStr = contractApplyBean.getIsElec();
        // isElec "1" gives index 1, while null or empty gives 0.
        loadSealEmps(!TextUtils.isEmpty(tmpStr) ? Integer.parseInt(tmpStr) : 0);
        // 核实类型 对应的审批流程
        formParams.addField("contractAmount", contractApplyBean.getAmount());
        formParams.addField("contractType", contractApplyBean.getTypeName());
        ((EntryApplyActivity) getActivity()).findEnableItems(true, formParams);
    }

    /** A name field lost focus: the company suggestions close. */
    public void onInputFocusLost() {
        clearCompanyViews();
    }

    // ---------------- accessors used by the listeners in app.oa.listeners ----------------

    /** Contract mode: 0 regular, 1 regular with electronic available, 2 electronic. */
    public static int getAmountMode(ContractApplyFragment f) { return f.contractMode; }
    /**
     * Changes the mode only, without any layout change; openContract runs the full electronic
     * switch.
     */
    public static void setContractState(ContractApplyFragment f, int mode) { f.contractMode = mode; }
    public static void openContract(ContractApplyFragment f) { f.switchToElectronic(); }
    /** Set while a field is filled by code, so its text change starts no company search. */
    public static boolean isAmountLocked(ContractApplyFragment f) { return f.suppressLoad; }
    /**
     * The inverse of suppressLoad: enabling clears the skip flag and disabling sets it.
     */
    public static void setSuggestEnabled(ContractApplyFragment f, boolean enabled) { f.suppressLoad = !enabled; }
    /**
     * True only while the fragment is resumed.
     */
    public static boolean isAutoFormat(ContractApplyFragment f) { return f.isResumed(); }
    /** Each text change gets the next number; only the search of the last change runs. */
    public static void setChangeCount(ContractApplyFragment f, int count) { f.lastPosition++; }
    /**
     * Ignores count and posts a delayed lookup with the current counter, so setChangeCount must
     * run first for the lookup to carry the new number.
     */
    public static void formatAmount(ContractApplyFragment f, int count) { f.delayedLoad(f.lastPosition); }
    /**
     * Forwards straight to verifyStamp, which decides from lastPosition and suppressLoad whether
     * to search.
     */
    public static void updatePosition(ContractApplyFragment f, int position) { f.verifyStamp(position); }
    /** A name too short to search closes the suggestion lists. */
    public static void setAmountChanged(ContractApplyFragment f, boolean changed) {
        // false does nothing; only true closes both lists.
        if (changed) f.clearCompanyViews();
    }
    /**
     * The first list is the electronic one, while getFirstCompanyEdit returns the regular name
     * field, so the first and second pairs do not line up by layout.
     */
    public static LinearLayout getFirstClearView(ContractApplyFragment f) { return f.companyElecNameLl; }
    public static LinearLayout getSecondClearView(ContractApplyFragment f) { return f.companyNameLl; }
    public static View createSuggestItem(ContractApplyFragment f, JSONObject item, LinearLayout layout) { return f.buildCompanyView(item, layout); }
    public static ClearEditText getFirstCompanyEdit(ContractApplyFragment f) { return f.normalDutyNameEt; }
    public static ClearEditText getSecondCompanyEdit(ContractApplyFragment f) { return f.oppositeCompanyNameEt; }
    /**
     * The electronic counterparty tax code field.
     */
    public static EditText getTaxCodeView(ContractApplyFragment f) { return f.oppositeCompanyCodeEt; }
    public static View.OnFocusChangeListener getPrimaryFocusListener(final ContractApplyFragment f) {
        return new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus clears the skip flag so that the user's own typing searches again;
                // losing focus changes nothing here.
                if (hasFocus) f.suppressLoad = false;
            }
        };
    }
    /**
     * Returns a new listener that behaves the same as the primary one.
     */
    public static View.OnFocusChangeListener getSecondaryFocusListener(ContractApplyFragment f) { return getPrimaryFocusListener(f); }
    public static EditText getAmountEdit(ContractApplyFragment f) { return f.contractAmt; }
    public static EditText getSecondAmountEdit(ContractApplyFragment f) { return f.contractElecAmt; }
    public static FormParams getConditionParams(ContractApplyFragment f) { return f.formParams; }
    public static ContractApplyBean getContractDetail(ContractApplyFragment f) { return f.contractApplyBean; }
    public static TextView getContractTypeView(ContractApplyFragment f) { return f.contractTypeTv; }
    public static JSONArray getSealAdmins(ContractApplyFragment f) { return f.userArray; }
    public static void setSealAdmins(ContractApplyFragment f, JSONArray admins) { f.userArray = admins != null ? admins : new JSONArray(); }
    public static TextView getSealAdminView(ContractApplyFragment f) { return f.sealEmpEt; }
    /** Rows shown or hidden by whether the company allows electronic contracts. */
    public static LinearLayout getContractLayout(ContractApplyFragment f) { return f.contractTypeLl; }
    public static RelativeLayout getContractDetailLayout(ContractApplyFragment f) { return f.electronicContractRl; }
    public static LinearLayout getInfoLayout(ContractApplyFragment f) { return f.normalInfoLl; }
    /**
     * getContractTypeLayout returns our company's info block and getContractFileLayout returns the
     * electronic info block; switchToElectronic and the regular click in onClick toggle both.
     */
    public static LinearLayout getContractTypeLayout(ContractApplyFragment f) { return f.mycompanyUseInfo; }
    public static LinearLayout getContractFileLayout(ContractApplyFragment f) { return f.electronicInfoRl; }
}
