/*
 * Drives the settings screen for one chat session, either a group (type 2, cast to GroupEntity) or
 * a one-to-one chat (type 1, cast to UserEntity). onCreate runs initView, then initData, which
 * resolves the session from the intent key, then refreshView, which hides or shows rows by session
 * type, group type, manager role and company-account status; applyGroupType adds further rules
 * when the group has a finance record. EventBus handlers on the main thread keep the rows in step
 * with finance, group and remark events, and group removals end in deleteGroupAndExit. Member
 * picks come back through onActivityResult, and static accessors expose fields to the separate
 * listener and callback classes.
 */
package com.jalverix.quarolor.im.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseEventActivity;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.DB.sp.ConfigurationSp;
import com.jalverix.quarolor.im.bean.FinanceGroup;
import com.jalverix.quarolor.im.bean.TGroupType;
import com.jalverix.quarolor.im.imservice.event.FinanceEvent;
import com.jalverix.quarolor.im.imservice.event.GroupEvent;
import com.jalverix.quarolor.im.imservice.event.RemarkEvent;
import com.jalverix.quarolor.im.imservice.manager.IMBuildManager;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.jalverix.quarolor.im.ui.widget.MyGridView;
import com.jalverix.quarolor.im.ui.widget.TTIView;
import com.jalverix.quarolor.mine.activity.InviteColleagueActivity;
import com.jalverix.quarolor.view.changeview.ChangeWordButton;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.bean.UserRemark;
import com.quarolor.data.entity.SessionEntity;
import com.quarolor.data.entity.UserEntity;

import app.prefs.LoginPrefs;
import app.core.common.config.FeatureSwitch;
import app.chat.api.ImActionController;
import app.session.proto.ChatSession;
import app.chat.export.IntentNavigator;
import app.chat.adapter.GroupMemberAdapter;
import app.call.ConferenceManager;
import app.ui.callbacks.ChatMemberClearHistoryListener;
import app.ui.callbacks.ChatMemberInviteCallback;
import app.ui.callbacks.GroupManagerExitListener;
import app.ui.callbacks.GroupNotifyClickListener;
import app.ui.callbacks.GroupPreDataCallback;
import app.ui.callbacks.RobotListCallback;
import app.ui.callbacks.SessionTopClickListener;
import app.ui.callbacks.ShieldGroupClickListener;
import app.contact.db.UserCache;
import app.net.HttpClient;
import com.jalverix.quarolor.http.entity.BaseObserver;
import app.util.EncodeUtils;
import app.home.popup.CustomDialog;

import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 聊天成员管理界面
 */
public class ChatMemberActivity extends BaseEventActivity implements View.OnClickListener {
    /**
     * Key read from the "chat_session_key" extra; used to find the session, its top state and
     * search, and to delete the session and its messages on exit.
     */
    public String sessionKey;
    public int myImId;
    /**
     * Replaced by the event's GroupEntity in updateGroup, so later reads see the latest group
     * data.
     */
    public ChatSession sessionEntity;
    public ScrollView scrollView;
    public TTIView groupNameItem;
    public TTIView nickNameItem;
    public TTIView introduceItem;
    public TTIView qrcodeItem;
    public View toolsLayout;//包含公告、群文件
    public TTIView memberItem;
    public MyGridView memberGrid;
    public GroupMemberAdapter memberAdapter;
    public TextView memberInfoText;
    public TTIView managerItem;
    public TTIView robotItem;
    public TTIView groupTypeItem;
    public TTIView groupNumberItem;
    public CheckBox noDisturbCheckBox;
    public CheckBox topMessageCheckBox;
    public TTIView searchHistoryItem;
    public TTIView clearHistoryItem;
    public TTIView accusationItem;
    public ConfigurationSp configurationSp;
    public ChangeWordButton deleteAndQuitButton;

    /**
     * Set only in applyGroupType from IMGroupManager; null means the group has no finance record,
     * which changes how invites are sent in onActivityResult and which quit dialog showQuitDialog
     * builds.
     */
    public FinanceGroup financeGroup;

