/*
 * Acts on a user picked in the search-and-send list, based on the activity's forward type. Type 1
 * forwards the activity's message to the user, type 2 recommends it to the user, and any other
 * type does nothing.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.ui.activity.SearchSendActivity;
import com.quarolor.data.entity.UserEntity;

import app.chat.api.ImActionController;
import app.session.proto.ChatSession;

public class UserItemClickListener implements AdapterView.OnItemClickListener {

    public final SearchSendActivity activity;

    public UserItemClickListener(SearchSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The clicked position indexes the user adapter directly, so it must be the adapter behind
        // this list.
        UserEntity selectEntity = SearchSendActivity.getUserAdapter(activity).getItem(position);
        int type = SearchSendActivity.getForwardType(activity);
        switch (type) {
            case 1:
                // Forwarding takes a ChatSession, so the cast fails at run time unless the
                // selected entity is one.
                ImActionController.getInstance().forwardMessage(activity, (ChatSession) selectEntity, SearchSendActivity.getMessage(activity));
                break;
            case 2:
                ImActionController.getInstance().recommendMessage(activity, selectEntity, SearchSendActivity.getMessage(activity));
                break;
            default:
                break;
        }
    }
}
