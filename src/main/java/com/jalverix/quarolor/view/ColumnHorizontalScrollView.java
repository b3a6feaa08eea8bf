/*
 * A HorizontalScrollView that also holds an activity, a selected column index and a view. setup
 * stores the three in public fields, and scrolling behaves as in HorizontalScrollView.
 */
package com.jalverix.quarolor.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public class ColumnHorizontalScrollView extends HorizontalScrollView {
	public Activity activity;
	/**
	 * Index of the selected column; 0 until setup sets it.
	 */
	public int selectedColumn = 0;
	public View columnView;

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColumnHorizontalScrollView(Context context) {
		super(context);
	}

	public void setup(Activity activity, int selectedColumn, View columnView) {
		this.activity = activity;
		this.selectedColumn = selectedColumn;
		this.columnView = columnView;
	}
}
