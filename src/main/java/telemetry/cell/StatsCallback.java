/*
 * Logs a stats post's result string only when status is zero; other statuses are dropped.
 */
package telemetry.cell;

import app.bridge.stats.StatsCallbackListener;

public final class StatsCallback implements StatsCallbackListener {
    public final void onResult(int status, String result) {
        if (status == 0) {
            LogUtil.log(result);
        }

    }
}
