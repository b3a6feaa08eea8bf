/*
 * Screen for writing a new daily, weekly or monthly work report, or editing an existing one, and
 * for saving or dropping an unsent draft. The createIntent builders put the type and optional
 * report id into the Intent; onCreate sets titles, hints and a default date by type, fetches any
 * stored draft and, when an id is present, the saved report. Server replies go to callback classes
 * in app.oa.listener, which read and change this activity through its static accessors; shared
 * state is reportInfo, formParams, attachJson, submitting and the static editFlag. Submit runs
 * validateInput then submitReport; back runs hasDraftContent, which rebuilds formParams and opens
 * the draft popup when anything is filled in.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.crm.view.BottomCallListView;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;
import com.jalverix.quarolor.oa.bean.workreport.WorkReportBean;
import com.jalverix.quarolor.oa.fragment.AttachFragment;
import com.jalverix.quarolor.oa.fragment.MakeCopyFragment;
import com.jalverix.quarolor.oa.view.EditTextFocusView;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import app.net.HttpClientFactory;
import app.net.FormParams;
import app.net.rx.MainThreadScheduler;
import app.crm.service.ServerUrls;
import app.oa.listener.WorkReportLoadCallback;
import app.oa.listener.WorkReportClearCallback;
import app.oa.listener.WorkReportSaveCallback;
import app.oa.listener.WorkReportBackListener;
import app.oa.listener.WorkReportTouchListener;
import app.oa.listener.WorkReportBottomListener;
import app.oa.listener.WorkReportBottomCallHandler;
import app.oa.listener.WorkReportAttachListener;
import app.oa.listener.WorkReportSubmitCallback;
import app.oa.listener.WorkReportLoadCallback2;
import app.oa.listener.WorkReportLoadTask;
import app.oa.listener.WordLimitWatcher;
import app.util2.AppUtils;
import app.util.text.StringUtils;
import app.home.popup.TitleDialog;
import app.timewheel.WheelDataFactory;
import app.prefs.LoginPrefs;


import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 写日报、周报、月报界面
 */
