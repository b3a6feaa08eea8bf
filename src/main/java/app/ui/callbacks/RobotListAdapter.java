/*
 * Binds robot rows in a recycler list. Each row shows the avatar, loaded with share_pop_logo as
 * the fallback image, plus the name and information text. The divider is hidden on the first row
 * only.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;

import app.chat.export.ImageUtils;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.RobotEntity;
import com.jalverix.ui.frame.view.CircleImageView;

import java.util.List;

public class RobotListAdapter extends BaseRecyclerAdapter<RobotEntity> {
    public final GroupRobotLoadCallback owner;

    public RobotListAdapter(GroupRobotLoadCallback owner,Context context, List<RobotEntity> data, int layoutId) {
        super(context, data, layoutId);
        this.owner = owner;
    }
    @Override
    public void bindItem(BaseViewHolder holder, RobotEntity robot, final int position){
        CircleImageView avatar = (CircleImageView) holder.findView(R.id.avatar);
        ImageUtils.loadImage(robot.getAvatar(), avatar, R.mipmap.share_pop_logo);
        holder.setText(R.id.name,(CharSequence) robot.getMainName());
        holder.setText(com.jalverix.quarolor.R.id.info,(CharSequence) robot.getInformation());
        // Both branches set visibility explicitly, because recycled views keep the state they had
        // in an earlier row.
        if(position == 0) {
            holder.findView(R.id.line).setVisibility(View.GONE);
        }else{
            holder.findView(R.id.line).setVisibility(View.VISIBLE);
        }
    }
}
