/*
 * Carries the attendance basics that arrive together: a data string, a success flag, the user's
 * department as MyInfoBean and a start/end time window as TimeTableBean. Fields are public and
 * also have getters and setters, so either route reads the same value. The nested beans are plain
 * holders with no logic, filled field by field.
 */
package com.jalverix.quarolor.crm.bean;

/**
 * 考勤基本信息
 */

public class TLocatinoTime {

    /**
     * data :
     * myInfo : {"DEPARTMENT_ID":"功能号","DEPARTMENT_NAME":"功能号名称"}
     * result : true
     * timeTable : {"endTime":"结束时间","startTime":"开始时间"}
     */

    public String data;
    public MyInfoBean myInfo;
    public boolean result;
    public TimeTableBean timeTable;

    /**
     * Sets data, result and timeTable from the arguments. myInfo is not a parameter, so department
     * info has to be supplied through setMyInfo.
     */
    public TLocatinoTime(String data, boolean result, TimeTableBean timeTable) {
        this.data = data;
        this.result = result;
        this.timeTable = timeTable;
        this.myInfo=myInfo;
    }

    public String getData() {
        return data;
    }

    public MyInfoBean getMyInfo() {
        return myInfo;
    }

    public TimeTableBean getTimeTable() {
        return timeTable;
    }

    public boolean isResult() {
        return result;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMyInfo(MyInfoBean myInfo) {
        this.myInfo = myInfo;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setTimeTable(TimeTableBean timeTable) {
        this.timeTable = timeTable;
    }

    public static class MyInfoBean {
        /**
         * DEPARTMENT_ID : 功能号
         * DEPARTMENT_NAME : 功能号名称
         */

        public String DEPARTMENT_ID;
        public String DEPARTMENT_NAME;

        public String getDEPARTMENT_ID() {
            return DEPARTMENT_ID;
        }

        public String getDEPARTMENT_NAME() {
            return DEPARTMENT_NAME;
        }

        public void setDEPARTMENT_ID(String DEPARTMENT_ID) {
            this.DEPARTMENT_ID = DEPARTMENT_ID;
        }

        public void setDEPARTMENT_NAME(String DEPARTMENT_NAME) {
            this.DEPARTMENT_NAME = DEPARTMENT_NAME;
        }
    }

    /**
     * Both times stay plain strings. Nothing here parses, orders or validates them, so a start
     * later than the end passes through unchanged.
     */
    public static class TimeTableBean {
        /**
         * endTime : 结束时间
         * startTime : 开始时间
         */

        public String endTime;
        public String startTime;

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
