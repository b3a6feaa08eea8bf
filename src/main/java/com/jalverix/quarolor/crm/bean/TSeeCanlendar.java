/*
 * Holds one calendar entry made of a type code, a monthDistance string, a day number and a
 * DISTANCE string, all set together by the constructor and changeable later through setters.
 */
package com.jalverix.quarolor.crm.bean;

public class TSeeCanlendar {
    public int type;
    public String monthDistance;
    public int day;
    public String DISTANCE;

    /**
     * All four values are required, since there is no no-arg constructor, and none is checked or
     * converted.
     */
    public TSeeCanlendar(int type, String monthDistance, int day, String DISTANCE) {
        this.type = type;
        this.monthDistance = monthDistance;
        this.day = day;
        this.DISTANCE = DISTANCE;
    }

    public String getDISTANCE() {
        return DISTANCE;
    }

    public int getDay() {
        return day;
    }

    public String getMonthDistance() {
        return monthDistance;
    }

    public int getType() {
        return type;
    }

    public void setDISTANCE(String DISTANCE) {
        this.DISTANCE = DISTANCE;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonthDistance(String monthDistance) {
        this.monthDistance = monthDistance;
    }

    public void setType(int type) {
        this.type = type;
    }
}
