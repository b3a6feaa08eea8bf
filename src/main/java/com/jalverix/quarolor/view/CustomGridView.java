/*
 * A GridView that measures itself tall enough for all of its rows, so it can sit inside a
 * scrolling parent without scrolling on its own. measuring is true from the start of a measure
 * until the following layout finishes.
 */
package com.jalverix.quarolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import logging.Logger;

public class CustomGridView extends GridView {
	public static Logger logger = Logger.getLogger(CustomGridView.class);
	public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomGridView(Context context) {
		super(context);
	}
	
	/**
	 * Set in onMeasure and cleared in onLayout.
	 */
	public boolean measuring = false;


	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		logger.debug("onLayout");
		super.onLayout(changed, l, t, r, b);
		// Cleared after super.onLayout, so it stays true while the grid lays out its children.
		measuring = false;

	}


	/**
	 * Measures with the largest AT_MOST height so that all rows are laid out.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		logger.debug("onMeasure");
		measuring = true;
		// Shifting by two keeps the size within the 30 bits a MeasureSpec holds for size, since
		// the top two bits carry the mode. The parent's height spec is ignored.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}


}
