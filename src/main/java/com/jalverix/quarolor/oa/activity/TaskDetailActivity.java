/*
 * Shows one task's details for the employee passed in the launch intent, loads them from the OA
 * service and offers actions from a server-supplied button string. onCreate reads the extras,
 * binds views, wires click listeners and starts a load; onResume starts another load, so the
 * details are fetched again whenever the screen returns to the foreground. Listener and callback
 * objects built with this activity reach its views and state through the static accessors and
 * setters at the end. Through them they fill the views, store taskDetail, relatedId and
 * taskTypeCode, and route menu operations into handleMenuAction. Results from the picker, report
 * and forward screens come back through onActivityResult and lead to submit calls, a reload or a
 * confirm dialog; a sticky EventBus event can also trigger a reload.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.TaskDetailBean;
import com.jalverix.quarolor.oa.fragment.AttachFragment;
import com.jalverix.quarolor.oa.fragment.TaskReportFragment;

import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.oa.listener.TaskForwardDialogListener;
import app.oa.listener.TaskDetailCloseListener;
import app.oa.listener.TaskDetailLoadCallback;
import app.oa.listener.TaskDetailTextCallback;
import app.oa.listener.TaskDetailDialogListener;
import app.oa.listener.TaskAddCallback;
import app.oa.listener.TaskDetailCallback2;
import app.oa.listener.TaskDetailCancelListener;
import app.oa.event.NotifyResult;
import app.oa.entry.ButtonsPresenter;
import app.oa.entry.view.ButtonBarView;
import app.cache2.ForwardRouter;
import app.invoice.dialog.OperatePopupWindow;
import app.home.popup.CustomDialog;
import app.home.popup.SimpleDialog;


import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ButtonBarView so the ButtonsPresenter built in initView can hand it a button string
 * through setButtons, and handles clicks for the three views wired in initListener.
 */
public class TaskDetailActivity extends BaseEventActivity implements ButtonBarView, View.OnClickListener {

    /**
     * Both fragments are looked up from the layout in initView, not created here, and callbacks
     * reach them through getPicGridFragment and getAttachFragment.
     */
    public PicGridViewFragment picGridFragment;
    public AttachFragment attachFragment;

    /**
     * Created lazily on the first setButtons call and reused afterwards; dismissButtons does
     * nothing while it is still null.
     */
    public OperatePopupWindow buttonMenu;
    public EmployeeInfoBean employeeInfo;
    /**
     * Set to the activity itself when the field is initialised; it is used to build dialogs and is
     * the context given to the load observer.
     */
    public Context context = this;
    public LinearLayout bottomLayout;
    public LinearLayout endDateLayout;
    public LinearLayout taskDescLayout;
    public LinearLayout taskCopyLayout;
    /**
     * Stays null until a callback stores the loaded bean through setTaskDetail.
     */
    public TaskDetailBean taskDetail;
    public String taskId;
    public TextView titleText;
    public TextView notes;
    public TextView noteDate;
    public TextView endDate;
    public TextView taskDesc;
    public TextView linkProduct;
    public TextView taskCopyRange;
    public TextView taskRankText;
    public TextView executorText;
    public TextView taskCheckTv;
    public TextView checkText;
    public TextView checkNum;
    public TextView executorNum;
    public TextView taskRankDetail;
    public TextView checkEmpTv;
    public LinearLayout taskCopyRangeLayout;
    public LinearLayout contentLayout;
    public LinearLayout linkProductLayout;
    public RelativeLayout taskRankLayout;
    public RelativeLayout taskDetailLayout;
    public RelativeLayout taskCheckLayout;
    public RelativeLayout contentHeadLayout;
    public ScrollView scrollView;
    public RelativeLayout headerLayout;

    public ImageView imageView;
    public View attachLine;
    public View checkLine;
    public View imagesLine;

    /**
     * Request codes matched in onActivityResult; the add-executor and copy screens must return a
     * "makeCopyList" extra.
     */
    public int ADD_EXECUTOR_REQUEST = 1;
    public int COPY_DETAIL_REQUEST = 3;
    public int REPORT_REQUEST = 2;
    // Not referenced in this class.
    public int SPARE_REQUEST = 2;
    public int FORWARD_REQUEST = 4;

