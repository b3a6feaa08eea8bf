/*
 * Holds the editable state of a form built from SortItem people and BusinessItem rows: tobEmp,
 * approver and cc selections, the apply-data rows, photos, remark, ids, timestamp, files and
 * attachments to delete. The people lists can be read both as lists and as Strings.
 */
package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.BusinessItem;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

public interface IBusinessModel {
    /**
     * tobEmp is read either as this list or, through getTobEmpString, as a String that the
     * implementation produces.
     */
    public List<SortItem> getTobEmp();

    public void setTobEmp(List<SortItem> tobEmp);

    public List<BusinessItem> getApplyData();

    public void setApplyData(List<BusinessItem> applyData);

    public List<AttachFileBean> getPhoto();

    public void setPhoto(List<AttachFileBean> photo);

    /**
     * The approver is a single SortItem, while cc is a list of them.
     */
    public SortItem getApprover();

    public void setApprover(SortItem approver);

    public void setCc(List<SortItem> cc);

    /**
     * Returns an org.json JSONArray.
     */
    public JSONArray getBusinessTempStore();

    public void setRemark(String remark);

    public void setCompanyId(String companyId);

    public void setEmployeeId(String employeeId);

    public void setTimeStamp(String timeStamp);

    public void setDelPicId(List<String> delPicId);

    public void setDelPicUrl(List<String> delPicUrl);

    public void setFiles(LinkedHashMap<String, File> files);

    public String getTobEmpString();

    public List<SortItem> getCc();

    public String getCcString();

    public String getRemark();

    public String getCompanyId();

    public String getEmployeeId();

    public String getTimeStamp();

    /**
     * Returns a String even though setDelPicId takes a List<String>; getDelPicUrl has the same
     * split.
     */
    public String getDelPicId();

    public String getDelPicUrl();

    public LinkedHashMap<String, File> getFiles();

    public String getLeaveDetail();

    public String getScoure();

    /**
     * Takes no argument, so what the added item contains is decided by the implementation.
     */
    public void addOneItem();

    /**
     * Removes by position; the valid indexes depend on the implementation's list.
     */
    public void deleteOneItem(int index);

}
