/*
 * Sends a tap on an online-user row to CrmOnLineUserMapAct.userListItemClick with the bound
 * position. The cast requires the adapter's fragment to be hosted by that activity.
 */
package crm.location.adapter;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmOnLineUserMapAct;

public class UserItemClickListener implements View.OnClickListener {
    public final OnlineUserAdapter adapter;
    public final int position;

    public UserItemClickListener(OnlineUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((CrmOnLineUserMapAct) adapter.fragment.getActivity()).userListItemClick(position);
    }
}
