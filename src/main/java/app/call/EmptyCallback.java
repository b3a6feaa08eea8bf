/*
 * Logs a successful result at debug level through the call manager's logger and does nothing else
 * with it.
 */
package app.call;

import app.net.ApiCallback;

public class EmptyCallback extends ApiCallback<String> {

    private final CallManager manager;

    public EmptyCallback(CallManager manager) {
        this.manager = manager;
    }

    @Override
    public void success(String result) {
        manager.getLogger().debug("emptyCallBack: " + result);
    }
}
