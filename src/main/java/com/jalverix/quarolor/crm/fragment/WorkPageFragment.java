/*
 * Shows a work dashboard of order-status tiles with counts and opens the matching list screen on a
 * tap. onCreateView binds the views and click listeners, then creates WorkPagePresenter with the
 * fragment. onResume asks the presenter to load, and showWorkData, the WorkDataView callback,
 * writes the counts into the bound text views. Every click goes through onClick, which drops taps
 * within 500 ms of the last accepted one before handleClick routes by view id.
 */
package com.jalverix.quarolor.crm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.BusOpportunityListAct;
import com.jalverix.quarolor.crm.activity.CrmGrabBillAct;
import com.jalverix.quarolor.crm.bean.TWorkData;
import com.jalverix.quarolor.frame.fragment.BaseFragment;

import app.crm.fragment.handler.WorkPageCloseListener;
import app.crm.customer.WorkPagePresenter;
import crm.nearby.view.WorkDataView;
import app.crm.util.CrmNavigator;

public class WorkPageFragment extends BaseFragment implements View.OnClickListener, WorkDataView {
    //订单状态设置
    public TextView dispatchCountText, arriveCountText, completeCountText, closeCountText, topText, opportunityCountText, dispatchText, arriveText,
            completeText, closeText, telephoneDispatchCountText; //待处理，已上门，已完成，已结单，订单抢单文本,商机消息, 电话代派工
    public LinearLayout dispatchLayout, arriveLayout, completeLayout, closeLayout, opportunityLayout, telephoneDispatchLayout; //点击按钮
    public WorkPagePresenter presenter;
    /**
     * Time in milliseconds of the last click that onClick let through; it starts at 0, so the
     * first click always passes.
     */
    public long lastClickTime;

    //加载数据
    public void loadWorkData() {
        presenter.loadWorkInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root's XML layout params are ignored.
        View v = inflater.inflate(R.layout.fragment_work, null);
        initView(v);
        // Created after initView inside onCreateView, so it exists by the time onResume calls
        // loadWorkData.
        presenter = new WorkPagePresenter(this);
        return v;
    }