    /**
     * Starts true and, within this class, is only read and written through isLoaded and setLoaded.
     */
    public boolean loaded = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chat_member_im);
        // initView must run before initData, because initData uses memberGrid, scrollView and
        // accusationItem, which initView looks up.
        initView();
        initData();
        // If initData found no session it has already called finish(), so refreshView is skipped.
        if (sessionEntity == null) {
            return;
        }
        refreshView();
    }

    /**
     * 初始化聊天对象
     */
    public final void initData() {
        Intent intent = getIntent();
        sessionKey = intent.getStringExtra("chat_session_key");
        myImId = IMLoginManager.instance().getIMId();
        sessionEntity = IMSessionManager.instance().findPeerEntity(sessionKey);
        // Without a session there is nothing to show, so the screen closes at once and onCreate
        // skips refreshView.
        if (sessionEntity == null) {
            finish();
            return;
        }
        // Preferences are scoped per logged-in IM id.
        configurationSp = ConfigurationSp.instance(myImId);
        memberAdapter = new GroupMemberAdapter(this, sessionEntity);
        memberGrid.setAdapter(memberAdapter);
        scrollView.smoothScrollTo(0, 0);

        // Robot list arrives asynchronously; RobotListCallback holds this activity and reaches its
        // views through the static accessors below.
        ImActionController.getInstance().queryGroupRobots(this, sessionEntity.getImId(), new RobotListCallback(this));

        // Report row shows only in group sessions and only for non-company accounts; one-to-one
        // chats and company accounts never see it.
        accusationItem.setVisibility(!sessionEntity.isGroupSession() || LoginPrefs.getCurrentUser(this).isCompanyAccount() ? View.GONE : View.VISIBLE);
    }

    /**
     * Checks the box when the group status is 1 and lets ShieldGroupClickListener handle toggles;
     * a later SHIELD_GROUP_OK event resyncs the box. Does nothing if either argument is null.
     */
    public void initDisturbCheckBox(CheckBox checkBox, GroupEntity sessionEntity) {
        if (sessionEntity == null || checkBox == null) {
            return;
        }
        checkBox.setChecked(sessionEntity.getStatus() == 1);
        checkBox.setOnClickListener(new ShieldGroupClickListener(this, sessionEntity, checkBox));
    }

    /**
     * Checks the box when the session's top time is positive; if the session is not found the box
     * keeps its layout state and gets no click listener.
     */
    public void initTopCheckBox(CheckBox checkBox, String sessionKey) {
        if (checkBox == null) {
            return;
        }
        SessionEntity entity = IMSessionManager.instance().findSession(sessionKey);
        if (entity == null) {
            return;
        }
        checkBox.setChecked(entity.getTopTime() > 0);
        checkBox.setOnClickListener(new SessionTopClickListener(this, sessionKey, checkBox));
    }

    public final void initView() {
        getDefaultTitleBar();
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        groupNameItem = (TTIView) findViewById(R.id.group_manager_name);
        groupNameItem.init(this, getString(R.string.group_chat_name), false);
        introduceItem = (TTIView) findViewById(R.id.group_introduce);
        introduceItem.init(this, getString(R.string.group_introduce), true);
        introduceItem.setTtiViewRightImageVisibility(View.GONE);
        groupTypeItem = (TTIView) findViewById(R.id.group_type);
        groupTypeItem.init(this, getString(R.string.group_type), true);
        groupTypeItem.setTtiViewRightImageVisibility(View.GONE);
        groupNumberItem = (TTIView) findViewById(R.id.group_number);
        groupNumberItem.init(this, getString(R.string.group_id), true);
        groupNumberItem.setTtiViewRightImageVisibility(View.GONE);
        qrcodeItem = (TTIView) findViewById(R.id.group_qrcode);
        qrcodeItem.init(this, getString(R.string.group_qr), true);
        qrcodeItem.showQrCodeIcon();
        toolsLayout = findViewById(R.id.ll_group_tools);
        memberItem = (TTIView) findViewById(R.id.group_member);
        memberItem.init(this, "群成员", false);
        memberGrid = (MyGridView) findViewById(R.id.group_manager_grid);
        memberGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        memberInfoText = (TextView) findViewById(R.id.group_member_info);
        managerItem = (TTIView) findViewById(R.id.group_manager);
        managerItem.init(this, "群管理", false);
        searchHistoryItem = (TTIView) findViewById(R.id.search_chat_history);
        searchHistoryItem.init(this, getString(R.string.search_message_history), false);
        robotItem = (TTIView) findViewById(R.id.group_robot);
        robotItem.init(this, "群机器人", true);
        nickNameItem = (TTIView) findViewById(R.id.group_my_nick_name);
        nickNameItem.init(this, "我在本群昵称", false);
        noDisturbCheckBox = (CheckBox) findViewById(R.id.NotificationNoDisturbCheckbox);
        ChangeWordTextView topLeft = (ChangeWordTextView) findViewById(R.id.top_left);
        topMessageCheckBox = (CheckBox) findViewById(R.id.NotificationTopMessageCheckbox);
        ChangeWordTextView distrubLeft = (ChangeWordTextView) findViewById(R.id.distrub_left);
        accusationItem = (TTIView) findViewById(R.id.group_accusation);
        accusationItem.init(this, getString(R.string.group_accusation), false);
        clearHistoryItem = (TTIView) findViewById(R.id.clear_chat_history);
        clearHistoryItem.init(this, getString(R.string.clean_message_history), false);
        deleteAndQuitButton = (ChangeWordButton) findViewById(R.id.delete_and_quit);

        addChangeView(topLeft, distrubLeft, deleteAndQuitButton);

        groupNameItem.setOnClickListener(this);
        introduceItem.setOnClickListener(this);
        nickNameItem.setOnClickListener(this);
        memberItem.setOnClickListener(this);
        managerItem.setOnClickListener(this);
        clearHistoryItem.setOnClickListener(this);
        accusationItem.setOnClickListener(this);
        robotItem.setOnClickListener(this);
        deleteAndQuitButton.setOnClickListener(this);
        // Company accounts lose the history-search row entirely; others get its click routed to
        // onClick. The QR row's listener is attached later in refreshView, and the notice and file
        // rows' listeners in setupItem.
        if (LoginPrefs.getCurrentUser(this).isCompanyAccount()) {
            searchHistoryItem.setVisibility(View.GONE);
        } else {
            searchHistoryItem.setOnClickListener(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1001 with a non-zero "state" extra and at
        // least one picked id is acted on; the picked ids come from IMBuildManager, not from the
        // intent.
        if (RESULT_OK == resultCode && 1001 == requestCode) {
            Set<Integer> selectedSet = IMBuildManager.getInstance().getNewSet();
            int type = data.getIntExtra("state", 0);
            if (selectedSet.size() != 0 && type != 0) {
                if (this.sessionEntity.getType() == 2) {
                    GroupEntity groupEntity = (GroupEntity) this.sessionEntity;
                    // Ordinary groups add members through IMGroupManager; finance groups go
                    // through updateGroupMember with the ids as one comma-joined string.
                    if (this.financeGroup == null) {
                        IMGroupManager.instance().reqAddGroupMember(
                                this.sessionEntity.getImId(), selectedSet);
                    } else {
                        // Joins ids with no trailing comma, e.g. picks {12, 34, 56} give
                        // "12,34,56" in the set's iteration order; an empty set would give "".
                        StringBuilder sb = new StringBuilder();
                        Iterator<Integer> it = selectedSet.iterator();
                        if (it.hasNext()) {
                            sb.append(String.valueOf(it.next()));
                            while (it.hasNext()) {
                                sb.append(",").append(String.valueOf(it.next()));
                            }
                        }
                        ImActionController.getInstance().updateGroupMember(financeGroup.groupId,
                                myImId, "", sb.toString(), 0,
                                new ChatMemberInviteCallback(this, selectedSet, groupEntity));
                    }
                } else if (this.sessionEntity.getType() == 1) {
                    // In a one-to-one chat the new group must also hold this user and the peer,
                    // e.g. 3 picks plus those two give a size of 5, which is then checked against
                    // DEFAULT_GROUP_SIZE.
                    selectedSet.add(myImId);
                    selectedSet.add(
                            this.sessionEntity.getImId());
                    if (selectedSet.size() > IMGroupManager.DEFAULT_GROUP_SIZE) {
                        Toast.makeText(
                                this,
                                String.format(getString(R.string.group_too_large_to_invite),
                                        IMGroupManager.DEFAULT_GROUP_SIZE), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // This placeholder name is what refreshView and updateGroup compare
                        // against to show the "no name" text instead; CREATE_GROUP_OK then closes
                        // this screen.
                        String tempGroupName = "default_group_name";
                        IMGroupManager.instance().reqCreateTempGroup(tempGroupName, selectedSet);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The right title text is set only in applyGroupType after financeGroup was found
            // non-null, so financeGroup is set when this case runs.
            case R.id.tvRight: {//群成员邀请
                Intent intent = new Intent(this, InviteColleagueActivity.class);
                intent.putExtra("group_imid", financeGroup.getGroupImid());
                startActivity(intent);
                break;
            }
            case R.id.group_manager_name:
                IntentNavigator.openModifyGroupName(this, sessionEntity.getMainName(), sessionEntity.getImId());
                break;
            case R.id.group_introduce:
                IntentNavigator.openGroupDes(this, sessionEntity.getImId());
                break;
            case R.id.group_qrcode:
                IntentNavigator.openMyQrCode(this, sessionEntity.getMainName(), sessionEntity.getImId());
                break;
            case R.id.rl_group_file:
                IntentNavigator.openGroupFiles(this, sessionEntity.getImId());
                break;
            case R.id.rl_group_notice:
                IntentNavigator.openGroupNoticeList(this, String.valueOf(sessionEntity.getImId()));
                break;
            case R.id.group_my_nick_name:
                // Passes false so the editor gets the raw alias, not the "未设置" placeholder shown
                // in the row.
                IntentNavigator.openModifyGroupNickname(this, getGroupNickName(false), sessionEntity.getImId());
                break;
            case R.id.group_member:
                if (sessionEntity.getType() == 2) {
                    IntentNavigator.openGroupAllMember(this, sessionEntity.getImId());
                }
                break;
            case R.id.group_manager:
                if (sessionEntity.isGroupSession()) {
                    GroupManageActivity.startActivity(this, sessionEntity.getImId());
                }
                break;
            case R.id.search_chat_history: {
                IntentNavigator.openMessageSessionSearch(this, sessionKey);
                break;
            }
            case R.id.clear_chat_history: {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage(R.string.confirm_clean_history);
                builder.setPositiveButton(R.string.tip_true, new ChatMemberClearHistoryListener(this));
                builder.setNegativeButton(R.string.tips_cancel, null);
                builder.setCancelable(false);
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            }
            case R.id.group_accusation:
                IntentNavigator.openComplain(this, sessionEntity.getSessionKey());
                break;
            case R.id.group_robot:
                if (sessionEntity.isGroupSession()) {
                    IntentNavigator.openGroupRobot(this, sessionEntity.getImId());
                }
                break;
            case R.id.delete_and_quit:
                // Quitting applies only to group sessions; when ConferenceManager has an instance,
                // a one-button notice is shown instead of the quit dialog.
                if (sessionEntity.getType() == 2) {
                    // 通话中，不能退群
                    if (ConferenceManager.getInstance() == null) {
                        showQuitDialog();
                    } else {
                        CustomDialog.Builder builder = new CustomDialog.Builder(this);
                        builder.setMessage(R.string.group_del_by_conference);
                        builder.setPositiveButton(R.string.tip_true, null);
                        builder.setCancelable(false);
                        Dialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * Cast relies on the caller having checked type 2. When this user is the only manager and the
     * group has no finance record, the creator message and GroupNotifyClickListener are used;
     * every other case uses the member message and GroupManagerExitListener.
     */
    public final void showQuitDialog() {
        GroupEntity groupEntity = (GroupEntity) this.sessionEntity;
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        if (groupEntity.getManagers().size() == 1 && groupEntity.isManager(myImId) && financeGroup == null) {
            builder.setMessage(R.string.quit_by_group_creater);
            builder.setPositiveButton(R.string.tip_true, new GroupNotifyClickListener(this, groupEntity));
        } else {
            builder.setMessage(R.string.quit_by_group_user);
            builder.setPositiveButton(R.string.tip_true, new GroupManagerExitListener(this, groupEntity));
        }
        builder.setNegativeButton(R.string.tips_cancel, null);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Sends the quitGroupNickname request, then removes the session, group and messages locally,
     * cancels the progress dialog, returns RESULT_OK and closes. Called on DELETE_GROUP_OK and
     * from updateGroup when this user is no longer in the member list.
     */
    public final void deleteGroupAndExit() {
        requestGroupInfo(sessionEntity.getImId());
        IMSessionManager.instance().reqRemoveSession(sessionKey);
        IMGroupManager.instance().deleteGroup(sessionEntity.getImId());
        IMMessageManager.instance().deleteBySessionKey(sessionKey);
        loddingProgress.cancel();
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinanceEvent(FinanceEvent event) {
        // This local shadows the field; the checks and the cases below use the event's group.
        FinanceGroup financeGroup = event.financeGroup;
        // Events for other groups are ignored; type 1 refreshes the introduction, type 3 the group
        // name, and type 2 changes nothing here.
        if (financeGroup == null || financeGroup.getGroupImid() != sessionEntity.getImId()) {
            return;
        }
        switch (event.type) {
            case 1: {
                introduceItem.setIntroduce(financeGroup.gdescribe);
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                groupNameItem.setTtiViewContent(financeGroup.gname);
                break;
            }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupEvent(GroupEvent event) {
        switch (event.getEvent()) {
            // No id check here because updateGroup itself ignores events for other groups.
            case CHANGE_GROUP_MEMBER_SUCCESS:
                updateGroup(event);
                break;
            case CREATE_GROUP_OK:
                finish();
                break;
            case CREATE_GROUP_FAIL:
            case CREATE_GROUP_TIMEOUT:
                Toast.makeText(this, getString(R.string.create_temp_group_failed), Toast.LENGTH_SHORT).show();
                break;
            // Failures cancel the progress dialog before the toast, so the screen does not stay
            // blocked.
            case QUIT_GROUP_FAIL:
            case CHANGE_GROUP_MEMBER_FAIL:
            case CHANGE_GROUP_MEMBER_TIMEOUT:
                loddingProgress.cancel();
                Toast.makeText(this, getString(R.string.change_temp_group_failed), Toast.LENGTH_SHORT).show();
                break;
            case CHANGE_GROUP_MEMBER_UPDATE: {
                // Member updates may concern any group, so only those for this session's id are
                // applied.
                if (event.getGroupId() == sessionEntity.getImId()) {
                    updateGroup(event);
                }
                break;
            }
            case DELETE_GROUP_OK: {
                deleteGroupAndExit();
                break;
            }
            case SHIELD_GROUP_OK: {
                GroupEntity groupEntity = event.getGroupEntity();
                // Only the disturb box of this session's group is synced; events without a group
                // or for another group leave it as is.
                if (groupEntity == null) {
                    return;
                }
                if (groupEntity.getImId() != sessionEntity.getImId()) {
                    return;
                }
                noDisturbCheckBox.setChecked(groupEntity.getStatus() == 1);
                break;
            }
            default:

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemarkEvent(RemarkEvent event) {
        UserRemark userRemark = event.getUserRemark();
        // Updates the first member whose user id matches the remark, then redraws the grid whether
        // or not a match was found.
        for (UserEntity entity : memberAdapter.getMembers()) {
            String userId = entity.getUserId();
            if (userId.equals(userRemark.userId)) {
                entity.setRemarkNameAndPinyin(userRemark);
                break;
            }
        }
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * With defaultProfile true an empty or missing alias becomes the placeholder "未设置" for
     * display; with false the alias is returned as is, possibly empty.
     */
    public final String getGroupNickName(boolean defaultProfile) {
        String alias = UserCache.getInstance().getGroupRemark(sessionEntity.getImId(), myImId);
        if (TextUtils.isEmpty(alias) && defaultProfile) {
            return "未设置";
        }
        return alias;
    }

    public final void updateGroup(GroupEvent event) {
        GroupEntity groupEntity = event.getGroupEntity();
        // Events for other groups are dropped before any view changes.
        if (groupEntity.getImId() != sessionEntity.getImId()) {
            return;
        }

        // For change type 1, if the member list exists and no longer holds this user's id as a
        // string, the group is deleted locally and the screen closes; a null list skips this
        // check.
        if (event.getChangeType() == 1) {
            if (groupEntity.getUserList() != null) {
                if (!groupEntity.getUserList().contains(String.valueOf(IMLoginManager.instance().getIMId()))) {
                    deleteGroupAndExit();
                    return;
                }
            }
        }

        nickNameItem.setTtiViewContent(getGroupNickName(true));

        // The event's entity becomes the session before name and count are read, so the rows
        // reflect the new group data.
        sessionEntity = groupEntity;
        if ("default_group_name".equals(groupEntity.getMainName())) {
            groupNameItem.setTtiViewContent(getString(R.string.group_no_name));
        } else {
            groupNameItem.setTtiViewContent(sessionEntity.getMainName());
        }

        // The count comes from IMGroupManager's member list for this id, not from the event
        // entity's user list.
        memberItem.setTtiViewContent(String.format(
                getResources().getString(R.string.group_chat_all_member),
                IMGroupManager.instance().getGroupMembers(sessionEntity.getImId()).size()));

        memberAdapter.loadGroup(groupEntity);
        memberAdapter.notifyDataSetChanged();
    }

    /**
     * Sends {"groupId": "group_<imId>", "imid": myImId}, e.g. imId 88 gives "group_88", encoded by
     * EncodeUtils, to quitGroupNickname on the io scheduler. A failing put is only printed and the
     * cookie built so far is still sent.
     */
    public final void requestGroupInfo(int imId) {
        JSONObject cookie = new JSONObject();
        try {
            cookie.put("groupId", "group_" + imId);
            cookie.put("imid", myImId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String cookieEnc = EncodeUtils.encode(cookie.toString());
        HttpClient.getInstance().createFriendService(true).quitGroupNickname(cookieEnc).subscribeOn(Schedulers.io()).subscribe(new BaseObserver(this, null));
    }

    /**
     * Fills a tools row's icon and title and routes its click to onClick, where the
     * rl_group_notice and rl_group_file cases handle it.
     */
    public final void setupItem(View view, int iconId, CharSequence title) {
        ImageView iconView = (ImageView) view.findViewById(R.id.iv_item);
        iconView.setImageResource(iconId);
        TextView titleView = (TextView) view.findViewById(R.id.tv_item);
        titleView.setText(title);
        view.setOnClickListener(this);
    }

    public final void setupGroupItems(View rootLayout) {
        setupItem(rootLayout.findViewById(R.id.rl_group_notice), R.mipmap.im_group_icon_notice, "公告");
        setupItem(rootLayout.findViewById(R.id.rl_group_file), R.mipmap.im_group_icon_file, "群文件");
    }

    public final void refreshView() {
        // Session types other than 1 and 2 get only the back button; no rows are adjusted.
        titleBar.getLeftView().setVisibility(View.VISIBLE);
        switch (this.sessionEntity.getType()) {
            case 2:
                GroupEntity groupEntity = (GroupEntity) this.sessionEntity;
                titleBar.setTitle(R.string.chat_setting_group);
                groupNameItem.setVisibility(View.VISIBLE);
                if ("default_group_name".equals(this.sessionEntity.getMainName())) {
                    groupNameItem.setTtiViewContent(getString(R.string.group_no_name));
                } else {
                    groupNameItem.setTtiViewContent(this.sessionEntity.getMainName());
                }

                setupGroupItems(toolsLayout);
                memberItem.setVisibility(View.VISIBLE);
                memberItem.setTtiViewContent(String.format(
                        getResources().getString(R.string.group_chat_all_member),
                        IMGroupManager.instance().getGroupMembers(this.sessionEntity.getImId()).size()));

                initDisturbCheckBox(noDisturbCheckBox, (GroupEntity) this.sessionEntity);
                initTopCheckBox(topMessageCheckBox, sessionKey);

                // Managers see the management row; a sole manager's button reads "dismiss and
                // out", matching the creator path in showQuitDialog.
                if (groupEntity.isManager(myImId)) {
                    managerItem.setVisibility(View.VISIBLE);
                    searchHistoryItem.setLineVisible(true);
                    if (groupEntity.getManagers().size() == 1) {
                        deleteAndQuitButton.setText(getString(R.string.dismiss_and_out));
                    }
                }

                // Group type 1 is shown as "全员群" and made read-only: no renaming, management,
                // quitting, nickname or QR code, and the member info text is fixed.
                if (((GroupEntity) this.sessionEntity).getGroupType() == 1) {
                    groupTypeItem.setTtiViewContent("全员群");
                    groupNameItem.setClickable(false);
                    groupNameItem.setOnClickListener(null);
                    groupNameItem.setTtiViewRightImageVisibility(View.GONE);
                    managerItem.setVisibility(View.GONE);
                    deleteAndQuitButton.setVisibility(View.INVISIBLE);
                    nickNameItem.setVisibility(View.GONE);
                    findViewById(R.id.no_disturb_line).setVisibility(View.GONE);
                    memberInfoText.setText(getString(R.string.group_all_info));
                    qrcodeItem.setVisibility(View.GONE);
                } else {
                    // Company accounts in other groups lose history, nickname, disturb and top
                    // rows, and the quit button becomes invisible while still taking space.
                    if (LoginPrefs.getCurrentUser(this).isCompanyAccount()) {
                        searchHistoryItem.setVisibility(View.GONE);
                        clearHistoryItem.setVisibility(View.GONE);
                        nickNameItem.setVisibility(View.GONE);
                        findViewById(R.id.rl_no_disturb).setVisibility(View.GONE);
                        findViewById(R.id.rl_make_top).setVisibility(View.GONE);
                        deleteAndQuitButton.setVisibility(View.INVISIBLE);
                    } else {
                        deleteAndQuitButton.setVisibility(View.VISIBLE);
                    }
                    // A zero QR switch hides the row; otherwise it gets its click listener here,
                    // since initView attaches none.
                    if (FeatureSwitch.qrCodeSwitch == 0) {
                        qrcodeItem.setVisibility(View.GONE);
                    } else {
                        qrcodeItem.setOnClickListener(this);
                    }
                    nickNameItem.setTtiViewContent(getGroupNickName(true));
                    groupTypeItem.setTtiViewContent(groupEntity.gettGroupType().getTagGroup());
                    // Runs last so its finance-group rules can override the visibility set above.
                    applyGroupType(groupEntity.gettGroupType().getTag());
                }
                break;
            case 1:
                titleBar.setTitle(R.string.chat_setting_single);
                groupNameItem.setVisibility(View.GONE);
                introduceItem.setVisibility(View.GONE);
                groupTypeItem.setVisibility(View.GONE);
                groupNumberItem.setVisibility(View.GONE);
                qrcodeItem.setVisibility(View.GONE);
                toolsLayout.setVisibility(View.GONE);
                memberItem.setVisibility(View.GONE);
                nickNameItem.setVisibility(View.GONE);
                findViewById(R.id.no_disturb_line).setVisibility(View.GONE);
                robotItem.setVisibility(View.GONE);
                deleteAndQuitButton.setVisibility(View.GONE);
                findViewById(R.id.rl_no_disturb).setVisibility(View.GONE);
                initTopCheckBox(topMessageCheckBox, sessionKey);

                if ("1".equals(((UserEntity) this.sessionEntity).getcType())) {
                    findViewById(R.id.rl_no_disturb).setVisibility(View.GONE);
                }
                break;
        }
    }

    public final void applyGroupType(String groupType) {
        GroupEntity groupEntity = ((GroupEntity) this.sessionEntity);

        // Managers always see members; non-managers in TAG_ENT groups get the member row and grid
        // hidden and GroupPreDataCallback loads data instead; other non-managers keep the current
        // visibility.
        if (groupEntity.isManager(myImId)) {
            memberItem.setVisibility(View.VISIBLE);
            memberGrid.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(TGroupType.TAG_ENT, groupType)) {
            memberItem.setVisibility(View.GONE);
            memberGrid.setVisibility(View.GONE);
            ImActionController.getInstance().queryGroupPreData(this, sessionEntity.getImId(),
                    new GroupPreDataCallback(this));
        }

        financeGroup = IMGroupManager.instance().findFinanceGroup(groupEntity.getImId());
        // Everything below applies only to groups with a finance record.
        if (financeGroup == null) {
            return;
        }

        introduceItem.setVisibility(View.VISIBLE);
        introduceItem.setIntroduce(financeGroup.gdescribe);

        // Renaming is blocked in tax-enterprise groups, and for non-managers who are not company
        // accounts.
        if (TextUtils.equals(TGroupType.TAG_TAX_ENT, groupType)
                || (!groupEntity.isManager(myImId) && !LoginPrefs.getCurrentUser(this).isCompanyAccount())) {
            groupNameItem.setClickable(false);
            groupNameItem.setOnClickListener(null);
            groupNameItem.setTtiViewRightImageVisibility(View.GONE);
        }

        // Company accounts get the invite text in the title bar, handled by the tvRight case in
        // onClick, plus the management row, while the introduction is hidden.
        if (LoginPrefs.getCurrentUser(this).isCompanyAccount()) {
            titleBar.setRightText(R.string.invate, getResources().getColor(R.color.text_color_2C), this);
            introduceItem.setVisibility(View.GONE);
            managerItem.setVisibility(View.VISIBLE);
            robotItem.setLineVisible(true);
        } else {
            if (TextUtils.equals(TGroupType.TAG_TAX_ENT, groupType)) {
                managerItem.setVisibility(View.GONE);
            }
            // Managers of TAG_ENT or TAG_FIN_TAX groups do not see the introduction row.
            if (groupEntity.isManager(myImId) && (TextUtils.equals(TGroupType.TAG_ENT, groupType) || TextUtils.equals(TGroupType.TAG_FIN_TAX, groupType))) {
                introduceItem.setVisibility(View.GONE);
            }
        }

        groupNumberItem.setVisibility(View.VISIBLE);
        groupNumberItem.setTtiViewContent(String.valueOf(sessionEntity.getImId()));

        // A non-empty member detail from the finance record replaces the member info text; empty
        // keeps the layout's text.
        if (!TextUtils.isEmpty(financeGroup.taxMemDetail)) {
            memberInfoText.setText(financeGroup.taxMemDetail);
        }
    }

    // ---- accessors used by the listener and callback classes

    public static ConfigurationSp getConfigurationSp(ChatMemberActivity activity) {
        return activity.configurationSp;
    }

    public static TTIView getGroupTypeItem(ChatMemberActivity activity) {
        return activity.groupTypeItem;
    }

    public static MyGridView getMemberGrid(ChatMemberActivity activity) {
        return activity.memberGrid;
    }

    public static TTIView getMemberItem(ChatMemberActivity activity) {
        return activity.memberItem;
    }

    public static int getMyImId(ChatMemberActivity activity) {
        return activity.myImId;
    }

    public static TTIView getRobotItem(ChatMemberActivity activity) {
        return activity.robotItem;
    }

    public static ChatSession getSessionEntity(ChatMemberActivity activity) {
        return activity.sessionEntity;
    }

    public static String getSessionKey(ChatMemberActivity activity) {
        return activity.sessionKey;
    }

    public static boolean isLoaded(ChatMemberActivity activity) {
        return activity.loaded;
    }

    /**
     * The only place in this class where loaded changes; the callback classes use it together with
     * isLoaded.
     */
    public static void setLoaded(ChatMemberActivity activity, boolean arg0) {
        activity.loaded = arg0;
    }
}
