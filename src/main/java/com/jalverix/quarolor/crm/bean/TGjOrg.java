/*
 * Describes one organisation unit: its name and id, and optionally its parent id and ILEAF value,
 * all kept in public fields with plain accessors.
 */
package com.jalverix.quarolor.crm.bean;

public class TGjOrg {

    /**
     * CRM系统中服务机构部门名称
     */
    public String ORG_NAME;

    /**
     * crm系统中部门ID
     */
    public int ORG_ID;

    public int ILEAF;
    /**
     * 父级部门ID
     */
    public int PARENT_ORG_ID;

    public TGjOrg(String ORG_NAME, int ORG_ID, int PARENT_ORG_ID, int ILEAF) {
        this.ORG_NAME = ORG_NAME;
        this.ORG_ID = ORG_ID;
        this.PARENT_ORG_ID = PARENT_ORG_ID;
        this.ILEAF = ILEAF;
    }

    /**
     * Leaves PARENT_ORG_ID and ILEAF at 0, so a parent id of 0 cannot be told apart from an unset
     * one.
     */
    public TGjOrg(String ORG_NAME, int ORG_ID) {
        this.ORG_NAME = ORG_NAME;
        this.ORG_ID = ORG_ID;
    }

    public int getILEAF() {
        return ILEAF;
    }

    public void setILEAF(int ILEAF) {
        this.ILEAF = ILEAF;
    }

    public int getORG_ID() {
        return ORG_ID;
    }

    public void setORG_ID(int ORG_ID) {
        this.ORG_ID = ORG_ID;
    }

    public String getORG_NAME() {
        return ORG_NAME;
    }

    public void setORG_NAME(String ORG_NAME) {
        this.ORG_NAME = ORG_NAME;
    }

    public int getPARENT_ORG_ID() {
        return PARENT_ORG_ID;
    }

    public void setPARENT_ORG_ID(int PARENT_ORG_ID) {
        this.PARENT_ORG_ID = PARENT_ORG_ID;
    }
}
