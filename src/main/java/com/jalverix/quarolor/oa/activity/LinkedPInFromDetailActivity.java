/*
 * Shows a read-only list of linked process items that the caller passes as a parcelable list in
 * the launching intent. createIntent stores the list under the key that initData reads back, and
 * initData also sets the list dividers. initAdapter wraps that same list field in
 * LinkedProcessAdapter2. Item clicks do nothing, and long clicks are left unconsumed.
 */
package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseListActivity;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.view.MutiStatusView;

import app.ui.adapter.BaseListAdapter;
import app.oa.listener.LinkedProcessAdapter2;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示关联流程列表
 */
public class LinkedPInFromDetailActivity extends BaseListActivity {

    public List<LinkedProcessBean> linkedProcessBeans;
    public BaseListAdapter<LinkedProcessBean> adapter3;

    public static Intent createIntent(Context context, List<LinkedProcessBean> beans) {
        Intent intent = new Intent(context, LinkedPInFromDetailActivity.class);
        // The cast requires an ArrayList or null; any other List implementation throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra("linkedProcessBeanList", (ArrayList<? extends Parcelable>) beans);
        return intent;
    }

    @Override
    public String getTitleText() {
        return "关联流程";
    }

    @Override
    public BaseListAdapter initAdapter() {
        adapter3 = new LinkedProcessAdapter2(this, this, linkedProcessBeans, R.layout.item_oa_linked_process);
        addChangeView(adapter3);
        return adapter3;
    }

    @Override
    public void initData(MutiStatusView mMutiStatusView) {
        // Reads the list that createIntent stored under the same key, and gets null when the extra
        // is absent.
        linkedProcessBeans = (List<LinkedProcessBean>) (List) getIntent().getParcelableArrayListExtra("linkedProcessBeanList");
        getmListView().setDivider(new ColorDrawable(Color.parseColor("#F0F0F0")));
        // The 12 dp gap is converted to pixels for this screen's density, so the spacing looks the
        // same across devices.
        getmListView().setDividerHeight(DensityUtil.dpToPx(this, 12.0F));
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {

    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int i, long l) {
        return false;
    }

}
