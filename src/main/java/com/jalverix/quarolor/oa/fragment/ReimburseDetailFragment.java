/*
 * Shows the detail of one reimbursement form. It has a header with the total, travellers, copy
 * scope, type and remark, a list of line items, and summary rows for linked invoices, fee
 * attribution, travel allowances and other expenses, whose sums it computes. newInstance packs
 * every value into the argument Bundle, and onCreate reads them back into fields under the same
 * keys. onCreateView inflates the layout, binds views through ButterKnife, fills the header and
 * then calls updateAmounts to pick the daily or travel list and total the summary rows. Tapping a
 * row opens an activity with that row's records, and onDestroyView unbinds the views.
 */
package com.jalverix.quarolor.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.ReimTravelBean;
import com.jalverix.quarolor.bean.TTravelAllowance;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.activity.FeeRecordActivity;
import com.jalverix.quarolor.oa.activity.LinkedIInFromDetailActivity;
import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;
import com.jalverix.quarolor.oa.activity.OtherRecordActivity;
import com.jalverix.quarolor.oa.activity.OutRecordActivity;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;
import com.jalverix.quarolor.oa.bean.OtherRbBean;
import com.jalverix.quarolor.oa.bean.ReimburseFileBean;
import com.jalverix.quarolor.oa.bean.TCostAttribution;
import com.jalverix.quarolor.oa.bean.entrydetail.ReimbursemenBean;
import com.jalverix.quarolor.view.MorePreviewImageView;
import com.jalverix.quarolor.view.MyListViewNoClick;
import com.jalverix.quarolor.view.changeview.ChangeRelativeLayout;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.ui.adapter.BaseListAdapter;
import app.oa.listeners.ReimburseDetailAdapter;
import app.oa.listeners.ReimTravelAdapter;
import app.util2.AppUtils;
import logging.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 报销单详情界面的fragment
 */
public class ReimburseDetailFragment extends BaseFragment {
    /**
     * Static so the static newInstance and the instance lifecycle methods share one logger.
     */
    public static Logger logger = Logger.getLogger(ReimburseDetailFragment.class);

    /**
     * Daily-expense line items read from the "list" argument; only shown when reimType is 1.
     */
    public List<ReimbursemenBean> reimbursements;

    @Bind(R.id.tv_reim_name)
    public ChangeWordTextView tvReimName;
    @Bind(R.id.tv_reim_copy)
    public ChangeWordTextView tvReimCopy;
    @Bind(R.id.tv_reim_copy_ll)
    public LinearLayout tvReimCopyLl;
    @Bind(R.id.tv_reim_comment)
    public ChangeWordTextView tvReimComment;
    @Bind(R.id.view_line_info)
    public View viewLine;

    @Bind(R.id.lv_reimburse_detail)
    public MyListViewNoClick lvReimburseDetail;
    @Bind(R.id.lv_reimtravel_detail)
    public MyListViewNoClick lvReimTravelDetail;

    @Bind(R.id.linked_invoice)
    public ChangeWordTextView tv_linked_invoice;//关联发票
    @Bind(R.id.link_invoice)
    public ChangeRelativeLayout rl_link_invoice;//关联发票点击
    public List<LinkedInvoiceBean> linkedInvoices;//一个表单对应的多个发票类
    @Bind(R.id.tv_reim_type)
    public ChangeWordTextView tv_reimburse_type;//报销类型

    @Bind(R.id.view_out_reimbure)
    public View lineOutRemi;
    @Bind(R.id.view_fee_reimbure)
    public View lineFeeRemi;
    @Bind(R.id.line_other_rem)
    public View lineOtherRemi;

    @Bind(R.id.rl_out_reimbure)
    public RelativeLayout rlOutReim;
    @Bind(R.id.rl_pay_belong_reimbure)
    public RelativeLayout rlFeeReim;
    @Bind(R.id.rl_other_reimbure)
    public RelativeLayout rlOtherReim;

    @Bind(R.id.tv_pay_belong_reimbure_amt)
    public ChangeWordTextView tvFeeRemi;
    @Bind(R.id.tv_out_reimbure_amt)
    public ChangeWordTextView tvOutRemi;
    @Bind(R.id.tv_other_reimbure_amt)
    public ChangeWordTextView tvOtherRemi;


