/*
 * Jumps the contact list to the first user whose first character matches the letter touched on the
 * side bar, scanning the activity's user list from the start. If no user matches, the index ends
 * equal to the list size and the list does not move.
 */
package app.ui.callbacks;

import android.widget.ListView;

import com.jalverix.quarolor.im.ui.activity.GroupBuildContactActivity;
import com.jalverix.quarolor.view.SideLatterBar;
import com.quarolor.data.entity.UserEntity;

public class LetterIndexListener implements SideLatterBar.OnTouchingLetterChangedListener {
    public final GroupBuildContactActivity activity;

    public LetterIndexListener(GroupBuildContactActivity activity) {
        this.activity = activity;
    }

    //重写 sidebar 监听事件
    @Override
    public void onTouchingLetterChanged(char letter) {
        int i = 0;
        while(i< GroupBuildContactActivity.getAllUsers(activity).size()){
            if (letter == ((UserEntity) GroupBuildContactActivity.getAllUsers(activity).get(i)).getFirstChar()){
                break;
            }
            i++;
        }

        if (i< GroupBuildContactActivity.getAllUsers(activity).size()){
            ListView listView = GroupBuildContactActivity.getMainListView(activity);
            // The list row is one past the user index, so a match at index 4 selects row 5.
            listView.setSelection(i+1);
        }
    }
}
