/*
 * Collects a service evaluation: whether the problem was solved, four ratings and a required
 * remark. On submit, each radio group's checked state is turned into a code string and the values
 * go to the server as a form map, with the response handled by ServiceEvaluateCallback on the main
 * thread. A serviceType of "1" switches the screen to its online-service section.
 */
package com.jalverix.quarolor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.support.ui.ServiceEvaluateCallback;
import app.net.rx.MainThreadScheduler;
import app.net.HttpClientFactory;
import app.util2.AppUtils;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Description：服务评价
 */
public class ServiceEvaluateAct extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate; used for the toast and the network observer.
     */
    public Context context;

    public String questionId;//问题id
    public String workOrderId;//工单id
    public String orgId;//公司id
    /**
     * Sent with the evaluation as received, and "1" also decides which layout section is visible.
     */
    public String serviceType;//服务类型 1-线上服务

    public RadioButton resultSoluted, resultUnsoluted;
    public RadioButton serviceAttitudePerfect, serviceAttitudeGood, serviceAttitudeLittle;
    public RadioButton serviceTimelyPerfect, serviceTimelyGood, serviceTimelyLittle;
    public RadioButton serviceTechnologePerfect, serviceTechnologeGood, serviceTechnologeLittle;
    public RadioButton serviceSatisfyPerfect, serviceSatisfyGood, serviceSatisfyLittle;

    public EditText remarkEdt;
    public Button submitButton;

    public LinearLayout smLayout;//线下服务
    public LinearLayout onlineLayout;//线上服务
    public LinearLayout detailLayout;//详情

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_service_evaluate);
        context = this;
        setTitle(R.string.serviceEvaluluateTitle);
        Intent intent = this.getIntent();
        this.questionId = intent.getStringExtra("questionId");
        this.workOrderId = intent.getStringExtra("workOrderId");
        // This extra is read under the lower-case key "orgid", so callers must use exactly that
        // spelling.
        this.orgId = intent.getStringExtra("orgid");
        this.serviceType = intent.getStringExtra("serviceType");
        initViews();
    }


    public final void initViews() {
        smLayout = findViewById(R.id.sm_lly);
        onlineLayout = findViewById(R.id.online_lly);
        detailLayout = findViewById(R.id.detail_lly);

        // Only "1" changes visibility; any other value, null included, keeps the layout's default
        // sections.
        if ("1".equals(this.serviceType)) {
            smLayout.setVisibility(View.GONE);
            onlineLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
        }

        // All buttons are looked up whatever the service type, so every id must exist in the
        // layout even if its section is hidden.
        resultSoluted = findViewById(R.id.soluted_rbt);
        resultUnsoluted = findViewById(R.id.unsoluted_rbt);

        serviceAttitudePerfect = findViewById(R.id.attitude_perfect_rbt);
        serviceAttitudeGood = findViewById(R.id.attitude_good_rbt);
        serviceAttitudeLittle = findViewById(R.id.attitude_little_rbt);

        serviceTimelyPerfect = findViewById(R.id.intime_perfect_rbt);
        serviceTimelyGood = findViewById(R.id.intime_good_rbt);
        serviceTimelyLittle = findViewById(R.id.intime_little_rbt);

        serviceTechnologePerfect = findViewById(R.id.tecnologe_perfect_rbt);
        serviceTechnologeGood = findViewById(R.id.tecnologe_good_rbt);
        serviceTechnologeLittle = findViewById(R.id.tecnologe_little_rbt);

        serviceSatisfyPerfect = findViewById(R.id.service_perfect_rbt);
        serviceSatisfyGood = findViewById(R.id.service_good_rbt);
        serviceSatisfyLittle = findViewById(R.id.service_little_rbt);

        remarkEdt = findViewById(R.id.remark_edt);

        submitButton = findViewById(R.id.submit_evaluate_btn);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_evaluate_btn:
                // Any state other than "solved" checked gives "0", including when neither button
                // is checked.
                String isResolved = "";//是否解决问题
                if (resultSoluted.isChecked()) {
                    isResolved = "1";
                } else {
                    isResolved = "0";
                }
                String attitude = "";//服务态度
                // For attitude, timeliness and technology the mapping is perfect 2, good 1, little
                // 0; with nothing checked the value stays an empty string.
                if (serviceAttitudePerfect.isChecked()) {
                    attitude = "2";
                } else if (serviceAttitudeGood.isChecked()) {
                    attitude = "1";
                } else if (serviceAttitudeLittle.isChecked()) {
                    attitude = "0";
                }
                String timeliness = "";//服务及时性
                if (serviceTimelyPerfect.isChecked()) {
                    timeliness = "2";
                } else if (serviceTimelyGood.isChecked()) {
                    timeliness = "1";
                } else if (serviceTimelyLittle.isChecked()) {
                    timeliness = "0";
                }
                String technology = "";//服务技术
                if (serviceTechnologePerfect.isChecked()) {
                    technology = "2";
                } else if (serviceTechnologeGood.isChecked()) {
                    technology = "1";
                } else if (serviceTechnologeLittle.isChecked()) {
                    technology = "0";
                }

                // Satisfaction uses a different scale: perfect 1, good 2, little 3, or an empty
                // string if nothing is checked.
                String satisfaction = "";//服务满意度
                if (serviceSatisfyPerfect.isChecked()) {
                    satisfaction = "1";
                } else if (serviceSatisfyGood.isChecked()) {
                    satisfaction = "2";
                } else if (serviceSatisfyLittle.isChecked()) {
                    satisfaction = "3";
                }

                // The remark is the only field checked; an empty one shows a toast and sends
                // nothing. TextUtils.isEmpty only tests length, so a remark of spaces passes.
                String remark = remarkEdt.getText().toString();
                if (TextUtils.isEmpty(remark)) {
                    AppUtils.showToast(context, "服务感受不能为空哦");
                    return;
                }

                // The work order id goes in the first position, which submitEvaluate sends under
                // the "questionId" key.
                submitEvaluate(workOrderId, orgId, serviceType, remark, satisfaction, isResolved, attitude, technology, timeliness);
                break;
        }
    }

    /**
     * 提交服务评价
     */
    public final void submitEvaluate(String questionId, String orgid, String serviceType, String remark, String satisfaction, String isresolved, String attitude, String technology, String timeliness) {
        // Builds the form map, in which empty strings are sent as they are, then posts it on an IO
        // thread; the callback receives this activity and the org id, and no progress view is
        // shown.
        Map<String,String> maps = new HashMap<>();
        maps.put("questionId",questionId);
        maps.put("serviceType",serviceType);
        maps.put("remark",remark);
        maps.put("satisfaction",satisfaction);
        maps.put("isResolved",isresolved);
        maps.put("attitude",attitude);
        maps.put("timeliness",timeliness);
        maps.put("technology",technology);
        maps.put("orgid",orgid);
        HttpClientFactory.getInstance().createServiceApi(true)
                .serviceEvaluation(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new ServiceEvaluateCallback(this,orgid)));
    }

    /**
     * Static accessors for helper classes that hold an instance of this activity.
     */
    public static Context getContext(ServiceEvaluateAct a) {
        return a.context;
    }

    public static String getQuestionId(ServiceEvaluateAct a) {
        return a.questionId;
    }
}
