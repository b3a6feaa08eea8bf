/*
 * Scales the height of a relative layout from its natural measured height. getSize measures the
 * layout once with no size limits and keeps the result. onOffset writes base times scale into the
 * layout params, so getSize must run first.
 */
package com.jalverix.quarolor.view.changeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.view.callback.OffsetListener;

public class ChangeRelativeLayout extends RelativeLayout implements OffsetListener {

    public float baseHeight;

    public ChangeRelativeLayout(Context context) {
        super(context);
    }

    public ChangeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onOffset(float ration, float scale) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = (int) (baseHeight * scale + 0.5);
        setLayoutParams(params);
    }

    public void getSize() {
        if (baseHeight > 0) {
            return;
        }
        // UNSPECIFIED specs let the children report their full height, so a WRAP_CONTENT layout
        // still yields a positive pixel base.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        measure(w, h);
        baseHeight = getMeasuredHeight();
    }
}
