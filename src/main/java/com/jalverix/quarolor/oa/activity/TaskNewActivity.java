/*
 * Lets the user create or edit a task, then sends it as an approval form. onCreate calls initView,
 * initListener and initData in that order. initView binds the views and the three person-picker
 * fragments. initData fills the screen from the intent extras and asks the server for the task's
 * editable data, which TaskNewLoadCallback receives. The rank and deadline rows open picker
 * activities, and onActivityResult writes their answers back into the matching TextViews. The
 * submit button runs checkData, which reads every field from the views and fragments when pressed.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.TaskDetailBean;
import com.jalverix.quarolor.oa.bean.TaskUpdateBean;
import com.jalverix.quarolor.oa.fragment.MakeCopyFragment;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivityV2;

import app.auth.user.OaRequests;
import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.oa.listener.TaskNewLoadCallback;
import app.timewheel.WheelDataFactory;


import java.util.List;

public class TaskNewActivity extends BaseActivity implements View.OnClickListener{
    public RelativeLayout taskRankLayout;
    public RelativeLayout cutTimeLayout;
    public RelativeLayout linkProductLayout;
    public Button submitButton;

    /**
     * Static getters and setters like this one take the activity as a parameter so code outside
     * the class can reach its fields; the setter returns the value it stored.
     */
    public static TaskUpdateBean getTaskUpdateBean(TaskNewActivity th) {
        return th.taskUpdateBean;
    }

    /**
     * Filled in initData from the "taskDetailBean" extra, so it is null when the activity is
     * started through an overload that does not put that extra.
     */
    public TaskUpdateBean taskUpdateBean;
    public static TaskUpdateBean setTaskUpdateBean(TaskNewActivity th, TaskUpdateBean value) {
        th.taskUpdateBean = value;
        return value;
    }

    public ClearEditText themeEdit;
    public static ClearEditText getThemeEdit(TaskNewActivity th) {
        return th.themeEdit;
    }
    public TextView taskRankText;
    public TextView cutTimeText;
    public TextView linkProductText;
    public EditText remarkEdit;
    public MakeCopyFragment copyFragment;
    public MakeCopyFragment examinerFragment;
    public PicGridViewFragment picFragment;
    public View lineView;
    public static String[] getPriorityOptions(TaskNewActivity th) {
        return th.priorityOptions;
    }

    /**
     * The position of each entry is the priority number sent on submit: index 0, 1 or 2.
     */
    public String[] priorityOptions = {"普通","重要","紧急"};

    public EmployeeInfoBean employeeInfo;
    /**
     * initData overwrites this with the "formType" extra, which is null when the extra is absent.
     */
    public String formType = "";

    public String taskId;
    /**
     * All three overloads put the same base extras: formId, formType, an int fromType of 4,
     * billCode and employeeInfo. The keys must match the ones initView and initData read.
     */
    public static Intent createIntent(Context context, String formId, String formType,
                                      String billCode, EmployeeInfoBean employeeInfo) {
        Intent intent = new Intent(context, TaskNewActivity.class);
        intent.putExtra("formId", formId);
        intent.putExtra("formType", formType);
        intent.putExtra("fromType", 4);
        intent.putExtra("billCode", billCode);
        intent.putExtra("employeeInfo", employeeInfo);
        return intent;
    }
    /**
     * Also carries the task detail bean, which initData stores in taskUpdateBean.
     */
    public static Intent createIntent(Context context, String formId, String formType,
            String billCode, EmployeeInfoBean employeeInfo,TaskDetailBean detailBean) {
        Intent intent = new Intent(context, TaskNewActivity.class);
        intent.putExtra("formId", formId);
        intent.putExtra("formType", formType);
        intent.putExtra("fromType", 4);
        intent.putExtra("billCode", billCode);
        intent.putExtra("employeeInfo", employeeInfo);
        intent.putExtra("taskDetailBean", detailBean);
        return intent;
    }
    /**
     * Also carries taskId. initView passes it to the examiner fragment and initData sends it in
     * the load query.
     */
    public static Intent createIntent(Context context, String formId, String formType,
                                      String billCode, EmployeeInfoBean employeeInfo,String taskId) {
        Intent intent = new Intent(context, TaskNewActivity.class);
        intent.putExtra("formId", formId);
        intent.putExtra("formType", formType);
        intent.putExtra("fromType", 4);
        intent.putExtra("taskId", taskId);
        intent.putExtra("billCode", billCode);
        intent.putExtra("employeeInfo", employeeInfo);
        return intent;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_new);
        // The order matters: initListener and initData both use views and fields that initView
        // assigns.
        initView();
        initListener();
        initData();
    }
    public MakeCopyFragment executorFragment;
    public static MakeCopyFragment getExecutorFragment(TaskNewActivity th) {
        return th.executorFragment;
    }
    public final void initView() {
        themeEdit = findViewById(R.id.theme);
        taskRankLayout = findViewById(R.id.task_rank);
        taskRankText = findViewById(R.id.task_rank_tv);
        cutTimeLayout = findViewById(R.id.cut_time);
        cutTimeText = findViewById(R.id.cut_time_tv);
        linkProductLayout = findViewById(R.id.link_product);
        linkProductText = findViewById(R.id.link_product_tv);
        remarkEdit = findViewById(R.id.remark);

        submitButton = findViewById(R.id.submit);
        lineView = findViewById(R.id.line);

        // The casts assume the layout declares these ids as MakeCopyFragment. Only the executor
        // and examiner get a label here; the copy fragment keeps its own.
        executorFragment = (MakeCopyFragment) (getSupportFragmentManager().findFragmentById(R.id.make_copy));
        examinerFragment = (MakeCopyFragment) (getSupportFragmentManager().findFragmentById(R.id.examiner));
        copyFragment = (MakeCopyFragment) (getSupportFragmentManager().findFragmentById(R.id.make_a_copy));
        executorFragment.setDescription("执行人", R.mipmap.oa_conference_attend);
        examinerFragment.setDescription("检查人", R.mipmap.oa_conference_attend);
        setTitle("新建任务");
        picFragment = (PicGridViewFragment) getSupportFragmentManager().findFragmentById(R.id.choose_images);

        executorFragment.setMode(9);
        copyFragment.setMode(5);
        examinerFragment.setMode(8);
        // taskId is read here instead of in initData because the examiner fragment needs it
        // immediately. It is null when the launching intent has no "taskId" extra.
        taskId = getIntent().getStringExtra("taskId");
        examinerFragment.setFormId(taskId);

    }
    public final void initListener() {
        taskRankLayout.setOnClickListener(this);
        cutTimeLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    public final void initData() {
        // employeeInfo is dereferenced for the query below, so every launching intent must carry
        // it.
        employeeInfo = getIntent().getParcelableExtra("employeeInfo");

        formType = getIntent().getStringExtra("formType");
        String billCode = getIntent().getStringExtra("billCode");
        taskUpdateBean = getIntent().getParcelableExtra("taskDetailBean");
        linkProductText.setText(billCode);
        // An empty or missing bill code hides both the linked-document row and its divider line.
        // The text is still set, to an empty value.
        if (TextUtils.isEmpty(billCode)) {
            linkProductLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
        // The query runs on the io scheduler, and its result is delivered on the main thread.
        // BaseObserver shows loddingProgress while it runs and hands the response to
        // TaskNewLoadCallback. "authflag" is null unless the launching intent adds it.
        HttpClientFactory.getInstance()
                .createOaService(true, this)
                .queryTaskForModify(employeeInfo.getCompanyId(), employeeInfo.getEmployeeId(),
                        taskId, getIntent().getStringExtra("authflag"))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new TaskNewLoadCallback(this)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is null when a picker closes without returning anything, so the field keeps its
        // previous text.
        if (data == null)
            return;
        // Request codes 1 and 22 are the ones onClick uses for the rank picker and the deadline
        // wheel.
        if (requestCode == 1) {
            taskRankText.setText(data.getStringExtra("commonType"));
        }else if (requestCode == 22) {
            List<TResultDataWVInfo> fullTimes = data.getParcelableArrayListExtra("FullTime");
            String time = "";
            // Only the last element's value survives the loop. For values ["a","b"] the text
            // becomes "b"; an empty list clears the deadline to "".
            for (int i = 0; i < fullTimes.size(); i++) {
                time = fullTimes.get(i).getValue();
            }

            cutTimeText.setText(time);
        }

    }

    public static TextView getTaskRankText(TaskNewActivity th) {
        return th.taskRankText;
    }

    public static TextView getCutTimeText(TaskNewActivity th) {
        return th.cutTimeText;
    }

    public static EditText getRemarkEdit(TaskNewActivity th) {
        return th.remarkEdit;
    }

    public static MakeCopyFragment getCopyFragment(TaskNewActivity th) {
        return th.copyFragment;
    }

    public static MakeCopyFragment getExaminerFragment(TaskNewActivity th) {
        return th.examinerFragment;
    }

    public static PicGridViewFragment getPicFragment(TaskNewActivity th) {
        return th.picFragment;
    }

    // check data
    public final void checkData() {
        // Every value is read at press time, so whatever the user edited after loading is what
        // gets sent.
        String theme = themeEdit.getText().toString().trim();
        String taskRankValue = taskRankText.getText().toString().trim();
        String cutTimeValue = cutTimeText.getText().toString().trim();
        String linkProductValue = linkProductText.getText().toString().trim();
        String remark = remarkEdit.getText().toString().trim();
        String allPersonIds = copyFragment.getExcludingYSerialized();
        String executorIds = executorFragment.getAllSerialized();
        String examineId = examinerFragment.getAllSerialized();
        // Only the title and at least one executor are required. The deadline, remark, examiner
        // and copy recipients may be empty.
        if (TextUtils.isEmpty(theme)) {
            BaseActivity.show(this,"请填写任务标题");
            return;
        }
        if (TextUtils.isEmpty(executorIds)) {
            BaseActivity.show(this,"请选择执行人");
            return;
        }
        // The rank text is turned into its index. For example, the second option gives 1. Text
        // that matches no option, including an empty rank, gives 0.
        String[] priorityArray = {"普通","重要","紧急"};
        int priorityValue = 0;
        for (int i = 0; i < priorityArray.length; i++) {
            if (taskRankValue.equals(priorityArray[i])) {
                priorityValue = i;
            }
        }
        // The deleted-file argument is the comma-joined result of setDelFileIds over the picture
        // fragment's URLs. taskId is read from the intent again, so it matches the field.
        OaRequests.submitApprovalForm(this,
                theme, employeeInfo,
                priorityValue + "",
                cutTimeValue,
                remark,
                getIntent().getStringExtra("formId"),
                formType,
                linkProductValue,// 相关单据
                allPersonIds,
                executorIds,
                examineId,
                picFragment.getUploadFiles(),
                setDelFileIds(picFragment.getUrls()),
                getIntent().getStringExtra("taskId"));
    }
    /**
     * Appends a comma after every element, so ["a","b"] becomes "a,b," and an empty list becomes
     * "".
     */
    public String setDelFileIds(List<String> picIds) {
        StringBuilder batName = new StringBuilder();
        for (int i = 0; i < picIds.size(); i++) {
            batName.append(picIds.get(i));
            batName.append(",");
        }
        return batName.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.task_rank:
                // The current rank text is passed so the selector can start from it; the answer
                // comes back under request code 1.
                Intent taskRankIntent = CommonSelectTypeActivity.createIntent(this, taskRankText.getText().toString().trim(), 0,employeeInfo);
                startActivityForResult(taskRankIntent, 1);
                break;
                // 截至时间
            case R.id.cut_time:
                // The deadline wheel returns its values in the "FullTime" list under request code
                // 22.
                startActivityForResult(TimeWheelActivityV2.createIntent(this , true, WheelDataFactory.getDateWheelSpan(2, 2), true), 22);
                break;
            // Pressing submit only starts validation; checkData decides whether a request goes
            // out.
            case R.id.submit:
                // checkdata
                checkData();
                break;
            default:
        }
    }
}
