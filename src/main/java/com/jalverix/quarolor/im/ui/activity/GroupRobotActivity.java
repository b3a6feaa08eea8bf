package com.jalverix.quarolor.im.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;

import app.chat.api.ImActionController;
import app.ui.callbacks.GroupRobotLoadCallback;

/**
 * The robots of a group (its IM id in "group_imid"), as the server lists them.
 */
public class GroupRobotActivity extends BaseActivity {

    public int groupImId;
    public RecyclerView recyclerView;

    public static RecyclerView getRecyclerView(GroupRobotActivity activity) {
        return activity.recyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_robot);
        setTitle(R.string.group_robot);
        groupImId = getIntent().getIntExtra("group_imid", 0);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ImActionController.getInstance().queryGroupRobots(this, groupImId, new GroupRobotLoadCallback(this));
    }
}
