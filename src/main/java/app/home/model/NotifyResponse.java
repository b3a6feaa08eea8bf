package app.home.model;

import app.common.model.CheckableItem;

public class NotifyResponse extends CheckableItem {
    public final String title;
    public final String message;
    public final String linkUrl;
    public final int count;

    /**
     * The second argument goes to the base message and content becomes message here.
     */
    public NotifyResponse(boolean result, String success, String title, String content, String redirectUrl, int count) {
        super(result, success);
        this.title = title;
        this.message = content;
        this.linkUrl = redirectUrl;
        this.count = count;
    }
}
