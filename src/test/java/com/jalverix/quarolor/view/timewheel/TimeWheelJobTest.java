package com.jalverix.quarolor.view.timewheel;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.testing.AppDriver;
import com.jalverix.quarolor.testing.StandInRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.timewheel.TimeWheelPicker;
import app.timewheel.WheelDataFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wheel pickers of the OA/CRM forms, opened with the intents those forms build: the door-collection order time
 * (TimeWheelActivity, format 12: at least half an hour ahead) and the reimbursement detail date (TimeWheelActivityV2).
 */
@RunWith(StandInRunner.class)
public class TimeWheelJobTest {
    private static final long DAY = 86400000L;

    /**
     * DCNewCreateWorkFragment's order time: now is refused; from the preset (tomorrow 10:00) the 31st picked in
     * January of the next year becomes the 30th when the month is turned to April, and is handed back.
     */
    @Test
    public void orderTimeMustBeHalfAnHourAhead() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        TimeWheelActivity wheel = AppDriver.open(TimeWheelActivity.class,
                TimeWheelActivity.createIntent(RuntimeEnvironment.getApplication(), 12, now));
        AppDriver.click(wheel, R.id.btn_sure);
        Toast toast = ShadowToast.getLatestToast();
        assertTrue(((TextView) toast.getView()).getText().toString().startsWith("请重新选择预约时间"));
        assertFalse(wheel.isFinishing());

        TimeWheelActivity preset = AppDriver.open(TimeWheelActivity.class,
                TimeWheelActivity.createIntent(RuntimeEnvironment.getApplication(), 12, ""));
        TimeWheelPicker picker = preset.wheelPresenter;
        // the columns, read left to right as the user sees them, stand year, month, day
        ViewGroup columns = preset.findViewById(R.id.ll_time_scroll);
        StringBuilder read = new StringBuilder();
        for (int i = 0; i < columns.getChildCount(); i++) {
            WheelView column = (WheelView) columns.getChildAt(i);
            if (column.isShown() && column.getAdapter() != null) {
                read.append(column.getAdapter().getItem(column.getCurrentItem())).append(' ');
            }
        }
        assertTrue(read.toString(), read.toString().matches("\\d{4}年 \\d{1,2}月 \\d{1,2}日 .*"));
        picker.yearWheel.setCurrentItem(picker.yearWheel.getCurrentItem() + 1);
        picker.monthWheel.setCurrentItem(11);
        picker.monthWheel.setCurrentItem(0);
        picker.dayWheel.setCurrentItem(30);
        picker.monthWheel.setCurrentItem(3);
        AppDriver.click(preset, R.id.btn_sure);
        assertEquals(Activity.RESULT_OK, shadowOf(preset).getResultCode());
        int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date(System.currentTimeMillis() + DAY))) + 1;
        assertEquals(year + "-04-30 10:00", shadowOf(preset).getResultIntent().getStringExtra("crmSelect"));
    }

    /** A CRM date (format 7) preset in February: the day wheel ends on that month's last day, which comes back. */
    @Test
    public void februaryDateOffersFebruaryDays() {
        TimeWheelActivity wheel = AppDriver.open(TimeWheelActivity.class,
                TimeWheelActivity.createIntent(RuntimeEnvironment.getApplication(), 7, "2024-02-10"));
        WheelView days = wheel.wheelPresenter.dayWheel;
        days.setCurrentItem(days.getAdapter().getItemsCount() - 1);
        AppDriver.click(wheel, R.id.btn_sure);
        assertEquals("2024-02-29", shadowOf(wheel).getResultIntent().getStringExtra("crmSelect"));
    }

    /** AddRbDetailedPresenter.openTimeWheel: the date rolled to on the wheel comes back as "FullTime". */
    @Test
    public void reimbursementDateRolledOnWheel() {
        TimeWheelActivityV2 wheel = AppDriver.open(TimeWheelActivityV2.class,
                TimeWheelActivityV2.createIntent(RuntimeEnvironment.getApplication(), WheelDataFactory.getDateWheel()));
        WheelView days = (WheelView) wheel.scrollLayout.getChildAt(0);
        days.setCurrentItem(days.getCurrentItem() + 1);
        AppDriver.click(wheel, R.id.btn_sure);
        ArrayList<TResultDataWVInfo> picked = shadowOf(wheel).getResultIntent().getParcelableArrayListExtra("FullTime");
        assertEquals(new SimpleDateFormat(WheelDataFactory.DATE_FORMAT).format(new Date(System.currentTimeMillis() + DAY)),
                picked.get(0).getValue());
        assertTrue(wheel.isFinishing());
    }
}
