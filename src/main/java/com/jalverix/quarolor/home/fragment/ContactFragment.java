/*
 * Builds the contacts tab in one of two layouts, chosen per user-info event from whether the
 * current user is a company account. The company layout shows a header with the company and a
 * group entry over an empty list. The contact layout adds a header with new friends, groups and a
 * company list, a footer with the friend count, and a sorted friend list. Sticky EventBus events
 * and onResume keep the company list and group count current. The static accessors expose the
 * adapters, list view, icons and friend list to the listener classes.
 */
package com.jalverix.quarolor.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;
import com.jalverix.quarolor.im.imservice.event.GroupEvent;
import com.jalverix.quarolor.im.imservice.event.UserInfoEvent;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;
import com.jalverix.quarolor.im.ui.activity.GroupClassificationActivity;
import com.jalverix.quarolor.im.ui.activity.NewFriendsActivity;
import com.jalverix.quarolor.mine.activity.CompanyViewActivity;
import com.jalverix.quarolor.mine.activity.InviteColleagueActivity;
import com.jalverix.quarolor.view.CustomListView;
import com.jalverix.quarolor.view.SideLatterBar;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeLinearLayout;
import com.jalverix.quarolor.view.changeview.ChangeRelativeLayout;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;
import app.chat.export.IntentNavigator;
import app.home.listeners.CompanyItemClickListener;
import app.home.listeners.ContactAdapterRefreshCallback;
import app.home.listeners.ContactCompanyAdapter;
import app.home.listeners.ContactCompanyLoader;
import app.home.listeners.ContactUserAdapter;
import app.home.listeners.ContactUserClickListener;
import app.home.listeners.ContactUserEmptyAdapter;
import app.home.listeners.SideBarLetterListener;
import app.home.model.EventMessage;
import app.mine.UserServiceManager;
import app.prefs.LoginPrefs;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactFragment extends BaseEventFragment implements View.OnClickListener {
    public TextView friendCountView;
    public TextView groupCountView;
    public TextView titleView;
    public RelativeLayout rightButton;
    public ImageView rightIcon;
    public ListView listView;
    public CustomListView companyList;
    public RelativeLayout searchLayout;
    public SideLatterBar letterBar;
    public TextView letterHint;
    public TextView newFriendBadge;
    public View rootView;
    /**
     * Shared by both layouts: whichever header is current, so each rebuild can remove it from
     * listView before adding another.
     */
    public View companyHeader;
    /**
     * Created and added once; after that only its text changes.
     */
    public View friendFooter;
    public BaseListAdapter<UserEntity> friendAdapter;
    public BaseListAdapter<UserInfo.UserBean.CompanyBean> companyAdapter;
    /**
     * Filled by buildContactView and handed to the friend adapter, so clearing and refilling it
     * changes what the adapter holds.
     */
    public List<UserEntity> friends = new ArrayList<>();
    /**
     * Three company icon resources, read by other classes through getCompanyIcons.
     */
    public final int[] companyIcons = new int[]{R.mipmap.qiye1, R.mipmap.qiye2, R.mipmap.qiye3};

    public ContactFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        rootView = layoutInflater.inflate(R.layout.fragment_contact_new, viewGroup, false);
        this.initViews();
        return this.rootView;
    }

    public final void initViews() {
        // The left button is hidden; the right button opens friend adding and the search bar opens
        // message search through onClick.
        this.rootView.findViewById(R.id.btLeft).setVisibility(View.GONE);
        titleView = (TextView) this.rootView.findViewById(R.id.tvTitle);
        rightButton = this.rootView.findViewById(R.id.btRight);
        rightIcon = this.rootView.findViewById(R.id.ivRight);
        listView = this.rootView.findViewById(R.id.main_listview);
        letterBar = this.rootView.findViewById(R.id.sl_latter);
        letterHint = this.rootView.findViewById(R.id.tv_latter);
        searchLayout = this.rootView.findViewById(R.id.rl_root_search);
        titleView.setText(R.string.title_contacts);
        letterBar.setTextView(letterHint);
        rightIcon.setImageResource(R.mipmap.add_friend_icon);
        rightButton.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
    }

    public final void buildCompanyView() {
        // Company accounts get no add button, letter bar or search, so these are hidden before the
        // header is rebuilt.
        rightButton.setVisibility(View.GONE);
        if (companyHeader != null) {
            companyHeader.setVisibility(View.GONE);
        }
        letterBar.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        if (companyHeader != null) {
            // The old header is removed before a new one is inflated on every call; otherwise each
            // user-info event would stack another header.
            listView.removeHeaderView(companyHeader);
        }
        companyHeader = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_company, null);
        ChangeCircleImageView companyAvatar = companyHeader.findViewById(R.id.avatar_company);
        ChangeWordTextView companyName = companyHeader.findViewById(R.id.company_name);
        ChangeRelativeLayout companyItem = companyHeader.findViewById(R.id.item_company);
        companyAvatar.getSize();
        companyItem.getSize();
        companyItem.setOnClickListener(this);
        companyName.setText(LoginPrefs.getCurrentUser(getActivity()).getCCompanyName());
        ChangeCircleImageView groupAvatar = companyHeader.findViewById(R.id.avatar_group);
        ChangeWordTextView groupText = companyHeader.findViewById(R.id.group);
        ChangeLinearLayout groupTitle = companyHeader.findViewById(R.id.item_my_group);
        groupAvatar.getSize();
        groupTitle.getSize();
        groupTitle.setOnClickListener(this);
        // The group entry is shown only when at least one group exists.
        boolean groupAvailable = IMGroupManager.instance().getGroupSize() != 0;
        groupTitle.setVisibility(groupAvailable ? View.VISIBLE : View.GONE);
        this.addChangeView(groupTitle, groupAvatar, groupText, companyAvatar, companyName, companyItem);
        listView.addHeaderView(companyHeader);
        // The list gets an empty user adapter, so only the header rows are visible.
        listView.setAdapter(new ContactUserEmptyAdapter(this, AppContext.getContext(), new ArrayList<>(), R.layout.view_mobile_directory));
    }

    public final void buildContactView() {
        rightButton.setVisibility(View.VISIBLE);
        // The header is inflated and wired only once (a company header is replaced). Later
        // rebuilds only refresh the company list, so the header is never added twice.
        if (companyHeader == null || companyAdapter == null) {
            if (companyHeader != null) {
                listView.removeHeaderView(companyHeader);
            }
            companyHeader = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_contact, null);
            newFriendBadge = companyHeader.findViewById(R.id.tv_newfriend_size);
            ChangeCircleImageView avatarNew = companyHeader.findViewById(R.id.avatar_new);
            avatarNew.getSize();
            ChangeCircleImageView avatarGroup = companyHeader.findViewById(R.id.avatar_group);
            avatarGroup.getSize();
            ChangeWordTextView newFriendTv = companyHeader.findViewById(R.id.new_friend_tv);
            ChangeWordTextView groupTitle = companyHeader.findViewById(R.id.group);
            ChangeRelativeLayout newFriendLayout = companyHeader.findViewById(R.id.item_new_friend);
            newFriendLayout.getSize();
            newFriendLayout.setOnClickListener(this);
            ChangeLinearLayout groupLayout = companyHeader.findViewById(R.id.item_my_group);
            groupCountView = companyHeader.findViewById(R.id.count);

            // With no groups the count label is hidden; with 3 groups it reads "(3)".
            int groupSize = IMGroupManager.instance().getGroupSize();
            if (groupSize == 0) {
                groupCountView.setVisibility(View.GONE);
            } else {
                groupCountView.setVisibility(View.VISIBLE);
                groupCountView.setText(String.format("(%d)", groupSize));
            }

            groupLayout.getSize();
            groupLayout.setOnClickListener(this);
            companyList = companyHeader.findViewById(R.id.custom_listview);
            List<UserInfo.UserBean.CompanyBean> companyLists = LoginPrefs.getCurrentUser(getActivity()).getCompanyList();
            this.companyAdapter = new ContactCompanyAdapter(this, getActivity(), companyLists, R.layout.item_usertype1_header);
            // The company adapter starts with the stored company list, while UserCache fetches
            // each company's users and refreshes it through ContactAdapterRefreshCallback.
            UserCache.getInstance().fetchCompanyUsers(companyLists, new ContactAdapterRefreshCallback(this));
            this.addChangeView(this.companyAdapter);
            companyList.setAdapter(companyAdapter);
            this.addChangeView(newFriendLayout, groupLayout, avatarNew, newFriendTv, avatarGroup, groupTitle);
            companyList.setOnItemClickListener(new CompanyItemClickListener(this, companyLists));
            listView.addHeaderView(companyHeader);
        } else {
            // On later rebuilds the existing adapter only receives the current company list.
            companyAdapter.setItems(LoginPrefs.getCurrentUser(getActivity()).getCompanyList());
        }

        // The badge exists only once the header above has been inflated, so this has to follow it.
        this.setNewFriendCount(IMUnreadMsgManager.instance().getNewFriendCount());
        if (friendFooter == null) {
            friendFooter = LayoutInflater.from(getActivity()).inflate(R.layout.view_friend_size, null);
            friendCountView = friendFooter.findViewById(R.id.tv_friend_size);
            listView.addFooterView(friendFooter);
        }

        friends.clear();
        friends.addAll(UserCache.getInstance().getContacts());
        // Friends are copied from the cache and sorted with UserEntity.getPyComparator before
        // display.
        Collections.sort(friends, UserEntity.getPyComparator());
        // The first build creates the adapter and attaches it to listView; later builds reuse it
        // with the refilled list.
        if (this.friendAdapter != null) {
            this.friendAdapter.setItems(friends);
        } else {
            this.friendAdapter = new ContactUserAdapter(this, AppContext.getContext(), friends, R.layout.view_mobile_directory);
            this.addChangeView(this.friendAdapter);
            listView.setAdapter(this.friendAdapter);
        }

        // With no friends the letter bar is hidden and the footer asks to add friends; with 12
        // friends it shows the friend_size text formatted with 12, and only then are the letter
        // and item listeners set.
        if (friends.size() == 0) {
            letterBar.setVisibility(View.GONE);
            friendCountView.setText(this.getString(R.string.friend_no_to_add));
        } else {
            letterBar.setVisibility(View.VISIBLE);
            friendCountView.setText(String.format(this.getString(R.string.friend_size), friends.size()));
            letterBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
            listView.setOnItemClickListener(new ContactUserClickListener(this));
        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHomeDataChangEvent(EventMessage message) {
        // The sticky event is removed so it is not delivered again the next time the fragment
        // registers.
        EventBus.getDefault().removeStickyEvent(message);
        if (companyAdapter != null) {
            // The company adapter exists only after the contact layout was built; before that the
            // event is dropped.
            companyAdapter.setItems(LoginPrefs.getCurrentUser(getActivity()).getCompanyList());
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGroupEvent(GroupEvent groupEvent) {
        // The count label exists only in the contact header, so the event is ignored until
        // buildContactView has run.
        if (groupCountView == null) {
            return;
        }
        int groupSize = IMGroupManager.instance().getGroupSize();
        if (groupSize == 0) {
            groupCountView.setVisibility(View.GONE);
        } else {
            groupCountView.setVisibility(View.VISIBLE);
            groupCountView.setText(String.format("(%d)", groupSize));
        }
    }

    /**
     * Called with the unread new-friend count; zero or less hides the badge, 5 shows "5". A null
     * badge means no contact header yet, and nothing changes.
     */
    public void setNewFriendCount(int count) {
        if (newFriendBadge != null) {
            if (count <= 0) {
                newFriendBadge.setVisibility(View.GONE);
            } else {
                newFriendBadge.setVisibility(View.VISIBLE);
                newFriendBadge.setText(String.valueOf(count));
            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btRight:
                IntentNavigator.openFriendAdd((Context) getActivity());
                break;
            case R.id.item_company:
                CompanyViewActivity.startActivity(getActivity());
                break;
            case R.id.item_my_group:
                // Company accounts open the group classification screen with 0, others with 1.
                if (LoginPrefs.getCurrentUser(getActivity()).isCompanyAccount()) {
                    GroupClassificationActivity.startActivity(getActivity(), 0);
                } else {
                    GroupClassificationActivity.startActivity(getActivity(), 1);
                }
                break;
            case R.id.item_new_friend:
                getActivity().startActivity(new Intent(getActivity(), NewFriendsActivity.class));
                break;
            case R.id.rl_root_search:
                IntentNavigator.openMessageSearch(getActivity(), view, true);
                break;
            case R.id.tvRight:
                this.startActivity(new Intent(getActivity(), InviteColleagueActivity.class));
            default:
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent event) {
        // Only an update or a successful load rebuilds the layout; other user-info events are
        // ignored.
        switch (event) {
            case USER_INFO_UPDATE:
            case USER_INFO_OK:
                // The account type decides the layout on every event, so a change of current user
                // rebuilds the other layout.
                if (LoginPrefs.getCurrentUser(getActivity()).isCompanyAccount()) {
                    buildCompanyView();
                } else {
                    buildContactView();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (groupCountView != null) {
            // The count is rewritten with %s and its visibility is left as is, so zero groups
            // reads "(0)".
            groupCountView.setText(String.format("(%s)", IMGroupManager.instance().getGroupSize()));
        }
        // Each resume asks UserServiceManager for flag 1, with ContactCompanyLoader receiving the
        // result.
        UserServiceManager.getInstance().queryFlag(1, new ContactCompanyLoader(this));
    }

    /**
     * Static accessors for the listener classes, which get the fragment passed in.
     */
    public static BaseListAdapter getCompanyAdapter(ContactFragment fragment) {
        return fragment.companyAdapter;
    }
    public static ListView getListView(ContactFragment fragment) {
        return fragment.listView;
    }
    public static int[] getCompanyIcons(ContactFragment fragment) {
        return fragment.companyIcons;
    }
    public static List getFriends(ContactFragment fragment) {
        return fragment.friends;
    }
}
