/*
 * Table indexed by UserInfoEvent ordinal, for use as switch cases: USER_INFO_OK maps to 1 and
 * every other event stays 0. Catching NoSuchFieldError leaves the table all zeros if that constant
 * is missing at run time.
 */
package app.contact.db;

import com.jalverix.quarolor.im.imservice.event.UserInfoEvent;

public class UserInfoEventMap {

    public static final int[] USER_INFO_EVENT_CASES = new int[UserInfoEvent.values().length];

    static {
        try {
            USER_INFO_EVENT_CASES[UserInfoEvent.USER_INFO_OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
