/*
 * Holds a company-list reply as result and message strings plus a list of CompanyListItem;
 * setCompanyList and setMessage return this for chaining while setResult returns nothing, and the
 * list is stored and returned as the same reference.
 */
package com.jalverix.quarolor.bean;

import java.util.List;

public class CompanyListBean {

    public String result;
    public String message;
    public List<CompanyListItem> companyList;

    public List<CompanyListItem> getCompanyList() {
        return companyList;
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public CompanyListBean setCompanyList(List<CompanyListItem> companyList) {
        this.companyList = companyList;
        return this;
    }

    public CompanyListBean setMessage(String message) {
        this.message = message;
        return this;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
