/*
 * Holds lookup tables that turn an enum constant's ordinal into a small case number, for call
 * results, call states, call types and RTC room states. Each array is sized to its enum's value
 * count, so every ordinal is a valid index. Constants not listed keep 0. For example,
 * CALL_TYPE_CASES[SINGLE_AUDIO.ordinal()] is 3.
 */
package app.ui.callbacks;

import app.call.CallUtils;
import app.call.ui.CallController;
import com.qiniu.droid.rtc.QNRoomState;

public class EnumSwitchMaps {
    public static final int[] CALL_RESULT_CASES = new int[CallController.CallResult.values().length];
    public static final int[] CALL_STATE_CASES;
    public static final int[] CALL_TYPE_CASES;
    public static final int[] ROOM_STATE_CASES;

    static {
        // Every entry is set in its own try, so if a constant is missing at run time the
        // NoSuchFieldError only skips that entry. Its slot stays 0 and the rest of the table still
        // loads.
        try {
            CALL_RESULT_CASES[CallController.CallResult.ERR_REJECT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CALL_RESULT_CASES[CallController.CallResult.ERR_REMOTE_HANGUP.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CALL_RESULT_CASES[CallController.CallResult.ERR_ROOM_NAME.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CALL_RESULT_CASES[CallController.CallResult.ERR_ROOM_TOKEN.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CALL_RESULT_CASES[CallController.CallResult.ERR_TIMEOUT.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CALL_RESULT_CASES[CallController.CallResult.ERR_KICKED_OUT.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CALL_RESULT_CASES[CallController.CallResult.SUCCESS.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CALL_RESULT_CASES[CallController.CallResult.ERR_BUSY.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CALL_RESULT_CASES[CallController.CallResult.ERR_NO_OTHERS.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CALL_RESULT_CASES[CallController.CallResult.ERR_IGNORE.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        // The later tables are assigned inside this static block, after the CALL_RESULT_CASES
        // entries, so each is fully filled before the class finishes loading.
        CALL_STATE_CASES = new int[CallController.CallState.values().length];
        try {
            CALL_STATE_CASES[CallController.CallState.INCOMING_CALL.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CALL_STATE_CASES[CallController.CallState.PREPARE.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CALL_STATE_CASES[CallController.CallState.IN_CALL.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CALL_STATE_CASES[CallController.CallState.OUTGOING_CALL.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CALL_STATE_CASES[CallController.CallState.CALL_END.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        CALL_TYPE_CASES = new int[CallUtils.CallType.values().length];
        try {
            CALL_TYPE_CASES[CallUtils.CallType.GROUP_VIDEO.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CALL_TYPE_CASES[CallUtils.CallType.SINGLE_VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CALL_TYPE_CASES[CallUtils.CallType.SINGLE_AUDIO.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        ROOM_STATE_CASES = new int[QNRoomState.values().length];
        try {
            ROOM_STATE_CASES[QNRoomState.CONNECTED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ROOM_STATE_CASES[QNRoomState.RECONNECTED.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
    }
}
