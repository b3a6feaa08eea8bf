/*
 * Shows a bottom-docked time picker whose wheels are built and read by TimeWheelPicker, driven by
 * an integer format code. Callers start it with an Intent from one of the createIntent overloads.
 * onCreate reads those extras, sizes the window and builds the wheels, and setStyle colors the
 * header by format. On confirm, onClick asks the picker for a string in the shape the format needs
 * and returns it under "crmSelect", or under "FullTime" with isStartTime for format 13, then
 * finishes; cancel finishes with no result set.
 */
package com.jalverix.quarolor.view.timewheel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalverix.quarolor.R;

import app.crm.util.CommonUtils;
import app.timewheel.ScreenInfo;
import app.timewheel.TimeWheelPicker;
import app.util.DateUtils;

/**
 * 显示时间滚轮的界面
 */
public class TimeWheelActivity extends Activity implements View.OnClickListener {
    public TimeWheelPicker wheelPresenter;
    public int applyAttendFlag;
    public boolean isStartTime;
    public String currentTime;
    public String attendTime;
    public int timeFormat;

    public RelativeLayout topLayout;
    public Button sureButton;
    public Button cancelButton;

    /**
     * The extra keys written here, including the spelling "timeFormart", must match the keys read
     * in onCreate.
     */
    public static Intent createIntent(Context context, int timeFormart, String currtime){

        Intent intent = new Intent(context,TimeWheelActivity.class);
        intent.putExtra("timeFormart",timeFormart);
        intent.putExtra("currTime",currtime);

        return intent;
    }

    /**
     * Adds the attend time and apply-attend flag, which onCreate passes on to TimeWheelPicker.
     */
    public static Intent createIntent(Context context, int timeFormart, String currtime, String attendTime, int isApplyAttend){

        Intent intent = new Intent(context, TimeWheelActivity.class);
        intent.putExtra("timeFormart", timeFormart);
        intent.putExtra("currTime",currtime);
        intent.putExtra("attendTime", attendTime);
        intent.putExtra("isApplyAttend", isApplyAttend);

        return intent;
    }

    /**
     * Adds isStartTime, which onClick sends back only for format 13.
     */
    public static Intent createIntent(Context context, int timeFormart, String currtime, boolean isStartTime){

        Intent intent = new Intent(context, TimeWheelActivity.class);
        intent.putExtra("timeFormart", timeFormart);
        intent.putExtra("currTime",currtime);
        intent.putExtra("isStartTime", isStartTime);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wheel_time);

        ButterKnife.bind(this);

        topLayout = (RelativeLayout)findViewById(R.id.rl_top);
        sureButton = (Button)findViewById(R.id.btn_sure);
        cancelButton = (Button)findViewById(R.id.btn_cancel);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Missing extras fall back to format 7, flag 0 and isStartTime false; missing strings stay
        // null.
        timeFormat = getIntent().getIntExtra("timeFormart", 7);
        currentTime = getIntent().getStringExtra("currTime");
        attendTime = getIntent().getStringExtra("attendTime");

        applyAttendFlag = getIntent().getIntExtra("isApplyAttend", 0);
        isStartTime = getIntent().getBooleanExtra("isStartTime", false);

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Window window = getWindow();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        // Full width and content height, together with bottom gravity below, make the window sit
        // as a sheet along the bottom edge.
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        getWindow().setGravity(Gravity.BOTTOM);
        // setFinishOnTouchOutside exists only from API 11, so older devices skip it and a touch
        // outside does not close the screen.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            setFinishOnTouchOutside(true);
        }
        LinearLayout scrollLayout = (LinearLayout)findViewById(R.id.ll_time_scroll);

        ScreenInfo sInfo = new ScreenInfo(this);
        wheelPresenter = new TimeWheelPicker(this, scrollLayout, timeFormat, currentTime, attendTime, applyAttendFlag);
        wheelPresenter.spareInt = sInfo.getScreenHeight();
        wheelPresenter.initWheels();

        setStyle();

    }

    public void setStyle(){
        // Formats 7, 11 and 12 get the tab-select background with white button text, and 8 and 13
        // get a white background with primary-colored text. Any other format keeps the layout's
        // own colors.
        switch(timeFormat){
            case 7:
            case 11:
            case 12:
                topLayout.setBackgroundResource(R.color.crm_tab_selectbg);
                cancelButton.setTextColor(getResources().getColor(R.color.white));
                sureButton.setTextColor(getResources().getColor(R.color.white));
                break;
            case 8:
                topLayout.setBackgroundResource(R.color.white);
                cancelButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                sureButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 13:
                topLayout.setBackgroundResource(R.color.white);
                cancelButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                sureButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;

            case R.id.btn_sure:
                // Formats 7, 8, 9 and 11 return the selected date and 10 returns the short
                // date-time. A format with no case here still returns RESULT_OK with an empty
                // Intent.
                switch(timeFormat){
                    case 7:
                    case 8:
                        i.putExtra("crmSelect",wheelPresenter.getSelectedDate());
                        break;
                    case 10:
                        i.putExtra("crmSelect", wheelPresenter.getSelectedShortDateTime());
                        break;
                    case 12:
                        String time = wheelPresenter.getSelectedFullDateTime();
                        // Format 12 parses the full date-time and requires it to be more than
                        // 1,800,000 ms ahead of now. A choice 31 minutes ahead differs by
                        // 1,860,000 and is accepted, while exactly 30 minutes equals the limit and
                        // is rejected by the strict comparison.
                        long inputT = DateUtils.parseTime(time, "yyyy-MM-dd HH:mm");
                        long cal = System.currentTimeMillis();
                        if(inputT - cal > 1800000){ //1800000毫秒即30分钟，预约时间至少需离当前时间30分钟以上
                            i.putExtra("crmSelect",time);
                        }
                        else{
                            CommonUtils.showTextToast(this, "请重新选择预约时间，预约时间必须是当前时间30分钟之后!");
                            // Returning here shows the toast and leaves the screen open so the
                            // user can pick again.
                            return;
                        }
                        break;
                    case 9:
                        i.putExtra("crmSelect",wheelPresenter.getSelectedDate());
                        break;
                    case 11:
                        i.putExtra("crmSelect", wheelPresenter.getSelectedDate());
                        break;
                    case 13:
                        // Format 13 uses a different key, FullTime, and also returns isStartTime
                        // so the caller gets back the flag it passed in.
                        i.putExtra("FullTime", wheelPresenter.getFormattedDateTime());
                        i.putExtra("isStartTime",isStartTime);
                        break;
                }
                setResult(RESULT_OK, i);
                finish();
                break;
        }
    }
}
