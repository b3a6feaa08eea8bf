package app.base.core.mine.cast;

import android.content.Context;

import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.List;

import app.zenleren.view.ZenlerenPlayerLogger;
import app.zenleren.view.ZenlerenSearchView;

/**
 * Drives the screen-cast page through the Lebo cast SDK: binds it (the page then starts a search),
 * hands the receivers found on the local network to the page, connects the one picked and
 * pauses or stops the cast.
 */
public class CastPresenter implements IBindSdkListener, IBrowseListener, IConnectListener {
    public final ZenlerenSearchView view;
    public LelinkServiceInfo connectedDevice;
    public boolean released = false;

    public CastPresenter(ZenlerenSearchView view) {
        this.view = view;
        LelinkSourceSDK sdk = LelinkSourceSDK.getInstance();
        sdk.setBrowseResultListener(this);
        sdk.setConnectListener(this);
        sdk.setPlayListener(new CastPlayerListener(this));
        sdk.bindSdk(view instanceof Context ? (Context) view : null, this);
    }

    @Override
    public void onBindCallback(boolean success) {
        if (!released) {
            view.bindComplete(success);
        }
    }

    public void startSearch() {
        if (released) {
            return;
        }
        LelinkSourceSDK.getInstance().startBrowse();
    }

    @Override
    public void onBrowse(int resultCode, List<LelinkServiceInfo> list) {
        if (!released) {
            view.getSearchResult(list);
        }
    }

    public void connect(LelinkServiceInfo info) {
        if (released) {
            return;
        }
        LelinkSourceSDK.getInstance().connect(info);
    }

    @Override
    public void onConnect(LelinkServiceInfo info, int extra) {
        if (released) {
            return;
        }
        connectedDevice = info;
        view.startPlay(info, "开始投屏");
    }

    @Override
    public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
        if (released) {
            return;
        }
        boolean wasConnected = connectedDevice != null;
        connectedDevice = null;
        if (wasConnected) {
            view.stopPlay();
        } else {
            view.errorUiUpdate("连接投屏设备失败", false);
        }
    }

    public LelinkServiceInfo getConnectedDevice() {
        return connectedDevice;
    }

    public void pauseCast() {
        LelinkSourceSDK.getInstance().pause();
    }

    public void stopCast() {
        LelinkSourceSDK.getInstance().stopPlay();
    }

    /** Called by the player listener when the cast has stopped. */
    public void onCastStopped() {
        if (connectedDevice != null && !released) {
            LelinkSourceSDK.getInstance().disConnect(connectedDevice);
            connectedDevice = null;
            view.stopPlay();
        }
    }

    public void release() {
        released = true;
        stopCast();
        LelinkSourceSDK.getInstance().stopBrowse();
        LelinkSourceSDK.getInstance().unBindSdk();
    }

    /**
     * Logs the player's events like ZenlerenPlayerLogger and tells the presenter when the cast
     * stops.
     */
    public static class CastPlayerListener extends ZenlerenPlayerLogger {
        public final CastPresenter presenter;

        public CastPlayerListener(CastPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onStop() {
            super.onStop();
            presenter.onCastStopped();
        }
    }
}
