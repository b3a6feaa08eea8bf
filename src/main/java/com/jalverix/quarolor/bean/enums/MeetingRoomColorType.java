/*
 * Maps meeting-room codes 0 to 3 to Android color resource ids, which are held in the int field
 * named description. getByCode scans values() in order and returns YELLOW for any code outside
 * that range. toString prints the resource id, not a resolved color.
 */
package com.jalverix.quarolor.bean.enums;

import com.jalverix.quarolor.R;

public enum MeetingRoomColorType {

    YELLOW(0,R.color.meeting_room_yellow),
    BLUE(1,R.color.meeting_room_blue),
    RED(2,R.color.meeting_room_red),
    PURPLE(3,R.color.meeting_room_purple);


    public int code;
    public int description;

    MeetingRoomColorType(int code, int description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns an R.color resource id, which must be resolved through resources before it can be
     * used as a color.
     */
    public int getDescription() {
        return description;
    }

    public MeetingRoomColorType setCode(int code) {
        this.code = code;
        return this;
    }

    public MeetingRoomColorType setDescription(int description) {
        this.description = description;
        return this;
    }

    @Override
    public String toString() {
        return "AccountIncomeType{" +
                "code=" + code +
                ", type='" + description + '\'' +
                '}';
    }

    public static MeetingRoomColorType getByCode(int code) {
        for (MeetingRoomColorType accountIncomeType : MeetingRoomColorType.values()) {
            if (accountIncomeType.getCode() == code) {
                return accountIncomeType;
            }
        }
        return YELLOW;
    }
}
