/*
 * Receives the outcome of AppStatsReporter's report request and ignores both the response and the
 * error, so a failed report produces no further handling.
 */
package app.net;

import com.jalverix.quarolor.http.entity.BaseRespone;

import io.reactivex.functions.BiConsumer;

public class DisposeErrorHandler implements BiConsumer<BaseRespone, Throwable> {
    public final AppStatsReporter reporter;

    public DisposeErrorHandler(AppStatsReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void accept(BaseRespone baseRespone, Throwable throwable) throws Exception {
        // nothing to do.
    }
}
