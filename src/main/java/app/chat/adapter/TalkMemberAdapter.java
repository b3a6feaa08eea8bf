/*
 * Shows conference participants from a ConferenceManager's userList as rows with avatar, name,
 * device icon, sound level and state label, and opens action menus to mute or remove them. getView
 * fills each row from the participant at its position and tags the avatar and overlay with that
 * position. onClick reads the tag back to pick the participant and chooses between the remove and
 * mute menus. One ActionMenu, anchored on the activity's decor view, serves every menu.
 * updateMemberCount refreshes the rows and writes a joined/total count into a given TextView.
 */
package app.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.LargeTalkUser;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.ui.frame.view.CircleImageView;
import com.quarolor.data.entity.UserEntity;

import java.util.HashSet;
import java.util.Set;

import app.call.ConferenceManager;
import app.chat.export.ImageUtils;
import app.home.popup.ActionMenu;

// inflate item_large_talk_user
public class TalkMemberAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, View.OnClickListener {
    public final Activity activity;
    public LayoutInflater inflater;
    public ActionMenu popupHelper;
    public final ConferenceManager session;

    /**
     * The activity passed in supplies both the inflater and the decor view that anchors the shared
     * popup menu.
     */
    public TalkMemberAdapter(Activity savedState, ConferenceManager session) {
        this.activity = savedState;
        this.session = session;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        popupHelper = new ActionMenu(activity, activity.getWindow().getDecorView(), null);
    }

    public static ConferenceManager getSession(TalkMemberAdapter adapter) {
        return adapter.session;
    }

    @Override
    public int getCount() {
        return session.userList.size();
    }

    @Override
    public Object getItem(int position) {
        return session.userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift whenever userList changes order.
        return position;
    }

    final class ViewHolder {
        public CircleImageView avatar;
        public ImageView soundIcon;
        public ImageView deviceIcon;
        public TextView nameText;
        public CircleImageView floatingLayer;
        public TextView stateText;

        public ViewHolder() {}
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is given; the holder travels in the view
        // tag so that a recycled row gets it back.
        if (view == null) {
            view = inflater.inflate(R.layout.item_large_talk_user, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Views are looked up again on every call, recycled row or not.
        holder.avatar = (CircleImageView) view.findViewById(R.id.avatar);
        holder.soundIcon = (ImageView) view.findViewById(R.id.iv_sound);
        holder.deviceIcon = (ImageView) view.findViewById(R.id.iv_device);
        holder.nameText = (TextView) view.findViewById(R.id.tv_name);
        holder.stateText = (TextView) view.findViewById(R.id.tv_state);
        holder.floatingLayer = (CircleImageView) view.findViewById(R.id.floating_layer);

        // onClick reads these position tags to find the participant, so they are set again on each
        // bind of a recycled row.
        holder.floatingLayer.setTag(position);
        holder.avatar.setTag(position);

        Log.d("hhhggg", "getView");

        LargeTalkUser talkUser = session.userList.get(position);

        // 头像
        ImageUtils.loadImage(talkUser.getUser().getAvatar(), holder.avatar, R.mipmap.default_head);

        // 未加入
        if (TextUtils.isEmpty(talkUser.getUserTalkId())) {
            // An empty talk id marks an invited user who has not joined. The overlay shows the
            // waiting image, the state label is shown, and the sound and device icons are hidden.
            holder.floatingLayer.setImageResource(R.mipmap.wait_coming);
            holder.floatingLayer.setVisibility(View.VISIBLE);
            holder.soundIcon.setVisibility(View.GONE);
            holder.deviceIcon.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.VISIBLE);
            holder.stateText.setText("待加入");
        } else {
            // The overlay is hidden first; updateSoundIcons shows it again for a muted remote
            // user.
            holder.floatingLayer.setVisibility(View.GONE);
            holder.soundIcon.setVisibility(View.VISIBLE);
            updateSoundIcons(holder.soundIcon, holder.floatingLayer, talkUser);
            if (talkUser.getDevice() == LargeTalkUser.TalkDevice.android || talkUser.getDevice() == LargeTalkUser.TalkDevice.ios) {
                holder.deviceIcon.setVisibility(View.VISIBLE);
            } else {
                holder.deviceIcon.setVisibility(View.GONE);
            }

            // Only the participant whose imid equals the session's localImid gets this label.
            // Other rows use INVISIBLE, which keeps the label's space so the layout doesn't shift.
            if (talkUser.getImid() == session.localImid) {
                holder.stateText.setVisibility(View.VISIBLE);
                holder.stateText.setText("发起人");
            } else {
                holder.stateText.setVisibility(View.INVISIBLE);
            }
        }

        holder.nameText.setText(getUserShowName(talkUser.getUser()));

        holder.avatar.setOnClickListener(this);
        holder.floatingLayer.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        LargeTalkUser user = session.userList.get(pos);

        switch (v.getId()) {
            case R.id.avatar:
                showMuteDialog(user, false);
                break;

            // The overlay is visible either for a user who has not joined, which offers removal,
            // or for a muted remote user, which offers to cancel the mute.
            case R.id.floating_layer:
                if (TextUtils.isEmpty(user.getUserTalkId())) {
                    showRemoveDialog(user);
                } else {
                    showMuteDialog(user, true);
                }
                break;
        }
    }

