/*
 * Holds one attachment entry for a reimbursement and carries it between Android components as a
 * Parcelable. The entry has a result flag, a name, a size, a relative URL, an absolute URL and a
 * local phone path, all kept as strings. writeToParcel and the Parcel constructor must use the
 * same six-field order, because CREATOR relies on that order to rebuild instances.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 报销添加文件列表
 */
public class ReimburseFileBean implements Parcelable {
	public String error = "";	// 成功或者失败
	public String cName = "";	// 文件名称
	public String cSize = "";	// 文件大小
	public String cUrl = "";	// 相对路径
	public String cFullUrl = "";	// 绝对路径
	public String cPath = "";	// 手机文件路径
	
	/**
	 * Sets five fields to empty strings; cPath keeps its field initializer, so it is empty as
	 * well.
	 */
	public ReimburseFileBean() {
		this.error = "";
		this.cName = "";
		this.cSize = "";
		this.cUrl = "";
		this.cFullUrl = "";
	}

	/**
	 * cPath is not a parameter, so it stays empty here; any null passed in is stored as it is.
	 */
	public ReimburseFileBean(String error, String cName, String cSize, String cUrl, String cFullUrl) {
		this.error = error;
		this.cName = cName;
		this.cSize = cSize;
		this.cUrl = cUrl;
		this.cFullUrl = cFullUrl;
	}

	/**
	 * Reads the six strings in the exact order writeToParcel writes them; if either side is
	 * reordered, every later value lands in the wrong field.
	 */
	public ReimburseFileBean(Parcel source) {
		this.error = source.readString();
		this.cName = source.readString();
		this.cSize = source.readString();
		this.cUrl = source.readString();
		this.cFullUrl = source.readString();
		this.cPath = source.readString();
	}
	
	public String getError() {
		return error;
	}

	public String getcFullUrl() {
		return cFullUrl;
	}

	public String getcName() {
		return cName;
	}

	public String getcPath() {
		return cPath;
	}

	public String getcSize() {
		return cSize;
	}

	public String getcUrl() {
		return cUrl;
	}

	public void setError(String error) {
		this.error = error;
	}

	public void setcFullUrl(String cFullUrl) {
		this.cFullUrl = cFullUrl;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public void setcPath(String cPath) {
		this.cPath = cPath;
	}

	public void setcSize(String cSize) {
		this.cSize = cSize;
	}

	public void setcUrl(String cUrl) {
		this.cUrl = cUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(error);
		dest.writeString(cName);
		dest.writeString(cSize);
		dest.writeString(cUrl);
		dest.writeString(cFullUrl);
		// cPath is written last, so the Parcel constructor must also read it last.
		dest.writeString(cPath);
	}
	
	public static final Parcelable.Creator<ReimburseFileBean> CREATOR = new Parcelable.Creator<ReimburseFileBean>() {
		@Override
		public ReimburseFileBean createFromParcel(Parcel source) {
			return new ReimburseFileBean(source);
		}

		@Override
		public ReimburseFileBean[] newArray(int size) {
			return new ReimburseFileBean[size];
		}
	};

}
