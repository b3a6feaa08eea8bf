package com.jalverix.quarolor.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.FileInput;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.bean.DailyDetailBean;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;

import app.crm.service.ServerUrls;
import app.net.ApiCallback;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.event.ScheduleEvent;
import app.oa.listener.DailyNewCloseListener;
import app.oa.listener.DailyNewHideListener;
import app.oa.listener.DailyNewSubmitListener;
import app.oa.listener.DailyNewToggleListener;
import app.oa.listener.DailyNewTouchConsumer;
import app.prefs.LoginPrefs;
import app.util.DateUtils;
import app.util2.AppUtils;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The schedule form (新建日程 / 编辑日程): title, start and end time, place, reminder, remark and
 * pictures. A new schedule starts at the given time and lasts an hour; an edited one is filled
 * from its detail. Saving posts RESULT_OK and a schedule refresh event.
 */
public class DailyNewActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQ_START_TIME = 1;
    public static final int REQ_END_TIME = 2;
    public static final int REQ_REMIND = 3;

    public View guideLayout;
    public View guideLayout1;
    public EditText titleEdit;
    public TextView startTimeText;
    public TextView endTimeText;
    public EditText locationEdit;
    public TextView remindText;
    public EditText remarkEdit;
    public PicGridViewFragment picFragment;

    /** Set when an existing schedule is edited; null for a new one. */
    public DailyDetailBean.DataBean editData;
    public int remind = 0;
    public boolean submitting = false;

    public final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public static Intent createIntent(Context context, long startTime) {
        Intent intent = new Intent(context, DailyNewActivity.class);
        intent.putExtra("startTime", startTime);
        return intent;
    }

    public static Intent createIntent(Context context, DailyDetailBean detail) {
        Intent intent = new Intent(context, DailyNewActivity.class);
        intent.putExtra("detail", detail);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_new);
        guideLayout = findViewById(R.id.guide_layout);
        guideLayout1 = findViewById(R.id.guide_layout1);
        titleEdit = (EditText) findViewById(R.id.et_daily_title);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        locationEdit = (EditText) findViewById(R.id.et_daily_place);
        remindText = (TextView) findViewById(R.id.tv_daily_remind);
        remarkEdit = (EditText) findViewById(R.id.et_daily_remark);
        picFragment = (PicGridViewFragment) getSupportFragmentManager().findFragmentById(R.id.add_pic);

        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        remindText.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(new DailyNewSubmitListener(this));
        guideLayout.setOnClickListener(new DailyNewHideListener(this));
        guideLayout.setOnTouchListener(new DailyNewTouchConsumer(this));
        guideLayout1.setOnClickListener(new DailyNewToggleListener(this));
        getDefaultTitleBar().setOnBackClickListener(new DailyNewCloseListener(this));

        DailyDetailBean detail = getIntent().getParcelableExtra("detail");
        if (detail != null && detail.getData() != null) {
            setTitle("编辑日程");
            editData = detail.getData();
            titleEdit.setText(editData.getTitle());
            startTimeText.setText(editData.getStartTime());
            endTimeText.setText(editData.getEndTime());
            locationEdit.setText(editData.getLocation());
            remarkEdit.setText(editData.getRemark());
            remind = editData.getRemind();
        } else {
            setTitle("新建日程");
            long start = getIntent().getLongExtra("startTime", System.currentTimeMillis());
            startTimeText.setText(timeFormat.format(start));
            endTimeText.setText(timeFormat.format(start + 60 * 60 * 1000L));
        }
        remindText.setText(DailyRemindAct.remindText(remind));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_start_time) {
            startActivityForResult(TimeWheelActivity.createIntent(this, 13, startTimeText.getText().toString(), true), REQ_START_TIME);
        } else if (id == R.id.tv_end_time) {
            startActivityForResult(TimeWheelActivity.createIntent(this, 13, endTimeText.getText().toString(), false), REQ_END_TIME);
        } else if (id == R.id.tv_daily_remind) {
            startActivityForResult(DailyRemindAct.createIntent(this, remindText.getText().toString()), REQ_REMIND);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The wheel (format 13) answers "yyyy年MM月dd日 HH:mm"; the rows keep the yyyy-MM-dd HH:mm they open with.
        if (requestCode == REQ_START_TIME) {
            startTimeText.setText(timeFormat.format(DateUtils.parseTime(data.getStringExtra("FullTime"), "yyyy年MM月dd日 HH:mm")));
        } else if (requestCode == REQ_END_TIME) {
            endTimeText.setText(timeFormat.format(DateUtils.parseTime(data.getStringExtra("FullTime"), "yyyy年MM月dd日 HH:mm")));
        } else if (requestCode == REQ_REMIND) {
            String type = data.getStringExtra("remindType");
            remind = DailyRemindAct.remindCode(type);
            remindText.setText(DailyRemindAct.remindText(remind));
        }
    }

    /** Checks the form and, when it is complete, saves it. */
    public final void checkData() {
        String title = titleEdit.getText().toString().trim();
        String start = startTimeText.getText().toString().trim();
        String end = endTimeText.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            AppUtils.showToast(this, "请输入日程标题");
            return;
        }
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            AppUtils.showToast(this, "请选择日程时间");
            return;
        }
        if (start.compareTo(end) > 0) {
            AppUtils.showToast(this, "结束时间不能早于开始时间");
            return;
        }
        if (submitting) {
            return;
        }
        submitting = true;
        submit(title, start, end);
    }

    public final void submit(String title, String start, String end) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", LoginPrefs.getCurrentUser(this).getCUserId());
        params.put("companyId", LoginPrefs.getCurrentUser(this).getDefCompanyId());
        params.put("title", title);
        params.put("startTime", start);
        params.put("endTime", end);
        params.put("location", locationEdit.getText().toString().trim());
        params.put("remind", String.valueOf(remind));
        params.put("remark", remarkEdit.getText().toString().trim());
        if (editData != null) {
            params.put("auId", editData.getAuId());
        }
        List<FileInput> files = new ArrayList<>();
        LinkedHashMap<String, File> uploads = picFragment.getUploadFiles();
        for (String key : uploads.keySet()) {
            files.add(new FileInput("files", key, uploads.get(key)));
        }
        (editData != null
                ? HttpClientFactory.getInstance().createOaService(true).updateCalendarManage(
                        HttpClientFactory.buildMultipartParts(params, files, ServerUrls.oaServerUrl))
                : HttpClientFactory.getInstance().createOaService(true).addDailySchedule(
                        HttpClientFactory.buildMultipartParts(params, files, ServerUrls.oaServerUrl)))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(this, loddingProgress, new SaveCallback(this)));
    }

    public static void invokeCheckData(DailyNewActivity activity) {
        activity.checkData();
    }

    public static View getGuideLayout(DailyNewActivity activity) {
        return activity.guideLayout;
    }

    public static View getGuideLayout1(DailyNewActivity activity) {
        return activity.guideLayout1;
    }

    /** Reply of the save: code "200" closes the form with RESULT_OK. */
    public static class SaveCallback extends ApiCallback<ResponseBody> {
        public final DailyNewActivity activity;

        public SaveCallback(DailyNewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void failure(Throwable throwable) {
            activity.submitting = false;
        }

        @Override
        public void success(ResponseBody body) throws Exception {
            activity.submitting = false;
            JSONObject json = new JSONObject(body.string());
            if ("200".equals(json.optString("code"))) {
                AppUtils.showInfoToast(activity, "保存成功");
                EventBus.getDefault().post(ScheduleEvent.SCHEDULE_DATA_REFRESH);
                activity.setResult(RESULT_OK);
                activity.finish();
            } else {
                AppUtils.showToast(activity, json.optString("message"));
            }
        }
    }
}
