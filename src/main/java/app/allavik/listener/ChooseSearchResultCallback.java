/*
 * Receives a finished list of users and copies it into ChooseSearchActivity's company-user list.
 */
package app.allavik.listener;

import com.jalverix.quarolor.allavik.activity.ChooseSearchActivity;
import com.quarolor.data.entity.UserEntity;

import app.download.FinishCallback;

import java.util.List;

public class ChooseSearchResultCallback implements FinishCallback<List<UserEntity>> {

    public final ChooseSearchActivity activity;

    public ChooseSearchResultCallback(ChooseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finish(List<UserEntity> organizes) {
        // The shared list is cleared and refilled in place rather than replaced, so any code
        // holding that list sees the new users. Clearing first keeps old users from remaining.
        ChooseSearchActivity.getCompanyUsers(activity).clear();
        ChooseSearchActivity.getCompanyUsers(activity).addAll(organizes);
    }

}
