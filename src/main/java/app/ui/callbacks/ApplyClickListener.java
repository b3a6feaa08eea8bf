/*
 * Opens a person-info screen when a friend-application row in NewFriendsAdapter is tapped, picking
 * the IntentNavigator entry point from the application's state string.
 */
package app.ui.callbacks;

import android.view.View;

import app.chat.export.IntentNavigator;

import com.jalverix.quarolor.im.ui.activity.NewFriendsActivity;

public class ApplyClickListener implements View.OnClickListener {
    public final NewFriendsAdapter adapter;
    public final NewFriendsActivity.ApplyEntity entity;

    public ApplyClickListener(NewFriendsAdapter adapter, NewFriendsActivity.ApplyEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // State "3" opens the profile from the entity itself with mode 4, and "-1" opens by phone
        // with a trailing -1. Every other state uses the by-phone overload without that argument.
        if (entity.getState().equals("3")) {
            IntentNavigator.openPersonInfoWithUser(adapter.activity, entity, 4);
        } else if (entity.getState().equals("-1")) {
            IntentNavigator.openPersonInfoByPhone(adapter.activity, entity.getUserTel(), entity.getShowName(), entity.getUserId(), -1);
        } else {
            IntentNavigator.openPersonInfoByPhone(adapter.activity, entity.getUserTel(), entity.getShowName(), entity.getUserId());
        }
    }
}
