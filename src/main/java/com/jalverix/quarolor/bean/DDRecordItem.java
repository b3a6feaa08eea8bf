/*
 * Serializable payment-order record: order number, payment status, amount, tax number, status,
 * province, bank and payment flags, and a list of PayOrderDetail lines. The eight-argument
 * constructor fills every field except isBankOpen, and setters fill the rest; some setters return
 * this for chaining and some return void. Each PayOrderDetail is one product line with address,
 * service dates, price, name, refund status and year.
 */
package com.jalverix.quarolor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * DDRecordItem has no toString of its own, so logging it prints the default Object form.
 */
public class DDRecordItem implements Serializable{
    public String payno;//订单号
    public String paystatus;//支付状态
    public String total;//金额
    public String ctaxNum;
    public String status;
    public String province;
    /**
     * Null after the empty constructor until setPayDetail or the long constructor sets it.
     */
    public List<PayOrderDetail> payDetail;//订单详情
    public String isBankOpen;//开户行和银行账号
    public String isPayOpen;//支付方式

    /**
     * Argument order is payno, paystatus, total, ctaxNum, status, payDetail, province, isPayOpen;
     * isBankOpen is left null, and payDetail keeps the caller's list reference rather than a copy.
     */
    public DDRecordItem(String payno, String paystatus, String total, String ctaxNum, String status, List<PayOrderDetail> payDetail, String province, String isPayOpen) {
        this.payno = payno;
        this.paystatus = paystatus;
        this.total = total;
        this.ctaxNum = ctaxNum;
        this.status = status;
        this.payDetail = payDetail;
        this.province = province;
        this.isPayOpen = isPayOpen;
    }

    public DDRecordItem() {
    }

    /**
     * setCtaxNum, setPayno, setPaystatus, setProvince, setStatus and setTotal return void, while
     * the isBankOpen, isPayOpen and payDetail setters return this.
     */
    public void setCtaxNum(String ctaxNum) {
        this.ctaxNum = ctaxNum;
    }

    public String getCtaxNum() {
        return ctaxNum;
    }

    public String getIsBankOpen() {
        return isBankOpen;
    }

    public String getIsPayOpen() {
        return isPayOpen;
    }

    public List<PayOrderDetail> getPayDetail() {
        return payDetail;
    }

    public String getPayno() {
        return payno;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public String getProvince() {
        return province;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }

    public DDRecordItem setIsBankOpen(String isBankOpen) {
        this.isBankOpen = isBankOpen;
        return this;
    }

    public DDRecordItem setIsPayOpen(String isPayOpen) {
        this.isPayOpen = isPayOpen;
        return this;
    }

    public DDRecordItem setPayDetail(List<PayOrderDetail> payDetail) {
        this.payDetail = payDetail;
        return this;
    }

    public void setPayno(String payno) {
        this.payno = payno;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * A non-static inner class: every detail keeps a reference to its enclosing DDRecordItem. It
     * is therefore built through an outer instance, and serializing a detail also writes that
     * record.
     */
    public class PayOrderDetail implements Serializable {
        public String addr_name;//收货信息
        public String enddate;//财务定期结束日期
        public String price;//产品价格
        public String product_name;//产品名称
        public String startdate;//财务服务开始日期
        public String status;//退款状态
        public String year;//年

        /**
         * All seven fields start null; the chained setters fill them.
         */
        public PayOrderDetail() {
        }
        public String getAddr_name() {
            return addr_name;
        }

        public String getEnddate() {
            return enddate;
        }

        public String getPrice() {
            return price;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getStartdate() {
            return startdate;
        }

        public String getStatus() {
            return status;
        }

        public String getYear() {
            return year;
        }

        public PayOrderDetail setAddr_name(String addr_name) {
            this.addr_name = addr_name;
            return this;
        }

        public PayOrderDetail setEnddate(String enddate) {
            this.enddate = enddate;
            return this;
        }

        public PayOrderDetail setPrice(String price) {
            this.price = price;
            return this;
        }

        public PayOrderDetail setProduct_name(String product_name) {
            this.product_name = product_name;
            return this;
        }

        public PayOrderDetail setStartdate(String startdate) {
            this.startdate = startdate;
            return this;
        }

        public PayOrderDetail setStatus(String status) {
            this.status = status;
            return this;
        }

        public PayOrderDetail setYear(String year) {
            this.year = year;
            return this;
        }

        @Override
        public String toString() {
            // Prints every field, with price listed after startdate rather than in declaration
            // order.
            return "PayOrderDetail{" +
                    "addr_name='" + addr_name + '\'' +
                    ", enddate='" + enddate + '\'' +
                    ", product_name='" + product_name + '\'' +
                    ", startdate='" + startdate + '\'' +
                    ", price='" + price + '\'' +
                    ", status='" + status + '\'' +
                    ", year='" + year + '\'' +
                    '}';
        }
    }
}
