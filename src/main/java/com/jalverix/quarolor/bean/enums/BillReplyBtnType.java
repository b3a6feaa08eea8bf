/*
 * Lists the actions offered when replying to a bill, each pairing a string code with a Chinese
 * label. getByCode and getByDesc scan values() in declaration order and match the code or label
 * exactly, including case. Both fall back to REPLY when nothing matches, including for null input.
 * The setters change the shared constant, so edits are seen by every later lookup.
 */
package com.jalverix.quarolor.bean.enums;

public enum BillReplyBtnType {


    REAPPLY("REAPPLY","重新编辑"),
    CANCEL("CANCEL","取消"),
    AGREE("AGREE","同意"),
    DISAGREED("DISAGREED","不同意"),
    TO_BE_APPROVED("TO_BE_APPROVED","转审批"),
    REPLY("REPLY","回复"),
    COPY("COPY","抄送"),
    EXPENSED("EXPENSED","申请报销"),
    DELETE("DELETE","删除"),
    EXECUTE("EXECUTE","新建任务"),
    FORWARD("FORWARD","转发"),
    /**
     * The constant is named RANSACT but its code is "TRANSACT", so getByCode("TRANSACT") returns
     * RANSACT.
     */
    RANSACT("TRANSACT","办理"),
    TO_BE_TRANSACT("TO_BE_TRANSACT","转办理");

    public String code;
    public String description;

    BillReplyBtnType(String code,String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public BillReplyBtnType setCode(String code) {
        this.code = code;
        return this;
    }

    public BillReplyBtnType setDescription(String description) {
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
     * equals is called on the constant's code, so a null argument fails every match and returns
     * REPLY; lower-case "reply" also returns REPLY, but only through the fallback.
     */
    public static BillReplyBtnType getByCode(String code) {
        for (BillReplyBtnType accountIncomeType : BillReplyBtnType.values()) {
            if (accountIncomeType.getCode().equals(code)) {
                return accountIncomeType;
            }
        }
        return REPLY;
    }
    public static BillReplyBtnType getByDesc(String desc) {
        for (BillReplyBtnType accountIncomeType : BillReplyBtnType.values()) {
            if (accountIncomeType.getDescription().equals(desc)) {
                return accountIncomeType;
            }
        }
        return REPLY;
    }
}
