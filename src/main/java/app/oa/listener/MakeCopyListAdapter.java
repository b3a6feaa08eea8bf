/*
 * Binds the employee and department rows of the copy list and puts one section header above the
 * first bound employee row and one above the first bound department row. The activity's loading
 * and refreshing flags serve as header-already-placed markers, and MakeCopyRefreshHandler clears
 * them on refresh so headers are placed again. Each row's viewType remembers that it holds a
 * header, so later rebinds of that row keep it.
 */
package app.oa.listener;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.chat.export.ImageUtils;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.LoadMoreAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.activity.MakeCopyDetailActivity;
import com.jalverix.ui.frame.view.CircleImageView;

import java.util.List;

public class MakeCopyListAdapter extends LoadMoreAdapter<SortItem> {

    public final MakeCopyDetailActivity activity;

    public MakeCopyListAdapter(MakeCopyDetailActivity activity, Context context, List<SortItem> models, int layoutId) {
        super(context, models, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseViewHolder holder, SortItem model, int position) {
        CircleImageView imageView = (CircleImageView) holder.findView(R.id.avatar);
        TextView remark = (TextView) holder.findView(R.id.depart_oremp);
        // Type "1" rows load a photo with a default head image; all other rows get the department
        // icon.
        if ("1".equals(model.getType())) {
            ImageUtils.loadImage(model.getPhoto(), imageView, R.mipmap.default_head);
        } else {
            imageView.setImageResource(R.mipmap.oa_department);
            // The divider is set only for non-last department rows: hidden when the next item is
            // type "1", shown otherwise; the last row keeps whatever state it had.
            if (position < MakeCopyDetailActivity.getItems(activity).size() - 1) {
                if ("1".equals(((SortItem) MakeCopyDetailActivity.getItems(activity).get(position + 1)).getType())) {
                    holder.findView(R.id.line).setVisibility(View.GONE);
                } else {
                    holder.findView(R.id.line).setVisibility(View.VISIBLE);
                }
            }
        }
        // Parsed as (type "1" and not loading) or viewType 1. Example: for row types [0, 0, 1]
        // bound in order, row 0 gets the 部门 header, row 1 none, and row 2 the 员工 header.
        if ("1".equals(model.getType()) && !MakeCopyDetailActivity.isLoading(activity) || model.getViewType() == 1) {
            ((LinearLayout) holder.findView(R.id.department_layout)).setVisibility(View.VISIBLE);
            remark.setText("员工");
            MakeCopyDetailActivity.setLoading(activity, true);
            model.setViewType(1);

        } else if ("0".equals(model.getType()) && !MakeCopyDetailActivity.isRefreshing(activity) || model.getViewType() == 2) {
            ((LinearLayout) holder.findView(R.id.department_layout)).setVisibility(View.VISIBLE);
            remark.setText("部门");
            MakeCopyDetailActivity.setRefreshing(activity, true);
            model.setViewType(2);
        } else {
            ((LinearLayout) holder.findView(R.id.department_layout)).setVisibility(View.GONE);
        }
        ((TextView) holder.findView(com.jalverix.quarolor.R.id.title)).setText(model.getName());
        ((TextView) holder.findView(com.jalverix.quarolor.R.id.title)).setText(model.getName());
        ((TextView) holder.findView(R.id.des)).setText(model.getPost());
        ((ImageView) holder.findView(R.id.del_icon)).setVisibility(View.GONE);
        RelativeLayout relativeLayout = (RelativeLayout) holder.findView(R.id.makecopy_rl);
        relativeLayout.setOnClickListener(new PersonInfoClickListener(this, model));
    }
}
