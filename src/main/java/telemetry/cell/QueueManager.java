package telemetry.cell;

import android.text.TextUtils;

import java.util.Deque;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * The queue of packets ready to send, the last config from the host, and the mark of a data send
 * under way.
 */
public final class QueueManager {
    public static Deque<ConfigLimits.QueuedPacket> sendQueue = new LinkedBlockingDeque<>();
    /** Seconds a per-entity queue must wait before it joins the send queue. */
    public static int flushDelay = 10;
    public static String config = null;
    /** Time (seconds) of the data send under way, 0 when none. */
    public static int sendingTime = 0;

    /**
     * Keeps the host's config and applies it (a JSON array of id/value pairs, see ConfigParser).
     */
    public static void setConfig(String config) {
        QueueManager.config = config;
        if (!TextUtils.isEmpty(config)) {
            ConfigParser.applyConfig(config);
        }
    }

    public static void markSending(int time) {
        sendingTime = time;
    }

    public static void clearSending() {
        sendingTime = 0;
    }
}
