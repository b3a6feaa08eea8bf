/*
 * Holds eight string values for one question record, with plain getters and setters. Gson builds
 * instances as elements of TCusServiceItem.questionList and TCusTelItem.questionMap, so each field
 * is filled from the JSON key spelled exactly like it, case included. Renaming any field,
 * DECRIPTION among them, stops it from being filled, and keys absent from the JSON leave the field
 * null.
 */
package com.jalverix.quarolor.crm.bean;

/**
 * @description: CRM问题描述bean
 **/
public class TCrmQuestion {
    
    public String DECRIPTION;
    public String DISPATCH_ID;
    public String MAINTAIN_ID;
    public String PRODUCT_NAME;
    public String QUESTION_ANSWER;
    public String QUESTION_CONTENT;
    public String QUESTION_ID;
    /**
     * TCusTelItem has its own TEL_RECORD_ID; the two are read separately from the JSON, and
     * nothing here checks that they agree.
     */
    public String TEL_RECORD_ID;
    
    public String getDECRIPTION() {
        return DECRIPTION;
    }
    
    public void setDECRIPTION(String DECRIPTION) {
        this.DECRIPTION = DECRIPTION;
    }
    
    public String getDISPATCH_ID() {
        return DISPATCH_ID;
    }
    
    public void setDISPATCH_ID(String DISPATCH_ID) {
        this.DISPATCH_ID = DISPATCH_ID;
    }
    
    public String getMAINTAIN_ID() {
        return MAINTAIN_ID;
    }
    
    public void setMAINTAIN_ID(String MAINTAIN_ID) {
        this.MAINTAIN_ID = MAINTAIN_ID;
    }
    
    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }
    
    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }
    
    public String getQUESTION_ANSWER() {
        return QUESTION_ANSWER;
    }
    
    public void setQUESTION_ANSWER(String QUESTION_ANSWER) {
        this.QUESTION_ANSWER = QUESTION_ANSWER;
    }
    
    public String getQUESTION_CONTENT() {
        return QUESTION_CONTENT;
    }
    
    public void setQUESTION_CONTENT(String QUESTION_CONTENT) {
        this.QUESTION_CONTENT = QUESTION_CONTENT;
    }
    
    public String getQUESTION_ID() {
        return QUESTION_ID;
    }
    
    public void setQUESTION_ID(String QUESTION_ID) {
        this.QUESTION_ID = QUESTION_ID;
    }
    
    public String getTEL_RECORD_ID() {
        return TEL_RECORD_ID;
    }
    
    public void setTEL_RECORD_ID(String TEL_RECORD_ID) {
        this.TEL_RECORD_ID = TEL_RECORD_ID;
    }
}
