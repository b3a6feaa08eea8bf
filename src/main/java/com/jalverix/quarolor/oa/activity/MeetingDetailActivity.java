/*
 * Shows one meeting's details, its discussion thread and a bar of action buttons, and lets the
 * user reply to the meeting or to a record in it. onCreate reads the form id and employee from the
 * intent, wires the views and listener objects, and asks MeetingDetailPresenter to load; the
 * presenter then fills the screen through the MeetingDetailView callbacks setHeader,
 * setMeetingFragment, setButtons and setReplyRecords. Button taps reach handleButtonAction, which
 * either calls the OA service directly or starts another screen with a request code that
 * onActivityResult later dispatches on. Layout height changes of the root view decide whether the
 * reply bar or the button bar is shown.
 */
package com.jalverix.quarolor.oa.activity;

import androidx.fragment.app.FragmentTransaction;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;


import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.conference.MeetingDetailBean;
import com.jalverix.quarolor.oa.bean.entrydetail.OperationRecordBean;
import com.jalverix.quarolor.oa.bean.entrydetail.ReplyRecordBean;
import com.jalverix.quarolor.oa.fragment.DiscussFragment;
import com.jalverix.quarolor.oa.fragment.MeetingDetailFragment;
import com.jalverix.quarolor.view.ClearEditText;

import app.prefs.LoginPrefs;
import app.util2.AppContext;
import app.chat.export.ImageLoader;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.MeetingBackListener;
import app.oa.listener.MeetingConfirmListener;
import app.oa.listener.MeetingDetailCallback;
import app.oa.listener.MeetingDetailDismissListener;
import app.oa.listener.MeetingDetailLoadCallback;
import app.oa.listener.MeetingDetailPersonClickListener;
import app.oa.listener.MeetingDetailTextListener;
import app.oa.listener.MeetingForwardDialogListener;
import app.oa.listener.MeetingReplyLengthWatcher;
import app.oa.listener.MeetingReplyListener;
import app.oa.listener.MeetingTouchListener;
import app.oa.listener.MeetingVisibilityTask;
import app.oa.entry.MeetingDetailPresenter;
import app.oa.entry.view.MeetingDetailView;
import app.cache2.ForwardRouter;
import app.invoice.dialog.OperatePopupWindow;
import app.util2.AppUtils;
import logging.Logger;
import app.home.popup.CustomDialog;
import app.home.popup.SimpleDialog;


import java.util.List;

