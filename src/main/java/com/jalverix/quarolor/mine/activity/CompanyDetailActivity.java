package com.jalverix.quarolor.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.ui.widget.TTIView;

import java.util.HashMap;
import java.util.Map;

import app.auth.user.LoginFlow;
import app.home.popup.CustomDialog;
import app.mine.listener.CompanyDetailInfoCallback;
import app.mine.listener.CompanyDetailVisibilityCallback;
import app.net.HttpClientFactory;
import app.net.ValueCallback2;
import app.net.rx.MainThreadScheduler;
import app.prefs.LoginPrefs;
import io.reactivex.schedulers.Schedulers;

/**
 * One company of the user: job, department and email there, and, when the company allows it,
 * leaving the company.
 */
public class CompanyDetailActivity extends BaseActivity implements View.OnClickListener {
    public String employeeId;
    public String companyId;
    public TTIView jobView;
    public TTIView departmentView;
    public TTIView emailView;
    public TextView quitCompanyView;

    public static Intent createIntent(Context context, String employeeId, String companyId) {
        return new Intent(context, CompanyDetailActivity.class)
                .putExtra("employeeId", employeeId)
                .putExtra("companyId", companyId);
    }

    public static TTIView getJobView(CompanyDetailActivity activity) {
        return activity.jobView;
    }

    public static TTIView getDepartmentView(CompanyDetailActivity activity) {
        return activity.departmentView;
    }

    public static TTIView getEmailView(CompanyDetailActivity activity) {
        return activity.emailView;
    }

    public static TextView getQuitCompanyView(CompanyDetailActivity activity) {
        return activity.quitCompanyView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_company_detail);
        setTitle(R.string.title_company_detail);
        employeeId = getIntent().getStringExtra("employeeId");
        companyId = getIntent().getStringExtra("companyId");
        jobView = (TTIView) findViewById(R.id.tti_job);
        departmentView = (TTIView) findViewById(R.id.tti_department);
        emailView = (TTIView) findViewById(R.id.tti_email);
        quitCompanyView = (TextView) findViewById(R.id.tv_quit_company);
        Map<String, String> params = new HashMap<>();
        params.put("companyId", companyId);
        params.put("employeeId", employeeId);
        params.put("userId", LoginPrefs.getCurrentUser(this).getCUserId());
        HttpClientFactory.getInstance().createUserCenterService(true)
                .getEmployeeByUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, getProgerssDialog(this), new CompanyDetailInfoCallback(this)));
        LoginFlow.checkFlag(this, companyId, new CompanyDetailVisibilityCallback(this));
    }

    /** Leaving asks once more, then leaves and returns RESULT_OK so the list reloads. */
    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_quit_company) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage(getString(R.string.company_quit_confirm));
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                quitCompany();
            }
        });
        builder.createSimple().show();
    }

    public final void quitCompany() {
        LoginFlow.verifySmsCode(this, companyId, "", new ValueCallback2<String>() {
            @Override
            public void onValue(String message) {
                if (TextUtils.isEmpty(message)) {
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    show(mContext, message);
                }
            }
        });
    }
}
