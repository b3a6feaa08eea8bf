/*
 * Shows an animated three-step invoicing progress screen and then sends the invoice request.
 * onCreate binds the views, posts progressRunnable on the shared BaseActivity handler and starts
 * an 800 ms slide of the first step row. Each end of that slide calls advanceProgressStep, which
 * pins the row at its moved position and reveals the next step. At the second end it sends the
 * order, phone, email, remark and detail id from the launching intent to the invoice service, and
 * openResultPage later opens OpBillingResultAct and closes this screen. stepIndex is the shared
 * state that decides what the next animation end does.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmActivity;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.crm.callback.BillingProgressTicker;
import app.crm.callback.BackPressClickListener;
import app.crm.callback.BillingResultCallback;
import app.event.CrmEvent;
import app.crm.util.CrmSessionStore;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.api.ApiUrls;
import app.util2.AppUtils;
import app.util.DateUtils;
import app.util.DensityUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 开票进度页面
 *
 */
public class CrmOpenBillingProgress extends BaseCrmActivity implements Animation.AnimationListener {

    /**
     * Header label whose text follows the current stage: 提交开票, then 提交服务器, then 开票中.
     */
    public TextView stateNameView;
    public TextView stateTimeView;
    public TextView step1TitleView;
    public TextView step2TitleView;
    public TextView step3TitleView;
    public TextView billingNameView;
    public TextView step1TimeView;
    public TextView step2TimeView;
    public TextView step3TimeView;
    public ImageView step1IconView;
    public ImageView step2IconView;
    public ImageView step3IconView;
    public RelativeLayout progressLayout1;
    public RelativeLayout progressLayout2;
    public RelativeLayout progressLayout3;
    /**
     * Created in startProgressAnimation and reused by advanceProgressStep to fade in rows 2 and 3,
     * so it is null until that method has run.
     */
    public Animation alphaAnimation;
    /**
     * Counts slide ends: 0 reveals step two, 1 reveals step three and submits, and any later value
     * only shifts the first row.
     */
    public int stepIndex = 0;
    /**
     * Built with this activity and queued on the shared handler by postProgressRunnable.
     */
    public Runnable progressRunnable = new BillingProgressTicker(this);

    public static TextView getStateTimeView(CrmOpenBillingProgress progress) {
        return progress.stateTimeView;
    }

    public static Runnable getProgressRunnable(CrmOpenBillingProgress progress) {
        return progress.progressRunnable;
    }

    /**
     * Packs the form values under the keys this class reads back later: detail_id with an
     * underscore, and customer_name for the title line. type is only forwarded to the result page,
     * which falls back to 0 if it is missing.
     */
    public static Intent createIntent(Context context, String orderNo,
                                      String phone, String email, String remark,
                                      String detailId, String customerName, int type) {
        Intent intent = new Intent(context, CrmOpenBillingProgress.class);
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        bundle.putString("orderNo", orderNo);
        bundle.putString("phone", phone);
        bundle.putString("remark", remark);
        bundle.putString("detail_id", detailId);
        bundle.putInt("type", type);
        bundle.putString("customer_name", customerName);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Static entry that forwards to openResultPage, so code holding only the instance can open the
     * result screen.
     */
    public static void showResultPage(CrmOpenBillingProgress progress, boolean resultCode, String recordUuid, int state) {
        progress.openResultPage(resultCode, recordUuid, state);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_openbilling_progress);
        // initView must come first, because the later steps write into the views it looks up and
        // startProgressAnimation animates progressLayout1.
        initView();
        // The runnable is posted here and again inside initData, so it is queued twice during
        // onCreate.
        postProgressRunnable();
        initData();
        startProgressAnimation();
    }

    public final void initView() {
        stateNameView = (TextView) this.findViewById(R.id.tv_state_name);
        stateTimeView = (TextView) this.findViewById(R.id.tv_state_time);
        progressLayout1 = (RelativeLayout) this.findViewById(R.id.rl_progress1);
        progressLayout2 = (RelativeLayout) this.findViewById(R.id.rl_progress2);
        progressLayout3 = (RelativeLayout) this.findViewById(R.id.rl_progress3);
        billingNameView = (TextView) this.findViewById(R.id.tv_billing_name);
        step1IconView = (ImageView) this.findViewById(R.id.iv1);
        step2IconView = (ImageView) this.findViewById(R.id.iv2);
        step3IconView = (ImageView) this.findViewById(R.id.iv3);
        step1TitleView = (TextView) this.findViewById(R.id.tv1);
        step2TitleView = (TextView) this.findViewById(R.id.tv2);
        step3TitleView = (TextView) this.findViewById(R.id.tv3);
        step1TimeView = (TextView) this.findViewById(R.id.tv_time1);
        step2TimeView = (TextView) this.findViewById(R.id.tv_time2);
        step3TimeView = (TextView) this.findViewById(R.id.tv_time3);
        setTitle("开票中");
        getDefaultTitleBar().getBackView().setOnClickListener(new BackPressClickListener(this));
        // A missing customer_name extra is formatted by String.format as the text null.
        billingNameView.setText(String.format("抬头：%s", getIntent().getStringExtra("customer_name")));
        // Step one is stamped with the wall-clock time at which the screen opened, in HH:mm:ss,
        // e.g. 14:05:09.
        step1TimeView.setText(DateUtils.formatTime(System.currentTimeMillis(), "HH:mm:ss"));
    }

