/*
 * Stand-in for android-times-square's CalendarCellDecorator (com.squareup:android-times-square; the
 * served 1.6.5 AAR lacks what the app calls, see CalendarPickerView): called for each day cell
 * after it has been bound to its MonthCellDescriptor (the cell's tag).
 */
package com.squareup.timessquare;

import java.util.Date;

public interface CalendarCellDecorator {
    void decorate(CalendarCellView cellView, Date date);
}
