/*
 * Holds an expense application parsed from a server JSON object, together with its approval
 * process, photo attachments and cost attribution entries, and carries part of it between Android
 * components as a Parcelable. The JSON constructor maps carbonId and operationId into cc and
 * approver, takes the fee name and amount from a nested feeApplication object, and builds a cc
 * summary from department and employee counts. getTCostAttribution converts cost entries one by
 * one with Gson. The parcel form carries only the id, fee and remark strings, the deleted-file
 * lists and applyCommonBean.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CostBean implements Parcelable {
	
	public List<LinkedProcessBean> linkedProcessBeans = new ArrayList<>();
	public List<PhotoBean> photoList;
    
    /**
     * The JSON constructor never fills this and it is not parcelled; it is set only through
     * setImages.
     */
    public LinkedHashMap<String, File> images;
    
    public String companyId;
    public String employeeId;
    public String formId;
	public String cc;
	public String approver;
	public String remark;
	public String timeStamp;
    
    public String feeName;
    public String feeAmount;
    
    /**
     * Built in the JSON constructor from deptNum and empNum; it is empty when both are zero or
     * missing.
     */
    public String ccTips;
    public String approver_name;
    public String approver_image;
	public List<String> delFileIds;
	public List<String> delFileUrls;
	/**
	 * Starts empty; getTCostAttribution appends one entry per feeDetailList element.
	 */
	public List<TCostAttribution> tCostAttributions = new ArrayList<>();
    
    public ApplyCommonBean applyCommonBean;
    
    public void setApplyCommonBean(ApplyCommonBean applyCommonBean) {
	}

    public ApplyCommonBean getApplyCommonBean() {
		return applyCommonBean;
	}

	public String getApprover() {
		return approver;
	}

    public String getApprover_image() {
		return approver_image;
	}

	public String getApprover_name() {
		return approver_name;
	}

	public String getCc() {
		return cc;
	}

	public String getCcTips() {
		return ccTips;
	}

	public String getCompanyId() {
		return companyId;
	}

	public List<String> getDelFileIds() {
		return delFileIds;
	}

	public List<String> getDelFileUrls() {
		return delFileUrls;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public String getFeeAmount() {
		return feeAmount;
	}

	public String getFeeName() {
		return feeName;
	}

	public String getFormId() {
		return formId;
	}

    public LinkedHashMap<String, File> getImages() {
		return images;
	}

	public List<LinkedProcessBean> getLinkedProcessBeans() {
		return linkedProcessBeans;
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

	public List<TCostAttribution> gettCostAttributions() {
		return tCostAttributions;
	}

	public void setApprover(String approver) {
		this.approver = approver;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setDelFileIds(List<String> delFileIds) {
		this.delFileIds = delFileIds;
	}

	public void setDelFileUrls(List<String> delFileUrls) {
		this.delFileUrls = delFileUrls;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public void setFeeAmount(String feeAmount) {
		this.feeAmount = feeAmount;
	}

	public void setFeeName(String feeName) {
		this.feeName = feeName;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public void setImages(LinkedHashMap<String, File> images) {
		this.images = images;
	}

	public void setLinkedProcessBeans(List<LinkedProcessBean> linkedProcessBeans) {
		this.linkedProcessBeans = linkedProcessBeans;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void settCostAttributions(List<TCostAttribution> tCostAttributions) {
		this.tCostAttributions = tCostAttributions;
	}

	/**
	 * Missing top-level keys give empty strings through optString. feeAmount and feeName stay null
	 * when feeApplication is absent, and employeeInfoBean must be non-null.
	 */
	public CostBean(JSONObject json, String formId, EmployeeInfoBean employeeInfoBean) {
    	companyId = employeeInfoBean.getCompanyId();
        employeeId = employeeInfoBean.getEmployeeId();
    	this.formId = formId;
    	cc = json.optString("carbonId");
		approver = json.optString("operationId"); 
		remark = json.optString("remark");//备注",
		timeStamp = json.optString("timeStamp");//时间戳",
		JSONObject feeApplication = json.optJSONObject("feeApplication");
		if (feeApplication != null) {
			feeAmount = feeApplication.optString("feeAmount");//费用金额",
			feeName = feeApplication.optString("feeName");//费用名称",
		}
    	
		applyCommonBean = new ApplyCommonBean(json);
    	// Example: deptNum 2 and empNum 3 give "2个部门3位同事", while deptNum 0 and empNum 3 give
    	// "3位同事"; optInt returns 0 for missing keys.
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
    	ccTips = stringBuffer.toString();
		// The top-level "name" and "photo" keys are stored as the approver's name and image.
		approver_name = json.optString("name");
		approver_image = json.optString("photo");
    	
		photoList = new ArrayList<>();
		try {
			// isNull is true for a missing key or a JSON null. Any other non-array value makes
			// getJSONArray throw, which skips the attachments and the cost entries too.
			if (!json.isNull("processlist")) {
				JSONArray processArray = json.getJSONArray("processlist");
				for (int i = 0; i < processArray.length(); i++) {
					JSONObject o = (JSONObject) processArray.get(i);
					linkedProcessBeans.add(new LinkedProcessBean(o));
				}
			}
			
			// optJSONArray gives null if "attachmentList" is missing or not an array, so the
			// photo loop is skipped and feeDetailList is still parsed.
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
					photoList.add(photoBean);
				}
			}
			// Reached only if the process list and attachments parsed without a JSONException. A
			// missing feeDetailList passes null, which getTCostAttribution ignores.
			JSONArray feeDetailList = json.optJSONArray("feeDetailList");
			getTCostAttribution(feeDetailList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    public CostBean() {
	}

	/**
	 * Each element is turned back into JSON text with optString and parsed by a fresh Gson into
	 * TCostAttribution. Gson parse errors are unchecked and pass through the constructor's
	 * JSONException handler.
	 */
	private void getTCostAttribution(JSONArray feeDetailList) {
		if (feeDetailList != null) {
			Gson gson = new Gson();
			for (int i = 0; i < feeDetailList.length(); i++) {
				TCostAttribution bean = gson.fromJson(
						feeDetailList.optString(i), TCostAttribution.class);
				tCostAttributions.add(bean);
			}
		}
	}

	/**
	 * Reads nine strings, two string lists and applyCommonBean in the order writeToParcel writes
	 * them. Afterwards linkedProcessBeans and tCostAttributions are empty lists, and photoList,
	 * images, ccTips and the approver name and image are null.
	 */
	public CostBean(Parcel in) {
        companyId = in.readString();
        employeeId = in.readString();
        formId = in.readString();
        cc = in.readString();
        approver = in.readString();
        remark = in.readString();//备注",
        timeStamp = in.readString();//时间戳",
        feeAmount = in.readString();
        feeName = in.readString();
        
		delFileIds = in.createStringArrayList();
		delFileUrls = in.createStringArrayList();
        applyCommonBean = in.readParcelable(ApplyCommonBean.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(companyId);
        parcel.writeString(employeeId);
        parcel.writeString(formId);
        parcel.writeString(cc);
        parcel.writeString(approver);
        parcel.writeString(remark);//备注",
        parcel.writeString(timeStamp);//时间戳",
        parcel.writeString(feeAmount);
        parcel.writeString(feeName);
        
		parcel.writeStringList(delFileIds);
		parcel.writeStringList(delFileUrls);
		parcel.writeParcelable(applyCommonBean, i);

	}

	/**
	 * Rebuilds beans through the Parcel constructor; newArray supports arrays of this type.
	 */
	public static final Creator<CostBean> CREATOR = new Creator<CostBean>() {
		@Override
		public CostBean createFromParcel(Parcel in) {
			return new CostBean(in);
		}

		@Override
		public CostBean[] newArray(int size) {
			return new CostBean[size];
		}
	};
    
}
