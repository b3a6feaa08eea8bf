package telemetry.cell;

/**
 * The trace settings the host sends (TraceMessenger.onSettings) or pushes as config
 * (ConfigParser); the values below hold until the first settings arrive.
 */
public final class ConfigStore {
    /** 1 is the normal mode; any other mode is reported as a settings failure. */
    public static int mode = 1;
    public static int intervalSeconds = 10;
    public static int timeoutSeconds = 30;
    /** Seconds between heartbeats when nothing else is sent. */
    public static int heartbeatSeconds = 30;
    public static int dataEnabled = 1;
    /** 1 lets a minute without activity ask for a reconnect. */
    public static int reconnectEnabled = 1;
    public static int maxWifiCount = 10;
    public static int netSwitch = 0;
    /** Most queued packets sent in one data packet. */
    public static int maxLocCountOneSend = 15;
    public static int cellCollectInterval = 5;
    public static int sendTimeInterval = 30;
}
