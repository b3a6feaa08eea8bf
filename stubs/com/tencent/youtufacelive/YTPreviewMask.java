/*
 * Stand-in for YouTu's YTPreviewMask (com.tencent.youtufacelive, Tencent YouTu face live SDK:
 * native, not served on Maven Central): the mask over the camera preview during the live check.
 * Here a plain view that keeps its state and colour indexes.
 */
package com.tencent.youtufacelive;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YTPreviewMask extends View {
    private int state;
    private final int[] index = new int[3];

    public YTPreviewMask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setIndex(int first, int second, int third) {
        index[0] = first;
        index[1] = second;
        index[2] = third;
        invalidate();
    }

    /** Told on each step of the mask's colour sequence. */
    public interface TickCallback {
        void onTick(int first, int second, int third);
    }
}
