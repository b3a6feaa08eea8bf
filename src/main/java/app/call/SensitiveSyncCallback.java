package app.call;

import com.jalverix.quarolor.im.bean.SensitiveBean;

import app.net.ApiCallback;

/** Keeps the safety settings fetched again after a reset (e.g. a new login). */
public class SensitiveSyncCallback extends ApiCallback<SensitiveBean> {

    @Override
    public void success(SensitiveBean bean) {
        if (bean == null) {
            return;
        }
        SensitiveContentAlert.setSensitiveBean(bean);
        SafetyManager.getInstance().updatePatterns(bean.getBlockNames(), bean.getBlockSensitive());
    }
}
