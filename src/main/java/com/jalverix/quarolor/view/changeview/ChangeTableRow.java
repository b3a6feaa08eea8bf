/*
 * Scales the height of a table row by the factor passed to onOffset, using the layout-param height
 * that getSize stores once. The width is recorded too, but onOffset changes only the height.
 */
package com.jalverix.quarolor.view.changeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TableRow;

import app.view.callback.OffsetListener;

public class ChangeTableRow extends TableRow implements OffsetListener {

    public float baseWidth;
    public float baseHeight;

    public ChangeTableRow(Context context) {
        super(context);
    }

    public ChangeTableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onOffset(float ration, float scale) {
        if (baseHeight > 0) {
            // The cast needs LinearLayout.LayoutParams, which TableLayout's row params extend;
            // params from other parents would throw.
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

}
