/*
 * Shows the signed-in employee's profile page with a row of menu entries and delegates every click
 * and data load to MinePresenter. onCreateView binds the views and registers this fragment as
 * click listener before it creates the presenter, so the presenter must exist before any click
 * arrives. The presenter delivers the employee info through setMySelfInfo, which fills the avatar,
 * name, number, department, dispatch badge and contract entry. A CRM_GRAB_SING_OK event received
 * on the main thread fetches the info again.
 */
package com.jalverix.quarolor.crm.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmMainActivity;
import com.jalverix.quarolor.crm.bean.TMySelfInfo;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;
import com.jalverix.ui.frame.view.CircleImageView;

import app.chat.export.ImageUtils;
import app.event.CrmEvent;
import app.crm.customer.MinePresenter;
import crm.nearby.view.MySelfInfoView;
import app.crm.util.CrmSessionStore;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseEventFragment implements View.OnClickListener, MySelfInfoView {
    public TextView titleText;
    public Button logoutButton;
    public RelativeLayout teamLayout;
    public RelativeLayout suggestLayout;
    public RelativeLayout editPasswordLayout;
    public TextView teamText;
    public CircleImageView avatarView;
    public TextView nameText;
    public TextView numberText;
    public RelativeLayout grabBillLayout;
    public TextView gradBillNumText;
    public RelativeLayout manageLayout;
    public RelativeLayout evaluateLayout;
    public RelativeLayout shopLayout;
    public RelativeLayout oppInputLayout;
    public ImageView shopIcon;
    public CrmMainActivity mainActivity;
    public MinePresenter presenter;
    public RelativeLayout contractLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crmmine, null);
        // The host must be CrmMainActivity, because bindSelfInfo writes isOneMeClick on it.
        mainActivity = (CrmMainActivity) this.getActivity();
        initView(view);
        presenter = new MinePresenter(this);
        return view;
    }

    public final void initView(View view) {
        titleText = (TextView) view.findViewById(R.id.tvTitle);
        view.findViewById(R.id.ivLeft).setVisibility(View.GONE);
        avatarView = (CircleImageView) view.findViewById(R.id.avatar);
        nameText = (TextView) view.findViewById(R.id.name);
        numberText = (TextView) view.findViewById(R.id.number);
        teamText = (TextView) view.findViewById(R.id.team);
        teamLayout = (RelativeLayout) view.findViewById(R.id.my_team);
        suggestLayout = (RelativeLayout) view.findViewById(R.id.my_suggest);
        editPasswordLayout = (RelativeLayout) view.findViewById(R.id.my_edit_psw);
        logoutButton = (Button) view.findViewById(R.id.btn_logout);
        shopLayout = (RelativeLayout) view.findViewById(R.id.rl_qy_shop);
        shopIcon = (ImageView) view.findViewById(R.id.iv_shop);
        grabBillLayout = (RelativeLayout) view.findViewById(R.id.rl_grab_bill);
        gradBillNumText = (TextView) view.findViewById(R.id.tv_can_grad_bill_num);
        manageLayout = (RelativeLayout) view.findViewById(R.id.my_gj_manage);
        evaluateLayout = (RelativeLayout) view.findViewById(R.id.my_evaluate);
        oppInputLayout = (RelativeLayout) view.findViewById(R.id.rl_my_opp_input);
        // The shop icon shows only when the session value "inShopState" is exactly the string
        // "true". A missing value hides it, because the comparison starts from the literal.
        shopIcon.setVisibility("true".equals(CrmSessionStore.getSessionMap(getActivity()).get("inShopState")) ? View.VISIBLE : View.GONE);
        contractLayout = (RelativeLayout) view.findViewById(R.id.rl_my_contract_entry);

        teamLayout.setOnClickListener(this);
        suggestLayout.setOnClickListener(this);
        editPasswordLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        grabBillLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        manageLayout.setOnClickListener(this);
        evaluateLayout.setOnClickListener(this);
        oppInputLayout.setOnClickListener(this);
        contractLayout.setOnClickListener(this);

        titleText.setText(R.string.crm_tab_mine);
    }

    @Override
    public void onClick(View v) {
        // All eleven clickable views share this one entry, and the presenter tells them apart by
        // the view passed in.
        presenter.onClick(v);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // The shop icon's visibility doubles as this state, and isSignedIn reads it back.
        shopIcon.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isSignedIn() {
        // isShown also needs every parent to be visible, so this returns false while the
        // fragment's view is off screen.
        return shopIcon.isShown();
    }

    @Override
    public void setMySelfInfo(TMySelfInfo tMySelfInfo) {
        // A null result keeps whatever profile is already shown.
        if (tMySelfInfo == null)
            return;
        bindSelfInfo(tMySelfInfo);
    }

    @SuppressLint("StringFormatMatches")
    public final void bindSelfInfo(TMySelfInfo tMySelfInfo) {
        ImageUtils.loadImage(tMySelfInfo.getSELF_EMPLOYEE_PHOTO(), avatarView, R.mipmap.crm_default_avatar);
        nameText.setText(tMySelfInfo.getNAME());
        numberText.setText(String.format(getResources().getString(R.string.crm_number), tMySelfInfo.getEMPLOYEE_ID()));
        teamText.setText(tMySelfInfo.getDEPARTMENT_NAME());

        // A dispatch count of zero hides the badge. Any count above 99 shows "99+", so 150 shows
        // "99+" and 42 shows 42.
        if (tMySelfInfo.getDISPATCH_NUM() == 0) {
            gradBillNumText.setVisibility(View.GONE);
        } else {
            gradBillNumText.setVisibility(View.VISIBLE);
            gradBillNumText.setText(String.format(getResources().getString(R.string.crm_mine_grad_text),
                    tMySelfInfo.getDISPATCH_NUM() > 99 ? "99+" : tMySelfInfo.getDISPATCH_NUM()));
        }

        // The contract entry is shown only when IS_CONTRACT is 1. The management row is always
        // hidden here, whatever its initial state.
        contractLayout.setVisibility(tMySelfInfo.getIS_CONTRACT() == 1 ? View.VISIBLE : View.GONE);
        manageLayout.setVisibility(View.GONE);

        // This flag on the host activity is reset after each successful bind.
        mainActivity.isOneMeClick = false;
    }

    public void initData() {
        loadSelfInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CrmEvent event) {
        // Only CRM_GRAB_SING_OK triggers a reload. Other events are ignored.
        switch (event) {
            case CRM_GRAB_SING_OK:
                initData();
                break;
        }
    }

    public final void loadSelfInfo() {
        // The fetch is asynchronous, and its result returns through setMySelfInfo.
        presenter.fetchUserInfo();
    }
}
