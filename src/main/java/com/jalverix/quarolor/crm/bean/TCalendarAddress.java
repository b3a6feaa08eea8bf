/*
 * Holds one attendance-location record: an int ID, long organization and employee ids, an address
 * string, and start and end values stored as longs. The constructor sets all six fields at once,
 * or setters change them one at a time.
 */
package com.jalverix.quarolor.crm.bean;

/**
 * 考勤地点
 */
public class TCalendarAddress {

    /**
     * There is no no-argument constructor, so every instance comes from the six-argument
     * constructor below.
     */
    public int ID;
    public long ORG_ID;
    public long EMPLOYEE_ID;
    public String COMMON_ADDR;
    public long START_DATE;
    public long  END_DATE;

    public String getCOMMON_ADDR() {
        return COMMON_ADDR;
    }

    public long getEMPLOYEE_ID() {
        return EMPLOYEE_ID;
    }

    public long getEND_DATE() {
        return END_DATE;
    }

    public int getID() {
        return ID;
    }

    public long getORG_ID() {
        return ORG_ID;
    }

    public long getSTART_DATE() {
        return START_DATE;
    }

    public void setCOMMON_ADDR(String COMMON_ADDR) {
        this.COMMON_ADDR = COMMON_ADDR;
    }

    public void setEMPLOYEE_ID(long EMPLOYEE_ID) {
        this.EMPLOYEE_ID = EMPLOYEE_ID;
    }

    public void setEND_DATE(long END_DATE) {
        this.END_DATE = END_DATE;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setORG_ID(long ORG_ID) {
        this.ORG_ID = ORG_ID;
    }

    public void setSTART_DATE(long START_DATE) {
        this.START_DATE = START_DATE;
    }

    /**
     * The parameters come as ID, EMPLOYEE_ID, ORG_ID, a different order from the field
     * declarations. Two long ids passed in field order would land swapped with no compile error.
     */
    public TCalendarAddress(int ID, long EMPLOYEE_ID, long ORG_ID, String COMMON_ADDR, long START_DATE, long END_DATE) {
        this.ID = ID;
        this.EMPLOYEE_ID = EMPLOYEE_ID;
        this.ORG_ID = ORG_ID;
        this.COMMON_ADDR = COMMON_ADDR;
        this.START_DATE = START_DATE;
        this.END_DATE = END_DATE;
    }
}
