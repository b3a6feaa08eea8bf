/*
 * Turns one page of a dispatch-list JSON response into a total count, a server timestamp and a
 * list of ResultListBean rows, and lets the whole page cross Android component boundaries as a
 * Parcelable. The dispatch type string given to the outer constructor is passed unchanged to each
 * row's JSON constructor, where it chooses which JSON keys fill the shared row fields. Each Parcel
 * constructor must read values in the same order and with the same types that the matching
 * writeToParcel writes them. The outer parcel nests the row list through ResultListBean.CREATOR.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TDispatchList implements Parcelable {

    public int totalCount;//总条数
    public List<ResultListBean> resultList;
    public long sys_date;

    /**
     * totalCount is whatever the server sends and defaults to 0. It is not checked against the
     * number of rows actually parsed.
     */
    public TDispatchList(JSONObject object,String disptachType) throws JSONException {
        totalCount =    object.optInt("totalCount");
        // If sys_date is absent, the device's current clock in milliseconds is used instead, so
        // the value may not be server time.
        sys_date =    object.optLong("sys_date",System.currentTimeMillis());
        // The field has no initializer, so at this point it is always null and a fresh list is
        // created.
        if (resultList ==null){
            resultList = new ArrayList<>();
        }
        // getJSONArray throws JSONException if resultList is missing or is not an array, so the
        // whole page fails to build rather than yielding an empty list.
        JSONArray jsonArray = object.getJSONArray("resultList");
        // Rows keep the server's order. getJSONObject throws if any element is not an object,
        // which aborts the constructor.
        for (int i=0;i<jsonArray.length();i++){
            resultList.add(new ResultListBean(jsonArray.getJSONObject(i),disptachType));
        }
    }

    /**
     * The reads match writeToParcel exactly: int count, typed row list, long timestamp.
     */
    public TDispatchList(Parcel in) {
        totalCount = in.readInt();
        resultList = in.createTypedArrayList(ResultListBean.CREATOR);
        sys_date = in.readLong();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    public long getSys_date() {
        return sys_date;
    }

    public void setSys_date(long sys_date) {
        this.sys_date = sys_date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalCount);
        // Each row is written through its own writeToParcel. A null list is recorded as absent and
        // read back as null by createTypedArrayList.
        dest.writeTypedList(resultList);
        dest.writeLong(sys_date);
    }

    public static final Creator<TDispatchList> CREATOR = new Creator<TDispatchList>() {
        @Override
        public TDispatchList createFromParcel(Parcel in) {
            return new TDispatchList(in);
        }

        @Override
        public TDispatchList[] newArray(int size) {
            return new TDispatchList[size];
        }
    };

    /**
     * One dispatch row. Its JSON constructor fills either the telephone-dispatch key set or the
     * default key set into the same fields, and its Parcel form carries every field.
     */
    public static  class ResultListBean implements Parcelable {

        public String contact;//	联系人电话
        /**
         * Boxed so the parcel can represent null. From JSON it is never null, because optLong
         * returns 0 for a missing key.
         */
        public Long customer_id;//客户ID
        public String customer_name;//	客户名称
        public String customer_tax_id;//	客户税号
        public String dis_datestr;//	派单日期
        public long dispatch_id;//	派单号
        public int dispatch_status_id;//	派单流转类型ID
        public String mobile;//	手机
        public String office_space;//	办公地址
        public String op_state;
        public String product_name;//	派单产品
        public String reservationstr;//	预约上门日期
        public int service_type_flag;//	服务类型
        public String service_type_name;//	服务类型名称
        public String tel;//客户电话
        /**
         * Not read from JSON, so it starts at 0 and is only changed by setTimeCount. It is still
         * carried through the parcel.
         */
        public long timeCount;

        public String reservation_period;    //预约时段
        public int send_type_id;    //派单类型
        public String service_org_id;
        public int urgency; //是否急单
        public String arrive_datestr;    //最新预约上门时间
        public String addr_id;
        public String product_id;  //模块Id
        public String distance;

        public String latitude;//纬度
        public String longitude;//经度
        public int self_is_transferorder;  //是否转单
        /**
         * Three states in the parcel: null, true or false. The JSON constructor always starts it
         * as false.
         */
        public Boolean isCount;

        /**
         * Every read mirrors the matching write in writeToParcel, field by field. customer_id is
         * preceded by a presence byte, where 0 means null and anything else means a long follows.
         */
        public ResultListBean(Parcel in) {
            contact = in.readString();
            if (in.readByte() == 0) {
                customer_id = null;
            } else {
                customer_id = in.readLong();
            }
            customer_name = in.readString();
            customer_tax_id = in.readString();
            dis_datestr = in.readString();
            dispatch_id = in.readLong();
            dispatch_status_id = in.readInt();
            mobile = in.readString();
            office_space = in.readString();
            op_state = in.readString();
            product_name = in.readString();
            reservationstr = in.readString();
            service_type_flag = in.readInt();
            service_type_name = in.readString();
            tel = in.readString();

            // 0 = null, 1 = true, other = false
            byte tmpIsCount = in.readByte();
            isCount = tmpIsCount == 0 ? null : tmpIsCount == 1;
            timeCount = in.readLong();
            distance = in.readString();
            latitude = in.readString();
            longitude = in.readString();
            reservation_period = in.readString();
            send_type_id = in.readInt();
            service_org_id = in.readString();
            urgency = in.readInt();
            arrive_datestr = in.readString();
            addr_id = in.readString();
            product_id = in.readString();
            self_is_transferorder = in.readInt();
        }

        public static final Creator<ResultListBean> CREATOR = new Creator<ResultListBean>() {
            @Override
            public ResultListBean createFromParcel(Parcel in) {
                return new ResultListBean(in);
            }

            @Override
            public ResultListBean[] newArray(int size) {
                return new ResultListBean[size];
            }
        };

        public Boolean getCount() {
            return isCount;
        }

        public void setCount(Boolean count) {
            isCount = count;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public Long getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(Long customer_id) {
            this.customer_id = customer_id;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public String getCustomer_tax_id() {
            return customer_tax_id;
        }

        public void setCustomer_tax_id(String customer_tax_id) {
            this.customer_tax_id = customer_tax_id;
        }

        public String getDis_datestr() {
            return dis_datestr;
        }

        public void setDis_datestr(String dis_datestr) {
            this.dis_datestr = dis_datestr;
        }

        public long getDispatch_id() {
            return dispatch_id;
        }

        public void setDispatch_id(long dispatch_id) {
            this.dispatch_id = dispatch_id;
        }

        public int getDispatch_status_id() {
            return dispatch_status_id;
        }

        public void setDispatch_status_id(int dispatch_status_id) {
            this.dispatch_status_id = dispatch_status_id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOffice_space() {
            return office_space;
        }

        public void setOffice_space(String office_space) {
            this.office_space = office_space;
        }

        public String getOp_state() {
            return op_state;
        }

        public void setOp_state(String op_state) {
            this.op_state = op_state;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public String getReservationstr() {
            return reservationstr;
        }

        public void setReservationstr(String reservationstr) {
            this.reservationstr = reservationstr;
        }

        public int getService_type_flag() {
            return service_type_flag;
        }

        public void setService_type_flag(int service_type_flag) {
            this.service_type_flag = service_type_flag;
        }

        public String getService_type_name() {
            return service_type_name;
        }

        public void setService_type_name(String service_type_name) {
            this.service_type_name = service_type_name;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        /**
         * Fields shared by both dispatch types are read first. The branch below then fills the
         * date, address and service-type fields from different keys. A null dispatch type falls to
         * the default branch, because the literal's equals returns false for null.
         */
        public ResultListBean(JSONObject bean,String disptachType) {
            isCount = false;
            contact =   bean.optString("contact");
            // A missing or non-numeric customer_id becomes 0L, never null.
            customer_id =   bean.optLong("customer_id");
            customer_name =   bean.optString("customer_name");
            customer_tax_id =   bean.optString("customer_tax_id");

            dispatch_id  =   bean.optLong("dispatch_id");
            dispatch_status_id    =   bean.optInt("dispatch_status_id");
            mobile  =   bean.optString("mobile","");
            op_state =   bean.optString("op_state");

            product_name = bean.optString("product_name");

            tel =   bean.optString("tel");
            arrive_datestr =   bean.optString("arrive_datestr");
            this.distance = bean.optString("distance","");
            this.latitude = bean.optString("latitude","");
            this.longitude = bean.optString("longitude","");
            // 0 is used when the key is absent or not numeric.
            self_is_transferorder = bean.optInt("self_is_transferorder",0);

            // Telephone-dispatch responses use other key names for the same meaning:
            // reservation_date, addr, entry_date, dispatch_type_id and dispatch_type_name go into
            // reservationstr, office_space, dis_datestr, service_type_flag and service_type_name.
            // Only this branch sets the six extra fields below.
            if ("telephone_dispatch".equals(disptachType)){
                reservationstr =   bean.optString("reservation_date","");
                office_space =   bean.optString("addr","");
                dis_datestr =  bean.optString("entry_date","");
                service_type_flag =  bean.optInt("dispatch_type_id",0);
                service_type_name = bean.optString("dispatch_type_name","");
                // 电销派单字段
                reservation_period = bean.optString("reservation_period","");
                send_type_id = bean.optInt("send_type_id",0);
                service_org_id = bean.optString("service_org_id","");
                urgency = bean.optInt("urgency",0);
                addr_id = bean.optString("addr_id","");
                product_id = bean.optString("product_id","");
            }else {
                reservationstr =   bean.optString("reservationstr","");
                office_space =   bean.optString("office_space","");
                dis_datestr =  bean.optString("dis_datestr","");
                service_type_flag =  bean.optInt("service_type_flag",0);
                service_type_name = bean.optString("service_type_name","");
            }
        }
        public String getReservation_period() {
            return reservation_period;
        }

        public void setReservation_period(String reservation_period) {
            this.reservation_period = reservation_period;
        }

        public int getSend_type_id() {
            return send_type_id;
        }

        public void setSend_type_id(int send_type_id) {
            this.send_type_id = send_type_id;
        }

        public String getService_org_id() {
            return service_org_id;
        }

        public void setService_org_id(String service_org_id) {
            this.service_org_id = service_org_id;
        }

        public int getUrgency() {
            return urgency;
        }

        public void setUrgency(int urgency) {
            this.urgency = urgency;
        }

        public String getArrive_datestr() {
            return arrive_datestr;
        }

        public void setArrive_datestr(String arrive_datestr) {
            this.arrive_datestr = arrive_datestr;
        }

        public String getAddr_id() {
            return addr_id;
        }

        public void setAddr_id(String addr_id) {
            this.addr_id = addr_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public long getTimeCount() {
            return timeCount;
        }

        public void setTimeCount(long timeCount) {
            this.timeCount = timeCount;
        }

        public int getSelf_is_transferorder() {
            return self_is_transferorder;
        }

        public void setSelf_is_transferorder(int self_is_transferorder) {
            this.self_is_transferorder = self_is_transferorder;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order and types must match the Parcel constructor exactly. Any new field goes at the
         * same position in both, or every later value is misread.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(contact);
            // A presence byte comes before the long so that a null id survives the round trip. 1
            // marks a value, and the reader treats any nonzero byte the same way.
            if (customer_id == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(customer_id);
            }
            dest.writeString(customer_name);
            dest.writeString(customer_tax_id);
            dest.writeString(dis_datestr);
            dest.writeLong(dispatch_id);
            dest.writeInt(dispatch_status_id);
            dest.writeString(mobile);
            dest.writeString(office_space);
            dest.writeString(op_state);
            dest.writeString(product_name);
            dest.writeString(reservationstr);
            dest.writeInt(service_type_flag);
            dest.writeString(service_type_name);
            dest.writeString(tel);
            // Encodes the Boolean as one byte. For example, false writes 2, and the reader turns 2
            // back into false because only 1 maps to true and 0 to null.
            dest.writeByte((byte) (isCount == null ? 0 : isCount ? 1 : 2));
            dest.writeLong(timeCount);
            dest.writeString(distance);
            dest.writeString(latitude);
            dest.writeString(longitude);
            dest.writeString(reservation_period);
            dest.writeInt(send_type_id);
            dest.writeString(service_org_id);
            dest.writeInt(urgency);
            dest.writeString(arrive_datestr);
            dest.writeString(addr_id);
            dest.writeString(product_id);
            dest.writeInt(self_is_transferorder);
        }
    }
}
