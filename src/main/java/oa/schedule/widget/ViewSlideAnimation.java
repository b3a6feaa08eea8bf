/*
 * Moves a view vertically by a set number of pixels over 200 ms with deceleration.
 */
package oa.schedule.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class ViewSlideAnimation extends Animation {

    public View view;
    public float startY;
    public int distance;

    public ViewSlideAnimation(View view, int distance) {
        this.view = view;
        this.distance = distance;
        setDuration(200);
        setInterpolator(new DecelerateInterpolator(1.5f));
        // Each frame places the view at an offset from this starting y, e.g. distance 100 at
        // interpolated time 0.5 gives startY + 50.
        startY = view.getY();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
         view.setY(startY + interpolatedTime * distance);
    }
}
