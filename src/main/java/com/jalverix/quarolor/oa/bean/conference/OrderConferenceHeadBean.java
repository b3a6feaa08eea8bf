/*
 * Holds one date entry: a description, a timestamp, a formatted date and a selection flag. The
 * flag starts false unless the four-argument constructor sets it.
 */
package com.jalverix.quarolor.oa.bean.conference;

public class OrderConferenceHeadBean {
   public String date_dec;//日期的描述
   public long time;//日期时间戳
   public String date;//日期
   public boolean isSelect = false;

    public OrderConferenceHeadBean(String date_dec, long time, String date, boolean isSelect) {
        this.date_dec = date_dec;
        this.time = time;
        this.date = date;
        this.isSelect = isSelect;
    }
    public OrderConferenceHeadBean(){
    }

    public String getDate_dec() {
        return date_dec;
    }

    public void setDate_dec(String date_dec) {
        this.date_dec = date_dec;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The boolean accessors are named isSelect and setSelect. Unlike the other beans here, these
     * setters return void and cannot be chained.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
