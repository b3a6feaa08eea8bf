/*
 * Holds one month's display data: its day entries, a title, a total distance, the year and a click
 * flag, with plain accessors and no logic.
 */
package com.jalverix.quarolor.crm.bean;

import java.util.List;

//月份日期
public class TMonthEntity {
    public List<TDateEntity> dayList;
    public String title;
    /**
     * Distance is text, so nothing here sums or formats it.
     */
    public String totalDistance;
    public int year;
    /**
     * Read with isClick() and written with setClick(); both accessor names drop the field's "is"
     * prefix in different ways.
     */
    public boolean isClick;

    public List<TDateEntity> getDayList() {
        return dayList;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public int getYear() {
        return year;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public void setDayList(List<TDateEntity> dayList) {
        this.dayList = dayList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
