/*
 * Holds a general form in a CmFormBean and exposes its type name, approver id, timestamp, remark,
 * cc list and files through ICmFormModel. Most methods forward to the bean. getCcString flattens
 * the cc list into comma-separated id#name#type entries, and the two deleted-file getters join ids
 * or urls with a comma after each one. getCc returns null, so the list given to setCc is read here
 * only through getCcString.
 */
package com.jalverix.quarolor.oa.model;

import android.text.TextUtils;

import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.bean.entrydetail.CmFormBean;
import com.jalverix.quarolor.oa.model.impl.ICmFormModel;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

public class CmFormModel implements ICmFormModel {

    /**
     * The class declares no constructor, so this bean starts from whatever defaults CmFormBean
     * sets.
     */
    public CmFormBean cmFormBean = new CmFormBean();

    @Override
    public String getCmFormType() {
        // The form type is kept in the bean's commonName field.
        return cmFormBean.getCommonName();
    }

    @Override
    public void setCmFormType(String type) {
        cmFormBean.setCommonName(type);
    }

    @Override
    public List<SortItem> getCc() {
        return null;
    }

    @Override
    public void setCc(List<SortItem> cc) {
       cmFormBean.setCc(cc);
    }

    @Override
    public String getApproverId() {
        // The approver id is kept in the bean's operationId field.
        return cmFormBean.getOperationId();
    }

    @Override
    public void setApproverId(String id) {
        cmFormBean.setOperationId(id);
    }

    @Override
    public String getTimeStamp() {
        return cmFormBean.getTimeStamp();
    }

    @Override
    public void setTimeStamp(String timeStamp) {
        cmFormBean.setTimeStamp(timeStamp);
    }

    @Override
    public String getScoure() {
        return cmFormBean.getSource();
    }

    @Override
    public String getRemark() {
        return cmFormBean.getRemark();
    }

    @Override
    public void setRemark(String remark) {
        cmFormBean.setRemark(remark);
    }

    @Override
    public String getCcString() {
        // Entries take the form id#name#type, separated by commas with no trailing comma: one item
        // (5,N,1) gives "5#N#1", and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        List<SortItem> ccSelect = cmFormBean.getCc();
        for(int i = 0; i < ccSelect.size(); i++) {
            SortItem si = ccSelect.get(i);
            sb.append(String.format("%s#%s#%s,", si.getId(), si.getName(), si.getType()));
        }
        String cc = sb.toString();
        if(TextUtils.isEmpty(cc)) return "";
        return cc.substring(0, cc.length() - 1);
    }

    @Override
    public String getDelPicUrl() {
        // Every url is followed by a comma, so any non-empty result ends with one.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < cmFormBean.getDelFileUrls().size(); i++) {
            ids.append(cmFormBean.getDelFileUrls().get(i));
            ids.append(",");
        }
        return ids.toString();
    }

    @Override
    public void setDelPicUrl(List<String> ids) {
        cmFormBean.setDelFileUrls(ids);
    }

    @Override
    public void setDelPicId(List<String> ids) {
        cmFormBean.setDelFileIds(ids);
    }

    @Override
    public String getDelPicId() {
        // Joins the ids the same way as getDelPicUrl.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < cmFormBean.getDelFileIds().size(); i++) {
            ids.append(cmFormBean.getDelFileIds().get(i));
            ids.append(",");
        }
        return ids.toString();
    }

    @Override
    public LinkedHashMap<String, File> getFiles() {
        return cmFormBean.getFiles();
    }

    @Override
    public void setFiles(LinkedHashMap<String, File> images) {
        cmFormBean.setFiles(images);
    }

}
