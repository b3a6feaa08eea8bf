/*
 * Order detail record with eight string fields covering address, product, dates, price, year,
 * service content and status, passed between Android components as a Parcelable. writeToParcel
 * writes the fields in one fixed order. The Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The no-argument constructor leaves every field null, and the
 * eight-argument constructor sets them all at once.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailItem implements Parcelable {
    public String addr_name;
    public String enddate;
    public String product_name;
    public String startdate;
    public String price;
    public String year;
    public String serviceContent;
    public String status;

    /**
     * Fields stay null until they are set through the setters or assigned directly.
     */
    public OrderDetailItem() {
    }

    public String getAddr_name() {
        return addr_name;
    }

    public void setAddr_name(String addr_name) {
        this.addr_name = addr_name;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addr_name);
        dest.writeString(enddate);
        dest.writeString(product_name);
        dest.writeString(startdate);
        dest.writeString(price);
        dest.writeString(year);
        dest.writeString(serviceContent);
        dest.writeString(status);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild objects from a parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray allocates an array whose
     * slots are null.
     */
    public static final Creator<OrderDetailItem> CREATOR = new Creator<OrderDetailItem>() {
        @Override
        public OrderDetailItem createFromParcel(Parcel in) {
            return new OrderDetailItem(in);
        }

        @Override
        public OrderDetailItem[] newArray(int size) {
            return new OrderDetailItem[size];
        }
    };

    public OrderDetailItem(String addr_name,String enddate,String product_name,String startdate,String price,String year,String serviceContent,String status) {
        this.addr_name = addr_name;
        this.enddate = enddate;
        this.product_name = product_name;
        this.startdate = startdate;
        this.price = price;
        this.year = year;
        this.serviceContent = serviceContent;
        this.status = status;
    }


    /**
     * Reads the eight strings in the order writeToParcel wrote them. For example, the third
     * readString yields product_name because product_name was the third value written.
     */
    public OrderDetailItem(Parcel in) {
        this.addr_name = in.readString();
        this.enddate = in.readString();
        this.product_name = in.readString();
        this.startdate = in.readString();
        this.price = in.readString();
        this.year = in.readString();
        this.serviceContent = in.readString();
        this.status = in.readString();
    }

}
