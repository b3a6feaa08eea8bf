package app.session.proto;

import com.google.protobuf.Internal;

/**
 * Why the server closed this login: the same user logged in elsewhere, or a mobile client kicked it.
 */
public enum KickReason implements Internal.EnumLite {
    KICK_REASON_DUPLICATE_USER(0, 1),
    KICK_REASON_MOBILE_KICK(1, 2);

    public static final int KICK_REASON_DUPLICATE_USER_VALUE = 1;
    public static final int KICK_REASON_MOBILE_KICK_VALUE = 2;

    public static Internal.EnumLiteMap<KickReason> valueMap = new Internal.EnumLiteMap<KickReason>() {
        @Override
        public KickReason findValueByNumber(int number) {
            return KickReason.valueOf(number);
        }
    };
    public final int value;

    KickReason(int index, int value) {
        this.value = value;
    }

    public static Internal.EnumLiteMap<KickReason> internalGetValueMap() {
        return valueMap;
    }

    @Override
    public final int getNumber() {
        return this.value;
    }

    /**
     * Maps a wire number to its constant; unknown numbers give null.
     */
    public static KickReason valueOf(int value) {
        switch (value) {
            case 1:
                return KICK_REASON_DUPLICATE_USER;
            case 2:
                return KICK_REASON_MOBILE_KICK;
            default:
                return null;
        }
    }
}
