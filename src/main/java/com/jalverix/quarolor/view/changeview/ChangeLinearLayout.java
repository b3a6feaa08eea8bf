/*
 * Scales only the height of a linear layout. getSize records the layout-param height once, and
 * onOffset sets the height to that base times the scale, rounded to the nearest pixel.
 */
package com.jalverix.quarolor.view.changeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.view.callback.OffsetListener;

public class ChangeLinearLayout extends LinearLayout implements OffsetListener {

    public float baseHeight;

    public ChangeLinearLayout(Context context) {
        super(context);
    }

    public ChangeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onOffset(float ratio, float scale) {
        // Negative bases such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) keep their params; a base
        // of 100 at scale 0.8 gives 80.
        if (baseHeight < 0) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = (int) (baseHeight * scale + 0.5);
        setLayoutParams(params);
    }

    public void getSize() {
        if (baseHeight > 0) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        baseHeight = params.height;
    }
}
