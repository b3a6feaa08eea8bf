/*
 * Stand-in for android-times-square's DayViewAdapter (com.squareup:android-times-square; the served
 * 1.6.5 AAR lacks what the app calls, see CalendarPickerView): fills a newly made day cell with its
 * own views and names its day-of-month (and description) TextViews.
 */
package com.squareup.timessquare;

public interface DayViewAdapter {
    void makeCellView(CalendarCellView parent);
}
