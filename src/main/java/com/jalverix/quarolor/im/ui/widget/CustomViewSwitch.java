/*
 * View switcher whose own height follows the child on display: its layout height is set to that
 * child's declared height plus its top and bottom margins. setDisplayedChild updates the height on
 * each switch, and onMeasure reapplies it for the current child.
 */
package com.jalverix.quarolor.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

public class CustomViewSwitch extends ViewSwitcher {
    public CustomViewSwitch(Context context) {
        super(context);
    }

    public CustomViewSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only two children are considered, and any current view other than child 0 is treated as
        // child 1.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // re-apply the height of the currently shown child
        if (getChildAt(0) == getCurrentView())
            applyChildHeight(0);
        else
            applyChildHeight(1);
    }

    @Override
    public void setDisplayedChild(int whichChild) {
        super.setDisplayedChild(whichChild);
        // Mirrors the wraparound that ViewAnimator applies, so an index past the end maps to 0 and
        // a negative index maps to the last child.
        if (whichChild >= getChildCount())
            whichChild = 0;
        else if (whichChild < 0)
            whichChild = getChildCount() - 1;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getChildAt(whichChild).getLayoutParams();
        ViewGroup.LayoutParams params = getLayoutParams();
        // For example, a child declared 200px tall with an 8px top margin and a 12px bottom margin
        // makes the switcher 220px tall.
        params.height = layoutParams.height + layoutParams.topMargin + layoutParams.bottomMargin;
        setLayoutParams(params);
    }

    private void applyChildHeight(int whichChild) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getChildAt(whichChild).getLayoutParams();
        ViewGroup.LayoutParams params = getLayoutParams();
        int height = layoutParams.height + layoutParams.topMargin + layoutParams.bottomMargin;
        // Skipping an unchanged height avoids calling setLayoutParams, which requests another
        // layout, on every measure pass.
        if (params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }
}
