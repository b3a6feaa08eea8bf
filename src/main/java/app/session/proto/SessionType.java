package app.session.proto;

import com.google.protobuf.Internal;

/**
 * Wire numbers start at 1, not 0, so they differ from the ordinals: SINGLE is ordinal 0 with value
 * 1.
 */
public enum SessionType
    implements Internal.EnumLite
{
    SESSION_TYPE_SINGLE(0, 1),
    SESSION_TYPE_GROUP(1, 2);

    public static final int SESSION_TYPE_GROUP_VALUE = 2;
    public static final int SESSION_TYPE_SINGLE_VALUE = 1;

    public static Internal.EnumLiteMap<SessionType> valueMap = new SessionTypeValueMap();
    public final int value;

    public static Internal.EnumLiteMap<SessionType> internalGetValueMap()
    {
        return valueMap;
    }

    public final int getNumber()
    {
        return this.value;
    }

    /**
     * 0 is no valid wire number here and gives null, like any other unknown number.
     */
    public static SessionType valueOf(int paramInt)
    {
        switch (paramInt)
        {
            default:
                return null;
            case 1:
                return SESSION_TYPE_SINGLE;
            case 2:
        }
        return SESSION_TYPE_GROUP;
    }

    private SessionType(int paramInt1, int paramInt2)
    {
        this.value = paramInt2;
    }
}
