/*
 * Holds a summary of one bill (its id, customer name, office location and problem text), built
 * either from explicit values or from a JSON object.
 */
package com.jalverix.quarolor.crm.bean;

import org.json.JSONObject;

public class TGrabBill {

    public int bill_id;
    public String customer_name;
    public String office_space;
    public String question;

    public TGrabBill(int bill_id, String customer_name, String office_space, String question) {
        this.bill_id = bill_id;
        this.customer_name = customer_name;
        this.office_space = office_space;
        this.question = question;
    }

    public int getBill_id() {
        return bill_id;
    }

    public void setBill_id(int bill_id) {
        this.bill_id = bill_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getOffice_space() {
        return office_space;
    }

    public void setOffice_space(String office_space) {
        this.office_space = office_space;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }
    /**
     * jsonObject must not be null. A missing bill_id gives 0 and a missing text key gives the
     * empty string, so the JSON route never leaves the string fields null.
     */
    public TGrabBill(JSONObject jsonObject){
        this.bill_id=jsonObject.optInt("bill_id");
        this.customer_name=jsonObject.optString("customer_name");
        this.office_space=jsonObject.optString("office_space");
        this.question=jsonObject.optString("question");
    }
}
