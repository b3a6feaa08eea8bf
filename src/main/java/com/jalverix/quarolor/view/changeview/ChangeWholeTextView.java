/*
 * Scales both the text size and the height of a text view by the factor passed to onOffset. The
 * text base is read after construction, while the width and height bases come from getSize, which
 * reads the layout params once they exist. setTextSize multiplies direct calls by
 * AppContext.getScale.
 */
package com.jalverix.quarolor.view.changeview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.AppContext;
import app.view.callback.OffsetListener;

public class ChangeWholeTextView extends TextView implements OffsetListener {

    public float baseTextSize;
    public float baseWidth;
    public float baseHeight;

    public ChangeWholeTextView(Context context) {
        super(context);
        baseTextSize = getTextSize();
    }

    public ChangeWholeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        baseTextSize = getTextSize();
    }

    public ChangeWholeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseTextSize = getTextSize();
    }

    @Override
    public void onOffset(float ration, float scale) {
        // Text scales even before getSize, since its base is set in the constructor; a 30 px base
        // at scale 0.5 gives 15.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (baseTextSize * scale + 0.5f));
        if (baseHeight > 0) {
            // The parent must supply LinearLayout.LayoutParams or the cast fails.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
            params.height = (int) (baseHeight * scale + 0.5);
            setLayoutParams(params);
        }
    }

    public void getSize() {
        if (baseWidth > 0 && baseHeight > 0) {
            return;
        }
        baseWidth = getLayoutParams().width;
        baseHeight = getLayoutParams().height;
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize((int) (size * AppContext.getScale() + 0.5f));
    }
}
