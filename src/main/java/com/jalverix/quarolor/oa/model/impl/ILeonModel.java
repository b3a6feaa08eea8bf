package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.oa.bean.LeonBean;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * leon 数据操作层接口
 */
public interface ILeonModel {

    /**
     * Holds a leon form with an amount, approver, cc and attachments.
     */
    public LeonBean getBean();

    /**
     * 设置企业id
     *
     * @param companyId 企业id
     */
    public void setCompanyId(String companyId);

    /**
     * @param  employeeId 员工id
     */
    public void setEmployeeId(String employeeId);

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

    public void setTimeStamp(String timeStamp);


    /**
     * 设置费用金额
     */
    public void setAmt(String amt);

    /**
     * 获取request Id号
     *
     * @return
     */
    public String getFormId();

    /**
     * 获取费用金额
     */
    public String getAmt();

    /**
     *
     * 获取单据时间戳
     *
     */

    public String getTimeStamp();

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
     * APP表单的审批人用户名
     */
    public String getApprover();

    /**
     * APP带申请数据表单的抄送人用户名
     *
     * @return
     */
    public String getCc();

    /**
     *离线模式，获取删除附件id
     */
    public String getDelFileIds();

    /**
     *离线模式，获取删除附件url
     */
    public String getDelFileUrls();
        /**
         * The images set through setImages, in insertion order.
         */
        public LinkedHashMap<String, File> getImages();



}
