package com.jalverix.quarolor.im.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.quarolor.data.entity.UserEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.call.ui3.GroupCallPopup;
import app.chat.adapter.GroupMemberSelectAdapter;
import app.chat.api.ImActionController;
import app.ui.callbacks.GroupManagerSetCallback;
import app.ui.callbacks.GroupMemberSelectConfirmListener;
import app.ui.callbacks.GroupMemberSelectDataListener;
import app.ui.callbacks.GroupMemberSelectFinishCallback;
import app.ui.callbacks.GroupMemberSelectResetClick;

/**
 * Picks members of a group, by "type":
 * 0 removes the picked members from the group (after a confirm);
 * 1 picks the members of a group call (at most 8 besides the fixed ones, shown in a bar at the
 * bottom; the result "group_soon_call_users" holds the fixed and the picked members);
 * 2 sets the group's managers (at most 20).
 * The list can be searched by name.
 */
public class GroupMemberSelectActivity extends BaseActivity {

    public static final int TYPE_REMOVE = 0;
    public static final int TYPE_CALL = 1;
    public static final int TYPE_MANAGER = 2;
    public static final String EX_RESULT_USERS = "group_soon_call_users";

    public int groupId;
    public int type;
    public GroupEntity groupEntity;
    public final List<UserEntity> groupMembers = new ArrayList<>();
    public final List<UserEntity> fixedMembers = new ArrayList<>();
    public GroupMemberSelectAdapter memberAdapter;
    public GroupCallPopup pickerHelper;
    public ListView memberListView;
    public EditText searchEdit;
    public View noSearchResultLayout;
    public View searchLayout;
    public View searchContainer;

    public static GroupEntity getGroupEntity(GroupMemberSelectActivity activity) {
        return activity.groupEntity;
    }

    public static GroupMemberSelectAdapter getMemberAdapter(GroupMemberSelectActivity activity) {
        return activity.memberAdapter;
    }

    public static GroupCallPopup getPickerHelper(GroupMemberSelectActivity activity) {
        return activity.pickerHelper;
    }

    public static ListView getMemberListView(GroupMemberSelectActivity activity) {
        return activity.memberListView;
    }

    public static EditText getSearchEdit(GroupMemberSelectActivity activity) {
        return activity.searchEdit;
    }

    public static View getNoSearchResultLayout(GroupMemberSelectActivity activity) {
        return activity.noSearchResultLayout;
    }

    public static View getSearchLayout(GroupMemberSelectActivity activity) {
        return activity.searchLayout;
    }

    public static View getSearchContainer(GroupMemberSelectActivity activity) {
        return activity.searchContainer;
    }

    public static List<UserEntity> getGroupMembers2(GroupMemberSelectActivity activity) {
        return activity.groupMembers;
    }

    /** True when a user with the same IM id is in {@code users}. */
    public static boolean isUserInList(GroupMemberSelectActivity activity, UserEntity user, List users) {
        if (user == null || users == null) return false;
        for (Object each : users) {
            if (each instanceof UserEntity && ((UserEntity) each).getImId() == user.getImId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_group_member_select);
        groupId = getIntent().getIntExtra("group_imid", 0);
        type = getIntent().getIntExtra("type", TYPE_REMOVE);
        groupEntity = IMGroupManager.instance().findGroup(groupId);
        if (groupEntity == null) {
            finish();
            return;
        }
        ArrayList<UserEntity> preset = getIntent().getParcelableArrayListExtra("userEntities");
        if (preset != null) {
            fixedMembers.addAll(preset);
        }
        int myId = IMLoginManager.instance().getIMId();
        for (UserEntity member : IMGroupManager.instance().getGroupMembers(groupId)) {
            // The user is never picked: not removed, not called, not made manager here.
            if (member != null && member.getImId() != myId) {
                groupMembers.add(member);
            }
        }
        setTitle(type == TYPE_REMOVE ? R.string.group_remove_member
                : type == TYPE_CALL ? R.string.group_call_member : R.string.group_set_manager);
        getDefaultTitleBar().setRightText(getString(R.string.confirm));
        getDefaultTitleBar().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });

