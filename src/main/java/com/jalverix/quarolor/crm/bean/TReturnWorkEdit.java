/*
 * Turns a JSON response into typed objects with org.json. The outer constructor reads a result
 * flag and, when a data object is present, hands it to DataBean, which builds a MainBean, a list
 * of DetailListBean rows, photo objects and a QR string. Each level reads keys with the opt
 * methods, so missing keys yield fallback values instead of exceptions. After JSON construction,
 * main and both lists are non-null, while data itself is null when the response has no data
 * object. A second DataBean constructor takes already-built parts and stores them directly,
 * skipping all of these fallbacks.
 */
package com.jalverix.quarolor.crm.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Built only from a JSONObject, with no no-argument constructor; a null json throws
 * NullPointerException at the first opt call.
 */
public class TReturnWorkEdit {

    public boolean result;
    public DataBean data;

    public TReturnWorkEdit(JSONObject json) {
        // optBoolean yields false when the key is missing or cannot be read as a boolean, so false
        // alone does not tell those cases apart.
        this.result = json.optBoolean("result");
        // The "data" object is read with optJSONObject, which is null when the key
        // is absent. In that case data is left null.
        this.data = json.optJSONObject("data") == null ? null : new DataBean(json.optJSONObject("data"));
    }

    /**
     * Returns null when the response carried no data object, so callers check it before reaching
     * main or the lists.
     */
    public DataBean getData() {
        return data;
    }

