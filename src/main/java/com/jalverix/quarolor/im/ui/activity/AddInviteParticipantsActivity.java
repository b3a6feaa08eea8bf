package com.jalverix.quarolor.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.imservice.manager.IMBuildManager;
import com.jalverix.quarolor.im.bean.TVideoConferencingUser;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.quarolor.data.entity.UserEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import app.call.CallUtils;
import app.call.VideoConferenceManager;
import app.chat.api.ImActionController;
import app.chat.export.ImageLoader;
import app.contact.db.UserCache;
import app.net.ApiCallback;
import app.ui.adapter.BaseViewHolder;
import app.ui.callbacks.AddInviteParticipantsCallback;
import app.ui.callbacks.InviteParticipantsClickListener;
import app.ui.callbacks.InviteParticipantsClickListener2;

/**
 * Invites more people into the running video meeting: the people are picked in the contact
 * picker (those already in the meeting are left out) and invited through the meeting's room;
 * the invited ones are listed here.
 */
public class AddInviteParticipantsActivity extends BaseActivity {

    public static final int REQUEST_PICK = 1002;

    public int groupId;
    public boolean loading;
    public boolean submitting;
    public final Set<Integer> selectedUsers = new TreeSet<>();
    public final Set<Integer> selectedIds = new TreeSet<>();
    public final Set<Integer> initialUsers = new TreeSet<>();
    public RecyclerView invitedList;
    public ParticipantAdapter adapter;

    /** The people invited from this screen. */
    public static class ParticipantAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        public final List<UserEntity> users = new ArrayList<>();

        public void addParticipants(Set<Integer> imIds, int groupId) {
            for (Integer id : imIds) {
                UserEntity user = UserCache.getInstance().findUserByIdText(String.valueOf(id));
                if (user == null) {
                    user = new UserEntity();
                    user.setImId(id);
                    user.setMainName(String.valueOf(id));
                }
                users.add(user);
            }
            notifyDataSetChanged();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_large_talk_user, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            UserEntity user = users.get(position);
            ImageLoader.loadImage((ImageView) holder.findView(R.id.iv_avatar), user.getAvatar());
            holder.setText(R.id.tv_name, user.getMainName());
            holder.findView(R.id.tv_state).setVisibility(View.GONE);
            holder.findView(R.id.iv_sound).setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }

    public static void setSubmitting(AddInviteParticipantsActivity activity, boolean submitting) {
        activity.submitting = submitting;
    }

    public static void setLoading(AddInviteParticipantsActivity activity, boolean loading) {
        activity.loading = loading;
    }

    public static void hideLoading(AddInviteParticipantsActivity activity) {
        activity.loading = false;
        activity.submitting = false;
        if (activity.loddingProgress != null && activity.loddingProgress.isShowing()) {
            activity.loddingProgress.dismiss();
        }
    }

    /** Everyone invited from here so far. */
    public static Set<Integer> getSelectedUsers(AddInviteParticipantsActivity activity) {
        return activity.selectedUsers;
    }

    /** The people of the last pick, being invited. */
    public static Set<Integer> getSelectedIds(AddInviteParticipantsActivity activity) {
        return activity.selectedIds;
    }

    public static Set<Integer> getInitialUsers(AddInviteParticipantsActivity activity) {
        return activity.initialUsers;
    }

    public static Set<Integer> getPreselected(AddInviteParticipantsActivity activity) {
        return activity.initialUsers;
    }

    /** The others (listeners) the meeting takes: with the sizes the picker's caller adds, its cap. */
    public static int getInitialCount(AddInviteParticipantsActivity activity) {
        return VideoConferenceManager.getInstance().maxOthers;
    }

    /** The guests the meeting takes: with the sizes the picker's caller adds, its cap. */
    public static int getExistingCount(AddInviteParticipantsActivity activity) {
        return VideoConferenceManager.getInstance().maxGuests;
    }

    public static ParticipantAdapter getAdapter(AddInviteParticipantsActivity activity) {
        return activity.adapter;
    }

    public static int getGroupId(AddInviteParticipantsActivity activity) {
        return activity.groupId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoConferenceManager manager = VideoConferenceManager.getInstance();
        if (manager == null) {
            finish();
            return;
        }
        setContentView(R.layout.act_add_invite_participants);
        setTitle(R.string.vc_invite);
        groupId = getIntent().getIntExtra("groupId", 0);
        invitedList = (RecyclerView) findViewById(R.id.rv_invited);
        invitedList.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new ParticipantAdapter();
        invitedList.setAdapter(adapter);
        findViewById(R.id.ll_invite_guest).setOnClickListener(new InviteParticipantsClickListener(this));
        findViewById(R.id.ll_invite_other).setOnClickListener(new InviteParticipantsClickListener2(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        Set<Integer> picked = IMBuildManager.getInstance().getNewSet();
        if (resultCode != RESULT_OK || data == null || data.getIntExtra("state", 0) != 1 || picked.isEmpty()) {
            hideLoading(this);
            return;
        }
        selectedIds.clear();
        selectedIds.addAll(picked);
        selectedUsers.addAll(picked);
        VideoConferenceManager manager = VideoConferenceManager.getInstance();
        if (loddingProgress != null) {
            loddingProgress.show();
        }
        final AddInviteParticipantsCallback done = new AddInviteParticipantsCallback(this);
        // 邀请嘉宾 (loading) invites guests, 邀请参会人 the others; into the running meeting
        final Set<Integer> guests = new TreeSet<>(loading ? selectedIds : new TreeSet<Integer>());
        final Set<Integer> others = new TreeSet<>(loading ? new TreeSet<Integer>() : selectedIds);
        ImActionController.getInstance().createMeeting(this, manager.getMeetingId(), manager.getMeetingName(),
                CallUtils.joinIntegers(others), CallUtils.joinIntegers(guests), new ApiCallback<JSONObject>() {
                    @Override
                    public void success(JSONObject result) throws Exception {
                        manager.addUsersByImids(guests, others);
                        // the meeting's members update (state 2) tells everyone in it of the invited
                        JSONObject update = new JSONObject().put("meetingId", manager.getMeetingId()).put("meetingState", 2)
                                .put("operator", String.valueOf(IMLoginManager.instance().getIMId()))
                                .put("meetingName", manager.getMeetingName())
                                .put("members", new JSONArray(guests)).put("visitors", new JSONArray(others));
                        for (TVideoConferencingUser user : manager.getAllUsers()) {
                            if (user.getImid() != IMLoginManager.instance().getIMId()) {
                                IMMessageManager.instance().sendVcExtMessage(user.getImid(), true, update.toString());
                            }
                        }
                        done.success(result);
                    }

                    @Override
                    public void failure() {
                        done.failure();
                    }
                });
    }
}
