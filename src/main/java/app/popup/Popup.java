/*
 * Popup contract: bounds, drawing onto a canvas, dismissal and showing state.
 */
package app.popup;

import android.graphics.Canvas;
import android.graphics.RectF;

public interface Popup {
	RectF getBounds();

	void draw(Canvas canvas);

	boolean dismiss();

	boolean isShowing();

     interface PopupCallback {
	}
}
