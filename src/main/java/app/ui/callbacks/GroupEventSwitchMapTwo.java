/*
 * Second ordinal-to-case table for GroupEvent.Event, covering only the four member-change events.
 * Its numbers differ from GroupEventSwitchMapOne (CHANGE_GROUP_MEMBER_FAIL is 2 here and 5 there),
 * so each table fits only the switch built on it.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.imservice.event.GroupEvent;

// Maps GroupEvent.Event constants to switch case indices.
public class GroupEventSwitchMapTwo {
    public static final int[] GROUP_EVENT_CASES = new int[GroupEvent.Event.values().length];

    static {
        try {
            GROUP_EVENT_CASES[GroupEvent.Event.CHANGE_GROUP_MEMBER_SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            GROUP_EVENT_CASES[GroupEvent.Event.CHANGE_GROUP_MEMBER_FAIL.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            GROUP_EVENT_CASES[GroupEvent.Event.CHANGE_GROUP_MEMBER_TIMEOUT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            GROUP_EVENT_CASES[GroupEvent.Event.CHANGE_GROUP_MEMBER_UPDATE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
    }
}
