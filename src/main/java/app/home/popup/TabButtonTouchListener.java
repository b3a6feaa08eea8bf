/*
 * Passes every touch on the tab button to the button's GestureDetector and returns its result.
 * That result is true on a press because TabButtonGestureListener.onDown returns true.
 */
package app.home.popup;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.view.AsnTabButton;

/**
 * 将触摸事件交给AsnTabButton的手势检测器处理
 */

public class TabButtonTouchListener implements View.OnTouchListener {
    public final AsnTabButton button;

    public TabButtonTouchListener(AsnTabButton button) {
        this.button = button;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        return AsnTabButton.getGestureDetector(button).onTouchEvent(event);
    }
}
