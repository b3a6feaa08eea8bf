/*
 * Gathers the common fields of a form being submitted: ids, a common name, a cc list of SortItem,
 * source, remark and timestamp. It also holds new files keyed by string and lists of removed file
 * ids and URLs, and passes everything between components as a Parcelable. Nothing here builds or
 * reads a request; it only stores values set through the setters. The parcel order differs from
 * the field declaration order, so writeToParcel and the Parcel constructor are the reference for
 * it.
 */
package com.jalverix.quarolor.oa.bean.entrydetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.bean.SortItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CmFormBean implements Parcelable{
	public String id;
	public String companyId;
	public String employeeId;
	public String operationId;
	public String commonName;
	/**
	 * Restored from a Parcel into a fresh ArrayList, so a null list written out comes back empty,
	 * not null.
	 */
	public List<SortItem> cc;
	public String source;
	public String remark;
	public String timeStamp;
	/**
	 * A LinkedHashMap keeps entry insertion order, and that order survives parcelling because
	 * entries are written and re-inserted in sequence.
	 */
	public LinkedHashMap<String, File> files;
	public List<String> delFileIds;
	public List<String> delFileUrls;

	/**
	 * Only this constructor sets source to "3"; the Parcel path takes whatever was written.
	 */
	public CmFormBean() {
		source = "3";
	}
	
	public CmFormBean(Parcel in){
		id = in.readString();
		companyId = in.readString();
		employeeId = in.readString();
		operationId = in.readString();
		cc = new ArrayList<>();
		// readList appends into the list created just above, so that list must be non-null before
		// the call.
		in.readList(cc, SortItem.class.getClassLoader());
		source = in.readString();
		remark = in.readString();
		// commonName is read after remark, matching its place in writeToParcel rather than its
		// declaration order.
		commonName = in.readString();
		timeStamp = in.readString();
		files = new LinkedHashMap<>();
		// File values are not Parcelable; Parcel writes them through its generic value path as
		// Serializable, and a null map arrives as an empty one.
		in.readMap(files, Map.class.getClassLoader());
		// createStringArrayList returns null when a null list was written, so these two can be
		// null after unparcelling, unlike cc and files.
		delFileIds = in.createStringArrayList();
		delFileUrls = in.createStringArrayList();
	}
	

	public List<SortItem> getCc() {
		return cc;
	}

	public String getCommonName() {
		return commonName;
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


	public LinkedHashMap<String, File> getFiles() {
		return files;
	}

	public String getId() {
		return id;
	}

	public String getOperationId() {
		return operationId;
	}

	public String getRemark() {
		return remark;
	}

	public String getSource() {
		return source;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setCc(List<SortItem> cc) {
		this.cc = cc;
	}

	public void setCommonName(String commonName) {
		this.commonName = commonName;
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

	public void setFiles(LinkedHashMap<String, File> files) {
		this.files = files;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOperationId(String operationId) {
		this.operationId = operationId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(companyId);
		dest.writeString(employeeId);
		dest.writeString(operationId);
		dest.writeList(cc);
		dest.writeString(source);
		dest.writeString(remark);
		dest.writeString(commonName);
		dest.writeString(timeStamp);
		dest.writeMap(files);
		dest.writeStringList(delFileIds);
		dest.writeStringList(delFileUrls);
	}
	
	public static final Parcelable.Creator<CmFormBean> CREATOR = new Parcelable.Creator<CmFormBean>(){

		@Override
		public CmFormBean createFromParcel(Parcel source) {
			return new CmFormBean(source);
		}

		@Override
		public CmFormBean[] newArray(int size) {
			return new CmFormBean[size];
		}
		
	};
}
