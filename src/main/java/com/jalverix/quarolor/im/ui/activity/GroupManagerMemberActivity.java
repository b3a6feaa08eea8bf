package com.jalverix.quarolor.im.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.event.GroupEvent;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.quarolor.data.entity.UserEntity;

import app.ui.callbacks.GroupManagerMemberClickListener;
import app.ui.callbacks.GroupMemberAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The managers of a group (the group's IM id in "group_imid"), this user first; "set managers"
 * opens the member picker.
 */
public class GroupManagerMemberActivity extends BaseActivity {

    public int groupImId;
    public GroupEntity groupEntity;
    public ListView listView;
    public final List<UserEntity> managers = new ArrayList<>();
    public GroupMemberAdapter adapter;

    public static GroupEntity getGroupEntity(GroupManagerMemberActivity activity) {
        return activity.groupEntity;
    }

    public static int getGroupImId(GroupManagerMemberActivity activity) {
        return activity.groupImId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_manager_member);
        setTitle(R.string.group_manager);
        groupImId = getIntent().getIntExtra("group_imid", 0);
        groupEntity = IMGroupManager.instance().findGroup(groupImId);
        if (groupEntity == null) {
            finish();
            return;
        }
        listView = (ListView) findViewById(R.id.list_view);
        adapter = new GroupMemberAdapter(this, this, managers, R.layout.item_group_manager);
        addChangeView(adapter);
        listView.setAdapter(adapter);
        findViewById(R.id.btn_set_manager).setOnClickListener(new GroupManagerMemberClickListener(this));
        EventBus.getDefault().register(this);
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void refresh() {
        managers.clear();
        managers.addAll(groupEntity.getManagers());
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupEvent(GroupEvent event) {
        GroupEntity latest = IMGroupManager.instance().findGroup(groupImId);
        if (latest != null) {
            groupEntity = latest;
            refresh();
        }
    }
}
