/*
 * Turns a JSON work-order response into a tree of beans. TWorkInfo holds the result flag and a
 * DataBean, and the DataBean builds one MainInfoBean plus lists of DetailListBean, LogListBean and
 * ExpireListBean. One isCustomer flag is passed from the top constructor down to every bean and
 * picks which JSON keys are read, so the same classes parse two differently shaped payloads.
 * DataBean must build mainInfo before the detail rows, because each detail row needs mainInfo's
 * service_type_flag and op_state to choose its question keys. The Parcelable beans pair each
 * writeToParcel with a Parcel constructor that reads values back in the same order.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Top-level response wrapper. It is built either from a JSON object, which parses the whole tree,
 * or from a Parcel, which restores the result flag.
 */
public class TWorkInfo implements Parcelable {
    /**
     * result : true
     * data : {"detailList":[],"expireList":[],"mainInfo":{}}
     */

    public boolean result;
    /**
     * Parsed body of the response. It is filled by the JSON constructor from the "data" object.
     */
    public DataBean data;

    /**
     * Reads "result" with optBoolean, so a missing key gives false. It then hands the "data"
     * object and the isCustomer flag to DataBean, which does all further parsing. The "data" key
     * must be present, because DataBean reads from the object it receives without a null check.
     */
    public TWorkInfo(JSONObject object,boolean isCustomer) {
        result = object.optBoolean("result");
        data = new DataBean(object.optJSONObject("data"),isCustomer);
    }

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


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the result flag as one byte: 1 for true and 0 for false. TWorkInfo(Parcel) reads that
     * byte back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.result ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the single byte written by writeToParcel, and any nonzero byte becomes true. This
     * constructor does not assign data, so data keeps its default null value.
     */
    public TWorkInfo(Parcel in) {
        this.result = in.readByte() != 0;
    }

    /**
     * Lets the Android Parcel framework rebuild TWorkInfo instances through the Parcel
     * constructor, and lets it size arrays of them.
     */
    public static final Creator<TWorkInfo> CREATOR = new Creator<TWorkInfo>() {
        @Override
        public TWorkInfo createFromParcel(Parcel source) {
            return new TWorkInfo(source);
        }

        @Override
        public TWorkInfo[] newArray(int size) {
            return new TWorkInfo[size];
        }
    };

    /**
     * Body of the response. It holds the main record and three lists, all parsed in a single
     * constructor pass whose key names depend on isCustomer.
     */
    public static class DataBean implements Parcelable {

        public MainInfoBean mainInfo;
        /**
         * Rows built from "dispatchInfoList" in customer mode or from "detailList" otherwise.
         */
        public List<DetailListBean> detailList;
        public List<ExpireListBean> expireList;
        /**
         * Filled only when isCustomer is false. In customer mode it is never assigned and stays
         * null.
         */
        public List<LogListBean> logList;