    public List<ReimTravelBean> travelReimburses;//出差报销

    /**
     * Created in updateAmounts: reimType 1 assigns only reimburseAdapter, reimType 2 assigns only
     * travelAdapter.
     */
    public BaseListAdapter<ReimbursemenBean> reimburseAdapter;
    public BaseListAdapter<ReimTravelBean> travelAdapter;

    public int reimType;//1.日常报销, 2.出差报销
    public String travelers;
    public int travelerNum;
    public String subsidy;
    public String accommodation;

    public String total;
    public String ccName;//抄送
    public String empId;
    public String remark;//备注
    public String reimTypeName;

    /**
     * Summary-row sources; each may be null when its argument was null, and updateAmounts treats
     * null like an empty list.
     */
    public List<TCostAttribution> feeAttributions;
    public ArrayList<TTravelAllowance> outTravelAllowances;
    public ArrayList<OtherRbBean> otherRecords;
    public ReimburseDetailFragment() {
    }

    /**
     * Static accessors let code holding only a fragment reference read reimType and reach
     * bindFileView.
     */
    public static int getReimType(ReimburseDetailFragment fragment) {
        return fragment.reimType;
    }

    public static void bindFiles(ReimburseDetailFragment fragment, BaseListAdapter.ItemViewHolder holder, List files) {
        fragment.bindFileView(holder, files);
    }

