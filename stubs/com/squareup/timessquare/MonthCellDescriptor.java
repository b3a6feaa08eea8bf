/*
 * Stand-in for android-times-square's MonthCellDescriptor (com.squareup:android-times-square; in the
 * served 1.6.5 AAR it is package-private and its RangeState has no value for a one-day range): the
 * state of one day cell of the month grid.
 */
package com.squareup.timessquare;

import java.util.Date;

public class MonthCellDescriptor {
    public enum RangeState {
        NONE, FIRST, MIDDLE, LAST,
        /** a range whose first and last day are the same day */
        FIRST_AND_LAST
    }

    private final Date date;
    private final int value;
    private final boolean isCurrentMonth;
    private final boolean isSelectable;
    private final boolean isToday;
    private boolean isSelected;
    private RangeState rangeState = RangeState.NONE;

    MonthCellDescriptor(Date date, boolean currentMonth, boolean selectable, boolean today, int value) {
        this.date = date;
        this.isCurrentMonth = currentMonth;
        this.isSelectable = selectable;
        this.isToday = today;
        this.value = value;
    }

    public Date getDate() {
        return date;
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    boolean isSelectable() {
        return isSelectable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isToday() {
        return isToday;
    }

    public int getValue() {
        return value;
    }

    public RangeState getRangeState() {
        return rangeState;
    }

    public void setRangeState(RangeState rangeState) {
        this.rangeState = rangeState;
    }

    @Override
    public String toString() {
        return "MonthCellDescriptor{date=" + date + ", value=" + value + ", isCurrentMonth=" + isCurrentMonth
                + ", isSelected=" + isSelected + ", isToday=" + isToday + ", isSelectable=" + isSelectable
                + ", rangeState=" + rangeState + '}';
    }
}
