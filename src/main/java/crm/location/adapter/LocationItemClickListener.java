/*
 * Sends a tap on a track-point row to CrmSeeGjMapAct.userListItemClick with the row position; the
 * cast requires the adapter's fragment to be hosted by that activity.
 */
package crm.location.adapter;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmSeeGjMapAct;

public class LocationItemClickListener implements View.OnClickListener {
    public final LocationAdapter adapter;
    public final int position;

    public LocationItemClickListener(LocationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ((CrmSeeGjMapAct) adapter.fragment.getActivity()).userListItemClick(position);
    }
}
