/*
 * Holds a reference to the chat activity as a GuideAdapter click listener. That interface declares
 * no callback methods.
 */
package ai.ui.listener;

import ai.ui.adapter.GuideAdapter;

import com.jalverix.quarolor.ai.v.activity.NuoAIActivity;

public class ActivityRefListener implements GuideAdapter.GuideClickListener {

    public final NuoAIActivity activity;

    public ActivityRefListener(NuoAIActivity ref) {
        this.activity = ref;
    }

}
