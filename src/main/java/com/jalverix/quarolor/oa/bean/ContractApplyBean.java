/*
 * Holds a contract application form. It is filled from a server JSON object by one of two
 * constructors, or field by field through setters, and it travels between Android components as a
 * Parcelable. The three-argument constructor takes company and employee ids from an
 * EmployeeInfoBean, parses the approval process list, and reads the contract details from the
 * first entry of a nested contractApplicationList. The two-argument constructor reads the same
 * details from the top-level object and skips the process list. Both constructors split
 * attachmentList into ordinary photos and contract attachments, and CREATOR rebuilds instances
 * through the Parcel constructor, which mirrors writeToParcel.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContractApplyBean implements Parcelable {

    /**
     * Starts as an empty list so the three-argument constructor can append process entries
     * directly. The Parcel constructor and setLinkedProcessBeans replace it, and the replacement
     * can be null.
     */
    public List<LinkedProcessBean> linkedProcessBeans = new ArrayList<>();
    /**
     * Attachments whose "source" is anything other than "11", kept as the parsed PhotoBean
     * objects.
     */
    public List<PhotoBean> photoList;
    /**
     * Attachments whose "source" is "11", each converted to an AttachFileBean built from the
     * PhotoBean getters.
     */
    public List<AttachFileBean> attachLists;
    
    /**
     * Exposed through getImages/setImages; writeToParcel writes this map last, and the Parcel
     * constructor reads it back last.
     */
    public LinkedHashMap<String, File> files;
    
    public String companyId;
    public String employeeId;
    public String formId;
	public String operationId;
	public String carbonId;
    
	/**
	 * Set from the formId constructor argument, whereas the formId field is taken from the
	 * contract object's "id" key, so the two come from different sources.
	 */
	public String id;
    public String name;// 合同名称",
    public String code;// 合同编号",
    public String elecContractCode;// 电子合同编号",
    public String typeName;// 合同分类",
    /**
     * No JSON constructor assigns this; it is set only through setContractType or read back from a
     * parcel.
     */
    public String contractType;// 合同类型",
    public String ourUnitName;// 我方单位名称",
    public String ourMobile;// 我方联系电话",
    public String otherUnitName;// 对方单位名称",
    public String otherMobile;// 对方联系电话",
    public String amount;// 合同金额",
    public String isElec;// 是否电子签约",
    public String elecStatus;// 电子签约状态",
    public String ourTaxNo;//我方纳税人识别码",
    public String otherTaxNo;//对方纳税人识别码",
    public String otherEmpName;//对方联系人",
    public String remark;//备注",
    public String timeStamp;//时间戳",
    public String adminId;//合同管理员id",
    public String adminName;//合同管理员名字",
	/**
	 * Neither JSON constructor touches these lists; they are filled through setters and carried
	 * through the parcel as string lists.
	 */
	public List<String> delFileIds;
	public List<String> delFileUrls;
    
    /**
     * Both JSON constructors build this from the whole JSON object, and it is parcelled as a
     * nested Parcelable.
     */
    public ApplyCommonBean applyCommonBean;
    
    public void setApplyCommonBean(ApplyCommonBean applyCommonBean) {
	}

    public String getAdminId() {
		return adminId;
	}

	public String getAdminName() {
		return adminName;
	}

	public String getAmount() {
		return amount;
	}

	public ApplyCommonBean getApplyCommonBean() {
		return applyCommonBean;
	}

	public List<AttachFileBean> getAttachLists() {
		return attachLists;
	}

	public String getCarbonId() {
		return carbonId;
	}

	public String getCode() {
		return code;
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getContractType() {
		return contractType;
	}

	public List<String> getDelFileIds() {
		return delFileIds;
	}

	public List<String> getDelFileUrls() {
		return delFileUrls;
	}

	public String getElecContractCode() {
		return elecContractCode;
	}

	public String getElecStatus() {
		return elecStatus;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public String getFormId() {
		return formId;
	}

	public String getId() {
		return id;
	}
	

    /**
     * Returns the map itself, not a copy, so changes made by the caller show in this bean and in
     * what writeToParcel later writes.
     */
    public LinkedHashMap<String, File> getImages() {
		return files;
	}

	public String getIsElec() {
		return isElec;
	}

	public List<LinkedProcessBean> getLinkedProcessBeans() {
		return linkedProcessBeans;
	}

	public String getName() {
		return name;
	}

	public String getOperationId() {
		return operationId;
	}

	public String getOtherEmpName() {
		return otherEmpName;
	}

	public String getOtherMobile() {
		return otherMobile;
	}

	public String getOtherTaxNo() {
		return otherTaxNo;
	}

	public String getOtherUnitName() {
		return otherUnitName;
	}

	public String getOurMobile() {
		return ourMobile;
	}

	public String getOurTaxNo() {
		return ourTaxNo;
	}

	public String getOurUnitName() {
		return ourUnitName;
	}

	public List<PhotoBean> getPhotoList() {
		return photoList;
	}

	public String getRemark() {
		return remark;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setAdminId(String adminId) {
		this.adminId = adminId;
	}

	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAttachLists(List<AttachFileBean> attachLists) {
		this.attachLists = attachLists;
	}

	public void setCarbonId(String carbonId) {
		this.carbonId = carbonId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	public void setDelFileIds(List<String> delFileIds) {
		this.delFileIds = delFileIds;
	}

	public void setDelFileUrls(List<String> delFileUrls) {
		this.delFileUrls = delFileUrls;
	}

	public void setElecContractCode(String elecContractCode) {
		this.elecContractCode = elecContractCode;
	}

	public void setElecStatus(String elecStatus) {
		this.elecStatus = elecStatus;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImages(LinkedHashMap<String, File> files) {
		this.files = files;
	}

	public void setIsElec(String isElec) {
		this.isElec = isElec;
	}

	public void setLinkedProcessBeans(List<LinkedProcessBean> linkedProcessBeans) {
		this.linkedProcessBeans = linkedProcessBeans;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOperationId(String operationId) {
		this.operationId = operationId;
	}

	public void setOtherEmpName(String otherEmpName) {
		this.otherEmpName = otherEmpName;
	}

	public void setOtherMobile(String otherMobile) {
		this.otherMobile = otherMobile;
	}

	public void setOtherTaxNo(String otherTaxNo) {
		this.otherTaxNo = otherTaxNo;
	}

	public void setOtherUnitName(String otherUnitName) {
		this.otherUnitName = otherUnitName;
	}

	public void setOurMobile(String ourMobile) {
		this.ourMobile = ourMobile;
	}

	public void setOurTaxNo(String ourTaxNo) {
		this.ourTaxNo = ourTaxNo;
	}

	public void setOurUnitName(String ourUnitName) {
		this.ourUnitName = ourUnitName;
	}

	public void setPhotoList(List<PhotoBean> photoList) {
		this.photoList = photoList;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Simple strings come from the top level with optString, so missing keys become empty strings,
	 * while the contract fields come from element 0 of contractApplicationList. If that array is
	 * missing or empty, those fields and formId stay null.
	 */
	public ContractApplyBean(JSONObject json, String formId, EmployeeInfoBean employeeInfoBean) {
    	// employeeInfoBean must be non-null, since its ids are read before any JSON is touched.
    	companyId = employeeInfoBean.getCompanyId();
        employeeId = employeeInfoBean.getEmployeeId();
    	this.id = formId;
    	carbonId = json.optString("carbonId");
		operationId = json.optString("operationId"); 
		remark = json.optString("remark");//备注",
		timeStamp = json.optString("timeStamp");//时间戳",
    	
		applyCommonBean = new ApplyCommonBean(json);
    	StringBuffer stringBuffer = new StringBuffer();
    	int deptCount = json.optInt("deptNum");
    	if (deptCount > 0) {
    		stringBuffer.append(deptCount);
    		stringBuffer.append("个部门");
    	}
    	int empCount = json.optInt("empNum");
    	if (empCount > 0) {
    		stringBuffer.append(empCount).append("位同事");;
    	}
    	
		// Both lists are created before parsing so they are non-null even when attachmentList is
		// absent or parsing stops on an exception.
		photoList = new ArrayList<>();
		attachLists = new ArrayList<>();
		// One try covers both the process list and the attachments, so a JSONException in the
		// process list also skips every attachment. Entries already added stay in their lists.
		try {
			JSONArray processArray = json.optJSONArray("processlist");
			if (processArray != null) {
				for (int i = 0; i < processArray.length(); i++) {
					// get(i) is followed by a cast, so an element that is not a JSON object raises
					// ClassCastException rather than JSONException.
					JSONObject o = (JSONObject) processArray.get(i);
					linkedProcessBeans.add(new LinkedProcessBean(o));
				}
			}
			
			JSONArray attachmentArray = json.optJSONArray("attachmentList");
			if (attachmentArray != null) {
				// 图片
				for (int i = 0; i < attachmentArray.length(); i++) {
					// getJSONObject throws JSONException if an element is not an object, which
					// ends the loop at that index.
					JSONObject attachment = attachmentArray.getJSONObject(i);
					PhotoBean photoBean = new PhotoBean();
					// optString gives "" for a missing key, so one incomplete attachment does not
					// end the loop.
					photoBean.cId = attachment.optString("cId");
					photoBean.cName = attachment.optString("cName");
					photoBean.cfilePath = attachment.optString("cfilePath");
					photoBean.cUrl = attachment.optString("cUrl");
					photoBean.cSize = attachment.optString("cSize");
					// Example: an entry with "source" "11" becomes an AttachFileBean in
					// attachLists, while one with "source" "3", or with no source key (optString
					// gives ""), goes to photoList.
					if ("11".equals(attachment.optString("source"))) {// 合同附件
						attachLists.add(new AttachFileBean(photoBean.getId(), photoBean.getName(), 
								photoBean.getUrl(), photoBean.getcUrl(), photoBean.getCSize()));
					} else {// 普通附件
						photoList.add(photoBean);
					}
				}
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// This block sits outside the try, so the contract details are still read after an
		// attachment parse failure.
		JSONArray contractApplicationList = json.optJSONArray("contractApplicationList");
		if (contractApplicationList != null && contractApplicationList.length() > 0) {
			JSONObject optJSONObject = contractApplicationList.optJSONObject(0);
	        name = optJSONObject.optString("name");// 合同名称",
	        code = optJSONObject.optString("code");// 合同编号",
	        // formId is overwritten here with the contract's own id; the formId argument went to
	        // id above.
	        this.formId = optJSONObject.optString("id");
	        elecContractCode = optJSONObject.optString("elecContractCode");// 电子合同编号",
	        typeName = optJSONObject.optString("typeName");// 合同分类",
	        ourUnitName = optJSONObject.optString("ourUnitName");// 我方单位名称",
	        ourMobile = optJSONObject.optString("ourMobile");// 我方联系电话",
	        otherUnitName = optJSONObject.optString("otherUnitName");// 对方单位名称",
	        otherMobile = optJSONObject.optString("otherMobile");// 对方联系电话",
	        amount = optJSONObject.optString("amount");// 合同金额",
	        isElec = optJSONObject.optString("isElec");// 是否电子签约",
	        elecStatus = optJSONObject.optString("elecStatus");// 电子签约状态
            ourTaxNo = optJSONObject.optString("ourTaxNo");//我方纳税人识别码",
            otherTaxNo = optJSONObject.optString("otherTaxNo");//对方纳税人识别码",
            otherEmpName = optJSONObject.optString("otherEmpName");//对方联系人",
            adminId = optJSONObject.optString("adminId");//合同管理员id",
            adminName = optJSONObject.optString("adminName");//合同管理员名字",
		}
	}

	/**
	 * Differs from the three-argument constructor in three ways: companyId and employeeId stay
	 * null, processlist is not read, and the contract fields come straight from the top-level
	 * object. As a result formId is always set, to "" if the key is missing.
	 */
	public ContractApplyBean(JSONObject json, String formId) {
    	this.id = formId;
    	carbonId = json.optString("carbonId");
		operationId = json.optString("operationId"); 
		remark = json.optString("remark");//备注",
		timeStamp = json.optString("timeStamp");//时间戳",
    	
		applyCommonBean = new ApplyCommonBean(json);
    	StringBuffer stringBuffer = new StringBuffer();
    	int deptCount = json.optInt("deptNum");
    	if (deptCount > 0) {
    		stringBuffer.append(deptCount);
    		stringBuffer.append("个部门");
    	}
    	int empCount = json.optInt("empNum");
    	if (empCount > 0) {
    		stringBuffer.append(empCount).append("位同事");;
    	}
    	
		photoList = new ArrayList<>();
		attachLists = new ArrayList<>();
		// A JSONException from a non-object attachment stops the loop, but the contract fields
		// below are still read.
		try {
			JSONArray attachmentArray = json.optJSONArray("attachmentList");
			if (attachmentArray != null) {
				// 图片
				for (int i = 0; i < attachmentArray.length(); i++) {
					JSONObject attachment = attachmentArray.getJSONObject(i);
					PhotoBean photoBean = new PhotoBean();
					photoBean.cId = attachment.optString("cId");
					photoBean.cName = attachment.optString("cName");
					photoBean.cfilePath = attachment.optString("cfilePath");
					photoBean.cUrl = attachment.optString("cUrl");
					photoBean.cSize = attachment.optString("cSize");
					if ("11".equals(attachment.optString("source"))) {// 合同附件
						attachLists.add(new AttachFileBean(photoBean.getId(), photoBean.getName(), 
								photoBean.getUrl(), photoBean.getcUrl(), photoBean.getCSize()));
					} else {// 普通附件
						photoList.add(photoBean);
					}
				}
			}
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
        name = json.optString("name");// 合同名称",
        code = json.optString("code");// 合同编号",
        this.formId = json.optString("id");
        elecContractCode = json.optString("elecContractCode");// 电子合同编号",
        typeName = json.optString("typeName");// 合同分类",
        ourUnitName = json.optString("ourUnitName");// 我方单位名称",
        ourMobile = json.optString("ourMobile");// 我方联系电话",
        otherUnitName = json.optString("otherUnitName");// 对方单位名称",
        otherMobile = json.optString("otherMobile");// 对方联系电话",
        amount = json.optString("amount");// 合同金额",
        isElec = json.optString("isElec");// 是否电子签约",
        elecStatus = json.optString("elecStatus");// 电子签约状态
        ourTaxNo = json.optString("ourTaxNo");//我方纳税人识别码",
        otherTaxNo = json.optString("otherTaxNo");//对方纳税人识别码",
        otherEmpName = json.optString("otherEmpName");//对方联系人",
        adminId = json.optString("adminId");//合同管理员id",
        adminName = json.optString("adminName");//合同管理员名字",
	}

	/**
	 * Empty bean for building a form through setters; every field except linkedProcessBeans starts
	 * null.
	 */
	public ContractApplyBean() {
	}

	/**
	 * Must read in exactly the order writeToParcel writes.
	 */
	public ContractApplyBean(Parcel in) {
        // Reads 25 strings in the written sequence. Since all of them are strings, swapping any
        // two would put values into the wrong fields without any error.
        companyId = in.readString();
        employeeId = in.readString();
        operationId = in.readString();
        carbonId = in.readString();
		id = in.readString();
        formId = in.readString();
        name = in.readString();// 合同名称",
        code = in.readString();// 合同编号",
        elecContractCode = in.readString();// 电子合同编号",
        typeName = in.readString();// 合同分类",
        ourUnitName = in.readString();// 我方单位名称",
        ourMobile = in.readString();// 我方联系电话",
        otherUnitName = in.readString();// 对方单位名称",
        otherMobile = in.readString();// 对方联系电话",
        amount = in.readString();// 合同金额",
        isElec = in.readString();// 是否电子签约",
        elecStatus = in.readString();// 电子签约状态
        ourTaxNo = in.readString();//我方纳税人识别码",
        otherTaxNo = in.readString();//对方纳税人识别码",
        otherEmpName = in.readString();//对方联系人",
        adminId = in.readString();//合同管理员id",
        adminName = in.readString();//合同管理员名字",
        remark = in.readString();//备注",
        timeStamp = in.readString();//时间戳",
        contractType = in.readString();//合同类型",
        
		// createStringArrayList and createTypedArrayList return null for a list written as null,
		// so these fields can be null after unparcelling.
		delFileIds = in.createStringArrayList();
		delFileUrls = in.createStringArrayList();
		linkedProcessBeans = in.createTypedArrayList(LinkedProcessBean.CREATOR);
		photoList = in.createTypedArrayList(PhotoBean.CREATOR);
		attachLists = in.createTypedArrayList(AttachFileBean.CREATOR);
        // The class loader lets readParcelable find ApplyCommonBean's CREATOR.
        applyCommonBean = in.readParcelable(ApplyCommonBean.class.getClassLoader());
        // readMap adds entries into an existing map instead of returning one, so files must be
        // created first.
        files = new LinkedHashMap<>();
        in.readMap(files, ContractApplyBean.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(companyId);
        parcel.writeString(employeeId);
        parcel.writeString(operationId);
        parcel.writeString(carbonId);
		parcel.writeString(id);
        parcel.writeString(formId);
        parcel.writeString(name);// 合同名称",
        parcel.writeString(code);// 合同编号",
        parcel.writeString(elecContractCode);// 电子合同编号",
        parcel.writeString(typeName);// 合同分类",
        parcel.writeString(ourUnitName);// 我方单位名称",
        parcel.writeString(ourMobile);// 我方联系电话",
        parcel.writeString(otherUnitName);// 对方单位名称",
        parcel.writeString(otherMobile);// 对方联系电话",
        parcel.writeString(amount);// 合同金额",
        parcel.writeString(isElec);// 是否电子签约",
        parcel.writeString(elecStatus);// 电子签约状态
        parcel.writeString(ourTaxNo);//我方纳税人识别码",
        parcel.writeString(otherTaxNo);//对方纳税人识别码",
        parcel.writeString(otherEmpName);//对方联系人",
        parcel.writeString(adminId);//合同管理员id",
        parcel.writeString(adminName);//合同管理员名字",
        parcel.writeString(remark);//备注",
        parcel.writeString(timeStamp);//时间戳",
        parcel.writeString(contractType);//合同类型",
        
		parcel.writeStringList(delFileIds);
		parcel.writeStringList(delFileUrls);
		// writeTypedList writes each element through its own writeToParcel; the reading side
		// rebuilds them with the CREATOR of LinkedProcessBean, PhotoBean and AttachFileBean.
		parcel.writeTypedList(linkedProcessBeans);
		parcel.writeTypedList(photoList);
		parcel.writeTypedList(attachLists);
		parcel.writeParcelable(applyCommonBean, flags);
		// The map is written after applyCommonBean and is read back last by the reading
		// constructor.
		parcel.writeMap(files);

	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * Used by the Android framework, and by readParcelable or createTypedArrayList callers, to
	 * rebuild beans from a parcel; newArray supports arrays of this type.
	 */
	public static final Creator<ContractApplyBean> CREATOR = new Creator<ContractApplyBean>() {
		@Override
		public ContractApplyBean createFromParcel(Parcel in) {
			return new ContractApplyBean(in);
		}

		@Override
		public ContractApplyBean[] newArray(int size) {
			return new ContractApplyBean[size];
		}
	};
    
}
