package telemetry.cell;

/**
 * The last message pushed by the trace host (TraceMessenger.onPushInfo): its key bytes, type,
 * content and id; hasInfo is 1 once one arrived.
 */
public final class PushInfo {
    public static byte[] accessKey = new byte[32];
    public static byte infoType = 0;
    public static String infoContent = null;
    public static int pushId = 0;
    public static int hasInfo = 0;
}
