/*
 * Resizes a plain image view in proportion to a scale delivered by onOffset. getSize captures the
 * width and height from the layout params once and returns early after that. onOffset multiplies
 * those bases by the scale and reapplies the params, so getSize has to be called once the view
 * sits in a parent.
 */
package com.jalverix.quarolor.view.changeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.view.callback.OffsetListener;

public class ChangeImageView extends ImageView implements OffsetListener {

    public float baseWidth;
    public float baseHeight;

    public ChangeImageView(Context context) {
        super(context);
    }

    public ChangeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onOffset(float ration, float scale) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Both bases must be positive, so the 0 left before getSize and negative MATCH_PARENT or
        // WRAP_CONTENT values leave the size alone.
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
