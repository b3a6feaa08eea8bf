/*
 * Abstract adapter for the RTC engine's event listener that gives the callbacks below empty
 * bodies, so a subclass overrides only the events it handles. Any listener methods without a body
 * here must still be implemented by concrete subclasses.
 */
package app.call;

import com.qiniu.droid.rtc.QNCustomMessage;
import com.qiniu.droid.rtc.QNRTCEngineEventListener;
import com.qiniu.droid.rtc.QNStatisticsReport;
import com.qiniu.droid.rtc.QNTrackInfo;
import com.qiniu.droid.rtc.model.QNAudioDevice;

import java.util.List;

public abstract class RtcEventAdapter implements QNRTCEngineEventListener {

    /**
     * Each callback here ignores its arguments, so an override need not call super.
     */
    public void onAudioRouteChanged(QNAudioDevice device) {
    }

    public void onCreateForwardJobSuccess(String forwardId) {
    }

    public void onCreateMergeJobSuccess(String mergeId) {
    }

    public void onLocalPublished(List<QNTrackInfo> trackInfos) {
    }

    public void onRemoteUserReconnecting(String userId) {
    }

    public void onRemoteUserReconnected(String userId) {
    }

    public void onMessageReceived(QNCustomMessage message) {
    }

    public void onRemoteStatisticsUpdated(List<QNStatisticsReport> reports) {
    }

    public void onRemoteUserJoined(String userId, String extra) {
    }

    public void onRoomLeft() {
    }

    public void onStatisticsUpdated(QNStatisticsReport report) {
    }

    public void onSubscribedProfileChanged(String profileId, List<QNTrackInfo> trackInfos) {
    }
}
