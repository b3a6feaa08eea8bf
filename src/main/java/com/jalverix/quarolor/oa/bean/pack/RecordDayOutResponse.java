/*
 * Pairs one DateRecordOut summary with the list of TodayRecordOut punch records for a day. The
 * constructor and setters store the given references as they are, without copying, so later
 * changes to a passed list show through here.
 */
package com.jalverix.quarolor.oa.bean.pack;

import java.util.List;

/**
 * * @Description: 日考勤打卡记录
 */
public class RecordDayOutResponse {

    public DateRecordOut tatistic;
    public List<TodayRecordOut> today;

    public RecordDayOutResponse(DateRecordOut tatistic, List<TodayRecordOut> today) {
        this.tatistic = tatistic;
        this.today = today;
    }

    public DateRecordOut getTatistic() {
        return tatistic;
    }

    public List<TodayRecordOut> getToday() {
        return today;
    }

    public RecordDayOutResponse setTatistic(DateRecordOut tatistic) {
        this.tatistic = tatistic;
        return this;
    }

    public RecordDayOutResponse setToday(List<TodayRecordOut> today) {
        this.today = today;
        return this;
    }

    /**
     * Builds its text from tatistic's toString and the list's toString.
     */
    @Override
    public String toString() {
        return "RecordDayOutResponse{" +
                "tatistic=" + tatistic +
                ", today=" + today +
                '}';
    }
}
