/*
 * Shows an employee's earlier office-supply picks as clickable tags, or an empty-state view when
 * there are none. onCreate takes the item list from the arguments and defaults to an empty list.
 * onCreateView binds the two views before initData chooses which one to show. Each tag's click
 * listener gets the fragment and the tag's index, and getApplyItems exposes the current list;
 * refresh swaps in an empty list and clears the tags.
 */
package com.jalverix.quarolor.oa.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;
import com.jalverix.quarolor.oa.view.TagView;

import app.oa.listeners.OfficeHistorySelectClickListener;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class OfficeApplyHistoryFg extends BaseFragment {

    public LinearLayout emptyView;
    public TagView tagView;

    public View rootView;
    public List<OfficeItemdesBean> applyItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "mList" argument yields null, which is replaced below so the later size checks
        // never see null.
        applyItems = getArguments().getParcelableArrayList("mList");
        if (applyItems == null) {
            applyItems = new ArrayList<>();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_officehistory, container, false);
        // bindViews must run first, because initData touches emptyView and tagView.
        bindViews();
        initData();
        return rootView;
    }

    public final void initData() {
        // Exactly one of the two views is visible afterwards.
        if (applyItems.size() > 0) {
            emptyView.setVisibility(View.GONE);
            tagView.setVisibility(View.VISIBLE);
            buildTags();
        } else {
            emptyView.setVisibility(View.VISIBLE);
            tagView.setVisibility(View.GONE);
        }
    }

    public final void bindViews() {
        emptyView = (LinearLayout) rootView.findViewById(R.id.office_not_history);
        tagView = (TagView) rootView.findViewById(R.id.office_tag_history);
    }


    public static OfficeApplyHistoryFg newInstance(EmployeeInfoBean employeeInfo, List<OfficeItemdesBean> applyItems) {
        OfficeApplyHistoryFg fragment = new OfficeApplyHistoryFg();
        Bundle bundle = new Bundle();
        bundle.putParcelable("employeeInfoBean", employeeInfo);
        // The cast requires applyItems to be an ArrayList; any other List implementation throws
        // ClassCastException here.
        bundle.putParcelableArrayList("mList", (ArrayList<? extends Parcelable>) applyItems);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds one gray container per item, in list order, and appends each to tagView. Each
     * container holds a 12sp label showing the item's apply name, with 15dp horizontal and 8dp
     * vertical margins.
     */
    public final void buildTags() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.setMargins(DensityUtil.dpToPx(getActivity(), 15.0F), DensityUtil.dpToPx(getActivity(), 8.0F),
                DensityUtil.dpToPx(getActivity(), 15.0F), DensityUtil.dpToPx(getActivity(), 8.0F));

        for (int i = 0; i < applyItems.size(); i++) {
            LinearLayout tagLayout = new LinearLayout(getActivity());
            tagLayout.setBackgroundResource(R.color.common_bkg_gray);
            tagLayout.setLayoutParams(layoutParams);

            TextView textView = new TextView(getActivity());
            textView.setLayoutParams(textViewParams);
            textView.setTextSize(12);
            textView.setTextColor(getResources().getColor(R.color.session_name_color));
            textView.setText(applyItems.get(i).getApplyName());
            tagLayout.addView(textView);
            tagView.addView(tagLayout);
            // The index i lets the listener look up the same position through getApplyItems.
            tagLayout.setOnClickListener(new OfficeHistorySelectClickListener(this, i));
        }
    }

    public void clearHistory() {
        tagView.removeAllViews();
        tagView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }



    /** Called once the stored history is deleted. */
    public void refresh() {
        // Assigns a fresh empty list, so getApplyItems returns no items afterwards, while the old
        // list object itself is left unmodified.
        applyItems = new ArrayList<>();
        clearHistory();
    }

    public static List<OfficeItemdesBean> getApplyItems(OfficeApplyHistoryFg fragment) {
        return fragment.applyItems;
    }
}
