/*
 * Lists the schedule reminder choices, each with an int code from -1 to 5 and two strings. The
 * constructor stores its second argument in parameter and its third in description, so parameter
 * holds the Chinese label and description holds the numeric string. getByCode matches the int code
 * and getByDes matches label prefixes. Both return FIFTEENAGO when nothing matches.
 */
package com.jalverix.quarolor.bean.enums;

public enum DailyApplyType {

    NOREMIND(-1,"无提醒","-1"),
    NOWING(0,"日程发生时","0"),
    FIVEMINAGO(	1	,"5分钟前", "1"),
    FIFTEENAGO(2,"15分钟前","2"),
    THIRTYAGO(3,"30分钟前","3"),
    ONEHOURAGO(4,"1小时前","4"),
    ONEDAYAGO(5,"1天前","5");


    public int code;
    public String parameter;
    public String description;

    DailyApplyType(int code, String parameter, String description) {
        this.code = code;
        this.parameter = parameter;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getParameter() {
        return parameter;
    }

    public DailyApplyType setCode(int code) {
        this.code = code;
        return this;
    }

    public DailyApplyType setDescription(String description) {
        this.description = description;
        return this;
    }

    public DailyApplyType setParameter(String parameter) {
        this.parameter = parameter;
        return this;
    }

    @Override
    public String toString() {
        return "AccountIncomeType{" +
                "code=" + code +
                ", type='" + description + '\'' +
                '}';
    }

    public static DailyApplyType getByCode(int code) {
        for (DailyApplyType accountIncomeType : DailyApplyType.values()) {
            if (accountIncomeType.getCode() == code) {
                return accountIncomeType;
            }
        }
        return FIFTEENAGO;
    }
    /**
     * Tests whether Des starts with each label in declaration order, and the first label that is a
     * prefix wins. For example, "15分钟前" does not start with "5分钟前" and resolves to FIFTEENAGO. Des
     * must not be null, since startsWith is called on it.
     */
    public static DailyApplyType getByDes(String Des) {
        for (DailyApplyType accountIncomeType : DailyApplyType.values()) {
            if (Des.startsWith(accountIncomeType.getParameter())) {
                return accountIncomeType;
            }
        }
        return FIFTEENAGO;
    }
}
