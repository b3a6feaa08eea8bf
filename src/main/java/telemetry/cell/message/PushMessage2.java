package telemetry.cell.message;

/**
 * A message pushed by the trace host: key data, the type of the info (1 is a config), the info
 * itself and the push id.
 */
public final class PushMessage2 {
    public String data;
    public byte infoType;
    public String infoContent;
    public int pushId;
}