    public ButtonsPresenter presenter;
    public TaskReportFragment taskReportFragment;

    /**
     * Starts as an empty string, not null, because a switch on a null String throws
     * NullPointerException; with "" a click on the linked document falls to default and opens
     * nothing.
     */
    public String relatedId = "";
    public String taskTypeCode = "";

    /**
     * The "authflag" extra is not cached, and initData reads it from the intent again on every
     * load.
     */
    public static Intent createIntent(Context context, EmployeeInfoBean employeeInfo, String taskId, String authFlag) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra("employeeInfo", employeeInfo);
        intent.putExtra("taskId", taskId);
        intent.putExtra("authflag", authFlag);
        return intent;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must supply employeeInfo, because initData and every submit call use it
        // without a null check.
        employeeInfo = getIntent().getParcelableExtra("employeeInfo");
        taskId = getIntent().getStringExtra("taskId");
        // setContentView has to run before initView, because findViewById and findFragmentById
        // only find views and fragments after the layout is inflated. initListener needs the views
        // from initView, and initData comes last.
        setContentView(R.layout.activity_task_detail);
        initView();
        backTitle();
        initListener();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs right after the first load from onCreate as well, so a fresh launch sends two
        // detail requests.
        initData();
    }

    public void backTitle() {
        // Handles only the toolbar arrow; the hardware back key goes through onKeyDown.
        findViewById(R.id.ivLeft).setOnClickListener(new TaskDetailCloseListener(this));
    }

    public final void initData() {
        // Sends the request on the IO scheduler and delivers the result on the main thread, where
        // TaskDetailLoadCallback fills the views through the static accessors. loddingProgress is
        // a field of the base activity.
        HttpClientFactory.getInstance().createOaService(true, this).getTaskDetail(employeeInfo.getCompanyId(),
                employeeInfo.getEmployeeId(), taskId, getIntent().getStringExtra("authflag"))
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(context, loddingProgress, new TaskDetailLoadCallback(this)));
    }

    public final void initListener() {
        // Only these three views use this activity as their click listener, and onClick switches
        // on exactly their ids.
        taskRankLayout.setOnClickListener(this);
        linkProduct.setOnClickListener(this);
        taskCopyRangeLayout.setOnClickListener(this);
    }

    public final void initView() {
        bottomLayout = findViewById(R.id.ll_btn_bottom);
        endDateLayout = findViewById(R.id.end_date_ll);
        taskDescLayout = findViewById(R.id.task_dec_ll);
        taskCopyLayout = findViewById(R.id.task_copy_ll);
        scrollView = findViewById(R.id.sv_scrollview);
        contentLayout = findViewById(R.id.content_ll);
        taskRankLayout = findViewById(R.id.task_rank);
        taskDetailLayout = findViewById(R.id.task_detail_rl);
        taskCheckLayout = findViewById(R.id.task_check_rl);
        headerLayout = findViewById(R.id.header);
        titleText = findViewById(R.id.title);
        attachLine = findViewById(R.id.attach_line2);
        notes = findViewById(R.id.notes);
        noteDate = findViewById(R.id.note_date);
        endDate = findViewById(R.id.end_date);
        taskDesc = findViewById(R.id.task_dec);
        linkProduct = findViewById(R.id.link_product);
        taskCopyRangeLayout = findViewById(R.id.task_copy_range_ll);
        taskCopyRange = findViewById(R.id.task_copy_range);
        taskRankText = findViewById(R.id.task_rank_tv);
        taskCheckTv = findViewById(R.id.task_check_tv);
        executorText = findViewById(R.id.executor_tv);
        checkText = findViewById(R.id.check_tv);
        checkEmpTv = findViewById(R.id.check_emp_tv);
        executorNum = findViewById(R.id.executor_num);
        checkNum = findViewById(R.id.check_num);
        checkLine = findViewById(R.id.check_line);
        taskRankDetail = findViewById(R.id.task_rank_detv);
        imageView = findViewById(R.id.iv2);
        imagesLine = findViewById(R.id.images_line);
        contentHeadLayout = findViewById(R.id.content_head);

        linkProductLayout = findViewById(R.id.link_product_ll);

        // The presenter gets this activity as its ButtonBarView, which is how setButtons is
        // reached.
        presenter = new ButtonsPresenter(this);

        setTitle("任务详情");
        // These casts rely on the layout declaring fragments of these exact types; any other type
        // throws ClassCastException here.
        taskReportFragment = (TaskReportFragment) getSupportFragmentManager().findFragmentById(com.jalverix.quarolor.R.id.fragment_discuss);
        attachFragment = (AttachFragment) getSupportFragmentManager().findFragmentById(com.jalverix.quarolor.R.id.fragment_attach);
        picGridFragment = (PicGridViewFragment) getSupportFragmentManager().findFragmentById(com.jalverix.quarolor.R.id.fragment_images);
        scrollView.smoothScrollTo(0, 20);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned data is processed. The picker returns its
        // whole list with check flags, so only the checked items are kept. Example: three items
        // with two checked give a two-entry string, and none checked sends nothing. A missing
        // "makeCopyList" extra gives null, and size() would then throw.
        if (requestCode == ADD_EXECUTOR_REQUEST && data != null) {
            List<SortItem> addExecutorList = data.getParcelableArrayListExtra("makeCopyList");
            List<SortItem> newAddExecutor = new ArrayList<>();
            for (int i = 0; i < addExecutorList.size(); i++) {
                if (addExecutorList.get(i).isCheck()) {
                    newAddExecutor.add(addExecutorList.get(i));
                }
            }
            if (newAddExecutor.size() > 0) {
                submitExecutors(makeCopyString(newAddExecutor));
            }
        } else if (requestCode == COPY_DETAIL_REQUEST && data != null) {
            // Same filtering as the executor branch, but the checked people are submitted as copy
            // recipients.
            List<SortItem> makeCopyList = data.getParcelableArrayListExtra("makeCopyList");
            List<SortItem> newCopy = new ArrayList<>();
            for (int i = 0; i < makeCopyList.size(); i++) {
                if (makeCopyList.get(i).isCheck()) {
                    newCopy.add(makeCopyList.get(i));
                }
            }
            if (newCopy.size() > 0) {
                submitCopy(makeCopyString(newCopy));
            }
        } else if (requestCode == REPORT_REQUEST) {

            // Reloads on any return from the report screen, even when it was cancelled or returned
            // no data.
            initData();
        } else if (requestCode == FORWARD_REQUEST && data != null) {
            String name = data.getStringExtra("name");
            // Long names are cut for the dialog. Example: a 20-character name shows as its first
            // 14 characters plus "...", 17 in all; a null name is passed on unchanged.
            if (name != null && name.length() > 14) {
                name = name.substring(0, 14) + "...";
            }
            SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
            builder.setTitle("确定发送给：");
            builder.setMessage(name);
            // The returned intent goes to the confirm listener, which carries out the forward only
            // when the user answers yes.
            builder.setPositiveButton("是", new TaskForwardDialogListener(this, data));
            builder.setNegativeButton("否", new TaskDetailCancelListener(this));
            builder.create().show();
        }
    }

    /**
     * Sticky, so an event posted while this screen was not subscribed is delivered once it
     * subscribes. It is removed after handling so it is not delivered again on the next
     * subscription, while events with other messages stay sticky.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddEvent(NotifyResult result) {
        if (result.getMessage().equals("quarolor.oa.task.report.broadcast")) {
            EventBus.getDefault().removeStickyEvent(result);
            initData();
        }
    }

    @Override
    public void onClick(View v) {
        // The case labels use R.id constants, which must be compile-time constants for a switch to
        // compile.
        switch (v.getId()) {
            case R.id.task_rank:
                startActivity(TaskOperatorActivity.createIntent(context, employeeInfo, taskId));
                break;
            case R.id.link_product:
                //跳转相关单据
                int type = -1;
                // Maps the type code to a target screen. Example: "0" gives 2, "1" gives 0, "2"
                // gives 1 and "3" gives 3, so a code of "2" opens MeetingDetailActivity for
                // relatedId. Any other code leaves -1 and nothing opens.
                switch (taskTypeCode) {
                    case "0":
                        type = 2;
                        break;
                    case "1":
                        type = 0;
                        break;
                    case "2":
                        type = 1;
                        break;
                    case "3":
                        type = 3;
                        break;
                    default:
                        break;
                }
                switch (type) {
                    case 0:
                        startActivity(WorkDetailActivity.createIntent(this, relatedId, employeeInfo));
                        break;
                    case 1:
                        startActivity(MeetingDetailActivity.createIntent(this, relatedId, 0, employeeInfo));
                        break;
                    case 2:
                    // Codes "0" and "3" both end up here and open the same entry detail screen.
                    case 3:
                        startActivity(EntryDetailActivity.createIntent(this, relatedId, employeeInfo, false, false));
                        break;
                    default:
                        break;

                }
                break;
            case R.id.task_copy_range_ll:
                // Opens the copy-range detail for this task; the result is not awaited.
                startActivity(MakeCopyDetailActivity.createIntent(this, taskId, 3));
                break;
            default:
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Posts a sticky add broadcast before finishing, so a subscriber that registers later
        // still receives it. Returning true consumes the key so the base class does not also
        // handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().postSticky(new NotifyResult("quarolor.oa.task.add.broadcast"));
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Joins the items as "id#name#type" entries separated by commas. Example: (7, "Li", 1) and (9,
     * "Wang", 0) give "7#Li#1,9#Wang#0". A null or empty list returns "", although callers here
     * only pass non-empty lists.
     */
    public static String makeCopyString(List<SortItem> makeCopyList) {
        if (makeCopyList != null && makeCopyList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (SortItem item : makeCopyList) {
                builder.append(String.format("%s#%s#%s,", item.getId(), item.getName(), item.getType()));
            }
            String temp = builder.toString();
            // Drops the last character, which is always the comma added after the final entry.
            return temp.subSequence(0, temp.length() - 1).toString();
        }
        return "";
    }


    @Override
    public void setButtons(String btns) {
        if (buttonMenu == null) {
            buttonMenu = new OperatePopupWindow();
        }
        // Binds the buttons again on every call, so each new button string replaces the previous
        // buttons in bottomLayout; taps come back through TaskDetailTextCallback.
        buttonMenu.bindButtons(this, btns, bottomLayout, 3, new TaskDetailTextCallback(this));
    }

    /**
     * Type 3 shows the reminder text and any other type shows the close text; handleMenuAction
     * passes -1 for "off". The type goes to TaskDetailDialogListener, which acts only when the
     * user confirms, and touches outside the dialog do not dismiss it.
     */
    public final void showActionDialog(final int type) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        if (type == 3) {
            builder.setMessage(R.string.task_reminder);
        } else {
            builder.setMessage(R.string.task_close);
        }

        builder.setPositiveButton(R.string.tip_true, new TaskDetailDialogListener(this, type));
        builder.setNegativeButton(R.string.tips_cancel, null);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public final void dismissButtons() {
        if (buttonMenu != null) {
            buttonMenu.dismissPopup();
        }
    }

    /**
     * Lowercases the operation first, so "Finesh" and "FINESH" both match "finesh"; the case keys
     * must stay lowercase and spelled as they are. Unknown operations are ignored.
     */
    public final void handleMenuAction(String operation) {
        switch (operation.toLowerCase()) {
            case "finesh":
                dismissButtons();
                // The report screen is opened with "1" here, "7" for applyfinish and "2" for
                // report, and every return from it reloads the details.
                startActivityForResult(TaskReportActivity.createIntent(this, employeeInfo, taskId, "1"), REPORT_REQUEST);
                break;
            case "applyfinish":
                dismissButtons();
                startActivityForResult(TaskReportActivity.createIntent(this, employeeInfo, taskId, "7"), REPORT_REQUEST);
                break;
            case "off":
                dismissButtons();
                showActionDialog(-1);
                break;
            case "modify":
                dismissButtons();
                startActivity(TaskNewActivity.createIntent(this, taskId, "", "", employeeInfo, taskId));
                break;
            case "copy":
                // The copy picker gets this task's id as formId and fromType 5, and its result
                // comes back under COPY_DETAIL_REQUEST.
                Intent copyIntent = new Intent(this, ChoosePersonOrDepartmentAct.class);
                copyIntent.putExtra("type", "2");
                copyIntent.putExtra("employeeInfo", employeeInfo);
                copyIntent.putExtra("formId", taskId);
                copyIntent.putExtra("fromType", 5);
                startActivityForResult(copyIntent, COPY_DETAIL_REQUEST);
                break;
            case "remind":
                showActionDialog(3);
                break;
            case "addexecutor":
                // The executor picker gets an empty formId and fromType 4, and its result comes
                // back under ADD_EXECUTOR_REQUEST.
                Intent executorIntent = new Intent(this, ChoosePersonOrDepartmentAct.class);
                executorIntent.putExtra("type", "2");
                executorIntent.putExtra("fromType", 4);
                executorIntent.putExtra("employeeInfo", employeeInfo);
                executorIntent.putExtra("formId", "");
                startActivityForResult(executorIntent, ADD_EXECUTOR_REQUEST);
                break;
            case "report":
                startActivityForResult(TaskReportActivity.createIntent(this, employeeInfo, taskId, "2"), REPORT_REQUEST);
                break;
            case "forward":
                dismissButtons();
                // The chosen target comes back under FORWARD_REQUEST and is confirmed in a dialog
                // before it is sent.
                ForwardRouter.startForwardSelect(this, employeeInfo, FORWARD_REQUEST);
                break;
            default:
                break;

        }
    }

    /**
     * Locale.CHINA makes the status ASCII decimal digits whatever the device locale is, so 3 is
     * sent as "3". The last argument is always an empty string, and TaskAddCallback handles the
     * reply.
     */
    public final void submitTaskStatus(int status) {
        HttpClientFactory.getInstance().createOaService(true).addTask(employeeInfo.getCompanyId(),
                employeeInfo.getEmployeeId(), taskId, String.format(Locale.CHINA, "%d", status), "")
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(mContext, new TaskAddCallback(this)));
    }

    /**
     * copyIds is the string from makeCopyString; TaskDetailCallback2 handles the reply, as it does
     * for submitExecutors.
     */
    public final void submitCopy(String copyIds) {
        HttpClientFactory.getInstance().createOaService(true).mobileCopyTask(employeeInfo.getCompanyId(),
                employeeInfo.getEmployeeId(), taskId, copyIds).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(mContext, new TaskDetailCallback2(this)));
    }

    /**
     * Uses the same taskId and "id#name#type" format as submitCopy but calls executorAddEmp.
     */
    public final void submitExecutors(String executorIds) {
        HttpClientFactory.getInstance().createOaService(true).executorAddEmp(employeeInfo.getCompanyId(),
                employeeInfo.getEmployeeId(), taskId, executorIds).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(mContext, new TaskDetailCallback2(this)));
    }

    /**
     * These static accessors let the listener and callback classes built with this activity read
     * its views and state; each returns the field as it is at call time, which may be null before
     * initView or before the first load.
     */
    public static View getImagesLine(TaskDetailActivity activity) {
        return activity.imagesLine;
    }

    public static PicGridViewFragment getPicGridFragment(TaskDetailActivity activity) {
        return activity.picGridFragment;
    }

    public static EmployeeInfoBean getEmployeeInfo(TaskDetailActivity activity) {
        return activity.employeeInfo;
    }

    public static String getTaskId(TaskDetailActivity activity) {
        return activity.taskId;
    }

    public static Context getActivityContext(TaskDetailActivity activity) {
        return activity.context;
    }

    public static TextView getNoteDate(TaskDetailActivity activity) {
        return activity.noteDate;
    }

    /**
     * Starts a full reload through initData, with its progress indicator and load callback.
     */
    public static void loadData(TaskDetailActivity activity) {
        activity.initData();
    }

    public static LinearLayout getBottomLayout(TaskDetailActivity activity) {
        return activity.bottomLayout;
    }

    public static TextView getEndDate(TaskDetailActivity activity) {
        return activity.endDate;
    }

    public static LinearLayout getEndDateLayout(TaskDetailActivity activity) {
        return activity.endDateLayout;
    }

    public static TextView getTaskDesc(TaskDetailActivity activity) {
        return activity.taskDesc;
    }

    public static LinearLayout getTaskDescLayout(TaskDetailActivity activity) {
        return activity.taskDescLayout;
    }

    public static TextView getTaskCopyRange(TaskDetailActivity activity) {
        return activity.taskCopyRange;
    }

    public static RelativeLayout getTaskDetailLayout(TaskDetailActivity activity) {
        return activity.taskDetailLayout;
    }

    public static TaskDetailBean getTaskDetail(TaskDetailActivity activity) {
        return activity.taskDetail;
    }

    public static LinearLayout getTaskCopyLayout(TaskDetailActivity activity) {
        return activity.taskCopyLayout;
    }

    public static TextView getLinkProduct(TaskDetailActivity activity) {
        return activity.linkProduct;
    }

    public static LinearLayout getLinkProductLayout(TaskDetailActivity activity) {
        return activity.linkProductLayout;
    }

    public static LinearLayout getContentLayout(TaskDetailActivity activity) {
        return activity.contentLayout;
    }

    public static View getAttachLine(TaskDetailActivity activity) {
        return activity.attachLine;
    }

    public static TextView getExecutorText(TaskDetailActivity activity) {
        return activity.executorText;
    }

    public static TextView getCheckText(TaskDetailActivity activity) {
        return activity.checkText;
    }

    public static TextView getCheckEmpTv(TaskDetailActivity activity) {
        return activity.checkEmpTv;
    }

    public static TextView getCheckNum(TaskDetailActivity activity) {
        return activity.checkNum;
    }

    public static TextView getTaskCheckTv(TaskDetailActivity activity) {
        return activity.taskCheckTv;
    }

    public static TextView getTitleText(TaskDetailActivity activity) {
        return activity.titleText;
    }

    public static ImageView getImageView(TaskDetailActivity activity) {
        return activity.imageView;
    }

    public static RelativeLayout getTaskCheckLayout(TaskDetailActivity activity) {
        return activity.taskCheckLayout;
    }

    public static View getCheckLine(TaskDetailActivity activity) {
        return activity.checkLine;
    }

    public static TextView getExecutorNum(TaskDetailActivity activity) {
        return activity.executorNum;
    }

    public static TextView getTaskRankText(TaskDetailActivity activity) {
        return activity.taskRankText;
    }

    public static ButtonsPresenter getPresenter(TaskDetailActivity activity) {
        return activity.presenter;
    }

    public static RelativeLayout getHeaderLayout(TaskDetailActivity activity) {
        return activity.headerLayout;
    }

    public static TextView getTaskRankDetail(TaskDetailActivity activity) {
        return activity.taskRankDetail;
    }

    public static TaskReportFragment getTaskReportFragment(TaskDetailActivity activity) {
        return activity.taskReportFragment;
    }

    public static RelativeLayout getContentHeadLayout(TaskDetailActivity activity) {
        return activity.contentHeadLayout;
    }

    public static TextView getNotes(TaskDetailActivity activity) {
        return activity.notes;
    }

    public static AttachFragment getAttachFragment(TaskDetailActivity activity) {
        return activity.attachFragment;
    }

    public static String getRelatedId(TaskDetailActivity activity) {
        return activity.relatedId;
    }

    /**
     * Stores the loaded bean and returns it, so a callback can assign it and use it in one
     * expression.
     */
    public static TaskDetailBean setTaskDetail(TaskDetailActivity activity, TaskDetailBean bean) {
        activity.taskDetail = bean;
        return bean;
    }

    /**
     * The stored code decides which screen a click on the linked document opens in onClick.
     */
    public static String setTaskTypeCode(TaskDetailActivity activity, String code) {
        activity.taskTypeCode = code;
        return code;
    }

    /**
     * performMenuAction and dispatchMenuAction both forward unchanged to handleMenuAction.
     */
    public static void performMenuAction(TaskDetailActivity activity, String operation) {
        activity.handleMenuAction(operation);
    }

    /**
     * The stored id is what onClick passes to the detail screen of the linked document.
     */
    public static String setRelatedId(TaskDetailActivity activity, String id) {
        activity.relatedId = id;
        return id;
    }

    /**
     * changeTaskStatus and updateTaskStatus both send the status through submitTaskStatus.
     */
    public static void changeTaskStatus(TaskDetailActivity activity, int status) {
        activity.submitTaskStatus(status);
    }

    public static void dispatchMenuAction(TaskDetailActivity activity, String operation) { activity.handleMenuAction(operation); }
    /**
     * Goes through loadData, so it behaves exactly like initData.
     */
    public static void reloadData(TaskDetailActivity activity) { loadData(activity); }
    public static void updateTaskStatus(TaskDetailActivity activity, int status) { activity.submitTaskStatus(status); }
}
