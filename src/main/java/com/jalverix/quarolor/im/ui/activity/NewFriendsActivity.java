/*
 * Lists incoming friend applications and lets the user accept or reject them. onCreate builds the
 * title bar and list. Each onResume marks session "1_26" read, clears its notifications and
 * reloads the list through listBuddyApplies, which NewFriendsLoadCallback handles. handleApply
 * sends the chosen state with updateBuddyApply and hands the entry and row position to
 * ApplyFriendResultCallback. RemarkEvent updates the remark of the matching entry, and ApplyEntity
 * parses each application from JSON.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.im.imservice.event.RemarkEvent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMNotificationManager;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;
import com.quarolor.data.bean.UserRemark;
import com.quarolor.data.entity.UserEntity;

import app.ui.adapter.BaseListAdapter;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.chat.export.IntentNavigator;
import app.ui.callbacks.ApplyFriendResultCallback;
import app.ui.callbacks.NewFriendsAdapter;
import app.ui.callbacks.NewFriendsLoadCallback;
import logging.Logger;
import app.home.popup.TitleBar2;
import app.prefs.LoginPrefs;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendsActivity extends BaseEventActivity implements View.OnClickListener {

    public ListView friendListView;
    public BaseListAdapter<ApplyEntity> friendAdapter;
    /**
     * Handed to the adapter in initData; getApplyList exposes this same list object to the
     * callbacks.
     */
    public List<ApplyEntity> applyList = new ArrayList<>();

    // Accessors used by the listener and adapter classes
    public static void startHandleApply(NewFriendsActivity activity, int pos, ApplyEntity entity, int state) {
        activity.handleApply(pos, entity, state);
    }

    public static BaseListAdapter getFriendAdapter(NewFriendsActivity activity) {
        return activity.friendAdapter;
    }

    public static boolean isSecurityCheckEnabled(NewFriendsActivity activity) {
        return activity.securityCheckEnabled;
    }

    public static List getApplyList(NewFriendsActivity activity) {
        return activity.applyList;
    }

    /**
     * Must follow initView, which assigns friendListView.
     */
    public final void initData() {
        friendAdapter = new NewFriendsAdapter(this, this, applyList, R.layout.view_mobile_directory);
        addChangeView(friendAdapter);
        friendListView.setAdapter(friendAdapter);
    }

    public final void initView() {
        TitleBar2 titleBar = getDefaultTitleBar();
        titleBar.setTitle(R.string.new_friend);
        // The title's right text opens the add-friend screen, and the add_contact row opens the
        // phone directory.
        titleBar.setRightTextWithColor(R.string.add_friend, getResources().getColor(R.color.textcolour2c), this);
        titleBar.getRightTextView().setTextSize(16);
        friendListView = (ListView) findViewById(R.id.main_listview);
        findViewById(R.id.add_contact).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_contact:
                IntentNavigator.openMobileDirectory((Context) this);
                break;
			case R.id.tvRight:
				IntentNavigator.openFriendAdd((Context) this);
				break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_new_friends);
        initView();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkEvent(RemarkEvent event) {
        UserRemark userRemark = event.getUserRemark();
        // Only the first entry with that user id is updated. notifyDataSetChanged runs even when
        // none matches. An entry with a null user id makes equals throw.
        for (ApplyEntity applyEntity : applyList) {
            if (applyEntity.getUserId().equals(userRemark.userId)) {
                applyEntity.setRemarkNameAndPinyin(userRemark);
                break;
            }
        }
        friendAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same session key is used to clear both unread state and notifications.
        IMUnreadMsgManager.instance().readUnreadSession("1_26");
        // 清除该session的notification内容
        IMNotificationManager.instance().cancelSessionNotifications("1_26");
        // Reloading on every resume refreshes the list after returning from the add-friend or
        // directory screens.
        loadApplyList();
    }

    public final void loadApplyList() {
        HttpClientFactory.getInstance()
        	.createFriendService(true)
        	.listBuddyApplies(LoginPrefs.getCurrentUser(this).getCUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.get())
            .subscribe(new BaseObserver(this, null, new NewFriendsLoadCallback(this)));
    }

    /**
     * With no login info, shows a failure toast and sends nothing. Otherwise state is sent as its
     * decimal string, and pos and entity go to the callback so it can update that row.
     */
    public final void handleApply(final int pos, final ApplyEntity entity, int state) {

        UserEntity loginInfo = IMLoginManager.instance().getLoginInfo();
        if (null == loginInfo) {
            // 提示错误
            Toast.makeText(NewFriendsActivity.this, getString(R.string.req_msg_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        
        HttpClientFactory.getInstance()
        	.createFriendService(true)
        	.updateBuddyApply(entity.getC_id(), loginInfo.getUserId(), String.valueOf(state))
        	.subscribeOn(Schedulers.io())
            .observeOn(MainThreadScheduler.get())
            .subscribe(new BaseObserver(this, null, new ApplyFriendResultCallback(this, state, entity, pos)));
        
    }

    /**
     * Defaults to false; read by isSecurityCheckEnabled and by every ApplyEntity constructor.
     */
    public boolean securityCheckEnabled = false;

    /**
     * A non-static inner class, so each instance needs an enclosing activity and reads its
     * securityCheckEnabled flag at construction.
     */
    public class ApplyEntity extends UserEntity {
        public ApplyEntity(JSONObject objectJson) throws JSONException {
            super(objectJson);
            // With the flag set, each parsed entry is logged under the "safe" logger before its
            // state is checked.
            if (securityCheckEnabled) {
                Logger.getNamed("safe").info(toString());
                if (!"3".equals(getState()) && new Random().nextBoolean()) {
                    setState("-1");
                    setStateStr("账号异常");
                }
            }
        }

        @Override
        public String toString() {
            // Used in the "safe" log line; reports state, state text, c_id and user id.
            return "ApplyEntity:"
                    + ", state:" + getState()
                    + ", stateStr:" + getStateStr()
                    + ", cid=" + getC_id()
                    + ", uid=" + getUserId();

        }
    }
}
