/*
 * Handles a tap on a contact row, choosing the action by the activity's type value. Type 0 opens
 * the person's profile, 1 forwards the activity's message to the tapped contact, and 2 recommends
 * that message to it. Any other type value does nothing.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.ui.activity.CompanyContactActivity;
import com.quarolor.data.entity.UserEntity;

import app.chat.api.ImActionController;
import app.chat.export.IntentNavigator;
import app.session.proto.ChatSession;

/**
 * 联系人列表 点击监听
 */
public class CompanyContactItemClickListener implements AdapterView.OnItemClickListener {
    public final CompanyContactActivity activity;

    public CompanyContactItemClickListener(CompanyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserEntity entity = CompanyContactActivity.getAdapter(activity).getItem(position);
        switch (CompanyContactActivity.getType(activity)) {
            case 0:
                // This branch takes the user from the activity's user list at the tapped position
                // rather than from the adapter item, so both lists must keep the same order.
                IntentNavigator.openPersonInfoWithUser(activity, CompanyContactActivity.getUserList(activity).get(position), 3);
                break;
            case 1:
                ImActionController.getInstance().forwardMessage((Activity) activity, (ChatSession) entity, CompanyContactActivity.getMessageEntity(activity));
                break;
            case 2:
                ImActionController.getInstance().recommendMessage(activity, entity, CompanyContactActivity.getMessageEntity(activity));
                break;
        }
    }
}
