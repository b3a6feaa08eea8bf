package telemetry.cell.message;

/**
 * A control message from the trace host: config is a JSON array of id/value pairs.
 */
public final class ControlMessage {
    public String config;
}
