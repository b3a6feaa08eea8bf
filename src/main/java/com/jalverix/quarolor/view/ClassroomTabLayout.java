/*
 * Makes each tab exactly as wide as its text plus fixed padding, instead of sharing space by
 * weight. The first measure pass gives every tab's TextView its measured width. Each tab's layout
 * params are then set to that width with weight 0. If any tab changed, the layout is measured
 * again so the new params take effect.
 */
package com.jalverix.quarolor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import app.util.DialogHelper;

public class ClassroomTabLayout extends TabLayout{

    public Context context;
    public int tabPadding;

    public ClassroomTabLayout(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        this.context = context;
        // Padding added to each tab's text width, taken from DialogHelper.dipToPx(context, 24).
        tabPadding = DialogHelper.dipToPx(context, 24);
    }

    public ClassroomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClassroomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            // Child 0 is expected to be the strip that holds one LinearLayout per tab. Any other
            // structure raises an exception that the catch below swallows, which leaves the first
            // measurement as it is.
            LinearLayout slidingTabs = (LinearLayout) getChildAt(0);
            View tabView;
            int childCount = slidingTabs.getChildCount();
            TextView textView;
            boolean changed = false;
            for (int i = 0; i < childCount; ++i) {
                tabView = slidingTabs.getChildAt(i);
                final LinearLayout linearLayout = (LinearLayout) tabView;
                // Stays 0 when the tab has no TextView child, so such a tab gets zero width.
                int targetWidth = 0;
                for (int j=0; j<linearLayout.getChildCount(); j++){
                    View child = linearLayout.getChildAt(j);
                    if (child instanceof TextView){
                        textView = (TextView) child;
                        // Only the first TextView in a tab counts: a 120 px label with 48 px of
                        // padding gives a 168 px tab.
                        targetWidth = textView.getMeasuredWidth() + tabPadding;
                        break;
                    }
                }

                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                if (layoutParams.width != targetWidth || layoutParams.weight != 0) {
                    layoutParams.width = targetWidth;
                    layoutParams.weight = 0;
                    changed = true;
                }
            }
            // Remeasuring only when something changed avoids a second pass on every layout once
            // the widths have settled.
            if (changed) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }catch (Exception ex){
            // 子布局结构不符合预期时忽略
        }
    }
}
