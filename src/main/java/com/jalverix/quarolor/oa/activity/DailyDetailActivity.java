package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.DailyDetailBean;
import com.jalverix.quarolor.oa.fragment.AttachFragment;
import app.home.popup.SimpleDialog;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.listener.DailyDetailDeleteCallback;
import app.oa.listener.DailyDetailLoadCallback;
import app.oa.listener.FinishOnClickListener;
import io.reactivex.schedulers.Schedulers;

/**
 * One schedule entry (日程详情): title, time range, place, reminder, remark, pictures and files.
 * The owner can edit it (the schedule form, request 1) or delete it (confirmed first); either sends
 * RESULT_OK back so the list reloads.
 */
public class DailyDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQ_EDIT = 1;

    public String dailyId;
    public DailyDetailBean dailyDetail;
    public View contentLayout;
    public TextView titleText;
    public TextView timeText;
    public TextView locationText;
    public TextView remindText;
    public TextView remarkText;
    public View imagesLine;
    public AttachFragment attachFragment;
    public PicGridViewFragment imagesFragment;

    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, DailyDetailActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_detail);
        setTitle("日程详情");
        dailyId = getIntent().getStringExtra("id");
        contentLayout = findViewById(R.id.ll_content);
        titleText = (TextView) findViewById(R.id.tv_daily_title);
        timeText = (TextView) findViewById(R.id.tv_daily_time);
        locationText = (TextView) findViewById(R.id.tv_daily_place);
        remindText = (TextView) findViewById(R.id.tv_daily_remind);
        remarkText = (TextView) findViewById(R.id.tv_daily_remark);
        imagesLine = findViewById(R.id.images_line);
        attachFragment = (AttachFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_attach);
        imagesFragment = (PicGridViewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_images);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        getDefaultTitleBar().setOnBackClickListener(new FinishOnClickListener(this));
        contentLayout.setVisibility(View.GONE);
        loadDailyDetail(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_edit) {
            if (dailyDetail != null && dailyDetail.getData() != null) {
                startActivityForResult(DailyNewActivity.createIntent(this, dailyDetail), REQ_EDIT);
            }
        } else if (v.getId() == R.id.tv_delete) {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(this);
            builder.setMessage("确定删除该日程？");
            builder.setPositiveButton("删除", new DeleteConfirmListener(this));
            builder.setNegativeButton("取消", null);
            builder.create().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_EDIT && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            loadDailyDetail(this);
        }
    }

    public final void deleteDaily() {
        HttpClientFactory.getInstance().createOaService(true)
                .deleteCalendar(dailyId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new DailyDetailDeleteCallback(this)));
    }

    public static void loadDailyDetail(DailyDetailActivity activity) {
        HttpClientFactory.getInstance().createOaService(true)
                .getCalendarDetail(activity.dailyId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(activity, null, new DailyDetailLoadCallback(activity)));
    }

    /** Fills the page from a loaded schedule. */
    public static void showDetail(DailyDetailActivity activity, DailyDetailBean bean) {
        DailyDetailBean.DataBean data = bean.getData();
        activity.titleText.setText(data.getTitle());
        activity.timeText.setText(String.format("%s ~ %s", data.getStartTime(), data.getEndTime()));
        activity.locationText.setText(data.getLocation());
        activity.remindText.setText(DailyRemindAct.remindText(data.getRemind()));
        activity.remarkText.setText(data.getRemark());
    }

    public static DailyDetailBean getDailyDetail(DailyDetailActivity activity) {
        return activity.dailyDetail;
    }

    public static DailyDetailBean setDailyDetail(DailyDetailActivity activity, DailyDetailBean bean) {
        activity.dailyDetail = bean;
        return bean;
    }

    public static View getContentLayout(DailyDetailActivity activity) {
        return activity.contentLayout;
    }

    public static AttachFragment getAttachFragment(DailyDetailActivity activity) {
        return activity.attachFragment;
    }

    public static View getImagesLine(DailyDetailActivity activity) {
        return activity.imagesLine;
    }

    public static PicGridViewFragment getImagesFragment(DailyDetailActivity activity) {
        return activity.imagesFragment;
    }

    /** The delete confirmation's positive button: deletes the schedule. */
    public static class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
        public final DailyDetailActivity activity;

        public DeleteConfirmListener(DailyDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.deleteDaily();
        }
    }
}
