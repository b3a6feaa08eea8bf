/*
 * Toggles a group member's selection when its row is tapped. A row in check state 0 becomes 1 and
 * its IM id is added to the selected ids if room remains; a row in state 1 returns to 0 and its id
 * is removed. The counter text and adapter are refreshed after each change, and a toast shows the
 * limit once it is reached.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalverix.quarolor.im.ui.activity.SelectFromGroupActivity;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.ChatSession;

public class SelectFromGroupItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectFromGroupActivity activity;

    public SelectFromGroupItemClickListener(SelectFromGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatSession session = (UserEntity) SelectFromGroupActivity.getDisplayList(activity).get(position);
        // Other check states are ignored.
        switch (session.getCheckState()) {
            case 0:
                // Room is the max selectable minus the original user count. With max 10 and 4
                // originals, 6 picks are allowed and the seventh is refused.
                if (SelectFromGroupActivity.getSelectedIds(activity).size() < SelectFromGroupActivity.getMaxSelectable(activity) - SelectFromGroupActivity.getOriginalUserIds(activity).size()) {
                    SelectFromGroupActivity.getDisplayList(activity).get(position).setCheckState(1);
                    SelectFromGroupActivity.getSelectedIds(activity).add(session.getImId());
                    // The counter shows selected over room, such as "( 3/6 )".
                    SelectFromGroupActivity.getSelectedCountText(activity).setText(String.format("( %d/%d )", SelectFromGroupActivity.getSelectedIds(activity).size(), SelectFromGroupActivity.getMaxSelectable(activity) - SelectFromGroupActivity.getOriginalUserIds(activity).size()));
                    SelectFromGroupActivity.getAdapter(activity).notifyDataSetChanged();
                } else {
                    Toast.makeText(activity,
                            String.format("最多可选%d个人", SelectFromGroupActivity.getMaxSelectable(activity) - SelectFromGroupActivity.getOriginalUserIds(activity).size()),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                SelectFromGroupActivity.getDisplayList(activity).get(position).setCheckState(0);
                SelectFromGroupActivity.getSelectedIds(activity).remove(session.getImId());

                SelectFromGroupActivity.getSelectedCountText(activity).setText(String.format("( %d/%d )", SelectFromGroupActivity.getSelectedIds(activity).size(), SelectFromGroupActivity.getMaxSelectable(activity) - SelectFromGroupActivity.getOriginalUserIds(activity).size()));
                SelectFromGroupActivity.getAdapter(activity).notifyDataSetChanged();
                break;
        }
    }

}
