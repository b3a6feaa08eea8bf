/*
 * Recycler adapter for live class rows in the classroom pager. Each bind fills one row's cover,
 * status or record badge, VIP mark, title, time and price. It then attaches a click listener that
 * opens the class page through the classroom's activity.
 */
package app.home.callback;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.struct.THomeFunClassroom;

import java.util.List;

import app.home.callback.HomeClassroomFragment.ClassroomPagerAdapter;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

public class LiveClassAdapter extends BaseRecyclerAdapter<THomeFunClassroom.ClassBean> {

    public final ClassroomPagerAdapter holder;
    public final HomeClassroomFragment classroom;

    public LiveClassAdapter(ClassroomPagerAdapter holder, Context context, List<THomeFunClassroom.ClassBean> data, int layout, HomeClassroomFragment classroom) {
        super(context, data, layout);

        this.holder = holder;
        this.classroom = classroom;
    }

    @Override
    public void bindItem(BaseViewHolder holder, THomeFunClassroom.ClassBean bean, int position) {
        // The first row hides its divider with INVISIBLE, which keeps its space. Rows are
        // recycled, so every bind must set the visibility in both branches.
        if (position == 0) {
            holder.findView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            holder.findView(R.id.line).setVisibility(View.VISIBLE);
        }

        holder.loadImage(R.id.iv_cover, bean.getScurl());

        String statusStr = bean.getStatusStr();
        // With a status text, the text badge shows and the record badge hides. Without one, the
        // record badge shows only when the status equals 3.
        if (TextUtils.isEmpty(statusStr)) {
            holder.findView(R.id.tv_status).setVisibility(View.GONE);

            holder.findView(R.id.tv_record).setVisibility(bean.getStatus() == 3 ? View.VISIBLE : View.GONE);
        } else {
            holder.findView(R.id.tv_record).setVisibility(View.GONE);

            holder.findView(R.id.tv_status).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_status, statusStr);
        }

        holder.findView(R.id.iv_vip).setVisibility(bean.isVip() == 1 ? View.VISIBLE : View.GONE);

        holder.setText(R.id.tv_title, bean.getTitle());

        holder.setText(R.id.tv_time, "直播时间：" + bean.getTime());

        TextView tvPrice = (TextView) holder.findView(R.id.tv_price);
        StringBuilder builder = new StringBuilder();
        int color;
        // A price of exactly zero shows the free label in color_5fb41b. Any other price shows a
        // yuan sign plus two decimals in the theme color; for example, 12.5 gives ¥12.50, with the
        // decimal mark taken from the default locale.
        if (bean.getPrice() == 0f) {
            builder.append("免费");
            color = context.getResources().getColor(R.color.color_5fb41b);
        } else {
            builder.append("¥");
            builder.append(String.format("%.2f", bean.getPrice()));
            color = context.getResources().getColor(R.color.theme_color);
        }
        tvPrice.setText(builder);
        tvPrice.setTextColor(color);

        // A new listener is made on every bind so that a recycled row's click uses the bean it
        // currently shows.
        holder.itemView.setOnClickListener(new LiveClassClickListener(this, bean));
    }
}
