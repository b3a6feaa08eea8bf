/*
 * Base for call screens that wraps a subclass's layout with a bottom CallControlBar and a hidden
 * chronometer, and supplies ready-made accept, cancel, hangup and reject buttons plus factories
 * for mic and speaker buttons. onAttach stores the host activity as the CallActionListener, and
 * every button listener here routes its click through that callback. setCallController must run
 * before the mic or speaker factories with enabled true, or before startTimer, because those read
 * callController. Subclasses supply the layout in createContentView and react to session changes
 * in refreshUi and onCallStateChanged.
 */
package app.call.ui2;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.quarolor.data.entity.UserEntity;

import app.call.ui.CallActionListener;
import app.call.ui.CallController;
import app.call.CallControlBar;
import app.call.CallSession;
import app.media.picker.ImageLoader;

/**
 * Base fragment of the call screens.
 */

public abstract class BaseCallFragment extends Fragment {

    /**
     * Set from the host activity in onAttach and null before that; the accept, hangup, mic and
     * speaker listeners all call through it.
     */
    public CallActionListener callback;

    /**
     * Replaced by setUsers, which then calls refreshUi at once.
     */
    public UserEntity[] users;
    /**
     * Supplies audio and speaker state for the button factories and the start time for startTimer.
     */
    public CallSession callController;

    public Chronometer timer;
    public CallControlBar bottomButtons;
    /**
     * Only read in this class: refreshSpeakerButton does nothing while it is false.
     */
    public boolean buttonsReady = false;

    /**
     * Listener to toggle audio on/off.
     */
    public final CallControlBar.OnButtonClickListener micToggleListener =
            new MicToggleListener(this);

    /**
     * Must stay above acceptButton, because instance fields are initialised top to bottom and
     * acceptButton would otherwise capture null.
     */
    public final CallControlBar.OnButtonClickListener acceptListener =
            new CallAcceptListener(this);

    /**
     * Button to accept to attach a call session.
     */
    public final CallControlBar.ButtonAction acceptButton = new CallControlBar.ButtonAction(
            R.mipmap.im_va_talk_accept, R.string.accept, acceptListener);

    /**
     * One listener shared by cancelButton, hangupButton and rejectButton, so all three end in
     * callback.onCallHangup; it is declared above them for the same initialisation order.
     */
    public final CallControlBar.OnButtonClickListener hangupListener =
            new CallHangupListener(this);

    /**
     * Button to cancel a calling session.
     */
    public final CallControlBar.ButtonAction cancelButton = new CallControlBar.ButtonAction(
            R.mipmap.im_va_talk_hangup, R.string.cancel, hangupListener);
    /**
     * Button to hangup a call session.
     */
    public final CallControlBar.ButtonAction hangupButton = new CallControlBar.ButtonAction(
            R.mipmap.im_va_talk_hangup, R.string.hangup, hangupListener);
    /**
     * Button to reject an incoming call.
     */
    public final CallControlBar.ButtonAction rejectButton = new CallControlBar.ButtonAction(
            R.mipmap.im_va_talk_hangup, R.string.reject, hangupListener);

    /**
     * A view shown or hidden by a visibility mask.
     */
    static class MaskedView<T extends View> {

        /**
         * Bit mask checked against the visibility flag passed to setVisibilityByMask.
         */
        public T view;
        public int mask;

        public MaskedView(T view, int mask) {
            this.view = view;
            this.mask = mask;
        }

        /**
         * Shows the view when visibilityFlag shares any bit with mask, otherwise applies the given
         * hidden state. Example: mask 0b0100 with flag 0b0110 gives VISIBLE, and flag 0b0011 gives
         * invisibility.
         */
        public void setVisibilityByMask(int visibilityFlag, int invisibility) {
            view.setVisibility((visibilityFlag & mask) != 0 ? View.VISIBLE : invisibility);
        }

        /**
         * INVISIBLE hides the view but keeps its layout space, unlike GONE.
         */
        public void setVisibilityByMask(int visibilityFlag) {
            setVisibilityByMask(visibilityFlag, View.INVISIBLE);
        }
    }

