/*
 * Scales the text of a submit button from the pixel size read right after construction. onOffset
 * applies base times scale in pixels, and setTextSize multiplies the requested size by
 * AppContext.getScale.
 */
package com.jalverix.quarolor.view.changeview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.jalverix.quarolor.frame.view.SubmitButton;

import app.util2.AppContext;
import app.view.callback.OffsetListener;

public class ChangeSubmitButton extends SubmitButton implements OffsetListener {

    public float baseTextSize;

    /**
     * No context-only constructor exists, so every instance is created with an AttributeSet
     * argument.
     */
    public ChangeSubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseTextSize = getTextSize();
    }

    public ChangeSubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseTextSize = getTextSize();
    }

    @Override
    public void onOffset(float ration, float scale) {
        // Size is in raw pixels and rounded to nearest.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (baseTextSize * scale + 0.5f));
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize((int) (size * AppContext.getScale() + 0.5f));
    }
}
