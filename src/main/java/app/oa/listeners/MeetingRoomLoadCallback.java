/*
 * Loads the meeting room list into the fragment's shared rooms list and keeps the empty view and
 * refresh indicator in step with it. After a successful load with rooms, the list is scrolled to
 * the top.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.bean.conference.MeetingRoomListItem;
import com.jalverix.quarolor.oa.fragment.MeetingRoomListFragment;

import app.net.ApiCallback;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeetingRoomLoadCallback extends ApiCallback<ResponseBody> {
    public final MeetingRoomListFragment fragment;

    public MeetingRoomLoadCallback(MeetingRoomListFragment meetingRoomListFragment) {
        this.fragment = meetingRoomListFragment;
    }

    @Override
    public void failure(Throwable th) {
        super.failure(th);
        // On failure the rooms list is left untouched, and only an active refresh indicator is
        // stopped.
        if (MeetingRoomListFragment.getRefreshLayout(this.fragment).isRefreshing()) {
            MeetingRoomListFragment.getRefreshLayout(this.fragment).refreshComplete();
        }
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        JSONObject json = new JSONObject(responseBody.string());
        if (json.optBoolean("result")) {
            // A successful result replaces the previous rooms instead of appending to them.
            this.fragment.rooms.clear();
            JSONArray roomArray = json.optJSONArray("data");
            // Each element of "data" is turned into a MeetingRoomListItem through its JSON
            // constructor.
            for (int i = 0; i < roomArray.length(); i++) {
                fragment.rooms.add(new MeetingRoomListItem(roomArray.optJSONObject(i)));
            }
            // Posting the scroll delays it until the list has handled the data change.
            if (!fragment.rooms.isEmpty()) {
                MeetingRoomListFragment.getEmptyLayout(this.fragment).setVisibility(View.GONE);
                MeetingRoomListFragment.getAdapter(this.fragment).notifyDataSetChanged();
                MeetingRoomListFragment.getListView(this.fragment).post(new MeetingRoomScrollTask(this));
            }
        }
        // The refresh indicator is stopped whether or not "result" was true.
        if (MeetingRoomListFragment.getRefreshLayout(this.fragment).isRefreshing()) {
            MeetingRoomListFragment.getRefreshLayout(this.fragment).refreshComplete();
        }
        // The empty view is shown when no rooms remain. This includes a false "result" on an
        // already empty list. A false result with old rooms leaves them shown.
        if (fragment.rooms.isEmpty()) {
            MeetingRoomListFragment.getEmptyLayout(this.fragment).setVisibility(View.VISIBLE);
        }
    }
}
