/*
 * Serializable record of one company choice, with a service id, a company name and a selection
 * flag, exposed as public fields and plain accessors.
 */
package com.jalverix.quarolor.bean;

import java.io.Serializable;

public class BindCompanyItem implements Serializable {
    public String CServiceid;
    public String CCompanyname;
    public boolean isselect;

    public BindCompanyItem() {
    }

    /**
     * Arguments come as service id, name, flag; the no-argument constructor leaves the strings
     * null and the flag false.
     */
    public BindCompanyItem(String cServiceid, String cCompanyname, boolean isselect) {
        CCompanyname = cCompanyname;
        CServiceid = cServiceid;
        this.isselect = isselect;
    }

    public String getCCompanyname() {
        return CCompanyname;
    }

    public String getCServiceid() {
        return CServiceid;
    }

    public boolean isselect() {
        return isselect;
    }

    public void setCCompanyname(String CCompanyname) {
        this.CCompanyname = CCompanyname;
    }

    public void setCServiceid(String CServiceid) {
        this.CServiceid = CServiceid;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