    public final void showRemoveDialog(LargeTalkUser user) {
        // The removal menu opens only when session.isSelf() holds; otherwise the tap does nothing.
        if (!session.isSelf()) {
            return;
        }
        popupHelper.setTitle(getUserShowName(user.getUser()), activity.getResources().getColor(R.color.text_color_9B))
                .setTitleSize(15)
                .addItem(activity.getString(R.string.remove_conference_user), activity.getResources().getColor(R.color.im_text_item_red))
                .setOnItemClickListener(new LargeTalkPopClickListener(this, user))
                .show();
    }

    public final void showMuteDialog(LargeTalkUser user, boolean isCanceled) {
        // No menu opens for the local participant, matched by talk id, so the list never offers to
        // mute yourself.
        if(!TextUtils.equals(user.getUserTalkId(),session.getLocalUser().getUserTalkId())){
            popupHelper.setTitle(getUserShowName(user.getUser()), activity.getResources().getColor(R.color.text_color_9B))
                    .setTitleSize(15)
                    .addItem(isCanceled ? "取消静音" : "静音", activity.getResources().getColor(R.color.text_color_03))
                    .setOnItemClickListener(new LargeTalkMuteListener(this, user, isCanceled))
                    .show();
        }
    }

    public final void updateSoundIcons(ImageView iconView, CircleImageView voiceLayer, LargeTalkUser user) {
        // In this method the local participant keeps the level icon and never shows the overlay,
        // while for other users S_OFF swaps the icon for the overlay. For example, a remote user
        // at S_OFF gets sound_off on the overlay, and the local user at S_OFF gets
        // conference_sound_0 on the icon.
        if (TextUtils.equals(user.getUserTalkId(),session.getLocalUser().getUserTalkId())) {
            voiceLayer.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
        } else {
            voiceLayer.setVisibility(user.getSound() == LargeTalkUser.UserSound.S_OFF ? View.VISIBLE : View.GONE);
            iconView.setVisibility(user.getSound() == LargeTalkUser.UserSound.S_OFF ? View.GONE : View.VISIBLE);
        }

        switch (user.getSound()) {
            case S_OFF:
                if (TextUtils.equals(user.getUserTalkId(),session.getLocalUser().getUserTalkId())) {
                    iconView.setImageResource(R.mipmap.conference_sound_0);
                } else {
                    voiceLayer.setImageResource(R.mipmap.sound_off);
                }

                break;
            case S_0:
                iconView.setImageResource(R.mipmap.conference_sound_0);
                break;
            case S_1:
                iconView.setImageResource(R.mipmap.conference_sound_1);
                break;
            case S_2:
                iconView.setImageResource(R.mipmap.conference_sound_2);
                break;
            case S_3:
                iconView.setImageResource(R.mipmap.conference_sound_3);
                break;
        }
    }

    public void updateMemberCount(TextView textView) {
        if (null == session) {
            return;
        }
        this.notifyDataSetChanged();

        // Joined users are counted by distinct imid across the talk-id map, so one person with
        // several talk ids counts once. For example, imids 5, 5 and 7 with four conference user
        // ids give "(2/4)".
        Set<Integer> imidSet = new HashSet<>();
        for (LargeTalkUser user: session.userByTalkId.values()) {
            imidSet.add(user.getImid());
        }
        textView.setText(String.format("(%d/%d)", imidSet.size(), session.conferenceUserIds.size()));
    }

    // 会议用户成员们的显示名
    public final String getUserShowName(UserEntity user) {
        // The name is resolved within the session's group through IMGroupManager.
        return IMGroupManager.instance().getShowName(session.groupId, user);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
