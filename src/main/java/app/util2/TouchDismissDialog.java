/*
 * A Dialog that closes itself on a simple tap. dispatchTouchEvent first feeds every event to
 * trackTouch: a press records a small square centered on the finger, and moving out of it cancels
 * the press. The event then goes to the dialog's own views. Only when they leave it unhandled does
 * dismissOnTap check for a release inside the square after an uncancelled press and dismiss.
 */
package app.util2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import app.util.DialogHelper;

public final class TouchDismissDialog extends Dialog {

    public final Activity activity;
    /**
     * A square hit area whose sides are DialogHelper.dpToPx(activity, 10.0f), moved to center on
     * each press.
     */
    public final Rect touchArea;
    /**
     * True from a press until the finger leaves touchArea; a release can dismiss only while it is
     * true.
     */
    public boolean pressed = false;

    public TouchDismissDialog(Context context, int theme, Activity activity) {
        super(context, theme);
        this.activity = activity;
        touchArea = new Rect(0, 0,
                DialogHelper.dpToPx(activity, 10.0f),
                DialogHelper.dpToPx(activity, 10.0f));
    }

    public final void trackTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // Centers the square on the press: with 30 px sides, a press at (100, 200) moves
                // it to left 85, top 185.
                touchArea.offsetTo((int) event.getX() - touchArea.width() / 2,
                        (int) event.getY() - touchArea.height() / 2);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_HOVER_MOVE:
                final boolean inside = touchArea.contains((int) event.getX(), (int) event.getY());
                if (!inside) {
                    pressed = false;
                }
            // The move cases fall through to default, which only breaks.
            default:
                break;
        }
    }

    public final boolean dismissOnTap(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && pressed) {
            if (touchArea.contains((int) event.getX(), (int) event.getY())) {
                dismiss();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            trackTouch(ev);
            // Views inside the dialog get the event first, so a tap dismisses only when nothing
            // consumed it.
            if (super.dispatchTouchEvent(ev)) {
                return true;
            }
            if (dismissOnTap(ev)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // Any exception while dispatching is swallowed, and the event is reported as consumed.
            return true;
        }
    }
}
