/*
 * Lists the actions on a task's detail screen, each with a string code and a Chinese label. The
 * codes mix cases and spellings, such as "Remind", "report" and "finesh", and getByCode compares
 * them exactly, so callers must pass each code exactly as written here. getByDec matches labels
 * the same way, and both return REMIND when nothing matches. getCodeString gives the codes in
 * declaration order.
 */
package com.jalverix.quarolor.bean.enums;

public enum TaskDetailBtnType {


    REMIND("Remind","催办"),
    REPORT("report","汇报"),
    ADDEXECUTOR("addexecutor","增加执行人"),
    COPY("copy","抄送"),
    FINISH("finesh", "完成"),
    OFF("off", "关闭"),
    FORWARD("FORWARD","转发"),
    APPLYFINISH("applyFinish","申请完成"),
    MODIFY("Modify","编辑");

    public String code;
    public String description;

    TaskDetailBtnType(String code,String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public TaskDetailBtnType setCode(String code) {
        this.code = code;
        return this;
    }

    public TaskDetailBtnType setDescription(String description) {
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
     * For example, getByCode("finesh") returns FINISH, while "FINISH" or "remind" match nothing
     * and fall back to REMIND.
     */
    public static TaskDetailBtnType getByCode(String code) {
        for (TaskDetailBtnType accountIncomeType : TaskDetailBtnType.values()) {
            if (accountIncomeType.getCode().equals(code)) {
                return accountIncomeType;
            }
        }
        return REMIND;
    }

    public static TaskDetailBtnType getByDec(String dec) {
        for (TaskDetailBtnType accountIncomeType : TaskDetailBtnType.values()) {
            if (accountIncomeType.getDescription().equals(dec)) {
                return accountIncomeType;
            }
        }
        return REMIND;
    }
    /**
     * Returns a new array on each call, holding the codes in declaration order.
     */
    public static String[] getCodeString(){
        TaskDetailBtnType[] values = TaskDetailBtnType.values();
        String[] res = new String[values.length];
        for (int i=0;i<values.length;i++){
            res[i]=values[i].getCode();
        }
        return res;
    }
}
