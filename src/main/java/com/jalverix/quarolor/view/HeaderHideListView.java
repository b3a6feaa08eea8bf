/*
 * Keeps one header hidden above the rows by giving the list a negative top padding equal to the
 * header's measured height. A vertical drag then changes that padding to pull the header down or
 * push it back. addHeaderView measures the header and sets the starting padding. On each move,
 * onTouchEvent asks isHeaderVisible whether the list top is near the header, then shifts the
 * padding by the finger's travel since the previous move, held in lastTouchY, where 0 means no
 * move has been seen yet in this gesture.
 */
package com.jalverix.quarolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView with a single header that starts hidden above the list (negative top padding)
 * and is pulled into view by dragging.
 */
public class HeaderHideListView extends ListView {

    public float lastTouchY;

    //HeaderView当前偏移量
    public int headerOffset;

    //HeaderView在隐藏状态头部能够偏移到的最大位置
    public float maxHeaderOffset;

    public View headerView;

    public Adapter adapter;

    public HeaderHideListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HeaderHideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderHideListView(Context context) {
        super(context);
        init();
    }

    public final void init() {
    }

    /**
     * Measures a header before it is attached so its height is known. The width is checked against
     * a parent spec of 0, so a fixed layout width stays exact. A positive layout height is used
     * exactly, while WRAP_CONTENT, MATCH_PARENT or 0 let the header report its natural height.
     */
    public final void measureView(View header) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int lpWidth = params.width;
        int childWidthSpec;
        int lpHeight = params.height;
        int childHeightSpec;

        childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lpWidth);
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        header.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    public void addHeaderView(View v) {
        // Only one header is allowed, because the hiding padding is sized from a single header's
        // height.
        if (getHeaderViewsCount() > 0) {
            throw new IllegalStateException("only one header support");
        }
        headerView = v;
        measureView(headerView);
        int height = headerView.getMeasuredHeight();
        // A top padding of minus the header height puts the header just out of view: a 120px
        // header gives padding -120.
        setPadding(headerView.getPaddingLeft(), -height, headerView.getPaddingRight(), headerView.getPaddingBottom());
        super.addHeaderView(v);
    }

    /**
     * Whether the top of the list lies within the header's height, so the header may be dragged.
     */
    public final boolean isHeaderVisible() {
        //listVisible first item position
        int firstVisiblePos = getFirstVisiblePosition();

        // Position 1 is the first row below the header, and the header is draggable while that
        // row's top lies between 0 and the header height.
        if (firstVisiblePos == 1) {
            View firstVisibleContentView = getChildAt(0);
            if (firstVisibleContentView != null) {
                return firstVisibleContentView.getTop() >= 0 && firstVisibleContentView.getTop() <= headerView.getMeasuredHeight();
            }
        }

        // Position 0 is the header itself, whose bottom must not lie below its own height.
        if (firstVisiblePos == 0) {
            View top = getChildAt(firstVisiblePos);
            if (top != null) {
                return top.getBottom() <= headerView.getMeasuredHeight();
            }
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                if (isHeaderVisible()) {

                    if (lastTouchY == 0) {
                        lastTouchY = ev.getRawY();

                    }

                    // The header's top follows the list's top padding, so its absolute value is
                    // how far the header is still hidden.
                    maxHeaderOffset = Math.abs(headerView.getTop());

                    int dy = (int) (ev.getRawY() - lastTouchY);
                    if (headerView.getTop() <= 0) {
                        if (dy > 0) {
                            Log.d("ttff", dy + "<" + maxHeaderOffset);
                            // A downward step applies only if it is smaller than the hidden
                            // distance. With a 120px header at top -120, a 30px move sets padding
                            // -90, while a single 130px step is ignored.
                            if (dy < maxHeaderOffset) {
                                setPadding(headerView.getPaddingLeft(), headerView.getTop() + dy, headerView.getPaddingRight(), headerView.getPaddingBottom());
                            }
                        } else {
                            Log.d("ttff", Math.abs(headerView.getTop()) + "+" + -dy + "<=" + headerView.getMeasuredHeight());
                            // An upward step applies only if the header ends up hidden by no more
                            // than its height. At top -90 with dy -20, 90+20=110 fits within 120,
                            // so padding becomes -110.
                            if (Math.abs(headerView.getTop()) - dy <= headerView.getMeasuredHeight()) {
                                setPadding(headerView.getPaddingLeft(), headerView.getTop() + dy, headerView.getPaddingRight(), headerView.getPaddingBottom());
                            }
                        }
                    }

                    // Stored after every move so that dy is the travel since the last event, not
                    // since touch down.
                    lastTouchY = ev.getRawY();
                } else {
                    // Once the list is scrolled past the header zone, the drag state is cleared
                    // and the top padding reset to 0.
                    lastTouchY = 0;
                    headerOffset = 0;
                    setPadding(headerView.getPaddingLeft(), 0, headerView.getPaddingRight(), headerView.getPaddingBottom());
                }

                break;

            case MotionEvent.ACTION_UP:
                lastTouchY = 0;
                break;

            case MotionEvent.ACTION_CANCEL:
                lastTouchY = 0;
                break;
        }
        // The list still receives every event, so normal scrolling continues alongside the padding
        // change.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);

    }
}
