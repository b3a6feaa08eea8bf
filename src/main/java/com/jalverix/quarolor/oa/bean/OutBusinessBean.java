/*
 * Holds one out-of-office application and builds it from a server JSON object. The three-argument
 * constructor copies the company and employee ids from the given EmployeeInfoBean, then reads
 * scalar fields with optString and derives the copy counts. It then parses the approver with Gson
 * and fills the detail, process, attachment, department and employee lists, in that order, inside
 * one try block. Getters and setters expose the same public fields, and getOpertion creates an
 * empty approver on first call when none was parsed. The no-argument constructor leaves every
 * field null except processlist and OutBusinessFormDetails, which start as empty lists.
 */
package com.jalverix.quarolor.oa.bean;

import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公出
 */

public class OutBusinessBean {
	public ApplyCommonBean applyCommonBean;//头部公共部分
	public Opertion opertion;//审批人员信息
	public String applytime;//申请日期
	public String dates;//拟申请天数
	public String usedDates;//已用总天数
	public String billCode;//单据编号
	public String statues;//审批状态
	/**
	 * Initialised here so both constructors start with a non-null list, which the JSON constructor
	 * then appends to.
	 */
	public List<LinkedProcessBean> processlist = new ArrayList<LinkedProcessBean>();
	public int attachmentAllCount;//附件张数
	/**
	 * Neither constructor fills delFileUrls or delFileIds, so both stay null until a setter or
	 * direct assignment provides them.
	 */
	public List<String> delFileUrls;//附件url
	public List<String> delFileIds;//附件id
	public List<PhotoBean> attachmentList;//附件列表
	/**
	 * Neither constructor fills this map, so it is null until setImages is called.
	 */
	public LinkedHashMap<String, File> images;

	public String empNum;
	public String deptNum;
	public List<Dept> deptList;
	public List<Emp> empList;
	
	/**
	 * The JSON constructor appends to this list, and this initialiser is what keeps it non-null
	 * after the no-argument constructor too.
	 */
	public List<OutBusinessItemBean> OutBusinessFormDetails = new ArrayList<OutBusinessItemBean>();//公出明细项

	public String mainId;
	public  String remark;
	public String companyId;
	public String employeeId;
	public String carbonId;
	public String approver;
	public String days;
	public String timeStamp;


