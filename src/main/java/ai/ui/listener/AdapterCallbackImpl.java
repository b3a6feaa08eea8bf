/*
 * Routes message-row callbacks to the activity's voice presenter and speech manager, reaching them
 * through static accessors on the activity.
 */
package ai.ui.listener;

import android.graphics.drawable.AnimationDrawable;

import ai.bean.Message2;
import ai.ui.adapter.MessageAdapter;

import com.jalverix.quarolor.ai.v.activity.NuoAIActivity;

public class AdapterCallbackImpl implements MessageAdapter.MessageClickListener {

    public final NuoAIActivity activity;

    public AdapterCallbackImpl(NuoAIActivity ref) {
        activity = ref;
    }

    @Override
    public void onMessageAction(int position, Message2 message) {
        // A resend goes through only when the breathing status is exactly 0. Any other value drops
        // the tap silently.
        if (NuoAIActivity.getBreatheStatus(activity) != 0) return;
        NuoAIActivity.getVoicePresenter(activity).resendMessage(message);
    }

    @Override
    public void onAudioAction(AnimationDrawable drawable, Message2 message) {
        // Stops the current speech output before starting playback, so the two are not heard at
        // the same time.
        NuoAIActivity.getSpeechManager(activity).stop();
        NuoAIActivity.getVoicePresenter(activity).playAudio(drawable, message);
    }

    @Override
    public void onLinkAction(String action, String option) {
        // Passes both strings unchanged to forwardCommand, as the command and its option.
        NuoAIActivity.getVoicePresenter(activity).forwardCommand(action, option);
    }
}
