/*
 * Shows a read-only office-supply request: its items, remark, copy-to summary and total, all
 * passed in as arguments. newInstance writes them under four keys and onCreate reads them back.
 * onCreateView binds the annotated views before filling them through bindDetails. A click on the
 * copy-to row opens MakeCopyDetailActivity for the form id found in the host activity's intent.
 */
package com.jalverix.quarolor.oa.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.oa.listeners.OfficeDetailAdapter;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class OfficeDetailFragment extends BaseFragment {

    @Bind(R.id.oa_leave_cc)
    public ChangeWordTextView oaLeaveCc;
    @Bind(R.id.oa_leave_remark)
    public ChangeWordTextView oa_leave_remark;
    @Bind(R.id.lv_oa_leave_detail)
    public ListView lvOaLeaveDetail;
    @Bind(R.id.oa_leave_total_itme)
    public ChangeWordTextView oaLeaveTotalItme;
    @Bind(R.id.oa_leave_cc_ll)
    public LinearLayout oaLeaveCcLl;

    public List<OfficeItemdesBean> items;

    public String remark, ccText, totalText;
    public Context context;

    public static OfficeDetailFragment newInstance(List<OfficeItemdesBean> items, String remark, String cc, String totalTxt) {
        Bundle args = new Bundle();
        // items must be an ArrayList, or this cast throws.
        args.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) items);
        args.putString("remark", remark);
        args.putString("cc", cc);
        args.putString("total", totalTxt);
        OfficeDetailFragment fragment = new OfficeDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items = getArguments().getParcelableArrayList("list");
        remark = getArguments().getString("remark");
        ccText = getArguments().getString("cc");
        totalText = getArguments().getString("total");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oa_detail_leave, container, false);
        // Must run before any bound field is read; onDestroyView releases the bindings again.
        ButterKnife.bind(this, view);
        context = getActivity();
        // Without items, the labels keep their layout text and no adapter is set, though
        // addChangeView still receives the three views.
        if (items != null) {
            bindDetails();
        }
        addChangeView(oaLeaveCc, oa_leave_remark, oaLeaveTotalItme);
        return view;
    }

    public final void bindDetails() {
        oaLeaveTotalItme.setText(String.format("共申领数量: %s", totalText));
        // The copy-to row is hidden only for the exact summary "0个部门, 0个同事" (no departments, no
        // colleagues). Any other value, null included, shows the row with the prefix.
        if (!"0个部门, 0个同事".equals(ccText)) {
            oaLeaveCc.setText(String.format("抄送范围:  %s", ccText));
            oaLeaveCcLl.setVisibility(View.VISIBLE);
        } else {
            oaLeaveCcLl.setVisibility(View.GONE);
        }
        oa_leave_remark.setText(remark);
        // The adapter is also registered through addChangeView, alongside the three labels.
        OfficeDetailAdapter adapter = new OfficeDetailAdapter(this, context, items, R.layout.item_office_detail);
        addChangeView(adapter);
        lvOaLeaveDetail.setAdapter(adapter);
        AppUtils.fitListViewHeight(lvOaLeaveDetail);
    }

    /**
     * Applies the same visibility rule as bindDetails to a new summary; the views must be bound,
     * so call it only between onCreateView and onDestroyView.
     */
    public void updateCc(String ccText) {
        if (!"0个部门, 0个同事".equals(ccText)) {
            oaLeaveCc.setText(String.format("抄送范围:  %s", ccText));
            oaLeaveCcLl.setVisibility(View.VISIBLE);
        } else {
            oaLeaveCcLl.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.oa_leave_cc_ll)
    public void onClick() {
        // The form id comes from the hosting activity's intent, not from this fragment's
        // arguments.
        String formId = getActivity().getIntent().getStringExtra("formId");
        startActivity(MakeCopyDetailActivity.createIntent(getContext(), formId, 0));
    }
}
