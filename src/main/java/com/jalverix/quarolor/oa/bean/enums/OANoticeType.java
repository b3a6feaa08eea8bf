/*
 * Lists notice categories, each with an int code and a string description, and resolves a code
 * back to its constant. Both fields are public and mutable through chained setters, and enum
 * constants are single shared instances, so a change made through one reference is seen by every
 * user of that constant.
 */
package com.jalverix.quarolor.oa.bean.enums;

public enum OANoticeType {
    APPLY(0,"2"),MEETING(1,"1"),TASK(2,"5"),ANNOUNCEMENT(3,"0"),
    SALARYSHEET(4,"4"),WORKREPORT(5,"3"),VISITORS(6,"7"),OPENINVOICE(7,"8"),ATTEND(8,"9");
    // 公告,会议,任务,日志
    public int code;
    public String description;

    OANoticeType(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Linear scan of values() comparing codes; any code no constant holds, e.g. 12, yields APPLY
     * instead of null, so callers cannot tell an unknown code from a real APPLY.
     */
    public static OANoticeType getByCode(int code) {

        OANoticeType[] types = OANoticeType.values();
        for (int i = 0; i < types.length; i++) {
            OANoticeType type = types[i];
            if (type.getCode() == code) {
                return type;
            }
        }
        return APPLY;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public OANoticeType setCode(int code) {
        this.code = code;
        return this;
    }

    public OANoticeType setDescription(String description) {
        this.description = description;
        return this;
    }

    @Override
    public String toString() {
        return "AccountIncomeType{" +
                "code=" + code +
                ", type='" + description + '\'' +
                '}';
    }
}
