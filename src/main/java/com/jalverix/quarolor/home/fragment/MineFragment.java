/*
 * Builds the "mine" tab for the logged-in user. onCreateView binds the header views and, when
 * logged in, initData reads the current user from LoginPrefs and inflates one of three ViewStubs
 * by user type (0 personal, 1 team, 2 enterprise), wiring each row's clicks back to onClick.
 * onResume and onHiddenChanged refresh the header from LoginPrefs, re-request profile and VIP data
 * over Rx (work on the io scheduler, results on the main thread through callback objects that hold
 * this fragment), and query the user status when the status row is shown. The @Subscribe handlers
 * write VIP level, score text and service info into views found during inflation, so each one
 * depends on the matching layout having been inflated. Static accessors let those callbacks read
 * pageType, qrurl and context.
 */
package com.jalverix.quarolor.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.InvoiceBean;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;
import com.jalverix.quarolor.home.activity.MineStatusAct;
import com.jalverix.quarolor.home.struct.TMineStatus;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.ui.activity.ShowFavoriteActivity;
import com.jalverix.quarolor.login.activity.MemberRegisterAct;
import com.jalverix.quarolor.mine.activity.APPSettingActivity;
import com.jalverix.quarolor.mine.activity.AppointRecordAct;
import com.jalverix.quarolor.mine.activity.InviteActivity;
import com.jalverix.quarolor.mine.activity.InvoiceInfoActivity;
import com.jalverix.quarolor.mine.activity.InvoiceTitleListActivity;
import com.jalverix.quarolor.mine.activity.MineToolActivity;
import com.jalverix.quarolor.mine.activity.MoreCompanyAct;
import com.jalverix.quarolor.mine.activity.MoreServiceAct;
import com.jalverix.quarolor.mine.activity.MyQRCodeActivity;
import com.jalverix.quarolor.mine.activity.UserInfoAct;
import com.jalverix.quarolor.mine.activity.UserManagerActivity;
import com.jalverix.quarolor.view.changeview.ChangeImageView;
import com.jalverix.quarolor.view.changeview.ChangeLinearLayout;
import com.jalverix.quarolor.view.changeview.ChangeRelativeLayout;
import com.jalverix.quarolor.view.changeview.ChangeTableRow;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.bean.UserInfo;

import app.home.model.NotifyResponse;
import app.home.listeners.MineStatusCallback;
import app.home.listeners.MineLoginCallback;
import app.home.listeners.MineAuthLookCallback;
import app.home.listeners.VipInfoCallback;
import app.home.listeners.MsgResultCallback;
import app.home.AppAuthManager;
import app.auth.user.LoginFlow;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.chat.export.ImageLoader;
import app.util2.AppUtils;
import app.util.EncodeUtils;
import app.home.popup.StatusTipsView;
import app.core.common.config.FeatureSwitch;
import app.prefs.LoginPrefs;
import app.frame.db.FrameDatabase;
import app.crm.service.ServerUrls;
import app.oa.event.DetailResult;
import app.oa.event.VipMessageResult;
import logging.Logger;

import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 我的模块
 */
public class MineFragment extends BaseEventFragment implements View.OnClickListener, ViewStub.OnInflateListener {

    /**
     * One logger shared by every instance, since the field is static.
     */
    public static Logger logger = Logger.getLogger(MineFragment.class);

    /**
     * Set by onInflate once any of the three stubs has inflated. onResume checks it so initData is
     * not run a second time. A ViewStub is removed from its parent when it inflates, so inflating
     * the same stub again would fail.
     */
    public boolean inflated = false;

    public ChangeWordTextView usernameView;
    public ChangeWordTextView vipView;
    public ChangeRelativeLayout userInfoLayout;
    /**
     * Only the stub that matches the user type is ever inflated; the other two stay unused.
     */
    public ViewStub personageStub;
    public ViewStub joinCompanyStub;
    public ViewStub companyStub;
    public ChangeImageView headImage;

    /**
     * The host activity, assigned in onCreateView. It is used for intents, LoginPrefs lookups and
     * database access.
     */
    public Context context;
    public StatusTipsView simpleTips;
    /**
     * Snapshot of the current user from LoginPrefs, replaced by initData, refreshUserInfo and
     * onVIPEvent. getInvoiceInfo, loadVipInfo, requestUserInfo and refreshMineStatus dereference
     * it, so it must be set before they run.
     */
    public UserInfo.UserBean userBean;

