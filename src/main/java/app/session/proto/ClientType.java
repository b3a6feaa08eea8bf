/*
 * Client platforms, each tied to the wire number that getNumber returns; valueOf maps a number
 * back to its constant and gives null for any number without one.
 */
package app.session.proto;

import com.google.protobuf.Internal;

public enum ClientType implements Internal.EnumLite {
    CLIENT_TYPE_WINDOWS(0, 1),
    CLIENT_TYPE_MAC(1, 2),
    /**
     * Wire numbers are not contiguous: 1 and 2, then 17 through 20.
     */
    CLIENT_TYPE_IOS(2, 17),
    CLIENT_TYPE_ANDROID(3, 18),
    CLIENT_TYPE_WEB(4, 19),
    CLIENT_TYPE_OTHER(5, 20);
    
    public static final int CLIENT_TYPE_ANDROID_VALUE = 18;
    public static final int CLIENT_TYPE_IOS_VALUE = 17;
    public static final int CLIENT_TYPE_MAC_VALUE = 2;
    public static final int CLIENT_TYPE_OTHER_VALUE = 20;
    public static final int CLIENT_TYPE_WEB_VALUE = 19;
    public static final int CLIENT_TYPE_WINDOWS_VALUE = 1;
    public static Internal.EnumLiteMap<ClientType> valueMap;
    public final int value;

    static {
        valueMap = new SessionTypeMap();
    }

    /**
     * Only the second argument, the wire number, is stored.
     */
    ClientType(int index, int value) {
        this.value = value;
    }

    public static Internal.EnumLiteMap<ClientType> internalGetValueMap() {
        return valueMap;
    }

    public final int getNumber() {
        return this.value;
    }

    /**
     * Any unmatched number, such as 0 or 3, returns null rather than throwing, so callers must
     * check for null.
     */
    public static ClientType valueOf(int i) {
        switch (i) {
            case 1:
                return CLIENT_TYPE_WINDOWS;
            case 2:
                return CLIENT_TYPE_MAC;
            case CLIENT_TYPE_IOS_VALUE /*17*/:
                return CLIENT_TYPE_IOS;
            case CLIENT_TYPE_ANDROID_VALUE /*18*/:
                return CLIENT_TYPE_ANDROID;
            case CLIENT_TYPE_WEB_VALUE /*19*/:
                return CLIENT_TYPE_WEB;
            case CLIENT_TYPE_OTHER_VALUE /*20*/:
                return CLIENT_TYPE_OTHER;
            default:
                return null;
        }
    }
}