        memberListView = (ListView) findViewById(R.id.lv_members);
        searchEdit = (EditText) findViewById(R.id.et_search);
        noSearchResultLayout = findViewById(R.id.ll_no_result);
        searchLayout = findViewById(R.id.ll_search_hint);
        searchContainer = findViewById(R.id.ll_search_container);
        memberAdapter = new GroupMemberSelectAdapter(this, new ArrayList<>(groupMembers), fixedMembers, groupId, type);
        if (type == TYPE_MANAGER) {
            for (UserEntity manager : groupEntity.getManagers()) {
                for (UserEntity member : groupMembers) {
                    if (member.getImId() == manager.getImId()) memberAdapter.selected.add(member);
                }
            }
        }
        memberListView.setAdapter(memberAdapter);
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLayout.setVisibility(View.GONE);
                searchContainer.setVisibility(View.VISIBLE);
                searchEdit.requestFocus();
            }
        });
        findViewById(R.id.tv_search_cancel).setOnClickListener(new GroupMemberSelectResetClick(this));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().trim());
            }
        });
        if (type == TYPE_CALL) {
            pickerHelper = new GroupCallPopup(this);
            pickerHelper.setSelectionListener(new GroupMemberSelectDataListener(this));
            pickerHelper.setConfirmListener(new GroupMemberSelectFinishCallback(this));
        }
        setSelectedNum(memberAdapter.selected.size());
    }

    /** Shows the members whose name (or remark) holds {@code keyword}. */
    public final void filter(String keyword) {
        List<UserEntity> shown = new ArrayList<>();
        for (UserEntity member : groupMembers) {
            if (TextUtils.isEmpty(keyword) || contains(member.getShowName(), keyword)
                    || contains(member.getRemarkName(), keyword) || contains(member.getShowNamePy(), keyword)
                    || contains(member.getMainName(), keyword)) {
                shown.add(member);
            }
        }
        memberAdapter.setKeyword(keyword);
        memberAdapter.setMembers(shown);
        memberAdapter.notifyDataSetChanged();
        boolean none = shown.isEmpty() && !TextUtils.isEmpty(keyword);
        noSearchResultLayout.setVisibility(none ? View.VISIBLE : View.GONE);
        memberListView.setVisibility(none ? View.GONE : View.VISIBLE);
    }

    public static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

    /** Picks of a group call: shown in the bar at the bottom. */
    public void setSelectedData(List<UserEntity> selected) {
        if (pickerHelper != null) {
            pickerHelper.showAtBottom(memberListView, selected, Gravity.BOTTOM);
        }
        setSelectedNum(selected.size());
    }

    public void setSelectedNum(int count) {
        getDefaultTitleBar().setRightText(count > 0
                ? String.format("%s(%d)", getString(R.string.confirm), count) : getString(R.string.confirm));
    }

    public final void confirm() {
        final List<UserEntity> selected = new ArrayList<>(memberAdapter.getSelected());
        switch (type) {
            case TYPE_CALL:
                goFinish();
                break;
            case TYPE_MANAGER: {
                StringBuilder ids = new StringBuilder();
                for (UserEntity user : selected) {
                    if (ids.length() > 0) ids.append(',');
                    ids.append(user.getImId());
                }
                ImActionController.getInstance().updateGroupAdmins(this, groupEntity, ids.toString(),
                        String.valueOf(IMLoginManager.instance().getIMId()),
                        new GroupManagerSetCallback(this, IMGroupManager.instance().findFinanceGroup(groupId), ids.toString()));
                break;
            }
            default: {
                if (selected.isEmpty()) {
                    show(this, R.string.please_select_member);
                    return;
                }
                final GroupMemberSelectConfirmListener done = new GroupMemberSelectConfirmListener(this, selected);
                new AlertDialog.Builder(this)
                        .setMessage(getString(R.string.group_remove_member_confirm, selected.size()))
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Set<Integer> ids = new HashSet<>();
                                for (UserEntity user : selected) {
                                    ids.add(user.getImId());
                                }
                                IMGroupManager.instance().reqRemoveGroupMember(groupId, ids);
                                done.onClick(dialog, which);
                            }
                        })
                        .show();
                break;
            }
        }
    }

    /** Returns the call's members: the fixed ones and the picked ones. */
    public void goFinish() {
        ArrayList<UserEntity> users = new ArrayList<>(fixedMembers);
        for (UserEntity user : memberAdapter.getSelected()) {
            if (!isUserInList(this, user, users)) users.add(user);
        }
        if (users.isEmpty()) {
            show(this, R.string.please_select_member);
            return;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(EX_RESULT_USERS, users);
        setResult(RESULT_OK, data);
        if (pickerHelper != null && pickerHelper.isShowing()) {
            pickerHelper.dismiss();
        }
        finish();
    }

    @Override
    public void onDestroy() {
        if (pickerHelper != null && pickerHelper.isShowing()) {
            pickerHelper.dismiss();
        }
        super.onDestroy();
    }
}
