/*
 * RecyclerView adapter showing round 30dp avatars for a list of UserEntity, in reverse list order.
 * Each bound avatar gets a UserRemoveClickListener, which reaches the list and the optional
 * MemberSelectionListener through the static getters here. That listener removes the tapped user
 * and reports the remaining list. setUsers replaces the list and redraws everything; removals are
 * reported only after setListener supplies a listener.
 */
package app.chat.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.call.ui3.GroupCallPopup;
import app.chat.export.ImageLoader;
import app.util.DensityUtil;
import com.jalverix.ui.frame.view.CircleImageView;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.AvatarViewHolder> {
    public Context context;
    public List<UserEntity> users;
    public GroupCallPopup.MemberSelectionListener listener;

    public UserListAdapter(Context context, List<UserEntity> users) {
        this.context = context;
        this.users = users;
    }

    public static Context getContext(UserListAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the adapter's own list object, so removals made through it change what the adapter
     * shows.
     */
    public static List getUsers(UserListAdapter adapter) {
        return adapter.users;
    }

    public static GroupCallPopup.MemberSelectionListener getListener(UserListAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }



    @Override
    public void onBindViewHolder(AvatarViewHolder holder, int position) {
        int index = getItemCount() - 1;
        List<UserEntity> users = this.users;
        // Users are shown in reverse order
        UserEntity user = users.get(index < 0 ? 0 : index - position);
        ImageLoader.loadImage(AvatarViewHolder.getAvatar(holder), user.getAvatar());
        AvatarViewHolder.getAvatar(holder).setOnClickListener(new UserRemoveClickListener(this, user, position));
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CircleImageView imageView = new CircleImageView(context, null);
        int size = DensityUtil.dpToPx(context, 30.0F);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);
        // The 10dp right margin spaces consecutive avatars.
        lp.rightMargin = DensityUtil.dpToPx(context, 10.0F);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new AvatarViewHolder(imageView);
    }

    public void setUsers(List<UserEntity> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    public void setListener(GroupCallPopup.MemberSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Holder whose item view is the avatar itself, so no child lookup is needed.
     */
    static class AvatarViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public AvatarViewHolder(CircleImageView itemView) {
            super(itemView);
            avatar = itemView;
        }

        public static CircleImageView getAvatar(AvatarViewHolder holder) {
            return holder.avatar;
        }
    }
}
