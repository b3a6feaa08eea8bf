/*
 * Shows a chosen set of copy recipients split into two lists, department entries and colleague
 * entries, so they can be reviewed before confirming. createIntent does the split by each item's
 * type and stores both lists as intent extras. onCreate reads them back in initData, then initView
 * builds one RecyclerView section per non-empty list and hides the section of an empty one. The
 * two adapters are tagged 1 (department) and 2 (colleague), the same codes hide takes, and the
 * title bar's confirm button hands the activity to CheckCcConfirmListener.
 */
package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.view.MyRecycleView;

import app.core.shared.oa.SetFlagJob;
import app.oa.adapter.CheckCcAdapter;
import app.oa.listener.CheckCcConfirmListener;

import java.util.ArrayList;
import java.util.List;

public class CheckCcActivity extends BaseActivity {

    public MyRecycleView colleagueList;
    public MyRecycleView departmentList;
    public List<SortItem> colleagueItems = new ArrayList<>();
    public List<SortItem> departmentItems = new ArrayList<>();
    public List<SortItem> selectedItems = new ArrayList<>();

    public CheckCcAdapter departmentAdapter;
    public CheckCcAdapter colleagueAdapter;

    public static Intent createIntent(Context context, List<SortItem> colleagueItems){
        Intent intent = new Intent(context, CheckCcActivity.class);
        ArrayList<SortItem> colleagueList = new ArrayList<>();
        ArrayList<SortItem> departmentList = new ArrayList<>();

        // Only type "1" counts as a colleague; any other value, null included, puts the item in
        // the department list. For item types ["1","3","1"] the colleague list gets two items and
        // the department list one, each keeping input order.
        for (int i = 0; i < colleagueItems.size(); i++) {
            SortItem item = colleagueItems.get(i);
            if ("1".equals(item.getType())) {
                colleagueList.add(item);
            } else {
                departmentList.add(item);
            }
        }

        intent.putParcelableArrayListExtra("departmentList", departmentList);
        intent.putParcelableArrayListExtra("colleagueList", colleagueList);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_check_cc);

        // initData must run before initView, which reads the sizes of the two lists that initData
        // fills.
        initData();
        initView();
        setupTitleBar();
    }

    public final void initData() {
        colleagueItems = getIntent().getParcelableArrayListExtra("colleagueList");
        departmentItems = getIntent().getParcelableArrayListExtra("departmentList");
    }

    public final void initView() {
        // A section is built only when its list has entries; otherwise its whole layout is gone
        // and that section's list view and adapter fields stay null.
        if (departmentItems.size() > 0) {
            departmentList = (MyRecycleView) findViewById(R.id.department_list);
            departmentList.setLayoutManager(new LinearLayoutManager(this));
            RecyclerView.ItemAnimator mItemAnimator = new SetFlagJob();
            departmentList.setItemAnimator(mItemAnimator);

            departmentAdapter = new CheckCcAdapter(this, departmentItems, 1);
            departmentList.setAdapter(departmentAdapter);
        } else {
            findViewById(R.id.department_layout).setVisibility(View.GONE);
        }
        if (colleagueItems.size() > 0) {
            colleagueList = (MyRecycleView) findViewById(R.id.colleague_list);
            colleagueList.setLayoutManager(new LinearLayoutManager(this));
            RecyclerView.ItemAnimator mItemAnimator = new SetFlagJob();
            colleagueList.setItemAnimator(mItemAnimator);

            colleagueAdapter = new CheckCcAdapter(this, colleagueItems, 2);
            colleagueList.setAdapter(colleagueAdapter);
        } else {
            findViewById(R.id.colleague_layout).setVisibility(View.GONE);
        }
    }

    public static List getSelectedItems(CheckCcActivity activity) {
        return activity.selectedItems;
    }

    /**
     * The codes match the adapter tags set in initView: 1 hides the department layout, 2 the
     * colleague layout, and any other value hides nothing.
     */
    public void hide(int type) {
        if (type == 1) {
            findViewById(R.id.department_layout).setVisibility(View.GONE);
        }
        if (type == 2) {
            findViewById(R.id.colleague_layout).setVisibility(View.GONE);
        }
    }

    public void showNoData() {
        // A ViewStub can be inflated only once and is then replaced in the hierarchy, so on a
        // second call this lookup yields null and the block is skipped.
        ViewStub vsNodata = (ViewStub) findViewById(R.id.vs_no_data);
        if (vsNodata != null) {
            View vsNodataRoot = vsNodata.inflate();
            TextView nodataStr = (TextView) vsNodataRoot.findViewById(R.id.nodate);
            ImageView setJoinActivity = (ImageView) vsNodataRoot.findViewById(R.id.iv_nodata);
            nodataStr.setText("未选择抄送人员");
            setJoinActivity.setImageResource(R.mipmap.oa_no_cc);
        }
    }

    public final void setupTitleBar() {
        // Runs before any titleBar call, since every following line goes through that inherited
        // field.
        getDefaultTitleBar();
        titleBar.initTitle();
        titleBar.setTitleText("选择范围");
        titleBar.setLeftText("取消");
        titleBar.setRightText("确定");
        titleBar.setRightButton(R.string.confirm, new CheckCcConfirmListener(this));
    }
}
