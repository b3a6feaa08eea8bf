/*
 * Callbacks a conference screen implements so conference logic can report room entry and exit,
 * refresh mic, camera, share, speaker and speaker-video state, ask for a reorder, and reach the
 * screen's map of user info views.
 */
package app.conference.view;

import com.jalverix.quarolor.im.bean.TVideoConferencingUser;
import com.jalverix.quarolor.im.ui.widget.VideoConferenceUserInfoView;

import app.chat.export.ValueOrderedMap;

public interface ConferenceView {

    void onEnterRoom(TVideoConferencingUser user);
    void onRemoteUserEnterRoom(String userId);
    void onRemoteUserLeaveRoom(String userId);
    void updateMicUI(boolean enabled);
    void updateCameraUI(boolean enabled);
    void updateShareUi(boolean sharing, String userId);
    void updateSpeakerUI(boolean enabled);
    void onSpeakerVideoUpdate(boolean available);
    void updateReorder();
    ValueOrderedMap<String, VideoConferenceUserInfoView> getUserViewMap();
}
