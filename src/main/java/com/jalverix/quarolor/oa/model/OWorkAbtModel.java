/*
 * Holds a company id, an employee id and an OWorkAbtBean, and reads and writes that bean's item
 * list.
 */
package com.jalverix.quarolor.oa.model;

import com.jalverix.quarolor.oa.bean.OWorkAbtBean;
import com.jalverix.quarolor.oa.bean.OWorkAbtItemBean;
import com.jalverix.quarolor.oa.model.impl.IOWorkAbtModel;

import java.util.List;

public class OWorkAbtModel implements IOWorkAbtModel {
    /**
     * Kept on the model itself rather than on the bean, unlike the other form models in this
     * package.
     */
    public String companyId;
    public String employeeId;
    /**
     * Not created by this class: setBean must run before setList or getList, which otherwise throw
     * NullPointerException.
     */
    public OWorkAbtBean bean;

    @Override
    public OWorkAbtBean getBean() {
        return bean;
    }

    @Override
    public void setList(List<OWorkAbtItemBean> list) {
        this.bean.setmList(list);
    }

    @Override
    public void setBean(OWorkAbtBean mBean) {
        this.bean = mBean;
    }

    @Override
    public List<OWorkAbtItemBean> getList() {
        return bean.getmList();
    }

    @Override
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    @Override
    public String getCompanyId() {
        return companyId;
    }

    @Override
    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    @Override
    public String getEmployeeId() {
        return employeeId;
    }
}
