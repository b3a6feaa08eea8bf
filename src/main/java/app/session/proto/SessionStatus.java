package app.session.proto;

import com.google.protobuf.Internal;

/**
 * Protobuf lite enum for a session's status; the wire number is the second constructor argument.
 */
public enum SessionStatus
    implements Internal.EnumLite
{
    SESSION_STATUS_OK(0, 0),
    SESSION_STATUS_DELETE(1, 1);

    public static final int SESSION_STATUS_DELETE_VALUE = 1;
    public static final int SESSION_STATUS_OK_VALUE = 0;

    public static Internal.EnumLiteMap<SessionStatus> valueMap = new SessionStatusValueMap();
    public final int value;

    public static Internal.EnumLiteMap<SessionStatus> internalGetValueMap()
    {
        return valueMap;
    }

    public final int getNumber()
    {
        return this.value;
    }

    /**
     * Maps a wire number to a constant; any number other than 0 or 1 gives null, so callers must
     * handle null for unknown values.
     */
    public static SessionStatus valueOf(int paramInt)
    {
        switch (paramInt)
        {
            default:
                return null;
            case 0:
                return SESSION_STATUS_OK;
            case 1:
        }
        return SESSION_STATUS_DELETE;
    }

    /**
     * The first argument is the ordinal and is unused; only the second is kept as the wire number.
     */
    private SessionStatus(int paramInt1, int paramInt2)
    {
        this.value = paramInt2;
    }
}
