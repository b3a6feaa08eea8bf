/*
 * Binds each recent-contact row in the chooser: an avatar with a default head image, the name, and
 * a check icon. The icon's state comes from the activity's immutable and selected id sets. The
 * letter and description views are hidden for these rows.
 */
package app.allavik.listener;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.allavik.activity.NLChooseActivity;
import com.jalverix.quarolor.allavik.bean.NLRecentUser;

import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.List;

public class RecentUserAdapter extends BaseListAdapter<NLRecentUser> {

    public final NLChooseActivity activity;

    public RecentUserAdapter(NLChooseActivity activity, Context context, List rawItems, int itemLayout) {
        super(context, rawItems, itemLayout);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, NLRecentUser item, int position) {
        holder.findView(R.id.latter).setVisibility(View.GONE);
        holder.loadImageWithOptions(
                R.id.head,
                item.photo,
                AppUtils.createImageOptions(false, true, R.mipmap.default_head));
        holder.findView(R.id.describle).setVisibility(View.GONE);
        ((TextView) holder.findView(R.id.name)).setText(item.name);
        ImageView checkView = (ImageView) holder.findView(R.id.check);
        // Immutable ids are checked first, so an id found in both sets shows the fixed-check icon,
        // not the selected one.
        if (NLChooseActivity.getImmutableIds(activity).contains(item.userid)) {
            checkView.setImageResource(R.mipmap.oa_check_always);
        } else {
            if (NLChooseActivity.getSelectedIds(activity).contains(item.userid)) {
                checkView.setImageResource(R.mipmap.oa_pitch);
            } else {
                // An id in neither set gets the unselected icon. Every branch sets an image, so a
                // recycled row never keeps the previous row's icon.
                checkView.setImageResource(R.mipmap.oa_tolerant);
            }
        }
    }
}
