/*
 * Holds one invoice row (bill id, number, gfName, amount text, numeric bullType and a selection
 * flag) and moves it between screens as a Parcelable. It is filled field by field, from a Parcel,
 * or from JSON in one of two key layouts chosen by a boolean. With the flag set, the JSON text
 * type label becomes a 1-based index into invoiceType. Without it, the numeric type and a raw
 * double amount are read directly. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.jalverix.quarolor.oa.bean.entrydetail;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class AdvanceInvoiceDetailBean implements Parcelable{

	public String billId, number, gfName, amout;
	public int bullType;
	/**
	 * isSelect is never read from JSON; it starts false and changes only through setSelect or by
	 * being restored from a Parcel.
	 */
	public boolean isSelect;
	
	/**
	 * Position matters: bullType is this array's index plus one, so reordering or inserting labels
	 * changes the numbers the JSON constructor assigns.
	 */
	public String[] invoiceType = {"增值税普通发票", "增值税专用发票", "增值税电子普通发票"};

	public AdvanceInvoiceDetailBean(Parcel in){
		billId = in.readString();
		number = in.readString();
		gfName = in.readString();
		amout = in.readString();
		bullType = in.readInt();
		// Mirrors the byte written for isSelect: any nonzero byte reads as true.
		isSelect = in.readByte() != 0;
	}
	
	public AdvanceInvoiceDetailBean(String billId, int bullType, String number, String gfName, String amout) {
		this.billId = billId;
		this.bullType = bullType;
		this.number = number;
		this.gfName = gfName;
		this.amout = amout;
	}
	
	public AdvanceInvoiceDetailBean(JSONObject obj, boolean b) {
		billId = obj.optString("billId");
		number = obj.optString("number");
		// Used only in the second branch: an amout of 12.5 becomes "12.50" and 3 becomes "3.00".
		DecimalFormat df = new DecimalFormat("0.00");
		if(b){
			gfName = obj.optString("gfname");
			// The fallback to 1 runs after each mismatch and is overwritten on a match, so a label
			// equal to the second entry gives 2, and a label matching none leaves 1.
			for(int i = 0; i < invoiceType.length; i++){
				if(invoiceType[i].equals(obj.optString("bulltype"))){
					bullType = i + 1;
					break;
				}
				bullType = 1;
			}
			// Kept as the raw string here; unlike the other branch, no two-decimal formatting is
			// applied.
			amout = obj.optString("amount");
		}else{
			gfName = obj.optString("gfName");
			bullType = obj.optInt("type");
			// optDouble yields NaN for a missing or non-numeric value, and that NaN is what gets
			// formatted.
			amout = df.format(obj.optDouble("amout"));
		}
	}

	public String getAmout() {
		return amout;
	}

	public String getBillid() {
		return billId;
	}

	public int getBullType() {
		return bullType;
	}

	public String getGfName() {
		return gfName;
	}

	public String getNumber() {
		return number;
	}


	public boolean isSelect() {
		return isSelect;
	}

	public AdvanceInvoiceDetailBean setAmout(String amout) {
		this.amout = amout;
		return this;
	}

	public AdvanceInvoiceDetailBean setBillid(String billId) {
		this.billId = billId;
		return this;
	}

	public AdvanceInvoiceDetailBean setBullType(int bullType) {
		this.bullType = bullType;
		return this;
	}

	public AdvanceInvoiceDetailBean setGfName(String gfName) {
		this.gfName = gfName;
		return this;
	}


	public AdvanceInvoiceDetailBean setNumber(String number) {
		this.number = number;
		return this;
	}

	public AdvanceInvoiceDetailBean setSelect(boolean isSelect) {
		this.isSelect = isSelect;
		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This field order is the wire format read back by the Parcel constructor; both must
		// change together.
		dest.writeString(billId);
		dest.writeString(number);
		dest.writeString(gfName);
		dest.writeString(amout);
		dest.writeInt(bullType);
		dest.writeByte((byte) (isSelect ? 1 : 0));
	}

	public static final Parcelable.Creator<AdvanceInvoiceDetailBean> CREATOR
			= new Parcelable.Creator<AdvanceInvoiceDetailBean>() {
		@Override
		public AdvanceInvoiceDetailBean createFromParcel(Parcel in) {
			return new AdvanceInvoiceDetailBean(in);
		}

		@Override
		public AdvanceInvoiceDetailBean[] newArray(int size) {
			return new AdvanceInvoiceDetailBean[size];
		}
	};
}
