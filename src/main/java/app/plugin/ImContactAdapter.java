package app.plugin;

/** The IM side of the host as the mail screens reach it. */
public interface ImContactAdapter {
    /**
     * Tells the IM side that the messages of a system session were seen (the mail session is
     * "1_33"), which clears its unread count.
     */
    void report(String sessionKey);
}
