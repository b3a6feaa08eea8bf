/*
 * Shows the read-only details of one contract from the arguments packed by newInstance. onCreate
 * unpacks the bean list, remark, copy-to summary and optional contract file into fields.
 * onCreateView then inflates the layout and must call initView before initData and initListener,
 * because both read the view fields that initView fills. initData shows only the first bean and
 * passes each optional field through bindField, which hides a row whose value is empty. Clicks on
 * the copy-to row and the contract file row go to listeners built with this fragment.
 */
package com.jalverix.quarolor.oa.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.bean.entrydetail.ContractBean;
import com.jalverix.quarolor.oa.bean.entrydetail.ContractFile;

import app.oa.listeners.ContractDetailCopyListener;
import app.oa.listeners.ContractDownloadListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ContractDetailFragment extends BaseFragment{
    public View ccRow, codeRow, typeRow, ourUnitRow, ourMobileRow, otherUnitRow, otherMobileRow, amountRow, pdfRow, ourTaxRow, adminNameRow, adminIdRow, otherTaxRow, otherEmpRow;
    public View divider;
    public TextView nameText, ccLabel, remarkText, codeText, typeText, ourUnitText;
    public TextView ourMobileText, otherUnitText, otherMobileText, amountText, pdfText, pdfKeyText;
    public TextView ourTaxText, adminNameText, adminIdText, otherTaxText, otherEmpText;
    /**
     * Parcelled in newInstance and read back in onCreate; initData reads only element 0.
     */
    public List<ContractBean> contractBeans;
    /**
     * May be null, in which case initData hides the file key text and blanks the divider.
     */
    public ContractFile contractFile;
    public String remark, ccSummary;

    /**
     * 创建合同详情实例
     * @return 实例
     */
    public static ContractDetailFragment newInstance(List<ContractBean> list, String remark, String ccSumm, ContractFile file){
        Bundle args = new Bundle();
        // The cast needs the list to be an ArrayList at runtime, or it throws ClassCastException.
        // Callers must pass a non-null list, because initData calls isEmpty on it.
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
        args.putString("remark", remark);
        args.putString("cc", ccSumm);
        args.putParcelable("contractFile", file);
        ContractDetailFragment fragment = new ContractDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These keys must match the ones written in newInstance.
        contractBeans = getArguments().getParcelableArrayList("list");
        remark = getArguments().getString("remark");
        ccSummary = getArguments().getString("cc");
        contractFile = getArguments().getParcelable("contractFile");
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oa_detail_contract, null);
        initView(view);
        initData();
        initListener();

        return view;
    }

    public final void initData() {
        // With no bean, the views keep their inflated state and no field is bound.
        if(contractBeans.isEmpty()){
            return ;
        }
        ContractBean contractBean = contractBeans.get(0);

        nameText.setText(contractBean.getName());

        // This exact text is the summary for zero departments and zero colleagues, so it hides the
        // copy-to row instead of showing an empty range.
        if("0个部门, 0个同事".equals(ccSummary)){
            ccRow.setVisibility(View.GONE);
        }else{
            ccLabel.setText(String.format("抄送范围:  %s", ccSummary));
            ccRow.setVisibility(View.VISIBLE);
        }

        remarkText.setText(remark);

        bindField(codeText, codeRow, contractBean.getCode());
        bindField(typeText, typeRow, contractBean.getTypeName());
        bindField(ourUnitText, ourUnitRow, contractBean.getOurUnitName());
        // When isElec is "0", the tax number, admin name, admin id, other-side tax number and
        // other-side employee rows get an empty value and are hidden. Any other isElec value,
        // including null, shows those rows when they are filled.
        bindField(ourTaxText, ourTaxRow, "0".equals(contractBean.getIsElec()) ? "" : contractBean.getOurTaxNo());
        bindField(ourMobileText, ourMobileRow, contractBean.getOurMobile());
        bindField(adminNameText, adminNameRow, "0".equals(contractBean.getIsElec()) ? "" : contractBean.getAdminName());
        bindField(adminIdText, adminIdRow, "0".equals(contractBean.getIsElec()) ? "" : contractBean.getAdminId());
        bindField(otherUnitText, otherUnitRow, contractBean.getOtherUnitName());
        bindField(otherTaxText, otherTaxRow, "0".equals(contractBean.getIsElec()) ? "" : contractBean.getOtherTaxNo());
        // A missing name gives an empty value, so this row is hidden like the others.
        bindField(otherEmpText, otherEmpRow, ("0".equals(contractBean.getIsElec()) || contractBean.getOtherEmpName() == null) ? "" : contractBean.getOtherEmpName() + "");
        bindField(otherMobileText, otherMobileRow, contractBean.getOtherMobile());
        // The pattern "##0.00" keeps at least one integer digit and two decimals: 1234.5 gives
        // "1234.50" and 0.5 gives "0.50". The amount string is therefore never empty, and its row
        // is shown whenever the format succeeds.
        DecimalFormat df = new DecimalFormat("##0.00");
        bindField(amountText, amountRow, df.format(contractBean.getAmount()));
        pdfKeyText.setVisibility(contractFile != null ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the divider's space in the layout when there is no
        // file.
        divider.setVisibility(contractFile == null ? View.INVISIBLE : View.VISIBLE);
        // Without a file, pdfRow is not touched here and keeps its inflated visibility, but
        // initListener still attaches its click listener.
        if(contractFile != null){
            bindField(pdfText, pdfRow, contractFile.getName());
        }
    }

    /**
     * Runs after initView, because ccRow and pdfRow must already be found or setOnClickListener
     * throws.
     */
    public final void initListener() {
        //  抄送范围、合同文件点击
        ccRow.setOnClickListener(new ContractDetailCopyListener(this));
        pdfRow.setOnClickListener(new ContractDownloadListener(this));
    }

    public final void initView(View rootView) {
        //  名字
        nameText = rootView.findViewById(R.id.tv_name);
        //  抄送范围
        ccRow = rootView.findViewById(R.id.ll_oa_cc);
        ccLabel = rootView.findViewById(R.id.tv_oa_cc);
        //  备注
        remarkText = rootView.findViewById(R.id.tv_remark);
        //  合同编号
        codeText = rootView.findViewById(R.id.tv_contract_code);
        //  合同类型
        typeText = rootView.findViewById(R.id.tv_contract_type);
        //  我方单位
        ourUnitText = rootView.findViewById(R.id.tv_our_unit_Name);
        //  我方联系方式
        ourMobileText = rootView.findViewById(R.id.tv_our_mobile);
        //  对方单位
        otherUnitText = rootView.findViewById(R.id.tv_other_unit_Name);
        //  对方联系方式
        otherMobileText = rootView.findViewById(R.id.tv_other_mobile);
        //  合同金额
        amountText = rootView.findViewById(R.id.tv_amount);
        //  合同
        pdfText = rootView.findViewById(R.id.tv_pdf);
        //  合同key
        pdfKeyText = rootView.findViewById(R.id.tv_pdf_key);
        //  我方税号
        ourTaxText = rootView.findViewById(R.id.tv_our_tax);
        //  管理员名字
        adminNameText = rootView.findViewById(R.id.tv_admin_name);
        //  管理员证件号
        adminIdText = rootView.findViewById(R.id.tv_admin_id);
        ///  对方税号
        otherTaxText = rootView.findViewById(R.id.tv_other_tax);
        //  对方员工姓名
        otherEmpText = rootView.findViewById(R.id.tv_other_emp_name);

        //  合同编号布局
        codeRow = rootView.findViewById(R.id.ll_contract_code);
        //  合同类型布局
        typeRow = rootView.findViewById(R.id.ll_contract_type);
        //  我方单位布局
        ourUnitRow = rootView.findViewById(R.id.ll_our_unit_Name);
        //  我方联系方式布局
        ourMobileRow = rootView.findViewById(R.id.ll_our_mobile);
        //  对方单位布局
        otherUnitRow = rootView.findViewById(R.id.ll_other_unit_Name);
        //  对方联系方式布局
        otherMobileRow = rootView.findViewById(R.id.ll_other_mobile);
        //  合同金额布局
        amountRow = rootView.findViewById(R.id.ll_amount);
        //  合同布局
        pdfRow = rootView.findViewById(R.id.ll_pdf);
        //  我方税号
        ourTaxRow = rootView.findViewById(R.id.ll_our_tax);
        //  管理员名字
        adminNameRow = rootView.findViewById(R.id.ll_admin_name);
        //  管理员证件号
        adminIdRow = rootView.findViewById(R.id.ll_admin_id);
        ///  对方税号
        otherTaxRow = rootView.findViewById(R.id.ll_other_tax);
        //  对方员工姓名
        otherEmpRow = rootView.findViewById(R.id.ll_other_emp_name);

        //  分割线
        divider = rootView.findViewById(R.id.line);
    }

    /**
     * A null or empty value hides the row and leaves the text view's old text in place. Any other
     * value shows the row and writes the text, so the text view is written only when its row
     * becomes visible.
     */
    public final void bindField(TextView textView, View row, String val) {
        boolean unvalid = TextUtils.isEmpty(val);
        row.setVisibility(unvalid ? View.GONE : View.VISIBLE);
        if(!unvalid){
            textView.setText(val);
        }
    }

    /**
     * Gives code that holds the fragment, such as the listeners from initListener, the values
     * parsed in onCreate; both are null before onCreate runs.
     */
    public ContractFile getContractFile() {
        return contractFile;
    }

    public List getContractBeans() {
        return contractBeans;
    }
}
