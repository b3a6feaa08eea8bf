/*
 * Turns a tap on a suggestion button into a presenter command, passing the button's action and its
 * data.
 */
package ai.ui.listener;

import ai.bean.ButtonInfo;
import app.ui.adapter.BaseRecyclerAdapter;

import com.jalverix.quarolor.ai.v.activity.NuoAIActivity;

import java.util.List;

public class SuggestItemClickListener implements BaseRecyclerAdapter.ItemClickListener {

    public final NuoAIActivity activity;

    public SuggestItemClickListener(NuoAIActivity ref) {
        activity = ref;
    }

    @Override
    public void onItemClick(int position, Object data, List isSelects) {
        // The clicked item must be a ButtonInfo, or this cast throws ClassCastException.
        ButtonInfo item = (ButtonInfo) data;
        NuoAIActivity.getVoicePresenter(activity).forwardCommand(item.getAction(), item.getData());
    }
}
