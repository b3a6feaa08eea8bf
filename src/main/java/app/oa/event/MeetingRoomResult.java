/*
 * BaseRequest2 built with true that carries a meeting room item, its index and a time slot string,
 * all set in the constructor.
 */
package app.oa.event;

import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem;

import app.common.model.BaseRequest2;

public class MeetingRoomResult extends BaseRequest2 {
    public MeetingRoomListItem room;
    public int roomIndex;
    public String timeSlot;

    public MeetingRoomResult(String tag, MeetingRoomListItem room, int roomIndex, String timeSlot) {
        super(true, tag);
        this.room = room;
        this.roomIndex = roomIndex;
        this.timeSlot = timeSlot;
    }
}
