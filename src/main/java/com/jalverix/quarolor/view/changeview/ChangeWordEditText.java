/*
 * Scales an edit text's font from the pixel size recorded in each constructor. onOffset always
 * starts from that stored base, so repeated calls do not compound, and setTextSize multiplies
 * requests by AppContext.getScale.
 */
package com.jalverix.quarolor.view.changeview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import app.util2.AppContext;
import app.view.callback.OffsetListener;

public class ChangeWordEditText extends EditText implements OffsetListener {

    public float baseTextSize;

    public ChangeWordEditText(Context context) {
        super(context);
        baseTextSize = getTextSize();
    }

    public ChangeWordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseTextSize = getTextSize();
    }

    public ChangeWordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseTextSize = getTextSize();
    }

    @Override
    public void onOffset(float ration, float scale) {
        // Base 20 at scale 1.5 gives 30.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (baseTextSize * scale + 0.5f));
    }

    @Override
    public void setTextSize(float size) {
        // TextView takes the rounded value in scaled pixels; 15 at scale 1.2 gives (int) 18.5, so
        // 18 sp.
        super.setTextSize((int) (size * AppContext.getScale() + 0.5f));
    }
}
