package com.jalverix.quarolor.crm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import app.crm.ui.TitleScrollInvalidator;

/**
 * A form ScrollView whose section titles stick to its top: the children tagged "title" (android:tag)
 * are found after layout, and the last one scrolled past is drawn pinned at the top edge until the
 * next title pushes it up.
 */
public class TitleTopScrollView extends ScrollView {

    public static final String TITLE_TAG = "title";

    public final List<View> titleViews = new ArrayList<>();
    /** The title pinned at the top now, or null. */
    public View titleView;
    /** How far the pinned title is pushed up by the next title (0 or negative). */
    public int titleOffset;
    /** Extra height below the pinned title that is redrawn with it (its shadow). */
    public int extraHeight;

    public TitleTopScrollView(Context context) {
        super(context);
    }

    public TitleTopScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleTopScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static View getTitleView(TitleTopScrollView view) {
        return view.titleView;
    }

    public static int getExtraHeight(TitleTopScrollView view) {
        return view.extraHeight;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        titleViews.clear();
        if (getChildCount() > 0) {
            findTitles(getChildAt(0));
        }
        updateTitle();
    }

    private void findTitles(View view) {
        if (TITLE_TAG.equals(view.getTag())) {
            titleViews.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findTitles(group.getChildAt(i));
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateTitle();
    }

    /**
     * Picks the title to pin: the last one whose top has scrolled past the top edge; the one after
     * it, when it reaches the pinned title, pushes it up.
     */
    public final void updateTitle() {
        View pinned = null;
        View next = null;
        for (View view : titleViews) {
            int top = topInScroll(view) - getScrollY();
            if (top <= 0) {
                pinned = view;
            } else if (next == null || top < topInScroll(next) - getScrollY()) {
                next = view;
            }
        }
        titleOffset = 0;
        if (pinned != null && next != null) {
            int nextTop = topInScroll(next) - getScrollY();
            titleOffset = Math.min(0, nextTop - pinned.getHeight());
        }
        if (pinned != titleView) {
            titleView = pinned;
        }
        post(new TitleScrollInvalidator(this));
    }

    private int topInScroll(View view) {
        int top = view.getTop();
        View parent = (View) view.getParent();
        while (parent != null && parent != this) {
            top += parent.getTop();
            parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
        }
        return top;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (titleView != null) {
            int save = canvas.save();
            canvas.translate(getPaddingLeft(), getScrollY() + titleOffset);
            canvas.clipRect(0, 0, titleView.getWidth(), titleView.getHeight() + extraHeight);
            titleView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }
}
