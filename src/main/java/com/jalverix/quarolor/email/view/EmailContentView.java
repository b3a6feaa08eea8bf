/*
 * A WebView that records whether its last overscroll hit the scroll limit on each axis, so other
 * code can check whether the content sits at its vertical edge. Both flags start true, and
 * resetClamped puts them back to true.
 */
package com.jalverix.quarolor.email.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class EmailContentView extends WebView {
    
    public boolean clampedVertically = true;
    public boolean clampedHorizontally = true;
    
    public EmailContentView(Context context) {
        super(context);
    }
    
    public EmailContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public EmailContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmailContentView(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    public boolean isVerticallyClamped(){
        return clampedVertically;
    }
    
    public void resetClamped(){
        clampedHorizontally = true;
        clampedVertically = true;
    }
    
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // The flags are updated before calling super, so they hold the values from the most recent
        // overscroll event.
        clampedVertically = clampedY;
        clampedHorizontally = clampedX;
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