    /**
     * State comes from the argument Bundle, not savedInstanceState, so the fragment must be built
     * through newInstance and every key here must match one written there. A missing int key reads
     * as 0, which matches neither reimType branch in updateAmounts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reimbursements = getArguments().getParcelableArrayList("list");
        travelReimburses = getArguments().getParcelableArrayList("reimTravellist");
        linkedInvoices = getArguments().getParcelableArrayList("linkedInvoiceBeanList");//关联发票
        feeAttributions = getArguments().getParcelableArrayList("feeList");
        outTravelAllowances = getArguments().getParcelableArrayList("outTravelList");
        otherRecords = getArguments().getParcelableArrayList("otherRbList");
        total = getArguments().getString("total", null);
        ccName = getArguments().getString("ccName", null);
        empId = getArguments().getString("empId", null);
        remark = getArguments().getString("remark", null);
        reimType = getArguments().getInt("ireimtype");
        travelers = getArguments().getString("travelers", null);
        travelerNum = getArguments().getInt("travelernum");
        subsidy = getArguments().getString("subsidy", null);
        accommodation = getArguments().getString("accommodation", null);
        reimTypeName = getArguments().getString("reimTypeName", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.debug("onCreateView");
        // ButterKnife.bind must finish before any bound field is used; until then those fields are
        // null.
        View view = inflater.inflate(R.layout.fragment_oa_detail_reimburse, container, false);
        ButterKnife.bind(this, view);
        ChangeWordTextView title = (ChangeWordTextView) view.findViewById(R.id.tv_title);
        rl_link_invoice.getSize();
        addChangeView(tvReimName, tvReimCopy, tvReimComment, rl_link_invoice, tv_linked_invoice, title, tv_reimburse_type,tvOtherRemi,tvOutRemi,tvFeeRemi);
        // Travellers are appended only for travel forms with a non-empty name string; e.g. total
        // "350.00" with travelers "A, B" gives 报销总额350.00元,出差人(A, B).
        if (reimType == 2 && !TextUtils.isEmpty(travelers)) {
            tvReimName.setText(String.format("报销总额%s元,出差人(%s)", total, travelers));
        } else {
            tvReimName.setText(String.format("报销总额%s元", total));
        }

        // The copy line is hidden only when ccName equals the literal for zero departments and
        // zero colleagues; a null ccName is not equal to it and is shown formatted as "null".
        if (!"0个部门, 0个同事".equals(ccName)) {
            tvReimCopy.setText(String.format("抄送范围:  %s", ccName));
            tvReimCopyLl.setVisibility(View.VISIBLE);
        } else {
            tvReimCopyLl.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(reimTypeName)==true){
            tv_reimburse_type.setVisibility(View.GONE);
        }else{
            tv_reimburse_type.setVisibility(View.VISIBLE);
            tv_reimburse_type.setText(String.format("报销类型(%s)", reimTypeName));
        }



        // linkedInvoices is dereferenced directly, so the "linkedInvoiceBeanList" argument must be
        // a list, possibly empty; with three invoices the text reads 3张.
        if (linkedInvoices.size() == 0) {
            rl_link_invoice.setVisibility(View.GONE);//关联发票
        } else {
            tv_linked_invoice.setText(String.format("%d张", linkedInvoices.size()));
        }


        tvReimComment.setText(remark);
        // Runs last because it needs both the bound views and the lists restored in onCreate.
        updateAmounts();
        return view;
    }

    /**
     * Picks the detail list for reimType and fills the summary rows. It depends on bound views, so
     * it is only valid between onCreateView and onDestroyView.
     */
    public final void updateAmounts() {
        // Daily forms hide the info divider and the travel-only rows (out allowances and other
        // expenses), then bind the daily line items.
        if (reimType == 1) {
            viewLine.setVisibility(View.GONE);
            rlOutReim.setVisibility(View.GONE);
            lineOutRemi.setVisibility(View.GONE);
            rlOtherReim.setVisibility(View.GONE);
            lineOtherRemi.setVisibility(View.GONE);
            reimburseAdapter = new ReimburseDetailAdapter(this, getActivity(), reimbursements, R.layout.item_oa_reim_detail);
            addChangeView(reimburseAdapter);
            lvReimburseDetail.setAdapter(reimburseAdapter);
            // Called after setAdapter so it works on the list with its items already attached.
            AppUtils.fitListViewHeight(lvReimburseDetail);
        } else if (reimType == 2) {
            // Travel forms use the same item layout as daily ones, but through the travel adapter
            // and the travel list view.
            travelAdapter = new ReimTravelAdapter(this, getActivity(), travelReimburses, R.layout.item_oa_reim_detail);
            addChangeView(travelAdapter);
            lvReimTravelDetail.setAdapter(travelAdapter);
            AppUtils.fitListViewHeight(lvReimTravelDetail);

            if (outTravelAllowances == null || outTravelAllowances.size() == 0) {
                rlOutReim.setVisibility(View.GONE);
                lineOutRemi.setVisibility(View.GONE);
            } else {
                rlOutReim.setVisibility(View.VISIBLE);
                lineOutRemi.setVisibility(View.VISIBLE);
                // Allowances are summed as doubles from getCheckAmount; e.g. 120.5 and 79.5 give
                // 200.0, which the "0.00" pattern shows as ¥200.00.
                double sum = 0.0;
                for(TTravelAllowance entry : outTravelAllowances) {
                    sum += entry.getCheckAmount();
                }
                DecimalFormat format=new DecimalFormat("0.00");
                tvOutRemi.setText(String.format("¥%s", format.format(sum)));
            }

            if (otherRecords == null || otherRecords.size() == 0) {
                rlOtherReim.setVisibility(View.GONE);
                lineOtherRemi.setVisibility(View.GONE);
            } else {
                rlOtherReim.setVisibility(View.VISIBLE);
                lineOtherRemi.setVisibility(View.VISIBLE);
                double sum = 0.0;
                for(OtherRbBean entry : otherRecords) {
                    // These check amounts are strings; a null or non-numeric one makes
                    // Double.parseDouble throw and stops the rest of updateAmounts.
                    sum += Double.parseDouble(entry.getCheckamt());
                }
                DecimalFormat format=new DecimalFormat("0.00");
                tvOtherRemi.setText(String.format("¥%s", format.format(sum)));
            }
        }

        // The fee row is handled for every reimType, including 0. A non-empty list only sets the
        // text and leaves the row's visibility as the layout declares it.
        if (feeAttributions == null || feeAttributions.size() == 0) {
            rlFeeReim.setVisibility(View.GONE);
            lineFeeRemi.setVisibility(View.GONE);
        } else {
            double sum = 0.0;
            for(TCostAttribution entry : feeAttributions) {
                // Same string parsing as the other-expense sum: "10" and "2.5" give 12.5, shown as
                // ¥12.50.
                sum += Double.parseDouble(entry.getCheckAmount());
            }
            DecimalFormat format=new DecimalFormat("0.00");
            tvFeeRemi.setText(String.format("¥%s", format.format(sum)));
        }


    }

