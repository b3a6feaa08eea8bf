package com.jalverix.quarolor.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.BaseEventFragment;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.im.imservice.entity.RecentInfo;
import com.jalverix.quarolor.im.imservice.event.GroupEvent;
import com.jalverix.quarolor.im.imservice.event.LoginEvent;
import com.jalverix.quarolor.im.imservice.event.RecentInfoEvent;
import com.jalverix.quarolor.im.imservice.event.SessionEvent;
import com.jalverix.quarolor.im.imservice.event.SocketEvent;
import com.jalverix.quarolor.im.imservice.event.UnreadEvent;
import com.jalverix.quarolor.im.imservice.event.UserInfoEvent;
import com.jalverix.quarolor.im.imservice.manager.IMBuildManager;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;

import app.chat.adapter.RecentListAdapter;
import app.session.proto.SessionKeys;
import app.chat.export.IntentNavigator;
import app.home.listeners.MessageLongClickListener;
import app.home.listeners.MessageOpenClickListener;
import app.home.listeners.MessageRecentListener;
import app.home.listeners.MessageReloginClickListener;
import app.home.listeners.PcKickClickListener;
import app.home.listeners.SessionMenuCallback;
import app.prefs.LoginPrefs;
import app.ui.dialog.StringPickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Messages tab: the recent sessions, newest (and pinned) first, with their unread counts.
 * Above the list: the search entry, the customer-service entry (which the user may remove), a
 * bar when the link to the message server is down (tap to log in again), and one when the
 * account is online on a PC (tap to log that out). Tapping a session opens it; a long press
 * offers pin, mark read and delete.
 */
public class MessageFragmentV3 extends BaseEventFragment implements View.OnClickListener {

    public View rootView;
    public View headerView;
    public TextView titleView;
    public View errorBar;
    public TextView errorText;
    public View pcOnlineBar;
    public View emptyView;
    public RecyclerView recentList;
    public RecentListAdapter adapter;
    /** Set when the user asked to log in again, so the next failure is shown to them. */
    public boolean errorPending;

    public static View getHeaderView(MessageFragmentV3 fragment) {
        return fragment.headerView;
    }

