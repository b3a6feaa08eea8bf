/*
 * Shows a three-month calendar of one user's daily distances. onCreate checks the userId and
 * org_id extras, wires the views and the month RecyclerView, then loadDistanceData requests the
 * distances off the main thread and hands the reply to SeeDistanceDataCallback. buildMonthList
 * turns distanceMap, plus an optional startMillis to endMillis range, into monthList, which
 * MonthAdapter renders. LoadMonthsTask runs that build on the main thread, then closes the
 * progress dialog and refreshes the adapter. Each load resets distanceMap and the range, and a
 * CRM_DISTANCE_ADD_ADDRESS_BACK event starts a new load.
 */
package com.jalverix.quarolor.crm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.base.BaseCrmEventActivity;
import com.jalverix.quarolor.crm.bean.TDateEntity;
import com.jalverix.quarolor.crm.bean.TMonthEntity;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.api.ApiUrls;
import app.crm.callback.AddAddressClickListener;
import app.crm.callback.CalendarDistanceClickListener;
import app.crm.callback.SeeDistanceDataCallback;
import app.crm.callback.SeeDistanceDayClickListener;
import app.crm.callback.SeeDistanceHideClickListener;
import app.event.CrmEvent;
import app.crm.ui.CustomMessageDialog;
import app.crm.util.CrmSessionStore;
import app.crm.widget.MonthAdapter;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util.DateUtils;
import app.util.DensityUtil;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CrmSeeDistanceAct extends BaseCrmEventActivity {

    /**
     * Marks whether the day being built gets a distance; buildMonthList resets it, and with no
     * range it stays set once a day with data has been met.
     */
    public boolean hasDistance = false;
    public View titleRightView, addAddressButton, listContainer, notAddressLayout, bannerLayout;
    public TextView bannerText;
    public ImageView bannerClose;
    public CustomMessageDialog progressDialog;

    /**
     * todayIndex keeps today's day of month; displayYear and displayMonth (0-based, as in
     * Calendar) end on the last month built.
     */
    public int todayIndex, todayDay, displayYear, displayMonth, startIndex = -1, endIndex = -1;
    public String userId, orgId;
    /**
     * Range bounds in epoch millis; a startMillis of 0 means no range, and buildMonthList then
     * marks days from the first day that has data.
     */
    public long startMillis, endMillis;


    public List<TMonthEntity> monthList = new ArrayList<>();
    /**
     * Keyed by day as yyyy-MM-dd for daily distances, and by month index "0" to "2" (oldest month
     * first) for month totals.
     */
    public HashMap<String, String> distanceMap = new HashMap<>();
    public MonthAdapter calendarAdapter;
    public RecyclerView calendarView;


    /**
     * The extras keys match those read in onCreate; a missing or empty value makes the screen
     * finish at once.
     */
    public static Intent newCreateIntent(Context context, String userId, String orgId) {
        Intent intent = new Intent(context, CrmSeeDistanceAct.class);
        intent.putExtra("userId", userId);
        intent.putExtra("org_id", orgId);
        return intent;
    }

    public final void initView() {
        setTitle(R.string.crm_cd_distance);
        ImageView addressListIcon = getDefaultTitleBar().getRightImageView();
        addressListIcon.setImageResource(R.mipmap.crm_see_address_list_icon);
        addressListIcon.getLayoutParams().height = DensityUtil.dpToPx(this, 22.0F);
        addressListIcon.getLayoutParams().width = DensityUtil.dpToPx(this, 22.0F);
        calendarView = (RecyclerView) findViewById(R.id.rv_calendar);
        listContainer = findViewById(R.id.rl_list);
        notAddressLayout = findViewById(R.id.ll_not_address);
        addAddressButton = findViewById(R.id.tv_add_address);
        titleRightView = getDefaultTitleBar().getRightView();
        titleRightView.setVisibility(View.GONE);
        bannerLayout = findViewById(R.id.ll_banner);
        bannerText = (TextView) findViewById(R.id.tv_banner_text);
        bannerClose = (ImageView) findViewById(R.id.iv_banner_close);
        // The text is always set, but setBannerText decides from the session state whether the
        // banner is visible.
        setBannerText(getResources().getString(R.string.crm_banner_see_distance_text));


        titleRightView.setOnClickListener(new CalendarDistanceClickListener(this));
        addAddressButton.setOnClickListener(new AddAddressClickListener(this));
        bannerClose.setOnClickListener(new SeeDistanceHideClickListener(this));

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_crm_see_distance);
        // The dialog is built before the extras check because loadDistanceData and LoadMonthsTask
        // both use it.
        progressDialog = new CustomMessageDialog(this, R.style.ProgressdialogStyle,
                R.layout.view_crmprogressbar, "加载中...");
        userId = getIntent().getStringExtra("userId");
        orgId = getIntent().getStringExtra("org_id");
        // The distance request needs both ids; without them the screen closes before any view is
        // wired.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(orgId)) {
            finish();
            return;
        }
        initView();
        setupRecycler();
        loadDistanceData();
    }

    /**
     * Delivered on the main thread, so a reload can show the dialog directly; other CrmEvent
     * values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onEvent(CrmEvent event) {
        switch (event) {
            case CRM_DISTANCE_ADD_ADDRESS_BACK:
                loadDistanceData();
                break;
        }
    }

    public void setBannerText(String text) {
        bannerText.setText(text);
        // Boolean.parseBoolean gives false for a missing key or any text other than "true" (in any
        // case), so the banner stays hidden unless the session says otherwise.
        boolean inform = Boolean.parseBoolean(CrmSessionStore.getSessionMap(mContext).get("inFormState_seeDistance"));
        bannerLayout.setVisibility(inform ? View.VISIBLE : View.GONE);
    }

    public final void loadDistanceData() {
        progressDialog.show();
        // Clearing the map and zeroing the range before the request means a reload never mixes in
        // old days or an old range.
        distanceMap.clear();
        startMillis = 0;
        endMillis = 0;
        // The request runs on the io scheduler and its reply is delivered on the main thread to
        // SeeDistanceDataCallback.
        HttpClientFactory.getInstance().createCrmService(ApiUrls.serverUrl).getUserDistance(userId, orgId)
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver<>(mContext, null, new SeeDistanceDataCallback(this)));
    }


    public final void setupRecycler() {
        calendarAdapter = new MonthAdapter(this, monthList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        calendarView.setLayoutManager(manager);
        calendarView.setAdapter(calendarAdapter);
        calendarAdapter.setListener(new SeeDistanceDayClickListener(this));
    }


    /**
     * Copies the calendar's year, 0-based month and day of month into the display fields.
     */
    public final void readDate(Calendar calendar) {
        displayYear = calendar.get(Calendar.YEAR);
        displayMonth = calendar.get(Calendar.MONTH);
        todayDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public final void buildMonthList() {
        hasDistance = false;
        monthList.clear();
        Calendar calendar = Calendar.getInstance();
        // The first read takes today's date, so todayIndex can mark today in the last month built.
        readDate(calendar);
        todayIndex = todayDay;
        calendar.set(displayYear, displayMonth, 1);
        // Stepping back from day 1 avoids month-end overflow; it lands two months back, so the
        // loop covers that month, the next one and the current one.
        calendar.add(Calendar.MONTH, -2);
        // The second read sets todayDay to 1, since the calendar now sits on the first of the
        // month.
        readDate(calendar);
        for (int i = 0; i < 3; i++) {
            List<TDateEntity> dateList = new ArrayList<>();
            TMonthEntity entity = new TMonthEntity();
            int maxDaysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // DAY_OF_WEEK counts Sunday as 1, so weeks start on Sunday: a month that starts on a
            // Wednesday (4) gets three blank type 0 cells.
            int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            for (int j = 0; j < firstDayOfWeek; j++) {
                TDateEntity dateEntity = new TDateEntity();
                dateEntity.setType(0);
                dateList.add(dateEntity);
            }
            for (int j = 1; j <= maxDaysOfMonth; j++) {
                TDateEntity dateEntity = new TDateEntity();
                // Only the third month is the current one, so today is highlighted there alone.
                if (i == 2 && todayIndex == j) {
                    dateEntity.setType(1); //今天
                } else {
                    dateEntity.setType(2);//剩余的天数
                }
                dateEntity.setDate(j);
                if (distanceMap != null) {
                    // Builds a zero-padded yyyy-MM-dd key: month index 2 and day 5 give the suffix
                    // -03-05.
                    String day = String.format("%s-%s%s-%s%s", calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1 < 10 ? "0" : ""),
                            (calendar.get(Calendar.MONTH) + 1), (j < 10 ? "0" : ""), j);
                    String dayDistance = distanceMap.get(day);
                    // With no range, hasDistance is not reset for each day, so once true it stays
                    // true through the rest of this month and the later ones.
                    if (startMillis == 0) {
                        // once a day with a distance is found, the following days stay marked
                        if (dayDistance != null) {
                            hasDistance = true;
                        }
                    } else {
                        long time = DateUtils.parseTime(day, "yyyy-MM-dd");
                        // With a range, a day is marked exactly when its parsed time lies inside
                        // the inclusive bounds.
                        hasDistance = time >= startMillis && time <= endMillis;
                    }
                    String result = "-";
                    if (hasDistance) {
                        // A marked day without its own entry shows 0km; an unmarked day shows -.
                        result = String.format("%skm", dayDistance == null ? "0" : dayDistance);
                    }
                    dateEntity.setDistance(result);
                }
                dateList.add(dateEntity);
            }

            displayYear = calendar.get(Calendar.YEAR);
            displayMonth = calendar.get(Calendar.MONTH);
            entity.setTitle(displayYear + "年" + (displayMonth + 1) + "月");
            entity.setYear(displayYear);
            if (distanceMap != null) {
                // Month totals use the loop index as their key, so key "0" is the oldest month.
                String totalDistance = distanceMap.get(String.valueOf(i));
                String result = "-";
                if (totalDistance != null) {
                    result = String.format("共%skm", totalDistance);
                }
                entity.setTotalDistance(result);
            }
            entity.setDayList(dateList);
            monthList.add(entity);
            // Moves to the first of the next month for the next pass.
            calendar.add(Calendar.MONTH, 1);
        }
    }

    /**
     * Builds the month list on the main thread after the background step and refreshes the adapter.
     */
    public class LoadMonthsTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public Boolean doInBackground(Void... params) {
            // No background work is done here; the build runs in onPostExecute on the main thread,
            // where the adapter also reads monthList.
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            try {
                buildMonthList();
            } catch (Exception e) {
                // Any exception during the build is swallowed.
            }
            // Reached even when the build throws, so the dialog shown by loadDistanceData always
            // closes and the adapter redraws.
            progressDialog.dismiss();
            calendarAdapter.notifyDataSetChanged();
        }

    }


}
