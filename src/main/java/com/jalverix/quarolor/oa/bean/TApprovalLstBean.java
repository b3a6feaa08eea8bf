package com.jalverix.quarolor.oa.bean;

/**
 * Plain data holder with no accessors; fields are read and written directly.
 */
public class TApprovalLstBean {
	public String billCode;// 单据号
	public String formTypeName;//单据类型
	public String employeeName;//申请人名称
	public String employeeId;//申请人id
	public String id;//单据id
	public int applyType;//申请类型
	public String applyTime;//申请时间
	public String remark;//申请事由
	public String companyId;//公司id
	public String employeePhoto;//申请人头像
	public int statues;//审核状态
	public int source;//申请事情
}
