/*
 * Binds report rows in the paged list fragment: avatar, display name, content, a modification
 * count, and a time and read indicator whose source depends on the fragment's mode string. Each
 * bind also attaches two click listeners. Both record the item id on the fragment and open the
 * detail screen for a result; one passes true and the other false as the last flag.
 */
package e.b.c.l.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.allavik.bean.AllaVikListBean;
import com.jalverix.quarolor.allavik.fragment.AllaVikListFragment;
import com.quarolor.data.bean.UserRemark;

import app.chat.export.ImageLoader;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.LoadMoreAdapter;
import app.contact.db.UserCache;
import app.util2.AppUtils;

import java.util.List;

public class AllaVikListAdapter extends LoadMoreAdapter<AllaVikListBean.ReportListItem> {

    public final AllaVikListFragment fragment;

    public AllaVikListAdapter(AllaVikListFragment fragment, Context context, List<AllaVikListBean.ReportListItem> rawItems, int itemLayout) {
        super(context, rawItems, itemLayout);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(BaseViewHolder holder, AllaVikListBean.ReportListItem item, int position) {
        ImageLoader.loadImage((ImageView) holder.findView(R.id.head), item.getC_photo());
        // A non-empty cached remark for the user's id overrides the server name. A null or empty
        // remark falls back to getC_name.
        UserRemark r = UserCache.getInstance().getUserRemarkMap().get(item.getC_uid());
        String userName_str = null;
        if (r == null || AppUtils.isEmpty(r.remark)) {
            userName_str = item.getC_name();
        } else {
            userName_str = r.remark;
        }
        holder.setText(R.id.name, userName_str);
        holder.setText(R.id.remark, item.getC_content());
        holder.setText(R.id.tv_message_num, String.format("%s条动态", item.getModifyCount()));
        // Mode "0" shows the creation time and a read count, and mode "1" shows the send time and
        // a read or unread icon. Other modes leave those views untouched, and a null mode throws
        // NullPointerException at this switch.
        switch (AllaVikListFragment.getMode(fragment)) {
            case "0":
                holder.setText(com.jalverix.quarolor.R.id.time, item.getDate_dec(item.getDt_createtime()));
                holder.findView(R.id.readstatus).setVisibility(View.GONE);
                holder.setText(R.id.tv_message_read, String.format("%s已读", item.getReadedcount()));
                break;
            case "1":
                holder.setText(com.jalverix.quarolor.R.id.time, item.getDate_dec(item.getDt_send_time()));
                // In this mode the read text is emptied, and the two icons carry the read state
                // instead.
                holder.setText(R.id.tv_message_read, "");
                // Only the exact string "Y" counts as read.
                if (item.getC_isreaded().equals("Y")) {
                    holder.findView(R.id.readstatus).setVisibility(View.GONE);
                    holder.findView(R.id.iv_readed).setVisibility(View.VISIBLE);
                } else {
                    holder.findView(R.id.readstatus).setVisibility(View.VISIBLE);
                    holder.findView(R.id.iv_readed).setVisibility(View.GONE);
                }
                break;
        }
        // New listeners are created on every bind, so a recycled row always opens the item it now
        // shows.
        holder.findView(R.id.tv_message_num).setOnClickListener(new ReportDetailClickListener(this, item));
        holder.findView(R.id.parent).setOnClickListener(new ReportOpenClickListener(this, item));
    }
}
