/*
 * A ListView that measures to the full height of all its items and leaves every touch it receives
 * unhandled.
 */
package com.jalverix.quarolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyListViewNoClick extends ListView {

    public MyListViewNoClick(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits; with
        // AT_MOST the list reports its whole content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public MyListViewNoClick(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyListViewNoClick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false skips the list's own scroll and item-click handling, so the event passes
     * back up to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        //取消滑动事件
        return false;
    }
}
