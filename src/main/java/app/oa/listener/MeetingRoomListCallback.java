/*
 * Loads the room list for booking another conference. On a "true" result, the activity's room list
 * is replaced with the response data, and either the empty layout or the list is shown. The
 * adapter is notified only when there are rooms. Other results and network failures leave the
 * screen as it was.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.activity.OrderAnotherConferenceActivity;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem2;

import app.net.ApiCallback;

import java.util.List;

public class MeetingRoomListCallback extends ApiCallback<BaseRespone<List<MeetingRoomListItem2>>> {
    public final OrderAnotherConferenceActivity activity;

    public MeetingRoomListCallback(OrderAnotherConferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(BaseRespone<List<MeetingRoomListItem2>> item) throws Exception {
        if ("true".equals(item.getResult())) {
            // Clearing before addAll makes the list match the latest reply rather than adding to
            // earlier loads.
            OrderAnotherConferenceActivity.getRooms(activity).clear();
            OrderAnotherConferenceActivity.getRooms(activity).addAll(item.getData());

            if (OrderAnotherConferenceActivity.getRooms(activity).size() == 0) {
                OrderAnotherConferenceActivity.getEmptyLayout(activity).setVisibility(View.VISIBLE);
                OrderAnotherConferenceActivity.getConferenceList(activity).setVisibility(View.GONE);
            } else {
                OrderAnotherConferenceActivity.getEmptyLayout(activity).setVisibility(View.GONE);
                OrderAnotherConferenceActivity.getConferenceList(activity).setVisibility(View.VISIBLE);
                OrderAnotherConferenceActivity.getAdapter(activity).notifyDataSetChanged();
            }
        }

    }

    @Override
    public void failure() {
        // failures are ignored here
    }
}
