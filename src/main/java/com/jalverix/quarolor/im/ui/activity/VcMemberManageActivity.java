package com.jalverix.quarolor.im.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.im.bean.TVideoConferencingUser;

import java.util.ArrayList;
import java.util.List;

import app.call.VideoConferenceManager;
import app.chat.export.ImageLoader;
import app.home.popup.ActionMenu;
import app.home.popup.BottomPopClickListener;
import app.ui.adapter.BaseViewHolder;

/**
 * The members of a video meeting: guests first, then the other attendees, each with whether they
 * are in, speak and show their camera. The host can make a member the main speaker and mute all
 * other members for himself.
 */
public class VcMemberManageActivity extends BaseActivity {

    public VideoConferenceManager manager;
    public RecyclerView memberList;
    public TextView countView;
    public Switch muteAllSwitch;
    public final List<TVideoConferencingUser> users = new ArrayList<>();
    public MemberAdapter adapter;
    private static VideoConferenceManager remoteMutedManager;
    private static boolean remoteMuted;

    public class MemberAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_vc_member, parent, false));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            final TVideoConferencingUser user = users.get(position);
            ImageView avatar = holder.findView(R.id.iv_avatar);
            ImageLoader.loadImage(avatar, user.getUser() == null ? "" : user.getUser().getAvatar());
            holder.setText(R.id.tv_name, user.getUser() == null ? String.valueOf(user.getImid()) : user.getUser().getMainName());
            boolean joined = !TextUtils.isEmpty(user.getUserVcId());
            String role = user.getImid() == manager.getSpeakerId() ? getString(R.string.vc_role_speaker)
                    : manager.guestList.contains(user) ? getString(R.string.vc_role_guest) : "";
            holder.setText(R.id.tv_role, joined ? role : getString(R.string.vc_not_joined));
            ((ImageView) holder.findView(R.id.iv_mic)).setImageResource(user.isHasSound()
                    ? R.mipmap.im_va_micphone_unmuted : R.mipmap.im_va_micphone_muted);
            ((ImageView) holder.findView(R.id.iv_camera)).setImageResource(user.isOpenCamera()
                    ? R.mipmap.im_va_video_on : R.mipmap.im_va_video_off);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMemberClick(user);
                }
            });
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = VideoConferenceManager.getInstance();
        if (manager == null) {
            finish();
            return;
        }
        setContentView(R.layout.act_vc_member_manage);
        setTitle(R.string.vc_member_manage);
        if (manager.isLocalHost()) {
            getDefaultTitleBar().setRightText(getString(R.string.vc_invite));
            getDefaultTitleBar().setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new android.content.Intent(VcMemberManageActivity.this, AddInviteParticipantsActivity.class));
                }
            });
        }
        countView = (TextView) findViewById(R.id.tv_count);
        memberList = (RecyclerView) findViewById(R.id.rv_members);
        muteAllSwitch = (Switch) findViewById(R.id.sw_mute_all);
        memberList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberAdapter();
        memberList.setAdapter(adapter);
        findViewById(R.id.rl_mute_all).setVisibility(manager.isLocalHost() ? View.VISIBLE : View.GONE);
        muteAllSwitch.setChecked(remoteMutedManager == manager && remoteMuted);
        muteAllSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                manager.setRemoteAudioMuted(isChecked);
                remoteMutedManager = manager;
                remoteMuted = isChecked;
            }
        });
        refresh();
    }

    public final void refresh() {
        users.clear();
        users.addAll(manager.getAllUsers());
        int joined = 0;
        for (TVideoConferencingUser user : users) {
            if (!TextUtils.isEmpty(user.getUserVcId())) joined++;
        }
        countView.setText(String.format(getString(R.string.vc_member_count), joined, users.size()));
        adapter.notifyDataSetChanged();
    }

    /** The host picks the main speaker. */
    public final void onMemberClick(final TVideoConferencingUser user) {
        if (!manager.isLocalHost() || TextUtils.isEmpty(user.getUserVcId())) {
            return;
        }
        new ActionMenu(this, getWindow().getDecorView(), new BottomPopClickListener() {
            @Override
            public void onButtomPopClick(int index) {
                if (index == 1) {
                    manager.setSpeakerId(user.getImid());
                    refresh();
                }
            }
        }).addItem(getString(R.string.vc_set_speaker)).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (manager != null) {
            refresh();
        }
    }
}
