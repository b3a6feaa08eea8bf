/*
 * Shows a paged, filterable list of OA notices for one of the logged-in user's companies, and
 * opens the matching detail screen when an item is tapped. onCreate builds employeeInfo from the
 * login, initView may switch it to the company named in the intent, and setupList wires the
 * adapter, load-more and pull-to-refresh before calling query for page 1. query sends the employee
 * and company ids, the page, pageSize and the three filter fields, and passes the response to
 * OANoticeLoadCallback on the main thread. The static accessors and setters take the activity as
 * an argument, so code holding a reference to it can read or change pageIndex, the filters, the
 * list and the views.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.OANoticeItemV2;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.frame.adapter.CommerLoadMoreView;
import com.jalverix.quarolor.h5.NoticeWebViewAct;
import com.jalverix.quarolor.h5.WebViewActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.enums.OANoticeType;
import com.jalverix.quarolor.view.MyDrawerView;
import com.jalverix.quarolor.view.changeview.ChangeWholeTextView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.bean.UserInfo;

import app.analytics.CountlyBuilder;
import app.crm.service.ServerUrls;
import app.invoice.dialog.OaFilterDialog;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.event.KeyResult;
import app.oa.listener.PunchRecordCallback;
import app.oa.listener.OANoticeCompanySelectListener;
import app.oa.listener.OANoticeClickListener;
import app.oa.listener.OANoticeDisposableConsumer;
import app.oa.listener.OANoticeFilterCallback;
import app.oa.listener.OANoticeLoadCallback;
import app.oa.listener.OANoticeLoadMoreListener;
import app.oa.listener.OANoticeOpenAdCallback;
import app.oa.listener.NoticeListRefreshHandler;
import app.prefs.LoginPrefs;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.LoadMoreAdapter;
import app.home.ApiUrls;
import app.util2.AppUtils;
import app.util.DateUtils;
import app.util.DensityUtil;
import app.oa.listener.NoticeListAdapter;


import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OANoticeActV2 extends BaseEventActivity implements View.OnClickListener {

    /**
     * Identity used by every request and detail screen. onCreate fills it from the login's default
     * company, and initView then overwrites companyId, employeeId and companyName when the
     * intent's company is found.
     */
    public EmployeeInfoBean employeeInfo;

    public RecyclerView recyclerView;
    public Context context;

    public MyDrawerView drawerView;

    public LinearLayout titleLayout;
    public TextView companyNameView, titleView;
    public ImageView typeImage;


    public LoadMoreAdapter<OANoticeItemV2> adapter;

    public OaFilterDialog popupWindow;

    public PtrClassicFrameLayout refreshLayout;
    public RelativeLayout backButton, rightLayout, topLayout;


    public UserInfo.UserBean.CompanyBean company;


    /**
     * Backing list handed to the adapter in setupList. The adapter and this field share the same
     * list object, so changes made through getList show up in the adapter's data.
     */
    public List<OANoticeItemV2> mList = new ArrayList<>();

    /**
     * Starts at 1 and is moved only through incrementPageIndex, nextPageIndex and setPageIndex.
     * query does not read it and uses its pi argument instead.
     */
    public int pageIndex = 1;
    /**
     * Sent with each request as a string, so each page asks for 10 notices.
     */
    public final int pageSize = 10;


    /**
     * An empty string means no filter. A non-empty noticeType must be an integer code, because
     * query parses it and looks up its description in OANoticeType.
     */
    public String noticeType = "", filterTitle = "", filterContent = "";


    /**
     * The "newCompanyId" extra is the only input this screen reads from its intent. initView
     * passes it to the drawer to choose which company's notices to load.
     */
    public static Intent createIntent(Context context, String newCompanyId) {
        Intent intent = new Intent(context, OANoticeActV2.class);
        intent.putExtra("newCompanyId", newCompanyId);
        return intent;
    }


    /**
     * Must run after setContentView and after employeeInfo exists, because it writes company
     * fields into employeeInfo. onCreate calls it in that order.
     */
    public final void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.refresh);
        backButton = (RelativeLayout) findViewById(R.id.btLeft);
        topLayout = (RelativeLayout) findViewById(R.id.top);
        rightLayout = (RelativeLayout) findViewById(R.id.right_rl);
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        companyNameView = (TextView) findViewById(R.id.company_name);
        typeImage = (ImageView) findViewById(R.id.type_img);
        drawerView = (MyDrawerView) findViewById(R.id.my_drawer_view);
        // The drawer gets the company id first, and the same id is then looked up to get the
        // company entity.
        drawerView.setEmployeeCompany(getIntent().getStringExtra("newCompanyId"));
        //获取compan的实体
        company = drawerView.findCompanyById(getIntent().getStringExtra("newCompanyId"));
        // When the id is missing or matches no company, employeeInfo keeps the login's default
        // company.
        if (null != company) {
            employeeInfo.companyId = company.getCompanyId();
            employeeInfo.employeeId = company.getEmployeeId();
            employeeInfo.companyName = company.getCompanyName();
        }
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("OA通知");
        titleLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        drawerView.setOnSelectListener(new OANoticeCompanySelectListener(this));

        rightLayout.setOnClickListener(new OANoticeClickListener(OANoticeActV2.this));
    }

    /**
     * The order matters here. context must be set before LoginPrefs reads the user, employeeInfo
     * before initView writes into it, and initView before setupList uses the views it finds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_oa_message_notice);
        CountlyBuilder countlyBuilder = CountlyBuilder.Companion.getInstance();
        countlyBuilder.withUserParams();
        countlyBuilder.recordEventByResId(R.string.oa_visit_oa);
        context = this;
        UserInfo.UserBean cUser = LoginPrefs.getCurrentUser(context);
        employeeInfo = new EmployeeInfoBean(cUser.getDefCompanyId(), cUser.getEmployeeId(), cUser.getEmpName(), cUser.getCUserId(), cUser.getCCompanyName());
        initView();
        setupList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results with no data are ignored, so the dialog never sees a null
        // intent.
        if (resultCode != RESULT_OK || data == null) return;
        // Request codes 22 and 23 carry date picks for the filter dialog. The dialog is created
        // here if showPopup has not created it yet, so the result always has a receiver. It is
        // built the same way as in showPopup.
        if ((requestCode == 22 || requestCode == 23) && popupWindow == null) {
            popupWindow = new OaFilterDialog(this, R.layout.oa_linked_process_pop, new OANoticeFilterCallback(this), 2);
        }
        // Each code is passed back unchanged, so the dialog can tell its two date fields apart.
        // Any other request code is ignored.
        switch (requestCode) {
            case 22:
                popupWindow.handleDateResult(data, 22);
                break;
            case 23:
                popupWindow.handleDateResult(data, 23);
                break;
        }
    }

    /**
     * Sticky delivery means a KeyResult posted before this screen registered still reaches it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onCancelEvent(KeyResult event) {
        // The sticky event is removed before finishing, so later subscribers do not receive it
        // again and close too.
        EventBus.getDefault().removeStickyEvent(event);
        finish();
    }

    /**
     * Any click other than back or the title bar is ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.btLeft) {
            if (id == R.id.title_layout) {
                // Tapping the title toggles the company drawer based on its shown flag. The arrow
                // icon is switched to match, down when hidden and up when shown.
                if (drawerView.shown) {
                    drawerView.hide();
                    typeImage.setImageResource(R.mipmap.oa_office_bown);
                } else {
                    drawerView.show();
                    typeImage.setImageResource(R.mipmap.oa_office_up);
                }

            }
        } else {
            finish();
        }
    }

    /**
     * Each call builds a new adapter over the same mList and reloads page 1. Besides onCreate, it
     * can also run through callSetupList.
     */
    public final void setupList() {
        // The current year is given to the adapter when it is built.
        String year = Calendar.getInstance().get(Calendar.YEAR) + "";
        // Marks the unread session keyed "1_21" as read, but only if one exists, so opening this
        // screen clears that badge.
        if (IMUnreadMsgManager.instance().findUnread("1_21") != null) {
            IMUnreadMsgManager.instance().readUnreadSession("1_21");
        }
        int commyNum = LoginPrefs.getCurrentUser(OANoticeActV2.this).getCompanyList().size();

        // With exactly one company there is nothing to switch to, so the company name and drawer
        // arrow are hidden. Zero or several companies take the visible branch.
        if (commyNum == 1) {
            companyNameView.setVisibility(View.GONE);
            typeImage.setVisibility(View.GONE);
        } else {
            companyNameView.setVisibility(View.VISIBLE);
            companyNameView.setText(employeeInfo.companyName);
            typeImage.setImageResource(R.mipmap.oa_office_bown);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // Row binding and clicks pass through this adapter, which holds the activity as well as
        // the list and year.
        adapter = new NoticeListAdapter(this, context, mList, R.layout.item_oa_message, year);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.oa_no_data_list, recyclerView, false);
        adapter.setEmptyView(emptyView);
        adapter.setLoadMoreView(new CommerLoadMoreView(context));
        // Load-more and pull-to-refresh are handled by separate listener objects built with this
        // activity.
        adapter.setLoadMoreListener(new OANoticeLoadMoreListener(this));
        addChangeView(adapter);

        recyclerView.setAdapter(adapter);


        refreshLayout.setPtrHandler(new NoticeListRefreshHandler(this));
        // The first load clears the list and asks for page 1.
        query(true, 1);
    }

    /**
     * clear scrolls to the top before the request is sent. pi is the 1-based page number. For
     * example, query(false, 3) asks for "3" and "10", which is notices 21 to 30.
     */
    public void query(boolean clear, int pi) {
        if (clear) {
            recyclerView.scrollToPosition(0);
        }
        // The request runs on the io scheduler and the result is delivered on the main thread.
        // BaseObserver shows loddingProgress and hands the response to OANoticeLoadCallback,
        // together with the same clear and pi values.
        HttpClientFactory.getInstance().createOaService(true, context)
                .getNoticeList(
                        employeeInfo.getEmployeeId(),
                        employeeInfo.getCompanyId(),
                        String.valueOf(pi),
                        String.valueOf(pageSize),
                        TextUtils.isEmpty(noticeType) ? "" :
                                OANoticeType.getByCode(Integer.parseInt(noticeType)).getDescription(),
                        filterTitle,
                        filterContent)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, loddingProgress,
                        new OANoticeLoadCallback(this, clear, pi)));

    }

    /**
     * Chooses the target from the item's type code, and any type outside 0 to 9 does nothing.
     * Types 8 and 9 open no screen here. They start network calls whose callbacks handle the
     * result.
     */
    public final void openItemDetail(OANoticeItemV2 data) {
        Intent intent;
        switch (data.getType()) {
            case 0:
                // Type 0 opens a web notice page. getAttachmentAuth must hold an integer string,
                // because it is parsed for the web view.
                String url = ApiUrls.noticeDetailUrl + "?noticeId=" + data.getFormId() + "&employeeId=" + employeeInfo.getEmployeeId();
                intent = NoticeWebViewAct.createIntent(this, url, getResources().getString(R.string.title_notice_detail), Integer.parseInt(data.getAttachmentAuth()));
                startActivity(intent);
                break;
            // Types 1 and 6 both open MeetingDetailActivity with the same flag 1.
            case 1:
                //通知跳转到明细
                intent = MeetingDetailActivity.createIntent(context, data.getFormId(), 1, employeeInfo);
                startActivity(intent);
                break;
            case 2:
                // The last argument is true only when the item's employeeId equals the logged-in
                // user's. Calling equals on it means the item's employeeId must not be null.
                intent = EntryDetailActivity.createIntent(context, data.getFormId(), employeeInfo, employeeInfo.isAdmin(), data.getEmployeeId().equals(LoginPrefs.getCurrentUser(context).getEmployeeId()));
                startActivity(intent);
                break;
            case 3:
                intent = WorkDetailActivity.createIntent(context, data.getFormId(), employeeInfo);
                startActivity(intent);
                break;
            case 4:
                // For formId "F", companyId "C" and employeeId "E", the query string becomes
                // "salaryId=F&companyId=C&employeeId=E&source=1", appended to the salary page path
                // on the OA server.
                String salaryParam = "salaryId=%s&companyId=%s&employeeId=%s&source=%s";
                String param = String.format(salaryParam, data.getFormId(),employeeInfo.companyId,employeeInfo.getEmployeeId(),"1");
                String salaryUrl = ServerUrls.oaServerUrl + "Contents/oa/wap/salary/index.html?" + param;
                intent = WebViewActivity.createIntent(mContext, salaryUrl);
                startActivity(intent);
                break;
            case 5:
                intent = TaskDetailActivity.createIntent(context, employeeInfo, data.getFormId(), "0");
                startActivity(intent);
                break;
            case 6:
                intent = MeetingDetailActivity.createIntent(context, data.getFormId(), 1, employeeInfo);
                startActivity(intent);
                break;
            case 7:
                // The visitor page gets only formId and companyId, for example
                // "formId=F&companyId=C".
                String visitorParam = "formId=%s&companyId=%s";
                param = String.format(visitorParam,data.getFormId(),employeeInfo.companyId);
                String visitorUrl = ServerUrls.oaServerUrl + "Contents/oa/wap/visitorDet/index.html?"+param;
                intent = WebViewActivity.createIntent(mContext, visitorUrl);
                startActivity(intent);
                break;
            case 8:
                submitAction(data.getFormId());
                break;
            case 9:
                loadDetail(data);
                break;
        }
    }


    /**
     * Unlike query and loadDetail, this builds the service without a context. It also creates a
     * fresh progress dialog on each call instead of using loddingProgress. The cast to Activity
     * holds because context is set to this in onCreate.
     */
    public final void submitAction(String infomationId) {
        HttpClientFactory.getInstance().createOaService(true)
                .openAdinfo(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), infomationId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context,
                        AppUtils.createProgressDialog(((Activity) context), R.layout.view_mprogressbar, "加载中..."), new OANoticeOpenAdCallback(OANoticeActV2.this)));

    }

    /**
     * Fills one row from its item, with item.getType() choosing the layout and getTypeflag()
     * choosing the variant within a type. Several branches write a content fallback back into the
     * item, so the next bind of the same item sees the filled value.
     */
    public final void bindItemView(String year, BaseViewHolder child, OANoticeItemV2 item, int position) {
        switch (item.getType()) {
            case 0://通知
                child.findView(R.id.state).setBackgroundResource(R.drawable.oa_notice_item_bg);
                child.findView(R.id.ll_meeting).setVisibility(View.GONE);
                break;
            case 1:
                child.findView(R.id.state).setBackgroundResource(R.drawable.oa_notice_item_meeting);
                // Typeflags 1 and 4 show the meeting's time and place.
                if (item.getTypeflag() == 1 || item.getTypeflag() == 4) {
                    child.findView(R.id.tv_meet_cancel).setVisibility(View.GONE);
                    child.findView(R.id.ll_meeting).setVisibility(View.VISIBLE);
                    child.findView(R.id.tv_meet_place).setVisibility(View.VISIBLE);
                    child.findView(R.id.icon_meet_place).setVisibility(View.VISIBLE);
                    child.findView(R.id.tv_meet_time).setVisibility(View.VISIBLE);
                    child.findView(R.id.icon_meet_time).setVisibility(View.VISIBLE);
                    String datetime = "";
                    // With no content, the time comes from meetingTime and the place from
                    // meetingAddress. Otherwise content is split as "time$$place".
                    if (TextUtils.isEmpty(item.getContent())) {
                        if (item.getMeetingTime() != null && !item.getMeetingTime().isEmpty()) {
                            datetime = item.getMeetingTime();
                            if (datetime != null && !datetime.isEmpty()) {
                                // Only the first two dashes become slashes, so "YYYY-MM-DD hh:mm"
                                // becomes "YYYY/MM/DD hh:mm" and later dashes stay.
                                datetime = datetime.replaceFirst("-", "/").replaceFirst("-", "/");
                            }
                        }
                        ((ChangeWordTextView) child.findView(R.id.tv_meet_place)).setText(item.getMeetingAddress());
                    } else {
                        // "$$" is escaped because $ is a regex anchor. For content "T$$P" the time
                        // is T and the place is P. Without "$$" the place is "".
                        String[] result = item.getContent().split("\\$\\$");
                        if (result[0] != null && !result[0].isEmpty()) {
                            datetime = result[0];
                            datetime = datetime.replaceFirst("-", "/").replaceFirst("-", "/");
                        }
                        ((ChangeWordTextView) child.findView(R.id.tv_meet_place)).setText(result.length > 1 ? result[1] : "");
                    }
                    ((ChangeWordTextView) child.findView(R.id.tv_meet_time)).setText(datetime);
                } else if (item.getTypeflag() == 2) {
                    child.findView(R.id.tv_meet_place).setVisibility(View.GONE);
                    child.findView(R.id.icon_meet_place).setVisibility(View.GONE);
                    child.findView(R.id.tv_meet_time).setVisibility(View.GONE);
                    child.findView(R.id.icon_meet_time).setVisibility(View.GONE);
                    child.findView(R.id.ll_meeting).setVisibility(View.VISIBLE);
                    child.findView(R.id.tv_meet_cancel).setVisibility(View.VISIBLE);
                    if (null != item.getCanceltitle() && !item.getCanceltitle().isEmpty()) {
                        child.findView(R.id.title).setVisibility(View.VISIBLE);
                        ((ChangeWordTextView) child.findView(R.id.title)).setText(item.getCanceltitle());
                    } else {
                        child.findView(R.id.title).setVisibility(View.GONE);
                    }

                    ((ChangeWordTextView) child.findView(R.id.tv_meet_cancel)).setText(String.format("取消原因：%s", item.getContent()));
                } else if (item.getTypeflag() == 3) {
                    child.findView(R.id.ll_meeting).setVisibility(View.GONE);
                } else if (item.getTypeflag() == 20) {
                    child.findView(R.id.tv_meet_place).setVisibility(View.GONE);
                    child.findView(R.id.icon_meet_place).setVisibility(View.GONE);
                    child.findView(R.id.tv_meet_time).setVisibility(View.GONE);
                    child.findView(R.id.icon_meet_time).setVisibility(View.GONE);
                    child.findView(R.id.ll_meeting).setVisibility(View.VISIBLE);
                    child.findView(R.id.tv_meet_cancel).setVisibility(View.VISIBLE);
                    if (null != item.getCanceltitle() && !item.getCanceltitle().isEmpty()) {
                        child.findView(R.id.title).setVisibility(View.VISIBLE);
                        ((ChangeWordTextView) child.findView(R.id.title)).setText(item.getCanceltitle());
                    } else {
                        child.findView(R.id.title).setVisibility(View.GONE);
                    }
                    ((ChangeWordTextView) child.findView(R.id.tv_meet_cancel)).setText(String.format("修改原因：%s", item.getContent()));
                }
                break;
            case 2:
                // cBody falls back to content and is stored back into the item.
                if (TextUtils.isEmpty(item.getcBody())) {
                    item.setcBody(item.getContent());
                }
                if (item.getTypeflag() == 5){
                    if (null != item.getcBody() && !item.getcBody().isEmpty()) {
                        child.findView(R.id.title).setVisibility(View.VISIBLE);
                        ((ChangeWordTextView) child.findView(R.id.title)).setText(item.getcBody());
                    } else {
                        child.findView(R.id.title).setVisibility(View.GONE);
                    }
                }else {
                    if (null != item.getcBody() && !item.getcBody().isEmpty()) {
                        child.findView(R.id.title).setVisibility(View.VISIBLE);
                    ((ChangeWordTextView) child.findView(R.id.title)).setText(item.getcBody());
                } else {
                    child.findView(R.id.title).setVisibility(View.GONE);
                }
                }
                // Typeflag 19 always shows the title, prefixed with a reply-content label, even
                // when cBody is empty.
                if (item.getTypeflag() == 19) {
                    child.findView(R.id.title).setVisibility(View.VISIBLE);
                    ((ChangeWordTextView) child.findView(R.id.title)).setText("回复内容: " + item.getcBody());
                }
                child.findView(R.id.state).setBackgroundResource(R.drawable.oa_notice_item_flow);
                child.findView(R.id.ll_meeting).setVisibility(View.GONE);
                break;
            // Type 3 shows only the time row, which carries cBody. Typeflag 7 moves cBody to the
            // title and hides the time row.
            case 3:
                if (TextUtils.isEmpty(item.getcBody())) {
                    item.setcBody(item.getContent());
                }
                child.findView(R.id.state).setBackgroundResource(R.drawable.oa_notice_item_meeting);
                child.findView(R.id.tv_meet_cancel).setVisibility(View.GONE);
                child.findView(R.id.ll_meeting).setVisibility(View.VISIBLE);
                child.findView(R.id.tv_meet_place).setVisibility(View.GONE);
                child.findView(R.id.icon_meet_place).setVisibility(View.GONE);
                child.findView(R.id.tv_meet_time).setVisibility(View.VISIBLE);
                child.findView(R.id.icon_meet_time).setVisibility(View.VISIBLE);
                if (null != item.getMeetingTime() && !item.getMeetingTime().isEmpty()) {
                    item.getMeetingTime().replaceFirst("-", "/").replaceFirst("-", "/");
                }
                if (item.getTypeflag() == 7){
                    if (TextUtils.isEmpty(item.getcBody())) {
                        child.findView(R.id.title).setVisibility(View.GONE);
                    } else {
                        child.findView(R.id.title).setVisibility(View.VISIBLE);
                        ((ChangeWordTextView) child.findView(R.id.title)).setText(item.getcBody());
                    }
                    child.findView(R.id.tv_meet_time).setVisibility(View.GONE);
                    child.findView(R.id.icon_meet_time).setVisibility(View.GONE);
                }else {
                    ((ChangeWordTextView) child.findView(R.id.tv_meet_time)).setText(item.getcBody());
                }
                break;
            case 4:
                // Type 4 shows empDescribe in the remark only when it is non-empty. The detail row
                // is made INVISIBLE rather than GONE, so it still takes up space.
                if (!TextUtils.isEmpty(item.getEmpDescribe())) {
                    child.findView(R.id.remark).setVisibility(View.VISIBLE);
                } else {
                    child.findView(R.id.remark).setVisibility(View.GONE);
                }
                ((ChangeWordTextView) child.findView(R.id.remark)).setText(item.getEmpDescribe());
                child.findView(R.id.state).setBackgroundResource(R.drawable.oa_notice_item_wage);
                child.findView(R.id.ll_meeting).setVisibility(View.INVISIBLE);
                break;
            case 5:
                if (TextUtils.isEmpty(item.getcBody())) {
                    item.setcBody(item.getContent());
                }
                // Type 5 titles come from taskTitle, not cBody.
                if (null != item.getTaskTitle() && !item.getTaskTitle().isEmpty()) {
                    child.findView(R.id.title).setVisibility(View.VISIBLE);
                    ((ChangeWordTextView) child.findView(R.id.title)).setText(item.getTaskTitle());
                } else {
                    child.findView(R.id.title).setVisibility(View.GONE);
                }
                child.findView(R.id.state).setBackgroundResource(R.drawable.oa_notice_item_flow);
                // The detail row is hidden only when both endTime and cBody are empty.
                if (TextUtils.isEmpty(item.getEndTime()) && TextUtils.isEmpty(item.getcBody())) {
                    child.findView(R.id.ll_meeting).setVisibility(View.GONE);
                } else {
                    // Typeflags 12 and 13 show cBody with a completion or report label, with no
                    // icon. The endTime text set first is replaced right after.
                    if (item.getTypeflag() == 12 || item.getTypeflag() == 13) {
                        ((ChangeWordTextView) child.findView(R.id.tv_meet_time)).setText(item.getEndTime());
                        child.findView(R.id.ll_meeting).setVisibility(View.VISIBLE);
                        if (item.getTypeflag() == 12) {
                            ((ChangeWordTextView) child.findView(R.id.tv_meet_time)).setText("完成内容: " + item.getcBody());
                        } else {
                            ((ChangeWordTextView) child.findView(R.id.tv_meet_time)).setText("汇报内容: " + item.getcBody());
                        }
                        child.findView(R.id.tv_meet_place).setVisibility(View.GONE);
                        child.findView(R.id.icon_meet_place).setVisibility(View.GONE);
                        child.findView(R.id.icon_meet_time).setVisibility(View.GONE);
                    } else if (item.getTypeflag() == 24 || item.getTypeflag() == 25 || item.getTypeflag() == 26 || item.getTypeflag() == 27 || item.getTypeflag() == 28) {
                        child.findView(R.id.ll_meeting).setVisibility(View.VISIBLE);
                        child.findView(R.id.tv_meet_place).setVisibility(View.GONE);
                        child.findView(R.id.icon_meet_place).setVisibility(View.GONE);
                        child.findView(R.id.icon_meet_time).setVisibility(View.GONE);
                        if (item.getTypeflag() == 24) {
                            ((ChangeWordTextView) child.findView(R.id.tv_meet_time)).setText("申请说明: " + item.getcBody());
                        } else if (item.getTypeflag() == 25) {
                            ((ChangeWordTextView) child.findView(R.id.tv_meet_time)).setText("通过说明: " + item.getcBody());
                        } else if (item.getTypeflag() == 26) {
                            ((ChangeWordTextView) child.findView(R.id.tv_meet_time)).setText("不通过说明: " + item.getcBody());
                        } else if (item.getTypeflag() == 27) {
                            child.findView(R.id.icon_meet_time).setVisibility(View.VISIBLE);
                            ((ChangeWordTextView) child.findView(R.id.tv_meet_time)).setText("截止日期: " + item.getEndTime());
                        }
                        if (item.getTypeflag() == 28) {
                            child.findView(R.id.ll_meeting).setVisibility(View.GONE);
                        }
                    } else {
                        child.findView(R.id.ll_meeting).setVisibility(View.VISIBLE);
                        // Other typeflags show a deadline. An empty endTime is filled from content
                        // and stored in the item.
                        if (TextUtils.isEmpty(item.getEndTime())) {
                            item.setEndTime(item.getContent());
                        }
                        ((ChangeWordTextView) child.findView(R.id.tv_meet_time)).setText("截止日期: " + item.getEndTime());
                        child.findView(R.id.tv_meet_place).setVisibility(View.GONE);
                        child.findView(R.id.icon_meet_place).setVisibility(View.GONE);
                    }
                }
                break;
            case 6:
                if (TextUtils.isEmpty(item.getcBody())) {
                    item.setcBody(item.getContent());
                }
                child.findView(R.id.state).setBackgroundResource(R.drawable.oa_notice_item_meeting);
                // Type 6 shows a reason for not attending only for typeflags 17 and 18, and hides
                // the row when there is no reason text.
                if (item.getTypeflag() == 17 || item.getTypeflag() == 18) {
                    child.findView(R.id.tv_meet_place).setVisibility(View.GONE);
                    child.findView(R.id.icon_meet_place).setVisibility(View.GONE);
                    child.findView(R.id.tv_meet_time).setVisibility(View.GONE);
                    child.findView(R.id.icon_meet_time).setVisibility(View.GONE);
                    child.findView(R.id.ll_meeting).setVisibility(View.VISIBLE);
                    child.findView(R.id.tv_meet_cancel).setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(item.getcBody())) {
                        child.findView(R.id.ll_meeting).setVisibility(View.GONE);
                    } else {
                        ((ChangeWordTextView) child.findView(R.id.tv_meet_cancel)).setText(String.format("不参会事由：%s", item.getcBody()));
                    }
                }
                break;
            case 7:
                child.findView(R.id.state).setBackgroundResource(R.drawable.oa_notice_item_meeting);
                // Type 7 with typeflag 21 puts the notice text in the state view, the first "$$"
                // part (dashes turned to slashes) in the title, and the second part in the place
                // row. Content must be non-null because it is split directly.
                if (item.getTypeflag() == 21) {
                    child.findView(R.id.tv_meet_place).setVisibility(View.VISIBLE);
                    child.findView(R.id.remark).setVisibility(View.GONE);
                    ((ChangeWholeTextView) child.findView(R.id.state)).setText(item.getNotice());
                    child.findView(R.id.icon_meet_place).setVisibility(View.GONE);
                    child.findView(R.id.tv_meet_time).setVisibility(View.GONE);
                    child.findView(R.id.icon_meet_time).setVisibility(View.VISIBLE);
                    child.findView(R.id.ll_meeting).setVisibility(View.VISIBLE);
                    child.findView(R.id.tv_meet_cancel).setVisibility(View.VISIBLE);
                    String meetingTime = "";
                    String datetime = item.getContent();
                    String[] result = datetime.split("\\$\\$");
                    if (result[0] != null && !result[0].isEmpty()) {
                        meetingTime = result[0];
                        meetingTime = meetingTime.replaceFirst("-", "/").replaceFirst("-", "/");
                    }

                    ((ChangeWordTextView) child.findView(R.id.tv_meet_place)).setText(result.length > 1 ? result[1] : "");
                    ((ChangeWordTextView) child.findView(R.id.title)).setText(meetingTime);
                    child.findView(R.id.title).setVisibility(View.VISIBLE);
                }
                break;
            // Type 8 swaps the place icon for the invoice logo and limits the title to 3 lines.
            // The place text is capped at 100 dp and shows the first "$$" part of content after an
            // invoicer label.
            case 8:
                if (TextUtils.isEmpty(item.getcBody())) {
                    item.setcBody(item.getContent());
                }
                child.findView(R.id.state).setBackgroundResource(R.drawable.oa_notice_item_meeting);
                child.findView(R.id.tv_meet_cancel).setVisibility(View.GONE);
                child.findView(R.id.ll_meeting).setVisibility(View.VISIBLE);
                child.findView(R.id.tv_meet_place).setVisibility(View.VISIBLE);
                child.findView(R.id.icon_meet_place).setVisibility(View.VISIBLE);
                ((ImageView) child.findView(R.id.icon_meet_place)).setImageResource(R.mipmap.oanotice_invoice_logo);
                child.findView(R.id.tv_meet_time).setVisibility(View.VISIBLE);
                child.findView(R.id.icon_meet_time).setVisibility(View.VISIBLE);
                child.findView(R.id.title).setVisibility(View.VISIBLE);
                ((ChangeWordTextView) child.findView(R.id.title)).setText(item.getEmpDescribe());
                child.findView(R.id.remark).setVisibility(View.GONE);
                ((ChangeWordTextView) child.findView(R.id.title)).setMaxLines(3);
                ((ChangeWordTextView) child.findView(R.id.tv_meet_place)).setMaxWidth(DensityUtil.dpToPx(mContext, 100.0F));
                String[] result = item.getContent().split("\\$\\$");
                ((ChangeWordTextView) child.findView(R.id.tv_meet_place)).setText(" 开票员：" + result[0]);
                ((ChangeWordTextView) child.findView(R.id.tv_meet_time)).setText(DateUtils.formatTime(item.getDtCreateTime(), "yyyy/MM/dd HH:mm"));
                break;
            case 9:
                ((ChangeWordTextView) child.findView(R.id.title)).setText(item.getContent());
                // The company name is added to the state label only when the user has more than
                // one company.
                int size = LoginPrefs.getCurrentUser(OANoticeActV2.this).getCompanyList().size();
                if (size > 1) {
                    String text = item.getNotice() + "(" + employeeInfo.companyName + ")";
                    SpannableString spannableString = new SpannableString(text);

                    // Characters from index 4 to the end are set to 14 dp, and the true flag makes
                    // the size dp rather than px. For notice "ABCD" and company "Co", the text
                    // "ABCD(Co)" keeps "ABCD" at the default size and sets "(Co)" to 14 dp. The
                    // text needs at least 4 characters, or setSpan throws.
                    spannableString.setSpan(new AbsoluteSizeSpan(14, true), 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((ChangeWholeTextView) child.findView(R.id.state)).setText(spannableString);
                }
                ((ChangeWordTextView) child.findView(R.id.remark)).setText(item.getCanceltitle());
                ((ChangeWholeTextView) child.findView(R.id.state)).setBackgroundResource(R.drawable.oa_notice_item_attend);
                child.findView(R.id.ll_meeting).setVisibility(View.GONE);
                break;
            // Unknown types only hide the detail row.
            default:
                child.findView(R.id.ll_meeting).setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Checks attendance for the current employee and company before PunchRecordCallback
     * handles the item.
     */
    public final void loadDetail(final OANoticeItemV2 item) {
        // The third request argument is sent as null. The Disposable from subscribing goes to
        // OANoticeDisposableConsumer, and the tapped item is passed on to PunchRecordCallback with
        // the response.
        HttpClientFactory.getInstance().createOaService(true, OANoticeActV2.this)
                .GetCheckAttendance(employeeInfo.getEmployeeId(), employeeInfo.getCompanyId(), null)
                .observeOn(MainThreadScheduler.get())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new OANoticeDisposableConsumer(this))
                .subscribe(new BaseObserver(OANoticeActV2.this, loddingProgress, new PunchRecordCallback(this, item)));
    }


    /**
     * Creates the filter dialog on first use and reuses it after that. onActivityResult builds it
     * the same way, so both paths share one instance and its selections.
     */
    public final void showPopup() {
        if (popupWindow == null) {
            popupWindow = new OaFilterDialog(this, R.layout.oa_linked_process_pop, new OANoticeFilterCallback(this), 2);
        }

        // The dialog drops down directly below the top bar, with no offset.
        popupWindow.showAsDropDown(topLayout, 0, 0);
    }


    /**
     * These static helpers read or write the given activity's fields, or call its methods, for
     * code that holds the activity but not the members directly.
     */
    public static EmployeeInfoBean getEmployeeInfo(OANoticeActV2 OANoticeActV2) {
        return OANoticeActV2.employeeInfo;
    }


    public static MyDrawerView getDrawerView(OANoticeActV2 OANoticeActV2) {
        return OANoticeActV2.drawerView;
    }


    public static LoadMoreAdapter getAdapter(OANoticeActV2 OANoticeActV2) {
        return OANoticeActV2.adapter;
    }


    public static RecyclerView getRecyclerView(OANoticeActV2 OANoticeActV2) {
        return OANoticeActV2.recyclerView;
    }


    public static Context getContext(OANoticeActV2 OANoticeActV2) {
        return OANoticeActV2.context;
    }


    public static List getList(OANoticeActV2 OANoticeActV2) {
        return OANoticeActV2.mList;
    }


    public static void callSetupList(OANoticeActV2 OANoticeActV2) {
        OANoticeActV2.setupList();
    }


    public static void callShowPopup(OANoticeActV2 OANoticeActV2) {
        OANoticeActV2.showPopup();
    }


    public static int getPageIndex(OANoticeActV2 OANoticeActV2) {
        return OANoticeActV2.pageIndex;
    }


    // Returns the page index before it is incremented.
    public static int incrementPageIndex(OANoticeActV2 OANoticeActV2) {
        return OANoticeActV2.pageIndex++;
    }


    public static PtrClassicFrameLayout getRefreshLayout(OANoticeActV2 OANoticeActV2) {
        return OANoticeActV2.refreshLayout;
    }


    public static void callOpenItemDetail(OANoticeActV2 OANoticeActV2, OANoticeItemV2 data) {
        OANoticeActV2.openItemDetail(data);
    }


    /**
     * Returns the value just stored, not the previous one.
     */
    public static int setPageIndex(OANoticeActV2 OANoticeActV2, int pageIndex) {
        OANoticeActV2.pageIndex = pageIndex;
        return pageIndex;
    }


    public static void callBindItemView(OANoticeActV2 OANoticeActV2, String year, BaseViewHolder child, OANoticeItemV2 item, int position) {
        OANoticeActV2.bindItemView(year, child, item, position);
    }


    /**
     * Each filter setter stores the value and returns it. The new value only takes effect on the
     * next query call.
     */
    public static String setFilterContent(OANoticeActV2 OANoticeActV2, String filterContent) {
        OANoticeActV2.filterContent = filterContent;
        return filterContent;
    }


    public static String setNoticeType(OANoticeActV2 OANoticeActV2, String noticeType) {
        OANoticeActV2.noticeType = noticeType;
        return noticeType;
    }


    public static String setFilterTitle(OANoticeActV2 OANoticeActV2, String filterTitle) {
        OANoticeActV2.filterTitle = filterTitle;
        return filterTitle;
    }

    /**
     * Same as incrementPageIndex. With pageIndex 2 it returns 2 and leaves the field at 3.
     */
    public static int nextPageIndex(OANoticeActV2 a) { return incrementPageIndex(a); }
    /**
     * Same as callOpenItemDetail, so taps follow the type dispatch in openItemDetail.
     */
    public static void handleItemClick(OANoticeActV2 a, OANoticeItemV2 item) { a.openItemDetail(item); }
    /**
     * Same as callBindItemView.
     */
    public static void bindItemViewProxy(OANoticeActV2 a, String year, BaseViewHolder holder, OANoticeItemV2 item, int position) { a.bindItemView(year, holder, item, position); }
}
