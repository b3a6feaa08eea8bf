/*
 * Gives each bill application type an int code from 1 to 15, the shared parameter name
 * "applytypes" and a numeric string held in description. The strings do not follow the code order;
 * for example, OVERWORK has code 2 but description "6", so callers must pick the field they need.
 * getByCode scans values() in order and returns LEAVE for any unknown code.
 */
package com.jalverix.quarolor.bean.enums;

public enum BillTypeApplyType {

    LEAVE(1,"applytypes","1"),
    OVERWORK(2,"applytypes","6"),
    BUSINESS(3,"applytypes","3"),
    OutBusiness(4,"applytypes","11"),
    AttendError(5,"applytypes","9"),
    COST(6,"applytypes","13"),
    REIMBURSEMEN(7,"applytypes","2"),
    CCREIMBURSEMEN(8,"applytypes","15"),
    RCREIMBURSEMEN(9,"applytypes","14"),
    AdInvoice(10,"applytypes","8"),
    LEON(11,"applytypes","4"),
    PAY(12,"applytypes","10"),
    CONTRACT(13,"applytypes","12"),
    OFFICE(14,"applytypes","5"),
    CMFORM(15,"applytypes","7");

    public int code;
    public String parameter;
    public String description;

    BillTypeApplyType(int code, String parameter, String description) {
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

    public BillTypeApplyType setCode(int code) {
        this.code = code;
        return this;
    }

    public BillTypeApplyType setDescription(String description) {
        this.description = description;
        return this;
    }

    public BillTypeApplyType setParameter(String parameter) {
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

    /**
     * For example, getByCode(8) returns CCREIMBURSEMEN, whose description is "15", while
     * getByCode(0) returns LEAVE.
     */
    public static BillTypeApplyType getByCode(int code) {
        for (BillTypeApplyType accountIncomeType : BillTypeApplyType.values()) {
            if (accountIncomeType.getCode() == code) {
                return accountIncomeType;
            }
        }
        return LEAVE;
    }
}
