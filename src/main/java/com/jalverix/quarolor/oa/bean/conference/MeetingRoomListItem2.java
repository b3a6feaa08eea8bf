package com.jalverix.quarolor.oa.bean.conference;

import java.util.ArrayList;
import java.util.List;

/**
 * A free meeting room as getEmptyMeeting returns it (parsed by Gson), with the pick state of the
 * room list on the "order another room" screen. changto() gives the MeetingRoomListItem the booking
 * request takes.
 */
public class MeetingRoomListItem2 {

    public String meetingId;
    public String companyId;
    public String name;
    public String address;
    public List<String> usedTimes = new ArrayList<>();
    public int size;
    public String device;
    public int color;
    public String createTime;
    public String editTime;
    public int state;
    public String usable;
    /** Ticked in the room list; not sent by the server. */
    public boolean iSelect;

    public String getMeetingId() {
        return meetingId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getSize() {
        return size;
    }

    public String getDevice() {
        return device;
    }

    public int getColor() {
        return color;
    }

    public boolean iSelect() {
        return iSelect;
    }

    public void setiSelect(boolean iSelect) {
        this.iSelect = iSelect;
    }

    /** The same room as the MeetingRoomListItem the booking calls take. */
    public MeetingRoomListItem changto() {
        return new MeetingRoomListItem(meetingId, state, companyId, name, address, usedTimes, size, device, color,
                createTime, editTime, usable);
    }
}
