/*
 * Once the single child has been scrolled to the top or bottom, a further drag moves the child
 * itself past the edge by a damped amount, and release snaps it back. onLayout records the child's
 * resting bounds. dispatchTouchEvent tracks the pull and moves the child with layout(), and
 * isAtTop and isAtBottom decide when a pull may start. Every event is still passed to ScrollView,
 * so ordinary scrolling keeps working.
 */
package com.jalverix.quarolor.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 实现弹性滑动的ScrollView
 * 父布局只要有一个子布局就可以了
 */
public class ElasticScrollView extends ScrollView {
    /**
     * 子布局View
     */
    public View contentView;
    /**
     * Y of the touch where the current pull started; it is reset when an edge is first reached
     * during a move.
     */
    public float downY;
    /**
     * Largest pull offset as a fraction of the view height: 0.2 on a 1000 px view allows 200 px.
     */
    public float percent = 0.2f;
    /**
     * ScrollView的子View的原始位置
     */
    public Rect originalRect = new Rect();
    /**
     * 滑到顶部的标志
     */
    public boolean canPullDown = false;

    /**
     * 滑到底部的标志
     */
    public boolean canPullUp = false;

    /**
     * 是否要拉动
     */
    public boolean pulling = false;

    public ElasticScrollView(Context context) {
        super(context);
    }

    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child moves; without a child, touches get plain ScrollView handling.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        //取消ScrollView的阴影
        this.setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView == null) {
            return;
        }
        // Refreshed on every layout, so the snap-back target follows size changes.
        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Both flags can be true when the child fits without scrolling, which allows pulls
                // in either direction.
                canPullDown = isAtTop();
                canPullUp = isAtBottom();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Setting the child's bounds back at once restores its real position while the 200
                // ms animation shows the return. The flags are cleared so the next gesture starts
                // fresh.
                if (pulling) {
                    TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
                    translateAnimation.setDuration(200);
                    contentView.startAnimation(translateAnimation);
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
                    canPullDown = false;
                    canPullUp = false;
                    pulling = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Until an edge is reached, downY keeps following the finger, so the pull is
                // measured from where the edge was hit rather than from touch-down.
                if (!(canPullDown || canPullUp)) {
                    downY = ev.getY();
                    canPullDown = isAtTop();
                    canPullUp = isAtBottom();
                    break;
                }
                int deltaY = (int) (ev.getY() - downY);
                // Dragging away from the edge, for example upward while only at the top, does not
                // move the child.
                boolean shouldMove = (canPullDown && deltaY > 0) || (canPullUp && deltaY < 0) || (canPullUp && canPullDown);
                if (shouldMove) {
                    int offset;
                    float originalHeight = getHeight();
                    float distance = deltaY;
                    if (distance >= 0 && distance <= originalHeight) {
                        // ratio = 2d/H - d²/H² rises from 0 to 1 with shrinking growth. With H
                        // 1000, percent 0.2 and d 500, ratio is 0.75 and the offset is 150 px; at
                        // d 1000 the offset reaches 200 px.
                        float ratio = 2 / originalHeight * distance - 1 / (originalHeight * originalHeight) * distance * distance;
                        offset = (int) (ratio * originalHeight * percent);
                    } else if (distance < 0 && distance >= -originalHeight) {
                        // Mirror of the downward curve: d of -500 on the same view gives ratio
                        // -0.75 and an offset of -150 px.
                        float ratio = 2 / originalHeight * distance + 1 / (originalHeight * originalHeight) * distance * distance;
                        offset = (int) (ratio * originalHeight * percent);
                    } else {
                        // 超出一个高度时按最大比例移动
                        offset = (int) ((distance > 0 ? 1 : -1) * originalHeight * percent);
                    }
                    // Only the child's bounds move; its scroll position is unchanged.
                    contentView.layout(originalRect.left, originalRect.top + offset, originalRect.right, originalRect.bottom + offset);
                    pulling = true;
                }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 是否滑到了顶部
     */
    public final boolean isAtTop() {
        // True at scroll 0, or when the content is shorter than the viewport plus the scroll: an
        // 800 px child in a 1000 px view passes both checks.
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    /**
     * 是否滑到了底部
     */
    public final boolean isAtBottom() {
        // A child no taller than the visible bottom edge counts as scrolled to the bottom.
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    /**
     * 设置滑动系数
     */
    public void setPercent(float percent) {
        // Changes the maximum pull; the new value is used from the next move.
        this.percent = percent;
    }
}