        /**
         * Parses in a fixed order: main info first, then detail rows, then log entries when not in
         * customer mode, then expiry rows. The detail rows depend on values already read into
         * mainInfo. Both the main-info object and the detail array are dereferenced directly, so
         * the payload is expected to contain them. When isCustomer is false, the "logList" array
         * is expected as well.
         */
        public DataBean(JSONObject object,boolean isCustomer) {
            // Customer payloads carry the main record under "customerInfo", and dispatch payloads
            // carry it under "mainInfo".
            mainInfo = new MainInfoBean(object.optJSONObject(isCustomer?"customerInfo":"mainInfo"),isCustomer);
            // The list fields start as null when the object is created, so this check always
            // creates a fresh list in the constructor.
            if(detailList == null){
                detailList = new ArrayList<>();
            }
            JSONArray array = object.optJSONArray(isCustomer?"dispatchInfoList":"detailList");

            for (int i = 0; i < array.length(); i++) {
                // Each row receives mainInfo's service_type_flag and op_state, so mainInfo has to
                // be built before this loop runs. Rows are added in array order.
                detailList.add(new DetailListBean(array.optJSONObject(i),mainInfo.service_type_flag,mainInfo.op_state,isCustomer));
            }
            // Log entries are parsed only for dispatch payloads. In customer mode logList is left
            // unassigned.
            if (!isCustomer){
                if (logList==null){
                    logList= new ArrayList<>();
                }
                JSONArray logArray = object.optJSONArray("logList");
                for (int i = 0; i <logArray.length() ; i++) {
                    logList.add(new LogListBean(logArray.optJSONObject(i)));
                }
            }
            if (expireList == null) {
                expireList = new ArrayList<>();
            }
            // The expiry array is optional, unlike the detail and log arrays. When the key is
            // absent, optJSONArray yields null and expireList stays empty instead of null.
            JSONArray expireArray = object.optJSONArray("expireList");
            if (expireArray!=null){
                for (int i = 0; i < expireArray.length(); i++) {
                    expireList.add(new ExpireListBean(expireArray.optJSONObject(i),isCustomer));
                }
            }
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public List<ExpireListBean> getExpireList() {
            return expireList;
        }

        /**
         * Returns null for a bean parsed with isCustomer true, because logList is never assigned
         * in that mode.
         */
        public List<LogListBean> getLogList() {
            return logList;
        }

        public MainInfoBean getMainInfo() {
            return mainInfo;
        }

        public void setDetailList(List<DetailListBean> detailList) {
            this.detailList = detailList;
        }

        public void setExpireList(List<ExpireListBean> expireList) {
            this.expireList = expireList;
        }

        public void setLogList(List<LogListBean> logList) {
            this.logList = logList;
        }

        public void setMainInfo(MainInfoBean mainInfo) {
            this.mainInfo = mainInfo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes nothing. The matching DataBean(Parcel) reads nothing, so the two stay in step.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        /**
         * Reads no values, so every field of a DataBean restored from a Parcel keeps its default
         * null.
         */
        public DataBean(Parcel in) {
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Main record of the response. Some fields are set only in customer mode and others only
         * in dispatch mode, and the rest are shared by both. Fields that belong to the branch not
         * taken keep their Java defaults.
         */
        public static class MainInfoBean implements Parcelable {


            /**
             * addr_id : 0
             * contact :
             * customer_id : 0
             * customer_name :
             * customer_tax_id :
             * dis_datestr :
             * dispatch_id : 0
             * expire :
             * expire_state : 0
             * mobile :
             * office_space :
             * reservationstr :
             * service_type_flag : 0
             * service_type_name :
             * tel :
             * urgency_name :
             */

            // 我的派单相关json数据
            public long addr_id;
            public String contact;
            public long customer_id;
            public String customer_name;
            public String customer_tax_id;
            public String dis_datestr;
            public long dispatch_id;
            /**
             * Read in both modes with a default of "".
             */
            public String expire;
            public int expire_state;
            public String mobile;
            public String office_space;
            public String reservationstr;
            /**
             * Set only in dispatch mode. Together with op_state it decides which question keys
             * each DetailListBean reads.
             */
            public int service_type_flag;
            public String service_type_name;
            public String tel;
            public String urgency_name;
            public String dispatch_remark;
            public String status_name;
            /**
             * Set only in dispatch mode. DataBean passes it to each detail row, where it is
             * compared against "dispatch".
             */
            public String op_state;

            public String arrive_datestr;// 到达时间
            /**
             * When the key is missing, the constructor fills this with the device clock in
             * milliseconds at parse time.
             */
            public long   sys_date;// 当前时间
            public int bank_collection;// 是否加入银企直连
            public int cust_scale_id;// 企业规模id
            public String cust_scale_name;// 企业规模名称
            public int cust_level;// 客户级别id
            public String cust_level_name;// 客户级别名称

            // 我的客户相关json数据
            public String department_id;// 部门id
            public String department_name;// 部门名称
            public String employee_id;// 负责人id
            public String employee_name;// 负责人名称
            public String dispatch_status_name;// 最近一次派单状态
            public int urgency;// 紧急程度
            public String urgencyName;// 紧急程度名字
            public int dispatch_type_id;// 最近一次的服务方式
            public String reservation_date;// 最近一次的预约日期
            public String notes;// 备注
            public String reservation_period;// 预约时间段
            public String dispatch_type_name;// 服务方式


            /**
             * Reads the shared keys first, with explicit defaults. It then takes one of two
             * branches. The customer branch reads mostly camelCase or renamed keys, for example
             * "bankCollection" and "cust_tax_code". The dispatch branch reads snake_case keys and
             * mostly relies on optInt, optLong and optString defaults.
             */
            public MainInfoBean(JSONObject object,boolean isCustomer) {
                this.contact = object.optString("contact","");
                // -1 marks a missing level, scale or customer id, since these numeric fields use
                // -1 rather than 0 as their absent value.
                this.cust_level = object.optInt("cust_level",-1);
                // A missing level name is replaced by a fixed placeholder label instead of an
                // empty string.
                this.cust_level_name = object.optString("cust_level_name","未设置");
                this.cust_scale_id = object.optInt("cust_scale_id",-1);
                this.cust_scale_name = object.optString("cust_scale_name","");
                this.customer_id = object.optLong("customer_id",-1);
                this.customer_name = object.optString("customer_name","");
                this.expire = object.optString("expire","");
                this.mobile = object.optString("mobile","");
                this.tel = object.optString("tel","");
                this.office_space = object.optString("office_space","");

                if (isCustomer) {
                    // In customer mode, missing bankCollection and expireState become -1. The
                    // dispatch branch instead gives bank_collection 0 and expire_state 0.
                    this.bank_collection = object.optInt("bankCollection",-1);
                    // The same customer_tax_id field is read from "cust_tax_code" here and from
                    // "customer_tax_id" in the dispatch branch.
                    this.customer_tax_id = object.optString("cust_tax_code","");
                    this.expire_state = object.optInt("expireState",-1);

                    this.department_id = object.optString("department_id","");
                    this.department_name = object.optString("department_name","");
                    this.employee_id = object.optString("employee_id","");
                    this.employee_name = object.optString("employee_name","");

                    this.dispatch_status_name = object.optString("dispatch_status_name","");

                    // Urgency and service type default to 0 and their names to "". Note that
                    // urgencyName is a separate field from the dispatch-mode urgency_name.
                    this.urgency = object.optInt("urgency",0);
                    this.urgencyName = object.optString("urgencyName","");
                    this.dispatch_type_id = object.optInt("dispatch_type_id",0);
                    this.reservation_date = object.optString("reservation_date","");
                    this.notes = object.optString("notes","");
                    this.reservation_period = object.optString("reservation_period","");
                    this.dispatch_type_name = object.optString("dispatch_type_name","");

                }else {
                    // In the dispatch branch, missing numeric keys become 0 and missing string
                    // keys become "", because these are the defaults of optLong, optInt and
                    // optString.
                    this.addr_id = object.optLong("addr_id");
                    this.customer_tax_id = object.optString("customer_tax_id");
                    this.dis_datestr = object.optString("dis_datestr");
                    this.dispatch_id = object.optLong("dispatch_id");
                    this.expire_state = object.optInt("expire_state");
                    this.op_state = object.optString("op_state");
                    this.reservationstr = object.optString("reservationstr");
                    this.service_type_flag = object.optInt("service_type_flag");
                    this.service_type_name = object.optString("service_type_name");
                    this.status_name = object.optString("status_name");
                    this.urgency_name = object.optString("urgency_name");
                    this.dispatch_remark = object.optString("dispatch_remark");

                    this.arrive_datestr = object.optString("arrive_datestr");
                    // A missing sys_date falls back to the device time when parsing happens. Two
                    // parses of the same payload can therefore give different values.
                    this.sys_date = object.optLong("sys_date",System.currentTimeMillis());
                    this.bank_collection = object.optInt("bank_collection",0);
                }
            }

            public String getDispatch_remark() {
                return dispatch_remark;
            }

            public void setDispatch_remark(String dispatch_remark) {
                this.dispatch_remark = dispatch_remark;
            }

            public String getDispatch_status_name() {
                return dispatch_status_name;
            }
            public void setDispatch_status_name(String dispatch_status_name) {
                this.dispatch_status_name = dispatch_status_name;
            }
            public int getDispatch_type_id() {
                return dispatch_type_id;
            }
            public void setDispatch_type_id(int dispatch_type_id) {
                this.dispatch_type_id = dispatch_type_id;
            }
            public String getDispatch_type_name() {
                return dispatch_type_name;
            }
            public void setDispatch_type_name(String dispatch_type_name) {
                this.dispatch_type_name = dispatch_type_name;
            }

            public String getDepartment_id() {
                return department_id;
            }
            public void setDepartment_id(String department_id) {
                this.department_id = department_id;
            }
            public String getDepartment_name() {
                return department_name;
            }
            public void setDepartment_name(String department_name) {
                this.department_name = department_name;
            }
            public String getEmployee_id() {
                return employee_id;
            }
            public void setEmployee_id(String employee_id) {
                this.employee_id = employee_id;
            }
            public String getEmployee_name() {
                return employee_name;
            }
            public void setEmployee_name(String employee_name) {
                this.employee_name = employee_name;
            }
            public int getUrgency() {
                return urgency;
            }
            public void setUrgency(int urgency) {
                this.urgency = urgency;
            }
            public String getUrgencyName() {
                return urgencyName;
            }
            public void setUrgencyName(String urgencyName) {
                this.urgencyName = urgencyName;
            }
            public String getReservation_date() {
                return reservation_date;
            }
            public void setReservation_date(String reservation_date) {
                this.reservation_date = reservation_date;
            }
            public String getNotes() {
                return notes;
            }
            public void setNotes(String notes) {
                this.notes = notes;
            }
            public String getReservation_period() {
                return reservation_period;
            }
            public void setReservation_period(String reservation_period) {
                this.reservation_period = reservation_period;
            }
            public int getCust_scale_id() {
                return cust_scale_id;
            }
            public void setCust_scale_id(int cust_scale_id) {
                this.cust_scale_id = cust_scale_id;
            }
            public String getCust_scale_name() {
                return cust_scale_name;
            }
            public void setCust_scale_name(String cust_scale_name) {
                this.cust_scale_name = cust_scale_name;
            }

            public int getCust_level() {
                return cust_level;
            }
            public void setCust_level(int cust_level) {
                this.cust_level = cust_level;
            }

            public String getCust_level_name() {
                return cust_level_name;
            }
            public void setCust_level_name(String cust_level_name) {
                this.cust_level_name = cust_level_name;
            }
            public int getBank_collection() {
                return bank_collection;
            }

            public void setBank_collection(int bank_collection) {
                this.bank_collection = bank_collection;
            }


            /**
             * Boxes the primitive field into a Long, so the getter never returns null.
             */
            public Long getSys_date() {
                return sys_date;
            }
            public Long getAddr_id() {
                return addr_id;
            }

            /**
             * The Long overload unboxes its argument, so passing null throws NullPointerException.
             */
            public void setSys_date(Long sys_date) {
                this.sys_date = sys_date;
            }
            public void setSys_date(long sys_date) {
                this.sys_date = sys_date;
            }

            /**
             * Like the Long setSys_date overload, this unboxes the argument, so a null Long
             * throws.
             */
            public void setAddr_id(Long addr_id) {
                this.addr_id = addr_id;
            }
            public void setAddr_id(long addr_id) {
                this.addr_id = addr_id;
            }

            public String getArrive_datestr() {
                return arrive_datestr;
            }

            public void setArrive_datestr(String arrive_datestr) {
                this.arrive_datestr = arrive_datestr;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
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

            public String getExpire() {
                return expire;
            }

            public void setExpire(String expire) {
                this.expire = expire;
            }

            public int getExpire_state() {
                return expire_state;
            }

            public void setExpire_state(int expire_state) {
                this.expire_state = expire_state;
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

            public String getUrgency_name() {
                return urgency_name;
            }

            public void setUrgency_name(String urgency_name) {
                this.urgency_name = urgency_name;
            }

            public String getStatus_name() {
                return status_name;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }

            public String getOp_state() {
                return op_state;
            }

            public void setOp_state(String op_state) {
                this.op_state = op_state;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes every field in a fixed order that MainInfoBean(Parcel) must mirror exactly.
             * Adding, removing or reordering a field means changing both methods in the same way,
             * or the values after that point are read into the wrong fields. Strings that are
             * still null are written as null.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(this.addr_id);
                dest.writeString(this.contact);
                dest.writeLong(this.customer_id);
                dest.writeString(this.customer_name);
                dest.writeString(this.customer_tax_id);
                dest.writeString(this.dis_datestr);
                dest.writeLong(this.dispatch_id);
                dest.writeString(this.expire);
                dest.writeInt(this.expire_state);
                dest.writeString(this.mobile);
                dest.writeString(this.office_space);
                dest.writeString(this.reservationstr);
                dest.writeInt(this.service_type_flag);
                dest.writeString(this.service_type_name);
                dest.writeString(this.tel);
                dest.writeString(this.urgency_name);
                dest.writeString(this.dispatch_remark);
                dest.writeString(this.status_name);
                dest.writeString(this.op_state);
                dest.writeString(this.arrive_datestr);
                dest.writeLong(this.sys_date);
                dest.writeInt(this.bank_collection);
                dest.writeInt(this.cust_scale_id);
                dest.writeString(this.cust_scale_name);
                dest.writeInt(this.cust_level);
                dest.writeString(this.cust_level_name);
                dest.writeString(this.department_id);
                dest.writeString(this.department_name);
                dest.writeString(this.employee_id);
                dest.writeString(this.employee_name);
                dest.writeString(this.dispatch_status_name);
                dest.writeInt(this.urgency);
                dest.writeString(this.urgencyName);
                dest.writeInt(this.dispatch_type_id);
                dest.writeString(this.reservation_date);
                dest.writeString(this.notes);
                dest.writeString(this.reservation_period);
                dest.writeString(this.dispatch_type_name);
            }
            /**
             * Reads the values back in exactly the order writeToParcel wrote them: longs, strings
             * and ints interleaved as the fields were written.
             */
            public MainInfoBean(Parcel in) {
                this.addr_id = in.readLong();
                this.contact = in.readString();
                this.customer_id = in.readLong();
                this.customer_name = in.readString();
                this.customer_tax_id = in.readString();
                this.dis_datestr = in.readString();
                this.dispatch_id = in.readLong();
                this.expire = in.readString();
                this.expire_state = in.readInt();
                this.mobile = in.readString();
                this.office_space = in.readString();
                this.reservationstr = in.readString();
                this.service_type_flag = in.readInt();
                this.service_type_name = in.readString();
                this.tel = in.readString();
                this.urgency_name = in.readString();
                this.dispatch_remark = in.readString();
                this.status_name = in.readString();
                this.op_state = in.readString();
                this.arrive_datestr = in.readString();
                this.sys_date = in.readLong();
                this.bank_collection = in.readInt();
                this.cust_scale_id = in.readInt();
                this.cust_scale_name = in.readString();
                this.cust_level = in.readInt();
                this.cust_level_name = in.readString();
                this.department_id = in.readString();
                this.department_name = in.readString();
                this.employee_id = in.readString();
                this.employee_name = in.readString();
                this.dispatch_status_name = in.readString();
                this.urgency = in.readInt();
                this.urgencyName = in.readString();
                this.dispatch_type_id = in.readInt();
                this.reservation_date = in.readString();
                this.notes = in.readString();
                this.reservation_period = in.readString();
                this.dispatch_type_name = in.readString();
            }
            /**
             * Lets the Android Parcel framework rebuild MainInfoBean through the Parcel
             * constructor.
             */
            public static final Creator<MainInfoBean> CREATOR = new Creator<MainInfoBean>() {
                @Override
                public MainInfoBean createFromParcel(Parcel source) {
                    return new MainInfoBean(source);
                }
                @Override
                public MainInfoBean[] newArray(int size) {
                    return new MainInfoBean[size];
                }
            };
        }

        /**
         * One question row of the payload. It is not Parcelable and is built only from JSON.
         */
        public static class DetailListBean {
            /**
             * product_name :
             * question_id : 0
             */

            public String product_name;
            public long question_id;
            public int product_id; // 产品编号
            public long dispatch_id;
            public String question_answer;
            public String question_content;

            /**
             * The service_type_flag and op_state arguments come from the already-parsed
             * MainInfoBean and matter only when isCustomer is false. In customer mode dispatch_id
             * and product_id are left at 0.
             */
            public DetailListBean(JSONObject object,int service_type_flag,String op_state,boolean isCustomer) {
                this.product_name = object.optString("product_name");
                // question_id is read with optLong, matching the long field.
                this.question_id = object.optLong("question_id");

                if (isCustomer){
                    this.question_answer = object.optString("question_answer");
                    this.question_content = object.optString("question_content");
                }else {
                    this.dispatch_id = object.optLong("dispatch_id");
                    // In dispatch mode op_state was read with optString, so it holds at least ""
                    // and the string comparison that follows has a value to work on.
                    this.product_id = object.optInt("product_id");
                    // 派单 使用question_answer,question_content
                    // 编辑维护
                    if(!op_state.equals("dispatch") && service_type_flag == 1){
                        // The maintain-prefixed keys are used only when op_state is not "dispatch"
                        // and the flag equals 1. For example, op_state "edit" with flag 1 reads
                        // maintain_question_answer, while "dispatch" with flag 1, or "edit" with
                        // flag 2, falls through to the plain keys.
                        this.question_answer = object.optString("maintain_question_answer");
                        this.question_content = object.optString("maintain_question_content");
                    }else{
                        // Taken whenever op_state is exactly "dispatch" or the flag is anything
                        // other than 1.
                        this.question_answer = object.optString("question_answer");
                        this.question_content = object.optString("question_content");
                    }
                }


            }

            public long getDispatch_id() {
                return dispatch_id;
            }

            public void setDispatch_id(long dispatch_id) {
                this.dispatch_id = dispatch_id;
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

            public String getQuestion_answer() {
                return question_answer;
            }

            public void setQuestion_answer(String question_answer) {
                this.question_answer = question_answer;
            }

            public String getQuestion_content() {
                return question_content;
            }

            public void setQuestion_content(String question_content) {
                this.question_content = question_content;
            }

            public long getQuestion_id() {
                return question_id;
            }

            public void setQuestion_id(long question_id) {
                this.question_id = question_id;
            }
        }

        /**
         * One entry of the dispatch log. It is parsed only for dispatch payloads and is not
         * Parcelable.
         */
        public static class LogListBean {
            public String logDate;
            public String logName;
            public String logType;
            public String logReason;

            /**
             * Every field defaults to "" when its key is missing, so none of them is null after
             * parsing.
             */
            public LogListBean(JSONObject object){
                this.logDate = object.optString("logDate","");
                this.logName = object.optString("logName","");
                this.logType = object.optString("logType","");
                this.logReason = object.optString("logReason","");
            }

            public String getLogDate() {
                return logDate;
            }

            public void setLogDate(String logDate) {
                this.logDate = logDate;
            }

            public String getLogName() {
                return logName;
            }

            public void setLogName(String logName) {
                this.logName = logName;
            }

            public String getLogReason() {
                return logReason;
            }

            public void setLogReason(String logReason) {
                this.logReason = logReason;
            }

            public String getLogType() {
                return logType;
            }

            public void setLogType(String logType) {
                this.logType = logType;
            }
        }

        /**
         * One expiry row, built from the optional "expireList" array. It can also be carried
         * through a Parcel.
         */
        public static class ExpireListBean implements Parcelable{
            public String charge_end_date;
            public String product_name;
            public int  expire_state; // 用户保修到期状态
            /**
             * Kept as text and read with optString, unlike the int product_id held by
             * DetailListBean.
             */
            public String product_id;
            public String  article_id;

            public String billing_machine_no;
            public String serial_no;
            public long  addr_id;
            public String  addr;
            public String  addr_name;
            public String  contact;
            public String  mobile;

            /**
             * Reads the shared keys in both modes. article_id and serial_no are read only when
             * isCustomer is false; for customer payloads they stay null and later pass through the
             * Parcel as null strings.
             */
            public ExpireListBean(JSONObject object,boolean isCustomer) {
                this.addr_name = object.optString("addr_name","");
                // Read without an explicit default, so a missing key still yields the optString
                // default "".
                this.product_name = object.optString("product_name");
                this.product_id = object.optString("product_id","");
                this.charge_end_date = object.optString("charge_end_date");
                this.contact = object.optString("contact","");
                this.mobile = object.optString("mobile","");
                this.addr = object.optString("addr","");
                // -1 marks a missing address id, which distinguishes it from a real id of 0.
                this.addr_id = object.optLong("addr_id",-1);
                // A missing expire_state becomes 0, the optInt default.
                this.expire_state = object.optInt("expire_state");
                this.billing_machine_no = object.optString("billing_machine_no","");
                if (!isCustomer) {
                    this.article_id = object.optString("article_id","");
                    this.serial_no = object.optString("serial_no","");
                }
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public long getAddr_id() {
                return addr_id;
            }

            public void setAddr_id(long addr_id) {
                this.addr_id = addr_id;
            }

            public String getAddr_name() {
                return addr_name;
            }

            public void setAddr_name(String addr_name) {
                this.addr_name = addr_name;
            }

            public String getArticle_id() {
                return article_id;
            }

            public void setArticle_id(String article_id) {
                this.article_id = article_id;
            }

            public String getBilling_machine_no() {
                return billing_machine_no;
            }

            public void setBilling_machine_no(String billing_machine_no) {
                this.billing_machine_no = billing_machine_no;
            }

            public String getCharge_end_date() {
                return charge_end_date;
            }

            public void setCharge_end_date(String charge_end_date) {
                this.charge_end_date = charge_end_date;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public int getExpire_state() {
                return expire_state;
            }

            public void setExpire_state(int expire_state) {
                this.expire_state = expire_state;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getSerial_no() {
                return serial_no;
            }

            public void setSerial_no(String serial_no) {
                this.serial_no = serial_no;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The field order here must match ExpireListBean(Parcel) exactly, because the Parcel
             * stores no field names.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.charge_end_date);
                dest.writeString(this.product_name);
                dest.writeInt(this.expire_state);
                dest.writeString(this.product_id);
                dest.writeString(this.article_id);
                dest.writeString(this.billing_machine_no);
                dest.writeString(this.serial_no);
                dest.writeLong(this.addr_id);
                dest.writeString(this.addr);
                dest.writeString(this.addr_name);
                dest.writeString(this.contact);
                dest.writeString(this.mobile);
            }

            /**
             * Reads the fields back in the order writeToParcel wrote them. Null strings written
             * there come back as null.
             */
            public ExpireListBean(Parcel in) {
                this.charge_end_date = in.readString();
                this.product_name = in.readString();
                this.expire_state = in.readInt();
                this.product_id = in.readString();
                this.article_id = in.readString();
                this.billing_machine_no = in.readString();
                this.serial_no = in.readString();
                this.addr_id = in.readLong();
                this.addr = in.readString();
                this.addr_name = in.readString();
                this.contact = in.readString();
                this.mobile = in.readString();
            }

            /**
             * Lets the Android Parcel framework rebuild ExpireListBean through the Parcel
             * constructor.
             */
            public static final Creator<ExpireListBean> CREATOR = new Creator<ExpireListBean>() {
                @Override
                public ExpireListBean createFromParcel(Parcel source) {
                    return new ExpireListBean(source);
                }

                @Override
                public ExpireListBean[] newArray(int size) {
                    return new ExpireListBean[size];
                }
            };

            /**
             * Static accessor that returns the same CREATOR instance.
             */
            public static Creator<ExpireListBean> getCREATOR() {
                return CREATOR;
            }
        }
    }
}
