/*
 * Describes a meeting room that Android components can pass to each other as a Parcelable. An
 * instance comes from the full constructor, from the empty constructor followed by chained
 * setters, or from a Parcel through CREATOR. writeToParcel and the Parcel constructor must handle
 * the same fourteen fields in the same order and types, because a Parcel carries no field names.
 * getMeetingRoomBean turns the room into a MeetingRoomListItem, which mirrors most of these
 * fields.
 */
package com.jalverix.quarolor.oa.bean.conference;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MeetingRoomBean implements Parcelable {
    public String meetingId;
    public String companyId;
    public String name;
    public String address;
    /**
     * Shared by reference, not copied, through the constructor, the setter and getMeetingRoomBean.
     * It travels through the Parcel as a generic list and is read back as an ArrayList.
     */
    public List<String> usedTimes;
    public int  size;
    public String device;
    public int color;
    public String createTime;
    public String editTime;
    public String nowSelect;
    public int  state;
    public String usable;
    public String meetingRecordNum;
    /**
     * Android looks up this public static field to rebuild instances from a Parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * requested length filled with nulls.
     */
    public static final Creator<MeetingRoomBean> CREATOR
            = new Creator<MeetingRoomBean>() {
        public MeetingRoomBean createFromParcel(Parcel in) {
            return new MeetingRoomBean(in);
        }

        public MeetingRoomBean[] newArray(int size) {
            return new MeetingRoomBean[size];
        }
    };
    /**
     * Takes every field except nowSelect. State is the second parameter even though it is declared
     * later, so arguments must follow this signature's order, not the field order.
     */
    public MeetingRoomBean(String meetingId, int state, String companyId, String name, String address, List<String> usedTimes, int size, String device, int color, String createTime, String editTime, String usable,String meetingRecordNum) {
        this.meetingId = meetingId;
        this.state = state;
        this.companyId = companyId;
        this.name = name;
        this.address = address;
        this.usedTimes = usedTimes;
        this.size = size;
        this.device = device;
        this.color = color;
        this.createTime = createTime;
        this.editTime = editTime;
        this.nowSelect = nowSelect;
        this.usable=usable;
        this.meetingRecordNum=meetingRecordNum;
    }

    /**
     * Reads values in exactly the sequence writeToParcel wrote them. If either method is reordered
     * without the other, every later value shifts; for example, size would be read where a string
     * was written.
     */
    public MeetingRoomBean(Parcel in) {
        meetingId = in.readString();
        companyId = in.readString();
        name = in.readString();
        address=in.readString();
        // The raw list returned is assigned without a type check, so its elements are strings only
        // if writeList was given strings.
        usedTimes =  in.readArrayList(new ClassLoader() {});
        size=in.readInt();
        device=in.readString();
        color=in.readInt();
        createTime=in.readString();
        editTime=in.readString();
        nowSelect=in.readString();
        state=in.readInt();
        usable=in.readString();
        meetingRecordNum=in.readString();
    }
    /**
     * Leaves null strings and list and zero ints, ready to be filled through the chained setters.
     */
    public MeetingRoomBean() {
    }


    public String getMeetingRecordNum() {
        return meetingRecordNum;
    }

    public String getUsable() {
        return usable;
    }

    public String getEditTime() {
        return editTime;
    }

    public MeetingRoomBean setEditTime(String editTime) {
        this.editTime = editTime;
        return this;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public MeetingRoomBean setId(String meetingId) {
        this.meetingId = meetingId;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public MeetingRoomBean setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public int getState() {
        return state;
    }

    public MeetingRoomBean setState(int state) {
        this.state = state;
        return this;
    }

    public String getCompanyId() {
        return companyId;
    }

    public MeetingRoomBean setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public String getName() {
        return name;
    }

    public MeetingRoomBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public MeetingRoomBean setAddress(String address) {
        this.address = address;
        return this;
    }

    public List<String> getUsedTimes() {
        return usedTimes;
    }

    public MeetingRoomBean setUsedTimes(List<String> usedTimes) {
        this.usedTimes = usedTimes;
        return this;
    }

    public int getSize() {
        return size;
    }

    public MeetingRoomBean setSize(int size) {
        this.size = size;
        return this;
    }

    public String getDevice() {
        return device;
    }

    public MeetingRoomBean setDevice(String device) {
        this.device = device;
        return this;
    }

    public int getColor() {
        return color;
    }

    public MeetingRoomBean setColor(int color) {
        this.color = color;
        return this;
    }

    public String getNowSelect() {
        return nowSelect;
    }

    /**
     * Builds a fresh MeetingRoomListItem by chaining its setters, mapping meetingId onto the
     * item's id. nowSelect has no setter on the item, so it is assigned to the public field
     * afterwards. The list reference is shared, so later changes to it show in both objects.
     */
    public MeetingRoomListItem getMeetingRoomBean() {
        MeetingRoomListItem meetingRoomListItem=new MeetingRoomListItem();
        meetingRoomListItem.setId(this.meetingId)
                .setState(this.state)
                .setCompanyId(this.companyId)
                .setName(this.name)
                .setAddress(this.address)
                .setUsedTimes(this.usedTimes)
                .setSize(this.size)
                .setDevice(this.device)
                .setColor(this.color)
                .setCreateTime(this.createTime)
                .setEditTime(this.editTime);
        meetingRoomListItem.nowSelect = this.nowSelect;
        return meetingRoomListItem;
    }

    @Override
    public int describeContents() {
        // Zero tells Android that the flattened data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(meetingId);
        dest.writeString(companyId);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeList(usedTimes);
        dest.writeInt(size);
        dest.writeString(device);
        dest.writeInt(color);
        dest.writeString(createTime);
        dest.writeString(editTime);
        dest.writeString(nowSelect);
        dest.writeInt(state);
        dest.writeString(usable);
        dest.writeString(meetingRecordNum);
    }
}
