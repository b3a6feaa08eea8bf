/*
 * On each TTS state change, disables the cancel control and shows the input layout in input mode,
 * hiding it with GONE otherwise.
 */
package ai.ui.listener;

import android.view.View;

import ai.chat.action.TtsManager;

import com.jalverix.quarolor.ai.v.activity.NuoAIActivity;

public class ToggleVisibilityListener implements TtsManager.TtsStateListener {

    public final NuoAIActivity activity;

    public ToggleVisibilityListener(NuoAIActivity ref) {
        activity = ref;
    }

    @Override
    public void onStateChanged(boolean isPlaying, boolean isError) {
        NuoAIActivity.setCancelEnabled(activity, false);
        // Visibility is recalculated from the current input mode each time, so the layout follows
        // the mode as it stands at that moment.
        NuoAIActivity.getInputLayout(activity).setVisibility(NuoAIActivity.isInputMode(activity) ? View.VISIBLE : View.GONE);
    }
}
