/*
 * Lists the user's tools in a RecyclerView, with a single screen-casting entry that opens
 * ThrowingScreenActivity when tapped. onCreate sets a light status bar and the layout, then calls
 * initView and initData in that order. initView must run first because bindTools uses the
 * recyclerView it finds.
 */
package com.jalverix.quarolor.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.struct.TTool;

import app.ui.adapter.BaseRecyclerAdapter;
import app.authorize.adapter.ToolAdapter;
import app.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MineToolActivity extends BaseActivity implements BaseRecyclerAdapter.ItemClickListener {

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarLightMode(this);
        setContentView(R.layout.act_mine_tool);
        initView();
        initData();
    }

    public final void initView() {
        recyclerView = (RecyclerView) this.findViewById(R.id.recview_data);

    }

    public final void initData() {
        setTitle(R.string.item_tool);
        // The list holds one tool, so position 0 is the only row.
        List<TTool> tools = new ArrayList<>(1);
        tools.add(new TTool("\u6295\u5c4f", R.mipmap.throwingscreen_icon));
        bindTools(tools);
    }

    @Override
    public void onItemClick(int position, Object itemData, List listItems) {
        // Only position 0 is handled; any other position does nothing.
        if (position == 0) {
            startActivity(new Intent(mContext, ThrowingScreenActivity.class));
        }
    }

    public final void bindTools(List<TTool> listData) {
        BaseRecyclerAdapter adapter = new ToolAdapter(this, listData, R.layout.item_mine_tool);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity itself receives item clicks through onItemClick.
        adapter.setItemClickListener(this);
    }
}
