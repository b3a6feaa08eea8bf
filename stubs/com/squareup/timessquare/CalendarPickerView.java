/*
 * Stand-in for android-times-square's CalendarPickerView (com.squareup:android-times-square). The
 * served 1.6.5 AAR cannot serve the app: its MonthCellDescriptor is package-private, it has no public
 * getSelectedCells(), its CalendarCellView has no description TextView and its RangeState has no
 * value for a one-day range. This one does the same work: a ListView of months, each a grid of day
 * cells between the min and max dates (both days included), selecting one day or a range of days.
 */
package com.squareup.timessquare;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CalendarPickerView extends ListView {
    public enum SelectionMode {
        /** one day at a time */
        SINGLE,
        /** a first day, then a last day on or after it */
        RANGE
    }

    private static final int WEEKS_MAX = 6;
    private static final int CELL_HEIGHT_DP = 56;

    private final MonthAdapter adapter = new MonthAdapter();
    /** first day of each month shown */
    private final List<Calendar> months = new ArrayList<>();
    /** per month, its weeks of seven cells */
    private final List<List<List<MonthCellDescriptor>>> cells = new ArrayList<>();
    /** the cells of the current month of each grid, by day */
    private final Map<Integer, MonthCellDescriptor> cellsByDay = new HashMap<>();
    /** selected cells, in date order */
    private final List<MonthCellDescriptor> selectedCells = new ArrayList<>();
    private final DateFormat monthNameFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    private final DateFormat weekdayNameFormat = new SimpleDateFormat("EEE", Locale.getDefault());
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private DayViewAdapter dayViewAdapter;
    private List<CalendarCellDecorator> decorators = Collections.emptyList();

    private final OnClickListener cellClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            MonthCellDescriptor cell = (MonthCellDescriptor) v.getTag();
            if (cell != null && selectDate(cell.getDate())) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(adapter);
    }

    public void setCustomDayView(DayViewAdapter dayViewAdapter) {
        this.dayViewAdapter = dayViewAdapter;
        adapter.notifyDataSetChanged();
    }

    public void setDecorators(List<CalendarCellDecorator> decorators) {
        this.decorators = decorators == null ? Collections.<CalendarCellDecorator>emptyList() : decorators;
        adapter.notifyDataSetChanged();
    }

    /** Shows the months from minDate's to maxDate's, nothing selected, in SINGLE mode. */
    public FluentInitializer init(Date minDate, Date maxDate) {
        selectionMode = SelectionMode.SINGLE;
        selectedCells.clear();
        months.clear();
        cells.clear();
        cellsByDay.clear();
        int minDay = dayKey(minDate);
        int maxDay = dayKey(maxDate);
        int today = dayKey(new Date());
        Calendar month = firstOfMonth(minDate);
        Calendar lastMonth = firstOfMonth(maxDate);
        while (!month.after(lastMonth)) {
            months.add((Calendar) month.clone());
            cells.add(buildMonth(month, minDay, maxDay, today));
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        scrollToMonthOf(new Date());
        return new FluentInitializer();
    }

    public List<MonthCellDescriptor> getSelectedCells() {
        return new ArrayList<>(selectedCells);
    }

    public List<Date> getSelectedDates() {
        List<Date> dates = new ArrayList<>();
        for (MonthCellDescriptor cell : selectedCells) {
            dates.add(cell.getDate());
        }
        return dates;
    }

    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            return this;
        }

        public FluentInitializer withSelectedDate(Date date) {
            return withSelectedDates(Collections.singletonList(date));
        }

        /** Selects the dates one after the other, as taps would; each must lie between the min and max dates. */
        public FluentInitializer withSelectedDates(Collection<Date> dates) {
            if (dates != null) {
                for (Date date : dates) {
                    if (!selectDate(date)) {
                        throw new IllegalArgumentException("date " + date + " is not between the min and max dates");
                    }
                }
            }
            if (!selectedCells.isEmpty()) {
                scrollToMonthOf(selectedCells.get(0).getDate());
            }
            adapter.notifyDataSetChanged();
            return this;
        }
    }

    /**
     * SINGLE: the day becomes the selection. RANGE: a day on or after a lone first day ends the range
     * (the same day makes a one-day range, FIRST_AND_LAST); any other day starts a new range.
     */
    private boolean selectDate(Date date) {
        MonthCellDescriptor cell = date == null ? null : cellsByDay.get(dayKey(date));
        if (cell == null || !cell.isSelectable()) {
            return false;
        }
        if (selectionMode == SelectionMode.RANGE && selectedCells.size() == 1
                && selectedCells.get(0).getRangeState() == MonthCellDescriptor.RangeState.NONE
                && !cell.getDate().before(selectedCells.get(0).getDate())) {
            MonthCellDescriptor first = selectedCells.get(0);
            if (cell == first) {
                first.setRangeState(MonthCellDescriptor.RangeState.FIRST_AND_LAST);
                return true;
            }
            first.setRangeState(MonthCellDescriptor.RangeState.FIRST);
            Calendar day = Calendar.getInstance();
            day.setTime(first.getDate());
            day.add(Calendar.DAY_OF_MONTH, 1);
            int lastDay = dayKey(cell.getDate());
            for (int key = dayKey(day); key < lastDay; key = dayKey(day)) {
                select(cellsByDay.get(key), MonthCellDescriptor.RangeState.MIDDLE);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            select(cell, MonthCellDescriptor.RangeState.LAST);
            return true;
        }
        for (MonthCellDescriptor selected : selectedCells) {
            selected.setSelected(false);
            selected.setRangeState(MonthCellDescriptor.RangeState.NONE);
        }
        selectedCells.clear();
        select(cell, MonthCellDescriptor.RangeState.NONE);
        return true;
    }

    private void select(MonthCellDescriptor cell, MonthCellDescriptor.RangeState state) {
        cell.setSelected(true);
        cell.setRangeState(state);
        selectedCells.add(cell);
    }

    /** Weeks of seven cells from the week holding the 1st until the week after the month's last day. */
    private List<List<MonthCellDescriptor>> buildMonth(Calendar month, int minDay, int maxDay, int today) {
        List<List<MonthCellDescriptor>> weeks = new ArrayList<>();
        int monthIndex = month.get(Calendar.MONTH);
        Calendar cal = (Calendar) month.clone();
        int offset = (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7;
        cal.add(Calendar.DAY_OF_MONTH, -offset);
        do {
            List<MonthCellDescriptor> week = new ArrayList<>(7);
            for (int i = 0; i < 7; i++) {
                int key = dayKey(cal);
                boolean currentMonth = cal.get(Calendar.MONTH) == monthIndex;
                boolean selectable = currentMonth && key >= minDay && key <= maxDay;
                MonthCellDescriptor cell = new MonthCellDescriptor(cal.getTime(), currentMonth, selectable,
                        key == today, cal.get(Calendar.DAY_OF_MONTH));
                if (currentMonth) {
                    cellsByDay.put(key, cell);
                }
                week.add(cell);
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
            weeks.add(week);
        } while (cal.get(Calendar.MONTH) == monthIndex);
        return weeks;
    }

    private void scrollToMonthOf(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        for (int i = 0; i < months.size(); i++) {
            Calendar month = months.get(i);
            if (month.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                    && month.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
                setSelection(i);
                return;
            }
        }
    }

    private static Calendar firstOfMonth(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private static int dayKey(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return dayKey(cal);
    }

    /** yyyy, month, day as one ordered number */
    private static int dayKey(Calendar cal) {
        return cal.get(Calendar.YEAR) * 10000 + cal.get(Calendar.MONTH) * 100 + cal.get(Calendar.DAY_OF_MONTH);
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MonthView view;
            if (convertView instanceof MonthView && ((MonthView) convertView).cellMaker == dayViewAdapter) {
                view = (MonthView) convertView;
            } else {
                view = new MonthView(getContext(), dayViewAdapter);
            }
            view.bind(position);
            return view;
        }
    }

    /** One month: its name, the weekday names and up to six weeks of day cells. */
    private class MonthView extends LinearLayout {
        final DayViewAdapter cellMaker;
        private final TextView title;
        private final List<LinearLayout> weekRows = new ArrayList<>();

        MonthView(Context context, DayViewAdapter cellMaker) {
            super(context);
            this.cellMaker = cellMaker;
            setOrientation(VERTICAL);
            int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CELL_HEIGHT_DP,
                    context.getResources().getDisplayMetrics());
            title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, cellHeight / 4, 0, cellHeight / 4);
            addView(title);
            LinearLayout header = new LinearLayout(context);
            Calendar weekday = Calendar.getInstance();
            int firstDayOfWeek = weekday.getFirstDayOfWeek();
            for (int i = 0; i < 7; i++) {
                weekday.set(Calendar.DAY_OF_WEEK, (firstDayOfWeek - 1 + i) % 7 + 1);
                TextView name = new TextView(context);
                name.setGravity(Gravity.CENTER);
                name.setText(weekdayNameFormat.format(weekday.getTime()));
                header.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(header);
            for (int r = 0; r < WEEKS_MAX; r++) {
                LinearLayout row = new LinearLayout(context);
                for (int c = 0; c < 7; c++) {
                    CalendarCellView cell = new CalendarCellView(context);
                    if (cellMaker != null) {
                        cellMaker.makeCellView(cell);
                    } else {
                        TextView day = new TextView(context);
                        day.setGravity(Gravity.CENTER);
                        cell.addView(day);
                        cell.setDayOfMonthTextView(day);
                    }
                    cell.setOnClickListener(cellClickListener);
                    row.addView(cell, new LayoutParams(0, cellHeight, 1f));
                }
                weekRows.add(row);
                addView(row);
            }
        }

        void bind(int position) {
            title.setText(monthNameFormat.format(months.get(position).getTime()));
            List<List<MonthCellDescriptor>> weeks = cells.get(position);
            for (int r = 0; r < WEEKS_MAX; r++) {
                LinearLayout row = weekRows.get(r);
                if (r >= weeks.size()) {
                    row.setVisibility(GONE);
                    continue;
                }
                row.setVisibility(VISIBLE);
                for (int c = 0; c < 7; c++) {
                    CalendarCellView cell = (CalendarCellView) row.getChildAt(c);
                    MonthCellDescriptor descriptor = weeks.get(r).get(c);
                    cell.setTag(descriptor);
                    cell.setVisibility(VISIBLE);
                    cell.setEnabled(descriptor.isSelectable());
                    cell.setSelected(descriptor.isSelected());
                    TextView day = cell.getDayOfMonthTextView();
                    if (day != null) {
                        day.setText(Integer.toString(descriptor.getValue()));
                    }
                    for (CalendarCellDecorator decorator : decorators) {
                        decorator.decorate(cell, descriptor.getDate());
                    }
                }
            }
        }
    }
}
