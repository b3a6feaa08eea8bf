/*
 * Wraps an OWorkAbtBean with company and employee ids and a list of OWorkAbtItemBean entries, each
 * exposed as a plain getter and setter pair.
 */
package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.oa.bean.OWorkAbtBean;
import com.jalverix.quarolor.oa.bean.OWorkAbtItemBean;

import java.util.List;

public interface IOWorkAbtModel {
    public OWorkAbtBean getBean();

    public void setBean(OWorkAbtBean bean);

    public String getCompanyId();

    public void setCompanyId(String companyId);

    public String getEmployeeId();

    public void setEmployeeId(String employeeId);

    public List<OWorkAbtItemBean> getList();

    public void setList(List<OWorkAbtItemBean> list);
}
