/*
 * Holds one record that Gson builds as an element of TCusTelList.data: the CONTACT, PERSON_TEL,
 * TEL_DATE and TEL_RECORD_ID strings, plus a list of TCrmQuestion.
 */
package com.jalverix.quarolor.crm.bean;

import java.util.List;

public class TCusTelItem {
    public String CONTACT;
    public String PERSON_TEL;
    /**
     * Declared as a List, so the JSON value under "questionMap" must be an array of question
     * objects; a JSON object there makes Gson throw and getCusTelList return null.
     */
    public List<TCrmQuestion> questionMap;
    public String TEL_DATE;
    public String TEL_RECORD_ID;
    
    public String getCONTACT() {
        return CONTACT;
    }
    
    public void setCONTACT(String cONTACT) {
        CONTACT = cONTACT;
    }
    
    public String getPERSON_TEL() {
        return PERSON_TEL;
    }
    
    public void setPERSON_TEL(String pERSON_TEL) {
        PERSON_TEL = pERSON_TEL;
    }
    
    public List<TCrmQuestion> getQuestionMap() {
        return questionMap;
    }
    
    public void setQuestionMap(List<TCrmQuestion> questionMap) {
        this.questionMap = questionMap;
    }
    
    public String getTEL_DATE() {
        return TEL_DATE;
    }
    
    public void setTEL_DATE(String tEL_DATE) {
        TEL_DATE = tEL_DATE;
    }
    
    public String getTEL_RECORD_ID() {
        return TEL_RECORD_ID;
    }
    
    public void setTEL_RECORD_ID(String tEL_RECORD_ID) {
        TEL_RECORD_ID = tEL_RECORD_ID;
    }
}
