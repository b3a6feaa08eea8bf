/*
 * Holds the editable state of an out-business application around an OutBusinessBean: ids, remark,
 * images, attachments to delete, the OutBusinessItemBean rows, operation and carbon ids, a
 * timestamp and time values. Time is kept both as one combined value and as separate start, end
 * and duration Strings, each with its own setter. Several setters take lists while their getters
 * return a String, so the implementation converts them.
 */
package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.oa.bean.OutBusinessBean;
import com.jalverix.quarolor.oa.bean.OutBusinessItemBean;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

/***
 * OutBusiness 数据操作层接口
 */
public interface IOutBusinessModel {

    public OutBusinessBean getOutBusinessBean();
    /**
     * The combined time value, written by setOutBusinessTime and kept apart from the start, end
     * and duration fields.
     */
    public String getOutBusinessTime();

    /**
     * 设置企业id
     *
     * @param companyId 企业id
     */
    public void setCompanyId(String companyId);

    /**
     * 设置员工id
     *
     * @param employeeId 员工id
     */
    public void setEmployeeId(String employeeId);

    /**
     * @param  applyDataString 事由
     */
    public void setApplyDataString(List<OutBusinessItemBean> applyDataString);
    /**
     * Returns a String even though setApplyDataString takes a list of OutBusinessItemBean; the
     * String form comes from the implementation.
     */
    public String getApplyDataString();
    /**
     * Remark 备注信息
     *
     * @param remark
     */
    public void setRemark(String remark);

    /**
     *设置图像 map
     */
    public void setImages(LinkedHashMap<String, File> images);

    /**
     *设置删除的附件id
     */
    public void setDelFileIds(List<String> delFileIds);


    /**
     *设置删除的附件url
     */

    public void setDelFileUrls(List<String> delFileUrls);

    /**
     * 获取requestId
     *
     * @return
     */
    public String getId();

    /**
     * Both getId and getFormId exist, each returning a String with no setter.
     */
    public String getFormId();

    /**
     * Temp-stored apply data as an org.json JSONArray, separate from the String from
     * getApplyDataString.
     */
    public JSONArray getTempStoreApplyData();

    /**
     * 查询OperationRecord的id号
     *
     * @return
     */
    public String getOperationId();
    /**
     * 查询的carbon
     * @return
     */
    public String getCarbonId();

    /**
     * The operation and carbon ids each have a setter to match their getters above.
     */
    public void setOperationId(String operationId);

    public void setCarbonId(String carbonId);

    /**
     * 公司id
     */
    public String getCompanyId();

    /**
     * 员工id
     */
    public String getEmployeeId();

    /**
     * 当前用户的备注信息
     */
    public String getRemark();

    /**
     * 图片集合
     */
    public LinkedHashMap<String, File> getImages();

    /**
     *离线模式，获取删除附件id
     */
    public String getDelFileIds();

    /**
     *离线模式，获取删除附件url
     */
    public String getDelFileUrls();

    /**
     * Writes the value that getOutBusinessTime returns.
     */
    public void setOutBusinessTime(String  timeStart);

    public void setTimeStamp(String  timestamp);
    public String getTimeStamp();
    // 起始时间
    public String getOutBusinessTimeStartTime();
    //结束时间
    public String getOutBusinessTimeEndTime();
    //总时长
    public String getOutBusinessTimeDuration();
    /**
     * Start, end and duration each have their own setter; the interface does not tie the duration
     * to the start and end.
     */
    public void setOutBusinessTimeStartTime(String startTime);
    public void setOutBusinessTimeEndTime(String endTime);
    public void setOutBusinessTimeDuration(String duration);

}