public class WorkReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the report type; onCreate reads it with DAY as the default when absent.
     */
    private static final String EXTRA_TYPE = "type";

    public Button submitButton;
    public EditText remarkEdit;
    public EditTextFocusView todayEdit, tomorrowEdit, afterTomorrowEdit;
    public TextView workTimeText;
    public RelativeLayout timeLayout;
    public NestedScrollView scrollView;
    public PicGridViewFragment picGridFragment;
    public AttachFragment attachFragment;
    public MakeCopyFragment makeCopyFragment;
    /**
     * Attachment entries set by listeners through setAttachmentList, which swaps null for an empty
     * array so getNewAttachJson can loop over it safely.
     */
    public JSONArray attachJson = new JSONArray();
    public BottomCallListView bottomCallList;
    public View maskView;
    public int reportType;
    public EmployeeInfoBean employeeInfo;
    /**
     * Blocks a second submit while one is running; onClick sets it and only setSubmitting clears
     * it.
     */
    public boolean submitting = false;
    public Context activityContext;
    /**
     * Replaced wholesale by setReportData when a saved report loads, then overwritten field by
     * field in submitReport before posting.
     */
    public WorkReportBean.ReportInfo reportInfo = new WorkReportBean.ReportInfo(); // 返回数据

    /**
     * Rebuilt from scratch on every hasDraftContent call, so it always holds the form as of the
     * latest check.
     */
    public FormParams formParams = new FormParams();
    public TitleDialog progressDialog;
    /**
     * Default date text built in onCreate for the current type; isContentChanged compares the
     * shown date against it, so picking another date counts as a change.
     */
    public String reportDate;

    public String formId; // 表单id
    /**
     * Static, so one value is shared by every instance; the builders set it, and onCreate and
     * submitReport recompute it from the id they see, so the latest writer wins.
     */
    public static int editFlag; // 表单页面标识

    /**
     * 创建写新日报、周报、月报的activity的Intent
     * @param type {@link WorkReportActivity#DAY}、{@link WorkReportActivity#WEEK}、
     *             {@link WorkReportActivity#MONTH}
     * @param employeeInfo 用户当前信息
     * @return activity的Intent
     */
    public static Intent createIntent(Context context, int type, EmployeeInfoBean employeeInfo) {
        // Builder for a new report; it carries no form id.
        Intent intent = new Intent(context, WorkReportActivity.class);
        intent.putExtra(WorkReportActivity.EXTRA_TYPE, type);
        intent.putExtra(WorkReportActivity.EXTRA_EMPLOYEE_INFO, employeeInfo);
        intent.putExtra("fromType", 3);
        // An empty cId makes onCreate set editFlag to 0 and skip loadReportById.
        intent.putExtra("cId", "");
        editFlag = 0; // 标识新建
        return intent;
    }

    /**
     * 创建修改日报、周报、月报的activity的Intent
     * @param type {@link WorkReportActivity#DAY}、{@link WorkReportActivity#WEEK}、
     *             {@link WorkReportActivity#MONTH}
     * @param employeeInfo 用户当前信息
     * @param id 需要修改的报告的ID
     * @return activity的Intent
     */
    public static Intent createIntent(Context context, int type, EmployeeInfoBean employeeInfo, String id) {
        Intent intent = new Intent(context, WorkReportActivity.class);
        intent.putExtra(WorkReportActivity.EXTRA_TYPE, type);
        // The id goes in under both cId and formId; onCreate reads only cId.
        intent.putExtra("cId", id);
        intent.putExtra("formId", id);
        // onCreate builds employeeInfo from the logged-in user through LoginPrefs and does not
        // read this extra.
        intent.putExtra(WorkReportActivity.EXTRA_EMPLOYEE_INFO, employeeInfo);
        intent.putExtra("fromType", 3);
        editFlag = 1; // 标识编辑
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first: every findViewById below and initFragments look up views
        // and fragments inside it.
        setContentView(R.layout.act_work_report);

        //region Init Views
        submitButton = findViewById(R.id.submit);
        remarkEdit = findViewById(R.id.remark);
        todayEdit = findViewById(R.id.today_edit);
        tomorrowEdit = findViewById(R.id.tomorrow_edit);
        afterTomorrowEdit = findViewById(R.id.after_tomorrow_edit);
        workTimeText = findViewById(R.id.tv_work_time);
        timeLayout = findViewById(R.id.rl_time);
        scrollView = findViewById(R.id.sv_work_apply);
        bottomCallList = findViewById(R.id.tempstore_ll);
        View mMaskView = findViewById(R.id.view_bot_bg);
        maskView = mMaskView;

        // Shared dialog reused by saveDraft; the other requests each make their own.
        progressDialog = AppUtils.createProgressDialog(
                this, R.layout.view_mprogressbar, "提交中...");
        //endregion

        //region Init other variables
        submitButton.setOnClickListener(this);
        timeLayout.setOnClickListener(this);

        activityContext = this;
        // getExtras is dereferenced directly, so the activity relies on being started with an
        // Intent from one of the builders, which always put extras.
        reportType = getIntent().getExtras().getInt(EXTRA_TYPE, DAY);
        employeeInfo = new EmployeeInfoBean(LoginPrefs.getCurrentUser(this));

        // Must run before loadReport and any listener, because the fragments it looks up are used
        // by fillParams, hasContent and submitReport.
        initFragments(); // 获取碎片容器

        Date date = new Date(); // 默认获取的时间
        // 根据不同类型设置标题、报表内容详情、默认时间等
        switch (reportType) {
            case DAY:
                setTitle("写日报");
                todayEdit.setTitleAndHint("今日完成工作", "请输入文字(必填)");
                tomorrowEdit.setTitleAndHint("明日工作计划", "请输入文字");
                afterTomorrowEdit.setTitleAndHint("今日工作总结", "请输入文字");
                // Day reports default to today as yyyy-MM-dd.
                reportDate = (new SimpleDateFormat("yyyy-MM-dd")).format(date);
                workTimeText.setText(reportDate);
                break;
            case WEEK:
                setTitle("写周报");
                todayEdit.setTitleAndHint("本周完成工作", "请输入文字(必填)");
                tomorrowEdit.setTitleAndHint("下周工作计划", "请输入文字");
                afterTomorrowEdit.setTitleAndHint("本周工作总结", "请输入文字");
                String[] week = getWeekByDate();// 获取本周日期
                // Week default is Monday and Friday of the current week joined by 至 with no
                // spaces; submitReport trims both halves after splitting, so this and the spaced
                // form written by fillFields both parse.
                reportDate = String.format("%s至%s", week[0], week[1]);
                workTimeText.setText(reportDate);
                break;
            case MONTH:
                setTitle("写月报");
                todayEdit.setTitleAndHint("本月完成工作", "请输入文字(必填)");
                tomorrowEdit.setTitleAndHint("下月工作计划", "请输入文字");
                afterTomorrowEdit.setTitleAndHint("本月工作总结", "请输入文字");
                // Month reports default to the current yyyy-MM.
                reportDate = (new SimpleDateFormat("yyyy-MM")).format(date);
                workTimeText.setText(reportDate);
                break;
        }
        // Attaches the word-limit watcher to the remark box.
        initView();
        getDefaultTitleBar().setOnBackListener(new WorkReportBackListener(this));

        // Recomputed from the Intent because the static value may have been left by a builder call
        // for another screen.
        editFlag = TextUtils.isEmpty(getIntent().getExtras().getString("cId")) ? 0 : 1;
        if (editFlag == 1) {
            formId = getIntent().getExtras().getString("cId"); // 获取传递过来的表单Id
            // Edit mode also fetches the saved report, answered by WorkReportLoadCallback2;
            // loadReport at the end of onCreate still runs in both modes to fetch the draft.
            loadReportById(); // 加载日报、周报、月报
        }
        //endregion

        scrollView.setOnTouchListener(new WorkReportTouchListener(this));

        //region Initialize BottomCallList Dialog
        List<String> tempStoreList = new ArrayList<>();
        // Index 0 is "don't store" and index 1 is "store"; WorkReportBottomListener receives the
        // clicks on these items.
        tempStoreList.add("不暂存");
        tempStoreList.add("暂存");
        bottomCallList.setAdapter(R.layout.tempstore_apply_bottom);
        // The mask view passed here is the same one getMaskView returns to the listeners.
        bottomCallList.bindItems(tempStoreList, mMaskView);
        bottomCallList.setTitle("是否暂存已填写内容？");
        bottomCallList.setCallBackCancel(true);
        bottomCallList.setTextStyle(R.color.oa_font_normal, 16);
        bottomCallList.setOnClickItem(new WorkReportBottomListener(this));
        bottomCallList.setItemViewListener(new WorkReportBottomCallHandler(this));
        //endregion

        loadReport(); // 加载数据
    }

    public final void initView() {
        remarkEdit.addTextChangedListener(new WordLimitWatcher(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or one that returns no Intent leaves the date unchanged.
        if (null == data || resultCode != Activity.RESULT_OK) {
            return ;
        }
        switch (requestCode) {
            // Request code 22 is used by all three date pickers started from onClick.
            case 22: // 修改日期
                String date = "";
                // WEEK's calendar screen returns one "range" string. The wheel
                // screens return a list, and only the value of its last item is kept.
                if (reportType == WEEK) {
                    date = data.getStringExtra("range");
                } else {
                    List<TResultDataWVInfo> wheelInfos = data.getParcelableArrayListExtra("FullTime");
                    // If the wheel list is empty, date stays empty and the cleared text makes
                    // validateInput reject the next submit.
                    for(int i=0;i<wheelInfos.size();i++){
                        date =  wheelInfos.get(i).getValue();
                    }
                }
                // Only the label changes; reportDate keeps its default, which is how
                // isContentChanged detects a new date.
                workTimeText.setText(date);
                break;
        }
    }

    /**
     * 点击事件：提交、修改日期
     */
    @Override
    public void onClick(View v) {
        Intent intent; // 跳转Intent
        switch (v.getId()) {
            case R.id.submit:
                // A failed validation leaves submitting false, so the user can correct the form
                // and tap again.
                if (!submitting && validateInput()) {
                    submitting = true;
                    submitReport(); // 提交日报、周报、月报到服务器
                }
                break;
            case R.id.rl_time: // 选择日期时间
                switch (reportType){
                    case DAY:
                        // Day reports pick a full date from a wheel.
                        intent = (TimeWheelActivityV2.createIntent(this, WheelDataFactory.getDateWheel()));
                        startActivityForResult(intent, 22);
                        break;
                    case WEEK: //使用日历控件
                        // Week reports pick a start–end range on a calendar that opens at the
                        // range currently shown; the array gives the start and end labels.
                        intent = (CalendarListActivity.createIntent(this,
                                workTimeText.getText().toString(), new String[]{"开始","结束"}, true));
                        startActivityForResult(intent, 22);
                        break;
                    case MONTH:
                        // Month reports pick a year and month from a wheel.
                        intent = (TimeWheelActivityV2.createIntent(this,WheelDataFactory.getYearMonthWheel()));
                        startActivityForResult(intent, 22);
                        break;
                }
                break;
        }
    }

    // 返回键按下事件响应
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // The keyboard is hidden first so it does not cover the popup.
                AppUtils.hideKeyboard(this);

                // 判断是否此处有数据存在，若没有，则直接返回，反之则需要显示确认对话框
                if (hasDraftContent()) {
                    // hasDraftContent also rebuilds formParams; when it returns true the draft
                    // popup opens in place of closing the screen.
                    bottomCallList.toggle();
                    // The submit button is hidden while the draft popup is open.
                    submitButton.setVisibility(View.GONE);
                } else {
                    finish();
                }
                // Consuming the press stops the default back handling, which would finish the
                // activity without asking.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //region Constants
    public static final int DAY = 0, // 类型：日报、周报、月报
            WEEK = 1, MONTH = 2;

    /**
     * Extra key under which both builders put the employee bean.
     */
    public static final String
            EXTRA_EMPLOYEE_INFO = "employeeInfo"; // 用户信息
    //endregion

    // 根据当前日期获得所在周的日期
    public static String[] getWeekByDate() {
        // Only indexes 0 (Monday) and 1 (Friday) are filled; index 2 stays null.
        String[] weekTimes = new String[3];
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar numbers Sunday as 1, so Sunday is first moved back to Saturday and stays in the
        // week that began the Monday before.
        int d = 0;
        if(1 == calendar.get(Calendar.DAY_OF_WEEK))
            d = -1;
        calendar.add(Calendar.DAY_OF_MONTH, d);
        // This does not change the DAY_OF_WEEK numbers (Sunday 1 … Saturday 7); it only makes
        // getFirstDayOfWeek below return MONDAY, which is 2.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Moves back to Monday: Thursday is 5, so 2 − 5 = −3 days; Saturday is 7, so −5; a Sunday,
        // already moved to Saturday, also ends on that Monday.
        calendar.add(Calendar.DATE,calendar.getFirstDayOfWeek() - day);
        weekTimes[0] = sdf.format(calendar.getTime());
        // Monday plus 4 days is Friday, the end of the range.
        calendar.add(Calendar.DATE, 4);
        weekTimes[1] = sdf.format(calendar.getTime());
        return weekTimes;
    }

    // 设置附件和图片列表
    public void setAttachFiles(List<AttachFileBean> attachFiles,
                               List<PhotoBean> imgPathList) {
        // With no attachment files the attachment row and its divider are hidden; otherwise the
        // files are shown bound to formId and may be deleted.
        if (attachFiles.size() == 0) {
            findViewById(R.id.attach_line).setVisibility(View.GONE);
            attachFragment.hideFileItem();
        } else {
            findViewById(R.id.attach_line).setVisibility(View.VISIBLE);
            attachFragment.showFileItem();
            attachFragment.setFiles(attachFiles);
            attachFragment.setFormId(formId);
            attachFragment.setDeletable(true);
        }
        // Attachments and photos share a limit of 5: for example, 2 attachment files leave room
        // for 3 photos.
        picGridFragment.setMaxCount(5 - attachFiles.size()); // 设置最多选择图片个数
        if (imgPathList.size() == 0) {
            findViewById(R.id.images_line).setVisibility(View.GONE);
        } else {
            findViewById(R.id.images_line).setVisibility(View.VISIBLE);
            picGridFragment.setPhotos(imgPathList);
        }
    }

    // 记录有效数据的界面若有编辑改变，且按下了返回键，则需要进行暂存确认
    public final boolean hasContent() {
        // Checks what isContentChanged does not: new photo uploads, newly added copy recipients,
        // new attachment entries, plus the remark.
        boolean b = false;

        // 判断照片是否改变
        if (!picGridFragment.getUploadFiles().isEmpty()) {
            // Any picked photo waiting to upload is enough to ask about a draft.
            return true;
        }

        // 判断抄送人
        String carbon = makeCopyFragment.getNewItemsSerialized();
        if (!TextUtils.isEmpty(carbon)) {
            return true;
        }

        // 判断文本内容
        if (!TextUtils.isEmpty(remarkEdit.getText().toString().trim())) {
            return true;
        }

        // 判断附件内容
        if (null != getNewAttachJson() && getNewAttachJson().length() > 0) {
            // getNewAttachJson runs twice here, and each run removes cId from kept attachJson
            // entries in place.
            return true;
        }

        return b;
    }

    // 附件jsonArray
    public final JSONArray getNewAttachJson() {
        // Keeps each attachJson entry whose cUrl matches no path in getNewPathList and strips its
        // cId in place; for example, entries with cUrl a and b and new paths [b] give [a] without
        // cId.
        List<String> newUrl = picGridFragment.getNewPathList(); // 获取新上传文件的列表
        JSONArray attachList = new JSONArray();
        for (int i = 0; i < attachJson.length(); i++) {
            boolean isNerU = true;
            for (int j = 0; j < newUrl.size(); j++) {
                if (newUrl.get(j).equals(attachJson.optJSONObject(i).optString("cUrl"))) {
                    isNerU = false;
                }
            }
            if (isNerU) {
                attachJson.optJSONObject(i).remove("cId");
                attachList.put(attachJson.optJSONObject(i));
            }
        }
        return attachList;
    }

    /**
     * 判断是否有草稿内容
     * 若表格上的关键字段有编辑内容，则为草稿。否则默认为无效。
     * @return 返回true，则表示有内容，反之则没有内容。
     */
    public final boolean hasDraftContent() {
        // A fresh instance each time keeps fields from earlier checks from piling up.
        formParams = new FormParams();
        formParams.addField("companyId", employeeInfo.getCompanyId());
        formParams.addField("employeeId", employeeInfo.getEmployeeId());
        return fillParams(formParams);
    }

    // 清空工作报告
    public final void clearReport() {
         // Sends the same "3" and type string as loadReport, so it targets the draft stored for
         // this report type; WorkReportClearCallback handles the reply.
         String type = "3";
        HttpClientFactory.getInstance().createOaService(true).deleteDraft(
                        employeeInfo.getCompanyId(), employeeInfo.getEmployeeId(), type, "" + reportType
                )
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(
                        WorkReportActivity.this, AppUtils.createProgressDialog(
                        WorkReportActivity.this, R.layout.view_mprogressbar,"加载中..."),
                        new WorkReportClearCallback(this)
                ));
    }

    /**
     * 首次加载工作报告
     */
    public final void loadReport(){
        // Asks for the stored draft of this report type; WorkReportLoadCallback fills the form
        // from the reply.
        String type = "3";
        HttpClientFactory.getInstance().createOaService(true).getDraft(
                        employeeInfo.getCompanyId(), employeeInfo.getEmployeeId(), type, "" + reportType
                )
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(
                        WorkReportActivity.this, AppUtils.createProgressDialog(
                        WorkReportActivity.this, R.layout.view_mprogressbar,
                        getResources().getString(R.string.oa_apply_loading)),
                        new WorkReportLoadCallback(this)
                ));
    }

    // 初始化碎片容器
    public final void initFragments() {
        // All three fragments are declared in the layout, so they exist once setContentView has
        // run.
        picGridFragment = (PicGridViewFragment) getSupportFragmentManager().findFragmentById(R.id.choose_images); // 获取图片碎片容器
        attachFragment = (AttachFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_attach);
        makeCopyFragment = (MakeCopyFragment) getSupportFragmentManager().findFragmentById(R.id.make_copy);
        // WorkReportAttachListener is told when attachments are picked.
        attachFragment.setOnSelectListener(new WorkReportAttachListener(this));
    }

    //region 编辑OA日报，周报，月报业务
    /**
     * 加载OA日报、周报、月报详情
     */
    public final void loadReportById(){
        // The request is subscribed on an IO thread while the reply is observed on the main
        // thread, whatever the order of the two operators; WorkReportLoadCallback2 receives it.
        HttpClientFactory.getInstance().createOaService(true).getReportDetail(
                        formId
                )
                .observeOn(MainThreadScheduler.get()) // 在Android主线程中运行
                .subscribeOn(Schedulers.io()) // 创建IO线程
                .subscribe(new BaseObserver(this, loddingProgress, new WorkReportLoadCallback2(this)));
    }

    public final void fillFields() {
        // Each text is normalized to bare line feeds: the pattern takes a CR with an optional LF
        // after it, so "a\r\nb\rc" becomes "a\nb\nc". A null text from reportInfo would throw
        // here.
        todayEdit.setEtContent(reportInfo.getCFinish().replaceAll("\r\n?", "\n"));
        tomorrowEdit.setEtContent(reportInfo.getCPlan().replaceAll("\r\n?", "\n"));
        afterTomorrowEdit.setEtContent(reportInfo.getCSummary().replaceAll("\r\n?", "\n"));
        remarkEdit.setText(reportInfo.getCRemark().replaceAll("\r\n?", "\n"));

        String workTime = "";
        // The date format follows the type stored in the loaded report, not the type passed in the
        // Intent.
        switch (reportInfo.getType()) {
            case DAY:
                workTime = reportInfo.getDtTodayDate();
                break;
            case WEEK:
                // Week ranges are shown with spaces around 至; submitReport trims them off again.
                workTime = reportInfo.getDtWeekstartDate() + " 至 " + reportInfo.getDtWeekendDate();
                break;
            case MONTH:
                workTime = reportInfo.getDtMonthDate();
                break;
        }
        workTimeText.setText(workTime);
        // WorkReportLoadTask is posted 300 ms later on the base activity's handler rather than run
        // at once.
        mHandler.postDelayed(new WorkReportLoadTask(this), 300);
    }

    // 提交工作报告，提交修改后日报（周报、月报）
    public final void submitReport() {
        // Copies the form into reportInfo first, so the fields map below and the listeners see the
        // same values.
        reportInfo.setCompanyId(employeeInfo.getCompanyId());
        reportInfo.setEmployeeId(employeeInfo.getEmployeeId());
        reportInfo.setType(reportType);
        // Each CR becomes LF in the three report texts and the remark.
        reportInfo.setCFinish(todayEdit.getEditContent().replaceAll("\r", "\n"));
        reportInfo.setCPlan(tomorrowEdit.getEditContent().replaceAll("\r", "\n"));
        reportInfo.setCSummary(afterTomorrowEdit.getEditContent().replaceAll("\r", "\n"));
        reportInfo.setCRemark(remarkEdit.getText().toString().trim().replaceAll("\r", "\n"));
        // Source value 2 is sent with every submit.
        reportInfo.setSource(2); // source: 2

        HashMap<String, String> fields = new HashMap<>();
        List<FileInput> files = new LinkedList<>();
        // Edit mode is taken from formId, which onCreate sets only for an existing report; only
        // then is the report's own cId sent.
        editFlag = TextUtils.isEmpty(formId) ? 0 : 1;
        if(editFlag == 1){
            fields.put("cId", reportInfo.getCId());
        }
        fields.put("employeeId", employeeInfo.getEmployeeId());
        fields.put("companyId", employeeInfo.getCompanyId());
        // The type comes from reportInfo, which was just set to reportType above.
        fields.put("type", String.valueOf(reportInfo.getType()));

        // 根据报告类型进行元素的增加
        switch (reportType){
            case DAY:
                reportInfo.setDtTodayDate(workTimeText.getText().toString());
                fields.put("dtTodayDate", reportInfo.getDtTodayDate());
                break;
            case WEEK:
                String workTime = workTimeText.getText().toString().trim();
                String weekStart = "", weekEnd = "";
                // "A至B" or "A 至 B" splits into trimmed A and B; text without 至 sends two empty
                // dates.
                if(!TextUtils.isEmpty(workTime) && workTime.contains("至")){
                    String[] assign = workTime.split("至");
                    weekStart = assign[0].trim();
                    weekEnd = assign[1].trim();
                }
                reportInfo.setDtWeekstartDate(weekStart);
                reportInfo.setDtWeekendDate(weekEnd);
                fields.put("dtWeekstartDate", weekStart);
                fields.put("dtWeekendDate", weekEnd);
                break;
            case MONTH:
                reportInfo.setDtMonthDate(workTimeText.getText().toString());
                fields.put("dtMonthDate", reportInfo.getDtMonthDate());
                break;
        }

         // Recipients come from the copy picker's selected items, not from the draft list.
         reportInfo.setCarbonId(makeCopyFragment.getSelectedItems());
         fields.put("cFinish", reportInfo.getCFinish());
         fields.put("cPlan", reportInfo.getCPlan());
         fields.put("cSummary", reportInfo.getCSummary());
         fields.put("cRemark", reportInfo.getCRemark());
         fields.put("carbonId", reportInfo.getCarbonId());

        // The id list gets each attachment's id then picGridFragment.getUrls(); the URL list gets
        // each attachment's URL then picGridFragment.getNewPathList().
        List<String> delFileIds = new ArrayList<>(); // 删除文件的Id
        List<String> delFileUrls = new ArrayList<>(); // 删除文件的Url
        for (int i = 0; i < attachFragment.getAllFiles().size(); i++) { // 获取所有附件
            AttachFileBean fileBean = attachFragment.getAllFiles().get(i);
            delFileIds.add(fileBean.getId());
            delFileUrls.add(fileBean.getUrl());
        }
        delFileIds.addAll(picGridFragment.getUrls());
        delFileUrls.addAll(picGridFragment.getNewPathList());

        reportInfo.setDelFileIds(delFileIds);
        reportInfo.setDelFileUrls(delFileUrls);

        fields.put("source", String.valueOf(reportInfo.getSource()));
        fields.put("delFileIds", reportInfo.getDelFileIds());
        fields.put("delFileUrls", reportInfo.getDelFileUrls());

        // Each picked photo becomes one "files" part named by its map key; the LinkedHashMap keeps
        // the order the photos were added.
        LinkedHashMap<String, File> filesMap = picGridFragment.getUploadFiles();
        Set keys = filesMap.keySet();
        for (Object key : keys){
            files.add(new FileInput("files", (String) key, filesMap.get(key)));
        }

        // This call passes the activity to createOaService, unlike the draft calls;
        // WorkReportSubmitCallback handles the reply.
        HttpClientFactory.getInstance().createOaService(true, this).postReport(
                HttpClientFactory.buildMultipartParts(fields, files, ServerUrls.oaServerUrl)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this,
                        AppUtils.createProgressDialog(this, R.layout.view_mprogressbar, "发送中..."),
                        new WorkReportSubmitCallback(this)
                ));
    }
    //endregion

    // 判断界面内容相对默认值是否有改动
    public final boolean isContentChanged() {
        // Any one of these differences is enough: a date other than the default, any of the three
        // report texts, any selected recipient, or a remark.
        if (!reportDate.equals(workTimeText.getText().toString().trim())) {
            return true;
        }
        if (!StringUtils.isEmpty(todayEdit.getEditContent())) {
            return true;
        }
        if (!StringUtils.isEmpty(tomorrowEdit.getEditContent())) {
            return true;
        }
        if (!StringUtils.isEmpty(afterTomorrowEdit.getEditContent())) {
            return true;
        }
        if (makeCopyFragment.getSelectedItems().size() != 0) {
            return true;
        }
        return !StringUtils.isEmpty(remarkEdit.getText().toString().trim());
    }

    // 检测日报、周报、月报正式提交的合法性
    public final boolean validateInput() {
        // 检测时间的合法性
        if (StringUtils.isEmpty(workTimeText.getText().toString().trim())) {
            // Checks run in order (date, then finished work, then recipients) and stop at the
            // first failure with a toast; plan, summary and remark are optional.
            AppUtils.showToast(this, "请输入工作时间");
            return false;
        }

        // 检测当日完成工作的合法性
        if (StringUtils.isEmpty(todayEdit.getEditContent())) {
            // The message appends the field's getTvContent text after "请输入", so it follows the
            // type set in onCreate.
            AppUtils.showToast(this, "请输入" + todayEdit.getTvContent());
            return false;
        }

        // 检测抄送人的合法性
        if (makeCopyFragment.getSelectedItems().size() == 0) {
            // At least one copy recipient is required before a report can be sent.
            AppUtils.showToast(this, "请选择抄送人");
            return false;
        }

        return true;
    }

    // 将当前填写内容写入暂存参数，返回是否有需要暂存的内容
    public final boolean fillParams(FormParams params) {
        // Puts date, the three texts, remark, recipients and existing attachments into one
        // "content" JSON field, with type "3", formType and the new photo files beside it.
        JSONObject content = new JSONObject();
        boolean changed = false;
        try {
            // Worked out first, so a JSONException in the puts below still leaves a valid answer
            // for the return.
            changed = isContentChanged();
            content.put("dtDate", workTimeText.getText().toString().trim());
            content.put("cFinish", todayEdit.getEditContent().trim());
            content.put("cPlan", tomorrowEdit.getEditContent().trim());
            content.put("cSummary", afterTomorrowEdit.getEditContent().trim());
            content.put("cRemark", remarkEdit.getText().toString().trim());
            content.put("carbonList", parseCarbonList(makeCopyFragment.getAllSerialized()));
            params.addField("type", "3");
            params.addField("formType", "" + reportType);
            content.put("attachmentList", buildAttachmentList(picGridFragment.getPhotoBeans()));
            // New photos go in as files, while photos already on the server are listed in
            // attachmentList by buildAttachmentList.
            params.appendFiles("files", picGridFragment.getUploadFiles());
            params.addField("content", content.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // True when either the form differs from its defaults or hasContent finds new photos,
        // recipients, remark or attachments.
        return changed || hasContent();
    }

    // 暂存填写内容
    public final void saveDraft(FormParams params) {
        // Sends the fields and files gathered by fillParams as one multipart post;
        // WorkReportSaveCallback handles the reply.
        HttpClientFactory.getInstance().createOaService(true).postDraft(
                HttpClientFactory.buildMultipartParts(params, params.getFiles(), ServerUrls.oaServerUrl)
        )
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, progressDialog, new WorkReportSaveCallback(this)));
    }

    // 解析抄送人字符串（"id#name"，以逗号分隔）
    public final JSONArray parseCarbonList(String carbons) {
        // Turns "7#A,9#B" into two objects, each keeping the whole token as carbonId plus its id
        // and name parts; an empty or null string gives an empty array.
        JSONArray carbonList = new JSONArray();
        if (!TextUtils.isEmpty(carbons)) {
            for (String carbon : carbons.split(",")) {
                // The part before # is the recipient id and the part after it is the name.
                String[] parts = carbon.split("#");
                JSONObject item = new JSONObject();
                try {
                    item.put("carbonId", carbon);
                    item.put("c_cc_id", parts[0]);
                    item.put("c_cc_name", parts[1]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                carbonList.put(item);
            }
        }
        return carbonList;
    }

    // 组装附件列表
    public final JSONArray buildAttachmentList(List<PhotoBean> photos) {
        // Lists every attachment file first, then each photo whose cUrl is not in getNewPathList,
        // all with the same four keys.
        JSONArray attachList = new JSONArray();
        List<AttachFileBean> attachFiles = attachFragment.getAttachFiles();
        for (int i = 0; i < attachFiles.size(); i++) {
            AttachFileBean fileBean = attachFiles.get(i);
            JSONObject item = new JSONObject();
            try {
                item.put("cUrl", fileBean.getUrl());
                item.put("cName", fileBean.getName());
                item.put("fullurl", fileBean.getFullurl());
                item.put("cSize", fileBean.getCSize());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            attachList.put(item);
        }
        // Photos in this list are left out because fillParams already sends them as upload files.
        List<String> newUrl = picGridFragment.getNewPathList();
        for (int i = 0; i < photos.size(); i++) {
            boolean isNewU = true;
            for (int j = 0; j < newUrl.size(); j++) {
                if (newUrl.get(j).equals(photos.get(i).getcUrl())) {
                    isNewU = false;
                }
            }
            if (isNewU) {
                PhotoBean photo = photos.get(i);
                JSONObject item = new JSONObject();
                try {
                    item.put("cUrl", photo.getcUrl());
                    item.put("cName", photo.getName());
                    item.put("fullurl", photo.getUrl());
                    item.put("cSize", photo.getCSize());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                attachList.put(item);
            }
        }
        return attachList;
    }

    // 拼接抄送人id，以逗号分隔
    public final String joinCarbonIds(JSONArray carbonList) {
        // Joins each element's carbonId with commas and no trailing comma:
        // [{carbonId:"7#A"},{carbonId:"9#B"}] gives "7#A,9#B"; null or empty gives "".
        StringBuilder sb = new StringBuilder();
        if (null != carbonList) {
            for (int i = 0; i < carbonList.length(); i++) {
                if(i == carbonList.length() - 1){
                    sb.append(carbonList.optJSONObject(i).optString("carbonId"));
                }else{
                    sb.append(carbonList.optJSONObject(i).optString("carbonId")).append(",");
                }
            }
        }
        return sb.toString();
    }

    /** The carbon list of a loaded draft as "id#name,..." for the copy picker. */
    public final String parseCarbonList(JSONArray carbonList) {
        // Because carbonId keeps the whole "id#name" token, this turns a list built by the String
        // overload back into the same string.
        return joinCarbonIds(carbonList);
    }

    // ---------------- accessors used by the listeners in app.oa.listener ----------------

    public static Context getContext(WorkReportActivity a) { return a.activityContext != null ? a.activityContext : a; }
    /**
     * The type from the Intent, which can differ from reportInfo.getType() once a saved report has
     * loaded.
     */
    public static int getReportType(WorkReportActivity a) { return a.reportType; }
    /** 1 when an existing report was edited (the list moves it to the top), 0 for a new one. */
    public static int getReportPosition() { return editFlag; }
    /**
     * Returns the activity's own object, so changes made by a caller are what submitReport posts.
     */
    public static WorkReportBean.ReportInfo getWorkReport(WorkReportActivity a) { return a.reportInfo; }
    /**
     * A null reply keeps the previous report data.
     */
    public static void setReportData(WorkReportActivity a, WorkReportBean.ReportInfo info) { if (info != null) a.reportInfo = info; }
    /**
     * Runs fillFields, so reportInfo must already hold non-null texts.
     */
    public static void refreshView(WorkReportActivity a) { a.fillFields(); }
    /**
     * Listeners clear this after a submit attempt so the button works again.
     */
    public static void setSubmitting(WorkReportActivity a, boolean submitting) { a.submitting = submitting; }
    public static JSONArray getAttachmentList(WorkReportActivity a) { return a.attachJson; }
    /**
     * Null becomes an empty array so getNewAttachJson and hasContent can always loop over it.
     */
    public static void setAttachmentList(WorkReportActivity a, JSONArray list) { a.attachJson = list != null ? list : new JSONArray(); }
    /**
     * Finish, plan and summary map to todayEdit, tomorrowEdit and afterTomorrowEdit, whatever the
     * report type.
     */
    public static EditTextFocusView getFinishView(WorkReportActivity a) { return a.todayEdit; }
    public static EditTextFocusView getPlanView(WorkReportActivity a) { return a.tomorrowEdit; }
    public static EditTextFocusView getSummaryView(WorkReportActivity a) { return a.afterTomorrowEdit; }
    public static EditText getRemarkView(WorkReportActivity a) { return a.remarkEdit; }
    public static TextView getDateView(WorkReportActivity a) { return a.workTimeText; }
    public static AttachFragment getAttachFragment(WorkReportActivity a) { return a.attachFragment; }
    public static PicGridViewFragment getPicGridFragment(WorkReportActivity a) { return a.picGridFragment; }
    public static MakeCopyFragment getCarbonCopyView(WorkReportActivity a) { return a.makeCopyFragment; }
    /** Draft dialog: drop the stored draft. */
    public static void cancelTempStore(WorkReportActivity a) { a.clearReport(); }
    /**
     * Rebuilds formParams from the current form and discards the boolean, so callers always get
     * params matching the screen right now.
     */
    public static FormParams getTempStoreData(WorkReportActivity a) {
        a.hasDraftContent();
        return a.formParams;
    }
    /**
     * Posts the given params as the stored draft through saveDraft.
     */
    public static void saveTempStore(WorkReportActivity a, FormParams params) { a.saveDraft(params); }

    /**
     * isShown is true only when the popup and all its ancestors are visible.
     */
    public boolean isPopupShowing() { return bottomCallList != null && bottomCallList.isShown(); }

    public BottomCallListView getBottomCallListView() { return bottomCallList; }

    public View getMaskView() { return maskView; }
}
