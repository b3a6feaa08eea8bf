/*
 * Holds one order record that Gson builds as an element of TCusOLSellList.data: address,
 * consignee, mobile and phone strings, an add date kept as a string, a total payment amount and a
 * goods count. The field names are the JSON keys, so they must keep their exact spelling and case.
 */
package com.jalverix.quarolor.crm.bean;

import java.util.List;

public class TCusOLSellItem {
    public String C_ADDRESS;
    public String C_CONSIGNEE;
    /**
     * A list of TCrmGoods, so the JSON value under C_GOODSNAME must be an array; anything else
     * makes Gson throw and the enclosing parse return null.
     */
    public List<TCrmGoods> C_GOODSNAME;
    public String C_MOBILE;
    public String C_PHONE;
    public String DT_ADDDATE;
    /**
     * A boxed Double, so a missing or null amount stays null and unboxing it without a check
     * throws NullPointerException.
     */
    public Double F_TOTALPAYMONEY;
    public String I_GOODSNUM;
    
    public String getC_ADDRESS() {
        return C_ADDRESS;
    }
    
    public void setC_ADDRESS(String c_ADDRESS) {
        C_ADDRESS = c_ADDRESS;
    }
    
    public String getC_CONSIGNEE() {
        return C_CONSIGNEE;
    }
    
    public void setC_CONSIGNEE(String c_CONSIGNEE) {
        C_CONSIGNEE = c_CONSIGNEE;
    }
    
    public List<TCrmGoods> getC_GOODSNAME() {
        return C_GOODSNAME;
    }
    
    public void setC_GOODSNAME(List<TCrmGoods> c_GOODSNAME) {
        C_GOODSNAME = c_GOODSNAME;
    }
    
    public String getC_MOBILE() {
        return C_MOBILE;
    }
    
    public void setC_MOBILE(String c_MOBILE) {
        C_MOBILE = c_MOBILE;
    }
    
    public String getC_PHONE() {
        return C_PHONE;
    }
    
    public void setC_PHONE(String c_PHONE) {
        C_PHONE = c_PHONE;
    }
    
    public String getDT_ADDDATE() {
        return DT_ADDDATE;
    }
    
    public void setDT_ADDDATE(String dT_ADDDATE) {
        DT_ADDDATE = dT_ADDDATE;
    }
    
    public Double getF_TOTALPAYMONEY() {
        return F_TOTALPAYMONEY;
    }
    
    public void setF_TOTALPAYMONEY(Double f_TOTALPAYMONEY) {
        F_TOTALPAYMONEY = f_TOTALPAYMONEY;
    }
    
    public String getI_GOODSNUM() {
        return I_GOODSNUM;
    }
    
    public void setI_GOODSNUM(String i_GOODSNUM) {
        I_GOODSNUM = i_GOODSNUM;
    }
    
}
