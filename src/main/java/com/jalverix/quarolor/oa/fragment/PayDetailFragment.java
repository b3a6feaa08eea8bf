/*
 * Shows the details of one payment request: amount, expected time, method, invoice flag, payee
 * account, an optional pay-type row, the cc scope and the summed cost attribution. newInstance
 * packs the lists and strings into arguments, onCreate unpacks them into fields, and onCreateView
 * binds the views through ButterKnife and fills them through updateViews. The two clickable rows
 * open the cc detail screen or the fee record screen. The bound view fields are valid only between
 * onCreateView and onDestroyView, and updateViews and setCcText can run only in that window.
 */
package com.jalverix.quarolor.oa.fragment;

import android.content.Context;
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
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.activity.FeeRecordActivity;
import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;
import com.jalverix.quarolor.oa.bean.TCostAttribution;
import com.jalverix.quarolor.oa.bean.pack.PayInfoBean;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 类    名: PayDetailFragment
 * 功    能: 付款信息
 */

public class PayDetailFragment extends BaseFragment {

    public List<PayInfoBean> payInfos;
    public List<TCostAttribution> costAttributions;
    public String remark;
    public String ccNames;

    @Bind(R.id.pay_cc)
    public ChangeWordTextView oaPayCc;

    @Bind(R.id.pay_remark)
    public ChangeWordTextView oaPayremark;

    @Bind(R.id.pay_title)
    public ChangeWordTextView oaPayTotal;

    @Bind(R.id.oa_cc_ll)
    public LinearLayout oaCcLl;
    @Bind(R.id.tv_pay_money)
    public ChangeWordTextView tv_pay_money;
    @Bind(R.id.tv_pay_time)
    public ChangeWordTextView tv_pay_time;
    @Bind(R.id.tv_pay_way)
    public ChangeWordTextView tv_pay_way;
    @Bind(R.id.tv_is_open)
    public ChangeWordTextView tv_is_open;
    @Bind(R.id.tv_account_opt)
    public ChangeWordTextView tv_account_opt;
    @Bind(R.id.tv_account_num)
    public ChangeWordTextView tv_account_num;
    @Bind(R.id.tv_account_bank)
    public ChangeWordTextView tv_account_bank;

    @Bind(R.id.rl_pay_type)
    public RelativeLayout mPayType;

    @Bind(R.id.tv_pay_type_value)
    public ChangeWordTextView mTvPayTypeValue;
    @Bind(R.id.detail_pay_belong)
    public RelativeLayout rlCostBelong;
    @Bind(R.id.tv_detail_pay_amt)
    public ChangeWordTextView tvCostAmt;
    @Bind(R.id.view_pay_fee)
    public View viewPayFee;
    public Context context;

