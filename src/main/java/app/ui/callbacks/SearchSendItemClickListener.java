/*
 * Handles a tap in the session search list. The tapped ChatSession is taken from the session
 * adapter and passed, with the activity's message, to ImActionController, which forwards or
 * recommends it depending on the forward type.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.ui.activity.SearchSendActivity;
import com.quarolor.data.entity.UserEntity;

import app.chat.api.ImActionController;
import app.session.proto.ChatSession;

public class SearchSendItemClickListener implements AdapterView.OnItemClickListener {
    public final SearchSendActivity activity;

    public SearchSendItemClickListener(SearchSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatSession data = SearchSendActivity.getSessionAdapter(activity).getItem(position);

        int forwardType = SearchSendActivity.getForwardType(activity);
        // Type 1 forwards to the session. Type 2 casts the same item to UserEntity and recommends
        // the message. Other types do nothing.
        switch (forwardType) {
            case 1:
                ImActionController.getInstance().forwardMessage(
                        activity, data, SearchSendActivity.getMessage(activity));
                break;

            case 2:
                ImActionController.getInstance().recommendMessage(
                        activity, (UserEntity) data, SearchSendActivity.getMessage(activity));
                break;
        }
    }
}
