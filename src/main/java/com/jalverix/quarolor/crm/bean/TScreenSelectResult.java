/*
 * Collects the filter choices of a search screen: a list of dispatch types, two start and end time
 * pairs kept as strings, and one selected personnel entry. empty() resets every criterion so the
 * same object can be reused, and splicingDisType() turns the chosen types into a comma-separated
 * id string. The no-arg constructor creates the list, while the other constructor and
 * settSendDisTypes keep whatever list is passed. That list must be non-null for empty() and
 * splicingDisType() to run.
 */
package com.jalverix.quarolor.crm.bean;

import java.util.ArrayList;
import java.util.List;

public class TScreenSelectResult {

    //搜索条件
    // 派工类型
    public List<TSendDisType> tSendDisTypes;
    //实际开始时间
    public String aStartTime;
    //实际解决时间
    public String aEndTime;
    //合同开始时间
    public String cStartTime;
    //合同解决时间
    public String cEndTime;
    //邀请人员
    public TSelectPersonnel tSelectPersonnel;


    /**
     * Starts with an empty list so empty() and splicingDisType() can call the list's methods
     * straight away; the time strings and tSelectPersonnel start null.
     */
    public TScreenSelectResult() {
        tSendDisTypes = new ArrayList<>();
    }

    /**
     * Clears the list in place instead of replacing it, so any other holder of the same list sees
     * it emptied too. Time strings become empty strings, not null, while tSelectPersonnel becomes
     * null.
     */
    public void empty() {
        if (!tSendDisTypes.isEmpty()){
            tSendDisTypes.clear();
        }
        aStartTime = "";
        aEndTime = "";
        cStartTime = "";
        cEndTime = "";
        tSelectPersonnel = null;
    }

    public String getaEndTime() {
        return aEndTime;
    }

    public String getaStartTime() {
        return aStartTime;
    }

    public String getcEndTime() {
        return cEndTime;
    }

    public String getcStartTime() {
        return cStartTime;
    }

    public TSelectPersonnel gettSelectPersonnel() {
        return tSelectPersonnel;
    }

    public List<TSendDisType> gettSendDisTypes() {
        return tSendDisTypes;
    }

    public void setaEndTime(String aEndTime) {
        this.aEndTime = aEndTime;
    }

    public void setaStartTime(String aStartTime) {
        this.aStartTime = aStartTime;
    }

    public void setcEndTime(String cEndTime) {
        this.cEndTime = cEndTime;
    }

    public void setcStartTime(String cStartTime) {
        this.cStartTime = cStartTime;
    }

    public void settSelectPersonnel(TSelectPersonnel tSelectPersonnel) {
        this.tSelectPersonnel = tSelectPersonnel;
    }

    /**
     * Stores the given reference itself, so a later empty() call also clears the caller's list.
     */
    public void settSendDisTypes(List<TSendDisType> tSendDisTypes) {
        this.tSendDisTypes = tSendDisTypes;
    }

    public TScreenSelectResult(List<TSendDisType> tSendDisTypes, String aStartTime, String aEndTime, String cStartTime, String cEndTime, TSelectPersonnel tSelectPersonnel) {
        this.tSendDisTypes = tSendDisTypes;
        this.aStartTime = aStartTime;
        this.aEndTime = aEndTime;
        this.cStartTime = cStartTime;
        this.cEndTime = cEndTime;
        this.tSelectPersonnel = tSelectPersonnel;
    }

    /**
     * Joins the ids in list order with a comma only between items: ids 3, 7, 9 give "3,7,9", a
     * single id 3 gives "3", and an empty list gives "".
     */
    public String splicingDisType(){
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < tSendDisTypes.size(); i++) {
            stringBuilder.append(tSendDisTypes.get(i).getId());
            if (i < tSendDisTypes.size() - 1){
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }
}
