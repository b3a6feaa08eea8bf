/*
 * Stand-in for android-times-square's CalendarCellView (com.squareup:android-times-square; the served
 * 1.6.5 AAR has no description TextView): one day cell of the month grid. Its tag is the cell's
 * MonthCellDescriptor; the day-of-month and description TextViews are named by the DayViewAdapter.
 */
package com.squareup.timessquare;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CalendarCellView extends FrameLayout {
    private TextView dayOfMonthTextView;
    private TextView descriptionTextView;

    public CalendarCellView(Context context) {
        super(context);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getDayOfMonthTextView() {
        return dayOfMonthTextView;
    }

    public void setDayOfMonthTextView(TextView textView) {
        dayOfMonthTextView = textView;
    }

    public TextView getDescriptionTextView() {
        return descriptionTextView;
    }

    public void setDescriptionTextView(TextView textView) {
        descriptionTextView = textView;
    }
}
