/*
 * Scales a button's text from the pixel size it held after its superclass constructor ran.
 * onOffset writes base times scale in raw pixels, and setTextSize routes callers' sizes through
 * AppContext.getScale first.
 */
package com.jalverix.quarolor.view.changeview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

import app.util2.AppContext;
import app.view.callback.OffsetListener;

public class ChangeWordButton extends Button implements OffsetListener {

    public float baseTextSize;

    public ChangeWordButton(Context context) {
        super(context);
        baseTextSize = getTextSize();
    }

    public ChangeWordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseTextSize = getTextSize();
    }

    public ChangeWordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseTextSize = getTextSize();
    }

    @Override
    public void onOffset(float ration, float scale) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (baseTextSize * scale + 0.5f));
    }

    @Override
    public void setTextSize(float size) {
        // super.setTextSize(float) uses TextView's scaled-pixel unit, so 12 at scale 2 sets 24 sp.
        super.setTextSize((int) (size * AppContext.getScale() + 0.5f));
    }

}
