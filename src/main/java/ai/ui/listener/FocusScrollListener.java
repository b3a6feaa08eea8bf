/*
 * Listens for focus on the message input. When the input gains focus, it posts a
 * ScrollToBottomTask to run 500 ms later. Losing focus does nothing.
 */
package ai.ui.listener;

import android.view.View;

import com.jalverix.quarolor.ai.v.activity.NuoAIActivity;

public class FocusScrollListener implements View.OnFocusChangeListener {

    public final NuoAIActivity activity;

    public FocusScrollListener(NuoAIActivity ref) {
        activity = ref;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            NuoAIActivity.getMessageEdit(activity).postDelayed(new ScrollToBottomTask(FocusScrollListener.this), 500);
        }
    }
}
