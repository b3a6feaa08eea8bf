/*
 * Shows the signed-in user's yearly satisfaction statistics. onCreate builds a loading dialog,
 * binds the views and starts one request for the user id stored under "crm_userid". The request
 * runs on the io scheduler, and its result returns on the main thread through a BaseObserver,
 * which is given the loading dialog and an EvaluateInfoCallback wrapping this activity.
 * showSatisfaction then fills in the avatar, the year, the total and three pairs of count and
 * percentage texts, and sets each progress bar from its percentage.
 */
package com.jalverix.quarolor.crm.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.crm.bean.TSatisfactionInfo;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.api.ApiUrls;
import app.crm.callback.EvaluateInfoCallback;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CommonUtils;
import app.crm.util.CrmSessionStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;

import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;

public class CrmMyEvaluateActivity extends BaseCrmActivity {

    public ImageView avatarImage;
    public TextView timeDescText;
    public TextView evaluateNumText;
    public TextView verySatisfiedNumText;
    public TextView verySatisfiedScaleText;
    public TextView satisfiedNumText;
    public TextView satisfiedScaleText;
    public TextView noSatisfiedNumText;
    public TextView noSatisfiedScaleText;
    public ProgressBar verySatisfiedProgress;
    public ProgressBar satisfiedProgress;
    public ProgressBar noSatisfiedProgress;
    public CustomMessageDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_crm_evaluate);
        // Built before initData so that it already exists when BaseObserver receives it.
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle, R.layout.view_crmprogressbar, "加载中...");
        initView();
        initData();
    }
    public final void initView() {
        avatarImage = findViewById(R.id.iv_avatar);
        timeDescText = findViewById(R.id.tv_time_desc);
        evaluateNumText = findViewById(R.id.tv_evaluate_num);
        verySatisfiedNumText = findViewById(R.id.tv_very_satisfied_num);
        verySatisfiedProgress = findViewById(R.id.progressbar_1);
        verySatisfiedScaleText = findViewById(R.id.tv_very_satisfied_scale);
        satisfiedNumText = findViewById(R.id.tv_satisfied_num);
        satisfiedProgress = findViewById(R.id.progressbar_2);
        satisfiedScaleText = findViewById(R.id.tv_satisfied_scale);
        noSatisfiedNumText = findViewById(R.id.tv_no_satisfied_num);
        noSatisfiedProgress = findViewById(R.id.progressbar_3);
        noSatisfiedScaleText = findViewById(R.id.tv_no_satisfied_scale);

        setTitle("满意度");
    }

    /**
     * The Disposable returned by subscribe is not stored, and the CheckResult suppression covers
     * that.
     */
    @SuppressLint("CheckResult")
    public final void initData() {
        // request on a background scheduler, deliver the result on the main thread
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl)
                .getSatisfaction(CrmSessionStore.getSessionMap(this).get("crm_userid"))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(mContext, progressDialog, new EvaluateInfoCallback(this)));
    }

    @SuppressLint("SetTextI18n")
    public final void showSatisfaction(TSatisfactionInfo satisfactionInfo) {
        CommonUtils.loadImage(satisfactionInfo.getSELF_EMPLOYEE_PHOTO(),avatarImage,R.mipmap.crm_default_avatar,null);
        // Every value is inserted with %s into a fixed template, so it is shown exactly as the
        // getter returns it.
        timeDescText.setText(String.format("%s年您的服务满意度",satisfactionInfo.getYEAR()));
        evaluateNumText.setText(String.format("评价总数%s个",satisfactionInfo.getSATISFACTION_TOTAL()));
        verySatisfiedNumText.setText(String.format("（%s单）",satisfactionInfo.getVERY_SATISFACTION_AMOUNT()));
        satisfiedNumText.setText(String.format("（%s单）",satisfactionInfo.getSATISFACTION_AMOUNT()));
        noSatisfiedNumText.setText(String.format("（%s单）",satisfactionInfo.getNOT_SATISFACTION_AMOUNT()));
        // The label shows the percentage text unchanged with a percent sign, while the bar uses a
        // rounded whole number. A value of "66.7" therefore reads 66.7% next to a bar at 67.
        verySatisfiedScaleText.setText(satisfactionInfo.getVERY_SATISFACTION_PERCENTAGE()+"%");
        satisfiedScaleText.setText(satisfactionInfo.getSATISFACTION_PERCENTAGE()+"%");
        noSatisfiedScaleText.setText(satisfactionInfo.getNOT_SATISFACTION_PERCENTAGE()+"%");
        // The pattern has no fraction digits and no grouping, so formatting rounds to a whole
        // number with DecimalFormat's default half-even mode. For example "66.7" becomes "67",
        // "12.3" becomes "12" and "62.5" becomes "62", and Integer.parseInt then turns that text
        // into the bar's progress.
        DecimalFormat decimalFormat = new DecimalFormat("######0");
        // Each percentage has to be a numeric string, because Float.parseFloat throws on null or
        // on non-numbers. In that case the texts above are already set, but this bar and the ones
        // after it are not.
        verySatisfiedProgress.setProgress(Integer.parseInt(decimalFormat.format(Float.parseFloat(satisfactionInfo.getVERY_SATISFACTION_PERCENTAGE()))));
        satisfiedProgress.setProgress(Integer.parseInt(decimalFormat.format(Float.parseFloat(satisfactionInfo.getSATISFACTION_PERCENTAGE()))));
        noSatisfiedProgress.setProgress(Integer.parseInt(decimalFormat.format(Float.parseFloat(satisfactionInfo.getNOT_SATISFACTION_PERCENTAGE()))));
    }
}