public class MeetingDetailActivity extends BaseActivity implements View.OnClickListener,
        MeetingDetailView, View.OnLayoutChangeListener {

    public static Logger logger = Logger.getLogger(MeetingDetailActivity.class);

    /**
     * Request code matched in onActivityResult: a RESULT_OK under it closes this screen with
     * RESULT_OK as well.
     */
    public static int GoFinish = 597;
    /**
     * Request codes for the cancel, edit and summary screens; they must differ from each other and
     * from 1, 2, 3 and 597, because onActivityResult picks the first equal branch in its if-else
     * chain.
     */
    public int CANCEL_FINISH_OK = 112;
    public int EDIT_FINISH_OK = 113;
    public int SUMMARY_FINISH_OK = 132;

    /**
     * Created with the activity on the main thread; used only to delay bar visibility changes on
     * old platform versions.
     */
    public Handler mHandler = new Handler();

    public ScrollView scrollView;
    public int screenHeight = 0;
    /**
     * Set in onCreate to a third of the screen height, e.g. 1920 px gives 640 px; smaller layout
     * changes are not treated as the keyboard opening or closing.
     */
    public int keyboardThreshold = 0;

    /**
     * Request codes for the not-join, add-member and forward screens, compared in onActivityResult
     * like the codes above.
     */
    public int notJoinFinishOk = 1;
    public int addMemberFinishOk = 2;
    public int fromType;
    public EmployeeInfoBean employeeInfo;
    public MeetingDetailPresenter presenter;
    public String formId;
    public int forwardFinishOk = 3;
    public Activity activity;
    public String companyId;
    public String employeeId;
    public ClearEditText inputField;

    /**
     * Button spec last given by the presenter through setButtons; while empty,
     * updateBottomVisibility keeps both the reply bar and the button bar hidden.
     */
    public String buttons = "";

    public OperatePopupWindow buttonHelper;
    public MeetingDetailFragment detailFragment;

    public View subbar;
    public ImageView headerImage;
    public TextView nameText;
    public TextView notesText;

    public TextView cancelMeetingButton;
    public String meetingEmployeeId; // 发起人ID

    public RelativeLayout rootView;
    public RelativeLayout replyLayout;
    public LinearLayout bottomLayout;

    public DiscussFragment discussFragment;

    /**
     * Leaves out the authflag extra, so loadDetail is called with false.
     */
    public static Intent createIntent(Context context, String formId, int fromType, EmployeeInfoBean employeeInfo) {
        Intent intent = new Intent(context, MeetingDetailActivity.class);
        intent.putExtra("formId", formId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("employeeInfo", employeeInfo);
        return intent;
    }

    /**
     * Same as the overload above, but also passes the flag that onCreate and onActivityResult
     * forward to loadDetail.
     */
    public static Intent createIntent(Context context, String formId, int fromType, EmployeeInfoBean employeeInfo, boolean authFlag) {
        Intent intent = new Intent(context, MeetingDetailActivity.class);
        intent.putExtra("formId", formId);
        intent.putExtra("fromType", fromType);
        intent.putExtra("authflag", authFlag);
        intent.putExtra("employeeInfo", employeeInfo);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logger.debug("onCreate");

        setContentView(R.layout.act_meeting_detail);

        Intent intent = getIntent();
        activity = this;
        formId = intent.getStringExtra("formId");
        fromType = intent.getIntExtra("fromType", 0);
        // The employeeInfo extra is required: the guard below checks only its fields, not the bean
        // itself.
        employeeInfo = intent.getParcelableExtra("employeeInfo");
        companyId = employeeInfo.getCompanyId();
        employeeId = employeeInfo.getEmployeeId();

        // Without a non-empty form id or a company and employee id the screen closes with
        // RESULT_OK and loads nothing; empty company or employee strings still pass, as only null
        // is checked.
        if (formId == null || formId.isEmpty() || companyId == null || employeeId == null) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }

        subbar = findViewById(R.id.subbar);
        // The header bar stays hidden until setHeader fills it with loaded data.
        subbar.setVisibility(View.GONE);

        headerImage = (ImageView) findViewById(R.id.header);
        nameText = (TextView) findViewById(R.id.name);
        notesText = (TextView) findViewById(R.id.notes);

        cancelMeetingButton = (TextView) findViewById(R.id.cancel_meeting);

        replyLayout = (RelativeLayout) findViewById(R.id.rl_reply);
        scrollView = (ScrollView) findViewById(R.id.sv_scrollview);
        // The reply bar starts hidden and is shown by onLayoutChange once the keyboard shrinks the
        // layout.
        replyLayout.setVisibility(View.GONE);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_btn_bottom);
        inputField = findViewById(R.id.input);
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        findViewById(R.id.reply).setOnClickListener(this);

        setTitle(R.string.title_meeting_detail);

        getDefaultTitleBar().setBackListener(new MeetingBackListener(this));
        rootView.addOnLayoutChangeListener(this);
        screenHeight = AppContext.getScreenHeight();
        keyboardThreshold = screenHeight / 3;

        // The discussion fragment is declared in the layout, so it exists after setContentView;
        // reply requests from its rows go to MeetingReplyListener.
        discussFragment = (DiscussFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_discuss);
        discussFragment.setListener(new MeetingReplyListener(this));

        scrollView.setOnTouchListener(new MeetingTouchListener(this));

        presenter = new MeetingDetailPresenter(this);

        // loddingProgress is inherited from BaseActivity; the final flag is true here and after a
        // summary, and false after a not-join result.
        presenter.loadDetail(this, formId, companyId, employeeId,
                getIntent().getBooleanExtra("authflag", false),
                loddingProgress, true);

        inputField.addTextChangedListener(new MeetingReplyLengthWatcher(this));

        headerImage.setOnClickListener(new MeetingDetailPersonClickListener(this));
    }

    /**
     * The view tag records what the next reply targets; a null tag keeps the previous target, and
     * showing the keyboard triggers onLayoutChange to reveal the reply bar.
     */
    public final void focusInput(Object tag) {
        inputField.requestFocus();
        if(tag != null) {
            inputField.setTag(tag);
        }
        AppUtils.showKeyboard(this, inputField);
    }

    /**
     * The tag type picks the reply target: a String (the form id set by the REPLY action) replies
     * to the meeting, an OperationRecordBean to that record's employee, and a ReplyRecordBean to
     * that reply's id and sender. Text that is empty after trimming only shows a toast; any other
     * tag, null included, sends nothing.
     */
    public final void sendReply() {
        String text = inputField.getText().toString().trim();
        Object tag = inputField.getTag();

        if (TextUtils.isEmpty(text)) {
            AppUtils.showToast(this, "回复不能为空");
        } else {
            if (tag instanceof String) {
                presenter.replyComment(this, inputField, null, companyId, employeeId, (String) tag, null);
            } else if(tag instanceof OperationRecordBean) {
                OperationRecordBean bean = (OperationRecordBean) tag;
                presenter.replyComment(this, inputField, null, companyId, employeeId, bean.getEmpid(), tag);
            } else if(tag instanceof ReplyRecordBean) {
                ReplyRecordBean bean = (ReplyRecordBean) tag;
                presenter.replyComment(this, inputField, bean.getId(), companyId, employeeId, bean.getFromid(), tag);
            }
        }
    }

    /**
     * Called by the presenter once the detail is loaded; this is the only place the header bar is
     * made visible.
     */
    @Override
    public void setHeader(String url, String title, String notes) {
        logger.debug("setHeader --> %s | %s | %s",url, title, notes);
        nameText.setText(title);
        notesText.setText(notes);
        ImageLoader.loadImage(headerImage, url);
        subbar.setVisibility(View.VISIBLE);
    }

    /**
     * Every non-OK result, cancellation included, is ignored. Summary and not-join results reload
     * the detail in place, while cancel, and edit with a true finish extra, close this screen with
     * a refresh flag for the caller.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == GoFinish) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        else if (requestCode == SUMMARY_FINISH_OK) {
            presenter.loadDetail(this, formId, companyId, employeeId,
                    getIntent().getBooleanExtra("authflag", false),
                    loddingProgress, true);
        }
        else if (requestCode == CANCEL_FINISH_OK) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("refresh", true);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
        else if (requestCode == notJoinFinishOk) {
            presenter.loadDetail(this, formId, companyId, employeeId,
                    getIntent().getBooleanExtra("authflag", false),
                    loddingProgress, false);
        } else if(requestCode == addMemberFinishOk) {
            // The chosen people come back in the result intent and go through makeCopyString
            // before being posted to the server.
            submitComment(makeCopyString(data.getParcelableArrayListExtra("makeCopyList")));
        } else if (requestCode == forwardFinishOk) {
            // 转发
            String name = data.getStringExtra("name");
            // Long names are cut for the confirm dialog, e.g. a 20-character name shows its first
            // 14 characters followed by "...".
            if (name != null && name.length() > 14) {
                name = name.substring(0, 14) + "...";
            }
            SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
            builder.setTitle("确定发送给：");
            builder.setMessage(name);
            // The whole result intent is handed to the positive button's listener, which works
            // with the chosen target.
            builder.setPositiveButton("是", new MeetingForwardDialogListener(this, data));
            builder.setNegativeButton("否", new MeetingDetailDismissListener(this));
            Dialog dialog = builder.create();
            dialog.show();
        } else if(requestCode == EDIT_FINISH_OK) {
            // An edit result without a true finish extra leaves this screen open and does not
            // reload it.
            if(data.getBooleanExtra("finish", false)) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("refresh", true);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    /**
     * Posts the recipient string for this form; the call runs on the io scheduler and its result
     * reaches MeetingDetailCallback on the main thread.
     */
    public final void submitComment(String sdEmployeeToString) {
        HttpClientFactory.getInstance().createOaService(true)
                .submitComment(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId(),
                        formId, sdEmployeeToString)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, new MeetingDetailCallback(this)));
    }

    /**
     * Only valid after setMeetingFragment has created detailFragment.
     */
    public void refreshCopyRecord (String strCopyEmp) {
        detailFragment.setCopyPersons(strCopyEmp);
    }

    /**
     * The root view's bottom edge moves when the keyboard opens or closes. With a 640 px
     * threshold, a bottom going from 1800 to 1000 (800 px up) shows the reply bar, and the reverse
     * shows the buttons. Moves of 640 px or less, and passes where either bottom is 0, only log.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if(oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
            logger.debug("onLayoutChange 1");
            updateBottomVisibility(true, false);
        } else if(oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold){
            logger.debug("onLayoutChange 2");
            updateBottomVisibility(false, true);
        } else {
            logger.debug("onLayoutChange 3");
        }
    }

    /**
     * Platform versions above KITKAT_WATCH (API 20) apply the change at once; older versions post
     * MeetingVisibilityTask to run 50 ms later with the same flags.
     */
    public final void updateBottomVisibility(boolean rl_reply, boolean ll_bottom) {
        if (TextUtils.isEmpty(buttons)) {
            replyLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                replyLayout.setVisibility(rl_reply ? View.VISIBLE : View.GONE);
                bottomLayout.setVisibility(ll_bottom ? View.VISIBLE : View.GONE);
            } else {
                mHandler.postDelayed(new MeetingVisibilityTask(this, rl_reply, ll_bottom), 50);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.reply) {
            sendReply();
        }
    }

    /**
     * The buttons string is stored for updateBottomVisibility. The popup helper is created on the
     * first call and reused, and each call rebinds the buttons into bottomLayout with taps going
     * to MeetingDetailTextListener.
     */
    @Override
    public void setButtons(String buttons) {
        this.buttons = buttons;
        if (buttonHelper == null) {
            buttonHelper = new OperatePopupWindow();
        }

        buttonHelper.bindButtons(this, buttons, bottomLayout, 2, new MeetingDetailTextListener(this));
    }

    /**
     * The result is handled by MeetingDetailLoadCallback on the main thread; mContext is inherited
     * from BaseActivity.
     */
    public final void joinMeeting() {
        HttpClientFactory.getInstance().createOaService(true)
                .joinMeeting(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId(),
                        formId, "1", "")
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(mContext, new MeetingDetailLoadCallback(this)));
    }

    /**
     * The action name is matched without regard to case; unknown names do nothing. END, CANCEL,
     * SUMMARY, COPY and EDIT read the detail bean, so they need the presenter to hold loaded data.
     * CANCEL and SUMMARY build their employee from the logged-in user rather than the intent's
     * employeeInfo, and COPY and EXECUTE start screens without waiting for a result.
     */
    public final void handleButtonAction(String action) {
        final MeetingDetailBean detailBean = presenter.getMeetingDetail();
        switch (action.toUpperCase()) {
            case "END": {
                confirmEnd(detailBean.getcId());
                break;
            }
            case "CANCEL": {
                Intent intent = MeetingCancelActivity
                        .createIntent(activity, new EmployeeInfoBean(LoginPrefs.getCurrentUser(activity)),
                                detailBean.getcId(), fromType);
                startActivityForResult(intent, CANCEL_FINISH_OK);
                break;
            }
            case "JOIN":
                joinMeeting();
                break;
            case "NOTJOIN": {
                Intent intent = TaskReportActivity.createIntent(this, employeeInfo, formId, "3");
                startActivityForResult(intent, notJoinFinishOk);
                break;
            }
            case "REPLY": {
                focusInput(formId);
                break;
            }
            case "SUMMARY": {
                Intent intent = MeetingSummaryActivity.createIntent(activity,
                        new EmployeeInfoBean(LoginPrefs.getCurrentUser(activity)), detailBean.getcId(),
                        detailBean.getMeetingTheme(), detailBean.getMeetingNames());
                startActivityForResult(intent, SUMMARY_FINISH_OK);
                break;
            }
            case "EXECUTE": {
                startActivity(TaskNewActivity
                        .createIntent(this, formId,
                        "2",
                        presenter.getMeetingDetail().getEmployeeName() + "会议(" + presenter.getMeetingDetail().getMeetingTheme() + ")",
                        employeeInfo));
                break;
            }
            case "ADDMEMBER": {
                Intent intent = new Intent(this, ChoosePersonOrDepartmentAct.class);
                intent.putExtra("type", "2");
                intent.putExtra("fromType", 7);
                intent.putExtra("employeeInfo", employeeInfo);
                intent.putExtra("formId", formId);
                startActivityForResult(intent, addMemberFinishOk);
                break;
            }
            case "COPY": {
                Intent intent = MeetingRoomListActivity
                        .createIntent(this, employeeInfo, getIntent().getStringExtra("formId"),
                                detailBean.getRoomId(), "", fromType, 0);
                startActivity(intent);
                break;
            }
            case "EDIT": {
                Intent intent = AmendMeetingActivity.createIntent(this, formId,
                        detailBean.getRoomId(), fromType, employeeInfo);
                startActivityForResult(intent, EDIT_FINISH_OK);
                break;
            }
            case "FORWARD": {
                ForwardRouter.startForwardSelect(this, employeeInfo, forwardFinishOk);
                break;
            }
            default: return;
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch; only the positive button passes
     * the meeting id on to MeetingConfirmListener.
     */
    public final void confirmEnd(String meetingId) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage(R.string.meeting_over_sure);
        builder.setPositiveButton(R.string.tip_true, new MeetingConfirmListener(this, meetingId));
        builder.setNegativeButton(R.string.tips_cancel, null);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Builds an "id#name#type" entry for each item whose check is not "Y" and joins them with
     * commas, dropping the last comma. Example: items (7, d1, 2) and (9, d2, 1, checked Y) give
     * "7#d1#2". A null or empty list, or one where every item is checked Y, gives "".
     */
    public static String makeCopyString(List<SortItem> sortList) {
        String sdOutString = "";

        if (sortList != null && sortList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (SortItem sortItem : sortList) {
                if (sortItem.getCheck() != null && "Y".equals(sortItem.getCheck())) {
                    continue;
                }
                sb.append(String.format("%s#%s#%s,", sortItem.getId(),
                        sortItem.getName(), sortItem.getType()));
            }
            String str = sb.toString();
            if (!"".equals(str)) {
                str = str.subSequence(0, str.length() - 1).toString();
            }
            sdOutString = str;
        }

        return sdOutString;
    }

    /**
     * The cancel-meeting button is shown only for status "-1". With recreate true a new fragment
     * replaces the container; with false the existing detailFragment is updated, so the first call
     * must pass true. Counts "2" and "5" give the copy label "2个部门, 5个同事".
     */
    @Override
    public void setMeetingFragment(MeetingDetailBean meetingDetailBean, boolean recreate) {
        meetingEmployeeId = meetingDetailBean.getEmployeeId();
        if ("-1".equals(meetingDetailBean.getStatus())) {
            cancelMeetingButton.setVisibility(View.VISIBLE);
        } else {
            cancelMeetingButton.setVisibility(View.GONE);
        }

        if (!recreate) {
            detailFragment.setData(meetingDetailBean);

            if (!TextUtils.isEmpty(meetingDetailBean.getIccDeptNum()) ||
                    !TextUtils.isEmpty(meetingDetailBean.getIccEmpNum())) {
                detailFragment.setMakeCopeName(meetingDetailBean.getIccDeptNum() + "个部门, " +
                        meetingDetailBean.getIccEmpNum()+"个同事");
            } else {
                detailFragment.setMakeCopeName("");
            }
        } else {
            detailFragment = MeetingDetailFragment.newInstance(meetingDetailBean);
            if (detailFragment != null) {
                FragmentTransaction helper = getSupportFragmentManager().beginTransaction();
                helper.replace(R.id.fragment_container, detailFragment);
                helper.commit();
            }
        }
    }

    /**
     * records must not be null, since its size is logged before it is passed on.
     */
    @Override
    public void setReplyRecords(List<ReplyRecordBean> records) {
        logger.debug("setReplyRecords --> %d", records.size());
        discussFragment.setItems(records);
    }

    // ---------------- accessors used by the listeners in app.oa.listener ----------------

    public static Activity getActivity(MeetingDetailActivity a) { return a.activity != null ? a.activity : a; }
    /**
     * Static accessors take the activity as an argument; getActivity falls back to the instance
     * itself while the activity field is still unset.
     */
    public static MeetingDetailPresenter getPresenter(MeetingDetailActivity a) { return a.presenter; }
    public static String getFormId(MeetingDetailActivity a) { return a.formId; }
    public static String getCompanyId(MeetingDetailActivity a) { return a.companyId; }
    public static String getEmployeeId(MeetingDetailActivity a) { return a.employeeId; }
    public static EmployeeInfoBean getEmployeeInfo(MeetingDetailActivity a) { return a.employeeInfo; }
    public static int getFromType(MeetingDetailActivity a) { return a.fromType; }
    public static String getMeetingEmployeeId(MeetingDetailActivity a) { return a.meetingEmployeeId; }
    public static RelativeLayout getReplyLayout(MeetingDetailActivity a) { return a.replyLayout; }
    public static LinearLayout getBottomLayout(MeetingDetailActivity a) { return a.bottomLayout; }
    public static void focusInputFor(MeetingDetailActivity a, Object tag) { a.focusInput(tag); }

    public MeetingDetailPresenter getPresenter() { return presenter; }

    public String getFormId() { return formId; }

    public String getCompanyId() { return companyId; }

    public String getEmployeeId() { return employeeId; }

    /**
     * Public entry to handleButtonAction, taking the same action names.
     */
    public void handleButtonFor(String action) { handleButtonAction(action); }
}
