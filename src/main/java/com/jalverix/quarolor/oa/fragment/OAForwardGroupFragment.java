/*
 * Lists the user's groups whose member count does not exceed a limit and lets the user narrow them
 * by keyword before picking one to forward to. loadGroups fills groupList from IMGroupManager.
 * filterByKeyword copies matches into filteredGroups, and resetSearch puts the full list back. The
 * adapter gets one of these two lists at a time through setItems. Whether the search entry view is
 * visible marks the mode: visible means browse, where filtering is ignored, and hidden means the
 * search panel is open. Item clicks, text changes and reload requests reach the fragment through
 * listener objects built with this fragment.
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
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.MutiStatusView;
import com.quarolor.data.entity.UserEntity;

import app.oa.listeners.OAForwardGroupAdapter;
import app.oa.listeners.OAForwardGroupItemClickListener;
import app.oa.listeners.ReloadListener;
import app.base.core.oa.listeners.GroupSearchWatcher;
import app.session.proto.ChatSession;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;
import app.util.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OAForwardGroupFragment extends BaseFragment implements ReloadListener, View.OnClickListener {

    public MutiStatusView statusView;
    public View searchEntry;
    public View searchPanel;
    public View cancelButton;
    public ClearEditText searchEdit;
    public ListView listView;

    /**
     * Created empty in initView; loadGroups, filterByKeyword and resetSearch each replace its
     * whole content through setItems.
     */
    public BaseListAdapter<GroupEntity> adapter;

    /**
     * Last search text, used by showNoData to fill the no-result message; resetSearch sets it to
     * an empty string, and it is null until the first search or reset.
     */
    public String keyword;
    /**
     * Groups within the member limit, rebuilt by loadGroups; filtering reads this list but never
     * changes it.
     */
    public List<GroupEntity> groupList = new ArrayList<>();
    /**
     * Matches for the current keyword, reused and refilled on each filter pass.
     */
    public List<GroupEntity> filteredGroups = new ArrayList<>();

    /**
     * Stores the title and member limit under "type" and "maxGroupNum"; loadGroups takes its limit
     * as a parameter, not from these arguments.
     */
    public static OAForwardGroupFragment newInstance(String title, int groupNum){
        Bundle bundle = new Bundle() ;
        bundle.putString("type", title) ;
        bundle.putInt("maxGroupNum", groupNum) ;

        OAForwardGroupFragment fragment = new OAForwardGroupFragment() ;
        fragment.setArguments(bundle);
        return fragment ;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same layout as OAForwardLatelyFragment, so both screens look up the same view
        // ids.
        View mRootView = inflater.inflate(R.layout.fragment_oa_forward_lately, container, false);

        // initView must run first, because initListener attaches listeners to the views it assigns
        // and would hit null fields otherwise.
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

        // The adapter keeps its own list: setItems copies into it, so groupList stays whole
        // through searches.
        adapter = new OAForwardGroupAdapter(this, getActivity(), new ArrayList<GroupEntity>(), R.layout.item_fg_oa_forward_me_group) ;
        listView.setAdapter(adapter) ;

        // Starts in the loading state; loadGroups later switches it to complete or no-data.
        statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);
    }

    public final void initListener(){
        listView.setOnItemClickListener(new OAForwardGroupItemClickListener(this));
        searchEdit.addTextChangedListener(new GroupSearchWatcher(this));
        searchEntry.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        AppUtils.setTouchDismiss(listView, getActivity()) ;
    }

    public final void resetSearch() {
        // Does nothing in browse mode, so onReload and the cancel button can both call it at any
        // time.
        if (searchEntry.isShown()) return;

        keyword = "";
        searchEdit.setText(keyword);
        searchEntry.setVisibility(View.VISIBLE);
        searchPanel.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE) ;

        // With nothing loaded it shows the no-data state with an empty keyword; otherwise
        // groupList replaces any filtered matches in the adapter.
        if (groupList.isEmpty()){
            showNoData();
        } else{
            adapter.setItems(groupList);
        }
        AppUtils.hideKeyboard(getActivity());
    }

    public final void showNoData() {
        // no_search_about is a format string that takes the keyword as its argument, so a search
        // for "abc" gives that message with "abc" filled in.
        statusView.setNotDataText(String.format(getString(R.string.no_search_about), keyword));
        statusView.setNotDataImage(R.mipmap.search_no_result);
        statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
    }

    /**
     * 执行过滤操作
     */
    public final void filterByKeyword(String filterKeyword) {
        // Filtering runs only in search mode, which starts after a tap on search_frame hides the
        // entry view.
        if (searchEntry.isShown()) return;

        // An empty query hides the status views and leaves the adapter unchanged, so the list
        // keeps what it last held.
        if (filterKeyword.isEmpty()) {
            statusView.hideAllViews();
            return;
        }

        statusView.setStatus(IMutiStatusView.MutiStatus.LOADDING);

        // Clearing first keeps matches from an earlier keyword out of this result.
        if (!filteredGroups.isEmpty()) filteredGroups.clear();

        keyword = filterKeyword;
        for (GroupEntity group : groupList) {
            String name = getDisplayName(group);
            // Case-sensitive substring match on the display name: with groups "Sales" and "sales
            // team", the keyword "Sales" matches only the first.
            if (name.contains(keyword)) filteredGroups.add(group);
        }

        if (filteredGroups.isEmpty()){
            showNoData() ;
        } else{
            statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
            adapter.setItems(filteredGroups);
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取当前群成员的账号ID，以逗号拼接
     */
    public final String getMemberIds(ChatSession chatSession) {
        List<UserEntity> memberList = IMGroupManager.instance().getGroupMembers(chatSession.getImId());

        // No members gives an empty string, not null.
        if(memberList.isEmpty()) return "";

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < memberList.size(); i++) {
            sb.append(memberList.get(i).getUserId());
            // Adds a comma after every id but the last: ids 7, 12, 30 give "7,12,30", and a single
            // member gives just its id.
            if (memberList.size() - 1 != i) sb.append(",");
        }
        return sb.toString();
    }

    /**
     * Gives the text that search matches against; a session of any other type gets an empty name,
     * which no non-empty keyword can match.
     */
    public final String getDisplayName(ChatSession t) {
        String name = "";

        // 类型2为群聊，类型1为单个用户
        if (t.getType() == 2) {
            name = t.getMainName();
            // trim() is called before the emptiness check, so getMainName must not return null
            // here; a blank name gets a fixed fallback label.
            if (StringUtils.isEmpty(name.trim())){
                name = "\u7fa4\u804a";
            } else if ("default_group_name".equals(name)){
                // The placeholder name is replaced with the member names from IMGroupManager.
                name = IMGroupManager.instance().getGroupMembersName(t.getImId());
            }

        } else if (t.getType() == 1){
            // Type-1 sessions must be UserEntity instances; any other class throws
            // ClassCastException here.
            UserEntity contact = (UserEntity) t;
            name = contact.getShowName();
        }
        return name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_frame:
                // Opening search hides the entry and the list and shows the panel; the list comes
                // back when a keyword has matches or the search is reset.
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

    public void loadGroups(int maxGroupNum) {
        // Rebuilds groupList on every call, so groups from an earlier load do not linger.
        groupList.clear() ;

        // Iterates over a copy of the manager's list rather than the manager's own collection.
        List<GroupEntity> sourceGroups = new ArrayList<>(IMGroupManager.instance().getGroupList());
        for (GroupEntity groupEntity : sourceGroups) {
            List<UserEntity> memberList = IMGroupManager.instance().getGroupMembers(groupEntity.getImId());
            // Keeps groups with at most maxGroupNum members: with a limit of 50, a 50-member group
            // stays and a 51-member group is dropped.
            if (memberList.size() <= maxGroupNum) {
                groupList.add(groupEntity);
            }
        }

        if (groupList.isEmpty()) {
            statusView.setNotDataText("\u6682\u65e0\u7fa4\u804a\uff0c\u8d76\u5feb\u53bb\u521b\u5efa\u5427~");
            statusView.setNotDataImage(R.mipmap.im_no_group);
            statusView.setStatus(IMutiStatusView.MutiStatus.NODATA);
            // Passing the empty list still clears rows left in the adapter by an earlier load.
            adapter.setItems(groupList);
        } else {
            statusView.setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
            adapter.setItems(groupList);
        }
    }
}
