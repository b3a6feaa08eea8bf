/*
 * Recycler adapter for tax news rows. Each row shows only a title, and a tap opens that news item
 * through a TaxNewsClickListener that holds this adapter and the row's bean.
 */
package app.home.callback;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.struct.THomeFunClassroom;

import java.util.List;

import app.home.callback.HomeClassroomFragment.ClassroomPagerAdapter;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

public class TaxNewsAdapter extends BaseRecyclerAdapter<THomeFunClassroom.NuoTaxBean> {

    public final ClassroomPagerAdapter holder;
    public final HomeClassroomFragment classroom;

    public TaxNewsAdapter(ClassroomPagerAdapter holder, Context context, List<THomeFunClassroom.NuoTaxBean> data, int layout, HomeClassroomFragment classroom) {
        super(context, data, layout);

        this.holder = holder;
        this.classroom = classroom;
    }

    @Override
    public void bindItem(BaseViewHolder holder, THomeFunClassroom.NuoTaxBean bean, int position) {
        // The divider is invisible on the first row only. Both branches run so that recycled rows
        // reset it.
        if (position == 0) {
            holder.findView(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            holder.findView(R.id.line).setVisibility(View.VISIBLE);
        }

        // The title id comes from the util module's R class, unlike the other ids used here.
        holder.setText(com.jalverix.util.R.id.title, bean.getTitle());

        holder.itemView.setOnClickListener(new TaxNewsClickListener(this, bean));
    }
}
