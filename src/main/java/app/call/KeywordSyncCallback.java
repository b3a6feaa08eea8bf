package app.call;

import com.jalverix.quarolor.im.bean.SensitiveBean;

import app.net.ApiCallback;

/** Keeps the safety settings fetched for an alert's first use. */
public class KeywordSyncCallback extends ApiCallback<SensitiveBean> {
    public final SensitiveContentAlert alert;

    public KeywordSyncCallback(SensitiveContentAlert alert) {
        this.alert = alert;
    }

    @Override
    public void success(SensitiveBean bean) {
        if (bean == null) {
            return;
        }
        SensitiveContentAlert.setSensitiveBean(bean);
        SafetyManager.getInstance().updatePatterns(bean.getBlockNames(), bean.getBlockSensitive());
    }
}