    public static void setErrorPending(MessageFragmentV3 fragment, boolean pending) {
        fragment.errorPending = pending;
        if (pending) {
            fragment.showError(fragment.getString(R.string.im_connecting));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message_v3, container, false);
        titleView = rootView.findViewById(R.id.tvTitle);
        titleView.setText(R.string.tab_message);
        rootView.findViewById(R.id.btRight).setOnClickListener(this);

        headerView = rootView.findViewById(R.id.message_header);
        headerView.findViewById(R.id.rl_root_search).setOnClickListener(this);
        View serviceEntry = headerView.findViewById(R.id.content);
        serviceEntry.setOnClickListener(new MessageOpenClickListener(this));
        serviceEntry.setOnLongClickListener(new MessageLongClickListener(this));
        String userId = LoginPrefs.getCurrentUser(getActivity()).getCUserId();
        serviceEntry.setVisibility(LoginPrefs.isRemoveNNKF(getActivity(), userId) ? View.GONE : View.VISIBLE);

        errorBar = rootView.findViewById(R.id.ll_net_error);
        errorText = rootView.findViewById(R.id.tv_net_error);
        errorBar.setOnClickListener(new MessageReloginClickListener(this));
        pcOnlineBar = rootView.findViewById(R.id.ll_pc_online);
        pcOnlineBar.setOnClickListener(new PcKickClickListener(this));
        emptyView = rootView.findViewById(R.id.empty_view);

        recentList = rootView.findViewById(R.id.recent_list);
        recentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecentListAdapter(getActivity(), new MessageRecentListener(this) {
            @Override
            public void onItemLongClick(RecentInfo recentInfo) {
                showSessionMenu(recentInfo);
            }
        });
        recentList.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshState();
        refreshRecentList();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btRight) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).showPlusMenu(this, v);
            }
        } else if (id == R.id.rl_root_search) {
            IntentNavigator.openMessageSearch(getActivity(), v, false);
        }
    }

    /**
     * "发起群聊" of the plus menu comes back here (1001): one person picked opens the chat with
     * them; more make a group with the user.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != IMBuildManager.Group_Build_Request_Code || resultCode != Activity.RESULT_OK
                || data == null || data.getIntExtra("state", 0) != 1) {
            return;
        }
        Set<Integer> picked = new TreeSet<>(IMBuildManager.getInstance().getNewSet());
        int myId = IMLoginManager.instance().getIMId();
        picked.remove(myId);
        if (picked.size() == 1) {
            IntentNavigator.openChat(getActivity(), SessionKeys.buildSessionKey(picked.iterator().next(), 1));
        } else if (picked.size() > 1) {
            picked.add(myId);
            if (picked.size() > IMGroupManager.DEFAULT_GROUP_SIZE) {
                Toast.makeText(getActivity(), String.format(getString(R.string.group_too_large_to_invite),
                        IMGroupManager.DEFAULT_GROUP_SIZE), Toast.LENGTH_SHORT).show();
                return;
            }
            IMGroupManager.instance().reqCreateTempGroup(IMGroupManager.DEFAULT_GROUP_NAME, picked);
        }
    }

    /** Marks a session read and shows the list again. */
    public void onRecentItemClick(RecentInfo recentInfo) {
        if (recentInfo == null) {
            return;
        }
        if (IMUnreadMsgManager.instance().findUnread(recentInfo.getSessionKey()) != null) {
            IMUnreadMsgManager.instance().readUnreadSession(recentInfo.getSessionKey());
        }
        refreshRecentList();
    }

    public void showSessionMenu(RecentInfo recentInfo) {
        boolean top = recentInfo.getTopTime() > 0;
        String[] items = new String[]{
                getString(top ? R.string.session_untop : R.string.session_top),
                getString(R.string.session_mark_read),
                getString(R.string.delete_session)};
        new StringPickerDialog(getActivity(), items, new SessionMenuCallback(this, recentInfo, top)).show();
    }

    /** Rebuilds the list from the session manager (it posts RecentInfoEvent when done). */
    public void refreshRecentList() {
        if (adapter == null) {
            return;
        }
        showRecentList(IMSessionManager.instance().getRecentInfoList());
    }

    public void showRecentList(List<RecentInfo> recentInfos) {
        if (adapter == null) {
            return;
        }
        List<RecentInfo> list = recentInfos == null ? new ArrayList<RecentInfo>() : new ArrayList<>(recentInfos);
        adapter.setData(list);
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Shows the error or PC bars as the login and link state say. */
    public void refreshState() {
        if (rootView == null) {
            return;
        }
        IMLoginManager loginManager = IMLoginManager.instance();
        pcOnlineBar.setVisibility(loginManager.isPcOnline() ? View.VISIBLE : View.GONE);
        if (loginManager.isKickout()) {
            showError(getString(R.string.im_kicked_out));
        } else if (loginManager.getLoginStatus() == LoginEvent.LOGIN_OK) {
            errorBar.setVisibility(View.GONE);
        }
    }

    public void showError(String text) {
        if (errorBar == null) {
            return;
        }
        errorText.setText(text);
        errorBar.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentInfoEvent(RecentInfoEvent event) {
        showRecentList(event.getRecentInfoList());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSessionEvent(SessionEvent event) {
        switch (event) {
            case RECENT_SESSION_LIST_SUCCESS:
            case RECENT_SESSION_LIST_UPDATE:
            case SET_SESSION_TOP:
                IMSessionManager.instance().readyRecentListInfo();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadEvent(UnreadEvent event) {
        IMSessionManager.instance().readyRecentListInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupEvent(GroupEvent event) {
        if (event.getEvent() == GroupEvent.Event.GROUP_INFO_OK || event.getEvent() == GroupEvent.Event.GROUP_INFO_UPDATED) {
            IMSessionManager.instance().readyRecentListInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent event) {
        IMSessionManager.instance().readyRecentListInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        switch (event) {
            case LOGIN_OK:
                errorPending = false;
                errorBar.setVisibility(View.GONE);
                break;
            case LOGINING:
                if (errorPending) {
                    showError(getString(R.string.im_connecting));
                }
                break;
            case LOGIN_INNER_FAILED:
            case LOGIN_AUTH_FAILED:
                errorPending = false;
                showError(getString(R.string.im_login_failed));
                break;
            case KICK_OUT:
                showError(getString(R.string.im_kicked_out));
                break;
            case PC_ONLINE:
            case PC_OFFLINE:
            case KICK_PC_SUCCESS:
                IMLoginManager.instance().setPcOnline(event == LoginEvent.PC_ONLINE);
                pcOnlineBar.setVisibility(event == LoginEvent.PC_ONLINE ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketEvent(SocketEvent event) {
        switch (event) {
            case MSG_SERVER_DISCONNECTED:
            case CONNECT_MSG_SERVER_FAILED:
                if (!IMLoginManager.instance().isKickout()) {
                    showError(getString(R.string.im_disconnected));
                }
                break;
            case CONNECT_MSG_SERVER_SUCCESS:
                errorBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
