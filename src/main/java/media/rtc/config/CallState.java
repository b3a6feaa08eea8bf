/*
 * Holds a type, duration and status and stores type and duration per user as one "type_duration"
 * preference string. restoreState reads that string back through parseState, while saveState and
 * saveFlagState update the fields and write the string for the current user.
 */
package media.rtc.config;

import app.prefs.LoginPrefs;
import app.util2.AppContext;

public class CallState {
    /**
     * A value of -1 means no state has been set; isSet checks for it.
     */
    public int type = -1;
    public long duration = 0;
    /**
     * Set to 2 by saveState and to 1 by saveFlagState or by a two-part parse.
     */
    public int status = 0;


    public long getDuration() {
        return duration;
    }

    public boolean isSet() {
        return type != -1;
    }

    public boolean isTypeZero() {
        return type == 0;
    }

    public boolean isStatusTwo() {
        return status == 2;
    }

    public void parseState(String state) {
        String[] parts = state.split("_");
        parseParts(parts);
    }

    //恢复状态
    public void restoreState(String sUid) {
        String st = LoginPrefs.getRoamState(AppContext.getContext(), sUid);
        // With no stored value, all fields go back to their defaults, so isSet returns false.
        if (st.isEmpty()) {
            type = -1;
            duration = 0;
            status = 0;
        } else {
            parseState(st);
        }
    }

    public void saveState(int type, long duration) {
        setState(type, duration, 2);
        LoginPrefs.setRoamState(AppContext.getContext(), LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId(), type + "_" + duration);
    }

    public void saveFlagState(boolean bl, long duration) {

        // true is stored as type 0 and false as type 1.
        setState(bl ? 0 : 1, duration, 1);
        LoginPrefs.setRoamState(AppContext.getContext(), LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId(), (bl ? 0 : 1) + "_" + duration);
    }

    public final void setState(int type, long duration, int status) {
        this.type = type;
        this.duration = duration;
        this.status = status;
    }

    public void parseParts(String[] parts) {
        // Input that does not split into two parts, such as "5", sets type 0, which isSet counts
        // as set.
        if (parts.length != 2) {
            setState(0, 0, 0);
        } else {
            int type = -1;
            long duration = 0;
            // If the first part fails to parse, type stays -1. If only the second fails, duration
            // stays 0. Status is 1 in both cases.
            try {
                type = Integer.parseInt(parts[0]);
                duration = Long.parseLong(parts[1]);
            } catch (Exception e) {

            }
            setState(type, duration, 1);
        }
    }
}
