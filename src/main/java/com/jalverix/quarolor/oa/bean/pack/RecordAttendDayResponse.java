/*
 * Holds an attendance-day reply made of a size string, a result string and a body list of
 * DateAttendRecord, and isSuccess checks the result.
 */
package com.jalverix.quarolor.oa.bean.pack;

import com.jalverix.quarolor.oa.bean.kaoqin.DateAttendRecord;

import java.util.List;

public class RecordAttendDayResponse {

    public String size;
    public String result;
    public List<DateAttendRecord> body;

    public String getSize() {
        return size;
    }

    public String getResult() {
        return result;
    }

    /**
     * Unlike the responses that test for "true", this one succeeds only on the exact string
     * "success"; null or "true" give false.
     */
    public boolean isSuccess(){
        return "success".equals(result);
    }

    public List<DateAttendRecord> getbody() {
        return body;
    }

    public RecordAttendDayResponse setSize(String size) {
        this.size = size;
        return this;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setbody(List<DateAttendRecord> body) {
        this.body = body;
    }

}