    /**
     * 添加新状态requestCode
     */
    public final int requestCode = 100;
    /**
     * Only inflateJoinedLayout assigns managerTableRow and managerLineView, so both stay null for
     * personal and enterprise users; refreshUserInfo checks for that.
     */
    public ChangeTableRow managerTableRow;
    public View managerLineView;
    /**
     * Assigned by whichever layout was inflated. onVIPEvent(DetailResult) writes the score text
     * into it.
     */
    public ChangeWordTextView scoreTextView;
    /**
     * Only the team layout assigns this field, so refreshUserInfo null-checks it before writing.
     */
    public ChangeWordTextView companyTextView;
    public ChangeImageView userStatusIV;
    public ChangeWordTextView userStatusTV;
    public ChangeLinearLayout user_status_Layout;
    /**
     * Taken from the latest VIP event and read by callbacks through getQrUrl.
     */
    public String qrurl;
    /**
     * Selects the page openPage opens: 2 opens the score page, any other value opens the VIP page.
     * onClick sets it just before calling openPage, and callbacks read it through getPageType.
     */
    public int pageType = 1;

    /**
     * Only inflateCompanyLayout assigns the service views; onServiceChangEvent updates them.
     */
    public ChangeRelativeLayout myServiceLayout;
    public ChangeWordTextView  myServiceTV;
    public ImageView myServiceIV2;
    public ImageView myServiceLineIV;
    /**
     * User id taken from the last successful service event and passed to MoreServiceAct when the
     * service row is clicked.
     */
    public String CUserId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binds the header views that every user type shares. The lower part of the page comes
        // from one of the three stubs.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        usernameView = view.findViewById(R.id.username);
        vipView = view.findViewById(R.id.username_vip);
        userInfoLayout = view.findViewById(R.id.user_info);
        userInfoLayout.getSize();

        personageStub = view.findViewById(R.id.personage);
        joinCompanyStub = view.findViewById(R.id.personage_join_company);
        companyStub = view.findViewById(R.id.company);
        headImage = view.findViewById(R.id.user_head_pic);
        headImage.getSize();
        user_status_Layout = view.findViewById(R.id.ll_user_status);
        user_status_Layout.getSize();
        userStatusIV = view.findViewById(R.id.iv_user_status);
        userStatusIV.getSize();
        userStatusTV = view.findViewById(R.id.tv_user_status);
        simpleTips = new StatusTipsView(getActivity(), view.findViewById(R.id.ll_simple_tips));

        // Each stub reports back through onInflate, which is what flips the inflated flag.
        personageStub.setOnInflateListener(this);
        joinCompanyStub.setOnInflateListener(this);
        companyStub.setOnInflateListener(this);
        userInfoLayout.setOnClickListener(this);
        user_status_Layout.setOnClickListener(this);
        context = this.getActivity();

        // Layout inflation and network requests only happen for a logged-in user. Only enterprise
        // users (type 2) also request VIP info.
        if (LoginPrefs.isLoggedIn(getContext())) {
            initData();
            int userType = LoginPrefs.getCurrentUser(context).getCUserType();
            if (userType == 2) {
                loadVipInfo();
            }
            requestUserInfo();
        }
        context = this.getActivity();
        addChangeView(userInfoLayout,headImage,usernameView,vipView,userStatusTV,userStatusIV,user_status_Layout);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Fires for whichever of the three stubs inflates.
     */
    @Override
    public void onInflate(ViewStub stub, View inflated) {
        this.inflated = true;
    }


