/*
 * Sends the group shield setting to the server when its control is clicked, taking the value from
 * the checkbox.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.CheckBox;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.ui.activity.ChatMemberActivity;

public class ShieldGroupClickListener implements View.OnClickListener {
    public final ChatMemberActivity activity;
    public final GroupEntity entity;
    public final CheckBox mShieldGroupCb;

    public ShieldGroupClickListener(ChatMemberActivity activity, GroupEntity entity, CheckBox mShieldGroupCb) {
        this.activity = activity;
        this.entity = entity;
        this.mShieldGroupCb = mShieldGroupCb;
    }

    @Override
    public void onClick(View v) {
        // The checkbox is read at click time: checked sends 1 and unchecked sends 0, for the
        // group's IM id.
        IMGroupManager.instance().reqShieldGroup(entity.getImId(), mShieldGroupCb.isChecked() ? 1 : 0);
    }
}
