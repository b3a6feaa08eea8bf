/*
 * Update listener for a loading dot. On each animation frame it blends hue, saturation and value
 * linearly from start to end by the animator's fraction, and sets the view's background to a new
 * oval drawable in that color. For example, a value of 0.2 to 1.0 at fraction 0.5 gives 0.6.
 */
package app.ui.widget;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;

public class ColorFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final LoadingDialogFragment fragment;
    public final float[] startColor;
    public final float[] endColor;
    public final View view;
    public final float[] currentColor;

    public ColorFadeListener(LoadingDialogFragment fragment, float[] startColor, float[] endColor, View view) {
        this.fragment = fragment;
        this.startColor = startColor;
        this.endColor = endColor;
        this.view = view;
        // This array is reused on every frame, so only the drawable is allocated each time.
        currentColor = new float[3];
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Hue is blended in a straight line, not around the color wheel. A hue going from 350 to
        // 10 therefore passes through 180.
        currentColor[0] = startColor[0] + (endColor[0] - startColor[0]) * valueAnimator.getAnimatedFraction();
        currentColor[1] = startColor[1] + (endColor[1] - startColor[1]) * valueAnimator.getAnimatedFraction();
        currentColor[2] = startColor[2] + (endColor[2] - startColor[2]) * valueAnimator.getAnimatedFraction();
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(Color.HSVToColor(currentColor));
        view.setBackgroundDrawable(shapeDrawable);
    }
}
