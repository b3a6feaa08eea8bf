package app.home.callback;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;
import com.jalverix.quarolor.home.struct.AppAplication;

import app.download.FinishCallback;
import app.net.ApiCallback;

import java.util.Map;

/**
 * Copies unread counts onto apps by their C id. Apps missing from the map keep their old count.
 */
public class ReadCountCallback extends ApiCallback<Map<String, String>> {
    public final FinishCallback listener;
    public final HomeNuoyanFragment fragment;

    public ReadCountCallback(HomeNuoyanFragment fragment, FinishCallback callback) {
        this.fragment = fragment;
        this.listener = callback;
    }

    @Override
    public void success(Map<String, String> appReads) throws Exception {
        for (AppAplication aplication : HomeNuoyanFragment.getApps(this.fragment)) {
            String read = appReads.get(aplication.getCId());
            if (read != null) {
                aplication.setReadCount(read);
            }
        }
        // 0 on success (the counts may have changed), -1 on failure.
        this.listener.finish(0);
    }

    @Override
    public void failure() {
        super.failure();
        this.listener.finish(-1);
    }
}
