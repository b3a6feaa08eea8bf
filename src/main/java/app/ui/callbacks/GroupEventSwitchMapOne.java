/*
 * Lookup table that turns a GroupEvent.Event constant into a small case number through its
 * ordinal, so a switch can branch on that number. Ten constants get the numbers 1 to 10, and every
 * other constant keeps 0.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.imservice.event.GroupEvent;

// Maps GroupEvent.Event constants to switch case indices.
public class GroupEventSwitchMapOne {
    /**
     * Sized by the enum's constant count when the class loads, so every ordinal is a valid index.
     */
    public static final int[] GROUP_EVENT_CASES = new int[GroupEvent.Event.values().length];

    static {
        // Each entry is guarded on its own: if a constant is missing when this class initialises,
        // the NoSuchFieldError is swallowed and only that slot stays 0, instead of the whole
        // initialiser failing.
        try {
            GROUP_EVENT_CASES[GroupEvent.Event.CHANGE_GROUP_MEMBER_SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            GROUP_EVENT_CASES[GroupEvent.Event.CHANGE_GROUP_MEMBER_UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            GROUP_EVENT_CASES[GroupEvent.Event.DELETE_GROUP_OK.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            GROUP_EVENT_CASES[GroupEvent.Event.QUIT_GROUP_FAIL.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            GROUP_EVENT_CASES[GroupEvent.Event.CHANGE_GROUP_MEMBER_FAIL.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            GROUP_EVENT_CASES[GroupEvent.Event.CHANGE_GROUP_MEMBER_TIMEOUT.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            GROUP_EVENT_CASES[GroupEvent.Event.CREATE_GROUP_OK.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            GROUP_EVENT_CASES[GroupEvent.Event.CREATE_GROUP_FAIL.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            GROUP_EVENT_CASES[GroupEvent.Event.CREATE_GROUP_TIMEOUT.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            GROUP_EVENT_CASES[GroupEvent.Event.SHIELD_GROUP_OK.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
    }
}
