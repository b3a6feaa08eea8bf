/*
 * Draws a work item's log as a vertical timeline, one row per entry with type, name, date and an
 * optional reason. The first and last rows hide their connector line on the outer side, so the
 * chain starts and ends at a node. The last-row test reads the fragment's log list size, so that
 * list must match the adapter's data.
 */
package crm.workinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TWorkInfo;
import com.jalverix.quarolor.crm.fragment.workinfofg.WorkInfoLogFragment;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class WorkLogAdapter extends BaseListAdapter<TWorkInfo.DataBean.LogListBean> {
    public final WorkInfoLogFragment fragment;

    public WorkLogAdapter(WorkInfoLogFragment fragment, Context context, List<TWorkInfo.DataBean.LogListBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TWorkInfo.DataBean.LogListBean bean, int position) {
        // Title is log type and name separated by a space. The time view id comes from the
        // com.jalverix.util R class.
        holder.setText(R.id.name, String.format("%s %s", bean.getLogType(), bean.getLogName()));
        holder.setText(com.jalverix.quarolor.R.id.time, bean.getLogDate());
        ImageView iv_node = (ImageView) holder.findView(R.id.iv_node);
        View top_view = holder.findView(R.id.top_view);
        View bottom_view = holder.findView(R.id.bottom_view);
        TextView des_content = (TextView) holder.findView(R.id.des_content);
        // Row 0 uses the first node image and an invisible top connector. INVISIBLE keeps the
        // view's space, so the node stays aligned with later rows.
        if (position == 0) {
            iv_node.setImageResource(R.mipmap.crm_node1);
            top_view.setVisibility(View.INVISIBLE);

        } else {
            iv_node.setImageResource(R.mipmap.crm_node2);
            top_view.setVisibility(View.VISIBLE);
        }

        // The last row hides its bottom connector. In a one-entry list, row 0 is both first and
        // last and hides both connectors.
        if (position == WorkInfoLogFragment.getLogList(fragment).size() - 1) {
            bottom_view.setVisibility(View.INVISIBLE);
        } else {
            bottom_view.setVisibility(View.VISIBLE);
        }
        TextView tv_reason = (TextView) holder.findView(R.id.tv_reason );
        // TextUtils.isEmpty is true for null and "", so the reason line is removed (GONE) in both
        // cases. It is shown with its fixed prefix only when a reason exists.
        tv_reason .setVisibility(TextUtils.isEmpty(bean.getLogReason()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(bean.getLogReason())) {
            tv_reason .setText(String.format(" 转单原因：%s", bean.getLogReason()));
        }

    }
}
