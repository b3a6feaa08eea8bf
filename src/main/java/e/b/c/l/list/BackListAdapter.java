/*
 * Binds rows for the fragment's two lists: display name, avatar with a default head image, a state
 * label and a divider. The fragment's type picks the list: 0 means the pending list and any other
 * value the done list, the same rule BackListCallback uses.
 */
package e.b.c.l.list;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.allavik.bean.BackAllaVikBean;
import com.jalverix.quarolor.allavik.fragment.BackListFragment;
import com.quarolor.data.bean.UserRemark;

import app.ui.adapter.BaseListAdapter;
import app.contact.db.UserCache;
import app.util2.AppUtils;

import java.util.List;

public class BackListAdapter extends BaseListAdapter<BackAllaVikBean.ReportListItem> {
    public final BackListFragment fragment;

    public BackListAdapter(BackListFragment fragment, Context context, List<BackAllaVikBean.ReportListItem> rawItems, int itemLayout) {
        super(context, rawItems, itemLayout);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, BackAllaVikBean.ReportListItem item, int position) {
        // A non-empty cached remark overrides the server username. A null or empty remark falls
        // back to getC_username.
        UserRemark r = UserCache.getInstance().getUserRemarkMap().get(item.getC_uid());
        String userName_str = null;
        if (r == null || AppUtils.isEmpty(r.remark)) {
            userName_str = item.getC_username();
        } else {
            userName_str = r.remark;
        }
        holder.setText(R.id.message_text, userName_str);
        holder.loadImageWithOptions(R.id.message_photo, item.getC_photo(), AppUtils.createImageOptions(false, true, R.mipmap.default_head));
        // The state label appears only when type is 0 and the send status is 2. Every other row
        // hides it, so recycled views are reset.
        if (BackListFragment.getType(fragment) == 0 && item.getI_send_status() == 2) {
            holder.findView(R.id.state_text).setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.state_text).setVisibility(View.GONE);
        }
        // The divider is hidden on the last row. With 4 items, position 3 gives 3 + 1 = 4 and
        // hides it.
        if (position + 1 == (BackListFragment.getType(fragment) == 0 ? BackListFragment.getPendingItems(fragment) : BackListFragment.getDoneItems(fragment)).size()) {
            holder.findView(R.id.view_lines).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.view_lines).setVisibility(View.VISIBLE);
        }
    }
}
