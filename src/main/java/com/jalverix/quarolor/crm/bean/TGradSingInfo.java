/*
 * Holds the result of a grab request: a list of dispatch options, the bill detail in InfoBean, a
 * result flag and a message. It is built either from server JSON or from a Parcel. In the JSON
 * route, dispatchList entries become TFilter.DataBean items and the info object becomes an
 * InfoBean. Both classes write and read their fields in matching order, so they can be passed
 * between Android components. The JSON route sets only dispatchList and infoBean, leaving result
 * false and msg null.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TGradSingInfo implements Parcelable {

    public List<TFilter.DataBean> dispatchList;
    public InfoBean infoBean;
    public boolean result;
    public String msg;

    /**
     * Reads mirror writeToParcel: the typed list, the nested parcelable, one byte for result, then
     * msg; InfoBean's class loader is passed so readParcelable can locate the nested class.
     */
    public TGradSingInfo(Parcel in) {
        dispatchList = in.createTypedArrayList(TFilter.DataBean.CREATOR);
        infoBean = in.readParcelable(InfoBean.class.getClassLoader());
        result = in.readByte() != 0;
        msg = in.readString();
    }

    public static final Creator<TGradSingInfo> CREATOR = new Creator<TGradSingInfo>() {
        @Override
        public TGradSingInfo createFromParcel(Parcel in) {
            return new TGradSingInfo(in);
        }

        @Override
        public TGradSingInfo[] newArray(int size) {
            return new TGradSingInfo[size];
        }
    };

    public List<TFilter.DataBean> getDispatchList() {
        return dispatchList;
    }

    public void setDispatchList(List<TFilter.DataBean> dispatchList) {
        this.dispatchList = dispatchList;
    }

    public InfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(InfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public TGradSingInfo(JSONObject jsonObject){
        // dispatchList is null on entry to this constructor, so a new empty list is always
        // created.
        if(dispatchList==null){
            dispatchList=new ArrayList<TFilter.DataBean>();
        }
        // jsonObject must hold a dispatchList array whose elements are objects; a missing array or
        // a non-object element yields null from the opt call, and the next call on it throws
        // NullPointerException.
        JSONArray dispatchListJArray=jsonObject.optJSONArray("dispatchList");
        for(int i=0;i<dispatchListJArray.length();i++){
            JSONObject dispatchListJSon=dispatchListJArray.optJSONObject(i);
            // Each entry keeps only dispatch_type and dispatch_name; for example, an element with
            // dispatch_type 3 and dispatch_name "X" becomes a DataBean built from 3 and "X".
            dispatchList.add(new TFilter.DataBean(dispatchListJSon.optInt("dispatch_type"),dispatchListJSon.optString("dispatch_name"),true));
        }

        // A missing info object passes null to InfoBean, whose JSON constructor then throws
        // NullPointerException on its first lookup.
        infoBean = new InfoBean(jsonObject.optJSONObject("info"));
    }

    /**
     * Detail of one bill: customer, contact and product data, organisation, type ids and creation
     * date, filled from the info JSON object or from a Parcel.
     */
    public static class InfoBean implements Parcelable {

        public int bill_id;
        public String contact;
        public long create_date;
        public long customer_id;
        public String customer_name;
        public String customer_tax_code;
        public int is_turn;
        public String note;
        public String office_space;
        public int org_id;
        public int product_id;
        public String product_name;
        public String question;
        public int send_type_id;
        public String tel;
        public int type_id;
        public String mobile;
        public String cemp;
        public int dispatch_type;

        /**
         * Reads nineteen fields in exactly the order writeToParcel writes them; a new field must
         * be added at the same position in both methods.
         */
        public InfoBean(Parcel in) {
            bill_id = in.readInt();
            contact = in.readString();
            create_date = in.readLong();
            customer_id = in.readLong();
            customer_name = in.readString();
            customer_tax_code = in.readString();
            is_turn = in.readInt();
            note = in.readString();
            office_space = in.readString();
            org_id = in.readInt();
            product_id = in.readInt();
            product_name = in.readString();
            question = in.readString();
            send_type_id = in.readInt();
            tel = in.readString();
            type_id = in.readInt();
            mobile = in.readString();
            cemp = in.readString();
            dispatch_type = in.readInt();
        }

        public static final Creator<InfoBean> CREATOR = new Creator<InfoBean>() {
            @Override
            public InfoBean createFromParcel(Parcel in) {
                return new InfoBean(in);
            }

            @Override
            public InfoBean[] newArray(int size) {
                return new InfoBean[size];
            }
        };

        public int getBill_id() {
            return bill_id;
        }

        public void setBill_id(int bill_id) {
            this.bill_id = bill_id;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public long getCreate_date() {
            return create_date;
        }

        public void setCreate_date(long create_date) {
            this.create_date = create_date;
        }

        public long getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(long customer_id) {
            this.customer_id = customer_id;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public String getCustomer_tax_code() {
            return customer_tax_code;
        }

        public void setCustomer_tax_code(String customer_tax_code) {
            this.customer_tax_code = customer_tax_code;
        }

        public int getIs_turn() {
            return is_turn;
        }

        public void setIs_turn(int is_turn) {
            this.is_turn = is_turn;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getOffice_space() {
            return office_space;
        }

        public void setOffice_space(String office_space) {
            this.office_space = office_space;
        }

        public int getOrg_id() {
            return org_id;
        }

        public void setOrg_id(int org_id) {
            this.org_id = org_id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public int getSend_type_id() {
            return send_type_id;
        }

        public void setSend_type_id(int send_type_id) {
            this.send_type_id = send_type_id;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCemp() {
            return cemp;
        }

        public void setCemp(String cemp) {
            this.cemp = cemp;
        }

        public int getDispatch_type() {
            return dispatch_type;
        }

        public void setDispatch_type(int dispatch_type) {
            this.dispatch_type = dispatch_type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(bill_id);
            dest.writeString(contact);
            dest.writeLong(create_date);
            dest.writeLong(customer_id);
            dest.writeString(customer_name);
            dest.writeString(customer_tax_code);
            dest.writeInt(is_turn);
            dest.writeString(note);
            dest.writeString(office_space);
            dest.writeInt(org_id);
            dest.writeInt(product_id);
            dest.writeString(product_name);
            dest.writeString(question);
            dest.writeInt(send_type_id);
            dest.writeString(tel);
            dest.writeInt(type_id);
            dest.writeString(mobile);
            dest.writeString(cemp);
            dest.writeInt(dispatch_type);
        }

        /**
         * Reads seventeen keys; cemp and dispatch_type are not read, so they stay null and 0 until
         * setCemp or setDispatch_type is called. Missing keys give 0 for numbers and the empty
         * string for text.
         */
        public InfoBean(JSONObject jsonObject) {
            this.bill_id=jsonObject.optInt("bill_id");
            this.contact=jsonObject.optString("contact");
            // create_date is read as a long, so a large numeric value is kept whole; a non-numeric
            // string gives 0.
            this.create_date=jsonObject.optLong("create_date");
            this.customer_id=jsonObject.optLong("customer_id");
            this.customer_name=jsonObject.optString("customer_name");
            this.customer_tax_code=jsonObject.optString("customer_tax_code");
            this.is_turn=jsonObject.optInt("is_turn");
            this.note=jsonObject.optString("note");
            this.office_space=jsonObject.optString("office_space");
            this.org_id=jsonObject.optInt("org_id");
            this.product_id=jsonObject.optInt("product_id");
            this.product_name=jsonObject.optString("product_name");
            this.question=jsonObject.optString("question");
            this.send_type_id=jsonObject.optInt("send_type_id");
            this.tel=jsonObject.optString("tel");
            this.type_id=jsonObject.optInt("type_id");
            this.mobile=jsonObject.optString("mobile");
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList pairs with createTypedArrayList in the Parcel constructor, so each list
        // element must be a Parcelable DataBean.
        dest.writeTypedList(dispatchList);
        dest.writeParcelable(infoBean, flags);
        // The boolean travels as one byte, 1 for true and 0 for false, and is read back with any
        // nonzero byte meaning true.
        dest.writeByte((byte) (result ? 1 : 0));
        dest.writeString(msg);
    }
}
