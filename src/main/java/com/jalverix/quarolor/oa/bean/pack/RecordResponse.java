/*
 * Wraps a reply whose result and message sit beside a nested Data object. Data groups a
 * MonthStatistic, a DateRecord list for the day and a MonthStatus list. isSuccess turns result
 * into a boolean, and toString nests Data's own toString, so one call prints the whole reply.
 */
package com.jalverix.quarolor.oa.bean.pack;

import com.jalverix.quarolor.oa.bean.kaoqin.DateRecord;
import com.jalverix.quarolor.oa.bean.kaoqin.MonthStatistic;
import com.jalverix.quarolor.oa.bean.kaoqin.MonthStatus;

import java.util.List;

public class RecordResponse {

    public Data data;
    public String message;
    public String result;

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    /**
     * Uses the same exact-match test as the other "true" responses, so null or any other text
     * gives false.
     */
    public boolean isSuccess() {
        return "true".equals(result);
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "RecordResponse{" +
                "data=" + data +
                ", result='" + result + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Static nested class, so it can be created without an outer RecordResponse; a null data field
     * prints as "data=null" in the outer toString.
     */
    public static class Data {

        public MonthStatistic tatistic;
        public List<DateRecord> today;
        public List<MonthStatus> month;

        public List<MonthStatus> getMonth() {
            return month;
        }

        public MonthStatistic getTatistic() {
            return tatistic;
        }

        public List<DateRecord> getToday() {
            return today;
        }
        public void setMonth(List<MonthStatus> month) {
            this.month = month;
        }

        public void setTatistic(MonthStatistic tatistic) {
            this.tatistic = tatistic;
        }

        public void setToday(List<DateRecord> today) {
            this.today = today;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "month=" + month +
                    ", tatistic=" + tatistic +
                    ", today=" + today +
                    '}';
        }
    }
}
