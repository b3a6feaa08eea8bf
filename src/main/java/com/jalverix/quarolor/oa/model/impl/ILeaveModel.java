package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.oa.bean.LeaveBean;
import com.jalverix.quarolor.oa.bean.entrydetail.LeaveDetailBean;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;

/***
 * Leave 数据操作层接口
 */
public interface ILeaveModel {

    public LeaveBean getBean();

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
     * @param  leave_detail 事由
     */
    public void setLeaveDetail(List<LeaveDetailBean> leave_detail);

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
    public void setImageMap(LinkedHashMap<String, File> imageMap);

    /**
     *设置删除的附件id
     */
    public void setDelPicId(List<String> delPicId);


    /**
     *设置删除的附件url
     */

    public void setDelPicUrl(List<String> delPicUrl);

    /**
     * Pairs with getTimeStamp.
     */
    public void setTimeStamp(String timeStamp);
    /**
     * 获取request Id号
     *
     * @return
     */
    public String getFormId();

    /**
     * 获取LeaveType
     *
     * @return
     */
    public List<String> getLeaveProject();

    /**
     *获取Leave detail
     * @return
     */

    public List<LeaveDetailBean> getLeaveItems();

    /**
     *设置请假项目
     */

    public void setLeaveProject(List<String> leaveProject);

    /**
     * 设置Leave Detail
     *
     */
    public void setLeaveItems(List<LeaveDetailBean> leaveItems);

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
     * The String view of the detail rows.
     */
    public String getLeaveDetail();

    /**
     * Unlike the other form models, this returns the deleted picture ids as a list.
     */
    public List<String> getDelPicId();

    public List<String> getDelPicUrl();
        /**
         * Same map as set through setImageMap.
         */
        public LinkedHashMap<String, File> getImages();


    /**
     * 获取离线缓存的假期
     */
    public JSONArray getLeaveTempStore();

    /**
     * 获取时差
     */
    public String getTotalTime();

    /**
     * Spelled serTotalTime. It is the setter paired with getTotalTime.
     */
    public void serTotalTime(String totalTime);
}
