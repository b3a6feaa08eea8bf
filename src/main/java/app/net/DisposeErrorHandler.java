package app.net;

import com.jalverix.quarolor.http.entity.BaseRespone;

import h.a.c.b_2;

/**
 * Takes both the result and the error and ignores them, so a completed report needs no further
 * handling.
 */
public class DisposeErrorHandler implements b_2<BaseRespone, Throwable> {
    public final AppStatsReporter reporter;

    public DisposeErrorHandler(AppStatsReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void accept(BaseRespone baseRespone, Throwable throwable) throws Exception {
        // nothing to do.
    }
}
