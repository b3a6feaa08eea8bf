/*
 * Scales the text size of a clearable edit field from the pixel size it had right after its
 * superclass constructor ran. onOffset sets base times scale in raw pixels, while the plain
 * setTextSize override multiplies its argument by AppContext.getScale before passing it on.
 */
package com.jalverix.quarolor.view.changeview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.jalverix.quarolor.view.ClearEditText;

import app.util2.AppContext;
import app.view.callback.OffsetListener;

public class ChangeClearEditText extends ClearEditText implements OffsetListener {

    public float baseTextSize;

    public ChangeClearEditText(Context context) {
        super(context);
        baseTextSize = getTextSize();
    }

    public ChangeClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseTextSize = getTextSize();
    }

    public ChangeClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseTextSize = getTextSize();
    }

    @Override
    public void onOffset(float ration, float scale) {
        // The base pixel size scales directly without density conversion.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (baseTextSize * scale + 0.5f));
    }

    @Override
    public void setTextSize(float size) {
        // The product is rounded to the nearest whole number, so 14 at a scale of 1.5 becomes
        // (int) 21.5, that is 21.
        super.setTextSize((int) (size * AppContext.getScale() + 0.5f));
    }
}
