/*
 * Forwards a message to whichever session the user taps in the choose-send list. The tapped row's
 * ChatSession is read back from the activity's adapter and passed to ImActionController together
 * with the activity's message entity.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import app.chat.api.ImActionController;
import app.session.proto.ChatSession;
import com.jalverix.quarolor.im.ui.activity.ChooseSendActivity;

public class ChooseSendItemClick implements AdapterView.OnItemClickListener {
    public final ChooseSendActivity activity;

    public ChooseSendItemClick(ChooseSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter directly, so its items must be ChatSession objects in
        // the order shown.
        ChatSession item = (ChatSession) ChooseSendActivity.getAdapter(activity).getItem(position);
        {
            ImActionController.getInstance().forwardMessage(activity, item, ChooseSendActivity.getMessageEntity(activity));
        }
    }
}
