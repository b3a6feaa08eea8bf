/*
 * Lets the user review a set of integer ids taken from IMBuildManager's new set. On confirm it
 * writes the set back and returns RESULT_OK with state 0. The TreeSet sorts the ids and drops
 * duplicates, and selectedList is a copy of it, built once for the list adapter.
 * GroupDelMemberAdapter receives this activity and, through the static accessors, can reach both
 * collections and call refresh. Cancel closes the page without touching IMBuildManager.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.manager.IMBuildManager;

import app.home.popup.TitleBar2;
import app.ui.adapter.BaseListAdapter;
import app.ui.callbacks.GroupDelMemberAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class CheckGroupDelActivity extends BaseActivity implements View.OnClickListener {
    public TitleBar2 defaultTitleBar;
    public ListView listView;
    public LinearLayout emptyView;
    public Set<Integer> selectedSet = new TreeSet<Integer>();
    /**
     * A separate ArrayList copy of the set; changes to one are not seen in the other.
     */
    public List<Integer> selectedList;
    public BaseListAdapter<Integer> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_check_group_del);
        // initData runs first because initView ends with refresh, which needs the adapter.
        initData();
        initView();
    }

    public final void initData() {
        selectedSet.addAll(IMBuildManager.getInstance().getNewSet());
        selectedList = new ArrayList<Integer>(selectedSet);

        adapter = new GroupDelMemberAdapter(this, this, selectedList, R.layout.item_check_cc);
        addChangeView(adapter);
    }

    public final void initView() {
        defaultTitleBar = getDefaultTitleBar();
        listView = findViewById(R.id.listview);
        emptyView = findViewById(R.id.no_view);
        // The back arrow is hidden, and the left "cancel" text takes its place as the way out.
        defaultTitleBar.getBackView().setVisibility(View.GONE);
        defaultTitleBar.setLeftText(getString(R.string.cancel));
        defaultTitleBar.getLeftTextView().setTextSize(16);
        defaultTitleBar.getLeftTextView().setOnClickListener(this);
        defaultTitleBar.setRightText(R.string.confirm, getResources().getColor(R.color.textcolour2c), this);
        defaultTitleBar.getRightTextView().setTextSize(16);
        listView.setAdapter(adapter);
        refresh();
    }

    public final void refresh() {
        adapter.notifyDataSetChanged();
        // The title shows "已选择(n)", with n taken from the set rather than the list, so it counts
        // what confirm will save; the empty view appears when n is 0.
        defaultTitleBar.setTitle(String.format("已选择(%d)", selectedSet.size()));
        emptyView.setVisibility(selectedSet.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                // The set is handed back to IMBuildManager only on confirm.
                IMBuildManager.getInstance().setNewSet(selectedSet);
                Intent intent = new Intent();
                intent.putExtra("state", 0);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.tvLeft:
                finish();
                break;
        }
    }

    public static Set getSelectedSet(CheckGroupDelActivity activity) {
        return activity.selectedSet;
    }

    public static List getSelectedList(CheckGroupDelActivity activity) {
        return activity.selectedList;

    }

    public static void triggerRefresh(CheckGroupDelActivity activity) {
        activity.refresh();
    }

}