    /**
     * When enabled, the icon reflects the session's current audio state and clicks go to
     * micToggleListener; when disabled, a greyed icon is paired with no listener, and
     * callController is not read.
     */
    public CallControlBar.ButtonAction createMicButton(boolean enabled, int labelRes) {
        if (enabled) {
            return new CallControlBar.ButtonAction(
                    callController.isAudioOn() ? R.mipmap.im_va_micphone_unmuted : R.mipmap.im_va_micphone_muted,
                    labelRes, micToggleListener);
        } else {
            return new CallControlBar.ButtonAction(
                    R.mipmap.im_va_micphone_disabled, labelRes, null);
        }
    }

    public CallControlBar.ButtonAction createDefaultMicButton(boolean enabled) {
        return createMicButton(enabled, R.string.mute);
    }

    /**
     * Same pattern as createMicButton, with the icon taken from the session's speaker state and
     * clicks routed to speakerToggleListener.
     */
    public CallControlBar.ButtonAction createSpeakerButton(boolean enabled, int labelRes) {
        if (enabled) {
            return new CallControlBar.ButtonAction(
                    callController.isSpeakerOn() ? R.mipmap.im_va_louderspeaker_on : R.mipmap.im_va_louderspeaker_off,
                    labelRes, speakerToggleListener);
        } else {
            return new CallControlBar.ButtonAction(
                    R.mipmap.im_va_louderspeaker_disabled, labelRes, null);
        }
    }

    public CallControlBar.ButtonAction createDefaultSpeakerButton(boolean enabled) {
        return createSpeakerButton(enabled, R.string.louder_speaker);
    }

    /**
     * Listener to toggle speaker on/off.
     */
    public CallControlBar.OnButtonClickListener speakerToggleListener =
            new SpeakerToggleListener(this);

    /**
     * Overwrites slot 2 of the bar, so screens that call this must place the speaker button at
     * index 2.
     */
    public void refreshSpeakerButton(boolean enabled) {
        if (buttonsReady) {
            bottomButtons.setButtonAt(2, createDefaultSpeakerButton(enabled));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement CallActionListener.
        callback = (CallActionListener) activity;
    }

    public void setCallController(CallSession callController) {
        this.callController = callController;
    }

    /**
     * refreshUi runs synchronously on every call, so it may run before onCreateView has built the
     * views.
     */
    public void setUsers(UserEntity[] users) {
        this.users = users;
        refreshUi();
    }

    public abstract void refreshUi();

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass layout must contain bottom_button_layout and a Chronometer with id timer;
        // if timer is missing, the setVisibility call below throws.
        View parent = createContentView(inflater, container, savedInstanceState);
        bottomButtons = new CallControlBar(parent.findViewById(R.id.bottom_button_layout));

        timer = (Chronometer) parent.findViewById(R.id.timer);
        // Kept hidden until startTimer shows it.
        timer.setVisibility(View.GONE);

        return parent;
    }

    public abstract void onCallStateChanged(CallController.CallState state);

    @Override
    public void onStart() {
        super.onStart();
    }

    public void loadAvatar(ImageView imageView, String portraitUrl, int defaultPortraitRes) {
        // The default resource serves as both the placeholder and the error image.
        ImageLoader.loadImageWithFallback(imageView, portraitUrl, defaultPortraitRes, defaultPortraitRes);
    }

    public void startTimer() {
        timer.setVisibility(View.VISIBLE);
        // Chronometer measures elapsed time from its base on the elapsedRealtime clock, so
        // getStartTime must use that clock for the shown duration to be right.
        timer.setBase(callController.getStartTime());
        timer.start();
    }

    public void setBottomButtons(CallControlBar.ButtonAction... buttons) {
        bottomButtons.setButtons(buttons);
    }

    /**
     * Applies each view's mask with INVISIBLE as the hidden state.
     */
    public void updateButtons(int visibilityFlag, MaskedView<?>... buttons) {
        for (MaskedView<?> button : buttons) {
            button.setVisibilityByMask(visibilityFlag);
        }
    }

    /**
     * Same as updateButtons, but the caller chooses the hidden state, for example GONE to release
     * layout space.
     */
    public void updateButtonsWithValue(int visibilityFlag, int invisibility, MaskedView<?>... buttons) {
        for (MaskedView<?> button : buttons) {
            button.setVisibilityByMask(visibilityFlag, invisibility);
        }
    }
}
