/*
 * Holds the editable fields of a form typed by cmFormType: cc people as SortItems, the approver
 * id, remark, timestamp, files, scoure, and attachments to delete.
 */
package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.bean.SortItem;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

public interface ICmFormModel {
    /**
     * cc is read both as this SortItem list and, through getCcString, as a String.
     */
    public List<SortItem> getCc();

    public LinkedHashMap<String, File> getFiles();

    public String getTimeStamp();

    public String getApproverId();

    public String getRemark();

    /**
     * Returns a String even though setDelPicId takes a List<String>.
     */
    public String getDelPicId();

    public String getDelPicUrl();

    /**
     * Getter only; no setter for scoure is declared.
     */
    public String getScoure();

    public String getCmFormType();

    public String getCcString();

    public void setCc(List<SortItem> cc);

    public void setFiles(LinkedHashMap<String, File> files);

    public void setRemark(String remark);

    public void setTimeStamp(String timeStamp);

    public void setApproverId(String approverId);

    public void setDelPicId(List<String> delPicId);

    public void setDelPicUrl(List<String> delPicUrl);

    public void setCmFormType(String cmFormType);
}
