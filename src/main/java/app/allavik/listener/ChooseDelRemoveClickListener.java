/*
 * Removes one user from ChooseDelActivity when its delete icon is tapped. The user's id is dropped
 * from the selected ids and the entity from the user list, and then the activity is asked to
 * refresh.
 */
package app.allavik.listener;

import android.view.View;

import com.jalverix.quarolor.allavik.activity.ChooseDelActivity;
import com.quarolor.data.entity.UserEntity;

public class ChooseDelRemoveClickListener implements View.OnClickListener {

    public final UserEntity entity;
    public final ChooseDelAdapter adapter;

    public ChooseDelRemoveClickListener(ChooseDelAdapter adapter, UserEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        ChooseDelActivity.getSelectedIds(adapter.activity).remove(entity.getUserId());
        ChooseDelActivity.getUserList(adapter.activity).remove(entity);

        // Runs after both collections have changed, so the refreshed list and selection agree.
        ChooseDelActivity.triggerRefresh(adapter.activity);
    }
}
