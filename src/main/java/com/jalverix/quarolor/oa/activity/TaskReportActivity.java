/*
 * One input screen serves several task and meeting actions. The "type" extra sets the hint and
 * title: "1" for completion, "2" for report, "7" for applying for completion and "3" for a meeting
 * absence reason. Type "7" also shows a row for choosing a checker. The checker arrives in
 * onActivityResult and is kept in employeeId. The static doSubmit and doSubmitWithChecker wrappers
 * let listener objects start submitWithChecker, which covers types 1, 2 and 7, or submit, which
 * sends the meeting absence reason. Results go to callback objects that receive the activity.
 */
package com.jalverix.quarolor.oa.activity;

import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.TaskCheckBean;

import app.crm.service.OaApi;
import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.oa.listener.TaskReportResponseCallback;
import app.oa.listener.TaskReportCallback;
import app.oa.listener.TaskReportCheckListListener;
import app.oa.listener.TaskReportSubmitListener;
import app.oa.listener.TaskReportTextWatcher;


public class TaskReportActivity extends BaseActivity {
    public EditText contentEdit;
    public static EditText getContentEdit(TaskReportActivity th) {
        return th.contentEdit;
    }
    public TextView colleagueText;
    /**
     * A static field shared by all instances. onActivityResult accepts a checker only when the
     * picker was started with this same code.
     */
    public static int requestCode = 1;
    public RelativeLayout copyLayout;
    public TextView sureView;
    public TaskCheckBean checkBean;

    public static EmployeeInfoBean getEmployeeInfo(TaskReportActivity th) {
        return th.employeeInfo;
    }

    public EmployeeInfoBean employeeInfo;
    public static String getFormId(TaskReportActivity th) {
        return th.formId;
    }

    public String formId;
    /**
     * fromType is put as the string "4". type decides the hint, the title and which submit path
     * applies.
     */
    public static Intent createIntent(Context context, EmployeeInfoBean mEmployeeInfo, String formId,String type) {
        Intent intent = new Intent(context, TaskReportActivity.class);
        intent.putExtra("employeeInfo", mEmployeeInfo);
        intent.putExtra("formId", formId);
        intent.putExtra("fromType", "4");
        intent.putExtra("type", type);
        return intent;
    }

    public static String getType(TaskReportActivity th) {
        return th.type;
    }

    public static void doSubmitWithChecker(TaskReportActivity th) {
        th.submitWithChecker();
    }

    public static void doSubmit(TaskReportActivity th) {
        th.submit();
    }

    public String type;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_operate);
        contentEdit = (EditText) findViewById(R.id.content);
        colleagueText = (TextView) findViewById(R.id.colleague);
        copyLayout = (RelativeLayout) findViewById(R.id.make_copy);
        copyLayout.setOnClickListener(new TaskReportCheckListListener(this));
        contentEdit.addTextChangedListener(new TaskReportTextWatcher(this));;
        employeeInfo = getIntent().getParcelableExtra("employeeInfo");
        formId = getIntent().getStringExtra("formId");
        sureView = (TextView) findViewById(R.id.sure);
        type = getIntent().getStringExtra("type");
        // Any other type leaves the layout's default hint and title, and keeps the checker row at
        // its layout visibility.
        if ("1".equals(type)) {
            contentEdit.setHint("请填写任务完成内容");
            setTitle("任务完成");
        }else if("2".equals(type)) {
            contentEdit.setHint("请填写任务汇报内容");
            setTitle("任务汇报");
        }else if ("7".equals(type)) {
            contentEdit.setHint("请填写完成内容");
            setTitle("申请完成");
            // Type "7" is the only case that shows the checker row, because it is the only type
            // that requires a checker on submit.
            copyLayout.setVisibility(View.VISIBLE);
        }else if ("3".equals(type)) {
            contentEdit.setHint("请填写不参会事由（最多30字）");
            setTitle("不参会事由");
        }
        sureView.setOnClickListener(new TaskReportSubmitListener(this));
    }

    public static int getRequestCode() {
        return requestCode;
    }

    @Override
    public void onActivityResult(int requestCode1, int resultCode, Intent data) {
        super.onActivityResult(requestCode1, resultCode, data);
        // A picker that closes without data leaves the current checker unchanged.
        if (data == null)
            return;

        if (requestCode1 == requestCode ) {
            // The chosen checker's id goes into employeeId, which type "7" needs before it can
            // submit; the name is shown in colleagueText.
            checkBean = data.getParcelableExtra("checkBean");
            String checkerId = checkBean.getEmployeeId();
            employeeId = checkerId;
            colleagueText.setText(checkBean.getEmployeeName());
        }

    }
    /**
     * Null until a checker is picked, so a type "7" submission is refused until then.
     */
    public String employeeId;
    public final void submitWithChecker() {
        String content = contentEdit.getText().toString().trim();
        // Empty content shows a type-specific message for "1", "2" and "7". Other types return
        // without any message.
        if (TextUtils.isEmpty(content)) {
            if ("1".equals(type)) {
                BaseActivity.show(this, "请输入任务完成内容!");
            }else if ("2".equals(type)) {
                BaseActivity.show(this, "请输入任务汇报内容!");
            }else if ("7".equals(type)) {
                BaseActivity.show(this, "请输入申请完成内容!");
            }
            return;
        }
        if ("7".equals(type) && TextUtils.isEmpty(employeeId)) {
            BaseActivity.show(this, "请选择检查人!");
            return;
        }
        OaApi api = HttpClientFactory.getInstance().createOaService(true, this);
        // type "7" applies for completion with a checker, other types report the task
        (type.equals("7")
                ? api.applyTaskFinish(employeeInfo.getCompanyId(),employeeInfo.getEmployeeId(),formId, type,content, employeeId)
                : api.reportTask(employeeInfo.getCompanyId(),employeeInfo.getEmployeeId(),formId, type,content))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(mContext, new TaskReportCallback(this)));
    }
    /**
     * Sends the meeting absence reason with a fixed "0" argument. Empty content is refused, with a
     * message only when type is "3".
     */
    public final void submit() {
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            if ("3".equals(type)) {
                BaseActivity.show(this, "请填写不参会事由!");
            }
            return;
        }
        HttpClientFactory.getInstance()
                .createOaService(true)
                .submitMeetingReason(employeeInfo.getCompanyId(),employeeInfo.getEmployeeId(),formId, "0",content)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(mContext, new TaskReportResponseCallback(this)));
    }
}
