/*
 * Holds three values read from a JSON object, cemp, crealname and dispatchnum, with plain getters
 * and setters.
 */
package com.jalverix.quarolor.crm.bean;

import org.json.JSONObject;

public class TSingleTurn {

    public int cemp;
    public String crealname;
    public int dispatchnum;

    public int getCemp() {
        return cemp;
    }

    public void setCemp(int cemp) {
        this.cemp = cemp;
    }

    public String getCrealname() {
        return crealname;
    }

    public void setCrealname(String crealname) {
        this.crealname = crealname;
    }

    public int getDispatchnum() {
        return dispatchnum;
    }

    public void setDispatchnum(int dispatchnum) {
        this.dispatchnum = dispatchnum;
    }

    /**
     * A missing key gives 0 for the ints and an empty string for crealname, so a partial object
     * still builds; the explicit 0 for dispatchnum matches optInt's own default.
     */
    public TSingleTurn(JSONObject tSingleTurn){
        this.cemp = tSingleTurn.optInt("cemp");
        this.crealname = tSingleTurn.optString("crealname");
        this.dispatchnum = tSingleTurn.optInt("dispatchnum", 0);
    }
}
