/*
 * Binds one row of the company-user search results: a selection icon, the avatar, a display name
 * that the activity builds from the current search keyword, and the company names.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.manager.IMBuildManager;
import com.jalverix.quarolor.im.ui.activity.EpSearchActivity;
import com.jalverix.quarolor.mine.db.entity.RelatedCompanyUserEntity;

import java.util.List;

import app.chat.export.ImageUtils;
import app.ui.adapter.BaseListAdapter;

public class EpSearchAdapter extends BaseListAdapter<RelatedCompanyUserEntity> {
    public final EpSearchActivity activity;
    public EpSearchAdapter(EpSearchActivity activity, Context context, List<RelatedCompanyUserEntity> list, int resId) {
        super(context, list, resId);
        this.activity = activity;
    }

    @Override
    public void bindItem(final ItemViewHolder holder, final RelatedCompanyUserEntity item, final int position) {
        ImageView check = (ImageView) holder.findView(R.id.check);
        // The icon is visible only when the activity's type is 1, but its image is still set on
        // every row.
        check.setVisibility(EpSearchActivity.getType(activity) == 1 ? View.VISIBLE : View.GONE);
        // The original set is checked first, so an id in both sets shows oa_check_always.
        if (IMBuildManager.getInstance().getOriginalSet().contains(item.getImId())) {
            check.setImageResource(R.mipmap.oa_check_always);
        } else {
            // Ids outside the original set show oa_pitch when they are in the new set and
            // oa_tolerant otherwise.
            check.setImageResource(IMBuildManager.getInstance().getNewSet().contains(item.getImId()) ? R.mipmap.oa_pitch : R.mipmap.oa_tolerant);
        }
        // default_head is passed as the fallback image for the avatar.
        ImageUtils.loadImage(item.getAvatar(), (ImageView) holder.findView(com.jalverix.quarolor.R.id.iv), R.mipmap.default_head);
        holder.setText(R.id.tv_name, activity.buildDisplayName(item, EpSearchActivity.getSearchKeyword(activity)));
        holder.setText(R.id.tv_post, item.getCompanyNames());
    }
}
