/*
 * Holds the detail of a daily application as an Android Parcelable: an envelope with a code and a
 * message wraps one DataBean record, and that record holds a list of AttachmentListBean file
 * entries. Each of the three nested levels is flattened by its own writeToParcel and rebuilt by
 * its Parcel constructor through its CREATOR. The outer level hands off to the inner ones through
 * writeParcelable/readParcelable and writeTypedList/createTypedArrayList. Values travel by
 * position only, so each constructor must read in exactly the order its writeToParcel writes; the
 * order in which the fields are declared plays no part.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 日常申请详情
 */
public class DailyDetailBean implements Parcelable {
    /**
     * May be null: writeParcelable records a null marker for it, and readParcelable turns that
     * marker back into null.
     */
    public DataBean data;

    public String message;

    public String code;

    /**
     * Reads data, code and message in the same order writeToParcel writes them. Both of the last
     * two are strings, so swapping them here would quietly exchange their values instead of
     * failing. The DataBean class loader lets readParcelable resolve the nested class from the
     * name stored in the parcel.
     */
    public DailyDetailBean(Parcel in) {
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.code = in.readString();
        this.message = in.readString();
    }

    /**
     * Lets a Parcel or Intent extras rebuild instances; the framework finds it only as a public
     * static field named CREATOR.
     */
    public static final Creator<DailyDetailBean> CREATOR = new Creator<DailyDetailBean>() {
        @Override
        public DailyDetailBean createFromParcel(Parcel source) {
            return new DailyDetailBean(source);
        }

        @Override
        public DailyDetailBean[] newArray(int size) {
            // Returns an array of nulls that the framework fills when it unparcels an array of
            // these beans.
            return new DailyDetailBean[size];
        }
    };

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled
     * by the Parcelable.
     **/
    @Override
    public int describeContents() {
        // Zero because none of the fields holds a file descriptor.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
     **/
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first as a class name plus contents, which is why the reading side needs a class
        // loader; flags are passed down to the nested record.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.code);
        dest.writeString(this.message);
    }

    /**
     * One application record; its parcel order is fixed by writeToParcel and the Parcel
     * constructor and differs from the declaration order below.
     */
    public static class DataBean implements Parcelable {
        public String auId;
        public String userId;
        public String companyId;
        public String relationId;
        public String title;
        public String remark;
        public String location;
        public String type;
        /**
         * The only int field, carried with writeInt/readInt between endTime and the attachment
         * list.
         */
        public int remind;
        public String endTime;
        public String id;
        public String startTime;
        /**
         * May be null: writeTypedList then writes a count of -1, and createTypedArrayList returns
         * null for it, so a null list stays null after a round trip while an empty list stays
         * empty.
         */
        public List<AttachmentListBean> attachmentList;

        /**
         * Reads id, auId, userId, companyId, relationId, title, remark, location, type, startTime,
         * endTime, remind, then the attachments. A new field has to be inserted at the same
         * position here and in writeToParcel.
         */
        public DataBean(Parcel in) {
            this.id = in.readString();
            this.auId = in.readString();
            this.userId = in.readString();
            this.companyId = in.readString();
            this.relationId = in.readString();
            this.title = in.readString();
            this.remark = in.readString();
            this.location = in.readString();
            this.type = in.readString();
            this.startTime = in.readString();
            this.endTime = in.readString();
            this.remind = in.readInt();
            // Reads the element count that writeTypedList wrote, then builds each element through
            // AttachmentListBean.CREATOR.
            this.attachmentList = in.createTypedArrayList(AttachmentListBean.CREATOR);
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

        public List<AttachmentListBean> getAttachmentList() {
            return attachmentList;
        }

        public String getAuId() {
            return auId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public String getLocation() {
            return location;
        }

        public String getRelationId() {
            return relationId;
        }

        public String getRemark() {
            return remark;
        }

        public int getRemind() {
            return remind;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUserId() {
            return userId;
        }

        public void setAttachmentList(List<AttachmentListBean> attachmentList) {
            this.attachmentList = attachmentList;
        }

        public void setAuId(String auId) {
            this.auId = auId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setRelationId(String relationId) {
            this.relationId = relationId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRemind(int remind) {
            this.remind = remind;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable's
         * marshaled representation.
         *
         * @return a bitmask indicating the set of special object types marshalled
         * by the Parcelable.
         **/
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param dest  The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written.
         *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         **/
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.auId);
            dest.writeString(this.userId);
            dest.writeString(this.companyId);
            dest.writeString(this.relationId);
            dest.writeString(this.title);
            dest.writeString(this.remark);
            dest.writeString(this.location);
            dest.writeString(this.type);
            dest.writeString(this.startTime);
            dest.writeString(this.endTime);
            dest.writeInt(this.remind);
            // Writes the list size, then each element through its own writeToParcel, with a marker
            // before each one so null elements survive the trip.
            dest.writeTypedList(this.attachmentList);
        }

        /**
         * One attached file; its parcel order is fullUrl, formId, size, name, url, id, not the
         * declaration order.
         */
        public static class AttachmentListBean implements Parcelable {
            public String fullUrl;
            public String name;
            public String formId;
            /**
             * Kept as text, not a number, so it is parcelled with writeString like the other
             * fields.
             */
            public String size;
            public String id;
            public String url;

            /**
             * Must mirror writeToParcel below exactly; all six fields are strings, so a mismatch
             * shifts values into the wrong fields without raising an exception.
             */
            public AttachmentListBean(Parcel in) {
                this.fullUrl = in.readString();
                this.formId = in.readString();
                this.size = in.readString();
                this.name = in.readString();
                this.url = in.readString();
                this.id = in.readString();
            }

            public static final Creator<AttachmentListBean> CREATOR = new Creator<AttachmentListBean>() {
                @Override
                public AttachmentListBean createFromParcel(Parcel source) {
                    return new AttachmentListBean(source);
                }

                @Override
                public AttachmentListBean[] newArray(int size) {
                    return new AttachmentListBean[size];
                }
            };

            public String getFormId() {
                return formId;
            }

            public String getFullUrl() {
                return fullUrl;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSize() {
                return size;
            }

            public String getUrl() {
                return url;
            }

            public void setFormId(String formId) {
                this.formId = formId;
            }

            public void setFullUrl(String fullUrl) {
                this.fullUrl = fullUrl;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            /**
             * Describe the kinds of special objects contained in this Parcelable's
             * marshaled representation.
             *
             * @return a bitmask indicating the set of special object types marshalled
             * by the Parcelable.
             **/
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Flatten this object in to a Parcel.
             *
             * @param dest  The Parcel in which the object should be written.
             * @param flags Additional flags about how the object should be written.
             *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
             **/
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.fullUrl);
                dest.writeString(this.formId);
                dest.writeString(this.size);
                dest.writeString(this.name);
                dest.writeString(this.url);
                dest.writeString(this.id);
            }
        }
    }
}
