/*
 * Declares an overlay's contract: mapping a Rect to float coordinates, and setting its text,
 * progress and wave color and amplitude.
 */
package app.face.result;

import android.graphics.Rect;
import android.graphics.RectF;

public interface OverlayView
{
    RectF mapRect(final Rect p0);

    void setRect(RectF rect);

    void setText(String text);

    void setSubText(String text);

    void setProgress(int progress);

    RectF getRect();

    void setWaveColor(int color);

    void setWaveAmplitude(int waveAmplitude);
}
