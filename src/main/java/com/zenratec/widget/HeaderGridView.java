package com.zenratec.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/**
 * The media grid of the picker: a GridView with a header row (the space under the floating title
 * bar) that scrolls with the grid.
 */
public class HeaderGridView extends GridViewWithHeaderAndFooter {

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
