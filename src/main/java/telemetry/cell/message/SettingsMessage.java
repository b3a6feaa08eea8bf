package telemetry.cell.message;

/**
 * The host's settings: mode (1 normal), pack interval, timeout and heartbeat in seconds, whether
 * data and reconnects are on (1), and an extra value.
 */
public final class SettingsMessage {
    public int mode;
    public int intervalSeconds;
    public int timeoutSeconds;
    public int extraValue;
    public int heartbeatSeconds;
    public int dataEnabled;
    public int reconnectEnabled;
}
