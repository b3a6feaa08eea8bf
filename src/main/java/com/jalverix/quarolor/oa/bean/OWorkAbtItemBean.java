/*
 * Describes one record with text fields for bill code, remark, id, times and counts, plus a
 * selection flag tied to a selected duration. setSelect keeps the rule that deselecting an item
 * resets its selectedTime to 0. getRangeTime reformats the start and end strings for display. The
 * class is Serializable, so it can be passed whole where Java serialization is used.
 */
package com.jalverix.quarolor.oa.bean;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OWorkAbtItemBean implements Serializable{

    public String billCode;
    public String cRemark;
    public String cId;
    public String dtApplyTime;
    public String iOvertime;
    public String iDates;
    public String dtStartTime;
    public String dtEndTime;
    public boolean isSelect = false;
    /**
     * Chosen duration for this item. setSelect(false) resets it to 0, but setSelectedTime accepts
     * any value without checking isSelect.
     */
    public float selectedTime;

    public float getSelectedTime() {
        return selectedTime;
    }

    public void setSelectedTime(float selectedTime) {
        this.selectedTime = selectedTime;
    }

    /**
     * Selecting leaves selectedTime unchanged; only deselecting resets it.
     */
    public void setSelect(boolean select) {
        isSelect = select;
        if(!isSelect) {
            //如果没有选择, 已选择的时长置0
            selectedTime = 0;
        }
    }

    public boolean isSelect() {
        return isSelect;
    }


    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getcRemark() {
        return cRemark;
    }

    public void setcRemark(String cRemark) {
        this.cRemark = cRemark;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getDtApplyTime() {
        return dtApplyTime;
    }

    public void setDtApplyTime(String dtApplyTime) {
        this.dtApplyTime = dtApplyTime;
    }

    public String getiOvertime() {
        return iOvertime;
    }

    public void setiOvertime(String iOvertime) {
        this.iOvertime = iOvertime;
    }

    public String getiDates() {
        return iDates;
    }

    public void setiDates(String iDates) {
        this.iDates = iDates;
    }

    public String getDtStartTime() {
        return dtStartTime;
    }

    public void setDtStartTime(String dtStartTime) {
        this.dtStartTime = dtStartTime;
    }

    public String getDtEndTime() {
        return dtEndTime;
    }

    public void setDtEndTime(String dtEndTime) {
        this.dtEndTime = dtEndTime;
    }

    /**
     * Parses both times with the pattern yyyy-MM-dd HH:mm:ss and reformats them as yyyy.MM.dd
     * HH:mm joined by " 至 ", which drops the seconds. If either string fails to parse, the
     * ParseException is printed and an empty string is returned; other exceptions are not caught.
     * The formatters are created on each call, so no SimpleDateFormat instance is shared between
     * threads.
     */
    public String getRangeTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);
        try {
            Date startTime = sdf.parse(dtStartTime);
            Date endTime = sdf.parse(dtEndTime);
            return String.format("%s 至 %s",sdf1.format(startTime),sdf1.format(endTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


}
