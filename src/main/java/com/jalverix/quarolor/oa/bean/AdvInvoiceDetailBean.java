/*
 * Holds one invoice pre-application record as public fields with getters and setters, together
 * with a list of TaxPaymentsBean line items, so the whole record can travel through an Android
 * Parcel. The outer writeToParcel and the Parcel constructor write and read the same fields in the
 * same order, and the item list goes through the nested class's own Parcel methods via its
 * CREATOR. A line item can also be built from form text. In that case the percentage rate text is
 * turned into a fraction by twoDecimal before it is stored.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * 票据预申请
 *
 */

public class AdvInvoiceDetailBean implements Parcelable {

    public String employeeId;
    public String billingId;
    public String number;
    public String address;
    public String randomCode;
    /**
     * Amounts in this outer record are kept as text (amout here, taxAmout below), unlike the
     * double amounts in TaxPaymentsBean; nothing in this class parses them.
     */
    public String amout;
    public String bullType;
    public String gfName;
    public String isOil;
    public String gfNsrsbh;
    public String account;
    public String bank;
    public String taxAmout;
    public String remark;
    /**
     * The three time fields are longs and are parceled with writeLong/readLong, so their position
     * in the write order matters as much as the strings do.
     */
    public long commitTime;
    public String companyId;
    public long addTime;
    public String mobile;
    public long modifyTime;
    public String noticeEmail;
    public String noticePhone;
    public String status;
    public String modifyId;
    /**
     * May be null when the no-arg constructor is used; writeTypedList and createTypedArrayList
     * carry a null list through the Parcel as null.
     */
    public List<TaxPaymentsBean> taxPayments;

