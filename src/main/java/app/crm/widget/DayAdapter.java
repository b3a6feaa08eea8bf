/*
 * Binds one month's day cells in a RecyclerView. Each TDateEntity becomes a cell whose text,
 * colours and background are chosen by its type and its click flag. Each cell also gets a
 * DayItemClickListener that holds its adapter position. The listener stored by setListener is read
 * through the static getListener only when a cell is tapped, so it may be set before or after
 * binding.
 */
package app.crm.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BaseViewHolder;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TDateEntity;

import java.util.List;

public class DayAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;

    private DayClickListener listener;
    /**
     * Kept as passed in, not copied, so later changes to this list show on the next bind or
     * notify.
     */
    private List<TDateEntity> days;
    private int selectedPosition = -1;

    public DayAdapter(Context context, List<TDateEntity> days) {
        this.context = context;
        this.days = days;
    }

    public static DayClickListener getListener(DayAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        TDateEntity entity = days.get(position);
        TextView tvDay = (TextView) holder.findView(R.id.tv_day);
        TextView tvDistance = (TextView) holder.findView(R.id.tv_distance);
        View layout = holder.findView(R.id.ll_item_root);
        // Text colours and background are reset to the defaults first because holders are
        // recycled. Without this, a cell could keep the white text or highlight of the day it
        // showed before.
        tvDay.setTextColor(context.getResources().getColor(R.color.crm_textbg));
        tvDistance.setTextColor(context.getResources().getColor(R.color.text_color_9B));
        layout.setBackgroundResource(R.color.white);
        switch (entity.getType()) {
            case 1://今天
                tvDay.setText("今天");
                tvDistance.setText(entity.getDistance());
                tvDay.setTextColor(context.getResources().getColor(R.color.white));
                tvDistance.setTextColor(context.getResources().getColor(R.color.white));
                // The today cell always has white text; only its background drawable switches with
                // the click flag.
                layout.setBackgroundResource(days.get(position).isClick() ? R.drawable.crm_blue_yellow_4_bg : R.drawable.crm_blue_round_4_bg);
                break;
            case 0://占位，什么都不显示
                tvDay.setText("");
                tvDistance.setText("");
                break;
            default:
                // Other types show the day number. A clicked day gets white text on
                // crm_blue_yellow_4_bg, and an unclicked one gets the normal colours on white.
                tvDay.setText(String.valueOf(entity.getDate()));
                boolean isClick = days.get(position).isClick();
                tvDistance.setText(entity.getDistance());
                tvDay.setTextColor(context.getResources().getColor(isClick ? R.color.white : R.color.crm_textbg));
                tvDistance.setTextColor(context.getResources().getColor(isClick ? R.color.white : R.color.crm_textbg1));
                layout.setBackgroundResource(isClick ? R.drawable.crm_blue_yellow_4_bg : R.color.white);
                break;
        }
        // A new listener is made on every bind so it carries the current position. Placeholder
        // cells get one too, so a tap on them still reaches onDayClick.
        layout.setOnClickListener(new DayItemClickListener(this, position));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_crm_distance_day, parent, false));
    }

    public void setListener(DayClickListener listener) {
        this.listener = listener;
    }

    public interface DayClickListener {
        /**
         * dayPos is the tapped cell's position in this adapter's days list.
         */
        void onDayClick(int dayPos);
    }
}
