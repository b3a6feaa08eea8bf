/*
 * Receives the loaded list of all users and stores it on the activity. In page state 1 it also
 * refreshes the selection counter.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;
import com.quarolor.data.entity.UserEntity;

import app.download.FinishCallback;

import java.util.List;

public class OrganizeUserListCallback implements FinishCallback<List<UserEntity>> {

    public final QueryByOrganizeAct activity;

    public OrganizeUserListCallback(QueryByOrganizeAct activity) {
        this.activity = activity;
    }

    @Override
    public void finish(List<UserEntity> result) {
        // 所有用户
        QueryByOrganizeAct.setAllUsers(activity, result);
        if (QueryByOrganizeAct.getPageState(activity) == 1) {
            // Uses the same "( new/remaining )" format as the item-tap handler. For example, 0
            // selections with a maximum of 10 and 4 original ids give "( 0/6 )".
            QueryByOrganizeAct.getColleagueText(activity).setText(String.format("( %d/%d )", QueryByOrganizeAct.getNewSelectedIds(activity).size(), QueryByOrganizeAct.getMaxSelectCount(activity) - QueryByOrganizeAct.getOriginalIds(activity).size()));
        }
    }
}