    public String getAccount() {
        return account;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getAddress() {
        return address;
    }

    public String getAmout() {
        return amout;
    }

    public String getBank() {
        return bank;
    }

    public String getBillingId() {
        return billingId;
    }

    public String getBullType() {
        return bullType;
    }

    public long getCommitTime() {
        return commitTime;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getGfName() {
        return gfName;
    }

    public String getGfNsrsbh() {
        return gfNsrsbh;
    }

    public String getIsOil() {
        return isOil;
    }

    public String getMobile() {
        return mobile;
    }

    public String getModifyId() {
        return modifyId;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getNoticeEmail() {
        return noticeEmail;
    }

    public String getNoticePhone() {
        return noticePhone;
    }

    public String getNumber() {
        return number;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getTaxAmout() {
        return taxAmout;
    }

    public List<TaxPaymentsBean> getTaxPayments() {
        return taxPayments;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmout(String amout) {
        this.amout = amout;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBillingId(String billingId) {
        this.billingId = billingId;
    }

    public void setBullType(String bullType) {
        this.bullType = bullType;
    }

    public void setCommitTime(long commitTime) {
        this.commitTime = commitTime;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public void setGfName(String gfName) {
        this.gfName = gfName;
    }

    public void setGfNsrsbh(String gfNsrsbh) {
        this.gfNsrsbh = gfNsrsbh;
    }

    public void setIsOil(String isOil) {
        this.isOil = isOil;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setModifyId(String modifyId) {
        this.modifyId = modifyId;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setNoticeEmail(String noticeEmail) {
        this.noticeEmail = noticeEmail;
    }

    public void setNoticePhone(String noticePhone) {
        this.noticePhone = noticePhone;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaxAmout(String taxAmout) {
        this.taxAmout = taxAmout;
    }

    public void setTaxPayments(List<TaxPaymentsBean> taxPayments) {
        this.taxPayments = taxPayments;
    }

    /**
     * Leaves every String and the list null and every long at 0; callers fill the record through
     * the setters or the public fields.
     */
    public AdvInvoiceDetailBean() {

    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried; neither class writes any.
        return 0;
    }


    /**
     * One line item of the record. It is built either from form text (the eleven-argument
     * constructor) or from a Parcel written by its own writeToParcel.
     */
    public static class TaxPaymentsBean implements Parcelable {

        public String amout;
        public String fullName;
        public String goodsName;
        public String price;
        public String quantity;
        public String seq;
        public String shortName;
        public String specification;
        /**
         * taxAmout and untaxAmout are not set by the text constructor and stay 0.0 unless a setter
         * or the Parcel constructor assigns them.
         */
        public double taxAmout;
        public String taxCode;
        public String taxId;
        /**
         * Holds a fraction, not a percentage: "13%" given to the text constructor ends up as 0.13.
         */
        public double taxRate;
        public String unit;
        public String rateSign;
        public double untaxAmout;

        public String getAmout() {
            return amout;
        }

        public String getFullName() {
            return fullName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getPrice() {
            return price;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getRateSign() {
            return rateSign;
        }

        public String getSeq() {
            return seq;
        }

        public String getShortName() {
            return shortName;
        }

        public String getSpecification() {
            return specification;
        }

        public double getTaxAmout() {
            return taxAmout;
        }

        public String getTaxCode() {
            return taxCode;
        }

        public String getTaxId() {
            return taxId;
        }

        public double getTaxRate() {
            return taxRate;
        }

        public String getUnit() {
            return unit;
        }

        public double getUntaxAmout() {
            return untaxAmout;
        }

        public void setAmout(String amout) {
            this.amout = amout;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setRateSign(String rateSign) {
            this.rateSign = rateSign;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public void setTaxAmout(double taxAmout) {
            this.taxAmout = taxAmout;
        }

        public void setTaxCode(String taxCode) {
            this.taxCode = taxCode;
        }

        public void setTaxId(String taxId) {
            this.taxId = taxId;
        }

        public void setTaxRate(double taxRate) {
            this.taxRate = taxRate;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUntaxAmout(double untaxAmout) {
            this.untaxAmout = untaxAmout;
        }

        // taxRate is a percentage text ending in "%", stored as a fraction
        public TaxPaymentsBean(String goodsName, String amout, String specification, String unit, String rateSign, String quantity,String price, String taxRate, String shortName, String seq, String taxCode)
        {
            this.goodsName = goodsName;
            this.specification = specification;
            this.unit = unit;
            this.rateSign = rateSign;
            this.quantity = quantity;
            this.price = price;
            this.amout = amout;
            // Keeps the text before the first "%": "13%" gives "13". With no "%" indexOf returns
            // -1 and substring throws StringIndexOutOfBoundsException, and null text throws
            // NullPointerException.
            String s = taxRate.substring(0,taxRate.indexOf("%"));
            // parseDouble throws NumberFormatException for text such as "abc%". For "13%", 13.0 is
            // passed to twoDecimal, which divides by 100 and returns 0.13.
            this.taxRate = twoDecimal(Double.parseDouble(s));
            this.shortName = shortName;
            this.seq = seq;
            this.taxCode = taxCode;
        }

        /**
         * Turns a positive percentage number into a fraction rounded to three decimal places by
         * formatting it as text and parsing it back. For zero or negative input it returns 0.
         */
        public double twoDecimal(double value)
        {
            // For a positive finite double, String.valueOf always contains ".", for example
            // "13.0", so ordinary rates take this branch.
            if(String.valueOf(value).contains(".") && (value > 0))
            {
                // Locale.US fixes "." as the decimal separator, which Double.parseDouble needs;
                // "0.000" keeps three places. Example: 6.5 gives 0.065, which formats as "0.065"
                // and parses back to 0.065.
                DecimalFormat df = new DecimalFormat("0.000", new DecimalFormatSymbols(Locale.US));
                String strValue = df.format(value * 1.0 / 100);
                double ret = Double.parseDouble(strValue);
                return ret;
            }
            else if(value > 0)
            {
                DecimalFormat df = new DecimalFormat("0.00");
                String strValue = df.format(value * 1.0 / 100);
                double ret = Double.parseDouble(strValue);
                return ret;
            }
            // A rate of "0%" or a negative rate such as "-3%" is stored as 0.
            return 0;
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the read order in the Parcel constructor field for
            // field. Moving or adding a field on only one side shifts every later value.
            dest.writeString(this.amout);
            dest.writeString(this.fullName);
            dest.writeString(this.goodsName);
            dest.writeString(this.price);
            dest.writeString(this.quantity);
            dest.writeString(this.seq);
            dest.writeString(this.shortName);
            dest.writeString(this.specification);
            dest.writeDouble(this.taxAmout);
            dest.writeString(this.taxCode);
            dest.writeString(this.taxId);
            dest.writeDouble(this.taxRate);
            dest.writeString(this.unit);
            dest.writeString(this.rateSign);
            dest.writeDouble(this.untaxAmout);
        }

        /**
         * Reads in exactly the order writeToParcel writes, including the three doubles at
         * positions 9, 12 and 15.
         */
        public TaxPaymentsBean(Parcel in) {
            this.amout = in.readString();
            this.fullName = in.readString();
            this.goodsName = in.readString();
            this.price = in.readString();
            this.quantity = in.readString();
            this.seq = in.readString();
            this.shortName = in.readString();
            this.specification = in.readString();
            this.taxAmout = in.readDouble();
            this.taxCode = in.readString();
            this.taxId = in.readString();
            this.taxRate = in.readDouble();
            this.unit = in.readString();
            this.rateSign = in.readString();
            this.untaxAmout = in.readDouble();
        }

        /**
         * Used by the outer Parcel constructor through createTypedArrayList to rebuild each line
         * item.
         */
        public static final Parcelable.Creator<TaxPaymentsBean> CREATOR = new Parcelable.Creator<TaxPaymentsBean>() {
            @Override
            public TaxPaymentsBean createFromParcel(Parcel source) {
                return new TaxPaymentsBean(source);
            }

            @Override
            public TaxPaymentsBean[] newArray(int size) {
                return new TaxPaymentsBean[size];
            }
        };
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the outer Parcel constructor; the longs and strings are
        // interleaved, so a swap makes later reads return the wrong values.
        dest.writeString(this.account);
        dest.writeString(this.remark);
        dest.writeLong(this.addTime);
        dest.writeString(this.address);
        dest.writeString(this.amout);
        dest.writeString(this.bank);
        dest.writeString(this.billingId);
        dest.writeString(this.bullType);
        dest.writeLong(this.commitTime);
        dest.writeString(this.companyId);
        dest.writeString(this.employeeId);
        dest.writeString(this.gfName);
        dest.writeString(this.isOil);
        dest.writeString(this.gfNsrsbh);
        dest.writeString(this.mobile);
        dest.writeString(this.modifyId);
        dest.writeLong(this.modifyTime);
        dest.writeString(this.noticeEmail);
        dest.writeString(this.noticePhone);
        dest.writeString(this.number);
        dest.writeString(this.randomCode);
        dest.writeString(this.status);
        dest.writeString(this.taxAmout);
        // Writes the list size, then each element through TaxPaymentsBean.writeToParcel. It must
        // stay the last write, because the constructor reads it last.
        dest.writeTypedList(this.taxPayments);
    }

    /**
     * Rebuilds the record read by read in the order used by writeToParcel; the CREATOR below calls
     * it.
     */
    public AdvInvoiceDetailBean(Parcel in) {
        this.account = in.readString();
        this.remark = in.readString();
        this.addTime = in.readLong();
        this.address = in.readString();
        this.amout = in.readString();
        this.bank = in.readString();
        this.billingId = in.readString();
        this.bullType = in.readString();
        this.commitTime = in.readLong();
        this.companyId = in.readString();
        this.employeeId = in.readString();
        this.gfName = in.readString();
        this.isOil = in.readString();
        this.gfNsrsbh = in.readString();
        this.mobile = in.readString();
        this.modifyId = in.readString();
        this.modifyTime = in.readLong();
        this.noticeEmail = in.readString();
        this.noticePhone = in.readString();
        this.number = in.readString();
        this.randomCode = in.readString();
        this.status = in.readString();
        this.taxAmout = in.readString();
        // Uses TaxPaymentsBean.CREATOR for each element, so it gives a new ArrayList, or null if a
        // null list was written.
        this.taxPayments = in.createTypedArrayList(TaxPaymentsBean.CREATOR);
    }

    /**
     * Required by Android to rebuild an AdvInvoiceDetailBean from a Parcel or to size an array of
     * them.
     */
    public static final Parcelable.Creator<AdvInvoiceDetailBean> CREATOR = new Parcelable.Creator<AdvInvoiceDetailBean>() {
        @Override
        public AdvInvoiceDetailBean createFromParcel(Parcel source) {
            return new AdvInvoiceDetailBean(source);
        }

        @Override
        public AdvInvoiceDetailBean[] newArray(int size) {
            return new AdvInvoiceDetailBean[size];
        }
    };
}
