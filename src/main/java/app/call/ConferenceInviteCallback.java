/*
 * Handles the reply to a request that adds people to a meeting room. On success it sends the
 * prepared ConferenceMessage through IMMessageManager. If a conference is still live, it also adds
 * the message's members to that conference and posts a ConferenceEvent built from the message on
 * the default EventBus.
 */
package app.call;

import com.jalverix.quarolor.im.imservice.entity.ConferenceMessage;
import com.jalverix.quarolor.im.imservice.event.ConferenceEvent;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;

import org.greenrobot.eventbus.EventBus;

import app.net.ApiCallback;

public class ConferenceInviteCallback extends ApiCallback<String> {

    public final ConferenceManager conferenceManager;
    public final ConferenceMessage conferenceMessage;

    public ConferenceInviteCallback(ConferenceManager conferenceManager, ConferenceMessage conferenceMessage) {
        this.conferenceManager = conferenceManager;
        this.conferenceMessage = conferenceMessage;
    }

    @Override
    public void success(String result) throws Exception {
        IMMessageManager.instance().sendSimpleMessage(conferenceMessage);
        // This reads the static instance, which exitConference sets to null. After the conference
        // is left, only the message is sent: no members are added and no event is posted.
        if (ConferenceManager.getInstance() != null) {
            ConferenceManager.getInstance().addUsers(conferenceMessage.getMemberSet());
            EventBus.getDefault().post(new ConferenceEvent(conferenceMessage.getSessionKey(),
                    conferenceMessage.getMeetingId(),
                    conferenceMessage.getMeetingState(),
                    conferenceMessage.getName(),
                    conferenceMessage.getFromId()));
        }
    }
}
