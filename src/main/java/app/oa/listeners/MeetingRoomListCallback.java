/*
 * Receives the meeting room list. It replaces the fragment's shared rooms list on a "200" code,
 * redraws the list, and then ends any pull-to-refresh and shows the empty view whenever no rooms
 * remain.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.http.entity.BaseRespone;
import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem;
import com.jalverix.quarolor.oa.fragment.MeetingRoomListFragment;

import app.net.ApiCallback;

import java.util.List;

public class MeetingRoomListCallback extends ApiCallback<BaseRespone<List<MeetingRoomListItem>>> {
    public final MeetingRoomListFragment fragment;

    public MeetingRoomListCallback(MeetingRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(BaseRespone<List<MeetingRoomListItem>> listBaseRespone) {
        try {
            // Only a "200" code replaces the rooms; any other code keeps the previous list.
            if ("200".equals(listBaseRespone.getCode())) {
                // Clearing before adding avoids duplicates. If getData returns null, addAll throws
                // after the clear, and the catch below only ends the refresh.
                fragment.rooms.clear();
                fragment.rooms.addAll(listBaseRespone.getData());
                if (!fragment.rooms.isEmpty()) {
                    MeetingRoomListFragment.getEmptyLayout(fragment).setVisibility(View.GONE);
                    MeetingRoomListFragment.getAdapter(fragment).notifyDataSetChanged();
                    // Posting runs the scroll task after the list has laid out the new rows.
                    MeetingRoomListFragment.getListView(fragment).post(new MeetingRoomScrollTask2(this));
                }
            }

            // The refresh indicator is ended whatever the response code was.
            if (MeetingRoomListFragment.getRefreshLayout(fragment).isRefreshing()) {
                MeetingRoomListFragment.getRefreshLayout(fragment).refreshComplete();
            }
            if (fragment.rooms.isEmpty()) {
                MeetingRoomListFragment.getEmptyLayout(fragment).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (MeetingRoomListFragment.getRefreshLayout(fragment).isRefreshing()) {
                MeetingRoomListFragment.getRefreshLayout(fragment).refreshComplete();
            }
        }
    }

    @Override
    public void failure() {

    }
}
