/*
 * Holds one set of satisfaction figures as public fields with plain getters and setters: three
 * counts, each with a matching percentage kept as text, a total, a photo string and a year string.
 * No method derives one value from another, so the percentages and SATISFACTION_TOTAL stay exactly
 * what the caller stores, and nothing keeps the counts summing to the total.
 */
package com.jalverix.quarolor.crm.bean;

public class TSatisfactionInfo {

    /**
     * Percentages are Strings, so any formatting, such as a percent sign or decimals, is stored as
     * given and never computed or checked here.
     */
    public String NOT_SATISFACTION_PERCENTAGE;
    /**
     * There is no constructor that fills fields, so counts start at 0 and strings at null until
     * set.
     */
    public int NOT_SATISFACTION_AMOUNT;
    public String SATISFACTION_PERCENTAGE;
    public int SATISFACTION_AMOUNT;
    /**
     * Stored on its own: setting any of the three counts does not update this total.
     */
    public int SATISFACTION_TOTAL;
    /**
     * A plain String; this class neither loads nor validates it.
     */
    public String SELF_EMPLOYEE_PHOTO;
    public int VERY_SATISFACTION_AMOUNT;
    public String VERY_SATISFACTION_PERCENTAGE;
    /**
     * Kept as a String, so no numeric range or format is enforced.
     */
    public String YEAR;

    /**
     * The fields are public, so code may write them directly; the setters add no logic, so both
     * routes behave the same.
     */
    public int getNOT_SATISFACTION_AMOUNT() {
        return NOT_SATISFACTION_AMOUNT;
    }

    public void setNOT_SATISFACTION_AMOUNT(int NOT_SATISFACTION_AMOUNT) {
        this.NOT_SATISFACTION_AMOUNT = NOT_SATISFACTION_AMOUNT;
    }

    public String getNOT_SATISFACTION_PERCENTAGE() {
        return NOT_SATISFACTION_PERCENTAGE;
    }

    public void setNOT_SATISFACTION_PERCENTAGE(String NOT_SATISFACTION_PERCENTAGE) {
        this.NOT_SATISFACTION_PERCENTAGE = NOT_SATISFACTION_PERCENTAGE;
    }

    public int getSATISFACTION_AMOUNT() {
        return SATISFACTION_AMOUNT;
    }

    public void setSATISFACTION_AMOUNT(int SATISFACTION_AMOUNT) {
        this.SATISFACTION_AMOUNT = SATISFACTION_AMOUNT;
    }

    public String getSATISFACTION_PERCENTAGE() {
        return SATISFACTION_PERCENTAGE;
    }

    public void setSATISFACTION_PERCENTAGE(String SATISFACTION_PERCENTAGE) {
        this.SATISFACTION_PERCENTAGE = SATISFACTION_PERCENTAGE;
    }

    public int getSATISFACTION_TOTAL() {
        return SATISFACTION_TOTAL;
    }

    public void setSATISFACTION_TOTAL(int SATISFACTION_TOTAL) {
        this.SATISFACTION_TOTAL = SATISFACTION_TOTAL;
    }

    public String getSELF_EMPLOYEE_PHOTO() {
        return SELF_EMPLOYEE_PHOTO;
    }

    public void setSELF_EMPLOYEE_PHOTO(String SELF_EMPLOYEE_PHOTO) {
        this.SELF_EMPLOYEE_PHOTO = SELF_EMPLOYEE_PHOTO;
    }

    public int getVERY_SATISFACTION_AMOUNT() {
        return VERY_SATISFACTION_AMOUNT;
    }

    public void setVERY_SATISFACTION_AMOUNT(int VERY_SATISFACTION_AMOUNT) {
        this.VERY_SATISFACTION_AMOUNT = VERY_SATISFACTION_AMOUNT;
    }

    public String getVERY_SATISFACTION_PERCENTAGE() {
        return VERY_SATISFACTION_PERCENTAGE;
    }

    public void setVERY_SATISFACTION_PERCENTAGE(String VERY_SATISFACTION_PERCENTAGE) {
        this.VERY_SATISFACTION_PERCENTAGE = VERY_SATISFACTION_PERCENTAGE;
    }

    public String getYEAR() {
        return YEAR;
    }

    public void setYEAR(String YEAR) {
        this.YEAR = YEAR;
    }
}
