/*
 * Holds the editable state of a contract application around a ContractApplyBean: remark, ids,
 * timestamp, contract type, approver and cc as Strings, images, attachments to delete, and
 * temp-stored apply data as a JSONArray.
 */
package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.oa.bean.ContractApplyBean;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

public interface IContractModel {
    public ContractApplyBean getBean();
    /**
     * This is the setter counterpart of getBean, named after the bean type.
     */
    public void setContractApplyBean(ContractApplyBean contractApplyBean);
    public void setRemark(String remark);
    public void setCompanyId(String companyId);
    public void setEmployeeId(String employeeId);
    public void setTimeStamp(String timeStamp);
    /**
     * Contract type and id each go only one way: the type has no getter and getId has no setter.
     */
    public void setContractType(String contractType);
    public void setApprover(String approver);
    public void setCc(String cc);
    public void setImages(LinkedHashMap<String, File> images);
    public void setDelFileIds(List<String> delFileIds);
    public void setDelFileUrls(List<String> delFileUrls);

    public String getRemark();
    public String getCompanyId();
    public String getEmployeeId();
    public String getTimeStamp();
    public String getId();
    public String getApprover();
    public String getCc();
    public LinkedHashMap<String, File> getImages();
    /**
     * Returns Strings even though the matching setters take List<String>; the conversion belongs
     * to the implementation.
     */
    public String getDelFileIds();
    public String getDelFileUrls();
    public JSONArray getTempStoreApplyData();
}
