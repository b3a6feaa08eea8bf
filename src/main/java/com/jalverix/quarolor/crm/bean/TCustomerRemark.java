/*
 * Holds one customer remark and moves it between Android components as a Parcelable. Instances
 * come either from the seven-argument constructor or from CREATOR, which rebuilds them through the
 * Parcel constructor. writeToParcel and that constructor must keep the same field order and types:
 * four strings and three longs, interleaved.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 客户备注信息
 */
public class TCustomerRemark implements Parcelable {
	/**
	 * 标注
	 */
	public String annotations;
	/**
	 * 创建日期
	 */
	public String createDate;
	/**
	 * 创建人ID
	 */
	public long createId;
	/**
	 * 客户ID
	 */
	public long customerId;
	public String name;
	/**
	 * 备注内容
	 */
	public String remark;
	/**
	 * 备注ID
	 */
	public long remarkId;

	/**
	 * Parameters follow field declaration order, which is also the parcel order, so the argument
	 * list reads like the parcel layout.
	 */
	public TCustomerRemark(String annotations, String createDate, long createId, long customerId, 
			String name, String remark, long remarkId) {
		this.annotations = annotations;
		this.createDate = createDate;
		this.createId = createId;
		this.customerId = customerId;
		this.name = name;
		this.remark = remark;
		this.remarkId = remarkId;
	}

	public String getAnnotations() {
		return annotations;
	}

	public String getCreateDate() {
		return createDate;
	}

	public long getCreateId() {
		return createId;
	}

	public long getCustomerId() {
		return customerId;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public long getRemarkId() {
		return remarkId;
	}

	public void setAnnotations(String annotations) {
		this.annotations = annotations;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setCreateId(long createId) {
		this.createId = createId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRemarkId(long remarkId) {
		this.remarkId = remarkId;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Each long goes through writeLong and each String through writeString; changing either type
	 * or order here without the same change in the Parcel constructor misaligns every later read.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(annotations);
		dest.writeString(createDate);
		dest.writeLong(createId);
		dest.writeLong(customerId);
		dest.writeString(name);
		dest.writeString(remark);
		dest.writeLong(remarkId);
	}

	public TCustomerRemark(Parcel in) {
		annotations = in.readString();
		createDate = in.readString();
		createId = in.readLong();
		customerId = in.readLong();
		name = in.readString();
		remark = in.readString();
		remarkId = in.readLong();
	}

	/**
	 * Used by Parcel readers to rebuild remarks and to allocate typed arrays of the requested
	 * size.
	 */
	public static final Creator<TCustomerRemark> CREATOR = new Parcelable.Creator<TCustomerRemark>() {
		public TCustomerRemark createFromParcel(Parcel source) {
			return new TCustomerRemark(source);
		}

		public TCustomerRemark[] newArray(int size) {
			return new TCustomerRemark[size];
		}
	};
}
