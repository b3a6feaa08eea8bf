/*
 * Shows a form's remark and carbon-copy range in a detail view built from the fragment arguments.
 * newInstance packs both strings, and onCreateView reads them back and binds the views.
 * showCcRange lets the host update the range later, which needs onCreateView to have run first so
 * that ccView and ccLayout are set.
 */
package com.jalverix.quarolor.oa.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.oa.listeners.CmFormCopyClickListener;

public class CmFormDetailFragment extends BaseFragment {

    /**
     * Both fields are assigned in onCreateView and are null before then.
     */
    public ChangeWordTextView ccView;
    public LinearLayout ccLayout;

    public static CmFormDetailFragment newInstance(String remark, String cc) {
        Bundle args = new Bundle();
        args.putString("remark", remark);
        args.putString("cc", cc);

        CmFormDetailFragment fragment = new CmFormDetailFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public void showCcRange(String range) {
        // The row is hidden only when the range equals this zero-count text exactly; any other
        // wording or spacing is prefixed and shown.
        if (!"0个部门, 0个同事".equals(range)) {
            ccView.setText(String.format("抄送范围:  %s", range));
            ccLayout.setVisibility(View.VISIBLE);
        } else {
            ccLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oa_commonform_detail, container, false);

        ChangeWordTextView remarkView = view.findViewById(R.id.remark);
        ccView = view.findViewById(R.id.cc);
        ccLayout = view.findViewById(R.id.oa_cc_ll);

        String remark = getArguments().getString("remark");
        remarkView.setText(remark);

        String cc = getArguments().getString("cc");
        // Applies the same visibility rule as showCcRange to the initial argument value.
        if (!"0个部门, 0个同事".equals(cc)) {
            ccView.setText(String.format("抄送范围:  %s", cc));
            ccLayout.setVisibility(View.VISIBLE);
        } else {
            ccLayout.setVisibility(View.GONE);
        }

        addChangeView(remarkView, ccView);

        // The listener receives this fragment, and through the public fields it can reach ccView
        // and ccLayout.
        ccLayout.setOnClickListener(new CmFormCopyClickListener(this));

        return view;
    }
}
