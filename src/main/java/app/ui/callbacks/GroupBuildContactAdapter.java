/*
 * Binds one contact row for picking group members. It sets the avatar, the display name from the
 * activity, an alphabet header where the first letter changes, a check icon for the selection
 * state, and the scale offset.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.GroupBuildContactActivity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

public class GroupBuildContactAdapter extends BaseListAdapter<UserEntity> {
    public final GroupBuildContactActivity activity;

    public GroupBuildContactAdapter(GroupBuildContactActivity activity, Context context, List<UserEntity> data, int layoutResId) {
        super(context, data, layoutResId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserEntity data, int pos) {
        TextView text_latter = (TextView) holder.findView(R.id.latter);
        ImageView check = (ImageView) holder.findView(R.id.check);
        ChangeCircleImageView image = (ChangeCircleImageView) holder.findView(R.id.head);
        image.getSize();
        // The avatar loads with the default head image as its placeholder, and the describe view
        // is hidden on every row.
        holder.loadImageWithOptions(R.id.head, data.getAvatar(), AppUtils.createImageOptions(false, true, R.mipmap.default_head));
        holder.findView(R.id.describle).setVisibility(View.GONE);

        ChangeWordTextView text_name = (ChangeWordTextView) holder.findView(R.id.name);
        text_name.setText(GroupBuildContactActivity.getDisplayNameStatic(activity, data));

        // The header compares each row with the previous entry of the activity's full user list,
        // so that list must be sorted by first character and match the adapter's rows. For
        // example, A, A, B shows headers on rows 0 and 2 only. Testing pos 0 first also keeps pos
        // - 1 in range.
        if (pos == 0 || data.getFirstChar() != ((UserEntity) GroupBuildContactActivity.getAllUsers(activity).get(pos - 1)).getFirstChar()) {
            text_latter.setVisibility(View.VISIBLE);
            text_latter.setText(String.valueOf(data.getFirstChar()));
        } else {
            text_latter.setVisibility(View.GONE);
        }

        // Check states 0, 1 and 2 each select their own icon.
        switch (data.getCheckState()) {
            case 0: {
                check.setImageResource(R.mipmap.oa_tolerant);
                break;
            }
            case 1: {
                check.setImageResource(R.mipmap.oa_pitch);
                break;
            }
            case 2: {
                check.setImageResource(R.mipmap.oa_check_always);
            }
        }

        // Scale offsets run only when the holder's recorded scale differs from the adapter's, and
        // the holder then records the new value.
        if (holder.alpha != scale) {
            image.onOffset(holder.alpha, scale);
            text_name.onOffset(holder.alpha, scale);
            holder.alpha = scale;
        }
    }
}
