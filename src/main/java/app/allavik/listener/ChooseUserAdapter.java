/*
 * Binds one row of the user picker: a letter header, the avatar, the name and a check icon. Header
 * visibility and check state come from ChooseByActivity's user list and id sets, not from the row
 * item alone.
 */
package app.allavik.listener;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.allavik.activity.ChooseByActivity;
import com.quarolor.data.entity.UserEntity;

import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.List;

public class ChooseUserAdapter extends BaseListAdapter<UserEntity> {
  public final ChooseByActivity activity;

  public ChooseUserAdapter(ChooseByActivity activity, Context mContext, List<UserEntity> mDatas,
                           int layoutId) {
    super(mContext, mDatas, layoutId);
    this.activity = activity;
  }

  @Override public void bindItem(ItemViewHolder holder, UserEntity item, int pos) {
    TextView letterView = (TextView) holder.findView(R.id.latter);
    // A header shows only when this row's first character differs from the activity list's entry
    // at pos - 1, so that list must match these rows in order; for A, A, B the headers show at
    // rows 0 and 2.
    if (pos != 0 &&
            item.getFirstChar() == ChooseByActivity.getUserEntities(activity).get(pos - 1).getFirstChar()) {
      letterView.setVisibility(View.GONE);
    } else {
      letterView.setVisibility(View.VISIBLE);
      letterView.setText(String.valueOf(item.getFirstChar()));
    }

    holder.loadImageWithOptions(R.id.head, item.getAvatar(),
        AppUtils.createImageOptions(false, true, R.mipmap.default_head));

    holder.findView(R.id.describle).setVisibility(View.GONE);
    ((TextView) holder.findView(R.id.name)).setText(item.getShowName());

    ImageView check = (ImageView) holder.findView(R.id.check);
    // Immutable ids are checked first, so a user in both sets gets the always-checked icon.
    if (ChooseByActivity.getImmutableIds(activity).contains(item.getUserId())) {
      check.setImageResource(R.mipmap.oa_check_always);
    } else {
      if (ChooseByActivity.getSelectedIds(activity).contains(item.getUserId())) {
        check.setImageResource(R.mipmap.oa_pitch);
      } else {
        check.setImageResource(R.mipmap.oa_tolerant);
      }
    }
  }
}
