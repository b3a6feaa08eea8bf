/*
 * Groups one renewal order: buyer contact, customer invoicing details, CRM number, tax number,
 * total, invoice type and a list of product lines. It has no logic; all fields are public and
 * unvalidated, and they are set and read directly.
 */
package com.jalverix.quarolor.bean;

import java.util.List;

public class RenewOrderProductItem {

    public BuyerBean buyer;
    public CustomerBean customer;
    public String crmNo;

    public String taxNum;
    public String total;
    public String kpType;
    public List<ListBean> list;


    public static class ListBean {

        public String org_id;
        public String product_idx;
        public String product_name;
        public String articleid;
        public String addr_id;
        public String addr_name;
        public String dt_endDate;
        public String dt_startDate;
        public String price;
        public String serialno;
        public String billingMachineNo;
        public String year;


        /**
         * Starts as "" but the constructor always overwrites it with its argument, which may be
         * null.
         */
        public String cstatus = "";

        /**
         * The parameters start with addr_id and end with cstatus, in a different order from the
         * fields, so positional calls must follow this parameter list.
         */
        public ListBean(String addr_id, String addr_name, String articleid, String billingMachineNo, String dt_endDate, String dt_startDate, String org_id, String price, String product_idx, String product_name, String serialno, String year, String cstatus) {
            this.org_id = org_id;
            this.product_idx = product_idx;
            this.product_name = product_name;
            this.articleid = articleid;
            this.addr_id = addr_id;
            this.addr_name = addr_name;
            this.dt_endDate = dt_endDate;
            this.dt_startDate = dt_startDate;
            this.price = price;
            this.serialno = serialno;

            this.billingMachineNo = billingMachineNo;
            this.year = year;
            this.cstatus = cstatus;
        }
    }

    public static class BuyerBean {

        public String caddress;
        public String cphone;
        public String crealname;

    }

    public static class CustomerBean {

        public String account_blank;
        public String bank_account;
        public String kpaddr;
        public String kpcode;
        public String kpname;
        public String kptel;

    }
}
