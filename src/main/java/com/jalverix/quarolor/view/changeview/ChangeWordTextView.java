/*
 * Scales a text view's font from the pixel size read after construction, with both scaling paths
 * guarded. onOffset and setTextSize do nothing while baseTextSize is not positive. After that,
 * onOffset sets base times scale in pixels and setTextSize multiplies by AppContext.getScale.
 */
package com.jalverix.quarolor.view.changeview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.util2.AppContext;
import app.view.callback.OffsetListener;

public class ChangeWordTextView extends TextView implements OffsetListener {

    public float baseTextSize;

    public ChangeWordTextView(Context context) {
        super(context);
        baseTextSize = getTextSize();
    }

    public ChangeWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseTextSize = getTextSize();
    }

    public ChangeWordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseTextSize = getTextSize();
    }

    @Override
    public void onOffset(float ration, float scale) {
        // A zero base would set a 0 px font, so the call is dropped instead; a base of 28 at scale
        // 1.25 gives 35.
        if (baseTextSize <= 0) {
            return;
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (baseTextSize * scale + 0.5f));
    }

    @Override
    public void setTextSize(float size) {
        // Skipped until the base size is recorded (e.g. calls made during super construction)
        if (baseTextSize <= 0) {
            return;
        }
        super.setTextSize((int) (size * AppContext.getScale() + 0.5f));
    }
}
