/*
 * Serializable summary of a submitted order: tax id, enterprise name, tax number, order id,
 * declaration number, total, province and an optional product list. Values arrive through the long
 * constructor or chained setters. Objects that CREATOR builds from a Parcel keep every field null,
 * including the product list. Products are inner ProductItem objects tied to their enclosing
 * summary.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CampSubmitSucItem implements Serializable {
    public String taxid;
    public String enterpriseName;
    public String taxNum;


    public String orderid;
    public String declno;
    public String total;
    public String province;
    /**
     * Null unless set through setProductList; no constructor fills it.
     */
    public List<ProductItem> productList;

    public CampSubmitSucItem() {
    }

    /**
     * Argument order puts province before total; createtime and extraInfo are accepted but not
     * stored, and productList stays null until setProductList.
     */
    public CampSubmitSucItem(String taxid, String enterpriseName, String taxNum, String orderid, String declno, String province, String total, String createtime, String extraInfo) {
        this.taxid = taxid;
        this.enterpriseName = enterpriseName;
        this.taxNum = taxNum;
        this.total = total;
        this.orderid = orderid;
        this.declno = declno;
        this.province = province;
    }

    public CampSubmitSucItem(Parcel in) {
        // the values are read but not kept
        in.readString();
        in.readString();
        in.readString();
        in.readString();
        in.readString();
        in.readString();
        in.readString();
    }

    public static final Parcelable.Creator<CampSubmitSucItem> CREATOR = new Parcelable.Creator<CampSubmitSucItem>() {
        @Override
        public CampSubmitSucItem createFromParcel(Parcel in) {
            return new CampSubmitSucItem(in);
        }

        @Override
        public CampSubmitSucItem[] newArray(int size) {
            return new CampSubmitSucItem[size];
        }
    };

    public String getDeclno() {
        return declno;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getOrderid() {
        return orderid;
    }

    /**
     * Returns the stored list directly, or null if none was set.
     */
    public List<ProductItem> getProductList() {
        return productList;
    }

    public String getProvince() {
        return province;
    }

    public String getTaxNum() {
        return taxNum;
    }

    public String getTaxid() {
        return taxid;
    }

    public String getTotal() {
        return total;
    }

    public CampSubmitSucItem setDeclno(String declno) {
        this.declno = declno;
        return this;
    }

    public CampSubmitSucItem setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
        return this;
    }

    public CampSubmitSucItem setOrderid(String orderid) {
        this.orderid = orderid;
        return this;
    }

    /**
     * Writes total, the same field that setTotal writes.
     */
    public CampSubmitSucItem setPrice(String total) {
        this.total = total;
        return this;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up here.
     */
    public CampSubmitSucItem setProductList(List<ProductItem> productList) {
        this.productList = productList;
        return this;
    }

    public CampSubmitSucItem setProvince(String province) {
        this.province = province;
        return this;
    }

    public CampSubmitSucItem setTaxNum(String taxNum) {
        this.taxNum = taxNum;
        return this;
    }

    public CampSubmitSucItem setTaxid(String taxid) {
        this.taxid = taxid;
        return this;
    }

    public CampSubmitSucItem setTotal(String total) {
        this.total = total;
        return this;
    }

    @Override
    public String toString() {
        // Prints order fields and products but not taxid, enterpriseName or taxNum.
        return "CampSubmitSucItem{" +
                "orderid='" + orderid + '\'' +
                ", declno='" + declno + '\'' +
                ", total='" + total + '\'' +
                ", province='" + province + '\'' +
                ", productList=" + productList +
                '}';
    }

    /**
     * A non-static inner class: each ProductItem holds a reference to its CampSubmitSucItem. It
     * must therefore be created through an outer instance, and serializing it also writes that
     * outer object.
     */
    public class ProductItem implements Serializable{
        public String id;
        public String name;
        public String price;
        public String picurl;
        public String desp;

        /**
         * Takes arguments in field order: id, name, price, picurl, desp.
         */
        public ProductItem(String id, String name, String price, String picurl, String desp) {
            this.id = id;
            this.name = name;
            this.price = price;
            this.picurl = picurl;
            this.desp = desp;
        }

        public String getDesp() {
            return desp;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Setters return this so several can be chained after construction.
         */
        public ProductItem setDesp(String desp) {
            this.desp = desp;
            return this;
        }

        public ProductItem setId(String id) {
            this.id = id;
            return this;
        }

        public ProductItem setName(String name) {
            this.name = name;
            return this;
        }

        public ProductItem setPicurl(String picurl) {
            this.picurl = picurl;
            return this;
        }

        public ProductItem setPrice(String price) {
            this.price = price;
            return this;
        }

        @Override
        public String toString() {
            return "ProductItem{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", price='" + price + '\'' +
                    ", picurl='" + picurl + '\'' +
                    ", desp='" + desp + '\'' +
                    '}';
        }
    }
}
