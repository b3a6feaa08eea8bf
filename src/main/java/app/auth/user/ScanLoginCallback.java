/*
 * Finishes the listener with the scan-login response itself on success, or with a newly built
 * response carrying "false" on failure, so the listener handles both outcomes through one method.
 * A null listener makes both calls do nothing.
 */
package app.auth.user;

import app.download.FinishCallback;
import app.net.ApiCallback;

import com.jalverix.quarolor.bean.ScanLoginResult;
import com.jalverix.quarolor.http.entity.BaseRespone;

/**
 * Finish scan login on receiving response.
 *
 */
public final class ScanLoginCallback extends ApiCallback<BaseRespone<ScanLoginResult>> {
    public final FinishCallback listener;

    public ScanLoginCallback(FinishCallback listener) {
        this.listener = listener;
    }

    @Override
    public void success(BaseRespone<ScanLoginResult> respone) throws Exception {
        if (null != listener) {
            listener.finish(respone);
        }
    }

    @Override
    public void failure() {
        if (null != listener) {
            listener.finish(new BaseRespone<ScanLoginResult>("false"));
        }
    }
}
