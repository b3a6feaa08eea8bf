/*
 * Shows recent chat sessions as forward targets: single contacts, plus groups within a member
 * limit. A keyword search runs over their display names. loadRecent resolves each recent record
 * from IMSessionManager to its session and appends it to recentList. filterByKeyword builds
 * filteredList from recentList, and resetSearch puts recentList back in the adapter. Whether the
 * search entry view is visible marks the mode (visible for browse, hidden for search), and both
 * filterByKeyword and resetSearch check it first. Static helpers at the end forward to the
 * adapter, member ids and display names for code that holds a fragment reference.
 */
package com.jalverix.quarolor.oa.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.imservice.entity.RecentInfo;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.MutiStatusView;
import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;
import app.oa.listeners.OAForwardLatelyAdapter;
import app.oa.listeners.ForwardLatelyItemClickListener;
import app.oa.listeners.ReloadListener;
import app.base.core.oa.listeners.LatelySearchWatcher;
import app.session.proto.ChatSession;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;
import app.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OAForwardLatelyFragment extends BaseFragment implements ReloadListener, View.OnClickListener {

    public MutiStatusView statusView;
    public View searchEntry;
    public View searchPanel;
    public View cancelButton;
    public ClearEditText searchEdit;
    public ListView listView;

    /**
     * Created empty in initView; loadRecent, filterByKeyword and resetSearch replace its whole
     * content through setItems.
     */
    public BaseListAdapter<ChatSession> adapter;

    /**
     * Search text shown in the no-result message; null until the first search or reset, which sets
     * it to an empty string.
     */
    public String keyword;
    /**
     * Sessions collected by loadRecent in the order of the recent list; searches only read it.
     */
    public List<ChatSession> recentList = new ArrayList<>();
    /**
     * Matches for the current keyword, cleared and refilled on each filter pass.
     */
    public List<ChatSession> filteredList = new ArrayList<>();

    /**
     * Stores the title and limit as arguments; loadRecent takes its limit as a parameter, not from
     * these.
     */
    public static OAForwardLatelyFragment newInstance(String title, int groupNum){
        Bundle bundle = new Bundle() ;
        bundle.putString("type", title) ;
        bundle.putInt("maxGroupNum", groupNum) ;

        OAForwardLatelyFragment fragment = new OAForwardLatelyFragment() ;
        fragment.setArguments(bundle);
        return fragment ;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_oa_forward_lately, container, false);

        // initView must come before initListener, which attaches listeners to the views it
        // assigns.
        initView(mRootView);
        initListener() ;

        return mRootView ;
    }

    @Override
    public void onReload() {
        resetSearch();
    }

    public final void initView(View rootView) {
        statusView = rootView.findViewById(R.id.status_view);
        listView = rootView.findViewById(R.id.listview_content) ;
        searchEntry = rootView.findViewById(R.id.search_frame);
        searchPanel = rootView.findViewById(R.id.search);
        cancelButton = rootView.findViewById(R.id.cancel_button);
        searchEdit = rootView.findViewById(R.id.search_edit);

        // The adapter keeps its own list: setItems copies into it, so recentList stays whole
        // through searches.
        adapter = new OAForwardLatelyAdapter(this, getActivity(), new ArrayList<ChatSession>(), R.layout.item_fg_oa_forward_lately) ;
        listView.setAdapter(adapter) ;

        statusView.hideAllViews();
        // Stays in the loading state until loadRecent reports complete or no-data.
        statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
    }

    public final void initListener(){
        listView.setOnItemClickListener(new ForwardLatelyItemClickListener(this));
        searchEdit.addTextChangedListener(new LatelySearchWatcher(this));
        searchEntry.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        AppUtils.setTouchDismiss(listView, getActivity()) ;
    }

    public final void resetSearch() {
        // Only leaves search mode; in browse mode the call does nothing, so reload and cancel can
        // share it.
        if (searchEntry.isShown()) return;

        keyword = "";
        searchEdit.setText(keyword);
        searchEntry.setVisibility(View.VISIBLE);
        searchPanel.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE) ;
        // An empty recent list shows the no-data state with an empty keyword; otherwise the full
        // list replaces any filtered matches.
        if (recentList.isEmpty()){
            showNoData();
        } else{
            adapter.setItems(recentList);
        }
        AppUtils.hideKeyboard(getActivity());
    }

    public final void showNoData() {
        // The keyword fills the format string, so a search for "li" shows that message with "li"
        // in it.
        statusView.setNotDataText(String.format(getString(R.string.no_search_about), keyword));
        statusView.setNotDataImage(R.mipmap.search_no_result);
        statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
    }

    public final void filterByKeyword(String filterKeyword) {
        // Ignored until a tap on search_frame has hidden the entry view.
        if (searchEntry.isShown()) return;

        // An empty query hides the status views and keeps whatever the adapter last held.
        if (filterKeyword.isEmpty()) {
            statusView.hideAllViews();
            return;
        }
        statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);

        // Clearing first stops matches of an earlier keyword from carrying over.
        if (!filteredList.isEmpty()) filteredList.clear();

        keyword = filterKeyword;
        for (ChatSession info : recentList) {
            String name = getDisplayName(info);
            // Case-sensitive substring test on the display name: "Li" matches "Li Ming" but not
            // "li ming".
            if (name.contains(keyword)) filteredList.add(info);
        }

        if (filteredList.isEmpty()){
            showNoData() ;
        } else{
            statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
            listView.setVisibility(View.VISIBLE);
            adapter.setItems(filteredList);
        }
    }

    /**
     * 获取会话成员的账号ID，以逗号拼接
     */
    public final String getMemberIds(ChatSession chatSession) {
        // Single chats contribute one user and groups their member list; any other type leaves the
        // list empty, so the result is "".
        List<UserEntity> memberList = new ArrayList<>() ;
        // 类型1为单个用户，类型2为群聊
        if (chatSession.getType() == 1){
            // The session's im id is looked up as text; the result must be non-null, because the
            // join loop calls getUserId on it.
            memberList.add(UserCache.getInstance().findUserByIdText(String.valueOf(chatSession.getImId()))) ;
        } else if (chatSession.getType() == 2){
            // Replaces the local list with the manager's member list for the group.
            memberList = IMGroupManager.instance().getGroupMembers(chatSession.getImId());
        }
        if(memberList.isEmpty()) return "";

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < memberList.size(); i++) {
            sb.append(memberList.get(i).getUserId());
            // Adds a comma between ids only: users 3 and 9 give "3,9".
            if (memberList.size() - 1 != i) sb.append(",");
        }
        return sb.toString();
    }

    /**
     * Uses the same naming rules as the group fragment; types other than 1 and 2 get an empty
     * name, which no non-empty keyword matches.
     */
    public final String getDisplayName(ChatSession info) {
        String name = "";

        if (info.getType() == 2) {
            name = info.getMainName();
            // trim() runs before the check, so a group's main name must not be null.
            if (StringUtils.isEmpty(name.trim())){
                name = "\u7fa4\u804a";
            } else if ("default_group_name".equals(name)){
                name = IMGroupManager.instance().getGroupMembersName(info.getImId());
            }

        } else if (info.getType() == 1){
            // Type-1 sessions must be UserEntity instances, or this cast throws
            // ClassCastException.
            UserEntity contact = (UserEntity) info;
            name = contact.getShowName();
        }
        return name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_frame:
                // Opening search hides the entry and the list until a keyword has matches or the
                // search is reset.
                AppUtils.toggleKeyboard((Context) getActivity());
                searchEntry.setVisibility(View.GONE);
                searchPanel.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;

            case R.id.cancel_button:
                resetSearch();
                break;
        }
    }

    public void loadRecent(int maxGroupNum) {
        // Appends to recentList, keeping the order that IMSessionManager returns.
        for (RecentInfo recentInfo : IMSessionManager.instance().getRecentInfoList()) {
            String key = recentInfo.getSessionKey();
            // Recent records whose key no longer resolves to a session are skipped.
            if (null != IMSessionManager.instance().findPeerEntity(key)) {
                ChatSession chatSession = IMSessionManager.instance().findPeerEntity(key);
                // Only groups are size-checked: with maxGroupNum 3, a 4-member group is dropped,
                // while single chats are always kept.
                if (chatSession.getType() == 2) {
                    List<UserEntity> memberList = IMGroupManager.instance().getGroupMembers(chatSession.getImId());
                    if (memberList.size() <= maxGroupNum) {
                        recentList.add(chatSession);
                    }
                } else {
                    recentList.add(chatSession);
                }
            }
        }

        // This branch sets a fixed text and image and leaves the adapter untouched.
        if (recentList.isEmpty()){
            statusView.setNotDataText("\u6682\u65e0\u6700\u8fd1\u8054\u7cfb\u4eba");
            statusView.setNotDataImage(R.mipmap.oa_no_cc);
            statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
        } else{
            statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
            adapter.setItems(recentList);
        }
    }

    /**
     * Static pass-throughs to the instance adapter and helpers for code that holds a fragment
     * reference.
     */
    public static BaseListAdapter<ChatSession> getAdapter(OAForwardLatelyFragment f) { return f.adapter; }
    public static String memberIdsOf(OAForwardLatelyFragment f, ChatSession session) { return f.getMemberIds(session); }
    public static String displayNameOf(OAForwardLatelyFragment f, ChatSession session) { return f.getDisplayName(session); }
}
