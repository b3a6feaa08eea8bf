/*
 * Resizes a circular image view in proportion to a scale passed to onOffset. getSize stores the
 * layout-param width and height once as the base, and each onOffset call sets both to base times
 * scale. getSize must therefore run after layout params are attached and before any scaling.
 */
package com.jalverix.quarolor.view.changeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.jalverix.ui.frame.view.CircleImageView;

import app.view.callback.OffsetListener;

public class ChangeCircleImageView extends CircleImageView implements OffsetListener {

    public float baseWidth;
    public float baseHeight;

    public ChangeCircleImageView(Context context) {
        super(context);
    }

    public ChangeCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onOffset(float ration, float scale) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Unset bases (0) and MATCH_PARENT or WRAP_CONTENT bases (negative) skip scaling; a base
        // of 40 at scale 1.5 gives 60.
        if (baseWidth > 0 && baseHeight > 0) {
            params.width = (int) (baseWidth * scale + 0.5);
            params.height = (int) (baseHeight * scale + 0.5);
            setLayoutParams(params);
        }
    }

    public void getSize() {
        if (baseWidth > 0 && baseHeight > 0) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        baseWidth = params.width;
        baseHeight = params.height;
    }
}
