package com.jalverix.quarolor.im.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.bean.FinanceGroup;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;

import app.chat.api.ImActionController;
import app.ui.callbacks.GroupAuditUpdateCallback;
import app.ui.callbacks.GroupCheckConfirmListener;
import app.ui.callbacks.GroupCheckDialogClickListener;
import app.ui.callbacks.GroupCheckTextWatcher;

/**
 * How joining a group (its IM id in "group_imid") is approved: anyone may join (0), a manager
 * approves (1), or the applicant answers a question (2, up to 100 characters). Leaving with
 * unsaved changes asks whether to save them.
 */
public class GroupCheckActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public static final int MAX_QUESTION_LENGTH = 100;

    public int groupImId;
    public FinanceGroup financeGroup;
    public int auditMode;
    public RadioGroup modeGroup;
    public View questionLayout;
    public EditText questionEdit;
    public TextView lengthCounter;

    public static TextView getLengthCounter(GroupCheckActivity activity) {
        return activity.lengthCounter;
    }

    public static FinanceGroup getFinanceGroup(GroupCheckActivity activity) {
        return activity.financeGroup;
    }

    public static int getAuditMode(GroupCheckActivity activity) {
        return activity.auditMode;
    }

    public static void saveStatic(GroupCheckActivity activity) {
        activity.save();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_check);
        setTitle(R.string.group_check);
        groupImId = getIntent().getIntExtra("group_imid", 0);
        financeGroup = IMGroupManager.instance().findFinanceGroup(groupImId);
        if (financeGroup == null) {
            Toast.makeText(this, R.string.group_check_unavailable, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        getDefaultTitleBar().setRightText(R.string.save, this);
        modeGroup = (RadioGroup) findViewById(R.id.rg_check_mode);
        questionLayout = findViewById(R.id.ll_question);
        questionEdit = (EditText) findViewById(R.id.et_question);
        lengthCounter = (TextView) findViewById(R.id.tv_length);
        questionEdit.addTextChangedListener(new GroupCheckTextWatcher(this));
        auditMode = financeGroup.getGaudit();
        if (!TextUtils.isEmpty(financeGroup.getGauditQuestion())) {
            questionEdit.setText(financeGroup.getGauditQuestion());
        }
        modeGroup.check(auditMode == 2 ? R.id.rb_question : auditMode == 1 ? R.id.rb_approve : R.id.rb_free);
        modeGroup.setOnCheckedChangeListener(this);
        questionLayout.setVisibility(auditMode == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        auditMode = checkedId == R.id.rb_question ? 2 : checkedId == R.id.rb_approve ? 1 : 0;
        questionLayout.setVisibility(auditMode == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        save();
    }

    public boolean isChanged() {
        String question = questionEdit.getText().toString().trim();
        return auditMode != financeGroup.getGaudit()
                || (auditMode == 2 && !question.equals(financeGroup.getGauditQuestion() == null ? "" : financeGroup.getGauditQuestion()));
    }

    public void save() {
        String question = questionEdit.getText().toString().trim();
        if (auditMode == 2 && TextUtils.isEmpty(question)) {
            Toast.makeText(this, R.string.group_check_question_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        ImActionController.getInstance().updateGroupInfo(financeGroup, null, null, null, auditMode, question,
                new GroupAuditUpdateCallback(this, question));
    }

    @Override
    public void onBackPressed() {
        if (financeGroup != null && isChanged()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.group_check_save_confirm)
                    .setPositiveButton(R.string.save, new GroupCheckConfirmListener(this))
                    .setNegativeButton(R.string.not_save, new GroupCheckDialogClickListener(this))
                    .show();
            return;
        }
        super.onBackPressed();
    }
}
