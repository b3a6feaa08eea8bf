/*
 * Shows the members of one group, minus the current user, as a pinyin-sorted list to pick from,
 * then hands the choice back to the host activity as a result. onCreateView runs initView,
 * initData and bindListeners in that order, because loading members writes to the count text and
 * the adapter and side bar need their views already found. allMembers holds the full list,
 * selectedMembers the picks and keyword the current search text; the first two are cleared
 * whenever members reload. Tapping the title enters a search mode that hides the title, side bar
 * and list, and exitSearch leaves it on the back key, confirm or the search text. The choice
 * leaves through sendResult, either as a member list or as an everyone flag.
 */
package com.jalverix.quarolor.im.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseFragment;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.mine.activity.ContactsActivity;
import com.jalverix.quarolor.view.ClearEditText;
import com.jalverix.quarolor.view.SideLatterBar;
import com.quarolor.data.entity.UserEntity;

import app.ui.adapter.BaseListAdapter;
import app.call.ui2.ReminderSearchTextWatcher;
import app.call.ui2.SearchEditorActionListener;
import app.call.ui2.SideLetterBarListener;
import app.call.ui2.ReminderItemClickListener;
import app.call.ui2.ReminderUserAdapter;
import app.call.ui2.AtAllVisibilityAdapter;
import app.chat.export.ImageLoader;
import app.chat.api.ImActionController;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ReminderListFragment extends BaseFragment implements View.OnClickListener {

    public ListView listView;
    public SideLatterBar sideBar;
    public RelativeLayout organizeLayout;
    public RelativeLayout bottomLayout;
    public TextView colleagueText;
    public TextView letterHintText;
    public Button confirmButton;
    public ClearEditText searchEditText;
    public LinearLayout titleLayout;

    public LinearLayout searchLayout;
    public TextView searchEntryText;
    public LinearLayout noResultLayout;
    public TextView noResultText;
    /**
     * Read from the fragment arguments; used for the avatar, the member lookup and display names.
     */
    public int groupId;
    /**
     * Current search text; exitSearch sets it back to null.
     */
    public String keyword;

    /**
     * Bound to the list in initData; exitSearch points it back at allMembers.
     */
    public BaseListAdapter<UserEntity> memberAdapter;
    /**
     * Every group member except the current user, sorted by pinyin; loadMembers rebuilds it in
     * place rather than replacing the list.
     */
    public ArrayList<UserEntity> allMembers = new ArrayList<>();
    public List<UserEntity> filteredMembers = new ArrayList<>();
    /**
     * Members picked so far; returned as "selectList" on confirm and cleared whenever members
     * reload.
     */
    public ArrayList<UserEntity> selectedMembers = new ArrayList<>();
    /**
     * Set to true only by the title-bar right button in onClick; nothing here sets it back to
     * false.
     */
    public Boolean editMode = false;

    public TextView organizeText;
    public LinearLayout groupAllLayout;
    public ImageView rightIcon;
    public ImageView leftIcon;
    public TextView allText;
    public TextView allCountText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        // initView must come first: initData and loadMembers write into the views it looks up, and
        // bindListeners attaches to them.
        initView(view);
        initData();
        bindListeners();
        return view;
    }

    public final void initView(View view) {
        this.listView = view.findViewById(R.id.listView);
        this.sideBar = view.findViewById(R.id.sideBar);
        this.organizeLayout = view.findViewById(R.id.organize);
        this.bottomLayout = view.findViewById(R.id.bottom);
        // The bottom bar and the right-hand controls stay hidden until
        // edit mode starts.
        this.bottomLayout.setVisibility(View.GONE);
        this.colleagueText = view.findViewById(R.id.colleague);
        this.letterHintText = view.findViewById(R.id.dialog);
        this.confirmButton = view.findViewById(R.id.comfirm);
        this.searchEditText = view.findViewById(R.id.edit_search);
        this.titleLayout = view.findViewById(R.id.top);
        this.searchLayout = view.findViewById(R.id.search);
        this.searchEntryText = view.findViewById(R.id.tv_search);
        this.noResultLayout = view.findViewById(R.id.layout_no_search_result);
        this.noResultText = view.findViewById(R.id.tv_no_search_result);
        this.organizeText = view.findViewById(R.id.tv_organize);
        this.rightIcon = view.findViewById(R.id.iv_r);
        this.rightIcon.setVisibility(View.GONE);
        this.organizeText.setVisibility(View.GONE);
        this.groupAllLayout = view.findViewById(R.id.ll_group_all);
        this.leftIcon = view.findViewById(R.id.iv_left);
        this.allText = view.findViewById(R.id.tv_all);
        this.allCountText = view.findViewById(R.id.tv_all_num);
    }

    public void initData() {
        // getArguments() must be non-null here; a missing "groupId" key reads as 0.
        this.groupId = getArguments().getInt("groupId");
        ImageLoader.loadGroupAvatar(leftIcon, IMGroupManager.instance().findGroup(groupId));
        // Members load before the adapter is built, so the adapter starts with the filled, sorted
        // list.
        loadMembers(groupId);
        memberAdapter = new ReminderUserAdapter(this, getActivity(), allMembers, R.layout.view_sort_item);
        listView.setAdapter(memberAdapter);
        sideBar.setTextView(letterHintText);
        GroupEntity group = IMGroupManager.instance().findGroup(groupId);
        // Managers see the everyone option at once; for anyone else the layout keeps its inflated
        // visibility here and a group pre-data query is sent with a callback that holds this
        // fragment.
        if (group != null && group.isManager(IMLoginManager.instance().getIMId())) {
            groupAllLayout.setVisibility(View.VISIBLE);
        } else {
            ImActionController.getInstance().queryGroupPreData(getActivity(), groupId, new AtAllVisibilityAdapter(this));
        }
    }

    public final void bindListeners() {
        this.searchEntryText.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        groupAllLayout.setOnClickListener(this);
        this.searchEditText.addTextChangedListener(new ReminderSearchTextWatcher(this));
        this.searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        organizeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        this.sideBar.setOnTouchingLetterChangedListener(new SideLetterBarListener(this));
        this.listView.setOnItemClickListener(new ReminderItemClickListener(this));
    }

    /**
     * Linear scan that returns the first position whose first char matches, or -1. Example: first
     * chars [A, A, B, D] with 'B' give 2, and with 'C' give -1.
     */
    public int indexOfFirstChar(int firstChar, List<UserEntity> members) {
        int size = members.size();

        for (int index = 0; index < size; ++index) {
            UserEntity member = members.get(index);
            if (member.getFirstChar() == firstChar) {
                return index;
            }
        }
        return -1;
    }

    public final void loadMembers(int groupId) {
        // Both lists are cleared before refilling, so a reload never duplicates members and stale
        // picks are dropped.
        if (allMembers.size() > 0) {
            allMembers.clear();
        }
        if (selectedMembers.size() > 0) {
            selectedMembers.clear();
        }
        int myImId = IMLoginManager.instance().getIMId();
        List members = IMGroupManager.instance().getGroupMembers(groupId);
        Iterator iterator = members.iterator();

        // copies every member except the current user
        while (iterator.hasNext()) {
            UserEntity member = (UserEntity) iterator.next();
            if (member.getImId() != myImId) {
                UserEntity copy = member.cloneUser();
                // A null from cloneUser leaves that member out of the list without any notice.
                if (copy != null) {
                    allMembers.add(copy);
                }
            }
        }
        // The count is taken after the current user is skipped, so a group of 6 with no null
        // copies shows "(5)"; sorting afterwards does not change it.
        this.allCountText.setText(String.format("(%s)", allMembers.size()));
        Collections.sort(this.allMembers, UserEntity.getPyComparator());
    }

    /**
     * Back closes search mode if it is showing, otherwise finishes the host activity; true
     * consumes the event, and any other key returns false so it can be handled elsewhere.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (searchLayout.isShown()) {
                exitSearch();
            } else {
                getActivity().finish();
            }
            return true;
        }
        return false;
    }

    public final void exitSearch() {
        // The host must be a ContactsActivity or this cast throws; onClick makes the same cast on
        // every click.
        ContactsActivity activity = (ContactsActivity) getActivity();
        // Clearing the text fires the attached text watcher before keyword is reset below.
        searchEditText.setText("");
        AppUtils.hideKeyboard(getActivity());
        activity.setTitleIsVisible(true);
        organizeLayout.setVisibility(View.VISIBLE);
        sideBar.setVisibility(View.VISIBLE);
        this.noResultLayout.setVisibility(View.GONE);

        titleLayout.setVisibility(View.VISIBLE);
        searchLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        keyword = null;
        // Puts the full member list back into the adapter in place of any search results.
        memberAdapter.setItems(allMembers);
    }

    public void updateSelectedCount() {
        // Shows the pick count followed by a unit character, e.g. 3 picks gives "3人".
        colleagueText.setText(String.format("%s人", selectedMembers.size()));
    }

    @Override
    public void onClick(View view) {
        ContactsActivity activity = (ContactsActivity) getActivity();

        if (view.getId() == R.id.comfirm) {
            // While searching, confirm only leaves search mode; a second tap returns the picks.
            if (searchLayout.isShown()) {
                exitSearch();
            } else {
                sendResult(selectedMembers, false);
            }

        } else if (view.getId() == R.id.top) {
            // Enters search mode: the keyboard is toggled, and the title, organize row, side bar
            // and list are hidden in favor of the search layout.
            AppUtils.toggleKeyboard((Context) getActivity());
            activity.setTitleIsVisible(false);
            organizeLayout.setVisibility(View.GONE);
            sideBar.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

        } else if (view.getId() == R.id.tv_search) {
            exitSearch();

        } else if (view.getId() == R.id.tvRight) {
            // The adapter redraws every row now that editMode is true, the bottom confirm bar
            // appears and the controls that started edit mode are hidden.
            editMode = true;
            memberAdapter.notifyDataSetChanged();
            bottomLayout.setVisibility(View.VISIBLE);
            activity.getDefaultTitleBar().getRightView().setVisibility(View.GONE);
            organizeLayout.setVisibility(View.GONE);

        } else if (view.getId() == R.id.ll_group_all) {
            // The everyone option returns at once with the flag set; the current picks are passed
            // in but not written to the intent.
            sendResult(selectedMembers, true);
        }
    }

    public final void sendResult(ArrayList<UserEntity> selectedMembers, boolean included) {
        Intent intent = new Intent();
        // With included true only the flag is sent, so a caller reading "selectList" gets null.
        if (!included) {
            intent.putParcelableArrayListExtra("selectList", selectedMembers);
        }

        intent.putExtra("isAll", included);
        // RESULT_OK is set before finish so the calling activity receives this intent.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public final String getShowName2(int groupId, UserEntity user) {
        return IMGroupManager.instance().getShowName(groupId, user);
    }

    /**
     * The static methods below expose fields and methods to any code holding a fragment reference;
     * setKeyword returns the value it stores.
     */
    public static String getKeyword(ReminderListFragment fragment) {
        return fragment.keyword;
    }

    public static int getGroupId(ReminderListFragment fragment) {
        return fragment.groupId;
    }

    public static BaseListAdapter getMemberAdapter(ReminderListFragment fragment) {
        return fragment.memberAdapter;
    }

    public static String getShowName(ReminderListFragment fragment, int groupId, UserEntity user) {
        return fragment.getShowName2(groupId, user);
    }

    public static TextView getNoSearchResultText(ReminderListFragment fragment) {
        return fragment.noResultText;
    }

    public static ClearEditText getSearchEditText(ReminderListFragment fragment) {
        return fragment.searchEditText;
    }

    public static ArrayList getSelectedMembers(ReminderListFragment fragment) {
        return fragment.selectedMembers;
    }

    public static LinearLayout getSearchLayout(ReminderListFragment fragment) {
        return fragment.searchLayout;
    }

    public static String setKeyword(ReminderListFragment fragment, String keyword) {
        return fragment.keyword = keyword;
    }

    public static Boolean getEditMode(ReminderListFragment fragment) {
        return fragment.editMode;
    }

    public static void sendResult(ReminderListFragment fragment, ArrayList members, boolean included) {
        fragment.sendResult(members, included);
    }

    public static LinearLayout getGroupAllLayout(ReminderListFragment fragment) {
        return fragment.groupAllLayout;
    }

    public static List getFilteredMembers(ReminderListFragment fragment) {
        return fragment.filteredMembers;
    }

    public static ArrayList getAllMembers(ReminderListFragment fragment) {
        return fragment.allMembers;
    }

    public static ListView getListView(ReminderListFragment fragment) {
        return fragment.listView;
    }

    public static LinearLayout getNoResultLayout(ReminderListFragment fragment) {
        return fragment.noResultLayout;
    }

}
