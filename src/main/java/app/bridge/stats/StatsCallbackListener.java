package app.bridge.stats;

/**
 * The answer to a statistics post: status 0 is success, with the host's reply.
 */
public interface StatsCallbackListener {
    void onResult(int status, String result);
}
