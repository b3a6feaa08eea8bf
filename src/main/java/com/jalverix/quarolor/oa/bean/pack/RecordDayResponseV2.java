package com.jalverix.quarolor.oa.bean.pack;

import com.jalverix.quarolor.oa.bean.kaoqin.DateRecord;

import java.util.List;

/**
 * Punch records of one day as the newer day-record query returns them: code "200" on success,
 * the records in data.
 */
public class RecordDayResponseV2 {
    public String code;
    public String message;
    public List<DateRecord> data;

    public boolean isSuccess() {
        return "200".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DateRecord> getData() {
        return data;
    }
}
