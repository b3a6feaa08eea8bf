/*
 * Carries one business-opportunity response: a result flag and a message at the top level, and a
 * DataBean holding one MainInfoBean plus lists of track records and track persons. Each class
 * implements Android's Parcelable. Its writeToParcel writes fields in a fixed order, and a Parcel
 * constructor reads them back in that same order; the class's static CREATOR calls that
 * constructor. DataBean nests MainInfoBean and the element types of its two lists through their
 * own CREATOR fields. All fields are public and can also be reached through plain getters and
 * setters.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TBusOpportunityInfo implements Parcelable {

    /**
     * Parcelled as a single byte: writeToParcel stores true as 1 and false as 0, and the Parcel
     * constructor treats any nonzero byte as true.
     */
    public boolean result;
    /**
     * Starts as an empty string, but the Parcel constructor replaces it with whatever string was
     * written, which is null when null was written.
     */
    public String msg = "";
    /**
     * The Parcel constructor does not assign this field, so an instance rebuilt from a parcel
     * holds null here until setData runs.
     */
    public DataBean data;


    /**
     * This is the only constructor, so an instance is always built from a parcel. It reads the
     * byte and then the string in the order writeToParcel wrote them. A Parcel carries no field
     * names, so swapping the two reads would decode the bytes as the wrong types.
     */
    public TBusOpportunityInfo(Parcel in) {
        result = in.readByte() != 0;
        msg = in.readString();
    }

    /**
     * The getters and setters below hand out and store the references as they are. A DataBean got
     * here is the same object this instance holds, and changes to it are seen here.
     */
    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isResult() {
        return result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(boolean result) {
        this.result = result;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes result as one byte, then msg; the flags argument is not used at this level.
        dest.writeByte((byte) (result ? 1 : 0));
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled values is a file descriptor, which is the only
        // case this bit mask reports.
        return 0;
    }

    /**
     * Android's Parcelable contract finds this public static field by the name CREATOR and uses it
     * to rebuild instances from a Parcel. One example is an instance passed as an Intent extra or
     * inside a Bundle.
     */
    public static final Creator<TBusOpportunityInfo> CREATOR = new Creator<TBusOpportunityInfo>() {
        @Override
        public TBusOpportunityInfo createFromParcel(Parcel in) {
            return new TBusOpportunityInfo(in);
        }

        @Override
        public TBusOpportunityInfo[] newArray(int size) {
            // Only allocates the array for a parcelled array of these; every slot starts null for
            // the caller to fill.
            return new TBusOpportunityInfo[size];
        }
    };

    /**
     * Holds the payload: one MainInfoBean and two lists, parcelled as a nested Parcelable followed
     * by two typed lists.
     */
    public static class DataBean implements Parcelable {

        /**
         * Written with writeParcelable, which records the class name before the fields. On
         * reading, readParcelable needs a class loader that can find MainInfoBean, so the
         * constructor passes MainInfoBean's own loader.
         */
        public MainInfoBean mainInfo;

        /**
         * Reads mainInfo, then trackInfoList, then trackPersonList, in the order writeToParcel
         * writes them. Each list is rebuilt element by element through that element type's
         * CREATOR. A list written as null comes back as null, not as an empty list.
         */
        public DataBean(Parcel in) {
                mainInfo = in.readParcelable(MainInfoBean.class.getClassLoader());
                trackInfoList = in.createTypedArrayList(TrackInfoListBean.CREATOR);
                trackPersonList = in.createTypedArrayList(TrackPersonListBean.CREATOR);
        }


        /**
         * Returns the CREATOR field declared below, the same shared object on every call.
         */
        public static Creator<DataBean> getCREATOR() {
            return CREATOR;
        }

        /**
         * Both lists are public, so callers may assign them directly. The getters return these
         * same list objects, so edits made through them show up in the next writeToParcel.
         */
        public List<TrackInfoListBean> trackInfoList;
        public List<TrackPersonListBean> trackPersonList;

        public MainInfoBean getMainInfo() {
            return mainInfo;
        }

        public List<TrackInfoListBean> getTrackInfoList() {
            return trackInfoList;
        }

        public List<TrackPersonListBean> getTrackPersonList() {
            return trackPersonList;
        }

        public void setMainInfo(MainInfoBean mainInfo) {
            this.mainInfo = mainInfo;
        }

        public void setTrackInfoList(List<TrackInfoListBean> trackInfoList) {
            this.trackInfoList = trackInfoList;
        }

        public void setTrackPersonList(List<TrackPersonListBean> trackPersonList) {
            this.trackPersonList = trackPersonList;
        }

        @Override
        public int describeContents() {
            // Returns 0: no file descriptor is among the parcelled values.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Forwards the caller's flags to the nested write so MainInfoBean gets the same flags.
            // For each list, writeTypedList writes a count and then each element, or -1 when the
            // list is null.
            parcel.writeParcelable(mainInfo,i);
            parcel.writeTypedList(trackInfoList);
            parcel.writeTypedList(trackPersonList);

        }

        /**
         * Rebuilds a DataBean through the Parcel constructor above; the nested readParcelable and
         * createTypedArrayList calls depend on the matching CREATOR fields of the inner types.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * One opportunity's main record: ids and codes as ints, labels and free text as strings,
         * and source_bill_id as the single long.
         */
        public static class MainInfoBean implements Parcelable{

            public String bus_desc;
            public int bus_level;
            public int bus_source;
            public int business_type_id;
            public String contact;
            public String cust_name;
            public int demand_budget;
            public int product_id;
            /**
             * The only long here, so it is written with writeLong and read with readLong. Reading
             * it as an int would leave four bytes unread and shift every later field.
             */
            public long source_bill_id;
            public String tel;
            public String customer_id;
            public String bus_level_name = "普通";
            public String bus_source_name = "市场调查";
            public String business_type_name;
            public String demand_budget_name;
            public String product_name;
            /**
             * Like every field in this class, these ints are parcelled in declaration order, after
             * the five name strings and before bus_phase_name.
             */
            public int bus_state;
            public int bus_progress;
            public int is_track_progress;
            public int is_track_person;
            public int bus_phase_id;
            public String bus_phase_name;
            public String self_bus_addr;

            /**
             * Reads all 23 fields in the order writeToParcel writes them: strings with readString,
             * ints with readInt and the one long with readLong. A new field must be added at the
             * same position in both methods; otherwise every field after it is read from the wrong
             * bytes.
             */
            public MainInfoBean(Parcel in) {
                bus_desc = in.readString();
                bus_level = in.readInt();
                bus_source = in.readInt();
                business_type_id = in.readInt();
                contact = in.readString();
                cust_name = in.readString();
                demand_budget = in.readInt();
                product_id = in.readInt();
                source_bill_id = in.readLong();
                tel = in.readString();
                customer_id = in.readString();
                bus_level_name = in.readString();
                bus_source_name = in.readString();
                business_type_name = in.readString();
                demand_budget_name = in.readString();
                product_name = in.readString();
                bus_state = in.readInt();
                bus_progress = in.readInt();
                is_track_progress = in.readInt();
                is_track_person = in.readInt();
                bus_phase_id = in.readInt();
                bus_phase_name = in.readString();
                self_bus_addr = in.readString();
            }

            /**
             * DataBean's readParcelable call reaches this field to rebuild a MainInfoBean from the
             * parcel.
             */
            public static final Creator<MainInfoBean> CREATOR = new Creator<MainInfoBean>() {
                @Override
                public MainInfoBean createFromParcel(Parcel in) {
                    return new MainInfoBean(in);
                }

                @Override
                public MainInfoBean[] newArray(int size) {
                    return new MainInfoBean[size];
                }
            };

            /**
             * Returns the CREATOR above, the same object each time.
             */
            public static Creator<MainInfoBean> getCREATOR() {
                return CREATOR;
            }

            /**
             * The accessors that follow read and write the public fields one to one, with no
             * checks or conversion, so a setter accepts null or any int value.
             */
            public String getBus_desc() {
                return bus_desc;
            }

            public int getBus_level() {
                return bus_level;
            }

            public int getBus_source() {
                return bus_source;
            }

            public int getBusiness_type_id() {
                return business_type_id;
            }

            public String getContact() {
                return contact;
            }

            public String getCust_name() {
                return cust_name;
            }

            public int getDemand_budget() {
                return demand_budget;
            }

            public int getProduct_id() {
                return product_id;
            }

            public long getSource_bill_id() {
                return source_bill_id;
            }

            public String getTel() {
                return tel;
            }

            public String getCustomer_id() {
                return customer_id;
            }

            public String getBus_level_name() {
                return bus_level_name;
            }

            public String getBus_source_name() {
                return bus_source_name;
            }

            public String getBusiness_type_name() {
                return business_type_name;
            }

            public String getDemand_budget_name() {
                return demand_budget_name;
            }

            public String getProduct_name() {
                return product_name;
            }

            public int getBus_state() {
                return bus_state;
            }

            public int getBus_progress() {
                return bus_progress;
            }

            public int getIs_track_progress() {
                return is_track_progress;
            }

            public int getIs_track_person() {
                return is_track_person;
            }

            public int getBus_phase_id() {
                return bus_phase_id;
            }

            public String getBus_phase_name() {
                return bus_phase_name;
            }

            public String getSelf_bus_addr() {
                return self_bus_addr;
            }

            public void setBus_desc(String bus_desc) {
                this.bus_desc = bus_desc;
            }

            public void setBus_level(int bus_level) {
                this.bus_level = bus_level;
            }

            public void setBus_source(int bus_source) {
                this.bus_source = bus_source;
            }

            public void setBusiness_type_id(int business_type_id) {
                this.business_type_id = business_type_id;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public void setCust_name(String cust_name) {
                this.cust_name = cust_name;
            }

            public void setDemand_budget(int demand_budget) {
                this.demand_budget = demand_budget;
            }

            public void setProduct_id(int product_id) {
                this.product_id = product_id;
            }

            public void setSource_bill_id(long source_bill_id) {
                this.source_bill_id = source_bill_id;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setCustomer_id(String customer_id) {
                this.customer_id = customer_id;
            }

            public void setBus_level_name(String bus_level_name) {
                this.bus_level_name = bus_level_name;
            }

            public void setBus_source_name(String bus_source_name) {
                this.bus_source_name = bus_source_name;
            }

            public void setBusiness_type_name(String business_type_name) {
                this.business_type_name = business_type_name;
            }

            public void setDemand_budget_name(String demand_budget_name) {
                this.demand_budget_name = demand_budget_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public void setBus_state(int bus_state) {
                this.bus_state = bus_state;
            }

            public void setBus_progress(int bus_progress) {
                this.bus_progress = bus_progress;
            }

            public void setIs_track_progress(int is_track_progress) {
                this.is_track_progress = is_track_progress;
            }

            public void setIs_track_person(int is_track_person) {
                this.is_track_person = is_track_person;
            }

            public void setBus_phase_id(int bus_phase_id) {
                this.bus_phase_id = bus_phase_id;
            }

            public void setBus_phase_name(String bus_phase_name) {
                this.bus_phase_name = bus_phase_name;
            }

            public void setSelf_bus_addr(String self_bus_addr) {
                this.self_bus_addr = self_bus_addr;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptor is written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                // Writes the fields in declaration order and ignores the int argument. A null
                // string is written as null and read back as null by readString.
                parcel.writeString(bus_desc);
                parcel.writeInt(bus_level);
                parcel.writeInt(bus_source);
                parcel.writeInt(business_type_id);
                parcel.writeString(contact);
                parcel.writeString(cust_name);
                parcel.writeInt(demand_budget);
                parcel.writeInt(product_id);
                parcel.writeLong(source_bill_id);
                parcel.writeString(tel);
                parcel.writeString(customer_id);
                parcel.writeString(bus_level_name);
                parcel.writeString(bus_source_name);
                parcel.writeString(business_type_name);
                parcel.writeString(demand_budget_name);
                parcel.writeString(product_name);
                parcel.writeInt(bus_state);
                parcel.writeInt(bus_progress);
                parcel.writeInt(is_track_progress);
                parcel.writeInt(is_track_person);
                parcel.writeInt(bus_phase_id);
                parcel.writeString(bus_phase_name);
                parcel.writeString(self_bus_addr);
            }
        }

        /**
         * One tracking entry. Besides string labels and text it carries four ints: bus_result,
         * bus_state, track_person_id and create_id. The values ending in _date_str stay strings,
         * so no date parsing happens here.
         */
        public static class TrackInfoListBean implements Parcelable{

            public String audit_suggestion_desc;
            public int bus_result;
            public String bus_result_desc;
            public String bus_result_reason;
            public int bus_state;
            public String follow_date_str;
            public int track_person_id;
            public String track_person_name;
            public String audit_name;
            public String bus_progress_str;
            public String create_name;
            public int create_id;
            public String track_content;
            /**
             * assign_id is a String while create_id and track_person_id are ints, so it goes
             * through writeString and readString; reading it with readInt would misalign every
             * later field.
             */
            public String assign_id;
            public String assign_name;
            public String audit_suggestion;
            public String bus_state_desc;
            public String create_date_str;
            public String audit_result_desc;
            public String audit_date_str;
            public String assign_date_str;

            /**
             * Reads all 21 fields in the order writeToParcel writes them. The four ints sit at
             * positions 2, 5, 7 and 12 of that sequence, and the other 17 are strings.
             */
            public TrackInfoListBean(Parcel in) {
                audit_suggestion_desc = in.readString();
                bus_result = in.readInt();
                bus_result_desc = in.readString();
                bus_result_reason = in.readString();
                bus_state = in.readInt();
                follow_date_str = in.readString();
                track_person_id = in.readInt();
                track_person_name = in.readString();
                audit_name = in.readString();
                bus_progress_str = in.readString();
                create_name = in.readString();
                create_id = in.readInt();
                track_content = in.readString();
                assign_id = in.readString();
                assign_name = in.readString();
                audit_suggestion = in.readString();
                bus_state_desc = in.readString();
                create_date_str = in.readString();
                audit_result_desc = in.readString();
                audit_date_str = in.readString();
                assign_date_str = in.readString();
            }

            /**
             * DataBean passes this to createTypedArrayList to build trackInfoList from the parcel,
             * one element at a time.
             */
            public static final Creator<TrackInfoListBean> CREATOR = new Creator<TrackInfoListBean>() {
                @Override
                public TrackInfoListBean createFromParcel(Parcel in) {
                    return new TrackInfoListBean(in);
                }

                @Override
                public TrackInfoListBean[] newArray(int size) {
                    return new TrackInfoListBean[size];
                }
            };

            /**
             * The accessors that follow read and write the public fields directly; none copy or
             * validate.
             */
            public String getAudit_suggestion_desc() {
                return audit_suggestion_desc;
            }

            public int getBus_result() {
                return bus_result;
            }

            public String getBus_result_desc() {
                return bus_result_desc;
            }

            public String getBus_result_reason() {
                return bus_result_reason;
            }

            public int getBus_state() {
                return bus_state;
            }

            public String getFollow_date_str() {
                return follow_date_str;
            }

            public int getTrack_person_id() {
                return track_person_id;
            }

            public String getTrack_person_name() {
                return track_person_name;
            }

            public String getAudit_name() {
                return audit_name;
            }

            public String getBus_progress_str() {
                return bus_progress_str;
            }

            public String getCreate_name() {
                return create_name;
            }

            public int getCreate_id() {
                return create_id;
            }

            public String getTrack_content() {
                return track_content;
            }

            public String getAssign_id() {
                return assign_id;
            }

            public String getAssign_name() {
                return assign_name;
            }

            public String getAudit_suggestion() {
                return audit_suggestion;
            }

            public String getBus_state_desc() {
                return bus_state_desc;
            }

            public String getCreate_date_str() {
                return create_date_str;
            }

            public String getAudit_result_desc() {
                return audit_result_desc;
            }

            public String getAudit_date_str() {
                return audit_date_str;
            }

            public String getAssign_date_str() {
                return assign_date_str;
            }

            public void setAudit_suggestion_desc(String audit_suggestion_desc) {
                this.audit_suggestion_desc = audit_suggestion_desc;
            }

            public void setBus_result(int bus_result) {
                this.bus_result = bus_result;
            }

            public void setBus_result_desc(String bus_result_desc) {
                this.bus_result_desc = bus_result_desc;
            }

            public void setBus_result_reason(String bus_result_reason) {
                this.bus_result_reason = bus_result_reason;
            }

            public void setBus_state(int bus_state) {
                this.bus_state = bus_state;
            }

            public void setFollow_date_str(String follow_date_str) {
                this.follow_date_str = follow_date_str;
            }

            public void setTrack_person_id(int track_person_id) {
                this.track_person_id = track_person_id;
            }

            public void setTrack_person_name(String track_person_name) {
                this.track_person_name = track_person_name;
            }

            public void setAudit_name(String audit_name) {
                this.audit_name = audit_name;
            }

            public void setBus_progress_str(String bus_progress_str) {
                this.bus_progress_str = bus_progress_str;
            }

            public void setCreate_name(String create_name) {
                this.create_name = create_name;
            }

            public void setCreate_id(int create_id) {
                this.create_id = create_id;
            }

            public void setTrack_content(String track_content) {
                this.track_content = track_content;
            }

            public void setAssign_id(String assign_id) {
                this.assign_id = assign_id;
            }

            public void setAssign_name(String assign_name) {
                this.assign_name = assign_name;
            }

            public void setAudit_suggestion(String audit_suggestion) {
                this.audit_suggestion = audit_suggestion;
            }

            public void setBus_state_desc(String bus_state_desc) {
                this.bus_state_desc = bus_state_desc;
            }

            public void setCreate_date_str(String create_date_str) {
                this.create_date_str = create_date_str;
            }

            public void setAudit_result_desc(String audit_result_desc) {
                this.audit_result_desc = audit_result_desc;
            }

            public void setAudit_date_str(String audit_date_str) {
                this.audit_date_str = audit_date_str;
            }

            public void setAssign_date_str(String assign_date_str) {
                this.assign_date_str = assign_date_str;
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptor is among the fields written.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel parcel, int i) {
                // Writes the fields in the same order the Parcel constructor reads them; keep both
                // in step whenever a field is added, removed or changes type.
                parcel.writeString(audit_suggestion_desc);
                parcel.writeInt(bus_result);
                parcel.writeString(bus_result_desc);
                parcel.writeString(bus_result_reason);
                parcel.writeInt(bus_state);
                parcel.writeString(follow_date_str);
                parcel.writeInt(track_person_id);
                parcel.writeString(track_person_name);
                parcel.writeString(audit_name);
                parcel.writeString(bus_progress_str);
                parcel.writeString(create_name);
                parcel.writeInt(create_id);
                parcel.writeString(track_content);
                parcel.writeString(assign_id);
                parcel.writeString(assign_name);
                parcel.writeString(audit_suggestion);
                parcel.writeString(bus_state_desc);
                parcel.writeString(create_date_str);
                parcel.writeString(audit_result_desc);
                parcel.writeString(audit_date_str);
                parcel.writeString(assign_date_str);
            }
        }

    }
}
