/*
 * Holds a month view: one DateRecordOut summary, a list of TodayRecordOut records and an ArrayList
 * of MonthStatus entries. The getters and chained setters store and hand back these references
 * without copying.
 */
package com.jalverix.quarolor.oa.bean.pack;

import com.jalverix.quarolor.oa.bean.kaoqin.MonthStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * * @Description: 月考勤统计
 */
public class RecordMonthOutResponse {

    public DateRecordOut tatistic;
    public List<TodayRecordOut> today;
    /**
     * Declared as ArrayList rather than List, so setMonth accepts only an ArrayList.
     */
    public ArrayList<MonthStatus> month;



    public ArrayList<MonthStatus> getMonth() {
        return month;
    }

    public DateRecordOut getTatistic() {
        return tatistic;
    }

    public List<TodayRecordOut> getToday() {
        return today;
    }

    public RecordMonthOutResponse setMonth(ArrayList<MonthStatus> month) {
        this.month = month;
        return this;
    }

    public RecordMonthOutResponse setTatistic(DateRecordOut tatistic) {
        this.tatistic = tatistic;
        return this;
    }

    public RecordMonthOutResponse setToday(List<TodayRecordOut> today) {
        this.today = today;
        return this;
    }

    @Override
    public String toString() {
        return "RecordDayOutResponse{" +
                "tatistic=" + tatistic +
                '}';
    }
}
