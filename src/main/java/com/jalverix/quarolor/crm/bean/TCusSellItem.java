/*
 * Holds one sale record that Gson builds as an element of TCusSellList.data, with its products as
 * a list of TCrmProduct. Each field is filled from the JSON key with exactly its name, so ACOUNT
 * and the other upper-case names must match the server's keys character for character.
 */
package com.jalverix.quarolor.crm.bean;

import java.util.List;

public class TCusSellItem {
    public String ACOUNT;
    public String ADDR;
    public String BUSINESS_DATE;
    public String NAME;
    /**
     * Kept as the raw string from the response; nothing here interprets its values.
     */
    public String ORDER_STATUS;
    public List<TCrmProduct> products;
    /**
     * A boxed Double that is null when the key is absent, so unboxing it needs a null check.
     */
    public Double TOTAL_AMOUNT;
    
    public String getACOUNT() {
        return ACOUNT;
    }
    
    public void setACOUNT(String aCOUNT) {
        ACOUNT = aCOUNT;
    }
    
    public String getADDR() {
        return ADDR;
    }
    
    public void setADDR(String aDDR) {
        ADDR = aDDR;
    }
    
    public String getBUSINESS_DATE() {
        return BUSINESS_DATE;
    }
    
    public void setBUSINESS_DATE(String bUSINESS_DATE) {
        BUSINESS_DATE = bUSINESS_DATE;
    }
    
    public String getNAME() {
        return NAME;
    }
    
    public void setNAME(String nAME) {
        NAME = nAME;
    }
    
    public String getORDER_STATUS() {
        return ORDER_STATUS;
    }
    
    public void setORDER_STATUS(String oRDER_STATUS) {
        ORDER_STATUS = oRDER_STATUS;
    }
    
    public List<TCrmProduct> getProducts() {
        return products;
    }
    
    public void setProducts(List<TCrmProduct> products) {
        this.products = products;
    }
    
    public Double getTOTAL_AMOUNT() {
        return TOTAL_AMOUNT;
    }
    
    public void setTOTAL_AMOUNT(Double tOTAL_AMOUNT) {
        TOTAL_AMOUNT = tOTAL_AMOUNT;
    }
}
