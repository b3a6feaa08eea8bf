/*
 * Receives upload progress for the order screen; progress() has an empty body, so reported
 * percentages have no effect.
 */
package app.support.ui;

import com.jalverix.quarolor.activity.ServiceOrderAct;
import com.qiniu.android.storage.UpProgressHandler;

public class UploadProgressHandler implements UpProgressHandler {
    public final ServiceOrderAct activity;

    public UploadProgressHandler(ServiceOrderAct serviceOrderAct) {
        this.activity = serviceOrderAct;
    }

    @Override // com.qiniu.android.storage.UpProgressHandler
    public void progress(String key, double percent) {
    }
}
