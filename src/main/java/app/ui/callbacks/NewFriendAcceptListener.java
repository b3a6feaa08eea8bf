/*
 * Accept button for a NewFriendsAdapter row. It passes the row position and its application entity
 * to the activity's handleApply with action code 1.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.NewFriendsActivity;

public class NewFriendAcceptListener implements View.OnClickListener {
    public final NewFriendsAdapter adapter;
    public final int position;
    public final NewFriendsActivity.ApplyEntity entity;

    public NewFriendAcceptListener(NewFriendsAdapter adapter, int position, NewFriendsActivity.ApplyEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // The long-press delete path calls the same method with code 2.
        adapter.activity.handleApply(position, entity, 1);
    }
}
