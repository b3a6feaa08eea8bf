/*
 * Binds users in the search-and-send screen's list. Each row shows the avatar, loaded with a
 * default head placeholder, and the show name, and hides the description view. When the holder's
 * stored alpha differs from the adapter's current scale, the avatar and name views get the offset
 * and the holder records the new scale.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.SearchSendActivity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.List;

public class SearchUserAdapter extends BaseListAdapter<UserEntity> {

    public final SearchSendActivity activity;

    public SearchUserAdapter(SearchSendActivity activity, Context context, List<UserEntity> list, int layout) {
        super(context, list, layout);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, UserEntity entity, int position) {
        ChangeCircleImageView imageView = (ChangeCircleImageView) holder.findView(R.id.head);
        imageView.getSize();
        ChangeWordTextView textView = (ChangeWordTextView) holder.findView(R.id.name);
        holder.loadImageWithOptions(R.id.head, entity.getAvatar(), AppUtils.createImageOptions(true, true, R.mipmap.default_head));
        textView.setText(entity.getShowName());
        holder.findView(R.id.des).setVisibility(View.GONE);

        // scale comes from the base adapter; holder.alpha holds the last value applied to this
        // row. The offset therefore runs only when the scale changed since the row was last bound:
        // for a holder at 1 and scale 2, onOffset(1, 2) runs and alpha becomes 2.
        if (holder.alpha != scale) {
            imageView.onOffset(holder.alpha, scale);
            textView.onOffset(holder.alpha, scale);
            holder.alpha = scale;
        }
    }
}
