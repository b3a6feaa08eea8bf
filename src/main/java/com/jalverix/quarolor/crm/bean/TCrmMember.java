/*
 * Holds an int CEMP and the strings CREALNAME, MOBILE_NUMBER and SELF_EMPLOYEE_PHOTO as public
 * fields, with getters and setters that only read and write them.
 */
package com.jalverix.quarolor.crm.bean;

/**
 * @description: 获取CRM维修员信息
 **/
public class TCrmMember {
    
    /**
     * A primitive int, so an instance built without setting it reads 0 rather than null.
     */
    public int CEMP;
    public String CREALNAME;
    public String MOBILE_NUMBER;
    public String SELF_EMPLOYEE_PHOTO;
    
    public int getCEMP() {
        return CEMP;
    }
    
    public void setCEMP(int CEMP) {
        this.CEMP = CEMP;
    }
    
    public String getCREALNAME() {
        return CREALNAME;
    }
    
    public void setCREALNAME(String CREALNAME) {
        this.CREALNAME = CREALNAME;
    }
    
    public String getMOBILE_NUMBER() {
        return MOBILE_NUMBER;
    }
    
    public void setMOBILE_NUMBER(String MOBILE_NUMBER) {
        this.MOBILE_NUMBER = MOBILE_NUMBER;
    }
    
    public String getSELF_EMPLOYEE_PHOTO() {
        return SELF_EMPLOYEE_PHOTO;
    }
    
    public void setSELF_EMPLOYEE_PHOTO(String SELF_EMPLOYEE_PHOTO) {
        this.SELF_EMPLOYEE_PHOTO = SELF_EMPLOYEE_PHOTO;
    }
}
