package app.base.core.mine.cast;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;

import app.zenleren.view.ZenlerenSearchView;

/**
 * Drives the screen-cast page through the Lebo cast service: finds receivers on the local
 * network, connects one and starts, pauses or stops the cast. This build carries no cast service,
 * so a search finds no receiver and a connect is reported as failed.
 */
public class CastPresenter {
    public final ZenlerenSearchView view;
    public LelinkServiceInfo connectedDevice;
    public boolean released = false;

    public CastPresenter(ZenlerenSearchView view) {
        this.view = view;
    }

    public void startSearch() {
        if (released) {
            return;
        }
        view.getSearchResult(new ArrayList<LelinkServiceInfo>());
    }

    public void connect(LelinkServiceInfo info) {
        if (released) {
            return;
        }
        connectedDevice = null;
        view.bindComplete(false);
        view.errorUiUpdate("连接投屏设备失败", false);
    }

    public LelinkServiceInfo getConnectedDevice() {
        return connectedDevice;
    }

    public void pauseCast() {
    }

    public void stopCast() {
        if (connectedDevice != null) {
            connectedDevice = null;
            view.stopPlay();
        }
    }

    public void release() {
        stopCast();
        released = true;
    }
}