    public boolean isResult() {
        return result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public static class DataBean {
        public MainBean main;
        public List<DetailListBean> detailList;
        public int is_customer_photo;
        public TEditWorkPhoto new_licence_photo;
        public List<TEditWorkPhoto> new_photoList;
        public String qr_code;

        /**
         * Stores each argument as given, without copying lists or substituting fallbacks, so nulls
         * passed here stay null, unlike the JSON constructor, which always fills main and both
         * lists.
         */
        public DataBean(MainBean main, List<DetailListBean> detailList, List<TEditWorkPhoto> new_photoList, int is_customer_photo, TEditWorkPhoto new_licence_photo, String qr_code) {
            this.main = main;
            this.detailList = detailList;
            this.new_photoList = new_photoList;
            this.is_customer_photo = is_customer_photo;
            this.new_licence_photo = new_licence_photo;
            this.qr_code = qr_code;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public int getIs_customer_photo() {
            return is_customer_photo;
        }

        public MainBean getMain() {
            return main;
        }

        public TEditWorkPhoto getNew_licence_photo() {
            return new_licence_photo;
        }

        public List<TEditWorkPhoto> getNew_photoList() {
            return new_photoList;
        }

        public String getQr_code() {
            return qr_code;
        }

        /**
         * Replaces the list reference; passing null undoes the non-null list the JSON constructor
         * provides.
         */
        public void setDetailList(List<DetailListBean> detailList) {
            this.detailList = detailList;
        }

        public void setIs_customer_photo(int is_customer_photo) {
            this.is_customer_photo = is_customer_photo;
        }

        public void setMain(MainBean main) {
            this.main = main;
        }

        public void setNew_licence_photo(TEditWorkPhoto new_licence_photo) {
            this.new_licence_photo = new_licence_photo;
        }

        /**
         * Same as setDetailList: the caller's list is kept by reference, and null is stored if
         * given.
         */
        public void setNew_photoList(List<TEditWorkPhoto> new_photoList) {
            this.new_photoList = new_photoList;
        }

        public void setQr_code(String qr_code) {
            this.qr_code = qr_code;
        }

        /**
         * Every key is optional. For example, {"qr_code":"X"} alone yields a MainBean built from
         * an empty object, empty detail and photo lists, is_customer_photo 0 and qr_code "X".
         */
        public DataBean(JSONObject json) {
            // Substitutes an empty JSONObject when main is missing or not an object, so MainBean
            // always gets a non-null argument and main holds all its fallback values instead of
            // being null.
            this.main = new MainBean(json.optJSONObject("main") != null ? json.optJSONObject("main") : new JSONObject());
            // This local shadows the field of the same name, which is why the field is written
            // through this.detailList below.
            JSONArray detailList = json.optJSONArray("detailList");
            this.is_customer_photo = json.optInt("is_customer_photo", 0);
            // A TEditWorkPhoto is created on every call, with null as its argument when
            // new_licence_photo is absent or not an object.
            this.new_licence_photo = new TEditWorkPhoto(json.optJSONObject("new_licence_photo"));
            // Falls back to the empty string when the key is missing.
            this.qr_code = json.optString("qr_code", "");
            // Fields are still null at this point in the constructor, so this branch always runs
            // here and the list exists even when the array is missing.
            if (this.detailList == null) {
                this.detailList = new ArrayList<>();
            }
            // The null test sits in the loop condition, so a missing detailList array skips the
            // loop and leaves an empty list; an array of 3 elements adds 3 rows in the same order.
            for (int i = 0; detailList != null && i < detailList.length(); i++) {
                this.detailList.add(new DetailListBean(detailList.optJSONObject(i)));
            }

            // Same pattern as detailList: an absent array gives an empty list, and each element
            // goes through optJSONObject before being wrapped.
            JSONArray photoList = json.optJSONArray("new_photoList");
            if (this.new_photoList == null) {
                this.new_photoList = new ArrayList<>();
            }
            for (int i = 0; photoList != null && i < photoList.length(); i++) {
                // new_photoList here is the field itself, since no local variable shares its name.
                new_photoList.add(new TEditWorkPhoto(photoList.optJSONObject(i)));
            }
        }

        /**
         * Has only the JSON constructor, so it cannot be created empty; fields without an explicit
         * fallback take optString's empty string, or 0 from optInt and optLong.
         */
        public static class MainBean {

            public String product_evaluation_reason;
            public String product_evaluation_name;
            public int product_evaluation;
            public String service_evaluation_reason;
            public String service_evaluation_name;
            public int service_evaluation;
            public long visit_id;
            public String tel;
            public String business_bill_id;
            public String channel;
            public long addr_id;
            public String contact;
            public long customer_id;
            public String customer_name;
            public long dispatch_id;
            public String telephone;
            public String office_space;
            public String customer_tax_id;
            public int user_define01;
            public String user_define03;
            public String user_define04;
            public String user_define05;
            public String user_define06;
            public String user_define07;
            public String user_define08;
            public int isChangeClientInfo;
            public int isshow_business_licence;
            public int isshow_customer_photo;

            public MainBean(JSONObject json) {
                // optString without a second argument returns the empty string for a missing key,
                // so absent text fields become "" rather than null.
                this.product_evaluation_reason = json.optString("product_evaluation_reason");
                this.product_evaluation_name = json.optString("product_evaluation_name");
                // optInt and optLong give 0 when the key is missing or its value cannot be read as
                // a number.
                this.product_evaluation = json.optInt("product_evaluation");
                this.service_evaluation_reason = json.optString("service_evaluation_reason");
                this.service_evaluation_name = json.optString("service_evaluation_name");
                this.service_evaluation = json.optInt("service_evaluation");
                this.visit_id = json.optLong("visit_id");
                this.tel = json.optString("tel");
                this.business_bill_id = json.optString("business_bill_id");
                this.channel = json.optString("channel");
                this.addr_id = json.optLong("addr_id");
                this.contact = json.optString("contact");
                this.customer_id = json.optLong("customer_id");
                this.customer_name = json.optString("customer_name");
                this.dispatch_id = json.optLong("dispatch_id");
                this.telephone = json.optString("telephone");
                this.office_space = json.optString("office_space");
                this.customer_tax_id = json.optString("customer_tax_id");
                // The explicit 0 matches optInt's own fallback, so this line behaves like the
                // single-argument form.
                this.user_define01 = json.optInt("user_define01", 0);
                // Unlike the other user_define strings, a missing user_define03 becomes the string
                // "0" rather than the empty string.
                this.user_define03 = json.optString("user_define03", "0");
                this.user_define04 = json.optString("user_define04");
                this.user_define05 = json.optString("user_define05");
                this.user_define06 = json.optString("user_define06");
                this.user_define07 = json.optString("user_define07");
                this.user_define08 = json.optString("user_define08");
                // Falls back to 1, while the two isshow flags below fall back to 0; JSON that
                // omits all three yields 1, 0 and 0.
                this.isChangeClientInfo = json.optInt("isChangeClientInfo", 1);
                this.isshow_business_licence = json.optInt("isshow_business_licence", 0);
                this.isshow_customer_photo = json.optInt("isshow_customer_photo", 0);
            }

            public long getAddr_id() {
                return addr_id;
            }

            public String getBusiness_bill_id() {
                return business_bill_id;
            }

            public String getChannel() {
                return channel;
            }

            public String getContact() {
                return contact;
            }

            public long getCustomer_id() {
                return customer_id;
            }

            public String getCustomer_name() {
                return customer_name;
            }

            public String getCustomer_tax_id() {
                return customer_tax_id;
            }

            public long getDispatch_id() {
                return dispatch_id;
            }

            public int getIsChangeClientInfo() {
                return isChangeClientInfo;
            }

            public int getIsshow_business_licence() {
                return isshow_business_licence;
            }

            public int getIsshow_customer_photo() {
                return isshow_customer_photo;
            }

            public String getOffice_space() {
                return office_space;
            }

            public int getProduct_evaluation() {
                return product_evaluation;
            }

            public String getProduct_evaluation_name() {
                return product_evaluation_name;
            }

            public String getProduct_evaluation_reason() {
                return product_evaluation_reason;
            }

            public int getService_evaluation() {
                return service_evaluation;
            }

            public String getService_evaluation_name() {
                return service_evaluation_name;
            }

            public String getService_evaluation_reason() {
                return service_evaluation_reason;
            }

            public String getTel() {
                return tel;
            }

            public String getTelephone() {
                return telephone;
            }

            public int getUser_define01() {
                return user_define01;
            }

            public String getUser_define03() {
                return user_define03;
            }

            public String getUser_define04() {
                return user_define04;
            }

            public String getUser_define05() {
                return user_define05;
            }

            public String getUser_define06() {
                return user_define06;
            }

            public String getUser_define07() {
                return user_define07;
            }

            public String getUser_define08() {
                return user_define08;
            }

            public long getVisit_id() {
                return visit_id;
            }

            public void setAddr_id(long addr_id) {
                this.addr_id = addr_id;
            }

            public void setBusiness_bill_id(String business_bill_id) {
                this.business_bill_id = business_bill_id;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public void setCustomer_id(long customer_id) {
                this.customer_id = customer_id;
            }

            public void setCustomer_name(String customer_name) {
                this.customer_name = customer_name;
            }

            public void setCustomer_tax_id(String customer_tax_id) {
                this.customer_tax_id = customer_tax_id;
            }

            public void setDispatch_id(long dispatch_id) {
                this.dispatch_id = dispatch_id;
            }

            public void setIsChangeClientInfo(int isChangeClientInfo) {
                this.isChangeClientInfo = isChangeClientInfo;
            }

            public void setIsshow_business_licence(int isshow_business_licence) {
                this.isshow_business_licence = isshow_business_licence;
            }

            public void setIsshow_customer_photo(int isshow_customer_photo) {
                this.isshow_customer_photo = isshow_customer_photo;
            }

            public void setOffice_space(String office_space) {
                this.office_space = office_space;
            }

            public void setProduct_evaluation(int product_evaluation) {
                this.product_evaluation = product_evaluation;
            }

            public void setProduct_evaluation_name(String product_evaluation_name) {
                this.product_evaluation_name = product_evaluation_name;
            }

            public void setProduct_evaluation_reason(String product_evaluation_reason) {
                this.product_evaluation_reason = product_evaluation_reason;
            }

            public void setService_evaluation(int service_evaluation) {
                this.service_evaluation = service_evaluation;
            }

            public void setService_evaluation_name(String service_evaluation_name) {
                this.service_evaluation_name = service_evaluation_name;
            }

            public void setService_evaluation_reason(String service_evaluation_reason) {
                this.service_evaluation_reason = service_evaluation_reason;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public void setUser_define01(int user_define01) {
                this.user_define01 = user_define01;
            }

            public void setUser_define03(String user_define03) {
                this.user_define03 = user_define03;
            }

            public void setUser_define04(String user_define04) {
                this.user_define04 = user_define04;
            }

            public void setUser_define05(String user_define05) {
                this.user_define05 = user_define05;
            }

            public void setUser_define06(String user_define06) {
                this.user_define06 = user_define06;
            }

            public void setUser_define07(String user_define07) {
                this.user_define07 = user_define07;
            }

            public void setUser_define08(String user_define08) {
                this.user_define08 = user_define08;
            }

            public void setVisit_id(long visit_id) {
                this.visit_id = visit_id;
            }
        }

        /**
         * Built from one element of the detailList array; every field falls back to 0 or the empty
         * string when its key is missing.
         */
        public static class DetailListBean {
            public int detail_id;
            public int product_id;
            public String product_name;
            public String product_run_circs;
            public String process_num;
            public String process_result;

            public DetailListBean(JSONObject json) {
                // detail_id and product_id are read as int through optInt, unlike the long ids in
                // MainBean.
                this.detail_id = json.optInt("detail_id");
                this.product_id = json.optInt("product_id");
                this.product_name = json.optString("product_name");
                this.product_run_circs = json.optString("product_run_circs");
                this.process_num = json.optString("process_num");
                this.process_result = json.optString("process_result");
            }

            public int getDetail_id() {
                return detail_id;
            }

            public String getProcess_num() {
                return process_num;
            }

            public String getProcess_result() {
                return process_result;
            }

            public int getProduct_id() {
                return product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public String getProduct_run_circs() {
                return product_run_circs;
            }

            /**
             * Setters change only this object after parsing; nothing is written back to the source
             * JSON.
             */
            public void setDetail_id(int detail_id) {
                this.detail_id = detail_id;
            }

            public void setProcess_num(String process_num) {
                this.process_num = process_num;
            }

            public void setProcess_result(String process_result) {
                this.process_result = process_result;
            }

            public void setProduct_id(int product_id) {
                this.product_id = product_id;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setProduct_run_circs(String product_run_circs) {
                this.product_run_circs = product_run_circs;
            }
        }
    }
}
