/*
 * Holds an employee's profile and permission flags, and builds one from JSON with Gson through the
 * static getMySelfInfo. It implements Serializable, and every field is a String or an int, so an
 * instance can be written whole with Java object serialization.
 */
package com.jalverix.quarolor.crm.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class TMySelfInfo implements Serializable{

    /**
     * DEPARTMENT_ID : 部门编号
     * DEPARTMENT_NAME : 部门名称
     * DISPATCH_NUM : 待派发数量
     * EMPLOYEE_ID : 员工编号
     * IS_CONTRACT : 是否合同权限
     * IS_TRACKMANAGE : 是否轨迹管理权限
     * NAME : 姓名
     * SELF_EMPLOYEE_PHOTO : URL
     */

    public int DEPARTMENT_ID;
    public String DEPARTMENT_NAME;
    /**
     * A count that Gson leaves at 0 when the key is absent, which looks the same as a real zero.
     */
    public int DISPATCH_NUM;
    public String EMPLOYEE_ID;
    /**
     * IS_CONTRACT and IS_TRACKMANAGE are int flags rather than booleans, so callers compare
     * numbers; an absent key reads as 0.
     */
    public int IS_CONTRACT;
    public int IS_TRACKMANAGE;
    public String NAME;
    public String SELF_EMPLOYEE_PHOTO;

    /**
     * Parses jsonData with Gson into a fresh object held in a local variable, so calls share no
     * state. Any exception during parsing makes it return null, so callers must check for null
     * before reading fields.
     */
    public static TMySelfInfo getMySelfInfo(String jsonData){
        TMySelfInfo tMySelfInfo = null;
        try{
            tMySelfInfo = new Gson().fromJson(jsonData, TMySelfInfo.class);
        }catch(Exception e){
            e.getMessage();
            tMySelfInfo = null;
        }
        return tMySelfInfo;
    }

    public int getDEPARTMENT_ID() {
        return DEPARTMENT_ID;
    }

    public String getDEPARTMENT_NAME() {
        return DEPARTMENT_NAME;
    }

    public int getDISPATCH_NUM() {
        return DISPATCH_NUM;
    }

    public String getEMPLOYEE_ID() {
        return EMPLOYEE_ID;
    }

    public int getIS_CONTRACT() {
        return IS_CONTRACT;
    }

    public int getIS_TRACKMANAGE() {
        return IS_TRACKMANAGE;
    }

    public String getNAME() {
        return NAME;
    }

    public String getSELF_EMPLOYEE_PHOTO() {
        return SELF_EMPLOYEE_PHOTO;
    }

    public void setDEPARTMENT_ID(int DEPARTMENT_ID) {
        this.DEPARTMENT_ID = DEPARTMENT_ID;
    }

    public void setDEPARTMENT_NAME(String DEPARTMENT_NAME) {
        this.DEPARTMENT_NAME = DEPARTMENT_NAME;
    }

    public void setDISPATCH_NUM(int DISPATCH_NUM) {
        this.DISPATCH_NUM = DISPATCH_NUM;
    }

    public void setEMPLOYEE_ID(String EMPLOYEE_ID) {
        this.EMPLOYEE_ID = EMPLOYEE_ID;
    }

    public void setIS_CONTRACT(int IS_CONTRACT) {
        this.IS_CONTRACT = IS_CONTRACT;
    }

    public void setIS_TRACKMANAGE(int IS_TRACKMANAGE) {
        this.IS_TRACKMANAGE = IS_TRACKMANAGE;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setSELF_EMPLOYEE_PHOTO(String SELF_EMPLOYEE_PHOTO) {
        this.SELF_EMPLOYEE_PHOTO = SELF_EMPLOYEE_PHOTO;
    }
}
