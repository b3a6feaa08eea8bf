/*
 * Names a multi-party conference and starts it once members have been chosen. init fills the name
 * hint from the group remark, the real name or the user name, and wires the begin button to
 * ConferenceNameConfirmListener. onActivityResult for request 1001 reads the selected ids from
 * IMBuildManager. With groupId 0 it creates a temporary group; otherwise it either adds missing
 * members or starts a video room directly. Before either group request, the name and invitee ids
 * are stored in ConferenceManager.sessionState.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.manager.IMBuildManager;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;

import app.ui.callbacks.ConferenceNameConfirmListener;
import app.call.ConferenceManager;
import app.call.ConferenceStartCallback;
import app.chat.api.ImActionController;
import app.contact.db.UserCache;
import app.home.popup.TitleBar2;
import app.prefs.LoginPrefs;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 多方会议选取成员
 */
public class ConferenceNameActivity extends BaseActivity {

    public EditText nameEdit;
    public String groupName;
    public TitleBar2 titleBar;
    /**
     * 0 means no existing group, and onActivityResult then creates a temporary group instead of
     * adding members.
     */
    public int groupId;  //群id


    public int maxNameLength = 30;

    public final void init() {
        // Hint fallback order: the group remark for the user's IM id in groupId, then the real
        // name, then the user name.
        groupId = getIntent().getIntExtra("groupId", 0);
        titleBar = getDefaultTitleBar();
        titleBar.setTitleText(getResources().getString(R.string.conference_name));
        nameEdit = (EditText) findViewById(R.id.et_name);
        String defaultName = UserCache.getInstance().getGroupRemark(groupId, IMLoginManager.instance().getIMId());
        if (TextUtils.isEmpty(defaultName)) {
            defaultName = LoginPrefs.getCurrentUser(this).getcRealName();
            if (TextUtils.isEmpty(defaultName)) {
                defaultName = LoginPrefs.getCurrentUser(this).getCUserName();
            }
        }
        // Names over 13 characters are cut to their first 10 plus "...", so a 15-character name
        // becomes 13 characters; a name of exactly 13 is kept whole.
        if (!TextUtils.isEmpty(defaultName) && defaultName.length() > 13) {
            defaultName = defaultName.substring(0, 10) + "...";
        }
        defaultName = String.format(getString(R.string.default_conference_name), defaultName);
        nameEdit.setHint(defaultName);

        findViewById(R.id.begin_button).setOnClickListener(new ConferenceNameConfirmListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_conference_name);
        init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1001 with RESULT_OK is handled. The two size-limit checks return before
        // finish(), so the activity stays open for another try. Every other outcome, including the
        // too-few-people toasts, closes it.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1001) {
            Set<Integer> selectPersons = IMBuildManager.getInstance().getNewSet();
            if (groupId == 0) {
                // Checked before the current user is added, so two other people are required;
                // picking 2 ids gives a set of 3 once self is added.
                if (selectPersons.size() <= 1) {
                    Toast.makeText(this, "最少选择2人可发起多人会议", Toast.LENGTH_LONG).show();
                } else {
                    //会议包含自己
                    selectPersons.add(IMLoginManager.instance().getIMId());
                    if (selectPersons.size() > IMGroupManager.DEFAULT_GROUP_SIZE) {
                        Toast.makeText(this, String.format(getString(R.string.group_too_large_to_invite), IMGroupManager.DEFAULT_GROUP_SIZE), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The conference state is stored before the request so the group-created
                    // handling (ConferenceManager.startPending) can find the invitees.
                    ConferenceManager.ConferenceSessionState sessionState = ConferenceManager.sessionState;
                    sessionState.sessionKey = groupName;
                    sessionState.invitedIds = selectPersons;
                    IMGroupManager.instance().reqCreateTempGroup(groupName, selectPersons);
                }
            } else {
                if (selectPersons.size() > 0) {
                    Set<Integer> pendingIds = new HashSet<>();
                    List<Integer> alreadyInGroupIds = IMGroupManager.instance().getGroupMembersId(groupId);
                    //邀请自己
                    selectPersons.add(IMLoginManager.instance().getIMId());
                    // pendingIds keeps the selected ids, including the current user, that are not
                    // yet in the group. sum adds them to the current member count for the size
                    // check.
                    for (Integer id : selectPersons) {
                        if (!alreadyInGroupIds.contains(id)) {
                            pendingIds.add(id);
                        }
                    }
                    if (pendingIds.size() > 0) {
                        int sum = pendingIds.size() + IMGroupManager.instance().getGroupMembersId(groupId).size();
                        if (sum > IMGroupManager.DEFAULT_GROUP_SIZE) {
                            Toast.makeText(this, String.format(getString(R.string.group_too_large_to_invite), IMGroupManager.DEFAULT_GROUP_SIZE), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ConferenceManager.ConferenceSessionState sessionState = ConferenceManager.sessionState;
                        sessionState.sessionKey = groupName;
                        sessionState.pendingIds = pendingIds;
                        sessionState.invitedIds = selectPersons;
                        IMGroupManager.instance().reqAddGroupMember(groupId, pendingIds);
                    } else {
                        // Everyone is already a member, so no group change is needed and the video
                        // room is created at once with ConferenceStartCallback.
                        ImActionController.getInstance().createVcRoom(IMLoginManager.instance().getIMId(), groupId, "", groupName, selectPersons,
                                new ConferenceStartCallback(groupId, groupName, selectPersons));
                    }
                } else {
                    Toast.makeText(this, "最少选择1人可发起多人会议", Toast.LENGTH_LONG).show();
                }
            }
            finish();
        }
    }

    // ---- accessors used by the listener and callback classes

    public static int getGroupId(ConferenceNameActivity activity) {
        return activity.groupId;
    }

    public static String getGroupName(ConferenceNameActivity activity) {
        return activity.groupName;
    }

    public static int getMaxNameLength(ConferenceNameActivity activity) {
        return activity.maxNameLength;
    }

    public static EditText getNameEdit(ConferenceNameActivity activity) {
        return activity.nameEdit;
    }

    public static void setGroupName(ConferenceNameActivity activity, String arg0) {
        activity.groupName = arg0;
    }
}
