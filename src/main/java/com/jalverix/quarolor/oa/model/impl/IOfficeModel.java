/*
 * Holds the editable state of an office application around an OfficeApplyBean: remark, approver,
 * cc, images, attachments to delete, the OfficeItemdesBean list, ids, timestamp and an allApply
 * String. Unlike the sibling models, the deletion lists come back as List<String>. AddDes takes no
 * argument and deleteDes takes only an index.
 */
package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.oa.bean.OfficeApplyBean;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

public interface IOfficeModel {
    public OfficeApplyBean getBean();

    /**
     * Remark 备注信息
     *
     * @param remark
     */
    public void setRemark(String remark);

    /**
     * 审批人
     *
     * @param approver
     */
    public void setApprover(String approver);

    /**
     * 抄送人
     *
     * @param cc
     */
    public void setCc(String cc);

    /**
     * 设置图像 map
     */
    public void setImageMap(LinkedHashMap<String, File> imageMap);

    /**
     * 设置删除的附件id
     */
    public void setDelPicId(List<String> delPicId);


    /**
     * 设置删除的附件url
     */

    public void setDelPicUrl(List<String> delPicUrl);

    public void setOfficeDesList(List<OfficeItemdesBean> officeDesList);

    public void setCompanyId(String companyId);

    public void setEmployeeId(String employeeId);

    public String getCompanyId();

    public String getEmployeeId();


    public String getApprover();

    public String getCc();

    public String getRemark();

    public String getTimeStamp();

    /**
     * Returns a List<String> that matches setDelPicId, rather than a String.
     */
    public List<String> getDelPicId();

    public List<String> getDelPicUrl();

    public String getAllApply();

    public void setAllApply(String allApply);

    public LinkedHashMap<String, File> getImages();

    public void setTimeStamp(String timeStamp);

    public List<OfficeItemdesBean> getOfficeDesList();

    /**
     * Returns the temp-stored apply data as an org.json JSONArray.
     */
    public JSONArray getTempStoreApplyData();

    /**
     * Takes no argument, so what it adds is decided by the implementation.
     */
    public void AddDes();

    /**
     * Takes only an index; the valid range depends on the implementation's list.
     */
    public void deleteDes(int i);

    /**
     * Read-only; no setter for the form id is declared.
     */
    public String getFormId();

}
