package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.oa.bean.CostBean;
import com.jalverix.quarolor.oa.bean.TCostAttribution;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Holds a cost form. The fee rows have three views: the typed list, a JSON string and the locally
 * stored JSONArray.
 */
public interface ICostModel {

    /***
     * 获取费用对象
     */
    public CostBean getBean();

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
     * @param amt 费用总金额
     */
    public void setAmt(String amt);

    /**
     * @param freeType 费用Free type
     */
    public void setFreeType(String freeType);

    /**
     * @param feeDetailList 费用集合
     */
    public void setFeeDetailList(List<TCostAttribution> feeDetailList);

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
    public void setImages(LinkedHashMap<String, File> images);

    /**
     * 设置删除的附件id
     */
    public void setDelFileIds(List<String> delFileIds);


    /**
     * 设置删除的附件url
     */

    public void setDelFileUrls(List<String> delFileUrls);

    /**
     * Pairs with getTimeStamp.
     */
    public void setTimeStamp(String timeStamp);


    /**
     * 获取费用id号
     *
     * @return 费用id号
     */
    public String getFormId();

    /**
     * 获取费用Free type
     *
     * @return Free type
     */
    public String getFreeType();

    /**
     * 获取费用总金额
     *
     * @return 费用总金额
     */
    public String getAmt();

    /**
     * 获取用户填写费用明细对象
     *
     * @return 费用明细集合
     */
    public List<TCostAttribution> gettCostAttributions();

    /**
     * 获取费用明细（转换成json字符串）
     *
     * @return 费用明细的json字符串
     */
    public String getFeeDetailJson();

    /**
     * 获取记录在temp中的当前json
     *
     * @return 费用明细json
     */
    public JSONArray getFeeDetailTempJson();

    /**
     * 获取时间戳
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
     * 图片集合
     */
    public LinkedHashMap<String, File> getImages();

    /**
     * 离线模式，获取删除附件id
     */
    public String getDelFileIds();

    /**
     * 离线模式，获取删除附件url
     */
    public String getDelFileUrls();
}
