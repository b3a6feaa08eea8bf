/*
 * Searches the members of the current meeting live as the user types. SearchTextWatcher2 sends
 * text changes to filterMembers, which matches the keyword against each member's show name from
 * VideoConferenceManager, refills matchedMembers and sets the status view. Tapping a result opens
 * the adapter's member menu for that member. Meeting events run the last search again so the
 * results follow changes in membership.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.bean.TVideoConferencingUser;
import com.jalverix.quarolor.im.imservice.event.VideoMeetingEvent;
import com.jalverix.quarolor.im.imservice.event.VideoMeetingRefreshEvent;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.MutiStatusView;

import app.ui.callbacks.VideoMeetingMemberSearchTouchListener;
import app.ui.callbacks.VideoMeetingMemberBackListener;
import app.ui.callbacks.SearchTextWatcher2;
import app.chat.adapter.VideoConferenceMemberAdapter;
import app.call.VideoConferenceManager;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMeetingMemberSearchAct extends BaseEventActivity implements AdapterView.OnItemClickListener {
    public ClearEditText searchInput;
    public ListView memberListView;
    public TextView cancelView;
    public MutiStatusView statusView;

    /**
     * matchedMembers is the list given to the adapter, and filterMembers clears and refills it.
     * keyword keeps the last search so event handlers can repeat it.
     */
    public List<TVideoConferencingUser> matchedMembers = new ArrayList<>();
    public VideoConferenceMemberAdapter memberAdapter;
    public VideoConferenceManager conferenceManager;
    public String keyword;

    public static ClearEditText getSearchInput(VideoMeetingMemberSearchAct act) {
        return act.searchInput;
    }

    public static ListView getMemberListView(VideoMeetingMemberSearchAct act) {
        return act.memberListView;
    }

    public static void searchMembers(VideoMeetingMemberSearchAct act, String keyword) {
        act.filterMembers(keyword);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_video_meeting_membersearch);
        initView();
        initListener();
        initData();
    }

    public final void initView() {
        memberListView = (ListView) findViewById(R.id.lv_search);
        searchInput = (ClearEditText) findViewById(R.id.et_key);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        statusView = (MutiStatusView) findViewById(R.id.muti_statusView);
        // All status views stay hidden until the first non-empty search.
        statusView.hideAllViews();
    }

    public final void initListener() {
        memberListView.setOnTouchListener(new VideoMeetingMemberSearchTouchListener(this));
        memberListView.setOnItemClickListener(this);
        cancelView.setOnClickListener(new VideoMeetingMemberBackListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher2(this));
    }

    public final void initData() {
        conferenceManager = VideoConferenceManager.getInstance();
        memberAdapter = new VideoConferenceMemberAdapter(this, matchedMembers);
        memberListView.setAdapter(memberAdapter);
        // The keyboard opens as soon as the screen is set up so typing can start at once.
        AppUtils.showKeyboard(this, searchInput);
    }

    public final void filterMembers(String keyword) {
        // Old results are cleared and pushed to the adapter first, so an emptied search box shows
        // no stale rows. A null or empty keyword then only hides the status views.
        this.keyword = keyword;
        matchedMembers.clear();
        memberAdapter.setDataWithKeyword(matchedMembers, keyword);
        if (TextUtils.isEmpty(keyword)) {
            statusView.hideAllViews();
            return;
        }
        statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
        if (!TextUtils.isEmpty(keyword)) {// 筛选出匹配
            List<TVideoConferencingUser> members = conferenceManager.getAllUsers();
            for (TVideoConferencingUser member : members) {
                // Matching is a case-sensitive substring test: "an" matches "Jan" but not "Anna".
                if (member.getUser().getShowName().contains(keyword)) {
                    matchedMembers.add(member);
                }
            }
        }

        // At least one match shows the list. No match shows the no-data state with the keyword put
        // into the not-found text.
        if (!matchedMembers.isEmpty()) {
            statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
            memberAdapter.setDataWithKeyword(matchedMembers, keyword);
        } else {
            statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
            statusView.setNotDataText(String.format("未搜到“%s”相关结果", keyword));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter's items, which are the filtered matches.
        TVideoConferencingUser member = memberAdapter.getItems().get(position);
        memberAdapter.getManager().showMenu(this, getWindow().getDecorView(), member);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        memberAdapter.release();
    }

    @Override
    public void onBackPressed() {
        AppUtils.hideKeyboard(this);
        // On API 21 and later finishAfterTransition lets any shared-element transition play in
        // reverse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoMeetingEvent videoMeetingEvent) {
        if (videoMeetingEvent.videoMeetingExtendMessage == null) {
            return;
        }
        // Only meetingState 3 repeats the search, and only while some members currently match.
        if (videoMeetingEvent.videoMeetingExtendMessage.meetingState != 3) {
            return;
        }
        if (!matchedMembers.isEmpty()) {
            filterMembers(keyword);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoMeetingRefreshEvent videoMeetingRefreshEvent) {
        // Any refresh event repeats the last search while there are matches, so a member who is
        // removed drops out of the results.
        if (!matchedMembers.isEmpty()) {
            filterMembers(keyword);
        }
    }
}
