/*
 * Shows the current user's team members in a list and links to a ranking screen. On creation it
 * binds an initially empty list to CrmTeamAdapter and asks CrmController for the members of the
 * session's user. The reply arrives as a MemberListResult event. On success its list replaces the
 * shown data; otherwise its label is shown as a toast.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmEventActivity;
import com.jalverix.quarolor.crm.bean.TCrmMember;
import com.jalverix.quarolor.crm.bean.TMemberList;

import app.crm.callback.CrmTeamAdapter;
import app.event.MemberListResult;
import app.crm.CrmController;
import app.crm.util.CrmSessionStore;
import app.crm.util.CommonUtils;
import app.ui.adapter.BaseListAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 团队
 */
public class CrmTeamActivity extends BaseCrmEventActivity implements View.OnClickListener {
    public TextView titleView;//标题栏
    public ImageView backButton;//返回按钮
    public ListView memberList;

    /**
     * Typed as the generic base adapter but built as CrmTeamAdapter, which receives this activity.
     */
    public BaseListAdapter<TCrmMember> memberAdapter;//适配器
    /**
     * Starts empty so the list can be bound before the request returns. updateMembers replaces it
     * wholesale.
     */
    public ArrayList<TCrmMember> members = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_member_list);
        initView();
        initComponent();
    }


    /**
     * 初始化view组件
     */
    public void initView() {
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.ivLeft);
        memberList = (ListView) findViewById(R.id.member_list);
    }

    /**
     * 初始化activity
     */
    private void initComponent() {
        titleView.setText(R.string.crm_my_team);
        backButton.setOnClickListener(this);
        // The ranking button is the base class's title-bar right text view, and its clicks come
        // back through onClick under R.id.tvRight.
        TextView rightBtn = getDefaultTitleBar().getRightTextView();
        rightBtn.setText(R.string.crm_rankingact_title_name);
        rightBtn.setTextColor(getResources().getColor(R.color.crm_tab_selectbg));
        rightBtn.setOnClickListener(this);
        memberAdapter = new CrmTeamAdapter(this, CrmTeamActivity.this, members, R.layout.item_crm_member);
        memberList.setAdapter(memberAdapter);
        // 获取成员列表
        CrmController.getInstance().queryDispatchDetail(CrmTeamActivity.this, CrmSessionStore.getSessionMap(this).get("crm_userid"));
    }

    /**
     * 点击监听
     *
     * @param v 点击view
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeft:
                finish();
                break;
            // Opens the ranking list without waiting for any result.
            case R.id.tvRight:
                startActivity(new Intent(mContext, CrmRankingListAct.class));
            default:
                break;
        }
    }

    /**
     * 成员列表事件
     *
     * @param result 成员列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onmemberListEvent(MemberListResult result) {
        // The sticky copy is cleared first so a later subscriber does not see this result again.
        EventBus.getDefault().removeStickyEvent(result);
        if (result.checked) {
            updateMembers(result.memberList);
        } else {
            CommonUtils.showTextToast(mContext, result.label);
        }
    }

    public final void updateMembers(TMemberList data) {
        // The field and the adapter end up holding the same list object returned by the result.
        members = data.getData();
        memberAdapter.setItems(members);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CrmTeamActivity.class);
    }
}
