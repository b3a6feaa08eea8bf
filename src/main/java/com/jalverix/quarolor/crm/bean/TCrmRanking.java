/*
 * Holds one row of a ranking: a dispatch count, a name and an employee photo string, set together
 * by the only constructor and changeable afterwards through the setters.
 */
package com.jalverix.quarolor.crm.bean;

/**
 * @description: crm维修员排行榜
 **/
public class TCrmRanking {
    
    public int dispatchnum;
    public String name;
    public String employee_photo;
    
    /**
     * There is no no-argument constructor, so callers must supply all three values; dispatchnum is
     * a primitive int and cannot be null.
     */
    public TCrmRanking(int dispatchnum, String name, String employee_photo) {
        this.dispatchnum = dispatchnum;
        this.name = name;
        this.employee_photo = employee_photo;
    }
    
    public int getDispatchnum() {
        return dispatchnum;
    }
    
    public void setDispatchnum(int dispatchnum) {
        this.dispatchnum = dispatchnum;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getEmployee_photo() {
        return employee_photo;
    }
    
    public void setEmployee_photo(String employee_photo) {
        this.employee_photo = employee_photo;
    }
}
