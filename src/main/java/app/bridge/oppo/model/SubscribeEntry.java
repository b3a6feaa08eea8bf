package app.bridge.oppo.model;

/**
 * One alias, account or tag the OPPO push service has for this device.
 */
public class SubscribeEntry {
    public String id;
    public String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
