package com.zenratec.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.customview.view.AbsSavedState;
import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the full-screen photo viewers: while the main photo of the current page is being
 * zoomed with two fingers, the pager leaves the gesture to it; a zoomed photo keeps horizontal
 * drags until its edge is reached (PinchImageView.canScrollHorizontally).
 */
public class PinchImageViewPager extends ViewPager {

    /** Page change callbacks of the photo viewers. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /** Same callbacks, as the big picture browser names them. */
    public interface PageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /**
     * A page of the pager with its place in the adapter; ordered by {@code order}.
     */
    public static class PagerItem {
        public Object object;
        public int position;
        public int order;
    }

    public PinchImageView mainPinchImageView;
    /** The paging state as the pager last reported it (0 idle, 1 dragging, 2 settling). */
    public int pagingState;

    public PinchImageViewPager(Context context) {
        super(context);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                pagingState = state;
            }
        });
    }

    public PinchImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                pagingState = state;
            }
        });
    }

    public static void setPagingState(PinchImageViewPager pager, int state) {
        pager.pagingState = state;
    }

    /**
     * The photo of the current page; its zoom gestures are not taken over for paging.
     */
    public void setMainPinchImageView(PinchImageView imageView) {
        mainPinchImageView = imageView;
    }

    /**
     * Lays the pages out again around the current one.
     */
    public void refreshPages() {
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mainPinchImageView != null && (ev.getPointerCount() > 1
                || mainPinchImageView.getPinchMode() == PinchImageView.PINCH_MODE_SCALE)) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // a pointer that went away between two events of a pinch
            return false;
        }
    }

    /**
     * The saved state of the pager: its page and the adapter's state.
     */
    public static class SavedState extends AbsSavedState {
        public int position;
        public Parcelable adapterState;
        public ClassLoader loader;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            position = in.readInt();
            adapterState = in.readParcelable(loader);
            this.loader = loader;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }
    }
}
