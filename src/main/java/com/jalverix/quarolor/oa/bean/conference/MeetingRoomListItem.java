/*
 * Represents a meeting room as a list entry. It can be built from the full constructor, from a
 * JSONObject, from a Parcel, or empty and then filled with chained setters. writeToParcel and the
 * Parcel constructor exchange thirteen fields in one fixed order, the same as the first thirteen
 * positions in MeetingRoomBean's parcel format. MeetingRoomBean.getMeetingRoomBean fills an
 * instance field by field.
 */
package com.jalverix.quarolor.oa.bean.conference;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import java.util.List;

import org.json.JSONObject;

public class MeetingRoomListItem implements Parcelable {
    public String id;
    public String companyId;
    public String name;
    public String address;
    public List<String> usedTimes;
    public int  size;
    public String device;
    public int color;
    public String createTime;
    public String editTime;
    public int  state;
    public String usable;
    public String nowSelect;

    /**
     * Puts state second in the parameter list, unlike the field declarations, and takes no
     * nowSelect argument.
     */
    public MeetingRoomListItem(String id, int state, String companyId, String name, String address, List<String> usedTimes, int size, String device, int color, String createTime, String editTime,String usable) {
        this.id = id;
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
    }

    /**
     * Reads fields with org.json's opt methods, so a missing key gives an empty string for text
     * fields and 0 for state, size and color instead of throwing. For example, an object holding
     * only name leaves size and color at 0.
     */
    public MeetingRoomListItem(JSONObject jsonObject) {

        // The JSON key is meetingId, but the value is stored in the field named id.
        this.id = jsonObject.optString("meetingId");
        this.state = jsonObject.optInt("state");
        this.companyId = jsonObject.optString("companyId");
        this.name = jsonObject.optString("name");
        this.address = jsonObject.optString("address");
        // usedTimes is never read from the JSON. It always starts as a new empty list, which
        // callers fill through the getter or replace with setUsedTimes.
        this.usedTimes = new ArrayList<String>();
        this.size = jsonObject.optInt("size");
        this.device = jsonObject.optString("device");
        this.color = jsonObject.optInt("color");
        this.createTime =jsonObject.optString("createTime");
        this.editTime = jsonObject.optString("editTime");
        this.nowSelect = nowSelect;
        this.usable=jsonObject.optString("usable");
    }

    /**
     * Mirrors writeToParcel step for step, and usedTimes comes back as an ArrayList. The two
     * methods must always change together.
     */
    public MeetingRoomListItem(Parcel in) {
        id = in.readString();
        companyId = in.readString();
        name = in.readString();
        address=in.readString();
        usedTimes =  in.readArrayList(new ClassLoader() {});
        size=in.readInt();
        device=in.readString();
        color=in.readInt();
        createTime=in.readString();
        editTime=in.readString();
        nowSelect=in.readString();
        state=in.readInt();
        usable=in.readString();
    }
    /**
     * Android uses this field to rebuild items from a Parcel. newArray returns an array of the
     * requested length filled with nulls.
     */
    public static final Creator<MeetingRoomListItem> CREATOR = new Creator<MeetingRoomListItem>() {
        @Override
        public MeetingRoomListItem createFromParcel(Parcel in) {
            return new MeetingRoomListItem(in);
        }

        @Override
        public MeetingRoomListItem[] newArray(int size) {
            return new MeetingRoomListItem[size];
        }
    };
    public MeetingRoomListItem() {
    }


    public String getUsable() {
        return usable;
    }


    public String getEditTime() {
        return editTime;
    }

    public MeetingRoomListItem setEditTime(String editTime) {
        this.editTime = editTime;
        return this;
    }

    /**
     * Returns the id field. The getter keeps the meetingId name used by the JSON key and by
     * MeetingRoomBean, while the matching setter is setId.
     */
    public String getMeetingId() {
        return id;
    }

    public MeetingRoomListItem setId(String id) {
        this.id = id;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public MeetingRoomListItem setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public int getState() {
        return state;
    }

    public MeetingRoomListItem setState(int state) {
        this.state = state;
        return this;
    }

    public String getCompanyId() {
        return companyId;
    }

    public MeetingRoomListItem setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public String getName() {
        return name;
    }

    public MeetingRoomListItem setName(String name) {
        this.name = name;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public MeetingRoomListItem setAddress(String address) {
        this.address = address;
        return this;
    }

    public List<String> getUsedTimes() {
        return usedTimes;
    }

    public MeetingRoomListItem setUsedTimes(List<String> usedTimes) {
        this.usedTimes = usedTimes;
        return this;
    }

    public int getSize() {
        return size;
    }

    public MeetingRoomListItem setSize(int size) {
        this.size = size;
        return this;
    }

    public String getDevice() {
        return device;
    }

    public MeetingRoomListItem setDevice(String device) {
        this.device = device;
        return this;
    }

    public int getColor() {
        return color;
    }

    public MeetingRoomListItem setColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * nowSelect has no setter. The Parcel constructor fills it, or code writes the public field
     * directly, as MeetingRoomBean.getMeetingRoomBean does.
     */
    public String getNowSelect() {
        return nowSelect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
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
    }
}
