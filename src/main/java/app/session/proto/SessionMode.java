package app.session.proto;

import com.google.protobuf.Internal;

/**
 * Result code of a login reply: 0 is success; 6 is a failed credential check; the rest are server side failures.
 */
public enum SessionMode implements Internal.EnumLite {
    REFUSE_REASON_NONE(0, 0),
    REFUSE_REASON_NO_MSG_SERVER(1, 1),
    REFUSE_REASON_MSG_SERVER_FULL(2, 2),
    REFUSE_REASON_NO_DB_SERVER(3, 3),
    REFUSE_REASON_NO_LOGIN_SERVER(4, 4),
    REFUSE_REASON_NO_ROUTE_SERVER(5, 5),
    REFUSE_REASON_DB_VALIDATE_FAILED(6, 6),
    REFUSE_REASON_VERSION_TOO_OLD(7, 7);

    public static final int REFUSE_REASON_NONE_VALUE = 0;
    public static final int REFUSE_REASON_NO_MSG_SERVER_VALUE = 1;
    public static final int REFUSE_REASON_MSG_SERVER_FULL_VALUE = 2;
    public static final int REFUSE_REASON_NO_DB_SERVER_VALUE = 3;
    public static final int REFUSE_REASON_NO_LOGIN_SERVER_VALUE = 4;
    public static final int REFUSE_REASON_NO_ROUTE_SERVER_VALUE = 5;
    public static final int REFUSE_REASON_DB_VALIDATE_FAILED_VALUE = 6;
    public static final int REFUSE_REASON_VERSION_TOO_OLD_VALUE = 7;

    public static Internal.EnumLiteMap<SessionMode> valueMap = new SessionModeMap();
    public final int value;

    SessionMode(int index, int value) {
        this.value = value;
    }

    public static Internal.EnumLiteMap<SessionMode> internalGetValueMap() {
        return valueMap;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }

    /**
     * Maps a wire number to its constant; unknown numbers give null.
     */
    public static SessionMode valueOf(int value) {
        switch (value) {
            case 0:
                return REFUSE_REASON_NONE;
            case 1:
                return REFUSE_REASON_NO_MSG_SERVER;
            case 2:
                return REFUSE_REASON_MSG_SERVER_FULL;
            case 3:
                return REFUSE_REASON_NO_DB_SERVER;
            case 4:
                return REFUSE_REASON_NO_LOGIN_SERVER;
            case 5:
                return REFUSE_REASON_NO_ROUTE_SERVER;
            case 6:
                return REFUSE_REASON_DB_VALIDATE_FAILED;
            case 7:
                return REFUSE_REASON_VERSION_TOO_OLD;
            default:
                return null;
        }
    }
}
