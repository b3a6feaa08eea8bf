/*
 * Makes room selection single-choice on the order-conference screen. A tapped row clears every
 * room's select flag, marks the tapped room and redraws the adapter.
 */
package app.oa.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.activity.OrderAnotherConferenceActivity;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem2;

public class OrderRoomItemClickListener implements AdapterView.OnItemClickListener {
    public final OrderAnotherConferenceActivity activity;

    public OrderRoomItemClickListener(OrderAnotherConferenceActivity orderAnotherConferenceActivity) {
        this.activity = orderAnotherConferenceActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        for (MeetingRoomListItem2 item : OrderAnotherConferenceActivity.getRooms(this.activity)) {
            item.setiSelect(false);
        }
        // The row position indexes the rooms list directly, so tapping the third row selects
        // rooms.get(2); the list must be in the adapter's order.
        OrderAnotherConferenceActivity.getRooms(this.activity).get(i).setiSelect(true);
        OrderAnotherConferenceActivity.getAdapter(this.activity).notifyDataSetChanged();
    }
}
