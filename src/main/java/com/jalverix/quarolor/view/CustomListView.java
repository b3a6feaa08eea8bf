/*
 * A ListView that measures itself tall enough to show every item, ignoring the height its parent
 * offers, so it can be nested in a scrolling container. measuring marks the span between a measure
 * and the next layout.
 */
package com.jalverix.quarolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import logging.Logger;

public class CustomListView extends ListView {
	public static Logger logger = Logger.getLogger(CustomListView.class);
	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomListView(Context context) {
		super(context);
	}

	public boolean measuring = false;

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		logger.debug("onLayout");
		// Cleared before super.onLayout, so it is already false while the items are laid out,
		// unlike in CustomGridView.
		measuring = false;

		super.onLayout(changed, l, t, r, b);

	}


	/**
	 * Measures with the largest AT_MOST height so that all items are laid out.
	 */
	@Override
	public void onMeasure(final int widthMeasureSpec,
							 final int heightMeasureSpec) {
		logger.debug("onMeasure");
		measuring = true;
		// Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
		// MeasureSpec.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
