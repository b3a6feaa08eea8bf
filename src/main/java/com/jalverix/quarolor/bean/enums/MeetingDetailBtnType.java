/*
 * Lists the actions offered on a meeting's detail screen, each pairing an upper-case string code
 * with a Chinese label. getByCode upper-cases its input before an exact match, getByDesc matches
 * the label exactly, and both fall back to REPLY. getCodeString returns the codes in declaration
 * order. The setters change the shared constant, so a code set to lower case would never match the
 * upper-cased input.
 */
package com.jalverix.quarolor.bean.enums;

public enum MeetingDetailBtnType {

    
    END("END","结束会议"),
    REPLY("REPLY","回复"),
    CANCEL("CANCEL","取消"),
    SUMMARY("SUMMARY","会议纪要"),
    EXECUTE("EXECUTE","新建任务"),
    JOIN("JOIN","参会"),
    NOTJOIN("NOTJOIN","不参会"),
    ADDMEMBER("ADDMEMBER","修改参会人"),
    EDIT("EDIT","编辑"),
    COPY("COPY","复制"),
    FORWARD("FORWARD","转发");


    public String code;
    public String description;

    MeetingDetailBtnType(String code,String description) {
        this.code = code;
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public MeetingDetailBtnType setCode(String code) {
        this.code = code;
        return this;
    }

    public MeetingDetailBtnType setDescription(String description) {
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

    public static MeetingDetailBtnType getByCode(String code) {
        // Upper-casing makes the match case-insensitive for these all-upper-case codes; for
        // example, "join" finds JOIN. A null code throws here, before the loop runs.
        code =  code.toUpperCase();
        for (MeetingDetailBtnType accountIncomeType : MeetingDetailBtnType.values()) {
            if (accountIncomeType.getCode().equals(code)) {
                return accountIncomeType;
            }
        }
        return REPLY;
    }

    /**
     * Matches the label exactly; an unknown label returns REPLY.
     */
    public static MeetingDetailBtnType getByDesc(String desc) {
        for (MeetingDetailBtnType accountIncomeType : MeetingDetailBtnType.values()) {
            if (accountIncomeType.getDescription().equals(desc)) {
                return accountIncomeType;
            }
        }
        return REPLY;
    }

    /**
     * Builds a new array on each call, with one code per constant in declaration order, so res[0]
     * is "END".
     */
    public static String[] getCodeString(){
        MeetingDetailBtnType[] values = MeetingDetailBtnType.values();
        String[] res = new String[values.length];
        for (int i=0;i<values.length;i++){
            res[i]=values[i].getCode();
        }
        return res;
    }
}