    public final void initData() {
        stateNameView.setText("提交开票");
        postProgressRunnable();
    }

    public final void postProgressRunnable() {
        // Queues the runnable on a handler held statically by BaseActivity, so it runs later on
        // that handler's looper, not inside this call.
        BaseActivity.mHandler.post(progressRunnable);
    }

    public final void startProgressAnimation() {
        // 300 ms fade, not started here but kept for advanceProgressStep.
        alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        Animation translateAnimation
                = new TranslateAnimation(0, 0, 0, DensityUtil.dpToPx(mContext, 46.0f));
        translateAnimation.setDuration(800);
        progressLayout1.startAnimation(translateAnimation);
        // The listener is attached after the start and still catches the end, which is reported on
        // a later frame. advanceProgressStep restarts this same object, so those later runs also
        // come back to onAnimationEnd.
        translateAnimation.setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        advanceProgressStep(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onBackPressed() {
        // Posts the event before closing; the invoice form activity finishes when it receives it.
        EventBus.getDefault().post(CrmEvent.CRM_OPEN_BILL_RESULT);
        finish();
    }

    public final void submitOpenBilling(String orderNo, String phone,
                                        String email, String remark,
                                        String detailId) {
        // Request fields go in a raw map. detail_id is added only when it is non-empty, so a null
        // or empty id is left out rather than sent blank.
        Map maps = new HashMap<>();
        maps.put("orderNo", orderNo);
        maps.put("email", email);
        maps.put("phone", phone);
        maps.put("remark", remark);
        // The submitter name comes from the stored CRM session entry crm_realname, not from the
        // intent.
        maps.put("name", CrmSessionStore.getSessionMap(mContext).get("crm_realname"));
        if (!AppUtils.isEmpty(detailId)) {
            maps.put("detail_id", detailId);
        }
        // The request runs on the scheduler from Schedulers.io() and its result is delivered on the main
        // thread to BillingResultCallback.
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl, new int[]{15, 35}).openInvoice(maps)
                .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, null, new BillingResultCallback(this)));
    }

    public final void openResultPage(boolean resultCode, String recordUuid, int state) {
        // type falls back to 0 if the launching intent had none.
        startActivity(OpBillingResultAct.createIntent(mContext, resultCode, recordUuid, getIntent().getIntExtra("type", 0), state));
        finish();
        // Called after finish so it applies to this close: no enter animation for the result page
        // and crm_act_out_alpha as this screen's exit.
        overridePendingTransition(0, R.anim.crm_act_out_alpha);
    }

    /**
     * 推进进度
     */
    public final void advanceProgressStep(Animation animation) {
        // Clears the finished slide and adds the same 46 dp to topMargin, so the row stays where
        // the animation left it instead of jumping back. Each call moves row one again, e.g. from
        // 0 to 46 dp and then to 92 dp.
        progressLayout1.clearAnimation();
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) progressLayout1.getLayoutParams();
        params1.topMargin += DensityUtil.dpToPx(mContext, 46.0f);
        progressLayout1.setLayoutParams(params1);
        // On the first end the fade on row 2 is at once replaced by the same slide object. Rows 1
        // and 2 then slide together, and the end of that run comes back here with stepIndex 1.
        if (stepIndex == 0) {
            progressLayout2.startAnimation(alphaAnimation);
            progressLayout2.setVisibility(View.VISIBLE);
            progressLayout2.startAnimation(animation);
            progressLayout1.startAnimation(animation);
            stateNameView.setText("提交服务器");
            step2TitleView.setTextColor(getResources().getColor(R.color.crm_btnText));
            step1TitleView.setTextColor(getResources().getColor(R.color.crm_textbg1));
            step1IconView.setImageResource(R.drawable.blue_oval_gray);
            step2IconView.setImageResource(R.mipmap.crm_node1);
            step2TimeView.setText(DateUtils.formatTime(System.currentTimeMillis(), "HH:mm:ss"));
        } else if (stepIndex == 1) {
            // Row 2 is pinned the same way as row 1. This branch starts no new slide.
            progressLayout2.clearAnimation();
            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) progressLayout2.getLayoutParams();
            params2.topMargin += DensityUtil.dpToPx(mContext, 46.0f);
            progressLayout2.setLayoutParams(params2);
            progressLayout3.startAnimation(alphaAnimation);
            progressLayout3.setVisibility(View.VISIBLE);
            step2TitleView.setTextColor(getResources().getColor(R.color.crm_textbg1));
            step3TitleView.setTextColor(getResources().getColor(R.color.crm_btnText));
            step2IconView.setImageResource(R.drawable.blue_oval_gray);
            step3IconView.setImageResource(R.mipmap.crm_node1);
            step3TimeView.setText(DateUtils.formatTime(System.currentTimeMillis(), "HH:mm:ss"));
            stateNameView.setText("开票中");
            Intent intent = getIntent();
            // Reads the extras under the keys createIntent wrote. A missing one is passed on as
            // null, and submitOpenBilling drops a null or empty detail_id.
            submitOpenBilling(intent.getStringExtra("orderNo"), intent.getStringExtra("phone"), intent.getStringExtra("email"),
                    intent.getStringExtra("remark"), intent.getStringExtra("detail_id"));
        }
        // Increments on every end, so any later end finds 2 or more and only shifts row one.
        stepIndex++;
    }
}
