/*
 * Payment result with a total, phone, payment number and a list of product line items,
 * Serializable for Java serialization. Setters for total, phone and list return this for chaining.
 * payno has no accessors and is read or written only through its public field.
 */
package com.jalverix.quarolor.bean;

import java.io.Serializable;
import java.util.List;

public class PayResultItem implements Serializable{

    public String total;
    public String phone;
    public String payno;
    public List<ProductListItem> list;

    public String getTotal() {
        return total;
    }

    public PayResultItem setTotal(String total) {
        this.total = total;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    public PayResultItem setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public List<ProductListItem> getList() {
        return list;
    }

    public PayResultItem setList(List<ProductListItem> list) {
        this.list = list;
        return this;
    }

    @Override
    public String toString() {
        return "PayResultItem{" +
                "total='" + total + '\'' +
                ", phone='" + phone + '\'' +
                ", list=" + list +
                '}';
    }

    /**
     * An inner, non-static class, so each ProductListItem instance is tied to an enclosing
     * PayResultItem. It can only be created through an outer instance, for example outer.new
     * ProductListItem().
     */
    public class ProductListItem implements Serializable {

        public String addr_name;
        public String product_name;
        public String rowTotal;
        public String year;

        public String getAddr_name() {
            return addr_name;
        }

        public void setAddr_name(String addr_name) {
            this.addr_name = addr_name;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getRowTotal() {
            return rowTotal;
        }

        public void setRowTotal(String rowTotal) {
            this.rowTotal = rowTotal;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
