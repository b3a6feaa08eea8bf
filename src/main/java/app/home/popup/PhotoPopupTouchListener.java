/*
 * Touch handler on the picker's root view. It dismisses the popup when a finger lifts above the
 * top of the pop_layout content, and it consumes every event it receives.
 */
package app.home.popup;

import android.view.MotionEvent;
import android.view.View;

import com.jalverix.quarolor.R;

public class PhotoPopupTouchListener implements View.OnTouchListener {
    public final PhotoPickerPopup popup;

    public PhotoPopupTouchListener(PhotoPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int top = PhotoPickerPopup.getRootView(popup).findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP && y < top) {
            popup.dismiss();
        }
        return true;
    }
}