    /**
     * Overridden so every navigation that starts from this fragment also hides the status tips
     * popup.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        simpleTips.hide();
    }

    /**
     * Hides the tips popup for result-returning navigation, for the same reason as startActivity.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        simpleTips.hide();
    }

    /**
     * Dispatches by view id. The three layouts reuse ids such as R.id.qrcode, R.id.setting and
     * R.id.invite, so one case serves the matching row in every layout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info://个人资料
                startActivity(new Intent(context, UserInfoAct.class));
                break;
            case R.id.qrcode://分享二维码
                startActivity(new Intent(context, MyQRCodeActivity.class));
                break;
            case R.id.setting://设置
                Intent setUpIntent = new Intent(context, APPSettingActivity.class);
                startActivity(setUpIntent);
                break;
            case R.id.invite://邀请
                startActivity(new Intent(context, InviteActivity.class));
                break;
            case R.id.manager://管理员
                startActivity(new Intent(context, UserManagerActivity.class));
                break;
            case R.id.favorite://收藏
                startActivity(ShowFavoriteActivity.createIntent(context, "", ""));
                break;
            case R.id.invoice_info://发票信息
                getInvoiceInfo();
                break;
            case R.id.join_team:
                startActivity(MemberRegisterAct.createIntent(context, 1));
                break;
            case R.id.myVip:
                // loadVipInfo is asynchronous, so openPage runs before the refreshed VIP data
                // arrives.
                loadVipInfo();
                pageType = 1;
                openPage();
                break;
            case R.id.score_info:
                requestUserInfo();
                pageType = 2;
                openPage();
                break;
            case R.id.myCompany://公司信息
                startActivity(MoreCompanyAct.createIntent(context, "2"));
                break;
            case R.id.ll_user_status://用户状态
                // The request code 100 must match the check in onActivityResult, or the chosen
                // status would be ignored.
                Intent intent = new Intent(context, MineStatusAct.class);
                //添加返回的requestCode为100
                startActivityForResult(intent, 100);
                simpleTips.hide();
                break;
            case R.id.tr_tool://小工具
                startActivity(new Intent(context, MineToolActivity.class));
                break;
            case R.id.myService:

                // The arrow icon is only visible when the user has more than one service, so the
                // row only opens the service list in that case.
                if(myServiceIV2.getVisibility()==View.VISIBLE) {
                    startActivity(MoreServiceAct.createIntent(context, CUserId));
                }

                break;
            case R.id.appoint_record:
                // Only enterprise users (type 2) may open the appointment record; every other type
                // gets the enterprise-only dialog.
                if (userBean.getCUserType() != 2) {
                    AppUtils.showEnterpriseOnlyDialog(context);
                } else {
                    Intent intentd = new Intent(context, AppointRecordAct.class);
                    startActivity(intentd);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens the invoice screen for the current user. If FrameDatabase already holds an invoice
     * title with an invoice or company id, InvoiceInfoActivity opens directly. Otherwise, a team
     * user (type 1) whose company registration type is "1" gets a title built from their default
     * company, which is saved first. Any other user is sent to the title list to pick one.
     */
    public final void getInvoiceInfo() {
        InvoiceBean invoiceBean =  FrameDatabase.getInstance(context).getInvoiceTitle(userBean.getCUserId());
        // Both ids empty means no usable title has been saved for this user yet.
        if (AppUtils.isEmpty(invoiceBean.getInvoiceId()) && AppUtils.isEmpty(invoiceBean.getCompanyId())) {
            if (userBean.getCUserType() == 1 && "1".equals(userBean.getCompanyregistype())) {
                // The title is saved before InvoiceInfoActivity starts, so that screen can read it
                // from the database.
                FrameDatabase.getInstance(context).saveInvoiceTitle(userBean.getCUserId(), new InvoiceBean(userBean.getDefCompanyId(), userBean.getCCompanyName(), userBean.getCtaxnum()));
                startActivity(InvoiceInfoActivity.createIntent(context, 0));

            } else if (userBean.getCUserType() == 1 && "1".equals(userBean.getCompanyregistype())) {
                FrameDatabase.getInstance(context).saveInvoiceTitle(userBean.getCUserId(), new InvoiceBean(userBean.getDefCompanyId(), userBean.getCCompanyName(), userBean.getCtaxnum()));
                startActivity(InvoiceInfoActivity.createIntent(context, 0));
            } else {
                startActivity(InvoiceTitleListActivity.createIntent(context));
            }

        } else {
            startActivity(InvoiceInfoActivity.createIntent(context, 0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a user who logged in after the view was created. In that case no stub was
        // inflated in onCreateView, so it is inflated here.
        if (!inflated && LoginPrefs.isLoggedIn(context)) {
            initData();
        }
        // The header and status are refreshed on every resume, so changes made on other screens
        // show up.
        refreshUserInfo();
        refreshMineStatus();
    }

    /**
     * 查询服务
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onServiceChangEvent(NotifyResponse saveEvent) {
        // A sticky event, so a service result posted before this fragment subscribed is still
        // delivered. It is removed right away so the same result is not replayed on the next
        // registration. The handler writes to the service views, so it assumes the enterprise
        // layout was inflated.
        logger.debug("onServiceChangEvent --> onServiceChangEvent %s %s", saveEvent.success,saveEvent.serviceName);

        EventBus.getDefault().removeStickyEvent(saveEvent);
        // 成功
        if (saveEvent.success ) {
            // Only a successful event changes anything; a failed one leaves the row as it was.
            CUserId = saveEvent.cUserId;
            // The row is hidden when no service name was returned or when the status is "1".
            if(AppUtils.isEmpty(saveEvent.serviceName) || "1".equals(saveEvent.status)){
                myServiceLayout.setVisibility(View.GONE);
            }else{
                // With more than one service, the arrow is shown and onClick opens the list. With
                // one service, the arrow is INVISIBLE rather than GONE, so the row keeps its
                // layout width.
                if(saveEvent.serviceCount>1){
                    myServiceLayout.setVisibility(View.VISIBLE);
                    myServiceIV2.setVisibility(View.VISIBLE);
                    myServiceLineIV.setVisibility(View.VISIBLE);
                }else{
                    myServiceLayout.setVisibility(View.VISIBLE);
                    myServiceIV2.setVisibility(View.INVISIBLE);
                    myServiceLineIV.setVisibility(View.VISIBLE);
                }
                // Names longer than 8 characters are cut. For example, a 10-character name shows
                // its first 8 characters followed by "...".
                if(saveEvent.serviceName.length()>8) {
                    myServiceTV.setText(String.format("%s...",saveEvent.serviceName.substring(0,8)));
                }else{
                    myServiceTV.setText(saveEvent.serviceName);
                }
            }
        }
    }

    /**
     * VIP
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPEvent(VipMessageResult mVipMessage) {

        // Only a checked result updates the header. The VIP label shows the level name or is
        // hidden when the name is empty.
        if (mVipMessage.checked) {
            if (!AppUtils.isEmpty(mVipMessage.message.getVipName())) {
                vipView.setVisibility(View.VISIBLE);
                vipView.setText(String.format("会员等级：%s",mVipMessage.message.getVipName()));
            } else {
                vipView.setVisibility(View.GONE);
            }
            // qrurl is kept for callbacks, and userBean is reloaded so later requests use the
            // latest stored user.
            qrurl = mVipMessage.message.getQrurl();
            userBean = LoginPrefs.getCurrentUser(context);

            Resources res = getResources();
            Drawable drawable;      //VIP图标
            // Level "0" gets the gray icon; every other level, including null, gets the gold one.
            if ("0".equals(mVipMessage.message.getLevel()))
                drawable = res.getDrawable(R.mipmap.icon_vip_gray);
            else
                drawable = res.getDrawable(R.mipmap.icon_vip_gold);
            // setCompoundDrawables draws with the bounds set here, so without them the icon would
            // not appear. The icon sits to the right of the username.
            drawable.setBounds(2, 2, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            usernameView.setCompoundDrawables(null, null, drawable, null);  //设置图标
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVIPEvent(DetailResult mDetailMessage) {
        // A checked result shows the detail text; an unchecked one clears the score. scoreTextView
        // must already have been assigned by a layout inflation.
        if (mDetailMessage.checked) {

            scoreTextView.setText(mDetailMessage.detail);
        } else {
            scoreTextView.setText("");
        }
    }

    /**
     * POSTING mode runs the handler on the poster's thread. EventBus only allows
     * cancelEventDelivery from such handlers, and the cancel stops the same string from reaching
     * later subscribers.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRefreshEvent(String action) {
        if ("REFRESH_USERCENTER".equals(action)) {
            refreshUserInfo();
            EventBus.getDefault().cancelEventDelivery(action);

        }
    }

    /**
     * 加载VIP
     */
    public final void loadVipInfo() {
        // 获取当前用户ID
        String userId = userBean.getCUserId();
        // Fetches VIP data for the current user id on the io scheduler and delivers it on the main
        // thread to VipInfoCallback. No progress dialog is shown, since null is passed.
        HttpClientFactory.getInstance().createUserCenterService(true)
                .getVipUser(userId, false, true, "5")
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(getActivity(),
                        null,
                        new VipInfoCallback(this)));
    }





    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the tab becomes visible again for a logged-in user, the same data as in
        // onCreateView is reloaded, plus the status. Hiding the tab hides the tips popup.
        super.onHiddenChanged(hidden);
        if (!hidden && LoginPrefs.isLoggedIn(context)) {
            int userType = LoginPrefs.getCurrentUser(context).getCUserType();
            if (userType == 2) {
                loadVipInfo();
            }
            requestUserInfo();
            refreshMineStatus();
        }
        if (hidden)
            simpleTips.hide();
    }

    public final void requestUserInfo() {
        // Builds a body of the form {"c_uid": userId}, then encodes it with EncodeUtils before
        // sending. MsgResultCallback handles the reply on the main thread.
        JSONObject jsonHelp = new JSONObject();
        try {
            jsonHelp.put("c_uid", userBean.getCUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClientFactory.getInstance().createFriendService(true)
                .getUserInfo(EncodeUtils.encode(jsonHelp.toString()))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(getActivity(),
                        null,
                        new MsgResultCallback(this)));
    }

    /**
     * 显示个人用户的主页
     */
    public final void inflatePersonalLayout() {

        // Shows the real name, falling back to the user name when the real name is empty. Making
        // the status row visible is what later lets initData show tips and refreshMineStatus query
        // the status.
        usernameView.setText(TextUtils.isEmpty(userBean.getcRealName()) ? userBean.getCUserName() : userBean.getcRealName());
        vipView.setVisibility(View.GONE);
        user_status_Layout.setVisibility(View.VISIBLE);
        // Inflating replaces the stub in the hierarchy and triggers onInflate.
        View view = personageStub.inflate();

        ChangeTableRow qrcodeTableRow = view.findViewById(R.id.qrcode);
        ChangeWordTextView qrcode_tv = view.findViewById(R.id.qrcode_tv);
        qrcodeTableRow.getSize();
        qrcodeTableRow.setOnClickListener(this);


        ChangeTableRow userSetUpTableRow = view.findViewById(R.id.setting);
        ChangeWordTextView user_set_up_tv = view.findViewById(R.id.setting_tv);
        userSetUpTableRow.getSize();
        userSetUpTableRow.setOnClickListener(this);


        ChangeTableRow invite = view.findViewById(R.id.invite);
        ChangeWordTextView invite_tv = view.findViewById(R.id.invite_tv);
        invite.getSize();
        invite.setOnClickListener(this);

        ChangeTableRow user_my_invoice_info = view.findViewById(R.id.invoice_info);//我的发票
        ChangeWordTextView my_invoice_info_tv = view.findViewById(R.id.invoice_info_tv);
        user_my_invoice_info.getSize();
        user_my_invoice_info.setOnClickListener(this);

        ChangeTableRow user_my_favorite = view.findViewById(R.id.favorite);//收藏
        ChangeWordTextView my_favorite_tv = view.findViewById(R.id.tv_favorite);

        // When the feature switch hides favorites, the row is removed and gets no click listener.
        if (FeatureSwitch.isFavoriteHidden()) {
            user_my_favorite.setVisibility(View.GONE);
        } else {
            user_my_favorite.getSize();
            user_my_favorite.setOnClickListener(this);
        }


        ChangeTableRow my_score_layout = view.findViewById(R.id.score_info);
        // scoreTextView and my_score_result both look up R.id.my_score, so they refer to the same
        // view.
        scoreTextView = view.findViewById(R.id.my_score);
        ChangeWordTextView my_score_tv = view.findViewById(R.id.score_info_tv);
        ChangeWordTextView my_score_result = view.findViewById(R.id.my_score);
        my_score_layout.getSize();
        my_score_layout.setOnClickListener(this);

        ChangeTableRow join_team = view.findViewById(R.id.join_team);//加入团队
        ChangeWordTextView jion_team_tv = view.findViewById(R.id.join_team_tv);
        ChangeWordTextView team_name_tv = view.findViewById(R.id.team_name_tv);
        join_team.getSize();
        join_team.setOnClickListener(this);

        ChangeTableRow tool = view.findViewById(R.id.tr_tool);//小工具
        ChangeWordTextView tool_tv = view.findViewById(R.id.tv_tool);
        tool.getSize();
        tool.setOnClickListener(this);

        addChangeView(qrcodeTableRow,userSetUpTableRow,invite,user_my_invoice_info
                ,my_score_layout,join_team,qrcode_tv,user_set_up_tv,invite_tv,my_invoice_info_tv,
                scoreTextView,my_score_tv,my_score_result,jion_team_tv,team_name_tv,my_favorite_tv,user_my_favorite,tool,tool_tv);
    }

    public final void inflateJoinedLayout() {//团队
        // Same header setup as the personal layout: name with fallback, VIP label hidden, status
        // row shown.
        usernameView.setText(TextUtils.isEmpty(userBean.getcRealName()) ? userBean.getCUserName() : userBean.getcRealName());
        vipView.setVisibility(View.GONE);
        user_status_Layout.setVisibility(View.VISIBLE);
        View view = joinCompanyStub.inflate();

        managerTableRow = view.findViewById(R.id.manager);
        managerTableRow.getSize();
        ChangeWordTextView manager_tv = view.findViewById(R.id.manager_tv);
        managerLineView = view.findViewById(R.id.manager_line);

        companyTextView = view.findViewById(R.id.my_company);
        // The manager row is only made visible here for empType 1. refreshUserInfo later toggles
        // it again, hiding it for empType 0 and showing it for any other value.
        if (userBean.getEmpType() == 1) {
            managerTableRow.setVisibility(View.VISIBLE);
            managerLineView.setVisibility(View.VISIBLE);
            managerTableRow.setOnClickListener(this);
        }
        // Team users see their company name in this row. refreshUserInfo overwrites it on every
        // refresh.
        companyTextView.setText(userBean.getCCompanyName());

        ChangeTableRow my_score_layout = view.findViewById(R.id.score_info);
        scoreTextView = view.findViewById(R.id.my_score);
        ChangeWordTextView my_score_tv = view.findViewById(R.id.score_info_tv);
        ChangeWordTextView my_score_result = view.findViewById(R.id.my_score);
        my_score_layout.getSize();
        my_score_layout.setOnClickListener(this);

        ChangeTableRow status_Layout = view.findViewById(R.id.myCompany);//公司
        ChangeWordTextView tv = view.findViewById(R.id.tv);
        status_Layout.getSize();
        status_Layout.setOnClickListener(this);

        ChangeTableRow my_favorite_send_invoice = view.findViewById(R.id.favorite);//收藏
        ChangeWordTextView my_favorite_tv = view.findViewById(R.id.tv_favorite);
        // Same favorite feature switch as in the personal layout.
        if (FeatureSwitch.isFavoriteHidden()) {
            my_favorite_send_invoice.setVisibility(View.GONE);
        } else {
            my_favorite_send_invoice.getSize();
            my_favorite_send_invoice.setOnClickListener(this);
        }

        ChangeTableRow qr_code = view.findViewById(R.id.qrcode);//分享二维码
        ChangeWordTextView qrcode_tv = view.findViewById(R.id.qrcode_tv);
        qr_code.getSize();
        qr_code.setOnClickListener(this);

        ChangeTableRow jionTeamTableRow = view.findViewById(R.id.setting);//设置
        ChangeWordTextView addTeam_tv = view.findViewById(R.id.setting_tv);
        jionTeamTableRow.getSize();
        jionTeamTableRow.setOnClickListener(this);

        ChangeTableRow invite = view.findViewById(R.id.invite);
        ChangeWordTextView invite_tv = view.findViewById(R.id.invite_tv);
        invite.getSize();
        invite.setOnClickListener(this);

        ChangeTableRow my_invoice_info = view.findViewById(R.id.invoice_info);//发票信息
        ChangeWordTextView my_invoice_info_tv = view.findViewById(R.id.invoice_info_tv);
        my_invoice_info.getSize();
        my_invoice_info.setOnClickListener(this);


        ChangeTableRow tool = view.findViewById(R.id.tr_tool);//小工具
        ChangeWordTextView tool_tv = view.findViewById(R.id.tv_tool);
        tool.getSize();
        tool.setOnClickListener(this);

        addChangeView(managerTableRow,qr_code,status_Layout,invite,my_invoice_info,my_score_layout,jionTeamTableRow,qrcode_tv,tv,companyTextView,my_invoice_info_tv,
                scoreTextView,my_score_tv,my_score_result,manager_tv,invite_tv,addTeam_tv,my_favorite_tv,tool,tool_tv);


    }

    public final void inflateCompanyLayout() {
        //企业
        usernameView.setText(userBean.getCCompanyName());
        // The VIP label starts visible; onVIPEvent later hides it if the level name is empty.
        vipView.setVisibility(View.VISIBLE);
        View view = companyStub.inflate();

        ChangeRelativeLayout vipTableRow = view.findViewById(R.id.myVip);
        vipTableRow.setOnClickListener(this);
        vipTableRow.getSize();
        ChangeWordTextView vip_tv = view.findViewById(R.id.tv_vip);
        ChangeWordTextView my_vip = view.findViewById(R.id.my_vip);
        addChangeView(vipTableRow,vip_tv,my_vip);

        // The service views are kept in fields so onServiceChangEvent can update them after this
        // method returns.
        myServiceLayout =  view.findViewById(R.id.myService);
        myServiceLayout.setOnClickListener(this);
        myServiceLayout.getSize();
        ChangeWordTextView myService_tv = view.findViewById(R.id.tv_service);

        myServiceTV = view.findViewById(R.id.my_service);

        myServiceIV2 = view.findViewById(R.id.iv2_service);
        myServiceLineIV = view.findViewById(R.id.service_line);
        addChangeView(myServiceLayout,myService_tv,myServiceTV);

        ChangeTableRow my_apprint = view.findViewById(R.id.appoint_record);
        my_apprint.setOnClickListener(this);
        my_apprint.getSize();
        ChangeWordTextView myApppoint_tv = view.findViewById(R.id.appoint_record_tv);
        addChangeView(my_apprint,myApppoint_tv);

        ChangeTableRow managerTableRow = view.findViewById(R.id.manager);
        managerTableRow.setOnClickListener(this);
        managerTableRow.getSize();

        ChangeWordTextView manager_tv = view.findViewById(R.id.manager_tv);
        addChangeView(managerTableRow,manager_tv);

        // The row with id R.id.invite opens InviteActivity through onClick.
        ChangeTableRow my_favorite_layout = view.findViewById(R.id.invite);
        my_favorite_layout.setOnClickListener(this);
        my_favorite_layout.getSize();
        ChangeWordTextView my_favorite_tv = view.findViewById(R.id.invite_tv);
        addChangeView(my_favorite_layout,my_favorite_tv);

        ChangeTableRow managerTableRow2 = view.findViewById(R.id.score_info);
        managerTableRow2.setOnClickListener(this);
        managerTableRow2.getSize();
        // As in the other layouts, scoreTextView and my_score_result are the same R.id.my_score
        // view.
        scoreTextView = view.findViewById(R.id.my_score);
        ChangeWordTextView manager_tv2 = view.findViewById(R.id.score_info_tv);
        ChangeWordTextView my_score_result = view.findViewById(R.id.my_score);
        addChangeView(managerTableRow2,scoreTextView,manager_tv2,my_score_result);

        ChangeTableRow userSetUpTableRow = view.findViewById(R.id.setting);
        userSetUpTableRow.setOnClickListener(this);
        userSetUpTableRow.getSize();
        ChangeWordTextView user_set_up_tv = view.findViewById(R.id.setting_tv);
        addChangeView(userSetUpTableRow,user_set_up_tv);
    }

    public final void openPage() {
        // pageType 2 opens the score page, which is scoreUrl with "#/my" appended. Any other value
        // opens vipUrl. LoginFlow verifies the login before the page opens and reports back
        // through MineLoginCallback.
        String mineUrl = String.format("%s%s", ServerUrls.scoreUrl, "#/my");
        LoginFlow.verifyAndLogin(this.getActivity(), 1, pageType == 2 ? mineUrl : ServerUrls.vipUrl, null, new MineLoginCallback(MineFragment.this));
    }

    /**
     * Accessors for callback classes holding this fragment; they return the field values as they
     * are at call time.
     */
    public static int getPageType(MineFragment mineFragment) {
        return mineFragment.pageType;
    }

    public static String getQrUrl(MineFragment mineFragment) {
        return mineFragment.qrurl;
    }

    public static Context getHostContext(MineFragment mineFragment) {
        return mineFragment.context;
    }

    /**
     * Forwards the given string to requestWithProgress, where it is handed on as the url.
     */
    public static void loadWithProgress(MineFragment mineFragment, String mobile) {
        mineFragment.requestWithProgress(mobile);
    }

    public final void requestWithProgress(final String url) {
        // Fetches a login URL while a "加载中..." progress dialog is shown. MineAuthLookCallback
        // receives this fragment together with the url passed in.
        HttpClientFactory.getInstance().createVipLoginService(true).getNuoYanLoginUrl().subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(getActivity(), AppUtils.createProgressDialog(getActivity(), R.layout.view_mprogressbar, "加载中..."), new MineAuthLookCallback(MineFragment.this, url)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is handled. Request code 100 comes from the
        // status row in onClick.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 100) {//状态
                String resultStr = data.getStringExtra("mineStatus");
                // An empty or missing status is replaced by the "添加状态…" placeholder before
                // TMineStatus supplies the icon and name.
                TMineStatus item = new TMineStatus(TextUtils.isEmpty(resultStr) ? "添加状态…" : resultStr);
                userStatusIV.setImageResource(item.getIconResId());
                userStatusTV.setText(item.getName());
            }
        }
    }

    public final void refreshUserInfo() {
        // Reloads the user on every call, so the header follows changes made elsewhere.
        // Type-specific rows are only updated when their views exist.
        userBean = LoginPrefs.getCurrentUser(context);
        int cUserType = userBean.getCUserType();
        switch (cUserType) {
            case 0://个人
                usernameView.setText(TextUtils.isEmpty(userBean.getcRealName()) ? userBean.getCUserName() : userBean.getcRealName());
                if (companyTextView != null) {
                    // Personal users only have this row if the team layout was inflated earlier;
                    // otherwise the field is still null.
                    companyTextView.setText("您还未加入任何团队");
                }

                break;
            case 1://团队
                usernameView.setText(TextUtils.isEmpty(userBean.getcRealName()) ? userBean.getCUserName() : userBean.getcRealName());
                if (companyTextView != null) {
                    companyTextView.setText(userBean.getCCompanyName());
                }
                if (managerTableRow != null && managerLineView != null) {
                    logger.debug("" + userBean.getEmpType(), new Object[0]);
                    // empType 0 hides the manager row and its divider; any other value shows the
                    // row and attaches the click listener.
                    if (userBean.getEmpType() == 0) {
                        managerTableRow.setVisibility(View.GONE);
                        managerLineView.setVisibility(View.GONE);
                    } else {
                        managerTableRow.setVisibility(View.VISIBLE);
                        managerLineView.setVisibility(View.VISIBLE);
                        managerTableRow.setOnClickListener(this);
                    }
                }
                break;
            case 2://企业
                usernameView.setText(userBean.getCCompanyName());
                break;
        }
        // A photo address is only used when it is non-null and longer than 5 characters. For
        // example, "a.png" has exactly 5 characters, so the default head image is shown instead.
        if (userBean.getCPhoto() != null && userBean.getCPhoto().length() > 5) {
            ImageLoader.loadImage(headImage, userBean.getCPhoto());
        } else {
            headImage.setImageDrawable(getResources().getDrawable(R.mipmap.default_head));
        }
    }

    public final void initData() {
        // The status row is hidden first, so only the personal and team layouts, which make it
        // visible, lead to tips being shown.
        userBean = LoginPrefs.getCurrentUser(context);
        user_status_Layout.setVisibility(View.GONE);


        int cUserType = userBean.getCUserType();
        //0为普通用户，1为团队用户，2为企业
        switch (cUserType) {
            case 0://个人页面
                inflatePersonalLayout();
                break;
            case 1://团队
                inflateJoinedLayout();
                break;
            case 2://企业
                inflateCompanyLayout();
                break;
        }
        // Tips are shown only when the inflated layout made the status row visible.
        if (user_status_Layout.getVisibility() == View.VISIBLE) {
            simpleTips.showTips(simpleTips.getStatusTipsKey());
        }

    }

    public final void refreshMineStatus() {

        // A GONE status row means the enterprise layout or no layout at all, so no status query is
        // sent. Otherwise, MineStatusCallback receives the OA info for the current user.
        if (user_status_Layout.getVisibility() == View.GONE) {
            return;
        }
        AppAuthManager.getInstance().queryOaInfo(context, userBean.getCUserId(), false, null, new MineStatusCallback(this));
    }
}
