package com.jalverix.quarolor.oa.bean;

/**
 * Attendance-exception (补卡) rule of a company, from getAbnormalConfig. Flags are strings: "0" means
 * off or unlimited.
 */
public class AbnormalRuleBean {

    /** "0": exception requests are not allowed. */
    public String available;
    /** "0": no limit on the number of requests a month. */
    public String limitTimes;
    /** Allowed requests a month when limitTimes is not "0". */
    public String times;
    /** "0": no limit on how many days back a request may go. */
    public String limitDay;
    /** Days back a request may go when limitDay is not "0". */
    public String days;
    /** "0": no reminder to request. */
    public String reminder;

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getLimitTimes() {
        return limitTimes;
    }

    public void setLimitTimes(String limitTimes) {
        this.limitTimes = limitTimes;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getLimitDay() {
        return limitDay;
    }

    public void setLimitDay(String limitDay) {
        this.limitDay = limitDay;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }
}
