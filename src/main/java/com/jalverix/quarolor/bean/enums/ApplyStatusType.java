/*
 * Maps integer approval-status codes from -2 to 1 to their Chinese labels. getByCode scans
 * values() in declaration order and returns the first constant whose code matches, falling back to
 * TO_APPROVED. The setters change the shared enum constant itself, so a changed code affects every
 * later lookup.
 */
package com.jalverix.quarolor.bean.enums;

public enum ApplyStatusType {

    CANCLE(-2,"取消"),
    DISAGREED(-1,"不同意"),
    TO_APPROVED(	0	,"待审批"),
    AGREE(1,"同意");


    public int code;
    public String description;

    ApplyStatusType(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public ApplyStatusType setCode(int code) {
        this.code = code;
        return this;
    }

    public ApplyStatusType setDescription(String description) {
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

    /**
     * For example, getByCode(-1) returns DISAGREED, while an unknown code such as 5 returns
     * TO_APPROVED, the same as 0.
     */
    public static ApplyStatusType getByCode(int code) {
        for (ApplyStatusType accountIncomeType : ApplyStatusType.values()) {
            if (accountIncomeType.getCode() == code) {
                return accountIncomeType;
            }
        }
        return TO_APPROVED;
    }
}