    public final void initView(View v) {
        dispatchLayout = (LinearLayout) v.findViewById(R.id.dispatch);
        arriveLayout = (LinearLayout) v.findViewById(R.id.arrive);
        completeLayout = (LinearLayout) v.findViewById(R.id.complete);
        closeLayout = (LinearLayout) v.findViewById(R.id.close);
        dispatchText = (TextView) v.findViewById(R.id.tv_dispatch);
        arriveText = (TextView) v.findViewById(R.id.tv_arrive);
        completeText = (TextView) v.findViewById(R.id.tv_complete);
        closeText = (TextView) v.findViewById(R.id.tv_work_close);
        dispatchCountText = (TextView) v.findViewById(R.id.dispatch_count);
        arriveCountText = (TextView) v.findViewById(R.id.arrive_count);
        completeCountText = (TextView) v.findViewById(R.id.complete_count);
        closeCountText = (TextView) v.findViewById(R.id.close_count);
        topText = (TextView) v.findViewById(R.id.tv_top_text);
        opportunityLayout = (LinearLayout) v.findViewById(R.id.ll_bo);
        opportunityCountText = (TextView) v.findViewById(R.id.tv_bo_count);
        telephoneDispatchLayout = (LinearLayout) v.findViewById(R.id.ll_telephone_dispatch); // 电话待派工
        telephoneDispatchCountText = (TextView) v.findViewById(R.id.tv_telephone_dispatch_count);// 电话待派工数量

        dispatchLayout.setOnClickListener(this);
        arriveLayout.setOnClickListener(this);
        completeLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        topText.setOnClickListener(this);
        opportunityLayout.setOnClickListener(this);
        telephoneDispatchLayout.setOnClickListener(this);

        TextView titleTextView = (TextView) v.findViewById(R.id.tvTitle);
        titleTextView.setText(R.string.home_crm);
        //左侧按钮
        View leftButton = v.findViewById(R.id.btLeft);
        // The left button's behaviour comes from WorkPageCloseListener, which receives this
        // fragment.
        leftButton.setOnClickListener(new WorkPageCloseListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible is false while the fragment is hidden or its view is not shown, so only a
        // visible page reloads its counts on resume.
        if (isVisible()) {
            loadWorkData();
        }

    }

    public final void handleClick(View view) {
        // Each of the four status tiles passes its label TextView, a status key and a title to
        // CrmNavigator; the telephone-dispatch tile passes the clicked view instead of a label.
        // The grab-bill text and the opportunity tile start their activities directly, and ids not
        // listed do nothing.
        switch (view.getId()) {
            case R.id.dispatch:  //待处理
                CrmNavigator.startWorkOrderList(getActivity(), dispatchText, "dispatch", "\u5f85\u5904\u7406\u5de5\u5355");
                break;
            case R.id.arrive://已上门
                CrmNavigator.startWorkOrderList(getActivity(), arriveText, "arrive", "\u5df2\u4e0a\u95e8\u5de5\u5355");
                break;
            case R.id.complete://已完工
                CrmNavigator.startWorkOrderList(getActivity(), completeText, "complete", "\u5df2\u5b8c\u6210\u5de5\u5355");
                break;
            case R.id.close://已结算
                CrmNavigator.startWorkOrderList(getActivity(), closeText, "close", "\u5df2\u7ed3\u5355\u5de5\u5355");
                break;
            case R.id.tv_top_text:
                Intent intent = new Intent(getActivity(), CrmGrabBillAct.class);
                startActivity(intent);
                break;
            case R.id.ll_bo:
                startActivity(new Intent(getActivity(), BusOpportunityListAct.class));
                break;
            case R.id.ll_telephone_dispatch:
                CrmNavigator.startWorkOrderList(getActivity(), view, "telephone_dispatch", "\u7535\u8bdd\u5f85\u6d3e\u5de5");
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Example: after a click accepted at 1000 ms, a tap at 1300 is dropped (300 ≤ 500) and
        // does not move lastClickTime, so a tap at 1600 passes (600 > 500).
        long now = System.currentTimeMillis();
        if (now - lastClickTime > 500) {
            handleClick(v);
            lastClickTime = now;
        }
    }

    @Override
    public void showWorkData(TWorkData workData) {
        // A null result leaves the previous counts on screen.
        if (workData == null) {
            return;
        }
        // The grab-bill banner shows only when DISPATCH_NUM is positive.
        topText.setVisibility(workData.getDISPATCH_NUM() > 0 ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the tile's space in the layout when the
        // telephone-dispatch flag is 0.
        telephoneDispatchLayout.setVisibility(workData.getIS_TELDISPATCH() == 0 ? View.INVISIBLE : View.VISIBLE);//电话派工是否显示
        completeCountText.setText("");//不显示已完成和已结单的数量
        closeCountText.setText("");
        // Zero counts show as blank because the ternary yields "" or the boxed number: 0 gives ""
        // and 7 gives "7". The telephone count below has no such check and shows 0 as "0".
        dispatchCountText.setText(String.valueOf(workData.getDispatchNum() == 0 ? "" : workData.getDispatchNum()));
        arriveCountText.setText(String.valueOf(workData.getArriveNum() == 0 ? "" : workData.getArriveNum()));
        opportunityCountText.setText(String.valueOf(workData.getBUSOPPOR_NUM() == 0 ? "" : workData.getBUSOPPOR_NUM()));//商机消息
        telephoneDispatchCountText.setText(String.valueOf(workData.getTELDISPATCH_NUM()));//电话代派工
        if (isAdded()) {
            // Counts above 99 are capped to the text "99+", so 150 shows as "99+" and 42 as 42;
            // isAdded guards the getResources call.
            topText.setText(String.format(getResources().getString(R.string.crm_workpage_grad_text), workData.getDISPATCH_NUM() > 99 ? "99+" : workData.getDISPATCH_NUM()));
        }
    }

}
