package com.jalverix.quarolor.allavik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.allavik.bean.NLRecentUser;
import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;
import app.allavik.listener.ChooseDelAdapter;
import app.ui.adapter.BaseListAdapter;
import app.home.popup.TitleBar2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the current selection so entries can be removed, then returns the edited id list.
 */
public class ChooseDelActivity extends BaseActivity implements View.OnClickListener {

    public ListView listView;
    public LinearLayout emptyView;

    public TitleBar2 titleBar;
    public BaseListAdapter<UserEntity> adapter;

    public ArrayList<String> selectedIds = new ArrayList<>();//选择的部门/人员
    public ArrayList<UserEntity> userList = new ArrayList<>();//已选中

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_check_group_del);
        initView();
        initData();
    }

    public final void initData() {
        // Assumes the caller always passes the selected extra; a null list fails in the loop
        // below.
        selectedIds = getIntent().getStringArrayListExtra("selected");
        Map<String, UserEntity> allCompanyMembersMap = new HashMap();
        List<UserEntity> usrlst = UserCache.getInstance().getAllCompanyUsers();
        for (UserEntity user : usrlst) {
            allCompanyMembersMap.put(user.getUserId(), user);
        }
        ArrayList<String> userIds = new ArrayList<>();
        // Ids found among company members are shown directly; the rest are looked up in the
        // recent-user list.
        for (String id : selectedIds) {
            if (allCompanyMembersMap.get(id) != null) {
                userList.add(allCompanyMembersMap.get(id));
            } else {
                userIds.add(id);
            }
        }
        if (userIds.size() > 0) {//有的是好友
            for (String userId : userIds) {
                // Ids found in neither list are not displayed but stay in selectedIds and are
                // still counted and returned.
                for (NLRecentUser user : NLChooseActivity.RECENTLIST) {
                    if (userId.equals(user.userid)) {//好友id相同
                        UserEntity entity = new UserEntity();
                        entity.setUserId(user.userid);
                        entity.setAvatar(user.photo);
                        entity.setMainName(user.name);
                        userList.add(entity);
                        break;
                    }
                }
            }
        }
        refresh();
    }

    public final void initView() {
        titleBar = getDefaultTitleBar();
        listView = (ListView) findViewById(R.id.listview);
        emptyView = (LinearLayout) findViewById(R.id.no_view);
        titleBar.getLeftIcon().setVisibility(View.GONE);
        titleBar.setLeftText(getString(R.string.cancel));
        titleBar.getLeftTextView().setTextSize(16);
        titleBar.getLeftTextView().setOnClickListener(this);
        titleBar.setRightText(R.string.confirm, getResources().getColor(R.color.textcolour2c), this);
        titleBar.getRightTextView().setTextSize(16);
        adapter = new ChooseDelAdapter(this, this, userList, R.layout.item_check_cc);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel sets no result, so the caller keeps its previous selection.
            case R.id.tvLeft://取消
                finish();
                break;
            case R.id.tvRight://确定
                Intent intent = new Intent();
                // finish=false tells ChooseByActivity to stay open and just refresh.
                intent.putExtra("finish", false);
                intent.putStringArrayListExtra("selected", selectedIds);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }


    public final void refresh() {
        adapter.notifyDataSetChanged();
        titleBar.setTitleText(String.format("已选择(%d)", selectedIds.size()));
        // Visibility follows the id count, not userList, so unresolved ids hide the empty view
        // even when no rows are shown.
        emptyView.setVisibility(selectedIds.size() == 0 ? View.VISIBLE : View.GONE);
    }

    public static ArrayList getUserList(ChooseDelActivity activity) {
        return activity.userList;
    }

    public static ArrayList getSelectedIds(ChooseDelActivity activity) {
        return activity.selectedIds;
    }

    public static void triggerRefresh(ChooseDelActivity activity) {
        activity.refresh();
    }
}