    /**
     * Unbinding nulls every view field, so showCopyScope and updateAmounts must not run until the
     * next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Applies the same hide rule that onCreateView uses for ccName, so the copy scope can change
     * after the view exists. It does not update the ccName field.
     */
    public void showCopyScope(String scope){
        if (!"0个部门, 0个同事".equals(scope)) {
            tvReimCopy.setText(String.format("抄送范围:  %s", scope));
            tvReimCopyLl.setVisibility(View.VISIBLE);
        } else {
            tvReimCopyLl.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one list row's attachment preview. Only the first file's URL, name and size are shown,
     * and a null or empty list hides the preview.
     */
    public final void bindFileView(BaseListAdapter.ItemViewHolder holder, List<ReimburseFileBean> files) {
        MorePreviewImageView fileView = (MorePreviewImageView) holder.findView(R.id.mp_file_view);
        if (files == null || files.isEmpty()) {
            fileView.setVisibility(View.GONE);
        } else {
            fileView.setVisibility(View.VISIBLE);
            fileView.setData(files.get(0).getcFullUrl(), files.get(0).getcName(), files.get(0).getcSize());

        }
    }

    /**
     * The ids in the annotation must match the switch cases; the generated binder installs a
     * listener on each of these five views.
     */
    @OnClick({R.id.link_invoice,R.id.tv_reim_copy_ll,R.id.rl_out_reimbure,R.id.rl_pay_belong_reimbure,R.id.rl_other_reimbure})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.link_invoice:
                Intent intent = LinkedIInFromDetailActivity.createIntent(getActivity(),linkedInvoices, empId);
                startActivity(intent);
                break;
            case R.id.tv_reim_copy_ll:
				// formId is taken from the hosting activity's intent, not from the fragment
				// arguments; without that extra, null is passed on.
				String formId = getActivity().getIntent().getStringExtra("formId");
                Intent intent1 = MakeCopyDetailActivity.createIntent(getContext(), formId,0);
                startActivity(intent1);
                break;
			case R.id.rl_out_reimbure:
				// Each summary row passes its own record list to the activity that lists those
				// records.
				startActivity(OutRecordActivity.createIntent(getContext(), outTravelAllowances));
				break;
			case R.id.rl_pay_belong_reimbure:
				startActivity(FeeRecordActivity.createIntent(getContext(), feeAttributions));
				break;
			case R.id.rl_other_reimbure:
				startActivity(OtherRecordActivity.createIntent(getContext(), otherRecords));
				break;
        }
    }

    /**
     * Every List parameter is cast to ArrayList for putParcelableArrayList, so callers must pass
     * ArrayList instances or null; any other List type throws ClassCastException. The keys written
     * here are the ones onCreate reads back.
     */
    public static ReimburseDetailFragment newInstance(List<ReimbursemenBean> reimbursements,
                                                      String total, String ccName,
                                                      String remark, List<ReimTravelBean> travelReimburses, int reimType, String travelers, int travelerNum, String subsidy,
                                                      String accommodation, List<LinkedInvoiceBean> linkedInvoices,String empId, String reimTypeName,
                                                      List<TCostAttribution> feeAttributions, List<TTravelAllowance> outTravelAllowances, List<OtherRbBean> otherRecords) {
        logger.debug("newInstance");
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) reimbursements);
        args.putParcelableArrayList("reimTravellist", (ArrayList<? extends Parcelable>) travelReimburses);
        args.putString("total", total);
        args.putString("ccName", ccName);
        args.putString("travelers", travelers);
        args.putInt("travelernum", travelerNum);
        args.putString("subsidy", subsidy);
        args.putString("accommodation", accommodation);
        args.putInt("ireimtype", reimType);
        args.putString("remark", remark);
        args.putString("empId", empId);
        args.putString("reimTypeName", reimTypeName);
        args.putParcelableArrayList("linkedInvoiceBeanList", (ArrayList<? extends Parcelable>) linkedInvoices);
        args.putParcelableArrayList("feeList", (ArrayList<? extends Parcelable>) feeAttributions);
        args.putParcelableArrayList("outTravelList", (ArrayList<? extends Parcelable>) outTravelAllowances);
        args.putParcelableArrayList("otherRbList", (ArrayList<? extends Parcelable>) otherRecords);
        ReimburseDetailFragment fragment = new ReimburseDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
