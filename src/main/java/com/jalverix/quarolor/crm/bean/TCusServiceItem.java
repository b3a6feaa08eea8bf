/*
 * Holds one service bill that Gson builds as an element of TCusServiceList.data: a bill id,
 * contact and creation date as strings, plus its questions as a list of TCrmQuestion.
 */
package com.jalverix.quarolor.crm.bean;

import java.util.List;

public class TCusServiceItem {
    
    public String BILL_ID;
    public String CONTACT;
    public String CREATE_DATE;
    /**
     * Gson fills this from a JSON array named questionList; when that key is missing the list
     * stays null, not empty.
     */
    public List<TCrmQuestion> questionList;
    
    public String getBILL_ID() {
        return BILL_ID;
    }
    
    public void setBILL_ID(String bILL_ID) {
        BILL_ID = bILL_ID;
    }
    
    public String getCONTACT() {
        return CONTACT;
    }
    
    public void setCONTACT(String cONTACT) {
        CONTACT = cONTACT;
    }
    
    public String getCREATE_DATE() {
        return CREATE_DATE;
    }
    
    public void setCREATE_DATE(String cREATE_DATE) {
        CREATE_DATE = cREATE_DATE;
    }
    
    public List<TCrmQuestion> getQuestionList() {
        return questionList;
    }
    
    public void setQuestionList(List<TCrmQuestion> questionList) {
        this.questionList = questionList;
    }
    
}
