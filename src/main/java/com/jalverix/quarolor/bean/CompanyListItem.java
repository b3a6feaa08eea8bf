/*
 * Holds one company entry with id, name, link man and employee status strings, filled through
 * chained setters after the empty constructor.
 */
package com.jalverix.quarolor.bean;

public class CompanyListItem {
    public String companyId;
    public String companyName;
    public String linkMan;
    public String emplyeestatue;

    public CompanyListItem() {
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Reads the field spelled emplyeestatue; the getter and setter use the Employeestatue
     * spelling, so the field and accessor names differ.
     */
    public String getEmployeestatue() {
        return emplyeestatue;
    }

    public String getLinkMan() {
        return linkMan;
    }

    /**
     * Each setter returns this so calls can be chained.
     */
    public CompanyListItem setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public CompanyListItem setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public CompanyListItem setEmployeestatue(String emplyeestatue) {
        this.emplyeestatue = emplyeestatue;
        return this;
    }

    public CompanyListItem setLinkMan(String linkMan) {
        this.linkMan = linkMan;
        return this;
    }

    @Override
    public String toString() {
        // Prints every field, using the emplyeestatue spelling for the status.
        return "CompanyListItem{" +
                "companyId='" + companyId + '\'' +
                ", companyName='" + companyName + '\'' +
                ", linkMan='" + linkMan + '\'' +
                ", emplyeestatue='" + emplyeestatue + '\'' +
                '}';
    }
}
