/*
 * Holds one goods name string, C_GOODSNAME, which stays null until set.
 */
package com.jalverix.quarolor.crm.bean;

public class TCrmGoods {

    public String C_GOODSNAME;

    public String getC_GOODSNAME() {
        return C_GOODSNAME;
    }

    public void setC_GOODSNAME(String C_GOODSNAME) {
        this.C_GOODSNAME = C_GOODSNAME;
    }
}