    /**
     * Both lists are cast to ArrayList to fit into the Bundle, so callers must pass ArrayList
     * instances or null; any other List type throws ClassCastException here. The keys must match
     * the ones read in onCreate.
     */
    public static PayDetailFragment newInstance(List<PayInfoBean> list, String cc, String remark, List<TCostAttribution> feeList) {
        final Bundle args = new Bundle();
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) list);
        args.putString("remark", remark);
        args.putString("cc", cc);
        args.putParcelableArrayList("feeList", (ArrayList<? extends Parcelable>) feeList);
        final PayDetailFragment pr = new PayDetailFragment();
        pr.setArguments(args);
        return pr;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from the arguments keeps the values when the fragment is recreated, because the
        // Bundle set in newInstance is restored with it.
        payInfos = getArguments().getParcelableArrayList("list");
        costAttributions = getArguments().getParcelableArrayList("feeList");
        remark = getArguments().getString("remark");
        ccNames = getArguments().getString("cc");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_oa_detail_pay, container, false);
        ButterKnife.bind(this, mView);
        context = getActivity();
        // Without a payment list nothing is filled in, so the layout's own texts and the default
        // visibility of the cc and cost rows remain.
        if (payInfos != null) {
            updateViews();
        }
        ChangeWordTextView tv1 = (ChangeWordTextView) mView.findViewById(R.id.tv1);
        ChangeWordTextView tv2 = (ChangeWordTextView) mView.findViewById(R.id.tv2);
        ChangeWordTextView tv3 = (ChangeWordTextView) mView.findViewById(R.id.tv3);
        ChangeWordTextView tv4 = (ChangeWordTextView) mView.findViewById(R.id.tv4);
        ChangeWordTextView tv5 = (ChangeWordTextView) mView.findViewById(R.id.tv5);
        ChangeWordTextView tv6 = (ChangeWordTextView) mView.findViewById(R.id.tv6);
        ChangeWordTextView tv7 = (ChangeWordTextView) mView.findViewById(R.id.tv7);
        ChangeWordTextView payTitle = (ChangeWordTextView) mView.findViewById(R.id.tv_pay_title);

        // Every text view on the screen is handed to addChangeView, including the seven labels and
        // the pay title that have no fields of their own.
        addChangeView(oaPayTotal, oaPayCc, oaPayremark, tv_pay_money, tv_pay_time, tv_pay_way, tv_is_open, tv_account_opt, tv_account_num, tv_account_bank,
                tv1, tv2, tv3, tv4, tv5, tv6, tv7, payTitle, mTvPayTypeValue, tvCostAmt);
        return mView;
    }

    public final void updateViews() {
        // The exact text for zero departments and zero colleagues means nothing was copied, so the
        // cc row is hidden. Any other value shows the row, including null, which is formatted as
        // the text null.
        if (!"0个部门, 0个同事".equals(ccNames)) {
            oaPayCc.setText(String.format("抄送范围:  %s", ccNames));
            oaCcLl.setVisibility(View.VISIBLE);
        } else {
            oaCcLl.setVisibility(View.GONE);
        }
        oaPayremark.setText(remark);
        PayInfoBean bean;
        // Only the first PayInfoBean is shown. An empty list leaves the amount and account fields
        // as they are, while the cc, remark and cost parts are still set.
        if (payInfos.size() > 0) {
            bean = payInfos.get(0);
            oaPayTotal.setText(String.format("付款金额%s元", bean.getPaytotal()));
            tv_pay_money.setText(bean.getPaytotal());
            tv_pay_time.setText(bean.getHopetime());
            tv_pay_way.setText(bean.getPaytype());
            // An invoice state of "0" shows 无 (none). Any other value, including null, shows 有
            // (has).
            tv_is_open.setText("0".equals(bean.getInvoicestate()) ? "无" : "有");
            tv_account_opt.setText(bean.getReceived());
            tv_account_num.setText(bean.getAccount());
            tv_account_bank.setText(bean.getBank());
            if (!TextUtils.isEmpty(bean.getPayName())) {
                mPayType.setVisibility(View.VISIBLE);
                mTvPayTypeValue.setText(bean.getPayName());
            } else {
                mPayType.setVisibility(View.GONE);
            }
        }

        // Sums each attribution's amount string: amounts "12.5" and "7.5" give 20.0, shown as
        // ¥20.00. A non-numeric amount makes parseDouble throw NumberFormatException. With no
        // attributions the row and its divider are hidden, so the fee record screen cannot be
        // opened.
        if (costAttributions != null && costAttributions.size() != 0) {
            double totalCost = 0;
            for (TCostAttribution costAttribution : costAttributions) {
                totalCost += Double.parseDouble(costAttribution.getAmount());
            }
            DecimalFormat df = new DecimalFormat("0.00");
            tvCostAmt.setText(String.format("¥%s", df.format(totalCost)));
        } else {
            rlCostBelong.setVisibility(View.GONE);
            viewPayFee.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls all the view fields, so calling updateViews or setCcText after this
        // throws NullPointerException.
        ButterKnife.unbind(this);
    }

    /**
     * 设置抄送范围
     */
    public void setCcText(String ccText) {
        // Applies the same rule as updateViews but does not store ccText in ccNames, so a view
        // recreated later shows the argument value again. The views must be bound when this is
        // called.
        if (!"0个部门, 0个同事".equals(ccText)) {
            oaPayCc.setText(String.format("抄送范围:  %s", ccText));
            oaCcLl.setVisibility(View.VISIBLE);
        } else {
            oaCcLl.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.oa_cc_ll, R.id.detail_pay_belong})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.oa_cc_ll://抄送范围
                // The form id comes from the host activity's intent extra, not from this
                // fragment's arguments.
                startActivity(MakeCopyDetailActivity.createIntent(getContext(), getActivity().getIntent().getStringExtra("formId"), 0));
                break;
            case R.id.detail_pay_belong:
                // Passes the same attribution list that updateViews summed.
                startActivity(FeeRecordActivity.createIntent(getContext(), costAttributions));
                break;
        }
    }
}
