/*
 * Shows a list of months, each row holding a title, a total distance and a seven-column grid of
 * days fed by its own DayAdapter. Rows are shown in reverse list order. Every bind builds a new
 * DayAdapter whose DayPositionListener carries the row's adapter position, so a day tap reaches
 * the MonthDayClickListener as a month position and a day position.
 */
package app.crm.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BaseViewHolder;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TMonthEntity;

import java.util.ArrayList;
import java.util.List;

public class MonthAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private List<TMonthEntity> months;
    /**
     * Every bind appends a new day adapter and drops the one its row held before, so this list
     * keeps one entry per bound row.
     */
    private List<DayAdapter> dayAdapters;

    private MonthDayClickListener listener;
    private int selectedPosition = -1;

    public MonthAdapter(Context context, List<TMonthEntity> months) {
        this.context = context;
        this.months = months;
        // 3 is only the initial capacity; the list grows as more rows are bound.
        dayAdapters = new ArrayList<>(3);
    }

    public static MonthDayClickListener getListener(MonthAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        return months.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Maps the adapter position to a list index counted from the end. With 3 months, position
        // 0 shows index 2 and position 2 shows index 0. The guard only matters for an empty list,
        // where no row is bound.
        int realPos = (getItemCount() - 1) < 0 ? 0 : getItemCount() - 1 - position;
        TMonthEntity entity = months.get(realPos);
        holder.setText(R.id.tv_title, (CharSequence) entity.getTitle());
        holder.setText(R.id.tv_total_distance, (CharSequence) entity.getTotalDistance());
        // The adapter position, not the reversed index, is handed on, so month positions reported
        // to the listener follow display order.
        bindDays(holder, entity, position);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_crm_distance_title, parent, false));
    }

    private void bindDays(@NonNull BaseViewHolder holder, TMonthEntity item, int position) {
        DayGridLayoutManager manager = new DayGridLayoutManager(this, context, 7);
        manager.setAutoMeasureEnabled(true);
        DayAdapter adapter = new DayAdapter(context, item.getDayList());
        adapter.setListener(new DayPositionListener(this, position));
        RecyclerView rvMonthDay = (RecyclerView) holder.findView(R.id.rv_item_day);
        // getAdapter is null on a fresh holder, and removing null then removes nothing.
        dayAdapters.remove(rvMonthDay.getAdapter());
        rvMonthDay.setLayoutManager(manager);
        rvMonthDay.setAdapter(adapter);
        dayAdapters.add(adapter);
    }

    public void setListener(MonthDayClickListener listener) {
        this.listener = listener;
    }

    public interface MonthDayClickListener {
        /**
         * monthPos is the display position of the month row; dayPos is the cell position in that
         * month's day list.
         */
        void onDayClick(int monthPos, int dayPos);
    }

}
