/*
 * Drives spoken playback through a TtsSpeaker that must be attached with setControl before speak
 * or stop, both of which throw IllegalStateException otherwise. speak stores the text list and
 * starts the speaker at index 0. notifyListener forwards availability and speaking state to the
 * optional listener.
 */
package ai.chat.action;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 控制语音自动播报
 *
 */
public class TtsManager<T extends AppCompatActivity> {

    /**
     * Held weakly so the manager does not keep a finished activity alive. getActivity can
     * therefore return null.
     */
    public WeakReference<T> activityRef;
    public TtsSpeaker<T> ttsControl;
    public List<String> texts;
    public TtsStateListener listener;

    public TtsManager(T activity, TtsStateListener listener) {
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    public void speak(List<String> texts) {
        if (ttsControl == null) {
            throw new IllegalStateException("what's wrong with you, have you setControl() to TTSmanager ?");
        }
        this.texts = texts;
        ttsControl.speakFrom(texts, 0);
    }

    public TtsSpeaker<T> getControl() {
        return this.ttsControl;
    }

    public void stop() {
        if (ttsControl == null) {
            throw new IllegalStateException("what's wrong with you, have you setControl() to TTSmanager ?");
        }
        ttsControl.stopSpeaking();
    }

    public void notifyListener(boolean available, boolean state) {
        // The listener may be null, in which case state changes are simply not reported.
        if (listener != null) {
            listener.onStateChanged(available, state);
        }
    }


    public T getActivity() {
        return activityRef.get();
    }

    public void setControl(TtsSpeaker<T> ttsControl) {
        this.ttsControl = ttsControl;
    }


    /**
     * 语音播放状态回调
     */
    public interface TtsStateListener {
        /**
         * 语音播放状态改变
         *
         * @param available true为语音播放可用状态。false为语音禁止播放
         * @param speaking  true为正在播放语音语音。false为语音未在播放
         */
        void onStateChanged(boolean available, boolean speaking);
    }
}
