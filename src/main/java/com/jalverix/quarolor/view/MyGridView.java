/*
 * A GridView that lays out every row at its full height and ignores drag moves, so it can sit
 * inside a scrolling parent without scrolling on its own.
 */
package com.jalverix.quarolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Swallowing MOVE stops the grid from scrolling; DOWN and UP still reach the grid, so item
        // taps keep working.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            return true;// 禁止Gridview屏幕的移动
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can hold, since its top two bits carry the
        // mode, lets the grid measure all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
