/*
 * Holds a year, month, day and type for date-based search. Its helpers build a numeric
 * year-month-day key and a year-month label.
 */
package com.jalverix.quarolor.im.bean;

import java.util.Calendar;

public class TSearchDateMessage {
    public int year;
    public int month;
    public int day;
    public int type;

    /**
     * month is stored as the argument plus one, so a 0-based value of 2 becomes 3. setMonth stores
     * its argument unchanged.
     */
    public TSearchDateMessage(int year, int month, int day, int type) {
        this.year = year;
        this.month = month + 1;
        this.day = day;
        this.type = type;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getType() {
        return type;
    }

    /**
     * Uses the day argument, not the field. A month or day below 10 gets a leading zero, so year Y
     * with month 3 and day 5 gives the digits of Y followed by 0305.
     */
    public int getYMDKey(int day) {
        return Integer.parseInt(String.format("%s%s%s%s%s"
                , year
                , month - 10 < 0 ? "0" : ""
                , month
                , day - 10 < 0 ? "0" : ""
                , day));
    }

    public int getYear() {
        return year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public CharSequence getYmStr() {
        // Within the current calendar year only the month is shown. Otherwise the year comes
        // before it.
        if (Calendar.getInstance().get(Calendar.YEAR) == year) {
            return String.format("%s月", month);
        }
        return String.format("%s年%s月", year, month);
    }
}
