package app.home.model;

import app.common.model.CheckableItem;

public class NotifyResponse extends CheckableItem {
    public final boolean success;
    public final String cUserId;
    public final String serviceName;
    public final String status;
    public final int serviceCount;

    /**
     * The current service of the user's service list: its id (read as cUserId), its name, the
     * "no service" status ("1" hides the row) and how many services there are.
     */
    public NotifyResponse(boolean result, String success, String title, String content, String redirectUrl, int count) {
        super(result, success);
        this.success = result;
        this.cUserId = title;
        this.serviceName = content;
        this.status = redirectUrl;
        this.serviceCount = count;
    }
}