	/**
	 * bean must be non-null because its ids are read first. optString returns an empty string
	 * rather than null for a missing key, so these scalar fields are never null after this
	 * constructor. The approver id comes from the key operationId, not from the nested opertion
	 * object.
	 */
	public OutBusinessBean(JSONObject json, String mainId, EmployeeInfoBean bean) {
		this.companyId = bean.getCompanyId();
		this.employeeId = bean.getEmployeeId();
		this.mainId = mainId;

		this.carbonId = json.optString("carbonId");
		this.approver = json.optString("operationId");
		this.remark = json.optString("remark");
		this.timeStamp = json.optString("timeStamp");
		this.days = json.optString("days");
		
			// ApplyCommonBean is handed the whole json object, not a sub-object.
			applyCommonBean = new ApplyCommonBean(json);
			
			// The copy counts are stored in deptNum and empNum; each stays null when its count is
			// not positive.
			StringBuffer sbCopyCount=new StringBuffer();
			// 抄送人数处理
			int deptCount = json.optInt("deptNum");
			if (deptCount > 0) {
				sbCopyCount.append(deptCount);
				sbCopyCount.append("个部门");
				deptNum = String.valueOf(deptCount);
			}
			
			int empCount = json.optInt("empNum");
			if (empCount > 0) {
				sbCopyCount.append(empCount).append("位同事");
				empNum = String.valueOf(empCount);
			}
			
				Gson gson = new Gson();
				// When opertion is a nested object, optString returns its JSON text and Gson maps
				// it onto Opertion by field name. When the key is absent, optString gives an empty
				// string, Gson returns null, and getOpertion later supplies an empty instance.
				opertion = gson.fromJson(json.optString("opertion"), Opertion.class);
				
				// These lists are created before the try block so they stay non-null even when
				// parsing throws partway through.
				attachmentList = new ArrayList<PhotoBean>();
				deptList = new ArrayList<Dept>();
				empList = new ArrayList<Emp>();
			
			// All list parsing shares one try block. The first JSONException skips everything
			// after it, so earlier lists stay filled and later ones stay empty, and the exception
			// is only printed.
			try {
				
				JSONArray result = json.optJSONArray("OutBusinessFormDetails");
				if (result != null) {
					for (int i = 0; i < result.length(); i++) {
						// false makes OutBusinessItemBean read the camelCase startTime and endTime
						// keys.
						OutBusinessFormDetails.add(new OutBusinessItemBean(result.getJSONObject(i) ,false));
					}
				}
				
				// isNull is true for a missing key and for an explicit JSON null, so either case
				// skips the list. A value that is present but is not an array makes getJSONArray
				// throw.
				if(!json.isNull("processlist")){
					JSONArray processJsonArray = json.getJSONArray("processlist");
					for (int i = 0; i < processJsonArray.length(); i++) {
						processlist.add(new LinkedProcessBean((JSONObject)processJsonArray.get(i)));
					}
				}
				if (!json.isNull("attachmentList")) {
					JSONArray attachments = json
							.getJSONArray("attachmentList");
					if (attachments != null) {
						for (int i = 0; i < attachments.length(); i++) {
							JSONObject attachment = attachments
									.getJSONObject(i);
							// Attachment fields use optString, so a missing key gives an empty
							// string instead of ending the loop.
							PhotoBean bean1 = new PhotoBean();
							bean1.cId = attachment.optString("cId");
							bean1.cName = attachment.optString("cName");
							bean1.cfilePath = attachment.optString("cfilePath");
							bean1.cUrl = attachment.optString("cUrl");
							bean1.cSize = attachment.optString("cSize");
							attachmentList.add(bean1);
						}
					}
				}
				
				if (!json.isNull("deptList")) {
					JSONArray attachments = json.getJSONArray("deptList");
					if (attachments != null) {
						for (int i = 0; i < attachments.length(); i++) {
							JSONObject attachment = attachments.getJSONObject(i);
							Dept bean1 = new Dept();
							// getString throws when a key is missing, so one incomplete department
							// entry stops parsing here and empList is never read.
							bean1.c_cc_id = attachment.getString("c_cc_id");
							bean1.c_cc_name = attachment.getString("c_cc_name");
							bean1.i_cc_type = attachment.getString("i_cc_type");
							deptList.add(bean1);
						}
					}
				}
				
				if (!json.isNull("empList")) {
					JSONArray attachments = json.getJSONArray("empList");
					if (attachments != null) {
						for (int i = 0; i < attachments.length(); i++) {
							JSONObject attachment = attachments.getJSONObject(i);
							Emp bean1 = new Emp();
							// These reads are just as strict as the department reads, and Emp has
							// no type field to fill.
							bean1.c_cc_id = attachment.getString("c_cc_id");
							bean1.c_cc_name = attachment.getString("c_cc_name");
							empList.add(bean1);
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
	}
	
	public OutBusinessBean() {
	}
	
	/**
	 * Emp is a non-static inner class, so each instance needs an enclosing OutBusinessBean, which
	 * the constructor supplies implicitly.
	 */
	public class Emp{
		public String c_cc_id;
		public String c_cc_name;
	}
	
	/**
	 * Like Emp, Dept needs an enclosing instance, and it adds i_cc_type, read strictly from the
	 * department JSON.
	 */
	public class Dept{
		public String c_cc_id;
		public String c_cc_name;
		public String i_cc_type;
	}
	
	public ApplyCommonBean getApplyCommonBean() {
		return applyCommonBean;
	}

	public String getApplytime() {
		return applytime;
	}

	public int getAttachmentAllCount() {
		return attachmentAllCount;
	}

	/**
	 * Returns the live list, so changes made by callers show up in this bean. It is null after the
	 * no-argument constructor.
	 */
	public List<PhotoBean> getAttachmentList() {
		return attachmentList;
	}

	public String getBillCode() {
		return billCode;
	}

	public String getCarbonId() {
		return carbonId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getDates() {
		return dates;
	}

	public String getDays() {
		return days;
	}

	public List<String> getDelFileIds() {
		return delFileIds;
	}

	public List<String> getDelFileUrls() {
		return delFileUrls;
	}

	public List<Dept> getDeptList() {
		return deptList;
	}

	public String getDeptNum() {
		return deptNum;
	}

	public List<Emp> getEmpList() {
		return empList;
	}

	public String getEmpNum() {
		return empNum;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public LinkedHashMap<String, File> getImages() {
		return images;
	}

	public String getMainId() {
		return mainId;
	}

	/**
	 * Creates an empty approver on first call, so callers never get null, including after a JSON
	 * load that had no opertion.
	 */
	public Opertion getOpertion() {
		if (opertion == null) {
			opertion = new Opertion();
		}
		return opertion;
	}

	public List<OutBusinessItemBean> getOutBusinessFormDetails() {
		return OutBusinessFormDetails;
	}

	public List<LinkedProcessBean> getProcesslist() {
		return processlist;
	}

	public String getRemark() {
		return remark;
	}

	public String getStatues() {
		return statues;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getUsedDates() {
		return usedDates;
	}

	public void setApplyCommonBean(ApplyCommonBean applyCommonBean) {
		this.applyCommonBean = applyCommonBean;
	}

	public void setApplytime(String applytime) {
		this.applytime = applytime;
	}

	public void setAttachmentAllCount(int attachmentAllCount) {
		this.attachmentAllCount = attachmentAllCount;
	}

	public void setAttachmentList(List<PhotoBean> attachmentList) {
		this.attachmentList = attachmentList;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public void setCarbonId(String carbonId) {
		this.carbonId = carbonId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setDates(String dates) {
		this.dates = dates;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public void setDelFileIds(List<String> delFileIds) {
		this.delFileIds = delFileIds;
	}

	public void setDelFileUrls(List<String> delFileUrls) {
		this.delFileUrls = delFileUrls;
	}

	public void setDeptList(List<Dept> deptList) {
		this.deptList = deptList;
	}

	public void setDeptNum(String deptNum) {
		this.deptNum = deptNum;
	}

	public void setEmpList(List<Emp> empList) {
		this.empList = empList;
	}

	public void setEmpNum(String empNum) {
		this.empNum = empNum;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public void setImages(LinkedHashMap<String, File> images) {
		this.images = images;
	}

	public void setMainId(String mainId) {
		this.mainId = mainId;
	}

	/**
	 * Takes no argument and always replaces any parsed approver with a new, empty Opertion.
	 */
	public void setOpertion() {
		this.opertion = new Opertion();
	}

	/**
	 * Stores the given reference, so later appends by callers go straight into olist.
	 */
	public void setOutBusinessFormDetails(List<OutBusinessItemBean> olist) {
		this.OutBusinessFormDetails = olist;
	}

	public void setProcesslist(List<LinkedProcessBean> processlist) {
		this.processlist = processlist;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setStatues(String statues) {
		this.statues = statues;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setUsedDates(String usedDates) {
		this.usedDates = usedDates;
	}
	/**
	 * Gson fills these fields from the nested opertion JSON by matching field names.
	 */
	public class Opertion {

		public String id;//员工ID
		public String name;//员工姓名
		public String post;//员工职位
		public String photo;//员工头像

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

	}

}
