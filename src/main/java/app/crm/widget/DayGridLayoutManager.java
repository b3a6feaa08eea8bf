/*
 * Grid layout manager for the day cells, for example 7 columns from MonthAdapter, that refuses
 * vertical scrolling so the grid itself never consumes vertical drags.
 */
package app.crm.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

public class DayGridLayoutManager extends GridLayoutManager {

    private final MonthAdapter adapter;

    public DayGridLayoutManager(MonthAdapter adapter, Context context, int spanCount) {
        super(context, spanCount);
        this.adapter = adapter;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

}
