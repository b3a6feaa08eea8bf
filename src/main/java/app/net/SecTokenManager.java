/*
 * Keeps the login token and a short-lived security token, and renews the security token in the
 * background. configure stores the security token and interval and starts the refresh thread once.
 * The thread then sleeps a fraction of the interval and calls fetchToken. fetchToken fires a
 * request whose result TokenCallback writes back into secToken and refreshIntervalSeconds.
 * getTokenJson builds the id/sectoken JSON from the current user id and secToken. clear stops the
 * thread and resets all state.
 */
package app.net;

import android.content.Context;
import android.text.TextUtils;

import app.prefs.LoginPrefs;
import app.util2.AppContext;

/**
 * <p>
 * Description: requests token from server
 * </p>
 */
public class SecTokenManager
{
    /**
     * Double-checked creation: volatile lets the unsynchronized first check see a fully built
     * instance.
     */
    public volatile static SecTokenManager sharedInstance;

    public static SecTokenManager getInstance()
    {
        if(sharedInstance == null){
            synchronized (SecTokenManager.class){
                if(sharedInstance == null){
                    sharedInstance = new SecTokenManager(AppContext.getContext());
                }
            }
        }
        return sharedInstance;
    }

    /**
     * Loaded from LoginPrefs when the instance is built, and written back by saveToken and clear.
     */
    public volatile String token = "";           ///< interface token
    public volatile String secToken = "";        ///< secure token
    /**
     * Zero until configure or TokenCallback sets it. TokenCallback also writes it from the
     * response thread.
     */
    public double refreshIntervalSeconds= 0;       ///< token refresh interval, in seconds
    /**
     * The thread sleeps intervalĂ—factor. For example, 600 s Ă— 0.7 gives 420 s, which renews the
     * token before it expires.
     */
    public float refreshFactor = 0.7f;             ///< token refresh factor of refreshIntervalSeconds
    public final String tokenJsonFormat = "{\"id\":\"%s\",\"sectoken\":\"%s\"}";
    /**
     * Only getTokenJson uses this lock. The synchronized methods lock on the instance instead, so
     * the two do not exclude each other.
     */
    public final Object lock = new Object();

    public RefreshThread refreshThread;

    public SecTokenManager(Context context) {
        token = LoginPrefs.getUserToken(context);
    }

    public String getToken() { return token; }

    /**
     * The interrupt wakes the thread from sleep. The resulting InterruptedException ends its loop
     * through the catch in run. Dropping the reference lets a later configure start a new thread.
     */
    public void clear(Context context) {
        if (refreshThread != null) {
            refreshThread.running = false;
            refreshThread.interrupt();
            refreshThread = null;
        }
        token = "";
        secToken = "";
        refreshIntervalSeconds = 0;
        LoginPrefs.setUserToken(context, token);
    }

    public synchronized void saveToken(Context context, String token) {
        // An empty token clears this.token and stores "" in prefs.
        if (TextUtils.isEmpty(token)) {
            token = "";
            this.token = token;
        } else {
            this.token = token;
        }
        LoginPrefs.setUserToken(context, token);
    }

    /**
     * If the interval string does not parse, the earlier value is kept. If the result is still
     * zero or less, it becomes 600 s. The thread is started only on the first call after
     * construction or clear.
     */
    public synchronized void configure(String token, String intervalSecondsStr) {
        this.secToken = token;
        try {
            double val = Double.parseDouble(intervalSecondsStr);
            this.refreshIntervalSeconds = val;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.refreshIntervalSeconds <= 0) {
            this.refreshIntervalSeconds = 60 * 10;
        }
        if (this.refreshThread == null) {
            this.refreshThread = new RefreshThread();
            this.refreshThread.start();
        }

    }

    /**
     * With async true, this triggers a refresh but returns the secToken held before it, because
     * the request completes later. If anything throws, the JSON carries the literal string "null"
     * as the sectoken.
     */
    public String getTokenJson(boolean async) {
        synchronized (lock) {
            try{
                return async ? fetchToken() :
                        String.format(tokenJsonFormat, LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId(), secToken);
            }catch (Exception e){
                e.printStackTrace();
                return String.format(tokenJsonFormat, LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId(), "null");
            }

        }
    }

    class RefreshThread extends Thread
    {
        public volatile boolean running = true;

        @Override
        public void run() {
            super.run();
            try {
                while(running) {
                    // The delay is recomputed on each pass, so an interval updated by
                    // TokenCallback applies from the next sleep.
                    Thread.sleep((long)(refreshIntervalSeconds * refreshFactor * 1000));
                    if (running) {
                        getTokenJson(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Subscribes to the sign-service request and returns at once. The JSON it returns holds the
     * current secToken, and TokenCallback updates the fields only when the response arrives.
     * Errors while building or subscribing are printed and swallowed.
     */
    public final String fetchToken()
    {
        try {
            HttpClientFactory.getInstance()
                    .createQuerySignService(String.format(tokenJsonFormat, LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId(), secToken))
                    .getSecToken(LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId(), token)
                    .singleOrError().subscribe(new TokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.format(tokenJsonFormat, LoginPrefs.getCurrentUser(AppContext.getContext()).getCUserId(), secToken);
    }

}
