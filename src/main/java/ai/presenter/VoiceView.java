/*
 * Operations the voice chat screen calls on its presenter: recording control, sending and
 * resending messages, forwarding actions, audio playback and the help guide. VoicePresenter
 * implements all of them.
 */
package ai.presenter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

import ai.bean.Message2;

import java.util.List;

public interface VoiceView {

    void startRecording();

    void stopRecording(long duration);

    void cancelRecognition();

    void addMessage(Message2 msg);

    void sendText(String text);

    void sendMessage(String text, String url, List<String> imageUrls);

    void resendMessage(Message2 message2);

    void forwardCommand(String action, String params);

    void playAudio(AnimationDrawable frame, Message2 msg);

    void showHelpGuide(Context context, int visibility, boolean forceRefresh);

}
