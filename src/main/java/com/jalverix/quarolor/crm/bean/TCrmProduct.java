/*
 * Holds three string values of one product entry; TCusSellItem keeps a list of these in products,
 * so when TCusSellList parses with Gson each field here is filled from the JSON key of exactly the
 * same name.
 */
package com.jalverix.quarolor.crm.bean;

/**
 * @description: 客户产品组成
 **/
public class TCrmProduct {
    
    public String ARTICLE_ID;
    public String CHEADGUID;
    public String SELF_EQUIPMENT_NAME;
    
    public String getARTICLE_ID() {
        return ARTICLE_ID;
    }
    
    public void setARTICLE_ID(String ARTICLE_ID) {
        this.ARTICLE_ID = ARTICLE_ID;
    }
    
    public String getCHEADGUID() {
        return CHEADGUID;
    }
    
    public void setCHEADGUID(String CHEADGUID) {
        this.CHEADGUID = CHEADGUID;
    }
    
    public String getSELF_EQUIPMENT_NAME() {
        return SELF_EQUIPMENT_NAME;
    }
    
    public void setSELF_EQUIPMENT_NAME(String SELF_EQUIPMENT_NAME) {
        this.SELF_EQUIPMENT_NAME = SELF_EQUIPMENT_NAME;
    }
}
