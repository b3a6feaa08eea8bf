/*
 * Lists the four actions on a work item's detail screen, each with an upper-case string code and a
 * Chinese label. getByCode matches the code exactly, including case, and falls back to REPLY.
 * getCodeString returns the codes in declaration order. The setters change the shared constant, so
 * edits affect every later lookup.
 */
package com.jalverix.quarolor.bean.enums;

public enum WorkDetailBtnType {


    REPLY("REPLY","回复"),
    DEL("DEL","删除"),
    EDIT("EDIT","编辑"),
    EXECUTE("EXECUTE","新建任务");

    public String code;
    public String description;

    WorkDetailBtnType(String code,String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public WorkDetailBtnType setCode(String code) {
        this.code = code;
        return this;
    }

    public WorkDetailBtnType setDescription(String description) {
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
     * A null code or a lower-case one such as "edit" matches nothing and returns REPLY.
     */
    public static WorkDetailBtnType getByCode(String code) {
        for (WorkDetailBtnType accountIncomeType : WorkDetailBtnType.values()) {
            if (accountIncomeType.getCode().equals(code)) {
                return accountIncomeType;
            }
        }
        return REPLY;
    }


    /**
     * Returns a new array on each call, holding the codes of REPLY, DEL, EDIT and EXECUTE in that
     * order.
     */
    public static String[] getCodeString(){
        WorkDetailBtnType[] values = WorkDetailBtnType.values();
        String[] res = new String[values.length];
        for (int i=0;i<values.length;i++){
            res[i]=values[i].getCode();
        }
        return res;
    }
}
