/*
 * Holds one work-order row as plain public fields that TWOrderList fills through Gson, which
 * matches each JSON key to the field of the same upper-case name, so renaming a field breaks that
 * mapping. The getters and setters only read and write those fields.
 */
package com.jalverix.quarolor.crm.bean;

import java.util.List;

public class TWOrderItem {

    public String DISPATCH_ID;
    public String NAME;
    /**
     * Stays 0 when the key is absent from the JSON, as do the other int fields except
     * IS_SOFTWARE_IN.
     */
    public int SETUP_CASE;
    public String PROCESSER_ID;
    public String SERVICE_TYPE_NAME;
    public String DIS_DATE;
    public String PRODUCT_NAME;
    public String STATUS_NAME;
    public int SERVICE_TYPE_FLAG;//1：交易传输  2：市场接单  3：软件救援  4：定时报
    /**
     * Gson builds the object through the implicit no-arg constructor, so this initializer runs and
     * the value stays 1 when the key is absent; a value in the JSON overrides it.
     */
    public int IS_SOFTWARE_IN = 1;//0：否   1：是
    /**
     * Null rather than empty when the JSON has no "questionList", so callers must check it before
     * iterating.
     */
    public List<TCrmQuestion> questionList;
    public String OFFICE_SPACE;  //地址资料


    public String getOFFICE_SPACE() {
        return OFFICE_SPACE;
    }

    public void setOFFICE_SPACE(String OFFICE_SPACE) {
        this.OFFICE_SPACE = OFFICE_SPACE;
    }

    public String getDISPATCH_ID() {
        return DISPATCH_ID;
    }

    public void setDISPATCH_ID(String DISPATCH_ID) {
        this.DISPATCH_ID = DISPATCH_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public int getSETUP_CASE() {
        return SETUP_CASE;
    }

    public void setSETUP_CASE(int SETUP_CASE) {
        this.SETUP_CASE = SETUP_CASE;
    }

    public String getPROCESSER_ID() {
        return PROCESSER_ID;
    }

    public void setPROCESSER_ID(String PROCESSER_ID) {
        this.PROCESSER_ID = PROCESSER_ID;
    }

    public String getSERVICE_TYPE_NAME() {
        return SERVICE_TYPE_NAME;
    }

    public void setSERVICE_TYPE_NAME(String SERVICE_TYPE_NAME) {
        this.SERVICE_TYPE_NAME = SERVICE_TYPE_NAME;
    }

    public String getDIS_DATE() {
        return DIS_DATE;
    }

    public void setDIS_DATE(String DIS_DATE) {
        this.DIS_DATE = DIS_DATE;
    }


    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getSTATUS_NAME() {
        return STATUS_NAME;
    }

    public void setSTATUS_NAME(String STATUS_NAME) {
        this.STATUS_NAME = STATUS_NAME;
    }

    public List<TCrmQuestion> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<TCrmQuestion> questionList) {
        this.questionList = questionList;
    }

    public int getSERVICE_TYPE_FLAG() {
        return SERVICE_TYPE_FLAG;
    }

    public void setSERVICE_TYPE_FLAG(int SERVICE_TYPE_FLAG) {
        this.SERVICE_TYPE_FLAG = SERVICE_TYPE_FLAG;
    }

    public int getIS_SOFTWARE_IN() {
        return IS_SOFTWARE_IN;
    }

    public void setIS_SOFTWARE_IN(int IS_SOFTWARE_IN) {
        this.IS_SOFTWARE_IN = IS_SOFTWARE_IN;
    }
}
